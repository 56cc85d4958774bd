/*
 * Drives the login, settings, logout and session-check flows through real activities that
 * Robolectric builds, against the server tables seeded by SchoolTestCase. Each test changes
 * server.tables() or the saved preferences, works the screens, and then reads both back to see
 * what the app sent and stored. Taps reset ShadowToast first, so the latest toast belongs to that
 * tap. waitFor and settle run the main looper, because server replies arrive on other threads.
 * Tests call logIn before they open the dashboard or settings, so the student and class section
 * are saved by then.
 */
package com.taldarix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.students.StudentFeesActivity;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** Log in, change the username or password, log out, and the session update, through the screens. */
public class LoginTest extends SchoolTestCase {

    /** Opens the login screen, types the credentials and taps Login. */
    private Login tapLogin(String username, String password) {
        // Each call builds a fresh Login, so intents that earlier screens started cannot be
        // mistaken for this one's.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username_login)).setText(username);
        ((EditText) login.findViewById(R.id.et_password_login)).setText(password);
        // The server reply may still be pending after tap settles, so callers that need it use
        // waitFor or waitForToast.
        tap(login, R.id.btn_login);
        return login;
    }

    /** Taps a view after forgetting earlier toasts, so the next toast is this tap's. */
    private static void tap(Activity screen, int id) {
        // Without the reset, a toast with the same text left by an earlier tap would satisfy
        // waitForToast before this tap's answer arrives.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // settle lets the work done right after the click run, so checks made with no server call
        // can be asserted at once.
        settle();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so the awaited text must be the last toast shown when
        // a poll runs.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String saved(String key) {
        // Reads through the app's own Utility, so the test sees the same preferences the app
        // writes; the assertions here expect an unsaved key to read as "".
        return Utility.getSharedPreferences(context, key);
    }

    private String user(String field) {
        // Reads the first row of the server's users table, which is the seeded student unless a
        // test removes that row.
        return server.tables().getAsJsonArray("users").get(0).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void goodCredentialsSaveTheStudentAndClassAndOpenTheDashboard() {
        Login login = tapLogin("student", "secret");
        // classSectionDataId is written by the class-section step that follows login, so waiting
        // for it ensures both groups asserted below are saved.
        waitFor(() -> !saved(Constants.classSectionDataId).isEmpty());

        Intent next = shadowOf(login).getNextStartedActivity();
        // Login starts NewDashboard and finishes itself, which the next line checks.
        assertEquals(NewDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Login.saveData: the user and the student
        assertEquals("student", saved("username"));
        assertEquals("secret", saved("password"));
        // 101 is the seeded user's user_id, which is also the students row id; 21 is the current
        // session from settings.
        assertEquals("101", saved("studentId"));
        assertEquals("Asha", saved("firstname"));
        assertEquals("21", saved("session_id"));
        // getClassSectionDetail
        assertEquals("402", saved(Constants.studentSessionId));
        assertEquals("6", saved("classId"));
        assertEquals("1", saved("sectionId"));
        assertEquals("21", saved(Constants.sessionId));
        assertEquals("Class 6", saved(Constants.className));
        assertEquals("A", saved("section"));
        // 11 is the class_sections row that joins class 6 to section 1.
        assertEquals("11", saved(Constants.classSectionDataId));
        assertEquals("402", saved(Constants.lastStudentSessionId));
    }

    @Test
    public void missingOrWrongCredentialsShowTheirToastAndSaveNothing() {
        // A field left empty sends nothing: the other field's wrong value would bring "Invalid Login Details".
        tapLogin("", "");
        // These toasts are read straight after the tap with no wait, because an empty field never
        // reaches the server.
        assertEquals(context.getString(R.string.usernamePasswordHint), ShadowToast.getTextOfLatestToast());
        tapLogin("", "wrong");
        assertEquals(context.getString(R.string.userNameHint), ShadowToast.getTextOfLatestToast());
        tapLogin("nobody", "");
        assertEquals(context.getString(R.string.userPasswordHint), ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server, so its toast arrives later and needs
        // waitForToast.
        Login login = tapLogin("student", "wrong");
        waitForToast("Invalid Login Details");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // Nothing was stored: the unsaved username reads as "".
        assertEquals("", saved("username"));
    }

    @Test
    public void unreachableServerOrNoNetworkShowsItsToast() throws Exception {
        // Port 0 gets a free port, and try-with-resources closes it, so nothing listens there and
        // the login request fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Constants.schoolUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        tapLogin("student", "secret");
        waitForToast("Something went wrong");

        // A null active network makes the app report no connection. It shows that toast rather
        // than "Something went wrong", even though schoolUrl still points at the closed port.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Login login = tapLogin("student", "secret");
        waitForToast("Required Internet Connection");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", saved("username"));
    }

    /** Types into a settings field by id. */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void settingsChangeTheUsernameThenThePasswordForTheNextLogin() throws Exception {
        logIn();
        // fromDrawer opens the dashboard, picks the drawer item and starts the activity that the
        // dashboard launched.
        Activity settings = fromDrawer(R.id.nav_settings);
        type(settings, R.id.current_username, "student");
        type(settings, R.id.new_username, "asha");
        tap(settings, R.id.save_username_bt);
        waitForToast("Username and password updated successfully");
        // The server row shows that only the username changed; the password is still the seeded
        // one.
        assertEquals("asha", user("username"));
        assertEquals("secret", user("password"));

        // The screen opens itself again, now knowing the new username.
        settings = startNext(settings);
        // The current password must match the saved one; the new value is written to the server.
        type(settings, R.id.current_password, "secret");
        type(settings, R.id.new_password, "s3cret!");
        tap(settings, R.id.save_password_bt);
        waitForToast("Username and password updated successfully");
        assertEquals("asha", user("username"));
        assertEquals("s3cret!", user("password"));

        Utility.clearSharedPreferences(context); // logged out, so the next login's class section shows
        // After both changes the old username fails, and so does the new username with the old
        // password.
        tapLogin("student", "secret");
        waitForToast("Invalid Login Details");
        tapLogin("asha", "secret");
        waitForToast("Invalid Login Details");
        Login login = tapLogin("asha", "s3cret!");
        // Same wait as logIn: the class section is saved once the login with the new credentials
        // succeeds.
        waitFor(() -> !saved(Constants.classSectionDataId).isEmpty());
        assertEquals(NewDashboard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRefuseAWrongCurrentValueOrAnEmptyNewOne() throws Exception {
        logIn();
        Activity settings = fromDrawer(R.id.nav_settings);
        // Forgets what the settings screen started while opening, so the null check below sees
        // only what the taps started.
        shadowOf(settings).clearNextStartedActivities();
        type(settings, R.id.current_username, "someone");
        type(settings, R.id.new_username, "asha");
        tap(settings, R.id.save_username_bt);
        // A current username that does not match is refused at once, with no wait, and this is the
        // toast the screen shows for it.
        assertEquals("New Username is empty", ShadowToast.getTextOfLatestToast());

        type(settings, R.id.current_password, "secret");
        type(settings, R.id.new_password, "");
        tap(settings, R.id.save_password_bt);
        assertEquals("New Password is empty", ShadowToast.getTextOfLatestToast());

        // Neither refusal changed the server rows or the saved credentials, and the screen did not
        // reopen itself.
        assertEquals("student", user("username"));
        assertEquals("secret", user("password"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("student", saved("username"));
        assertEquals("secret", saved("password"));
    }

    @Test
    public void settingsKeepTheSavedCredentialsWhenTheServerRefusesTheChange() throws Exception {
        // A second account already named asha makes the username change collide on the server.
        row("users", "id", "2", "user_id", "102", "username", "asha", "password", "x", "role", "student");
        logIn();
        Activity settings = fromDrawer(R.id.nav_settings);
        type(settings, R.id.current_username, "student");
        type(settings, R.id.new_username, "asha");
        tap(settings, R.id.save_username_bt);
        waitForToast("Username already taken");

        // Removing the seeded student row leaves no user for the password change to update, so the
        // server answers "User not found".
        server.tables().getAsJsonArray("users").remove(0);
        type(settings, R.id.current_password, "secret");
        type(settings, R.id.new_password, "s3cret!");
        tap(settings, R.id.save_password_bt);
        waitForToast("User not found");
        assertEquals("student", saved("username"));
        assertEquals("secret", saved("password"));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * The logout confirmation is a framework android.app.AlertDialog, unlike the androidx dialog
     * used for Session Update.
     */
    private static android.app.AlertDialog tapLogout(NewDashboard dashboard) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dashboard.getString(R.string.logoutMsg), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void logoutAsksFirstThenClearsTheDataAndReturnsToLogin() {
        logIn();
        NewDashboard dashboard = start(NewDashboard.class);
        // Forgets what the dashboard started while opening, so the later null and Login checks see
        // only what logout starts.
        shadowOf(dashboard).clearNextStartedActivities();
        android.app.AlertDialog dialog = tapLogout(dashboard);
        assertEquals(dashboard.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No closes the dialog and keeps the saved data and the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("101", saved("studentId"));

        dialog = tapLogout(dashboard);
        assertEquals(dashboard.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Yes clears the saved student and session, finishes the dashboard and starts Login.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(dashboard.isFinishing());
        assertEquals("", saved("studentId"));
        assertEquals("", saved(Constants.sessionId));
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen shows the Session Update dialog; its button logs out to the login screen. */
    private void assertSessionUpdateLogsOut(Activity screen) {
        // Session Update is an androidx AlertDialog, so its title is read from appcompat's
        // alertTitle view.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof AlertDialog && latest.isShowing());
        assertEquals("Session Update", ((TextView) latest.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertEquals("", saved(Constants.sessionId));
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewCurrentSessionOnTheServerLogsOutFromTheDashboardAndTheFeesScreen() {
        logIn();
        start(NewDashboard.class);
        // While the server's session stays 21, opening the dashboard shows no Session Update
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Changing the server's current session to 22 makes it differ from the 21 saved at login.
        server.tables().getAsJsonObject("settings").addProperty("session_id", "22");
        assertSessionUpdateLogsOut(start(NewDashboard.class));

        // The fees screen needs a fee to list.
        row("fee_groups", "id", "1", "name", "TUITION FEE", "is_system", "0");
        // This fee belongs to group 1, and the master row below links that group to
        // student_session 402.
        row("fee_groups_feetype", "id", "1", "fee_groups_id", "1", "type", "April", "code", "APRIL MONTH FEE",
                "amount", "1000", "due_date", day(10));
        row("student_fees_master", "id", "51", "student_session_id", "402", "fee_groups_id", "1");
        // The earlier logout cleared the saved data, so the student logs in again while the
        // server's session stays 22.
        logIn();
        assertSessionUpdateLogsOut(start(StudentFeesActivity.class));
    }
}
