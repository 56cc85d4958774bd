/*
 * Builds the student home screen. On creation it checks the stored session identifiers, wires a
 * navigation drawer and an eight-tile grid of feature screens, fills profile text and images from
 * shared preferences, and enqueues several Retrofit requests whose callbacks update preferences or
 * reveal banners. Shared preferences are the common state: login data, class and section, stored
 * counts and the two session keys are read here, and the session-update and re-login callbacks
 * write back into them. A session mismatch, found during creation or when the session-update
 * response arrives, shows a non-cancelable dialog that clears preferences and returns to login.
 * The bus button starts a Handler loop that fetches the driver's location every five seconds and
 * opens it in a maps app, stopping on empty responses, on return from the map, on back press and
 * on destroy.
 */
package com.taldarix.school.students;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.taldarix.school.AttendenceActivity;
import com.taldarix.school.DownloadActivity;
import com.taldarix.school.ExamNameActivity;
import com.taldarix.school.HomeworkActivity;
import com.taldarix.school.LessonsActivity;
import com.taldarix.school.Login;
import com.taldarix.school.PaytmUPIActivity;
import com.taldarix.school.R;
import com.taldarix.school.SchoolInfoActivity;
import com.taldarix.school.SettingsActivity;
import com.taldarix.school.TimeTableActivity;
import com.taldarix.school.adapters.MenuAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.DriverData;
import com.taldarix.school.data.DriverModel;
import com.taldarix.school.data.HomeworkModel;
import com.taldarix.school.data.MenuItem;
import com.taldarix.school.data.Notice;
import com.taldarix.school.data.NotificationModel;
import com.taldarix.school.data.SessionInfo;
import com.taldarix.school.data.SessionInfoModel;
import com.taldarix.school.data.Student;
import com.taldarix.school.data.StudentModel;
import com.taldarix.school.data.User;
import com.taldarix.school.data.UtilsModel;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.DrawerArrowDrawable;
import com.taldarix.school.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewDashboard extends AppCompatActivity {
    /**
     * Adapter for the feature tile grid; created in setTiles.
     */
    private MenuAdapter menuAdapter;
    /**
     * Request code shared by every storage permission request here; onRequestPermissionsResult
     * reacts only to this value.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code for the map launch; onActivityResult matches it to stop location polling.
     */
    private static final int REQUEST_GOOGLE_MAPS = 1001;
    /**
     * Used by both the success path and the network-failure path of the poll to repost the
     * runnable.
     */
    private static final int UPDATE_INTERVAL = 5000; // 5 seconds
    protected FrameLayout actionBar;
    /**
     * Hamburger/arrow icon. setUpDrawer creates one, onCreate then replaces it with a new
     * instance, and the slide listener drives whichever is installed.
     */
    public DrawerArrowDrawable drawerArrowDrawable;
    /**
     * Last slide offset reported by the drawer listener, from 0 for closed to 1 for fully open.
     */
    public float offset;
    ImageView drawerIndicator, drawerLogo, profileImageview, actionBarLogo;
    CollapsingToolbarLayout collapsing_toolbar;
    LinearLayout profilelinear;
    TextView admissionno, name, classdata, noticeTv, homeworkTv;
    private TextView nameTV, classTV;
    /**
     * Whether the icon shows its flipped state; it changes only near the fully open and fully
     * closed ends of a slide.
     */
    public boolean flipped;
    public DrawerLayout drawer;
    ApiSet apiSet;
    private RecyclerView recyclerView;
    private NavigationView navigationView;
    /**
     * First entry of the session-update response, kept after the callback runs.
     */
    SessionInfo sessionInfo;
    /**
     * Set true when the map is launched and back to false when it returns.
     */
    private boolean isGoogleMapsOpen = false;
    /**
     * Created during construction on the activity's main thread, so posted polls run on that
     * thread and can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Current poll task. The request callbacks repost whatever this field holds, and every stop
     * path removes it from the handler.
     */
    private Runnable runnable;
    /**
     * Index 0 is read storage and index 1 write storage; the permission checks and rationale tests
     * address them by these indexes.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Session id saved at login under Constants.sessionId; an empty value means no login and sends
     * the user to the login screen.
     */
    private String previousSessionID = "";
    /**
     * Latest session id from the server, kept under the "session_id" preference key; a value
     * different from previousSessionID forces a new login.
     */
    private String updateSessionId;
    public Map<String, String> headers = new HashMap<>();

    /**
     * Order matters: the locale is set before setContentView so inflated strings use the stored
     * language, views are found before any helper touches them, apiSet exists before any request,
     * and setUpDrawer runs before decorate and before the name click listener because it assigns
     * nameTV.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setLocale(getApplicationContext(), Utility.getSharedPreferences(getApplicationContext(), "langCode"));
        setContentView(R.layout.activity_new_dashboard);
        drawerIndicator = findViewById(R.id.drawer_indicator);
        drawer = findViewById(R.id.drawer_layout);
        actionBar = findViewById(R.id.actionBar);
        navigationView = findViewById(R.id.nav_view);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        name = findViewById(R.id.name);
        admissionno = findViewById(R.id.admissionno);
        noticeTv = findViewById(R.id.noticeTv);
        homeworkTv = findViewById(R.id.homeworkTv);
        classdata = findViewById(R.id.classdata);
        profileImageview = findViewById(R.id.studentProfile_profileImageview);

        apiSet = ApiClient.getClient().create(ApiSet.class);
        // The request is asynchronous and its callback runs later on the main thread, so the
        // comparison below reads the "session_id" value saved by an earlier response; the callback
        // repeats the check with fresh data.
        getSessionUpdates();

        updateSessionId = Utility.getSharedPreferences(getApplicationContext(), "session_id");
        previousSessionID = Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId);
        // finish() only marks the activity to close, so the rest of onCreate still runs on this
        // path before the activity goes away.
        if (previousSessionID.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), Login.class);
            finish();
            startActivity(intent);
            Log.d("smartschool_tag", "onCreate: null");
        } else if (!updateSessionId.equals(previousSessionID)) {
            Log.d("smartschool_tag", "onCreate: not equal");
            // If they don't match, show the session update dialog
            showSessionUpdateDialog();
        }

        Utility.setSharedPreferenceBoolean(getApplicationContext(), "isLoggegIn", true);
        Utility.setSharedPreferenceBoolean(getApplicationContext(), "isLock", false);

        // prepareNavList repeats the same session comparison and installs the drawer item listener
        // only when the ids match.
        prepareNavList();
        setUpDrawer();
        decorate();
        setUpPermission();
        // These requests are enqueued without waiting for one another; each callback updates
        // preferences or one banner on its own.
        getNotificationsStatus();
        getHomeworkStatus();
        setTiles();
        getUtils();
        getStudentDetails();

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);

        // Set the title for the CollapsingToolbarLayout
        collapsingToolbarLayout.setTitle("Title");

        // Set the initial drawer indicator (hamburger)
        final Resources res = getResources();
        // This drawable, listener and click handler replace the ones set in setUpDrawer, because
        // setImageDrawable, setDrawerListener and setOnClickListener each keep a single value.
        drawerArrowDrawable = new DrawerArrowDrawable(res);
        drawerArrowDrawable.setStrokeColor(res.getColor(R.color.drawerIndicatorColour));
        drawerIndicator.setImageDrawable(drawerArrowDrawable);

        // Add drawer listener to animate the indicator between hamburger and back arrow
        drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Example: dragging open through 0.5 leaves flipped as last set and passes 0.5 to
                // setParameter; reaching 0.995 or more sets it true and 0.005 or less sets it
                // false.
                NewDashboard.this.offset = slideOffset;

                // Check if the drawer is being opened or closed
                if (offset >= 0.995) {
                    // Drawer is fully opened, switch to back arrow
                    NewDashboard.this.flipped = true;
                    drawerArrowDrawable.setFlip(NewDashboard.this.flipped);
                } else if (offset <= 0.005) {
                    // Drawer is fully closed, switch to hamburger
                    NewDashboard.this.flipped = false;
                    drawerArrowDrawable.setFlip(NewDashboard.this.flipped);
                }

                // Update the progress of the animation
                drawerArrowDrawable.setParameter(offset);
            }
        });

        // Set click listener for the drawer indicator
        drawerIndicator.setOnClickListener(v -> {
            // isDrawerVisible is also true for a partly open drawer, so a tap during a slide
            // closes it.
            if (drawer.isDrawerVisible(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // Both the dashboard photo and the drawer name open the profile details screen.
        profileImageview.setOnClickListener(view -> {
            startActivity(new Intent(NewDashboard.this, StudentProfileDetailsNew.class));
        });
        // nameTV lives in the drawer header and is assigned in setUpDrawer, which must have run
        // before this line.
        nameTV.setOnClickListener(v -> {
            startActivity(new Intent(NewDashboard.this, StudentProfileDetailsNew.class));
        });
        // Each tap restarts polling from scratch, since getDriverLocation first cancels any
        // pending poll.
        findViewById(R.id.trackBus).setOnClickListener(v -> getDriverLocation());
    }

    /**
     * Builds a fixed list of eight tiles in display order, each pairing a title and icon with an
     * activity class. With two grid columns this gives four rows, Fees and Attendance on the
     * first. Titles are English literals, not string resources.
     */
    private void setTiles() {
        recyclerView = findViewById(R.id.recyclerview);

        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("Fees", R.drawable.new_fees, StudentFeesActivity.class));
        list.add(new MenuItem("Attendance", R.drawable.new_attendance, AttendenceActivity.class));
        list.add(new MenuItem("Homework", R.drawable.new_homework, HomeworkActivity.class));
        list.add(new MenuItem("Notice Board", R.drawable.notice_board, NotificationList.class));
        list.add(new MenuItem("Download Center", R.drawable.new_download_center, DownloadActivity.class));
        list.add(new MenuItem("Time Table", R.drawable.timetable, TimeTableActivity.class));
        list.add(new MenuItem("Lessons", R.drawable.lessons, LessonsActivity.class));
        list.add(new MenuItem("Exam Schedule", R.drawable.examschedules, ExamNameActivity.class));

        menuAdapter = new MenuAdapter(this, list);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Saves the online-payment flag and payment key from the server under Constants keys. A null
     * body or a failure leaves any earlier stored values as they were; only the failure is logged.
     */
    private void getUtils() {
        apiSet.getUtils().enqueue(new Callback<UtilsModel>() {
            @Override
            public void onResponse(Call<UtilsModel> call, Response<UtilsModel> response) {
                if (response.body() != null) {
                    Utility.setSharedPreference(NewDashboard.this, Constants.onlinePayment, response.body().getUtils().getOnlinePayment());
                    Utility.setSharedPreference(NewDashboard.this, Constants.paymentKey, response.body().getUtils().getPaymentKey());
                }
            }

            @Override
            public void onFailure(Call<UtilsModel> call, Throwable t) {
                Log.d("TAG2", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Counts homework for the stored class, section and session and compares it with the count
     * stored under Constants.prevHomeworkCount. Example: stored "3" and five items returned shows
     * the banner; three or fewer leaves it hidden. This method only reads the stored count and
     * never writes it. The homework message goes into noticeTv.
     */
    private void getHomeworkStatus() {
        apiSet.getHomeworks(
                Utility.getSharedPreferences(getApplicationContext(), "classId"),
                Utility.getSharedPreferences(getApplicationContext(), "sectionId"),
                Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId)
        ).enqueue(new Callback<HomeworkModel>() {
            @Override
            public void onResponse(Call<HomeworkModel> call, Response<HomeworkModel> response) {
                if (response.body() != null) {
                    int currentHomeworkCount = response.body().getHomework().size();

                    // Without a stored count nothing is compared or shown.
                    if (!Objects.equals(Utility.getSharedPreferences(getApplicationContext(), Constants.prevHomeworkCount), "")) {
                        if (currentHomeworkCount > Integer.parseInt(Utility.getSharedPreferences(getApplicationContext(), Constants.prevHomeworkCount))) {
                            noticeTv.setVisibility(View.VISIBLE);
                            noticeTv.setText("New Homework has been added!");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeworkModel> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches notices for the "student" audience. When their number exceeds the count stored under
     * Constants.prevNotificationCount, it looks for a notice published today and shows the notice
     * message in homeworkTv; more notices with none dated today shows nothing.
     */
    private void getNotificationsStatus() {
        apiSet.getNotice("student").enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                if (response.body() != null) {
                    int currentNoticesCount = response.body().getNotice().size();

                    if (!Objects.equals(Utility.getSharedPreferences(getApplicationContext(), Constants.prevNotificationCount), "")) {
                        if (currentNoticesCount > Integer.parseInt(Utility.getSharedPreferences(getApplicationContext(), Constants.prevNotificationCount))) {
                            List<Notice> notices = response.body().getNotice();

                            // Scans from the last notice backwards and breaks at the first one
                            // dated today, because a single banner is enough.
                            for (int i = (notices.size() - 1); i >= 0; i--) {
                                Notice notice = notices.get(i);

                                if (isToday(notice.getPublishDate())) {
                                    homeworkTv.setVisibility(View.VISIBLE);
                                    homeworkTv.setText("You have a new notification in Notice Board!");
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
            }
        });
    }

    // Helper method to check if the publish date is today's date
    private boolean isToday(String publishDate) {
        // Assuming the date format is "yyyy-MM-dd" (adjust as needed)
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Exact string match against today's date in the device time zone, formatted yyyy-MM-dd; a
        // publishDate carrying a time part or another format never matches, and a null publishDate
        // returns false.
        String todayDate = sdf.format(new Date());
        return todayDate.equals(publishDate);
    }

    /**
     * Fills the drawer header and footer from preferences and assigns nameTV, which decorate and
     * onCreate depend on. getHeaderView(0) is the first header declared in the layout.
     */
    private void setUpDrawer() {
        View headerview = navigationView.getHeaderView(0);
        // The footer item's action view holds the version label, shown as the R.string.version
        // text, " on ", then the stored "app_ver" value.
        TextView versionName = navigationView.getMenu().findItem(R.id.nav_log_version).getActionView()
                .findViewById(R.id.version_name);
        versionName.setText(getApplicationContext().getString(R.string.version) + " on "
                + Utility.getSharedPreferences(getApplicationContext(), "app_ver"));

        classTV = headerview.findViewById(R.id.drawer_userClass);
        // Class name and section joined with a single space.
        classTV.setText(Utility.getSharedPreferences(getApplicationContext(), Constants.className) + " " +
                Utility.getSharedPreferences(getApplicationContext(), "section"));

        // Assigned here rather than in onCreate; decorate and the click listener in onCreate both
        // dereference it.
        nameTV = headerview.findViewById(R.id.drawer_userName);

        drawerLogo = headerview.findViewById(R.id.drawer_logo);
        try {
            // One stored image path, appended to Constants.schoolUrl, loads into both the drawer
            // logo and the dashboard profile image with a placeholder while loading; a null path
            // skips both loads and the views keep their layout images.
            String url = Utility.getSharedPreferences(this, "image");
            if (url != null) {
                Picasso.get().load(Constants.schoolUrl + url).fit().centerInside()
                        .placeholder(R.drawable.profile_new)
                        .into(drawerLogo);

                Picasso.get().load(Constants.schoolUrl + url).fit().centerInside()
                        .placeholder(R.drawable.profile_new)
                        .into(profileImageview);
            }
        } catch (Exception e) {
            // Any exception while building the loads is rethrown unchecked and propagates out of
            // onCreate.
            throw new RuntimeException(e);
        }

        // Initialize the drawerArrowDrawable with the resource
        final Resources res = getResources();
        // Replaced by the copies created at the end of onCreate.
        drawerArrowDrawable = new DrawerArrowDrawable(res);

// Set stroke color from resources
        drawerArrowDrawable.setStrokeColor(res.getColor(R.color.drawerIndicatorColour));

// Set the initial drawable on the drawerIndicator
        drawerIndicator.setImageDrawable(drawerArrowDrawable);

// Add DrawerListener to handle toggling the icon
        drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                NewDashboard.this.offset = slideOffset;

                // Check if the drawer is being opened or closed
                if (offset >= 0.995) {
                    // Drawer is fully opened, switch to back arrow
                    NewDashboard.this.flipped = true;
                    drawerArrowDrawable.setFlip(NewDashboard.this.flipped);
                } else if (offset <= 0.005) {
                    // Drawer is fully closed, switch to hamburger
                    NewDashboard.this.flipped = false;
                    drawerArrowDrawable.setFlip(NewDashboard.this.flipped);
                }

                // Update the progress of the animation
                drawerArrowDrawable.setParameter(offset);
            }
        });

// Set click listener for the drawer indicator
        drawerIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * When either storage permission is missing, requests both with code 100; the rationale check
     * leads to the same request in both branches. It then records "permissionStatus" as true. When
     * both are already granted nothing happens.
     */
    private void setUpPermission() {
        if ((ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED)) {
            // Check if we should show a rationale for requesting permissions
            if ((ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])) || (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1]))) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT); // Allow the user to grant the permission
            } else {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT); // Request permissions directly
            }

            // Store that permissions were requested
            Utility.setSharedPreferenceBoolean(getApplicationContext(), "permissionStatus", true);

        }
    }

    /**
     * Reapplies the stored locale, then fills the drawer name with first and last name, the class
     * line (class "5" and section "B" give "Class: 5 - B"), the first-name view and the admission
     * number. nameTV must already be set by setUpDrawer.
     */
    private void decorate() {
        Utility.setLocale(getApplicationContext(), Utility.getSharedPreferences(getApplicationContext(), "langCode"));
        nameTV.setText(Utility.getSharedPreferences(this, "firstname") + " " + Utility.getSharedPreferences(this, "lastname"));
        classdata.setText("Class: " + Utility.getSharedPreferences(this, Constants.className) + " - " + Utility.getSharedPreferences(this, "section"));
        (this.name).setText(Utility.getSharedPreferences(this, "firstname"));
        (this.admissionno).setText("Admission No: " + Utility.getSharedPreferences(this, "admissionNo"));
    }

    /**
     * Handles only code 100. When neither permission needs a rationale (both granted or further
     * prompts declined), one device manufacturer gets a notice about auto-start whose buttons just
     * close it. Otherwise an explanation dialog offers Grant, which re-requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            // No rationale to show for either permission
            if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])) && (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1]))) {
                if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Allow Notifications");
                    builder.setMessage("For smooth functioning of app, please provide Auto-Start permission and allow notification access.");
                    builder.setPositiveButton("Grant", (dialog, which) -> dialog.cancel());
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs to access to your storage, camera and call permissions.");
                String positiveText = "Grant";
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Same request code, so the new result comes back through this method and
                        // can show the dialog again.
                        ActivityCompat.requestPermissions(NewDashboard.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                String negativeText = "Cancel";
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * On a session mismatch it shows the logout dialog and installs no item listener, so drawer
     * items do nothing. Otherwise each item opens its screen with the same slide transition and
     * closes the drawer. Returning false tells NavigationView not to mark the tapped item as
     * selected.
     */
    private void prepareNavList() {
        if (!Utility.getSharedPreferences(getApplicationContext(), "session_id").equals(Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId))) {
            showSessionUpdateDialog();
        } else {
            navigationView.setNavigationItemSelectedListener(menuItem -> {
                int id = menuItem.getItemId();
                if (id == R.id.nav_home) {
                    // Starts a fresh dashboard on top of this one; the current instance is not
                    // finished.
                    startActivity(new Intent(NewDashboard.this, NewDashboard.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_profile) {
                    startActivity(new Intent(NewDashboard.this, StudentProfileDetailsNew.class));
                    Toast.makeText(NewDashboard.this, "Opening Profile", Toast.LENGTH_SHORT).show();
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_attendance) {
                    startActivity(new Intent(NewDashboard.this, AttendenceActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_fees) {
                    startActivity(new Intent(NewDashboard.this, StudentFeesActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_homework) {
                    startActivity(new Intent(NewDashboard.this, HomeworkActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_exam) {
                    startActivity(new Intent(NewDashboard.this, ExamNameActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_notice) {
                    startActivity(new Intent(NewDashboard.this, NotificationList.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_school) {
                    startActivity(new Intent(NewDashboard.this, SchoolInfoActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_download_center) {
                    startActivity(new Intent(NewDashboard.this, DownloadActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_settings) {
                    startActivity(new Intent(NewDashboard.this, SettingsActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_upi) {
                    startActivity(new Intent(NewDashboard.this, PaytmUPIActivity.class));
                    overridePendingTransition(R.anim.slide_leftright, R.anim.no_animation);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (id == R.id.nav_logout) {
                    // Framework AlertDialog, non-cancelable so the user must pick yes or no;
                    // "this" inside the lambda is the activity.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.logoutMsg);
                    builder.setTitle("");
                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                        // Clearing all preferences empties the stored session id, so a later
                        // dashboard start routes to login; CLEAR_TOP drops activities above an
                        // existing Login instance and the intent carries EXIT=true.
                        Utility.clearSharedPreferences(NewDashboard.this);
                        Intent i = new Intent(this, Login.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("EXIT", true);
                        startActivity(i);
                        finish();
                    });
                    builder.setNegativeButton(R.string.no, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                return false;
            });
        }
    }

    /**
     * On a successful response, stores the first entry's update-session value under "session_id"
     * and compares it with previousSessionID, which onCreate has set by the time this main-thread
     * callback runs. A non-2xx status, null body or empty list is only logged.
     */
    private void getSessionUpdates() {
        Call<SessionInfoModel> call = apiSet.getSessionUpdate();
        call.enqueue(new Callback<SessionInfoModel>() {
            @Override
            public void onResponse(Call<SessionInfoModel> call, Response<SessionInfoModel> response) {
                if (response.isSuccessful()) {
                    SessionInfoModel responseBody = response.body();
                    if (responseBody != null) {
                        List<SessionInfo> sessionInfoList = responseBody.getSessionInfo();
                        if (sessionInfoList != null && !sessionInfoList.isEmpty()) {
                            // Only the first entry is used; any others are ignored.
                            sessionInfo = sessionInfoList.get(0);
                            updateSessionId = sessionInfo.getUpdateSession();
                            Utility.setSharedPreference(NewDashboard.this, "session_id", updateSessionId);
                            Log.d("smartschool_tag", "Api Call update: " + updateSessionId);
                            Log.d("smartschool_tag", "Api Call previous: " + previousSessionID);
                            // Objects.equals tolerates a null update value, which then counts as
                            // different from a non-empty stored id and shows the dialog.
                            if (!Objects.equals(previousSessionID, updateSessionId)) {
                                showSessionUpdateDialog();
                            }
                        } else {
                            Log.e("smartschool_tag", "Session info list is null or empty");
                        }
                    } else {
                        Log.e("smartschool_tag", "Response body is null");
                    }
                } else {
                    Log.e("smartschool_tag", "Response not successful: " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<SessionInfoModel> call, Throwable t) {
                // Handle failure (e.g., network issues, no internet)
                Log.e("smartschool_tag", "Error fetching session update: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * The guard stops the dialog from being shown on a finishing or destroyed activity, whose
     * window can no longer host it. The dialog is non-cancelable and has one button, so logging in
     * again is the only way out.
     */
    private void showSessionUpdateDialog() {
        // Check if the activity is still active
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Session Update");
            builder.setMessage("Your session has been updated. Please login again.");
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                // Same cleanup as the drawer logout: clear preferences, open login with CLEAR_TOP
                // and EXIT=true, and finish this screen.
                Utility.clearSharedPreferences(NewDashboard.this);
                Intent i = new Intent(NewDashboard.this, Login.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("EXIT", true);
                startActivity(i);
                finish();
            });
            AlertDialog alertDialog = builder.create();
            // Show dialog only if activity is active
            alertDialog.show();
        }

    }

    /**
     * Same comparison as prepareNavList; matching ids open the fees screen, otherwise the logout
     * dialog appears.
     */
    private void checkSessionUpdateAndProceed() {
        if (!Utility.getSharedPreferences(getApplicationContext(), "session_id").equals(Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId))) {
            showSessionUpdateDialog();
        } else {
            startActivity(new Intent(NewDashboard.this, StudentFeesActivity.class));
        }
    }

    /**
     * Cancels any earlier poll, builds a new runnable and posts it. Each run sends one request
     * with the stored "studentId" and "session_id" values, and the callback decides whether to
     * schedule the next run.
     */
    private void getDriverLocation() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Polls the driver's location and opens it in Google Maps
        runnable = new Runnable() {
            @Override
            public void run() {
                apiSet.currentDriverLocation(Utility.getSharedPreferences(NewDashboard.this, "studentId"),
                                Utility.getSharedPreferences(NewDashboard.this, "session_id"))
                        .enqueue(new Callback<DriverModel>() {
                            @Override
                            public void onResponse(Call<DriverModel> call, Response<DriverModel> response) {
                                // Polling continues only while a location string comes back; a
                                // non-2xx status, null body, empty list or null location each
                                // shows a toast and removes the pending runnable.
                                if (response.isSuccessful() && response.body() != null) {
                                    List<DriverData> drivers = response.body().getDriverData();
                                    if (drivers != null && !drivers.isEmpty()) {
                                        // Only the first driver entry is used.
                                        DriverData driver = drivers.get(0);
                                        String currentLocation = driver.getDriver_current_location();
                                        Log.d("smartschool_tag", "onResponse: " + currentLocation);
                                        if (currentLocation != null) {
                                            // Each successful poll calls parseLocationString,
                                            // which launches the map activity again.
                                            parseLocationString(currentLocation);
                                            // Schedule the next status check after 5 seconds
                                            handler.postDelayed(runnable, UPDATE_INTERVAL);
                                        } else {
                                            Toast.makeText(NewDashboard.this, "No Location available", Toast.LENGTH_SHORT).show();
                                            if (handler != null && runnable != null) {
                                                handler.removeCallbacks(runnable);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(NewDashboard.this, "No driver data available", Toast.LENGTH_SHORT).show();
                                        if (handler != null && runnable != null) {
                                            handler.removeCallbacks(runnable);
                                        }
                                    }
                                } else {
                                    Toast.makeText(NewDashboard.this, "Failed to fetch driver location", Toast.LENGTH_SHORT).show();
                                    if (handler != null && runnable != null) {
                                        handler.removeCallbacks(runnable);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<DriverModel> call, Throwable t) {
                                // Unlike the other error cases, a network failure keeps polling on
                                // the same interval.
                                Log.e("smartschool_tag", "onFailure: ", t);
                                handler.postDelayed(runnable, UPDATE_INTERVAL);
                            }
                        });
            }
        };

        // The first poll runs on a later pass of the main message loop, not inside this call.
        handler.post(runnable);
    }

    /**
     * Returning from the map launch, whatever the result code, stops the polling loop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_MAPS) {
            isGoogleMapsOpen = false;

            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Splits on the literal "+++". Example: "Bus 1+++12.5+++77.25" gives name "Bus 1", latitude
     * 12.5 and longitude 77.25, and parts beyond the third are ignored. Fewer than three parts
     * shows a format toast.
     */
    private void parseLocationString(String locationString) {
        String[] parts = locationString.split("\\+\\+\\+");
        if (parts.length >= 3) {
            String name = parts[0].trim();
            // parseDouble throws NumberFormatException on non-numeric text, which is not caught
            // here.
            double latitude = Double.parseDouble(parts[1].trim());
            double longitude = Double.parseDouble(parts[2].trim());

            // Log the result
            Log.d("smartschool_tag", "Parsed Location: " + name + ", Lat: " + latitude + ", Long: " + longitude);

            // Use latitude and longitude for further processing, like displaying on a map
            String uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;

            // A geo URI with both the centre and the query at the same coordinates places a marker
            // on that point, e.g. "geo:12.5,77.25?q=12.5,77.25".
            Uri gmmIntentUri = Uri.parse(uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting to the Google Maps package makes resolveActivity return null when that
            // app is absent, which leads to the toast below.
            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                isGoogleMapsOpen = true;
                startActivityForResult(mapIntent, REQUEST_GOOGLE_MAPS);
            } else {
                Toast.makeText(this, "Google Maps app is not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Invalid location format", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Repeats the login request with the stored username and password; when the response status is
     * true, Login.saveData stores the returned user and student data. Views already filled by
     * decorate are not refreshed here. A null body is logged and a failure ignored.
     */
    private void getStudentDetails() {
        apiSet.loginUser(Utility.getSharedPreferences(this, "username"), Utility.getSharedPreferences(this, "password"))
                .enqueue(new Callback<StudentModel>() {
                    @Override
                    public void onResponse(Call<StudentModel> call, Response<StudentModel> response) {
                        if (response.body() != null) {
                            User user = response.body().getUser();
                            Student student = response.body().getStudent();
                            if (response.body().getStatus()) {
                                Login.saveData(NewDashboard.this.getApplicationContext(), user, student);
                            }
                        } else {
                            Log.d("smartschool_tag", "onLoginResponse Null");
                        }
                    }

                    @Override public void onFailure(Call<StudentModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Removes any pending location poll when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Remove the callbacks when the activity is destroyed
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Cancels any pending location poll after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        // Handle the back press, then remove callbacks
        super.onBackPressed();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
