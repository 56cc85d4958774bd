/*
 * Holds a reply that carries "message", "status", a "student_session" list and a separate
 * "last_student_session_id" string, all filled by Gson from those keys. The id is kept apart from
 * the list, and the class never checks that it matches any entry, so callers must look it up
 * themselves.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentDetailsModel {
    @SerializedName("last_student_session_id")
    String lastStudentSessionId;
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;
    @SerializedName("student_session")
    List<StudentSession> studentSession;
    public String getLastStudentSessionId() {
        return lastStudentSessionId;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the list reference itself, and null when the reply had no "student_session" key.
     */
    public List<StudentSession> getStudentSession() {
        return studentSession;
    }

    public void setLastStudentSessionId(String lastStudentSessionId) {
        this.lastStudentSessionId = lastStudentSessionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudentSession(List<StudentSession> studentSession) {
        this.studentSession = studentSession;
    }
}
