/*
 * Top-level response that Gson reads into a message, a status string and a list of SchoolContent
 * entries. The list comes from the contents key, not a key named after the field. A missing
 * contents key makes getSchoolContents return null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolContentModel {

    @SerializedName("message")
    String message;

    @SerializedName("contents")
    List<SchoolContent> schoolContents;

    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    public List<SchoolContent> getSchoolContents() {
        return schoolContents;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSchoolContents(List<SchoolContent> schoolContents) {
        this.schoolContents = schoolContents;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
