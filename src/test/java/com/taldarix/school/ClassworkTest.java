/*
 * Robolectric tests that seed server rows through the base class's row helper, log in, start each
 * classwork screen and check what its lists, labels, toasts and started intents show. The helpers
 * at the end build rows for the class, section and session these tests share, and read rows back
 * by laying out a RecyclerView so its holders exist.
 */
package com.taldarix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

/** Attendance, homework, timetable, lessons and exams, each through its own screen. */
public class ClassworkTest extends SchoolTestCase {

    @Test
    public void attendanceFromItsTileOpensOnThisMonthAndRecountsForAnotherMonthOrAll() throws Exception {
        // Day 7 gets type 1 and day d below it gets 7 - d, so days 1..6 hold types 6, 5, 4, 3, 2,
        // 1.
        LocalDate now = LocalDate.now(), last = now.minusMonths(1);
        // Types 6..1 on days 1..6 of this month, one more Present on day 7, and two rows last month.
        for (int d = 1; d <= 7; d++) {
            attendance(now.withDayOfMonth(d), d == 7 ? 1 : 7 - d);
        }
        attendance(last.withDayOfMonth(15), 4);
        attendance(last.withDayOfMonth(16), 3);
        logIn();
        Activity dashboard = start(NewDashboard.class);
        item(dashboard, R.id.recyclerview, 1).performClick();
        Activity screen = startNext(dashboard);
        assertEquals(AttendenceActivity.class, screen.getClass());

        // Present counts type 1 on days 6 and 7, Absent type 4, Late only type 3 and Halfday type
        // 6; types 2 and 5 add to no total.
        assertEquals("Present: 2  Absent: 1  Late: 1  Halfday: 1", report(screen));
        // Rows run newest first, day 7 down to day 1, so position i is day 7 - i.
        String[] labels = {"Present", "Present", "Late With Excuse", "Late", "Absent", "Holiday", "Half Day"};
        assertEquals(labels.length, count(screen, R.id.attendence_rv));
        for (int i = 0; i < labels.length; i++) {
            View row = item(screen, R.id.attendence_rv, i);
            assertEquals(now.withDayOfMonth(7 - i).toString(), text(row, R.id.textViewDate));
            assertEquals(labels[i], text(row, R.id.textViewAttendanceTypeId));
        }
        // Present rows are expected green, Late With Excuse black and Absent red.
        assertEquals(color(R.color.green), typeColor(screen, 0));
        assertEquals(color(R.color.black), typeColor(screen, 2));
        assertEquals(color(R.color.red), typeColor(screen, 4));

        Spinner months = screen.findViewById(R.id.monthSpinner);
        // The spinner's position is the month number, with position 0 meaning all months, as the
        // later setSelection(0) shows; last month holds one Absent (type 4) and one Late (type 3).
        months.setSelection(last.getMonthValue());
        settle();
        assertEquals("Present: 0  Absent: 1  Late: 1  Halfday: 0", report(screen));
        assertEquals(2, count(screen, R.id.attendence_rv));
        // Newest first, so day 16 comes before day 15.
        assertEquals(last.withDayOfMonth(16).toString(), text(item(screen, R.id.attendence_rv, 0), R.id.textViewDate));

        months.setSelection(0);
        settle();
        // All months add last month's two rows to this month's seven: 9 rows, with Absent and Late
        // each rising from 1 to 2.
        assertEquals("Present: 2  Absent: 2  Late: 2  Halfday: 1", report(screen));
        assertEquals(9, count(screen, R.id.attendence_rv));
    }

    @Test
    public void homeworkShowsWhatIsStillDueNewestFirstAndOpensItsDocument() throws Exception {
        // Entry 1 is due in two days with a document, entry 2 is set and due today, entry 3 was
        // due yesterday.
        homework("1", day(-1), day(2), "fractions-worksheet.pdf");
        homework("2", day(0), day(0), "");
        homework("3", day(-3), day(-1), "");
        logIn();
        Activity screen = start(HomeworkActivity.class);

        // The saved count is 3, the number of entries fetched, although only 2 are listed.
        assertEquals("3", Utility.getSharedPreferences(context, Constants.prevHomeworkCount));
        // Entry 3 is past its submit date and is left out; entry 2 comes first because its
        // homework date, today, is newer than entry 1's.
        assertEquals(2, count(screen, R.id.homework_rv));
        View dueToday = item(screen, R.id.homework_rv, 0), withDocument = item(screen, R.id.homework_rv, 1);
        assertEquals("Homework Date: " + day(0), text(dueToday, R.id.text_homework_date));
        // An empty document name hides the download button.
        assertEquals(View.GONE, dueToday.findViewById(R.id.btn_document).getVisibility());
        assertEquals("Submit Date: " + day(2), text(withDocument, R.id.text_submit_date));
        assertEquals("Mathematics", text(withDocument, R.id.text_subject_name));
        assertEquals("Download fractions-worksheet.pdf", text(withDocument, R.id.btn_document));

        withDocument.findViewById(R.id.btn_document).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer page gets the document's full URL under uploads/homework, encoded, as its pdf
        // parameter.
        assertEquals(Constants.schoolUrl + "api/app_api/download.html?pdf="
                + Uri.encode(Constants.schoolUrl + "uploads/homework/fractions-worksheet.pdf"), view.getDataString());
    }

    @Test
    public void timetableOpensOnTodayInTimeOrderAndShowsAnotherDayWhenTapped() {
        String today = weekday(0), tomorrow = weekday(1);
        // Rows go in out of order; 1:30 PM must follow 10:15 AM, so the order is by clock time,
        // not by text.
        timetable(today, "1:30 PM", "101");
        timetable(today, "9:00 AM", "102");
        timetable(tomorrow, "11:00 AM", "201");
        timetable(today, "10:15 AM", "103");
        logIn();
        Activity screen = start(TimeTableActivity.class);

        assertEquals(3, count(screen, R.id.timetable_rv));
        String[] times = {"9:00 AM", "10:15 AM", "1:30 PM"};
        for (int i = 0; i < times.length; i++) {
            View row = item(screen, R.id.timetable_rv, i);
            assertEquals(today, text(row, R.id.dayTextView));
            assertEquals(times[i], text(row, R.id.timeFromTextView));
        }

        // Tapping tomorrow's label switches the list to that day's single row.
        TextView label = dayLabel(screen, tomorrow);
        label.performClick();
        assertEquals(1, count(screen, R.id.timetable_rv));
        View row = item(screen, R.id.timetable_rv, 0);
        assertEquals("Room No: 201", text(row, R.id.roomNoTextView));
        assertEquals("Subject: Mathematics", text(row, R.id.subjectTextView));
        // The picked day's label turns blue while the others, today's included, are black.
        assertEquals(Color.BLUE, label.getCurrentTextColor());
        assertEquals(color(R.color.black), dayLabel(screen, today).getCurrentTextColor());
    }

    @Test
    public void lessonsShowTodayOpenTheDetailPanelAndLoadAPickedDate() {
        // Today's lesson has an attachment; the one two days earlier has none.
        lesson(day(0), "Fractions", "09:00", "plan.pdf");
        lesson(day(-2), "Decimals", "11:00", null);
        logIn();
        Activity screen = start(LessonsActivity.class);
        View panel = screen.findViewById(R.id.detailLayout);

        // Only today's lesson shows at first.
        assertEquals(1, count(screen, R.id.timetable_rv));
        View row = item(screen, R.id.timetable_rv, 0);
        assertEquals("Subject: Mathematics", text(row, R.id.subjectTextView));
        row.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Class: Class 6", text(panel, R.id.textViewClass));
        assertEquals("Lesson: Fractions", text(panel, R.id.textViewLesson));
        assertEquals("Topic: Fractions topic", text(panel, R.id.textViewTopic));
        assertEquals("Date: " + day(0), text(panel, R.id.textViewDate));
        WebView web = screen.findViewById(R.id.webView);
        // The web view is loaded with data ending in the lesson's presentation HTML.
        assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<p>Fractions slides</p>"));
        screen.findViewById(R.id.downloadLesson).performClick();
        assertEquals(Constants.schoolUrl + "api/app_api/download.html?pdf="
                        + Uri.encode(Constants.schoolUrl + "uploads/syllabus_attachment/plan.pdf"),
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        screen.findViewById(R.id.pickDateButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate earlier = LocalDate.now().minusDays(2);
        // DatePickerDialog months are zero-based, hence the minus one.
        picker.updateDate(earlier.getYear(), earlier.getMonthValue() - 1, earlier.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Loading the picked date is awaited until the first row shows the 11:00 lesson.
        waitFor(() -> "11:00".equals(text(item(screen, R.id.timetable_rv, 0), R.id.timeFromTextView)));
        item(screen, R.id.timetable_rv, 0).performClick();
        assertEquals("Lesson: Decimals", text(panel, R.id.textViewLesson));
        // Opening a lesson with no attachment is expected to leave this toast.
        assertEquals("No attachment found..", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clearNextStartedActivities();
        // With no attachment the download button starts nothing.
        screen.findViewById(R.id.downloadLesson).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void examsListTheStudentsExamsAndOpenTheirSchedule() throws Exception {
        // Exam 7 is active and published; exam_students links it to student 101 in session 402,
        // and exam_subjects gives its one paper.
        row("exams", "id", "7", "exam", "Mid Term", "is_active", "1", "is_publish", "1");
        row("exam_students", "id", "1", "exam_group_class_batch_exam_id", "7", "student_id", "101", "student_session_id", "402");
        row("exam_subjects", "exam_group_class_batch_exams_id", "7", "subject_id", "1", "date_from", day(3),
                "time_from", "10:00:00", "room_no", "12");
        logIn();
        Activity exams = start(ExamNameActivity.class);

        assertEquals(1, count(exams, R.id.recyclerViewExamName));
        View row = item(exams, R.id.recyclerViewExamName, 0);
        assertEquals("Mid Term", text(row, R.id.examNameTv));
        row.findViewById(R.id.examNameTv).performClick();
        Activity detail = startNext(exams);

        assertEquals("Mid Term", ((TextView) detail.findViewById(R.id.exam_tv)).getText().toString());
        assertEquals(1, count(detail, R.id.recyclerViewExam));
        View paper = item(detail, R.id.recyclerViewExam, 0);
        assertEquals("Subject : Mathematics", text(paper, R.id.subjectTV));
        assertEquals("Room No : 12", text(paper, R.id.roomTV));
        assertEquals("Date : " + day(3), text(paper, R.id.dateTV));
        // The time is shown as stored, seconds included.
        assertEquals("Time : 10:00:00", text(paper, R.id.timeTV));
    }

    @Test
    public void screensWithNothingToShowSayNoData() {
        // This homework row is for section 2 and the exam link below is for student 102 in session
        // 403, unlike the rows the other tests rely on, so no screen finds anything to list.
        row("homework", "class_id", "6", "section_id", "2", "session_id", "21", "subject_id", "1",
                "homework_date", day(0), "submit_date", day(2), "document", "");
        row("exam_students", "id", "1", "exam_group_class_batch_exam_id", "7", "student_id", "102", "student_session_id", "403");
        logIn();

        Activity homework = start(HomeworkActivity.class);
        assertEquals(View.VISIBLE, homework.findViewById(R.id.noDataHW).getVisibility());
        assertEquals("No HomeWork Found", ShadowToast.getTextOfLatestToast());

        // No timetable rows are seeded, so its no-data view shows.
        assertEquals(View.VISIBLE, start(TimeTableActivity.class).findViewById(R.id.noDataTT).getVisibility());

        Activity exams = start(ExamNameActivity.class);
        assertEquals(View.VISIBLE, exams.findViewById(R.id.noDataEN).getVisibility());
        assertEquals("No Exam Found..", ShadowToast.getTextOfLatestToast());
    }

    // ---- rows and views ----

    private void attendance(LocalDate date, int type) {
        // Every attendance row uses student session 402, the same session as the exam link the
        // exams test expects to match.
        row("attendance", "student_session_id", "402", "date", date.toString(), "attendence_type_id", String.valueOf(type));
    }

    private void homework(String id, String date, String submit, String document) {
        // All homework shares class 6, section 1, session 21 and subject 1, which the tests expect
        // to show as Mathematics.
        row("homework", "id", id, "class_id", "6", "section_id", "1", "session_id", "21", "subject_id", "1",
                "homework_date", date, "submit_date", submit, "document", document, "description", "<p>Task " + id + "</p>");
    }

    private void timetable(String day, String from, String room) {
        row("timetable", "class_id", "6", "section_id", "1", "session_id", "21", "subject_id", "1",
                "day", day, "time_from", from, "time_to", "", "room_no", room);
    }

    private void lesson(String date, String name, String from, String attachment) {
        JsonObject lesson = row("lessons", "session_id", "21", "class_id", "6", "section_id", "1", "subject_id", "1",
                "date", date, "lessonname", name, "topic_name", name + " topic",
                "presentation", "<p>" + name + " slides</p>", "time_from", from, "time_to", "");
        // The key is left out entirely when there is no attachment, rather than set to null or
        // empty.
        if (attachment != null) {
            lesson.addProperty("attachment", attachment);
        }
    }

    private static String weekday(int days) {
        // Full English day names in Locale.US, so they match the day labels' text.
        return LocalDate.now().plusDays(days).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
    }

    private static TextView dayLabel(Activity screen, String day) {
        int[] ids = {R.id.textViewMonday, R.id.textViewTuesday, R.id.textViewWednesday, R.id.textViewThursday,
                R.id.textViewFriday, R.id.textViewSaturday, R.id.textViewSunday};
        for (int id : ids) {
            TextView label = screen.findViewById(id);
            if (label.getText().toString().equals(day)) {
                return label;
            }
        }
        // Fails the test when no label carries the day's name.
        throw new AssertionError("no label " + day);
    }

    private static String report(Activity screen) {
        TextView report = screen.findViewById(R.id.attendance_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        // Also fails unless the report is visible; trimming drops surrounding spaces before the
        // text is compared.
        return report.getText().toString().trim();
    }

    private static int typeColor(Activity screen, int position) {
        return ((TextView) item(screen, R.id.attendence_rv, position).findViewById(R.id.textViewAttendanceTypeId))
                .getCurrentTextColor();
    }

    private int color(int id) {
        return ContextCompat.getColor(context, id);
    }

    private static int count(Activity screen, int recyclerView) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(recyclerView)).getAdapter();
        // A list with no adapter set counts as 0 rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at a position, laid out as on a tall screen. */
    private static View item(Activity screen, int recyclerView, int position) {
        RecyclerView rv = screen.findViewById(recyclerView);
        // Measures and lays out at 1000 by 4000 pixels so every row these tests check has a bound
        // holder; a position outside the laid-out area would have none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Fails with the position when the row has no holder.
        assertEquals("no row " + position, true, holder != null);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
