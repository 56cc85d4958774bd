package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

/**
 * Login answer decoded by Gson: status is true for matching credentials, and then user
 * and student are filled; otherwise both are null.
 */
public class StudentModel {
    /**
     * A missing status decodes as false, the same as rejected credentials.
     */
    @SerializedName("status")
    boolean status;
    /**
     * Read user and student only after checking status.
     */
    @SerializedName("user")
    User user;
    @SerializedName("student")
    Student student;

    public boolean getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public Student getStudent() {
        return student;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setStudent(Student student) {
        this.student = student;
    }
}
