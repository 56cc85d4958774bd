/*
 * Maps one student's enrolment record for a session from JSON. Ids, flags, fees and timestamps are
 * kept as plain Strings, and four nested objects hold the session, section, class and
 * class-section data. All fields are package-private and reached through plain accessors, so
 * callers must parse numeric values such as class_id or transport_fees. A missing key or nested
 * object leaves its field null.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class StudentSession {
  /**
   * Every scalar here is a String even when the JSON sends a number; Gson turns a number such as
   * 12 into the text "12", so ids compare as strings, and "12" and "012" differ.
   */
  @SerializedName("id")
  String id ;
  @SerializedName("session_id")
  String sessionId ;
  @SerializedName("student_id")
  String studentId ;
  /**
   * is_alumni and is_active are flag strings, so checks on them compare exact text rather than
   * booleans.
   */
  @SerializedName("is_alumni")
  String isAlumni ;
  @SerializedName("class_id")
  String classId ;
  @SerializedName("section_id")
  String sectionId ;
  /**
   * fees_discount and transport_fees are text as well; a caller doing arithmetic must parse them
   * and handle null or non-numeric text itself.
   */
  @SerializedName("fees_discount")
  String feesDiscount ;
  @SerializedName("hostel_room_id")
  String hostelRoomId ;
  @SerializedName("transport_fees")
  String transportFees ;
  @SerializedName("vehroute_id")
  String  vehrouteId;
  @SerializedName("route_id")
  String  routeId ;
  @SerializedName("is_active")
  String  isActive ;
  @SerializedName("created_at")
  String  createdAt ;
  @SerializedName("updated_at")
  String  updatedAt ;
  @SerializedName("default_login")
  String  defaultLogin ;
  /**
   * The four nested objects are filled only when their keys hold JSON objects; each stays null
   * when absent, so callers going through getSessionData() and the other nested getters need a
   * null check.
   */
  @SerializedName("session_data")
  SessionData sessionData ;
  @SerializedName("section_data")
  SectionData sectionData ;

  @SerializedName("class_data")
  ClassData classData ;
  @SerializedName("class_sec_data")
  ClassSectionData classSecData ;
  /**
   * The setters below replace values with no checking, so an empty or null id set here is stored
   * as given.
   */
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  public String getSessionId() {
    return sessionId;
  }
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
  public String getStudentId() {
    return studentId;
  }
  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }
  public String getIsAlumni() {
    return isAlumni;
  }
  public void setIsAlumni(String isAlumni) {
    this.isAlumni = isAlumni;
  }
  public String getClassId() {
    return classId;
  }
  public void setClassId(String classId) {
    this.classId = classId;
  }
  public String getSectionId() {
    return sectionId;
  }
  public void setSectionId(String sectionId) {
    this.sectionId = sectionId;
  }
  public String getFeesDiscount() {
    return feesDiscount;
  }
  public void setFeesDiscount(String feesDiscount) {
    this.feesDiscount = feesDiscount;
  }
  public String getHostelRoomId() {
    return hostelRoomId;
  }
  public void setHostelRoomId(String hostelRoomId) {
    this.hostelRoomId = hostelRoomId;
  }
  public String getTransportFees() {
    return transportFees;
  }
  public void setTransportFees(String transportFees) {
    this.transportFees = transportFees;
  }
  public String getVehrouteId() {
    return vehrouteId;
  }
  public void setVehrouteId(String vehrouteId) {
    this.vehrouteId = vehrouteId;
  }
  public String getRouteId() {
    return routeId;
  }
  public void setRouteId(String routeId) {
    this.routeId = routeId;
  }
  public String getIsActive() {
    return isActive;
  }
  public void setIsActive(String isActive) {
    this.isActive = isActive;
  }
  public String getCreatedAt() {
    return createdAt;
  }
  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }
  public String getUpdatedAt() {
    return updatedAt;
  }
  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }
  public String getDefaultLogin() {
    return defaultLogin;
  }
  public void setDefaultLogin(String defaultLogin) {
    this.defaultLogin = defaultLogin;
  }
  public SessionData getSessionData() {
    return sessionData;
  }
  public void setSessionData(SessionData sessionData) {
    this.sessionData = sessionData;
  }
  public SectionData getSectionData() {
    return sectionData;
  }
  public void setSectionData(SectionData sectionData) {
    this.sectionData = sectionData;
  }
  public ClassData getClassData() {
    return classData;
  }
  public void setClassData(ClassData classData) {
    this.classData = classData;
  }

  public ClassSectionData getClassSecData() {
    return classSecData;
  }
  public void setClassSecData(ClassSectionData classSecData) {
    this.classSecData = classSecData;
  }

}
