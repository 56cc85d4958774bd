/*
 * Gson reads a response with the keys homework, message and status into this holder. Each field
 * stays null when its key is absent, so callers check getHomework for null before looping over the
 * Homework entries.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkModel {


    @SerializedName("homework")
    List<Homework> homework;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public List<Homework> getHomework() {
        return homework;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setHomework(List<Homework> homework) {
        this.homework = homework;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
