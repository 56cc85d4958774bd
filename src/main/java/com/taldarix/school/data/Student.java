/*
 * Mirrors one student record from a JSON reply, and every field is a String that Gson fills from
 * the snake_case key named in its @SerializedName. The record flattens many groups into one
 * object: personal and family details, guardian data, bank details, hostel and room, and transport
 * with driver and vehicle, plus timestamps. Gson writes fields directly by reflection, so the
 * setters run only when other code calls them. None of the accessors convert, trim or check
 * values, and a key absent from the JSON leaves its field null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class Student {

    /**
     * Like most fields here it has no access modifier, so classes in the same package can read and
     * write it without the accessors. Only the three driver_ fields, room_no and the three
     * vehicle_ fields are private.
     */
    @SerializedName("adhar_no")
    String adharNo;

    /**
     * Dates such as this one, dob, created_at and disable_at stay as the raw text from the server.
     * No format is assumed or parsed here, so callers that sort or compare them must parse them
     * first.
     */
    @SerializedName("admission_date")
    String admissionDate;

    @SerializedName("admission_no")
    String admissionNo;

    /**
     * app_key is stored apart from parent_app_key below; they are separate keys, and neither
     * setter touches the other.
     */
    @SerializedName("app_key")
    String appKey;

    /**
     * bank_account_no, bank_name and ifsc_code are independent strings, and the class checks
     * neither their format nor whether all three are present.
     */
    @SerializedName("bank_account_no")
    String bankAccountNo;

    @SerializedName("bank_name")
    String bankName;

    @SerializedName("blood_group")
    String bloodGroup;

    @SerializedName("cast")
    String cast;

    /**
     * category_id and category_name arrive as two separate keys and nothing ties them together, so
     * changing one through its setter leaves the other as it was.
     */
    @SerializedName("category_id")
    String categoryId;

    @SerializedName("category_name")
    String categoryName;

    @SerializedName("city")
    String city;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("current_address")
    String currentAddress;

    /**
     * dis_note, dis_reason and disable_at are three independent keys. The class has no rule that
     * they are set together, or that is_active agrees with them.
     */
    @SerializedName("dis_note")
    String disNote;

    @SerializedName("dis_reason")
    String disReason;

    @SerializedName("disable_at")
    String disableAt;

    @SerializedName("dob")
    String dob;

    /**
     * Private, so even code in this package reaches the driver details only through
     * getDriverContact, getDriverLicence and getDriverName.
     */
    @SerializedName("driver_contact")
    private String driverContact;
    @SerializedName("driver_licence")
    private String driverLicence;
    @SerializedName("driver_name")
    private String driverName;
    /**
     * The field name differs from its key: Gson fills it from "current_location". A JSON key
     * spelled driver_current_location would not land here.
     */
    @SerializedName("current_location")
    String driver_current_location;

    @SerializedName("email")
    String email;

    @SerializedName("father_name")
    String fatherName;

    @SerializedName("father_occupation")
    String fatherOccupation;

    @SerializedName("father_phone")
    String fatherPhone;

    @SerializedName("father_pic")
    String fatherPic;

    /**
     * firstname, middlename and lastname are kept apart and no full name is built here, so a
     * missing middle name stays null or empty for the caller to skip.
     */
    @SerializedName("firstname")
    String firstname;

    @SerializedName("gender")
    String gender;

    @SerializedName("guardian_address")
    String guardianAddress;

    @SerializedName("guardian_email")
    String guardianEmail;

    /**
     * Stored as sent. The class derives nothing from it and does not copy father or mother values
     * into the guardian fields.
     */
    @SerializedName("guardian_is")
    String guardianIs;

    @SerializedName("guardian_name")
    String guardianName;

    @SerializedName("guardian_occupation")
    String guardianOccupation;

    @SerializedName("guardian_phone")
    String guardianPhone;

    @SerializedName("guardian_pic")
    String guardianPic;

    @SerializedName("guardian_relation")
    String guardianRelation;

    /**
     * Height and weight are text, not numbers, so a value like "120" must be parsed before any
     * arithmetic, and the caller has to handle null or an empty string.
     */
    @SerializedName("height")
    String height;

    /**
     * hostel_room_id and hostel_rooms_created_at sit apart from the private room_no field below,
     * and the class does not keep them consistent with it.
     */
    @SerializedName("hostel_room_id")
    String hostelRoomId;

    @SerializedName("hostel_rooms_created_at")
    String hostel_rooms_created_at;

    /**
     * The record's own id, kept as a String. Gson's String handling also accepts a JSON number, so
     * an id sent as 42 arrives as "42".
     */
    @SerializedName("id")
    String id;

    @SerializedName("ifsc_code")
    String ifscCode;

    @SerializedName("image")
    String image;

    /**
     * Text rather than a boolean, so a caller testing it must compare strings.
     */
    @SerializedName("is_active")
    String isActive;

    @SerializedName("lastname")
    String lastname;

    @SerializedName("measurement_date")
    String measurementDate;

    @SerializedName("middlename")
    String middlename;

    @SerializedName("mobileno")
    String mobileno;

    @SerializedName("mother_name")
    String motherName;

    @SerializedName("mother_occupation")
    String motherOccupation;

    @SerializedName("mother_phone")
    String motherPhone;

    @SerializedName("mother_pic")
    String motherPic;

    @SerializedName("note")
    String note;

    @SerializedName("parent_app_key")
    String parentAppKey;

    /**
     * parent_id and parent_app_key are separate keys with their own accessors, and nothing here
     * checks that they belong together.
     */
    @SerializedName("parent_id")
    String parentId;

    @SerializedName("permanent_address")
    String permanentAddress;

    @SerializedName("pincode")
    String pincode;

    @SerializedName("previous_school")
    String previousSchool;

    @SerializedName("religion")
    String religion;

    @SerializedName("roll_no")
    String rollNo;

    /**
     * Private, and its key room_no is separate from hostel_room_id above, so both can be present
     * with different contents.
     */
    @SerializedName("room_no")
    private String roomNo;

    /**
     * route_id and vehroute_id are distinct keys with their own fields and accessors, and neither
     * is derived from the other.
     */
    @SerializedName("route_id")
    String routeId;

    @SerializedName("rte")
    String rte;

    @SerializedName("samagra_id")
    String samagraId;

    @SerializedName("school_house_id")
    String schoolHouseId;   //house id

    @SerializedName("school_house_name")
    String schoolHouseName;

    /**
     * A per-record value, not linked to the "school" list that SchoolInfoModel carries.
     */
    @SerializedName("school_name")
    String schoolName;

    @SerializedName("state")
    String state;

    /**
     * Named with underscores to match its key, like hostel_rooms_created_at, and its accessors
     * keep that form, as in getTransport_route_created_at.
     */
    @SerializedName("transport_route_created_at")
    String transport_route_created_at;

    @SerializedName("updated_at")
    String updatedAt;

    /**
     * The name differs from its key: "session_id" fills updatedSessionid. SessionInfo maps the
     * same key to updateSession, so the two classes read one JSON key under different field names.
     */
    @SerializedName("session_id")
    String updatedSessionid;

    /**
     * The vehicle fields are private, like the driver fields, so package code uses the getters to
     * read them.
     */
    @SerializedName("vehicle_model")
    private String vehicleModel;
    @SerializedName("vehicle_no")
    private String vehicleNo;
    @SerializedName("vehicle_route_title")
    private String vehicleRouteTitle;

    @SerializedName("vehroute_id")
    String vehrouteId;

    @SerializedName("weight")
    String weight;


    /**
     * Each getter returns the stored reference unchanged: null for a key the reply left out, or an
     * empty string if the server sent one.
     */
    public String getAdharNo() {
        return adharNo;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCast() {
        return cast;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCity() {
        return city;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getDisNote() {
        return disNote;
    }

    public String getDisReason() {
        return disReason;
    }

    public String getDisableAt() {
        return disableAt;
    }

    public String getDob() {
        return dob;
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
     * Reads the value Gson took from "current_location"; the getter keeps the underscore form of
     * the field name.
     */
    public String getDriver_current_location() {
        return driver_current_location;
    }

    public String getEmail() {
        return email;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getFatherPic() {
        return fatherPic;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getGuardianAddress() {
        return guardianAddress;
    }

    public String getGuardianEmail() {
        return guardianEmail;
    }

    public String getGuardianIs() {
        return guardianIs;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getGuardianOccupation() {
        return guardianOccupation;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    public String getGuardianPic() {
        return guardianPic;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }

    public String getHeight() {
        return height;
    }

    public String getHostelRoomId() {
        return hostelRoomId;
    }

    public String getHostel_rooms_created_at() {
        return hostel_rooms_created_at;
    }

    public String getId() {
        return id;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getImage() {
        return image;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMeasurementDate() {
        return measurementDate;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public String getMotherPic() {
        return motherPic;
    }

    public String getNote() {
        return note;
    }

    public String getParentAppKey() {
        return parentAppKey;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPreviousSchool() {
        return previousSchool;
    }

    public String getReligion() {
        return religion;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRte() {
        return rte;
    }

    public String getSamagraId() {
        return samagraId;
    }

    public String getSchoolHouseId() {
        return schoolHouseId;
    }

    public String getSchoolHouseName() {
        return schoolHouseName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getState() {
        return state;
    }

    public String getTransport_route_created_at() {
        return transport_route_created_at;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns the value from the "session_id" key, whatever the updated prefix in the name
     * suggests.
     */
    public String getUpdatedSessionid() {
        return updatedSessionid;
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

    public String getWeight() {
        return weight;
    }

    /**
     * Setters only assign. They do not trim, validate or notify, so a value set here is exactly
     * what later getters return, and no other field changes.
     */
    public void setAdharNo(String adharNo) {
        this.adharNo = adharNo;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setDisNote(String disNote) {
        this.disNote = disNote;
    }

    public void setDisReason(String disReason) {
        this.disReason = disReason;
    }

    public void setDisableAt(String disableAt) {
        this.disableAt = disableAt;
    }

    public void setDob(String dob) {
        this.dob = dob;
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

    /**
     * Changes only the value that came from "current_location"; the driver name, contact and
     * licence stay as they were.
     */
    public void setDriver_current_location(String driver_current_location) {
        this.driver_current_location = driver_current_location;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFatherOccupation(String fatherOccupation) {
        this.fatherOccupation = fatherOccupation;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public void setFatherPic(String fatherPic) {
        this.fatherPic = fatherPic;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGuardianAddress(String guardianAddress) {
        this.guardianAddress = guardianAddress;
    }

    public void setGuardianEmail(String guardianEmail) {
        this.guardianEmail = guardianEmail;
    }

    public void setGuardianIs(String guardianIs) {
        this.guardianIs = guardianIs;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setGuardianOccupation(String guardianOccupation) {
        this.guardianOccupation = guardianOccupation;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    public void setGuardianPic(String guardianPic) {
        this.guardianPic = guardianPic;
    }

    public void setGuardianRelation(String guardianRelation) {
        this.guardianRelation = guardianRelation;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHostelRoomId(String hostelRoomId) {
        this.hostelRoomId = hostelRoomId;
    }

    public void setHostel_rooms_created_at(String hostel_rooms_created_at) {
        this.hostel_rooms_created_at = hostel_rooms_created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMeasurementDate(String measurementDate) {
        this.measurementDate = measurementDate;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setMotherOccupation(String motherOccupation) {
        this.motherOccupation = motherOccupation;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public void setMotherPic(String motherPic) {
        this.motherPic = motherPic;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParentAppKey(String parentAppKey) {
        this.parentAppKey = parentAppKey;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPreviousSchool(String previousSchool) {
        this.previousSchool = previousSchool;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRte(String rte) {
        this.rte = rte;
    }

    public void setSamagraId(String samagraId) {
        this.samagraId = samagraId;
    }

    public void setSchoolHouseId(String schoolHouseId) {
        this.schoolHouseId = schoolHouseId;
    }

    public void setSchoolHouseName(String schoolHouseName) {
        this.schoolHouseName = schoolHouseName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTransport_route_created_at(String transport_route_created_at) {
        this.transport_route_created_at = transport_route_created_at;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Overwrites the value read from "session_id"; nothing else in this object depends on it.
     */
    public void setUpdatedSessionid(String updatedSessionid) {
        this.updatedSessionid = updatedSessionid;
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

    /**
     * Like every setter here, stores the argument as given, null included.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
