/*
 * Holds one section record that Gson decodes, with each field bound to a snake_case JSON key such
 * as "created_at" or "is_active". All five values, the id and the active flag among them, are kept
 * as Strings, so callers compare or parse them themselves. The getters and setters do no
 * conversion and no checks.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class SectionData {

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("id")
     String id;

    /**
     * Text, not a boolean, so callers test it by comparing strings; if the key is missing from the
     * JSON, the field is null.
     */
    @SerializedName("is_active")
     String isActive;

    @SerializedName("section")
     String section;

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

    public String getSection() {
        return section;
    }

    public String getUpdatedAt() {
        return updatedAt;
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

    public void setSection(String section) {
        this.section = section;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
