/*
 * Binds two JSON keys to fields with different names: "session_id" fills updateSession and "name"
 * fills schoolName. Renaming a field keeps the mapping, but changing a key breaks it.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("session_id")
    private String updateSession;
    @SerializedName("name")
    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }

    public String getUpdateSession() {
        return updateSession;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setUpdateSession(String updateSession) {
        this.updateSession = updateSession;
    }
}
