/*
 * Maps a record linking one class to one section, all as text. Its own id is kept apart from the
 * class and section ids it joins.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class ClassSectionData {
    /**
     * The record's own id key is read into classSecid, so it cannot be confused with classId or
     * sectionId.
     */
    @SerializedName("id")
    String classSecid;

    /**
     * classId and sectionId are the ids being linked; Gson stores numeric values as their text.
     */
    @SerializedName("class_id")
    String classId;

    @SerializedName("section_id")
    String sectionId;

    @SerializedName("is_active")
    String isActive;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("updated_at")
    String updatedAt;

    public String getClassId() {
        return classId;
    }

    public String getClassSecid() {
        return classSecid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassSecid(String classSecid) {
        this.classSecid = classSecid;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
