/*
 * Holds one fee payment record read from JSON by Gson, which fills the private fields by
 * reflection because the class has no accessors.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class AmountDetail {

    @SerializedName("amount")
    private String amount;

    @SerializedName("amount_discount")
    private String amountDiscount;

    @SerializedName("amount_fine")
    private String amountFine;

    /**
     * inv_no is read as an int, while every other value here is kept as a String.
     */
    @SerializedName("inv_no")
    private int invoiceNo;

    @SerializedName("date")
    private String date;

    @SerializedName("received_by")
    private String receivedBy;

    @SerializedName("payment_mode")
    private String paymentMode;

    @SerializedName("description")
    private String description;
}
