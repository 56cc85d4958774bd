/*
 * Holds the string constants the app shares: a log tag, a download folder name, a default portal
 * address, and key strings grouped by the section comments as SharedPreferences keys, API keys,
 * JSON object keys and flags. The class has no methods, so each constant is read directly. Code
 * that writes a value and code that reads it back must use the same constant, because the stored
 * key is the string value, not the field name. Changing a value means entries saved under the old
 * string are no longer found.
 */
package com.taldarix.school.utils;

/**
 * Only static members, so the class is used without creating instances. Fields with and without
 * final are mixed. The non-final ones can be reassigned by any code at run time, and every later
 * reader then sees the new value.
 */
public class Constants {

    /**
     * This tag is separate from the tags used in the messaging service, so filtering the log by it
     * will not show that service's lines.
     */
    public static final String TAG = "smartschool_tag";


    /**
     * A bare folder name with no separators; being final, it cannot change while the app runs.
     */
    public static final String downloadDirectory ="School";

    /**
     * This block and the ones below marked as flags are static but not final. In the block that
     * follows, schoolUrl is the only value that is an address rather than a key name. Some values
     * differ in case from their field names, such as sectionDataId, and lookups are
     * case-sensitive, so the exact string must be kept.
     */
    public static String categoryName="categoryName", note="note",
            prevHomeworkCount="prevHomeworkCount", prevNotificationCount="prevNotificationCount", weight="weight", height="height";

    // Section for storing SharedPreferences Keys...
    public static String schoolName="schoolName",schoolUrl="https://portal.example/erp/",
            StudentInvoiceNo="StudentInvoiceNo",classDataId="classDataId",  sectionDataId="sectiondataid",sessionDataId="sessiondataid",religion="religion",
            caste="caste",
            firebaseToken="firebasetoken",onlinePayment="onlinePayment",paymentKey="paymentKey";

    /**
     * createdAt maps to the snake_case string created_at, while parentId and parentAppKey keep
     * camelCase. In the JSON key block below, is_active and isActive hold the same string, so both
     * names address one entry. updatedAt is snake_case while studentUpdatedAt is not.
     */
    public static final String createdAt="created_at",parentId="parentId",parentAppKey="parentAppKey";



    // Section for storing All APIs Keys...

    public static final String secondaryColour="secondaryColour",langCode="langCode",langId="lang_id",
            primaryColour="primaryColour",currency="currencySymbol",
            superadmin_restriction="superadmin_restriction",
            app_ver="app_ver";


    // Section for storing All JSONObject Keys...
    public static final String schoolHouseId = "schoolHouseId",schoolHouseName = "schoolHouseName",id = "id",studentId = "studentId",admissionNo = "admissionNo",
            userId = "userId",username = "username",classId = "classId",sectionId = "sectionId",
            section = "section",admissionDate="admissionDate",firstname= "firstname",middlename= "middlename",lastname= "lastname",
            samagraId = "samagraId",bankAccountNo = "bankAccountNo",rollNo = "rollNo",bankName ="bankName",
            contactNo = "contactNo",email ="email", ifscCode =  "ifscCode",permanentAddress= "permanentAddress",
            currentAddress = "currentAddress",measurementDate = "measurementDate",fatherName = "fatherName",
            categoryId = "categoryId",fatherPic="fatherPic",motherPic = "motherPic",fatherContact="fatherContact",
            motherName = "motherName",motherContact="motherContact",fatherOccupation = "fatherOccupation",
            guardianIs = "guardianIs",motherOccupation="motherOccupation",permissionStatus = "permissionStatus",
            guardianPic="guardianPic",imagesUrl = "imagesUrl",guardianName = "guardianName",rteCategory = "rteCategory",
            guardianRelation="guardianRelation",rteIncomeProof="rteIncomeProof",guardianPhone="guardianPhone",
            guardianEmail = "guardianEmail",guardianAddress = "guardianAddress",guardianOccupation = "guardianOccupation",
            previousSchool = "previousSchool",childs="childs",gender = "gender",isLoggegIn = "isLoggegIn",
            is_active = "is_active",studentUpdatedAt = "studentUpdatedAt",studentCreatedAt = "studentCreatedAt",
            password = "password",pincode = "pincode",disableAt = "disableAt",updatedAt = "updated_at",state="state",
            disReason = "disReason", isRTE="isRTE",
            isTransport="isTransport",isLock="isLock",disNote = "disNote",mobileNumber = "mobileNumber",
            dateOfBirth="dateOfBirth",role="role",verificationCode="verification_code",image="image",
            updateSession_id = "session_id",
            bloodGroup = "bloodGroup",hostelRoomId = "hostelRoomId",vehrouteId = "vehrouteId",busRoute = "busRoute",address= "address",
            adharNo = "adharNo",city = "city",isActive = "is_active",
            appLogo= "appLogo",appKey = "appKey";

    //Flag...
    public static String sentToPay = "senttopay",sentToPayFeeName="sentToPayFeeName",sentToPayFeeCode="sentToPayFeeCode", classSectionDataId="classSectionDataId",
            sentToPayAmount = "sentToPayAmount",sentToPayAmountFine="sentToPayAmountFine",sentToPayAmountDiscount="sentToPayAmountDiscount",
            sentToPayJsonfine = "sentToPayJsonfine",sentToPayFeeMasterID="sentToPayFeeMasterID", sentToPayroutefees = "sentToPayroutefees",
            sentToPayhostelfees = "senttoPayhostelfees",sentToPayTutionFeeName="sentToPayTutionFeeName",
            sentToPayTutionFee="sentToPayTutionFee",sentToPayJsonTuitionFee="sentToPayJsonTuitionFee",
            sentToPayFeeGroupId="sentToPayFeeGroupId",sentToPayExamFee="sentToPayExamFee",sentToPayExamFeeName="sentToPayExamFeeName",
            sentToPayJsonExamFee="sentToPayJsonExamFee",sentToPayJsonHostelFee="sentToPayJsonHostelFee",
            sentToPayJsonTranspotFee="sentToPayJsonTranspotFee",studentDepositeFeeID="studentDepositeFeeID",
            hostel="hostel",vehicleModel = "vehicleModel",vehicleNo="vehicleNo",driverName="driverName",
            driverContact="driverContact",driverLicence="driverLicence",vehicleRouteTitle="vehicleRouteTitle",
            hostel_rooms_created_at="hostel_rooms_created_at",transport_route_created_at ="transport_route_created_at",
            roomNo="roomNo",hostelRoomType="hostelRoomType",routeId="routeId",
            driver_location="driver_location",hostel_rooms_deleted_at="hostel_rooms_deleted_at",
            transport_route_deleted_at="transport_route_deleted_at",className = "class";

    //Flag...
    public static String sessionId="sessionId", studentSessionId="studentSessionId", lastStudentSessionId="lastStudentSessionId",
            session = "session";
}
