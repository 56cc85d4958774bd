/*
 * Displays attendance records as rows and keeps a count of each attendance type alongside them.
 * Each row shows the session id, the date, and a type label coloured by the numeric type id. The
 * counts in attendanceTypeCountMap are rebuilt from the whole list in the constructor and again in
 * setAttendanceList, so they track the list being shown. Callers read the counts through
 * getAttendanceTypeCountMap.
 */
package com.taldarix.school.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.Attendances;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder> {
    private List<Attendances> attendanceList;
    /**
     * Keys are type labels, not ids; each value is the number of records with that label in the
     * full list.
     */
    private Map<String, Integer> attendanceTypeCountMap;
    public AttendanceAdapter(List<Attendances> attendanceList) {
        this.attendanceList = attendanceList;
        attendanceTypeCountMap = new HashMap<>();
        calculateAttendanceTypeCounts();
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_rv_item, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {
        Attendances attendances = attendanceList.get(position);

        holder.textViewId.setText(attendances.getStudentSessionId());
        holder.textViewDate.setText(attendances.getDate());
        holder.textViewAttendanceTypeId.setText(attendances.getAttendenceTypeId());

        String attendanceTypeId = attendances.getAttendenceTypeId();
        int textColor;
        String attendanceTypeText;
        // Ids "1" to "6" get a label. Present is green, Absent is red, and every other type is
        // black; an unrecognised id shows a blank label.
        switch (attendanceTypeId) {
            case "1":
                textColor = R.color.green;
                attendanceTypeText = "Present";
                break;
            case "2":
                textColor = R.color.black;
                attendanceTypeText = "Late With Excuse";
                break;
            case "3":
                textColor = R.color.black;
                attendanceTypeText = "Late";
                break;
            case "4":
                textColor = R.color.red;
                attendanceTypeText = "Absent";
                break;
            case "5":
                textColor = R.color.black;
                attendanceTypeText = "Holiday";
                break;
            case "6":
                textColor = R.color.black;
                attendanceTypeText = "Half Day";
                break;
            default:
                textColor = R.color.black;
                attendanceTypeText = "";
                break;
        }
        // Overwrites the raw id set above, so the row ends up showing the label instead.
        holder.textViewAttendanceTypeId.setText(attendanceTypeText);
        holder.textViewAttendanceTypeId.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), textColor));
    }

    /**
     * Clears the map first so that a recount after setAttendanceList does not add to old totals.
     * For ids "1", "1", "4" the map becomes Present=2, Absent=1.
     */
    private void calculateAttendanceTypeCounts() {
        attendanceTypeCountMap.clear();
        for (Attendances attendances : attendanceList) {
            String attendanceTypeText = getAttendanceTypeText(attendances.getAttendenceTypeId());
            if (attendanceTypeCountMap.containsKey(attendanceTypeText)) {
                int count = attendanceTypeCountMap.get(attendanceTypeText);
                attendanceTypeCountMap.put(attendanceTypeText, count + 1);
            } else {
                attendanceTypeCountMap.put(attendanceTypeText, 1);
            }
        }
    }

    /**
     * Uses the same id-to-label table as onBindViewHolder, except that unrecognised ids are
     * counted under "Unknown" here while the row shows a blank label.
     */
    private String getAttendanceTypeText(String attendanceTypeId) {
        switch (attendanceTypeId) {
            case "1":
                return "Present";
            case "2":
                return "Late With Excuse";
            case "3":
                return "Late";
            case "4":
                return "Absent";
            case "5":
                return "Holiday";
            case "6":
                return "Half Day";
            default:
                return "Unknown";
        }
    }

    /**
     * Recounts before notifying, so a caller reading the counts right after this call sees values
     * for the new list.
     */
    public void setAttendanceList(List<Attendances> attendanceList) {
        this.attendanceList = attendanceList;
        calculateAttendanceTypeCounts();
        notifyDataSetChanged();
    }

    public static class AttendanceViewHolder extends RecyclerView.ViewHolder {
        TextView textViewId;
        TextView textViewDate;
        TextView textViewAttendanceTypeId;

        public AttendanceViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewId = itemView.findViewById(R.id.textViewId);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            textViewAttendanceTypeId = itemView.findViewById(R.id.textViewAttendanceTypeId);
        }
    }

    @Override
    public int getItemCount() {
        return attendanceList.size();
    }

    /**
     * Returns the adapter's own map, which is cleared and refilled on each setAttendanceList, so a
     * held reference changes along with it.
     */
    public Map<String, Integer> getAttendanceTypeCountMap() {
        return attendanceTypeCountMap;
    }
}
