/*
 * Holds a class record (id, name, active flag, timestamps) read by Gson, and appears nested in
 * Homework under class_data.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class ClassData {

    @SerializedName("id")
    String id;

    /**
     * The JSON key is class, which cannot be a Java field name, so the name is bound here to
     * className.
     */
    @SerializedName("class")
    String className;

    @SerializedName("is_active")
    String isActive;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("updated_at")
    String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The accessor pair for className is spelled getclassName and setclassName.
     */
    public String getclassName() {
        return className;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setclassName(String className) {
        this.className = className;
    }
}
