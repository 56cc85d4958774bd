/*
 * Holds one homework entry from the get_homeworks reply, keeping flat ids next to nested
 * ClassData, SectionData, SessionData and SubjectData objects. Gson fills every field from its own
 * key, and nothing here checks that a flat id agrees with the matching nested object. Dates, the
 * document and the people fields are plain Strings. A missing key leaves its field null, and the
 * accessors return or store references as given.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class Homework {

    /**
     * Ids are Strings; Gson stores a JSON number here as its text.
     */
    @SerializedName("id")
    String id;

    @SerializedName("class_id")
    String classId;

    @SerializedName("section_id")
    String sectionId;

    /**
     * subject_group_subject_id and subject_id are separate keys, and either can be present without
     * the other.
     */
    @SerializedName("subject_group_subject_id")
    String subjectGroupSubjectId;

    @SerializedName("subject_id")
    String subjectId;

    /**
     * homework_date, create_date and submit_date are kept as the server's text and are never
     * parsed or ordered here.
     */
    @SerializedName("homework_date")
    String homeworkDate;

    @SerializedName("create_date")
    String createDate;

    @SerializedName("submit_date")
    String submitDate;

    /**
     * The document value is stored as whatever string the server sends.
     */
    @SerializedName("document")
    String document;

    @SerializedName("created_by")
    String createdBy;

    @SerializedName("description")
    String description;

    @SerializedName("session_id")
    String sessionId;

    /**
     * subjectName is a flat copy from subject_name and is not derived from subjectData.
     */
    @SerializedName("subject_name")
    String subjectName;

    /**
     * The nested objects come from their own keys, so classId and classData.getId() can differ or
     * be null independently.
     */
    @SerializedName("class_data")
    ClassData classData;

    @SerializedName("section_data")
    SectionData sectionData;

    @SerializedName("session_data")
    SessionData sessionData;

    @SerializedName("subject_data")
    SubjectData subjectData;

    /**
     * staff_id and created_by are separate String fields filled from separate keys.
     */
    @SerializedName("staff_id")
    String staffId;

    /**
     * The evaluation fields are null whenever their keys are absent or set to JSON null.
     */
    @SerializedName("evaluated_by")
    String evaluatedBy;

    @SerializedName("evaluation_date")
    String evaluationDate;

    /**
     * The nested object is returned without copying, so changing it also changes this Homework.
     */
    public ClassData getClassData() {
        return classData;
    }

    public String getClassId() {
        return classId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDescription() {
        return description;
    }

    public String getDocument() {
        return document;
    }

    public String getEvaluatedBy() {
        return evaluatedBy;
    }

    public String getEvaluationDate() {
        return evaluationDate;
    }

    public String getHomeworkDate() {
        return homeworkDate;
    }

    public String getId() {
        return id;
    }

    public SectionData getSectionData() {
        return sectionData;
    }

    public String getSectionId() {
        return sectionId;
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStaffId() {
        return staffId;
    }

    public SubjectData getSubjectData() {
        return subjectData;
    }

    public String getSubjectGroupSubjectId() {
        return subjectGroupSubjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setClassData(ClassData classData) {
        this.classData = classData;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setEvaluatedBy(String evaluatedBy) {
        this.evaluatedBy = evaluatedBy;
    }

    public void setEvaluationDate(String evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public void setHomeworkDate(String homeworkDate) {
        this.homeworkDate = homeworkDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSectionData(SectionData sectionData) {
        this.sectionData = sectionData;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setSubjectData(SubjectData subjectData) {
        this.subjectData = subjectData;
    }

    public void setSubjectGroupSubjectId(String subjectGroupSubjectId) {
        this.subjectGroupSubjectId = subjectGroupSubjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }
}
