/*
 * Wraps the driver-location reply, holding a status and message along with the list of DriverData
 * records found under data.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverModel {
    /**
     * Stays null when the reply has no data key; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    List<DriverData> driverData;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public List<DriverData> getDriverData() {
        return driverData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setDriverData(List<DriverData> driverData) {
        this.driverData = driverData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
