/*
 * Maps a fee reply that carries five separate lists along with a status and message; both
 * getStudentFee and getStudentFeeTest return this shape. Gson fills each list from its own key on
 * its own, so any mix of them can be null when the server leaves a key out.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeesModel {

    /**
     * The row_fees_data key maps to the StudentFeeBalance list.
     */
    @SerializedName("row_fees_data")
    List<StudentFeeBalance> studentFeesBalance;

    /**
     * The fees_data key maps to the StudentFee list; this key is separate from row_fees_data.
     */
    @SerializedName("fees_data")
    List<StudentFee> studentFees;

    /**
     * The hostel, route and miscellaneous lists each come from their own key and can be null
     * independently.
     */
    @SerializedName("hostel_fees")
    List<HostelFees> hostelFees;

    @SerializedName("route_fees")
    List<RouteFees> routeFees;

    @SerializedName("miscellaneous_fees")
    List<Miscellaneous> miscellaneousFees;

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public List<HostelFees> getHostelFees() {
        return hostelFees;
    }

    public String getMessage() {
        return message;
    }

    public List<Miscellaneous> getMiscellaneousFees() {
        return miscellaneousFees;
    }

    public List<RouteFees> getRouteFees() {
        return routeFees;
    }

    public String getStatus() {
        return status;
    }

    public List<StudentFee> getStudentFees() {
        return studentFees;
    }

    public List<StudentFeeBalance> getStudentFeesBalance() {
        return studentFeesBalance;
    }

    public void setHostelFees(List<HostelFees> hostelFees) {
        this.hostelFees = hostelFees;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiscellaneousFees(List<Miscellaneous> miscellaneousFees) {
        this.miscellaneousFees = miscellaneousFees;
    }

    public void setRouteFees(List<RouteFees> routeFees) {
        this.routeFees = routeFees;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudentFees(List<StudentFee> studentFees) {
        this.studentFees = studentFees;
    }

    public void setStudentFeesBalance(List<StudentFeeBalance> studentFeesBalance) {
        this.studentFeesBalance = studentFeesBalance;
    }
}
