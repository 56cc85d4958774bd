/*
 * Gson decodes the answer into this wrapper and its nested Utils object. Callers go through
 * getUtils() and then the Utils getters, and get null from getUtils() when the utils key is
 * absent.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of get_utils.php: the school's settings sit in one object under "utils".
 */
public class UtilsModel {
    @SerializedName("utils")
    Utils utils;

    public Utils getUtils() {
        return utils;
    }

    public void setUtils(Utils utils) {
        this.utils = utils;
    }

    /**
     * Static, so Gson can build it without an outer UtilsModel instance. It has getters only, so
     * its values are set by decoding alone.
     */
    public static class Utils {
        /**
         * Kept as a string, so what its value means for payment is decided by the caller.
         */
        @SerializedName("online_payment")
        String onlinePayment;
        @SerializedName("payment_key")
        String paymentKey;
        @SerializedName("school_name")
        String schoolName;
        @SerializedName("description")
        String description;
        @SerializedName("email")
        String email;
        @SerializedName("mobile")
        String mobile;

        public String getOnlinePayment() {
            return onlinePayment;
        }

        public String getPaymentKey() {
            return paymentKey;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
