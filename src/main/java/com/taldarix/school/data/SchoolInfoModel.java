/*
 * Maps a JSON reply with "message", "status" and a "school" array onto fields through Gson's
 * @SerializedName keys, and plain getters and setters read and replace them.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolInfoModel {
    @SerializedName("message")
    String message;

    @SerializedName("school")
    List<SchoolInfo> schoolInfo;
    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    /**
     * Hands back the list itself, not a copy, and gives null if the reply had no "school" key.
     */
    public List<SchoolInfo> getSchoolInfo() {
        return schoolInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSchoolInfo(List<SchoolInfo> schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
