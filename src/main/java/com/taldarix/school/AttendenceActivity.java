/*
 * Shows a student's attendance records fetched from the server, lets the user narrow them by month
 * with a spinner, and shows a count of each attendance type for the records on screen. onCreate
 * builds the list and adapter on empty lists, starts the asynchronous fetch, then wires the
 * spinner. When the response arrives the records are sorted by date and the spinner is moved to
 * the current month. Each spinner selection runs filterByMonth, which refills the filtered list,
 * gives it to the adapter and calls setReport.
 */
package com.taldarix.school;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.adapters.AttendanceAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.AttendanceModel;
import com.taldarix.school.data.Attendances;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendenceActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AttendanceAdapter attendanceAdapter;
    /**
     * Holds every record from the last response. onResponse replaces this reference with the
     * server's list, so filterByMonth reads whichever list the field points to when a selection
     * happens.
     */
    List<Attendances> attendanceList;
    /**
     * One list is reused across selections: filterByMonth clears and refills it, then hands it to
     * the adapter, and setReport counts from it.
     */
    List<Attendances> filteredAttendanceList;
    Spinner monthSpinner;
    TextView attendaceReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendence);
        attendanceList = new ArrayList<>();
        filteredAttendanceList = new ArrayList<>();

        ImageView back = findViewById(R.id.back_attendence);
        back.setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.attendence_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        attendanceAdapter = new AttendanceAdapter(attendanceList);
        recyclerView.setAdapter(attendanceAdapter);
        attendaceReport = findViewById(R.id.attendance_report);

        // The call is asynchronous, so the spinner listener below can fire before any records
        // arrive; that selection filters an empty list and the report shows all zeros.
        getAttendence();

        // Get reference to the Spinner
        monthSpinner = findViewById(R.id.monthSpinner);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the months string array, so this relies on the
                // spinner's entries being in that array's order.
                String selectedMonth = getResources().getStringArray(R.array.months)[position];
                filterByMonth(selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    /**
     * Moves the spinner to this month's entry, which makes the selection listener run
     * filterByMonth for it. Calendar.MONTH is zero-based, so adding 1 skips index 0 of the months
     * array. For example March gives 2, and selection 3 is the entry that filterByMonth compares
     * for a date whose MM part is 03.
     */
    private void setSpinnerToCurrentMonth() {
        // Get the current date
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Retrieve the month (0-11, 0 is January, 11 is December)
        int currentMonth = calendar.get(java.util.Calendar.MONTH);

        // Set spinner selection based on the current month
        // Adjusting by adding 1 to match spinner array (starting from 0)
        monthSpinner.setSelection(currentMonth + 1); // currentMonth + 1 to align with the spinner array index
    }
    private void filterByMonth(String selectedMonth) {
        // Clear the filtered list
        filteredAttendanceList.clear();
        // Hide the report TextView
        attendaceReport.setVisibility(View.GONE);

        // The string "All" is the only entry that skips filtering; any other selection must equal
        // months[MM] of a record's date for the record to stay.
        if ("All".equals(selectedMonth)) {
            // If "All" is selected, show all attendance entries
            filteredAttendanceList.addAll(attendanceList);
        } else {
            // Filter attendance entries by the selected month
            for (Attendances attendance : attendanceList) {
                // Extract the month part from the date string (assuming format "yyyy-MM-dd")
                String date = attendance.getDate();
                // Characters 5 and 6 are the month digits of a yyyy-MM-dd string, so a month part
                // of 09 yields 9. A date shorter than seven characters throws
                // StringIndexOutOfBoundsException here, and non-digit text throws
                // NumberFormatException.
                int month = Integer.parseInt(date.substring(5, 7)); // Get "MM" part of the date

                // Check if the month corresponds to the selected month
                if (month >= 1 && month <= 12 && getResources().getStringArray(R.array.months)[month].equals(selectedMonth)) {
                    filteredAttendanceList.add(attendance);
                }
            }
        }

        // Update the adapter with filtered list
        attendanceAdapter.setAttendanceList(filteredAttendanceList);
        // The report is rebuilt from the newly filtered list each time, after the adapter has been
        // given that list.
        setReport();
        attendaceReport.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the filtered records by their type string and writes a one-line summary for Present,
     * Absent, Late and Halfday; any other type string is counted but not shown. For example the
     * types Present, Present and Late give Present: 2, Absent: 0, Late: 1, Halfday: 0.
     */
    private void setReport() {
        Map<String, Integer> tagCountMap = new HashMap<>();
        for (Attendances attendance : filteredAttendanceList) {
            String tag = attendance.getType();
            // getOrDefault needs API level 24 (N). Below that level the loop counts nothing and
            // every total in the report is 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tagCountMap.put(tag, tagCountMap.getOrDefault(tag, 0) + 1);
            }
        }

        // A type missing from the map counts as 0, so the summary always names all four types.
        int presentCount = tagCountMap.containsKey("Present") ? tagCountMap.get("Present") : 0;
        int absentCount = tagCountMap.containsKey("Absent") ? tagCountMap.get("Absent") : 0;
        int lateCount = tagCountMap.containsKey("Late") ? tagCountMap.get("Late") : 0;
        int halfdayCount = tagCountMap.containsKey("Halfday") ? tagCountMap.get("Halfday") : 0;

        StringBuilder sb = new StringBuilder();
        sb.append("Present: ").append(presentCount).append("  ");
        sb.append("Absent: ").append(absentCount).append("  ");
        sb.append("Late: ").append(lateCount).append("  ");
        sb.append("Halfday: ").append(halfdayCount).append("  ");

        attendaceReport.setText(sb.toString());

        // Update the TextView visibility based on count availability
        if (sb.length() > 0) {
            attendaceReport.setVisibility(View.VISIBLE);
        } else {
            attendaceReport.setVisibility(View.GONE);
        }
    }

    private void getAttendence() {
        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
        Call<AttendanceModel> call = apiSet.getAttendence(Utility.getSharedPreferences(this, Constants.lastStudentSessionId));

        call.enqueue(new Callback<AttendanceModel>() {
            @Override
            public void onResponse(Call<AttendanceModel> call, Response<AttendanceModel> response) {
                if (response.body() != null) {
                    // The field now points at the response's list instead of the one created in
                    // onCreate, and the adapter is given this same new list below.
                    attendanceList = response.body().getStudentAttendance();
                    // Newest entries first
                    Collections.sort(attendanceList, new Comparator<Attendances>() {
                        @Override
                        public int compare(Attendances first, Attendances second) {
                            // Dates are compared as text; for zero-padded yyyy-MM-dd strings, text
                            // order matches date order.
                            return first.getDate().compareToIgnoreCase(second.getDate());
                        }
                    });
                    Collections.reverse(attendanceList);
                    attendanceAdapter.setAttendanceList(attendanceList);
                    // Runs only after the sorted list is in place, so the selection it triggers
                    // filters the loaded records.
                    setSpinnerToCurrentMonth();
                }
            }

            @Override
            public void onFailure(Call<AttendanceModel> call, Throwable t) {
                // A failed request only logs; the list stays empty and the screen shows no error.
                Log.d("TAG2", "Api Error");
            }
        });
    }
}
