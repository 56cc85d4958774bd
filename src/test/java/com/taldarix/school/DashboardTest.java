/*
 * Robolectric tests of the student dashboard and the screens it opens. They cover the student data
 * shown, the tiles, the drawer, login gating, the refresh of settings and student on start, the
 * notice and homework badges, bus tracking and the profile screen. Each test seeds rows in the
 * server's tables, logs in, starts the dashboard and checks its views, toasts and the intents it
 * starts. Before each test Picasso's shared instance is replaced by one that records every
 * requested image URL in photos; after the test that instance is removed and shut down. Most
 * helpers pop intents from the activity's shadow, so each check sees only what was started since
 * the previous one.
 */
package com.taldarix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.students.NotificationList;
import com.taldarix.school.students.StudentFeesActivity;
import com.taldarix.school.students.StudentProfileDetailsNew;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DashboardTest extends SchoolTestCase {

    /**
     * Package the dashboard targets when it opens a geo location; the bus-tracking tests register
     * an activity under it and check the intent's package against it.
     */
    private static final String MAPS = "com.google.android.apps.maps";

    /** The image URLs Picasso was asked to load. */
    private final List<String> photos = new ArrayList<>();

    /**
     * Replaces Picasso's singleton before any activity starts, so every image the screens load
     * passes through this transformer. The transformer adds the request's URI to photos and
     * returns the request unchanged.
     */
    @Before
    public void recordPicasso() throws Exception {
        // A static field is set through reflection with null as the target object.
        picasso().set(null, new Picasso.Builder(context).requestTransformer(request -> {
            photos.add(request.uri.toString());
            return request;
        }).build());
    }

    /**
     * The recorder is fetched before the field is cleared, because Picasso.get() on an empty
     * singleton builds a fresh default instance. Shutting the recorder down keeps its threads out
     * of the next test.
     */
    @After
    public void forgetPicasso() throws Exception {
        Picasso recorder = Picasso.get();
        picasso().set(null, null);
        recorder.shutdown();
    }

    /**
     * Picasso has no setter for its shared instance, so its private static field is reached by
     * name. If that field is renamed, this throws NoSuchFieldException and every test fails at
     * setup.
     */
    private static Field picasso() throws NoSuchFieldException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        return singleton;
    }

    @Test
    public void dashboardShowsTheStudentAndItsTilesOpenTheirScreens() {
        logIn();
        NewDashboard dashboard = dashboard();

        // Header and drawer texts come from the logged-in student's data, and the version label
        // comes from the version name saved at login.
        assertEquals("Asha", text(dashboard, R.id.name));
        assertEquals("Admission No: A-101", text(dashboard, R.id.admissionno));
        assertEquals("Class: Class 6 - A", text(dashboard, R.id.classdata));
        assertEquals("Asha Rao", text(dashboard, R.id.drawer_userName));
        assertEquals("Class 6 A", text(dashboard, R.id.drawer_userClass));
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        assertEquals("1.0", pref(Constants.app_ver)); // the manifest's versionName, saved at login
        assertEquals("Version on 1.0", ((TextView) nav.getMenu().findItem(R.id.nav_log_version).getActionView()
                .findViewById(R.id.version_name)).getText().toString());
        // photos is passed as the failure message, so a mismatch prints every URL that was
        // actually requested; the expected URL is the server base joined with the student image
        // path.
        assertTrue(photos.toString(), photos.contains(server.url() + "uploads/student_images/101.jpg"));

        // names and screens are parallel arrays in tile order; index i pairs a tile label with the
        // activity its click must start.
        String[] names = {"Fees", "Attendance", "Homework", "Notice Board", "Download Center", "Time Table", "Lessons", "Exam Schedule"};
        Class<?>[] screens = {StudentFeesActivity.class, AttendenceActivity.class, HomeworkActivity.class, NotificationList.class,
                DownloadActivity.class, TimeTableActivity.class, LessonsActivity.class, ExamNameActivity.class};
        assertEquals(8, ((RecyclerView) dashboard.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            tile(dashboard, names[i]).performClick();
            // The tile name serves as the assertion message. nextScreen pops the intent, so each
            // click is compared only with the intent it started.
            assertEquals(names[i], screens[i].getName(), nextScreen(dashboard));
        }
    }

    @Test
    public void drawerIconOpensAndClosesTheDrawerAndItsItemsOpenTheirScreens() {
        logIn();
        NewDashboard dashboard = dashboard();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        View icon = dashboard.findViewById(R.id.drawer_indicator);

        // The first click opens the drawer from the start edge and the second closes it; frames
        // runs each slide to its end before isDrawerOpen is read.
        icon.performClick();
        frames(dashboard);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        icon.performClick();
        frames(dashboard);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // items and screens pair by index. Home starts the dashboard again, so NewDashboard is
        // expected for it.
        int[] items = {R.id.nav_home, R.id.nav_profile, R.id.nav_attendance, R.id.nav_fees, R.id.nav_homework,
                R.id.nav_exam, R.id.nav_notice, R.id.nav_school, R.id.nav_download_center};
        Class<?>[] screens = {NewDashboard.class, StudentProfileDetailsNew.class, AttendenceActivity.class,
                StudentFeesActivity.class, HomeworkActivity.class, ExamNameActivity.class, NotificationList.class,
                SchoolInfoActivity.class, DownloadActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction fires the menu's selection handling as a tap on the item
            // would, without the drawer being open.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextScreen(dashboard));
        }
    }

    @Test
    public void loginOpensTheDashboardOnceTheSessionIsSavedAndWithoutOneItSendsToLogin() throws Exception {
        // Logs in through the real form instead of logIn(), so the button path and the session it
        // saves are exercised.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username_login)).setText("student");
        ((EditText) login.findViewById(R.id.et_password_login)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // The login request completes asynchronously; the wait ends once the next activity has
        // been queued on the shadow.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The dashboard started after login stays open, which shows that the saved session passes
        // its check.
        assertFalse(startNext(login).isFinishing());

        // Clearing the preferences removes the saved session, so the dashboard started next must
        // finish itself.
        Utility.clearSharedPreferences(context);
        NewDashboard dashboard = start(NewDashboard.class);
        assertTrue(dashboard.isFinishing());
        // The first queued intent is popped and ignored; only the second one is compared with
        // Login.
        shadowOf(dashboard).getNextStartedActivity(); // its storage permission request
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startSavesThePaymentSettingsAndRefreshesTheSavedStudent() {
        logIn();
        // The server's student and settings rows are edited after logIn, so the values the
        // dashboard saves on start can only come from a fresh fetch.
        student().addProperty("firstname", "Asha Devi");
        server.tables().getAsJsonObject("settings").addProperty("payment_key", "key_live");
        dashboard();
        // Both the first name and the payment key must be saved before the wait ends; the online
        // payment flag is then read as the string "true".
        waitFor(() -> pref("firstname").equals("Asha Devi") && pref(Constants.paymentKey).equals("key_live"));
        assertEquals("true", pref(Constants.onlinePayment));

        // Once the saved credentials are refused, the saved student stays as it was.
        server.tables().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "changed");
        student().addProperty("firstname", "Other");
        NewDashboard dashboard = dashboard();
        // The second dashboard keeps the name saved earlier, so a refused refresh leaves both the
        // preference and the header unchanged.
        assertEquals("Asha Devi", pref("firstname"));
        assertEquals("Asha Devi", text(dashboard, R.id.name));
    }

    @Test
    public void newNoticesPublishedTodayAndNewHomeworkShowBadges() throws Exception {
        // A notice published two days ago and homework due in three days exist before login and
        // form the starting counts.
        row("notices", "visible_student", "Yes", "publish_date", day(-2), "date", day(-2), "title", "Sports day", "message", "On Friday");
        homework(day(3));
        logIn();
        NewDashboard dashboard = dashboard();
        // Nothing to compare with before the notice board and homework have been opened.
        assertEquals(View.GONE, dashboard.findViewById(R.id.homeworkTv).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.noticeTv).getVisibility());
        // Opening Notice Board and Homework once, and starting each screen, gives the later
        // dashboards counts to compare against.
        tile(dashboard, "Notice Board").performClick();
        startNext(dashboard);
        tile(dashboard, "Homework").performClick();
        startNext(dashboard);

        // A notice to be published tomorrow raises the count but is no news yet.
        row("notices", "visible_student", "Yes", "publish_date", day(1), "date", day(1), "title", "Trip", "message", "Bring lunch");
        homework(day(5));
        NewDashboard second = dashboard();
        waitFor(() -> second.findViewById(R.id.noticeTv).getVisibility() == View.VISIBLE);
        assertEquals("New Homework has been added!", text(second, R.id.noticeTv));
        assertEquals(View.GONE, second.findViewById(R.id.homeworkTv).getVisibility());

        // A notice published today counts as news, so the third dashboard shows the notice message
        // in homeworkTv.
        row("notices", "visible_student", "Yes", "publish_date", day(0), "date", day(0), "title", "Holiday", "message", "Monday");
        NewDashboard third = dashboard();
        waitFor(() -> third.findViewById(R.id.homeworkTv).getVisibility() == View.VISIBLE);
        assertEquals("You have a new notification in Notice Board!", text(third, R.id.homeworkTv));
    }

    @Test
    public void trackBusShowsTheBusInTheMapsAppEveryFiveSecondsUntilItReturns() {
        // Puts the bus at 12.97, 77.59 and registers an activity in the maps package that accepts
        // VIEW intents with the geo scheme, so the dashboard finds an app to open.
        busWithLocation("12.97", "77.59");
        ComponentName maps = new ComponentName(MAPS, MAPS + ".MapsActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(maps, geo);
        logIn();
        NewDashboard dashboard = dashboard();

        dashboard.findViewById(R.id.trackBus).performClick();
        Intent shown = mapsShown(dashboard);
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals(MAPS, shown.getPackage());
        // The geo URI carries the position twice, as the center and as the query, in the form
        // "lat,lng" both times.
        assertEquals("geo:12.97,77.59?q=12.97,77.59", shown.getDataString());

        // Only the latitude moves. Advancing the main looper by five seconds lets the periodic
        // poll fetch and send the new position, 12.98,77.59.
        server.tables().getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("latitude", "12.98");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("geo:12.98,77.59?q=12.98,77.59", mapsShown(dashboard).getDataString());

        // Back from the maps app, the polling stops.
        shadowOf(dashboard).receiveResult(shown, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void trackBusToastsWhenThereIsNoDriverNoLocationOrNoMapsApp() {
        // The three toasts follow the check that fails: no vehicle for the student, then empty
        // coordinates, then coordinates with no activity that handles geo views.
        logIn();
        NewDashboard dashboard = dashboard();
        dashboard.findViewById(R.id.trackBus).performClick();
        waitFor(() -> "No driver data available".equals(ShadowToast.getTextOfLatestToast()));

        busWithLocation("", "");
        dashboard.findViewById(R.id.trackBus).performClick();
        waitFor(() -> "No Location available".equals(ShadowToast.getTextOfLatestToast()));

        // Both coordinates are set on the same vehicle row, so the location check passes. With no
        // maps activity registered, the toast is shown and nothing is started.
        server.tables().getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("latitude", "12.97");
        server.tables().getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("longitude", "77.59");
        dashboard.findViewById(R.id.trackBus).performClick();
        waitFor(() -> "Google Maps app is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void profileOpensFromThePhotoTheNameAndTheDrawerAndShowsTheParents() throws Exception {
        // The guardian email is set on the server row before login so the profile can show it.
        student().addProperty("guardian_email", "ravi@mail.test");
        logIn();
        NewDashboard dashboard = dashboard();
        dashboard.findViewById(R.id.studentProfile_profileImageview).performClick();
        assertEquals(StudentProfileDetailsNew.class.getName(), nextScreen(dashboard));
        dashboard.findViewById(R.id.drawer_userName).performClick();
        assertEquals(StudentProfileDetailsNew.class.getName(), nextScreen(dashboard));
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // Choosing Profile from the drawer also shows a toast before the profile screen is
        // started.
        assertEquals("Opening Profile", ShadowToast.getTextOfLatestToast());
        // photos is cleared here, so a URL found afterwards was requested by the profile screen
        // and not by the dashboard.
        photos.clear();
        Activity profile = startNext(dashboard);

        assertEquals("Asha Rao", text(profile, R.id.profile_name));
        assertEquals("Admission No: A-101", text(profile, R.id.profile_admission_no));
        assertEquals("Class: Class 6 - A", text(profile, R.id.profile_class));
        assertTrue(photos.toString(), photos.contains(server.url() + "uploads/student_images/101.jpg"));
        assertEquals("Ravi Rao", text(profile, R.id.student_profile_parent_fatherName));
        assertEquals("Mina Rao", text(profile, R.id.student_profile_parent_motherName));
        assertEquals("Ravi Rao", text(profile, R.id.student_profile_parent_guardianName));
        assertEquals("Father", text(profile, R.id.student_profile_parent_guardianRelation));
        // With this data, the guardian's occupation and address are expected as N/A.
        assertEquals("N/A", text(profile, R.id.student_profile_parent_guardianOccupation));
        assertEquals("ravi@mail.test", text(profile, R.id.student_profile_parent_guardianEmail));
        assertEquals("N/A", text(profile, R.id.student_profile_parent_guardianAddress));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Starts the dashboard and drops its storage permission request. */
    private String pref(String key) {
        // Reads the string saved under key in the app's shared preferences, which the dashboard
        // writes on start.
        return Utility.getSharedPreferences(context, key);
    }

    private JsonObject student() {
        // The first students row belongs to the logged-in student; edits to it change what the
        // server returns to the app from then on.
        return server.tables().getAsJsonArray("students").get(0).getAsJsonObject();
    }

    private void homework(String submitDate) {
        // Adds one homework row dated today with the given submit date. Each call adds a row and
        // raises the count the dashboard compares.
        row("homework", "class_id", "6", "section_id", "1", "session_id", "21", "subject_id", "1",
                "homework_date", day(0), "submit_date", submitDate, "description", "Sums");
    }

    /** The student rides route 3 in vehicle 7, whose driver Mohan is at (lat, lng) ("" when unknown). */
    private void busWithLocation(String lat, String lng) {
        // Links the student's session row to vehicle route 5, which points at transport route 3
        // and vehicle 7, the chain from the student to the vehicle's position.
        server.tables().getAsJsonArray("student_session").get(0).getAsJsonObject().addProperty("vehroute_id", "5");
        row("vehicle_routes", "id", "5", "route_id", "3", "vehicle_id", "7");
        row("transport_routes", "id", "3", "route_title", "North", "fare", "500");
        row("vehicles", "id", "7", "vehicle_no", "KA-01", "driver_name", "Mohan", "latitude", lat, "longitude", lng);
    }

    /** Waits for the dashboard to open the maps app and returns the intent. */
    private static Intent mapsShown(Activity dashboard) {
        // A one-element array lets the lambda keep the intent it pops. The wait both finds and
        // consumes the intent, so the next call waits for a new one.
        Intent[] shown = new Intent[1];
        waitFor(() -> (shown[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        return shown[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Pops the next started intent and returns null when none was queued, so a missing start
        // fails the comparison instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The dashboard tile with this name, scrolled into view. */
    private static View tile(Activity dashboard, String name) {
        RecyclerView tiles = dashboard.findViewById(R.id.recyclerview);
        // Only positions that are laid out have views, so each position is scrolled to and the
        // looper idled before findViewByPosition. The first tile whose label matches is returned.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View tile = tiles.getLayoutManager().findViewByPosition(i);
            if (name.equals(((TextView) tile.findViewById(R.id.menu_item_name)).getText().toString())) {
                return tile;
            }
        }
        // Reached when no position's label equals name.
        throw new AssertionError("no tile " + name);
    }

    /** Lets the drawer's slide run to its end: time passes and the screen is drawn. */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A bitmap canvas the size of the decor gives the draw call a target off screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Advancing the clock by one second lets the drawer's settle animation reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing calls computeScroll, where DrawerLayout moves its drawer; the idle that follows
        // runs any callbacks it posted.
        decor.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
