/*
 * Wraps the exam-info reply, holding a status and message along with the ExamData list under data.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamModel {

    /**
     * Stays null if the data key is absent, so check before use.
     */
    @SerializedName("data")
    List<ExamData> examData;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public List<ExamData> getExamData() {
        return examData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setExamData(List<ExamData> examData) {
        this.examData = examData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
