/*
 * Wraps a reply whose "sessionInfo" array Gson decodes into SessionInfo objects, alongside the
 * "message" and "status" strings. The accessors pass the same references in and out without
 * checks.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionInfoModel {
    @SerializedName("message")
    String message;
    @SerializedName("sessionInfo")
    List<SessionInfo> sessionInfo;
    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    /**
     * Null when the key is absent; otherwise returns the list reference itself.
     */
    public List<SessionInfo> getSessionInfo() {
        return sessionInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionInfo(List<SessionInfo> sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
