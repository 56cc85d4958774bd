/*
 * Wraps an attendance reply: a status and message with the list of Attendances records, filled
 * from JSON by Gson and read through plain accessors.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceModel {

    /**
     * Stays null when the reply has no student_attendance key, so a reader must check for null
     * before iterating.
     */
    @SerializedName("student_attendance")
    List<Attendances> studentAttendance;

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<Attendances> getStudentAttendance() {
        return studentAttendance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudentAttendance(List<Attendances> studentAttendance) {
        this.studentAttendance = studentAttendance;
    }
}
