/*
 * Gson fills these five string fields from the JSON keys in their annotations; the getters and
 * setters only read and write them, and any key absent from the answer leaves its field null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

/**
 * The school's contact details, as get_school_info.php sends them.
 */
public class SchoolInfo {
    /**
     * The key is name while the field is schoolName; changing the annotation, not the field, is
     * what would stop this value from being decoded.
     */
    @SerializedName("name")
    String schoolName;
    @SerializedName("address")
    String address;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("website")
    String website;

    public String getSchoolName() {
        return schoolName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
