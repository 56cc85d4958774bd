/*
 * Covers the notice board, download center, school info, the push-messaging service and
 * DocumentDownloader, each driven through the screen or service the app builds. Most tests first
 * add rows to the server tables and log in. They then reach a screen from the dashboard by tile
 * name or drawer item and start it with startNext. List rows are checked by having the
 * RecyclerView's adapter create and bind a holder directly in item, so no layout pass is needed.
 * The push and downloader tests skip login and call the service or downloader directly.
 */
package com.taldarix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.students.NotificationList;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.DocumentDownloader;
import com.taldarix.school.utils.MyFirebaseMessagingService;
import com.taldarix.school.utils.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Notice board, download center, school info, push messages and document downloads. */
public class NoticesDownloadsTest extends SchoolTestCase {

    @Test
    public void noticeBoardTileListsTheStudentNoticesPublishedByTodayNewestFirstAndSavesTheCount() throws Exception {
        row("notices", "title", "Sports day", "message", "<p>Wear house colours.</p>", "date", day(-3),
                "publish_date", day(-3), "visible_student", "Yes");
        row("notices", "title", "Exam week", "message", "<p>Bring two pens.</p>", "date", day(0),
                "publish_date", day(0), "visible_student", "Yes");
        // Published two days ahead, so it is not listed yet.
        row("notices", "title", "Annual day", "message", "Later", "date", day(2), "publish_date", day(2), "visible_student", "Yes");
        // Visible to staff only, so the student list leaves it out.
        row("notices", "title", "Staff meeting", "message", "Staff only", "date", day(-1), "publish_date", day(-1),
                "visible_student", "No", "visible_staff", "Yes");
        logIn();

        Activity board = startNext(tile(start(NewDashboard.class), "Notice Board"));

        RecyclerView list = board.findViewById(R.id.notifications_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: Exam week, published today, comes before Sports day, published three days
        // ago.
        View newest = item(list, 0);
        assertEquals("Exam week", text(newest, R.id.notification_title));
        assertEquals("Publish Date: " + day(0), text(newest, R.id.notification_date));
        // The HTML markup of the stored message is stripped for display.
        assertEquals("Bring two pens.", text(newest, R.id.notification_message));
        assertEquals("Sports day", text(item(list, 1), R.id.notification_title));
        assertEquals(View.GONE, board.findViewById(R.id.noDataNB).getVisibility());
        // The number of listed notices, 2, is saved as the count for later comparison.
        assertEquals("2", Utility.getSharedPreferences(context, Constants.prevNotificationCount));
    }

    @Test
    public void noticeBoardFromTheDrawerWithoutNoticesShowsNoData() throws Exception {
        // The only notice is hidden from students, so the list is empty.
        row("notices", "title", "Staff meeting", "date", day(0), "publish_date", day(0), "visible_student", "No");
        logIn();

        Activity board = startNext(drawer(start(NewDashboard.class), R.id.nav_notice));

        // The drawer item opens the same NotificationList screen as the tile.
        assertTrue(board instanceof NotificationList);
        assertEquals(View.VISIBLE, board.findViewById(R.id.noDataNB).getVisibility());
    }

    @Test
    public void downloadCenterListsEachCategoryOfTheClassSectionAndOpensFilesThroughDownloadPage() throws Exception {
        String file = "uploads/school_content/material/fractions.pdf";
        row("contents", "title", "Fractions assignment", "type", "assignments", "note", "Submit by Friday", "file", file,
                "class_id", "6", "cls_sec_id", "11", "is_public", "No");
        // An empty file means the row has nothing to download.
        row("contents", "title", "Plant notes", "type", "study_material", "note", "Chapter 3", "file", "",
                "class_id", "6", "cls_sec_id", "11", "is_public", "No");
        // Section 12 is not the student's section 11, so this syllabus is not listed.
        row("contents", "title", "Section B syllabus", "type", "syllabus", "note", "", "file", "b.pdf",
                "class_id", "6", "cls_sec_id", "12", "is_public", "No");
        // A public row with no class or section is listed for every student.
        row("contents", "title", "Holiday list", "type", "other_download", "note", "Holidays", "file", "holidays.pdf",
                "class_id", "", "cls_sec_id", "", "is_public", "Yes");
        logIn();
        Activity downloads = startNext(tile(start(NewDashboard.class), "Download Center"));
        RecyclerView list = downloads.findViewById(R.id.recyclerView);

        // Tapping a category card hides the category buttons and shows the list for that type.
        downloads.findViewById(R.id.assignmentCv).performClick();
        assertEquals("Assignments", text(downloads.getWindow().getDecorView(), R.id.type_tv));
        assertEquals(View.GONE, downloads.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.list_layout).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View assignment = item(list, 0);
        assertEquals("Fractions assignment", text(assignment, R.id.textTitle));
        assertEquals("Submit by Friday", text(assignment, R.id.text_description));
        View download = assignment.findViewById(R.id.downloadBt);
        assertEquals(View.VISIBLE, download.getVisibility());
        // The download button opens a viewer page in the browser instead of fetching the file
        // itself.
        download.performClick();
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The query is cleared to compare the page address alone; the file's full URL travels in
        // the pdf parameter.
        assertEquals(server.url() + "api/app_api/download.html", open.getData().buildUpon().clearQuery().toString());
        assertEquals(server.url() + file, open.getData().getQueryParameter("pdf"));

        // Back returns from the list to the category buttons.
        downloads.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.list_layout).getVisibility());

        downloads.findViewById(R.id.studyMaterailTv).performClick();
        View notes = item(list, 0);
        assertEquals("Plant notes", text(notes, R.id.textTitle));
        // With an empty file the row hides its download button.
        assertEquals(View.GONE, notes.findViewById(R.id.downloadBt).getVisibility());

        downloads.findViewById(R.id.otherCv).performClick();
        // Only the public row qualifies for other downloads.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Holiday list", text(item(list, 0), R.id.textTitle));

        downloads.findViewById(R.id.syllabusCv).performClick();
        assertEquals("Syllabus", text(downloads.getWindow().getDecorView(), R.id.type_tv));
        // With no syllabus for this section, the list is hidden and the no-data view is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.noDataDC).getVisibility());
    }

    @Test
    public void schoolInfoFromTheDrawerShowsTheSchoolsDetailsWithALinkedWebsite() throws Exception {
        logIn();

        Activity info = startNext(drawer(start(NewDashboard.class), R.id.nav_school));

        View screen = info.getWindow().getDecorView();
        assertEquals("Test School", text(screen, R.id.textSchoolName));
        assertEquals("Address : 1 Main Road", text(screen, R.id.textAddress));
        assertEquals("Phone Number : 0100", text(screen, R.id.textPhone));
        assertEquals("Email : office@school.test", text(screen, R.id.textEmail));
        assertEquals("Website : https://school.test", text(screen, R.id.textWebsite));
        // The website text carries exactly one URL span, pointing at the site.
        URLSpan[] links = ((TextView) info.findViewById(R.id.textWebsite)).getUrls();
        assertEquals(1, links.length);
        assertEquals("https://school.test", links[0].getURL());
    }

    @Test
    public void pushMessagingServiceIsRegisteredSavesNewTokensAndLogsMessages() {
        // Asking the package manager for services that handle the messaging event confirms the
        // service is declared in the manifest.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        assertTrue(context.getPackageManager().queryIntentServices(event, 0).stream()
                .anyMatch(s -> s.serviceInfo.name.equals(MyFirebaseMessagingService.class.getName())));
        // Only create() runs; the callbacks below are called directly rather than delivered by
        // Firebase.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onNewToken("token-1");
        assertEquals("token-1", Utility.getSharedPreferences(context, Constants.firebaseToken));

        // gcm.n.e set to 1 gives the message a notification with gcm.n.body as its body, while the
        // gcm keys stay out of the data map, which therefore logs as {notice=7}.
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("notice", "7")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "Exam tomorrow").build());
        String logs = ShadowLog.getLogsForTag("MyFirebaseMessaging").toString();
        assertTrue(logs, logs.contains("Message data payload: {notice=7}"));
        assertTrue(logs, logs.contains("Message Notification Body: Exam tomorrow"));
    }

    @Test
    public void documentDownloaderQueuesTheFileIntoDownloadsWithoutStoragePermissionOnAndroid10AndLater() {
        Activity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadManager manager = context.getSystemService(DownloadManager.class);
        // Robolectric's MimeTypeMap starts with no mappings, so pdf is registered for the mime
        // type to resolve.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        String url = server.url() + "uploads/homework/fractions.pdf";

        DocumentDownloader.downloadDocument(screen, url);
        // No storage permission was requested before the download was queued.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(Uri.parse(url), request.getUri());
        // The request is titled with the last path segment of the URL.
        assertEquals("fractions.pdf", request.getTitle());
        assertEquals("application/pdf", request.getMimeType());
        // The file is placed in the public Download directory under the same name.
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/Download/fractions.pdf"));
        // The toast is the resolved mime type followed by "Download started".
        assertEquals("application/pdf Download started", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the dashboard tile with this name. */
    private static Activity tile(Activity dashboard, String name) {
        RecyclerView tiles = dashboard.findViewById(R.id.recyclerview);
        // Binds each tile in turn and clicks the first whose name matches; if none matches, the
        // AssertionError fails the test.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = item(tiles, i);
            if (name.equals(text(tile, R.id.menu_item_name))) {
                tile.performClick();
                return dashboard;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Picks this item of the dashboard's drawer. */
    private static Activity drawer(Activity dashboard, int id) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Returns the dashboard so that startNext can read the activity it launched.
        return dashboard;
    }

    /** The list's row at this position, as its adapter makes and fills it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        // getAdapter returns a wildcard type, hence the unchecked cast.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound for the position, so any row can be checked whether
        // or not it has been laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        // Fails with a cast or null error if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
