package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of get_timetables.php; the list is null when the key is missing.
 */
public class TimeTableModel {
    /**
     * Null when the key is absent, but an empty list when the server sends [].
     */
    @SerializedName("timetable")
    List<TimetableData> timetableData;

    public List<TimetableData> getTimetableData() {
        return timetableData;
    }

    public void setTimetableData(List<TimetableData> timetableData) {
        this.timetableData = timetableData;
    }
}
