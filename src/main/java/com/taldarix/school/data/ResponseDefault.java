package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

/**
 * Plain answer of the write calls: status 1 on success, 0 otherwise, with the server's message.
 */
public class ResponseDefault {
    /**
     * Gson leaves status at 0 when the key is missing, which reads the same as a failure.
     */
    @SerializedName("status")
    int status;
    @SerializedName("message")
    String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
