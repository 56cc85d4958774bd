/*
 * Holds one timetable slot read by Gson: start and end times, class, subject, room and day, all as
 * strings. It also gives the start time in 24-hour form through TimeConverter.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class TimetableData {
    @SerializedName("time_to")
    private String timeTo;

    @SerializedName("time_from")
    private String timeFrom;

    /**
     * The JSON key "class" needs a different field name because class is a Java keyword.
     */
    @SerializedName("class")
    private String classInfo;

    @SerializedName("subject")
    private String subject;

    @SerializedName("room_no")
    private String roomNo;

    @SerializedName("day")
    private String day;

    private String time24hour;

    // Derived from timeFrom on every call, so it is never deserialized
    public String getTime24hour() {
        // The result is null when timeFrom can't be parsed, and timeTo has no 24-hour counterpart
        // here; for example, "12:15 PM" yields "12:15" and "12:15 AM" yields "00:15".
        return time24hour = TimeConverter.convertTo24HourFormat(timeFrom);
    }



    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
