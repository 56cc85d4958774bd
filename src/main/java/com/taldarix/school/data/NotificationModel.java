/*
 * Top-level response that Gson reads into a message, a status string and the list under the notice
 * key, with each entry becoming a Notice. getNotice returns null when that key is absent, so check
 * for null before looping.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {

    @SerializedName("message")
    String message;

    @SerializedName("notice")
    List<Notice> notice;

    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    public List<Notice> getNotice() {
        return notice;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotice(List<Notice> notice) {
        this.notice = notice;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
