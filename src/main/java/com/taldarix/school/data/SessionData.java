/*
 * Holds one session record that Gson fills from the keys "created_at", "id", "is_active",
 * "session" and "updated_at". Every value is stored as the String the server sent, and the
 * accessors only read or assign, so any parsing of the timestamps or the flag falls to the caller.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class SessionData {

    @SerializedName("created_at")
     String createdAt;

    @SerializedName("id")
     String id;

    /**
     * Kept as text rather than a boolean, so whatever the server sends is stored unchanged, and an
     * absent key leaves it null.
     */
    @SerializedName("is_active")
     String isActive;

    @SerializedName("session")
    String session;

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

    public String getSession() {
        return session;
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

    public void setSession(String session) {
        this.session = session;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
