/*
 * Holds one transport record from the driver-location reply, combining the student's data, route
 * ids and the vehicle and driver details. The first seven fields are package-private and the last
 * six private; Gson fills both kinds by reflection. All values are Strings, and a missing key
 * leaves its field null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class DriverData {


    /**
     * The record's id key is read into studentId, so getStudentId returns whatever the server
     * sends as id.
     */
    @SerializedName("id")
    String studentId;

    @SerializedName("firstname")
    String firstname;

    @SerializedName("admission_no")
    String admissionNo;

    @SerializedName("route_id")
    String routeId;

    /**
     * vehroute_id and route_id are separate keys read into separate fields.
     */
    @SerializedName("vehroute_id")
    String vehrouteId;

    /**
     * The field name sessionid differs in case from the session_id key, so only the annotation
     * binds it.
     */
    @SerializedName("session_id")
    String sessionid;

    /**
     * The location arrives as a single string and is stored without being split or parsed into
     * coordinates.
     */
    @SerializedName("current_location")
    String driver_current_location;

    /**
     * The driver and vehicle details that follow are private, and are reached only through the
     * accessors below.
     */
    @SerializedName("driver_name")
    private String driverName;

    @SerializedName("driver_licence")
    private String driverLicence;

    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("vehicle_model")
    private String vehicleModel;

    @SerializedName("vehicle_route_title")
    private String vehicleRouteTitle;

    /**
     * The contact number is kept as text, exactly as the JSON provides it.
     */
    @SerializedName("driver_contact")
    private String driverContact;

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getDriverContact() {
        return driverContact;
    }

    public String getDriverLicence() {
        return driverLicence;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * The accessor names keep the field's underscore form, getDriver_current_location and
     * setDriver_current_location.
     */
    public String getDriver_current_location() {
        return driver_current_location;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleRouteTitle() {
        return vehicleRouteTitle;
    }

    public String getVehrouteId() {
        return vehrouteId;
    }

    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    public void setDriverContact(String driverContact) {
        this.driverContact = driverContact;
    }

    public void setDriverLicence(String driverLicence) {
        this.driverLicence = driverLicence;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriver_current_location(String driver_current_location) {
        this.driver_current_location = driver_current_location;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleRouteTitle(String vehicleRouteTitle) {
        this.vehicleRouteTitle = vehicleRouteTitle;
    }

    public void setVehrouteId(String vehrouteId) {
        this.vehrouteId = vehrouteId;
    }
}
