/*
 * Top-level response that Gson reads into a message, a status string and the list under the data
 * key, with each entry becoming a LessonData. A missing data key makes getLessonData return null
 * rather than an empty list.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonModel {

    @SerializedName("data")
    List<LessonData> lessonData;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public List<LessonData> getLessonData() {
        return lessonData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setLessonData(List<LessonData> lessonData) {
        this.lessonData = lessonData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
