/*
 * Holds one attendance entry as Gson reads it from the student_attendance list. Every field is a
 * String, so numeric ids, flags and timestamps arrive as their text and must be compared or parsed
 * as text. A missing key or a JSON null leaves the field null, and the accessors only read and
 * write the fields without any checks.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class Attendances {


    /**
     * Gson accepts a JSON number for a String field and stores its text, so an id of 42 becomes
     * "42".
     */
    @SerializedName("id")
    String id;

    @SerializedName("student_session_id")
    String studentSessionId;

    @SerializedName("remark")
    String remark;

    /**
     * The date is kept as the server's text and is not parsed here.
     */
    @SerializedName("date")
    String date;

    @SerializedName("type")
    String type;

    @SerializedName("is_active")
    String isActive;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("updated_at")
    String updatedAt;

    /**
     * The field name follows the JSON key spelling, and the annotation string is what binds it, so
     * renaming the key breaks the mapping.
     */
    @SerializedName("biometric_attendence")
    String biometricAttendence;

    @SerializedName("biometric_device_data")
    String biometricDeviceData;

    /**
     * Also held as text, so comparing type ids means comparing strings.
     */
    @SerializedName("attendence_type_id")
    String attendenceTypeId;

    public String getAttendenceTypeId() {
        return attendenceTypeId;
    }

    public String getBiometricAttendence() {
        return biometricAttendence;
    }

    public String getBiometricDeviceData() {
        return biometricDeviceData;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getRemark() {
        return remark;
    }

    public String getStudentSessionId() {
        return studentSessionId;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAttendenceTypeId(String attendenceTypeId) {
        this.attendenceTypeId = attendenceTypeId;
    }

    public void setBiometricAttendence(String biometricAttendence) {
        this.biometricAttendence = biometricAttendence;
    }

    public void setBiometricDeviceData(String biometricDeviceData) {
        this.biometricDeviceData = biometricDeviceData;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStudentSessionId(String studentSessionId) {
        this.studentSessionId = studentSessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
