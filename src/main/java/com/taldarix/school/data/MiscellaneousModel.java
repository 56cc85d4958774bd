/*
 * Top-level response that Gson reads into a message, a status string and the list under the
 * miscellaneous key, with each element becoming a Miscellaneous record. When that key is missing,
 * getMiscellaneous returns null, so callers check for it before looping.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiscellaneousModel {

    @SerializedName("message")
    String message;

    @SerializedName("miscellaneous")
    List<Miscellaneous> miscellaneous;

    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    public List<Miscellaneous> getMiscellaneous() {
        return miscellaneous;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiscellaneous(List<Miscellaneous> miscellaneous) {
        this.miscellaneous = miscellaneous;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
