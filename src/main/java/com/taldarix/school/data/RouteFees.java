/*
 * Holds one record that Gson reads, laid out like HostelFees except that the amount comes from the
 * key fare and the timestamps from transport_route_ keys. When a key is missing, the int fields
 * default to 0 and the strings to null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class RouteFees {

    @SerializedName("fare")
    private int fareAmount;

    @SerializedName("session_id")
    private int sessionId;

    /**
     * The field name is capitalised, so setId assigns it without this: its parameter id differs in
     * case.
     */
    @SerializedName("id")
    private int Id;

    @SerializedName("is_system")
    private int isSystem;

    @SerializedName("transport_route_created_at")
    private String routeCreate;

    public int getFareAmount() {
        return fareAmount;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getId() {
        return Id;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public String getRouteCreate() {
        return routeCreate;
    }

    public String getRouteDelete() {
        return routeDelete;
    }

    public int getStudentSessionId() {
        return studentSessionId;
    }

    /**
     * Declared after the getters that read it; Java and Gson both bind it regardless of where it
     * sits.
     */
    @SerializedName("transport_route_deleted_at")
    private String routeDelete;

    @SerializedName("student_session_id")
    private int studentSessionId;

    public void setFareAmount(int fareAmount) {
        this.fareAmount = fareAmount;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public void setRouteCreate(String routeCreate) {
        this.routeCreate = routeCreate;
    }

    public void setRouteDelete(String routeDelete) {
        this.routeDelete = routeDelete;
    }

    public void setStudentSessionId(int studentSessionId) {
        this.studentSessionId = studentSessionId;
    }
}
