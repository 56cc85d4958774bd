/*
 * Shows a class timetable one weekday at a time. onCreate wires the list, the back button and
 * seven day labels, then getTimeTable fetches every entry for the class, section and session held
 * in shared preferences. When the response arrives, its list replaces timetableDataList, is sorted
 * by time and is filtered down to today's day. Later clicks on a day label filter that same full
 * list again and recolour the labels. The adapter only ever holds a filtered list, while
 * timetableDataList keeps the whole week so that each day switch starts from all entries.
 */
package com.taldarix.school;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldarix.school.adapters.TimetableAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.TimeTableModel;
import com.taldarix.school.data.TimetableData;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView noData;
    private TimetableAdapter timetableAdapter;
    /**
     * Full, unfiltered timetable. It starts empty and is replaced by the list from the response,
     * so a day selected before the response arrives finds nothing.
     */
    List<TimetableData> timetableDataList;
    /**
     * Day labels in Monday-to-Sunday order, used to reset every label's colour before one is
     * highlighted.
     */
    List<TextView> weekTextViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);

        noData=findViewById(R.id.noDataTT);
        timetableDataList = new ArrayList<>(); // Initialize the timetableDataList
        weekTextViews = new ArrayList<>(); // Initialize the weekTextViews list

        ImageView backBt = findViewById(R.id.back_timetable);
        backBt.setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.timetable_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with this same empty list object. After the response the field points
        // to a new list, and the adapter sees data only through setNewList.
        timetableAdapter = new TimetableAdapter(timetableDataList);
        recyclerView.setAdapter(timetableAdapter);

        // The request runs asynchronously and Retrofit delivers its callback after onCreate has
        // returned, so the day labels set up below exist before any results are shown.
        getTimeTable();

        TextView weekMon = findViewById(R.id.textViewMonday);
        TextView weekTue = findViewById(R.id.textViewTuesday);
        TextView weekWed = findViewById(R.id.textViewWednesday);
        TextView weekThu = findViewById(R.id.textViewThursday);
        TextView weekFri = findViewById(R.id.textViewFriday);
        TextView weekSat = findViewById(R.id.textViewSaturday);
        TextView weekSun = findViewById(R.id.textViewSunday);

        // Add the text views to the list
        weekTextViews.add(weekMon);
        weekTextViews.add(weekTue);
        weekTextViews.add(weekWed);
        weekTextViews.add(weekThu);
        weekTextViews.add(weekFri);
        weekTextViews.add(weekSat);
        weekTextViews.add(weekSun);


        // Each label passes an English day name, which must match an entry's day text apart from
        // case and surrounding spaces.
        weekMon.setOnClickListener(v -> {
            onDaySelected("Monday");
            setSelectedDayTextView(weekMon);
        });
        weekTue.setOnClickListener(v -> {
            onDaySelected("Tuesday");
            setSelectedDayTextView(weekTue);
        });
        weekWed.setOnClickListener(v -> {
            onDaySelected("Wednesday");
            setSelectedDayTextView(weekWed);
        });
        weekThu.setOnClickListener(v -> {
            onDaySelected("Thursday");
            setSelectedDayTextView(weekThu);
        });
        weekFri.setOnClickListener(v -> {
            onDaySelected("Friday");
            setSelectedDayTextView(weekFri);
        });
        weekSat.setOnClickListener(v -> {
            onDaySelected("Saturday");
            setSelectedDayTextView(weekSat);
        });
        weekSun.setOnClickListener(v -> {
            onDaySelected("Sunday");
            setSelectedDayTextView(weekSun);
        });
    }

    /**
     * Resets all seven labels to black first, so only one label stays blue at a time.
     */
    private void setSelectedDayTextView(TextView selectedDayTextView) {
        // Reset the color of all day text views to default
        for (TextView textView : weekTextViews) {
            textView.setTextColor(getResources().getColor(R.color.black));
        }

        // Set the color of the selected day text view to blue
        selectedDayTextView.setTextColor(Color.BLUE);
    }

    /**
     * Builds a new list rather than filtering in place, so timetableDataList keeps all days for
     * the next selection. When nothing matches, the adapter is given an empty list.
     */
    private void onDaySelected(String day) {
        // Check if timetableDataList is not null
        if (timetableDataList != null) {
            // Filter the timetableDataList based on the selected day
            List<TimetableData> filteredList = new ArrayList<>();
            for (TimetableData timetableData : timetableDataList) {
                // Trimmed, case-insensitive match: an entry whose day is " monday" is kept when
                // "Monday" is selected.
                if (timetableData.getDay().trim().equalsIgnoreCase(day.trim())) {
                    filteredList.add(timetableData);
                }
            }
            // Update the adapter with the filtered list
            timetableAdapter.setNewList(filteredList);

            Log.d("smartschool_tag", "onDaySelected: List " + filteredList);

        } else {
            // Handle the case when the timetableDataList is null
            Toast.makeText(this, "No TimeTable Found..", Toast.LENGTH_SHORT).show();
            Log.e("smartschool_tag", "Timetable data list is null");
        }
    }


    private TextView getTextViewFromDay(String day) {
        // Find the TextView with the given day string
        for (TextView textView : weekTextViews) {
            if (textView.getText().equals(day)) {
                return textView;
            }
        }

        // If the TextView is not found, return the default TextView
        return weekTextViews.get(0);


    }

    private void getTimeTable() {

        // The class and section ids are read under literal keys and the session id under a key
        // from Constants; each is passed unchanged to the request.
        String classId = Utility.getSharedPreferences(TimeTableActivity.this, "classId");
        String sectionId = Utility.getSharedPreferences(getApplicationContext(),"sectionId");
        String sessionId = Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId);

        Call<TimeTableModel> call = ApiClient.getClient().create(ApiSet.class).getTimeTable(classId,sectionId,sessionId);


        call.enqueue(new Callback<TimeTableModel>() {
            @Override
            public void onResponse(@NonNull Call<TimeTableModel> call, @NonNull Response<TimeTableModel> response) {
                Log.d("smartschool_tag", " " + new Gson().toJson(response.body()));
                // The body is logged before this check, so a null body is logged as "null".
                if (response.isSuccessful() && response.body() != null) {

                    timetableDataList = response.body().getTimetableData();

                    // Only a non-empty list is sorted and shown; a null or empty list goes to the
                    // empty-state branch.
                    if (timetableDataList != null && !timetableDataList.isEmpty()) {
                        // Sort the timetableDataList based on the 24-hour time string
                        Collections.sort(timetableDataList, new Comparator<TimetableData>() {
                            @Override
                            public int compare(TimetableData data1, TimetableData data2) {
                                Log.d("smartschool_tag", "time format test " + data1.getTime24hour() + " " + data2.getTime24hour());
                                // Times are compared as text, so the order matches the clock only
                                // when all times share one fixed-width form. For example, "09:30"
                                // sorts before "10:00", but "9:30" would sort after "10:00"
                                // because '9' is greater than '1'.
                                return data1.getTime24hour().compareToIgnoreCase(data2.getTime24hour());
                            }
                        });

                        // Get the current day of the week
                        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                        // Convert the integer day of the week to the corresponding day string
                        String selectedDay = getDayOfWeekString(dayOfWeek);

                        // Call the onDaySelected method with the selectedDay variable
                        onDaySelected(selectedDay);
                    } else {
                        // The empty-state view is shown when the body has no or an empty list;
                        // the response-failure branch does not show it.
                        noData.setVisibility(View.VISIBLE);
                        Toast.makeText(TimeTableActivity.this, "No TimeTable Found..", Toast.LENGTH_SHORT).show();
                        Log.e("smartschool_tag", "Timetable data list is null");
                    }
                } else {
                    // An unsuccessful status or an empty body only shows a toast; the list and the
                    // adapter keep their previous contents.
                    Toast.makeText(TimeTableActivity.this, "No TimeTable Found..", Toast.LENGTH_SHORT).show();
                    Log.e("smartschool_tag", "Response unsuccessful or body is null");
                }
            }

            @Override
            public void onFailure(Call<TimeTableModel> call, Throwable t) {
                // Covers a network or conversion failure; apart from the toast, nothing on screen
                // changes.
                Toast.makeText(TimeTableActivity.this, "No TimeTable Found..", Toast.LENGTH_SHORT).show();
                Log.d("TAG2", "Api Error");
            }
        });
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is 7, to the names the day labels
     * use; for example, 2 gives "Monday". The selection made on load filters the list only and
     * turns no label blue.
     */
    private String getDayOfWeekString(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
            default:
                // Not reached for values from Calendar. An empty name would match only entries
                // whose trimmed day is empty.
                return "";
        }
    }
}
