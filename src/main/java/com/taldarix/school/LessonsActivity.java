/*
 * Shows the lessons for one day and the details of a tapped lesson. onCreate builds the views and
 * a LessonAdapter over an empty list, then loads today's lessons through getLessons. The date
 * picker loads a chosen day by the route showDatePickerDialog, then processSelectedDate, then
 * getLessons. getLessons reads the session, class and section ids from shared preferences, which
 * Login writes, and each non-null response replaces the adapter's list. Tapping a row fills the
 * detail panel, points the download button at that lesson's attachment and renders its HTML
 * presentation in the WebView. The close button hides the panel again.
 */
package com.taldarix.school;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.adapters.LessonAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.LessonData;
import com.taldarix.school.data.LessonModel;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.DocumentDownloader;
import com.taldarix.school.utils.Utility;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonsActivity extends AppCompatActivity {

    /**
     * Panel that holds the lesson details. It is made visible by the row-click callback and set to
     * GONE by the close button, so it shows one lesson at a time.
     */
    private ConstraintLayout detailLayout;
    private RecyclerView recyclerView;
    private TextView textViewSubject, textViewDate, textViewLesson, textViewTopic,
            textViewSubTopic, textViewGeneralObjectives , textViewTeachingMethod,
            textViewPreviousKnowledge, textViewComprehensiveQuestions, textViewClass;
    private WebView webView;

    /**
     * Starts as the empty list handed to the adapter. getLessons later points it at each server
     * list and passes that list to the adapter through setNewList.
     */
    List<LessonData>lessonDataList;
    private LessonAdapter lessonAdapter;
    List<TextView> weekTextViews;

    private Button pickDateButton;
    private ImageView close;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);

        // This list has to exist before the adapter is built below, because the adapter is given
        // this instance as its first data.
        lessonDataList = new ArrayList<>();
        weekTextViews = new ArrayList<>();

        close = findViewById(R.id.close);
        detailLayout = findViewById(R.id.detailLayout);
        textViewClass = findViewById(R.id.textViewClass);
        textViewSubject = findViewById(R.id.textViewSubject);
        textViewDate = findViewById(R.id.textViewDate);
        textViewLesson = findViewById(R.id.textViewLesson);
        textViewTopic = findViewById(R.id.textViewTopic);
        textViewSubTopic = findViewById(R.id.textViewSubTopic);
        textViewGeneralObjectives = findViewById(R.id.textViewGeneralObjectives);
        textViewTeachingMethod = findViewById(R.id.textViewTeachingMethod);
        textViewPreviousKnowledge = findViewById(R.id.textViewPreviousKnowledge);
        textViewComprehensiveQuestions = findViewById(R.id.textViewComprehensiveQuestions);
        ImageButton downloadLesson = findViewById(R.id.downloadLesson);

        ImageView backLesson = findViewById(R.id.back_lesson);
        backLesson.setOnClickListener(view -> {
            finish();
        });
        recyclerView = findViewById(R.id.timetable_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Runs on every row tap. It overwrites all detail fields, so nothing from the previously
        // tapped lesson stays on screen.
        lessonAdapter = new LessonAdapter(lessonDataList, lesson -> {
            Log.d("LessonAdapter", "Clicked on lesson: " + lesson.toString());

            detailLayout.setVisibility(View.VISIBLE);
            textViewClass.setText("Class: " +lesson.getCname());
            textViewSubject.setText("Subject: " + lesson.getSubname());
            textViewDate.setText("Date: " + lesson.getDate());
            textViewLesson.setText("Lesson: " + lesson.getLessonname());
            textViewTopic.setText("Topic: " + lesson.getTopicName());
            textViewSubTopic.setText("Sub Topic: " + lesson.getSubTopic());
            textViewGeneralObjectives.setText("General Objectives: " + lesson.getGeneralObjectives());
            textViewTeachingMethod.setText("Teaching Method: " + lesson.getTeachingMethod());
            textViewPreviousKnowledge.setText("Previous Knowledge: " + lesson.getPreviousKnowledge());
            textViewComprehensiveQuestions.setText("Comprehensive Questions: " + lesson.getComprehensiveQuestions());

            // The download button outlives each tap. Every branch below therefore resets its
            // listener, so a lesson without an attachment cannot download the previous lesson's
            // file.
            String attachment = lesson.getAttachment();

            if (attachment == null) {
                Toast.makeText(LessonsActivity.this, "No attachment found..", Toast.LENGTH_SHORT).show();
                // Clearing the listener means a tap on the button does nothing until a lesson with
                // an attachment is chosen.
                downloadLesson.setOnClickListener(null);
            } else {
                // There are three outcomes. On API 33 and up with a non-empty name, the file opens
                // in a browser. Below API 33 with a non-empty name, DocumentDownloader fetches it.
                // An empty name shows a toast on any version.
                downloadLesson.setOnClickListener(v -> {
                    // On Android 13+ the document is opened through the download page in a browser
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !attachment.isEmpty()) {
                        // For example, an attachment "a.pdf" becomes Constants.schoolUrl +
                        // "uploads/syllabus_attachment/a.pdf".
                        String documentUrl = Constants.schoolUrl + "uploads/syllabus_attachment/" + attachment;
                        // Uri.encode also escapes ':' and '/', so the whole document URL travels
                        // as the single value of the pdf query parameter instead of splitting the
                        // download page's URL.
                        String encodedUrl = Constants.schoolUrl + "api/app_api/download.html?pdf=" + Uri.encode(documentUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl)));
                    } else {
                        if (!attachment.isEmpty()) {
                            String pdfUrl = Constants.schoolUrl + "uploads/syllabus_attachment/" + attachment;
                            DocumentDownloader.downloadDocument(LessonsActivity.this, pdfUrl);
                        } else {
                            Toast.makeText(LessonsActivity.this, "No attachment Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            String presentation = lesson.getPresentation();
            // The style block goes before the server's HTML, so it is the first thing in the page.
            // If the presentation is null, Java string concatenation appends the text "null" after
            // the style.
            String cssString = "<style>body { background-color: #D8D6D3D3; font-size: 60px; padding-bottom: 20px }</style>";
            presentation = cssString + presentation;

            // The WebView is looked up and configured again on each tap. This is harmless because
            // the same settings are reapplied before each load.
            webView = findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // With a null base URL, the HTML loads as about:blank, so relative links or images in
            // the presentation have no server to resolve against.
            webView.loadDataWithBaseURL(null, presentation,"text/html", "UTF-8", null);
        });
        recyclerView.setAdapter(lessonAdapter);
        // Gives today's date as a four-digit year, month and day joined by dashes, the same shape
        // the date picker produces for the request.
        LocalDate currentDate = LocalDate.now();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        String formattedDate = currentDate.format(formatter);

        pickDateButton = findViewById(R.id.pickDateButton);
        pickDateButton.setOnClickListener(view -> showDatePickerDialog());

        // Fills the list with today's lessons as soon as the screen opens, before any date is
        // picked.
        getLessons(formattedDate);

        // This only hides the panel. The texts, download listener and WebView content stay until
        // the next row tap replaces them.
        close.setOnClickListener(view -> detailLayout.setVisibility(View.GONE));
    }

    /**
     * Opens the picker on today's date. Calendar.MONTH and DatePickerDialog both count months from
     * zero, so the value passes through unchanged.
     */
    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDayOfMonth) -> {
            Calendar selectedCalendar = Calendar.getInstance();
            // set() changes only the year, month and day. The current time of day stays, but the
            // formatter below keeps only the date part.
            selectedCalendar.set(selectedYear, selectedMonth, selectedDayOfMonth);
            Date selectedDate = selectedCalendar.getTime();
            // Locale.US keeps the digits ASCII and the pattern fixed whatever the device language
            // is, so the server gets the same format as the initial request.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate);
            processSelectedDate(formattedDate);
        }, year, month, dayOfMonth);

        datePickerDialog.show();
    }

    private void processSelectedDate(String date) {
        getLessons(date);
    }

    /**
     * A new ApiSet is created for each request from ApiClient's client. The three ids come from
     * shared preferences that Login fills after sign-in, so this screen needs a completed login to
     * send real values.
     */
    private void getLessons(String date) {

        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);

        apiSet.getLessons(Utility.getSharedPreferences(LessonsActivity.this, Constants.sessionId),
                        Utility.getSharedPreferences(LessonsActivity.this, "classId"),
                        Utility.getSharedPreferences(LessonsActivity.this, "sectionId"),
                        date)
                .enqueue(new Callback<LessonModel>() {

                    @Override
                    public void onResponse(@NonNull Call<LessonModel> call, @NonNull Response<LessonModel> response) {

                        // Retrofit leaves body() null for unsuccessful HTTP responses. Only a
                        // successful, parsed body replaces the list, and otherwise the old rows
                        // stay with a toast.
                        if(response.body() != null){
                            lessonDataList = response.body().getLessonData();
                            lessonAdapter.setNewList(lessonDataList);
                        } else {
                            Toast.makeText(LessonsActivity.this, "No Lessons Found..", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LessonModel> call, @NonNull Throwable t) {
                        Toast.makeText(LessonsActivity.this, "No Lessons Found..", Toast.LENGTH_SHORT).show();
                        Log.d("TAG2", "Api Error");
                    }
                });
    }
}
