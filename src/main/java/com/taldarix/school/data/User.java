/*
 * Holds the account object nested under user in the login answer. Gson sets each field from the
 * key in its annotation, so fields can be renamed freely but the keys must match the server's.
 * Ids, flags and timestamps all arrive and stay as strings, so any comparison or parsing is left
 * to callers, and a key the server leaves out stays null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

/**
 * The login account of a student, as login.php sends it; every value is a string.
 */
public class User {
    @SerializedName("id")
    String id;
    /**
     * user_id is a separate key from id; both are kept exactly as sent.
     */
    @SerializedName("user_id")
    String userId;
    @SerializedName("username")
    String username;
    /**
     * Kept exactly as the server sends it; this class does nothing else with the value.
     */
    @SerializedName("password")
    String password;
    /**
     * Kept as one string, not a list, so any splitting is left to whoever reads it.
     */
    @SerializedName("childs")
    String childs;
    @SerializedName("role")
    String role;
    @SerializedName("verification_code")
    String verificationCode;
    @SerializedName("lang_id")
    String langId;
    /**
     * A string, not a boolean, so a check on it compares text.
     */
    @SerializedName("is_active")
    String isActive;
    /**
     * Both timestamps stay unparsed strings; this class applies no date format to them.
     */
    @SerializedName("created_at")
    String createdAt;
    @SerializedName("updated_at")
    String updatedAt;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getChilds() {
        return childs;
    }

    public String getRole() {
        return role;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getLangId() {
        return langId;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setChilds(String childs) {
        this.childs = childs;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
