/*
 * Holds one fee line for a student as Gson fills it from a JSON object, together with fields the
 * app sets itself after loading. Annotated fields map snake_case keys to camelCase fields. Fields
 * without an annotation (paidAmount, deductedAmount, the two discount fields, isPaid, paidDate,
 * isFined, miscellaneous, monthsFeeGroupId) are matched by Gson only under their Java names, so
 * they normally start at 0, false or null and are set through their setters. There is no logic
 * beyond getters and setters, so callers keep any relation between amount, paid, deducted and fine
 * values.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class StudentFee {
    /**
     * The JSON key "id" lands in Master_Id and is read back through getMaster_Id; a missing key
     * leaves the int at 0, so 0 cannot be told apart from an absent id.
     */
    @SerializedName("id")
    private int Master_Id;
    @SerializedName("feetype_id")
    private int feeTypeId;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("fee_session_group_id")
    private int feeSessionGroupId;
    /**
     * is_active is kept as text while is_system is an int, so checks on the first compare strings
     * and checks on the second compare numbers.
     */
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("is_system")
    private int isSystem;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Money values in this class are whole ints: an absent key gives 0, and a JSON value with a
     * fraction, such as 1250.5, makes Gson's int parsing fail the read rather than round the
     * value.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("type")
    private String type;

    private int paidAmount;
    public int getPaidAmount() { return paidAmount;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * deductedAmount follows the same rule as paidAmount and starts at 0; its accessors sit
     * further down the class.
     */
    private int deductedAmount;


    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFeeSessionGroupId() {
        return feeSessionGroupId;
    }

    public void setFeeSessionGroupId(int feeSessionGroupId) {
        this.feeSessionGroupId = feeSessionGroupId;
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

    public int getMaster_Id() {
        return Master_Id;
    }

    public void setMaster_Id(int masterId) {
        this.Master_Id = masterId;
    }



    /**
     * Unlike its annotated neighbours, monthsFeeGroupId would match only a JSON key spelled
     * monthsFeeGroupId under default naming.
     */
    private int monthsFeeGroupId;
    @SerializedName("fee_groups_id")
    private int feeGroupsId;
    @SerializedName("vehroute_id")
    private int vehRouteId;
    @SerializedName("route_id")
    private int routeId;
    @SerializedName("fee_groups_feetype_id")
    private int feeGroupsFeeTypeId;


    public int getMonthsFeeGroupId() {
        return monthsFeeGroupId;
    }

    public void setMonthsFeeGroupId(int monthsFeeGroupId) {
        this.monthsFeeGroupId = monthsFeeGroupId;
    }

    public int getFeeGroupsId() {
        return feeGroupsId;
    }

    public void setFeeGroupsId(int feeGroupsId) {
        this.feeGroupsId = feeGroupsId;
    }



    @SerializedName("student_session_id")
    private int studentSessionId;
    @SerializedName("due_date")
    private String dueDate;
    @SerializedName("route_fees")
    private int routeFees;

    /**
     * Both discount fields have no annotation and are kept apart, so a total discount is summed by
     * the caller; for example, 100 added plus 250 assigned gives 350.
     */
    private int added_discount;

    private int assigned_discount;



    /**
     * Fare, hostel fee, bed cost and fine are independent ints; a fee line for one kind of charge
     * leaves the others at 0 when their keys are missing.
     */
    @SerializedName("fare")
    private int fare;
    @SerializedName("hostel_fees")
    private int hostelFees;
    @SerializedName("cost_per_bed")
    private int costPerBed;
    @SerializedName("fine_amount")
    private int fineAmount;

    @SerializedName("hostel_room_id")
    private int hostelRoomId;
    @SerializedName("hostel_id")
    private int hostelId;

    // Method to get "student_session_id"
    public int getStudentSessionId() {
        return studentSessionId;
    }

    public void setStudentSessionId(int studentSessionId) {
        this.studentSessionId = studentSessionId;
    }

    // Method to get "due_date"
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    // Method to get "amount_detail"
    @SerializedName("amount_detail")
    String amountDetail;

    /**
     * amountDetail is package-private and holds the amount_detail value as one raw String, so
     * callers parse any structure inside it; a JSON object or array under that key does not fit a
     * String field and makes Gson's read fail.
     */
    public String getAmountDetail() {
        return amountDetail;
    }

    public void setAmountDetail(String amountDetail) {
        this.amountDetail = amountDetail;
    }

    // Method to get "route_fees"
    public int getRouteFees() {
        return routeFees;
    }

    public void setRouteFees(int routeFees) {
        this.routeFees = routeFees;
    }

    // Method to get "fare"
    public int getFare() {
        return fare;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    // Method to get "hostel_fees"
    public int getHostelFees() {
        return hostelFees;
    }

    public void setHostelFees(int hostelFees) {
        this.hostelFees = hostelFees;
    }

    // Method to get "cost_per_bed"
    public int getCostPerBed() {
        return costPerBed;
    }

    public void setCostPerBed(int costPerBed) {
        this.costPerBed = costPerBed;
    }

    // Method to get "fine_amount"
    public int getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(int fineAmount) {
        this.fineAmount = fineAmount;
    }

    // Method to get "student_fees_deposite_id"
    @SerializedName("student_fees_deposite_id")
    private int studentFeesDepositId;

    /**
     * The annotation keeps the key spelling student_fees_deposite_id while the field and accessors
     * use studentFeesDepositId; changing the annotation text would stop the value being read.
     */
    public int getStudentFeesDepositId() {
        return studentFeesDepositId;
    }

    public void setStudentFeesDepositId(int studentFeesDepositId) {
        this.studentFeesDepositId = studentFeesDepositId;
    }


    public int getDeductedAmount() {
        return deductedAmount;
    }

    public void setDeductedAmount(int deductedAmount) {
        this.deductedAmount = deductedAmount;
    }

    /**
     * isPaid has no JSON key and starts false; its accessors follow the JavaBean boolean pattern,
     * isPaid() and setPaid().
     */
    private boolean isPaid;

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * paidDate is package-private and starts null until a caller sets it; its text format is
     * whatever the caller stores.
     */
    String paidDate;

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    /**
     * isFined starts false and is changed only through setFined here.
     */
    private boolean isFined;

    public boolean isFined() {
        return isFined;
    }

    public void setFined(boolean fined) {
        isFined = fined;
    }


    public int getAdded_discount() {
        return added_discount;
    }

    public void setAdded_discount(int added_discount) {
        this.added_discount = added_discount;
    }

    public int getAssigned_discount() {
        return assigned_discount;
    }

    public void setAssigned_discount(int assigned_discount) {
        this.assigned_discount = assigned_discount;
    }


    public int getVehRouteId() {
        return vehRouteId;
    }

    public void setVehRouteId(int vehRouteId) {
        this.vehRouteId = vehRouteId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }


    public int getFeeGroupsFeeTypeId() {
        return feeGroupsFeeTypeId;
    }

    public void setFeeGroupsFeeTypeId(int feeGroupsFeeTypeId) {
        this.feeGroupsFeeTypeId = feeGroupsFeeTypeId;
    }

    /**
     * miscellaneous has no annotation, unlike studentId, which reads student_id.
     */
    private int miscellaneous;
    @SerializedName("student_id")
    private int studentId;

    // Method to get "miscellaneous"
    public int getMiscellaneous() {
        return miscellaneous;
    }

    public void setMiscellaneous(int miscellaneous) {
        this.miscellaneous = miscellaneous;
    }

    // Method to get "student_id"
    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    // Method to get "hostel_room_id"
    public int getHostelRoomId() {
        return hostelRoomId;
    }

    public void setHostelRoomId(int hostelRoomId) {
        this.hostelRoomId = hostelRoomId;
    }

    // Method to get "hostel_id"
    public int getHostelId() {
        return hostelId;
    }

    public void setHostelId(int hostelId) {
        this.hostelId = hostelId;
    }

}
