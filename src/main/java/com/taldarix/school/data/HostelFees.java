/*
 * Holds one record that Gson reads, with each annotation mapping a snake_case JSON key to a
 * private field. When a key is missing, the int fields stay 0 and the strings stay null. The
 * getters and setters only read and write those fields.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class HostelFees {

    /**
     * Filled from the key cost_per_bed rather than a key named after the field. Renaming the field
     * is harmless, but the annotation must keep matching the key the server sends.
     */
    @SerializedName("cost_per_bed")
    private int fareAmount;

    /**
     * Changing the annotation would silently stop filling this value.
     */
    @SerializedName("session_id")
    private int sessionId;

    @SerializedName("hostel_room_created_at")
    private String hostelCreate;

    @SerializedName("hostel_room_deleted_at")
    private String hostelDelete;

    /**
     * The field name is capitalised, so setId assigns it without this: its parameter id differs in
     * case.
     */
    @SerializedName("id")
    private int Id;

    @SerializedName("is_system")
    private int isSystem;

    @SerializedName("student_session_id")
    private int studentSessionId;

    public int getFareAmount() {
        return fareAmount;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getHostelCreate() {
        return hostelCreate;
    }

    public String getHostelDelete() {
        return hostelDelete;
    }

    public int getId() {
        return Id;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public int getStudentSessionId() {
        return studentSessionId;
    }

    public void setFareAmount(int fareAmount) {
        this.fareAmount = fareAmount;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setHostelCreate(String hostelCreate) {
        this.hostelCreate = hostelCreate;
    }

    public void setHostelDelete(String hostelDelete) {
        this.hostelDelete = hostelDelete;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public void setStudentSessionId(int studentSessionId) {
        this.studentSessionId = studentSessionId;
    }
}
