package com.taldarix.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.stubs.SchoolServer;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app's screens against the school server stand-in on 127.0.0.1:
 * a small school with one student account (student / secret), to which each test adds its rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTestCase {

    /**
     * Gson's JsonParser reads this leniently, so single quotes are accepted. Each empty table is
     * here so a test can add rows to it. The ids link up: user 101, student_session 402 in session
     * 21, and class 6 with section 1 through class_sections 11.
     */
    protected static final String SCHOOL = "{"
            + "'settings': {'name': 'Test School', 'address': '1 Main Road', 'phone': '0100', 'mobile': '0200',"
            + " 'email': 'office@school.test', 'website': 'https://school.test', 'description': 'Fees',"
            + " 'session_id': '21', 'online_payment': 'true', 'payment_key': 'key_test'},"
            + "'sessions': [{'id': '21', 'session': '2026-27'}],"
            + "'classes': [{'id': '6', 'class': 'Class 6'}],"
            + "'sections': [{'id': '1', 'section': 'A'}],"
            + "'class_sections': [{'id': '11', 'class_id': '6', 'section_id': '1'}],"
            + "'subjects': [{'id': '1', 'name': 'Mathematics', 'code': 'MATH'}],"
            + "'users': [{'id': '1', 'user_id': '101', 'username': 'student', 'password': 'secret', 'role': 'student'}],"
            + "'students': [{'id': '101', 'admission_no': 'A-101', 'firstname': 'Asha', 'lastname': 'Rao',"
            + " 'image': 'uploads/student_images/101.jpg', 'father_name': 'Ravi Rao', 'mother_name': 'Mina Rao',"
            + " 'guardian_name': 'Ravi Rao', 'guardian_relation': 'Father', 'guardian_occupation': ''}],"
            + "'student_session': [{'id': '402', 'session_id': '21', 'student_id': '101', 'class_id': '6', 'section_id': '1'}],"
            + "'attendance_types': [{'id': '1', 'type': 'Present'}, {'id': '2', 'type': 'Late With Excuse'},"
            + " {'id': '3', 'type': 'Late'}, {'id': '4', 'type': 'Absent'}, {'id': '5', 'type': 'Holiday'}, {'id': '6', 'type': 'Halfday'}],"
            + "'notices': [], 'homework': [], 'timetable': [], 'lessons': [], 'attendance': [], 'exams': [],"
            + " 'exam_students': [], 'exam_subjects': [], 'contents': [], 'fee_groups': [], 'fee_groups_feetype': [],"
            + " 'student_fees_master': [], 'student_fees_deposite': [], 'miscellaneous': [], 'transport_routes': [],"
            + " 'vehicle_routes': [], 'vehicles': [], 'hostel_rooms': []"
            + "}";

    protected SchoolServer server;
    protected Context context;

    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        // Android installs the manifest's content providers before the app runs; Robolectric needs asking.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        // Each test gets a fresh server with only SCHOOL's rows, so rows never pass from one test
        // to the next.
        server = SchoolServer.start(new JsonParser().parse(SCHOOL).getAsJsonObject());
        // Set for every test, because some tests point schoolUrl elsewhere.
        Constants.schoolUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Adds a row to a table: row("homework", "class_id", "6", "date", "2026-01-01", ...). */
    protected JsonObject row(String table, String... keysAndValues) {
        JsonObject row = new JsonObject();
        // Arguments go in key, value pairs. An odd count throws on the last key, and every value
        // is stored as a string.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        JsonArray rows = server.tables().getAsJsonArray(table);
        // A table absent from SCHOOL is created on its first row.
        if (rows == null) {
            rows = new JsonArray();
            server.tables().add(table, rows);
        }
        rows.add(row);
        return row;
    }

    /** Today plus days, as yyyy-MM-dd. */
    protected static String day(int days) {
        // Relative dates keep "by today" rules true on any run. LocalDate.toString gives ISO
        // yyyy-MM-dd, for example 2026-01-01.
        return LocalDate.now().plusDays(days).toString();
    }

    /** Runs the main looper until the condition holds; answers come from the server on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // 200 rounds of 25 ms give an answer about 5 s before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        // A final check, so a timeout fails with a message.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Runs the main looper for a while, letting every pending answer arrive. */
    protected static void settle() {
        // A fixed wait of 10 × 25 ms = 250 ms, for taps whose effect has no single condition to
        // wait on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // A last idle runs answers that arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** Logs in through the login screen and waits until the class section is saved. */
    protected void logIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username_login)).setText("student");
        ((EditText) login.findViewById(R.id.et_password_login)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // The class section id is what the login tests wait for before the saved login data is
        // used.
        waitFor(() -> !Utility.getSharedPreferences(context, Constants.classSectionDataId).isEmpty());
    }

    /** Starts an activity as Android would for this intent, through its whole start. */
    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() runs create through resume; settle() then lets the screen's first requests
        // answer.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(context, activity));
    }

    /** Starts the activity that the given one asked Android to start last. */
    @SuppressWarnings("unchecked")
    protected static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        // The started intent is passed on, so its extras reach the new activity as Android would
        // deliver them.
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Starts the dashboard and forgets what it started itself (its permission request). */
    protected NewDashboard dashboard() {
        NewDashboard dashboard = start(NewDashboard.class);
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }

    /** Opens the screen behind an item of the dashboard's drawer, as a user does. */
    protected Activity fromDrawer(int item) throws ClassNotFoundException {
        Activity dashboard = dashboard();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return startNext(dashboard);
    }
}
