/*
 * Holds one scheduled exam entry: the exam name, subject, room, start date and time, and two
 * status values. Gson fills the private fields, and the accessors expose them unchanged.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class ExamData {

    @SerializedName("exam")
    private String exam;

    /**
     * Reads the same key that getExamInfo sends as its form field.
     */
    @SerializedName("exam_group_class_batch_exams_id")
    private String detail_exam_id;

    /**
     * Read as an int, so an absent key leaves 0, indistinguishable from a sent 0, and a value that
     * is not numeric makes Gson fail the whole parse.
     */
    @SerializedName("is_active")
    private int active;

    /**
     * Unlike is_active, is_publish is kept as text.
     */
    @SerializedName("is_publish")
    private String publish;

    /**
     * The date and time of the start come as two separate strings and are never combined here.
     */
    @SerializedName("date_from")
    private String dateFrom;

    @SerializedName("time_from")
    private String timeFrom;

    @SerializedName("subject_name")
    private String subject;

    @SerializedName("room_no")
    private String roomNo;

    public String getExam() {
        return exam;
    }

    public String getDetail_exam_id() {
        return detail_exam_id;
    }

    public int getActive() {
        return active;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getPublish() {
        return publish;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDetail_exam_id(String detail_exam_id) {
        this.detail_exam_id = detail_exam_id;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }
}
