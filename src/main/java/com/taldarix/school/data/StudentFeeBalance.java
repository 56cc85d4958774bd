/*
 * Describes one fee group for a student session as Gson reads it: the group's own id, name, flags
 * and amount, plus, under the key "fees", the list of StudentFee lines in that group. The
 * accessors add no logic, so totals across the list are worked out by callers.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentFeeBalance {


    /**
     * studentSessionId comes from student_session_id like the group fields below, though it is
     * declared first.
     */
    @SerializedName("student_session_id")
private int studentSessionId;
    public int getStudentSessionId() {
        return studentSessionId;
    }

    public void setStudentSessionId(int studentSessionId) {
        this.studentSessionId = studentSessionId;
    }

    @SerializedName("id")
    private int id;
    @SerializedName("fee_session_group_id")
    private int feeSessionGroupId;
    @SerializedName("name")
    private String name;
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("is_system")
    private int isSystem;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("amount")
    private int amount;

    /**
     * The list is package-private and handed out as the same reference, so edits made through the
     * getter change this object. It is null if "fees" is missing and empty for an empty JSON
     * array.
     */
    @SerializedName("fees")
    List<StudentFee>studentFeesBalanceMaster;

    /**
     * Each element is a full StudentFee, so per-line paid, discount and fine values live in the
     * elements, not in this group object.
     */
    public List<StudentFee> getStudentFeesBalanceMaster() {
        return studentFeesBalanceMaster;
    }

    public void setStudentFeesBalanceMaster(List<StudentFee> studentFeesBalanceMaster) {
        this.studentFeesBalanceMaster = studentFeesBalanceMaster;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFeeSessionGroupId() {
        return feeSessionGroupId;
    }

    public void setFeeSessionGroupId(int feeSessionGroupId) {
        this.feeSessionGroupId = feeSessionGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

}
