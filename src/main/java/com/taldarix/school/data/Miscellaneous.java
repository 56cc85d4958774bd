/*
 * Holds one record that Gson reads from the miscellaneous list of MiscellaneousModel, covering fee
 * amounts and hostel, route and student ids, all stored as Strings. Because every value, numeric
 * ones included, is text, any arithmetic on a fee needs parsing first. A missing key leaves null,
 * which parsing methods such as Integer.parseInt reject with an exception. The setters only
 * overwrite fields, since Gson fills them directly when reading.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class Miscellaneous {

    /**
     * The field keeps the exact capitalisation of its key MFfare, and its getter is getMFfare.
     */
    @SerializedName("MFfare")
    String MFfare;

    /**
     * Each of the three concatenated_ values arrives as one string and is stored unchanged. Any
     * splitting into parts is left to the caller.
     */
    @SerializedName("concatenated_miscellaneous_fees")
    String concatenatedMiscellaneousFees;

    @SerializedName("concatenated_miscellaneous_months")
    String concatenatedMiscellaneousMonths;

    @SerializedName("concatenated_miscellaneous_title")
    String concatenatedMiscellaneousTitle;

    /**
     * hostelFees and routeFees are text here, whereas HostelFees and RouteFees hold an int
     * fareAmount. Moving a value between them needs a parse and a null check.
     */
    @SerializedName("hostel_fees")
    String hostelFees;

    @SerializedName("hostel_id")
    String hostelId;

    @SerializedName("hostel_room_id")
    String hostelRoomId;

    /**
     * id is a String here, so comparing it with an int id elsewhere means converting one side
     * first.
     */
    @SerializedName("id")
    String id;

    @SerializedName("miscellaneous_fees")
    String miscellaneousFees;

    /**
     * The four numbered id fields map one to one onto the keys ending in _1 to _4. A key absent
     * from the JSON leaves that slot null; later ids do not shift down to fill it.
     */
    @SerializedName("miscellaneous_id_1")
    String miscellaneousId1;

    @SerializedName("miscellaneous_id_2")
    String miscellaneousId2;

    @SerializedName("miscellaneous_id_3")
    String miscellaneousId3;

    @SerializedName("miscellaneous_id_4")
    String miscellaneousId4;

    @SerializedName("route_fees")
    String routeFees;

    @SerializedName("route_id")
    String routeId;

    @SerializedName("student_id")
    String studentId;

    /**
     * vehrouteId and routeId come from separate keys and are stored independently, and nothing
     * here checks that they agree.
     */
    @SerializedName("vehroute_id")
    String vehrouteId;

    public String getConcatenatedMiscellaneousFees() {
        return concatenatedMiscellaneousFees;
    }

    public String getConcatenatedMiscellaneousMonths() {
        return concatenatedMiscellaneousMonths;
    }

    public String getConcatenatedMiscellaneousTitle() {
        return concatenatedMiscellaneousTitle;
    }

    public String getHostelFees() {
        return hostelFees;
    }

    public String getHostelId() {
        return hostelId;
    }

    public String getHostelRoomId() {
        return hostelRoomId;
    }

    public String getId() {
        return id;
    }

    public String getMFfare() {
        return MFfare;
    }

    public String getMiscellaneousFees() {
        return miscellaneousFees;
    }

    public String getMiscellaneousId1() {
        return miscellaneousId1;
    }

    public String getMiscellaneousId2() {
        return miscellaneousId2;
    }

    public String getMiscellaneousId3() {
        return miscellaneousId3;
    }

    public String getMiscellaneousId4() {
        return miscellaneousId4;
    }

    public String getRouteFees() {
        return routeFees;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getVehrouteId() {
        return vehrouteId;
    }

    public void setConcatenatedMiscellaneousFees(String concatenatedMiscellaneousFees) {
        this.concatenatedMiscellaneousFees = concatenatedMiscellaneousFees;
    }

    public void setConcatenatedMiscellaneousMonths(String concatenatedMiscellaneousMonths) {
        this.concatenatedMiscellaneousMonths = concatenatedMiscellaneousMonths;
    }

    public void setConcatenatedMiscellaneousTitle(String concatenatedMiscellaneousTitle) {
        this.concatenatedMiscellaneousTitle = concatenatedMiscellaneousTitle;
    }

    public void setHostelFees(String hostelFees) {
        this.hostelFees = hostelFees;
    }

    public void setHostelId(String hostelId) {
        this.hostelId = hostelId;
    }

    public void setHostelRoomId(String hostelRoomId) {
        this.hostelRoomId = hostelRoomId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMFfare(String MFfare) {
        this.MFfare = MFfare;
    }

    public void setMiscellaneousFees(String miscellaneousFees) {
        this.miscellaneousFees = miscellaneousFees;
    }

    public void setMiscellaneousId1(String miscellaneousId1) {
        this.miscellaneousId1 = miscellaneousId1;
    }

    public void setMiscellaneousId2(String miscellaneousId2) {
        this.miscellaneousId2 = miscellaneousId2;
    }

    public void setMiscellaneousId3(String miscellaneousId3) {
        this.miscellaneousId3 = miscellaneousId3;
    }

    public void setMiscellaneousId4(String miscellaneousId4) {
        this.miscellaneousId4 = miscellaneousId4;
    }

    public void setRouteFees(String routeFees) {
        this.routeFees = routeFees;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setVehrouteId(String vehrouteId) {
        this.vehrouteId = vehrouteId;
    }
}
