/*
 * Holds one notice as Gson reads it from the notice list of NotificationModel, with every value,
 * flags and ids included, kept as a String. A missing key leaves its field null, and the setters
 * replace fields without any checks.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class Notice {
    @SerializedName("created_at")
    String createdAt;

    @SerializedName("created_by")
    String createdBy;

    /**
     * createdId and createdBy come from separate keys and are stored independently; nothing here
     * links or checks them.
     */
    @SerializedName("created_id")
    String createdId;

    @SerializedName("date")
    String date;

    @SerializedName("id")
    String id;

    /**
     * isActive and the three visible_ fields are text, not booleans, so tests on them must compare
     * strings with equals. This class does not interpret their values.
     */
    @SerializedName("is_active")
    String isActive;

    /**
     * This message belongs to the notice itself and is separate from the message field of
     * NotificationModel, which sits on the enclosing response.
     */
    @SerializedName("message")
    String message;

    /**
     * publishDate, date, createdAt and updatedAt are unparsed strings. Ordering notices by them
     * needs parsing unless the format happens to sort correctly as text.
     */
    @SerializedName("publish_date")
    String publishDate;

    @SerializedName("title")
    String title;

    @SerializedName("updated_at")
    String updatedAt;

    @SerializedName("visible_parent")
    String visibleParent;

    @SerializedName("visible_staff")
    String visibleStaff;

    @SerializedName("visible_student")
    String visibleStudent;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedId() {
        return createdId;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getMessage() {
        return message;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVisibleParent() {
        return visibleParent;
    }

    public String getVisibleStaff() {
        return visibleStaff;
    }

    public String getVisibleStudent() {
        return visibleStudent;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedId(String createdId) {
        this.createdId = createdId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVisibleParent(String visibleParent) {
        this.visibleParent = visibleParent;
    }

    public void setVisibleStaff(String visibleStaff) {
        this.visibleStaff = visibleStaff;
    }

    public void setVisibleStudent(String visibleStudent) {
        this.visibleStudent = visibleStudent;
    }
}
