package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the exam-name reply, holding a status and message along with the ExamNameData list under
 * data.
 */
public class ExamNameModel {

    /**
     * Stays null when the reply has no data key.
     */
    @SerializedName("data")
    List<ExamNameData> examNameData;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public List<ExamNameData> getExamNameData() {
        return examNameData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setExamNameData(List<ExamNameData> examNameData) {
        this.examNameData = examNameData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
