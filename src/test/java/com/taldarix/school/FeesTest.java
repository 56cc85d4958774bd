/*
 * Robolectric tests of the fee screen reached from the dashboard's Fees tile. They cover how fee
 * lines, payments, fines, discounts, carried-over balances and month-bound charges are listed, how
 * a session id typed on the screen reloads the list, and how paying works through checkout, on
 * failure, offline and through a UPI link. Helpers add rows for fee groups, masters, lines and
 * deposits, and the tests read each list back as one string per row. shown() and payNow() read
 * only the attached children of a RecyclerView, so they need every row laid out, which the tall
 * screen configuration provides. Payments are driven by calling the pay screen's success and error
 * callbacks directly.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.students.StudentFeesActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fees, online payment and UPI, run from the dashboard against the school server stand-in. */
@Config(qualifiers = "w400dp-h12000dp") // tall enough for every fee row to be laid out
public class FeesTest extends SchoolTestCase {

    /**
     * Month labels in session order from April. Index i is line i+1 of the tuition group, so line
     * "3" is June.
     */
    private static final String[] MONTHS = {"APRIL", "MAY", "JUNE", "JULY", "AUG", "SEP", "OCT", "NOV", "DEC", "JAN", "FEB", "MARCH"};

    /** Group 1 "TUITION FEE" (master 51): lines 1..12, one a month, of 1000 with a fine of 100; April is due today+april, each next month 30 days later. */
    private void monthlyFees(int april) {
        // Worked example: monthlyFees(-70) sets due dates of -70, -40, -10, 20, 50 days and so on
        // for April through March.
        row("fee_groups", "id", "1", "name", "TUITION FEE", "is_system", "0");
        row("student_fees_master", "id", "51", "student_session_id", "402", "fee_groups_id", "1");
        for (int i = 0; i < 12; i++) {
            row("fee_groups_feetype", "id", String.valueOf(i + 1), "fee_groups_id", "1", "type", MONTHS[i],
                    "code", MONTHS[i] + " MONTH FEE", "amount", "1000", "due_date", day(april + 30 * i), "fine_amount", "100");
        }
    }

    /** A payment already recorded (e.g. at the school's office) on a line of master 51. */
    private void payment(String line, String amount, String discount, int day) {
        // line serves as both the deposit id and the fee line id on master 51. One instalment is
        // stored under key "1" with no fine, dated day days from today.
        row("student_fees_deposite", "id", line, "student_fees_master_id", "51", "fee_groups_feetype_id", line, "amount_detail",
                String.format("{'1': {'amount': '%s', 'amount_discount': '%s', 'amount_fine': '0', 'date': '%s', 'inv_no': 1}}", amount, discount, day(day)));
    }

    /** Group 3 "Balance Master" (master 53, line 14): a balance of 1500 carried over from the last session. */
    private void carriedOverBalance() {
        row("fee_groups", "id", "3", "name", "Balance Master", "is_system", "1");
        // The 1500 is set on the master while the line's own amount is 0; the listed balance row
        // shows 1500.
        row("student_fees_master", "id", "53", "student_session_id", "402", "fee_groups_id", "3", "amount", "1500");
        row("fee_groups_feetype", "id", "14", "fee_groups_id", "3", "type", "Previous Session Balance", "code", "BALANCE",
                "amount", "0", "due_date", day(20));
    }

    /** Opens the Fees tile of the dashboard and waits until the fee screen has loaded its whole chain. */
    private StudentFeesActivity openFees() throws Exception {
        // Each call starts a new dashboard, so a test can reopen the fee screen after changing
        // server settings.
        NewDashboard dashboard = start(NewDashboard.class);
        RecyclerView tiles = dashboard.findViewById(R.id.recyclerview);
        // The first attached tile must be Fees, because the click below goes to child 0.
        assertEquals("Fees", ((TextView) tiles.getChildAt(0).findViewById(R.id.menu_item_name)).getText().toString());
        tiles.getChildAt(0).performClick();
        StudentFeesActivity fees = (StudentFeesActivity) startNext(dashboard);
        // The wait takes the balance list turning visible as the sign that loading has ended.
        waitFor(() -> fees.findViewById(R.id.feesBalance_rv).getVisibility() == View.VISIBLE);
        return fees;
    }

    private static String text(View row, int id) {
        // Trimmed so spaces around a value do not reach the comparisons.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** The rows a list shows, each as "type amount fine discount paid | button". */
    private static List<String> shown(Activity screen, int list) {
        // Settling first lets pending binds and layout finish, so the attached children match the
        // latest data.
        settle();
        RecyclerView rv = screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // The regex keeps only what follows the label's last "(" and drops any ")", so a label
            // such as "TUITION FEE (MAY)" becomes "MAY"; a label without parentheses is kept
            // whole.
            rows.add(text(r, R.id.txtMonth).replaceAll(".*\\(|\\)", "") + " " + text(r, R.id.txtAmount) + " " + text(r, R.id.txtAmountFine)
                    + " " + text(r, R.id.txtAmountDiscount) + " " + text(r, R.id.txtAmountPaid) + " | " + text(r, R.id.btnPayNow));
        }
        return rows;
    }

    private static View payNow(Activity screen, int list, int row) {
        // row is a child index, which equals the list position only while all rows are attached.
        return ((RecyclerView) screen.findViewById(list)).getChildAt(row).findViewById(R.id.btnPayNow);
    }

    /** The payments the app recorded on the master's fee line, or null. */
    private JsonObject recorded(String master, String line) {
        // Returns the amount_detail of the first deposit whose master and line ids both match.
        for (JsonElement e : server.tables().getAsJsonArray("student_fees_deposite")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("student_fees_master_id").getAsString().equals(master) && d.get("fee_groups_feetype_id").getAsString().equals(line)) {
                return d.getAsJsonObject("amount_detail");
            }
        }
        return null;
    }

    /** The Razorpay checkout options PayActivity opened the checkout with. */
    private static JsonObject checkoutOptions(Activity pay) {
        // Pops the pay screen's next intent, checks that it targets the checkout activity and
        // parses its OPTIONS extra as JSON.
        Intent checkout = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        return new JsonParser().parse(checkout.getStringExtra("OPTIONS")).getAsJsonObject();
    }

    @Test
    public void feesTileListsOwingRowsFirstAndSettledLastWithTheCarriedOverBalance() throws Exception {
        // With April due at -70 days, May is 40 days overdue, June is 10 days overdue and July is
        // 20 days ahead. April paid at -75 is on time, and June's 800 plus a 200 discount at -15
        // covers its 1000.
        monthlyFees(-70);
        payment("1", "1000", "0", -75); // April, paid in full before its due date
        payment("3", "800", "200", -15); // June, settled with a discount
        payment("4", "400", "0", -5); // July, part paid
        // The annual line was due 12 days ago and carries a fine of 100; the ID card line of 150
        // has 100 recorded.
        row("fee_groups", "id", "2", "name", "ANNUAL MAINTAINCE FEE", "is_system", "0");
        row("student_fees_master", "id", "52", "student_session_id", "402", "fee_groups_id", "2");
        row("fee_groups_feetype", "id", "13", "fee_groups_id", "2", "type", "Annual", "code", "ANNUAL MAINTAINCE", "amount", "2500",
                "due_date", day(-12), "fine_amount", "100");
        row("fee_groups", "id", "4", "name", "ID CARD", "is_system", "0");
        row("student_fees_master", "id", "61", "student_session_id", "402", "fee_groups_id", "4");
        row("fee_groups_feetype", "id", "20", "fee_groups_id", "4", "type", "Card", "code", "ID CARD", "amount", "150", "due_date", day(30));
        row("student_fees_deposite", "id", "20", "student_fees_master_id", "61", "fee_groups_feetype_id", "20", "amount_detail",
                "{'a': {'amount': '100', 'amount_discount': '0', 'amount_fine': '0', 'date': '" + day(-5) + "', 'inv_no': 1}}");
        carriedOverBalance();
        // A second master in the balance group has 1400 paid with a fine of 100; it is listed
        // after the unpaid balance.
        row("student_fees_master", "id", "54", "student_session_id", "402", "fee_groups_id", "3", "amount", "1500");
        row("student_fees_deposite", "id", "14", "student_fees_master_id", "54", "fee_groups_feetype_id", "14", "amount_detail",
                "{'a': {'amount': '1400', 'amount_discount': '0', 'amount_fine': '100', 'date': '" + day(-5) + "', 'inv_no': 1}}");
        logIn();
        StudentFeesActivity fees = openFees();

        // In this data, owing rows come first in due-date order: -40, -12, 20, 30, then 50 onward.
        // The button shows amount plus fine minus what is paid, for example 1000 + 100 for May and
        // 1000 - 400 for July.
        List<String> expected = new ArrayList<>(Arrays.asList(
                "MAY 1000 100 0 0 | Pay ₹1100 now", // past its due date: the fine is added
                "Annual 2500 100 0 0 | Pay ₹2600 now", // the same, outside the monthly group
                "JULY 1000 0 0 400 | Pay ₹600 now",
                "Card 150 0 0 100 | Pay ₹50 now")); // paid under a key that is not a number, so no date
        for (int i = 4; i < 12; i++) {
            expected.add(MONTHS[i] + " 1000 0 0 0 | Pay ₹1000 now");
        }
        // Settled rows follow: April, paid in full, reads Paid, and June, settled with a discount,
        // reads You Have Paid.
        expected.add("APRIL 1000 0 0 1000 | Paid");
        expected.add("JUNE 1000 0 200 800 | You Have Paid");
        assertEquals(expected, shown(fees, R.id.fees_rv));
        assertEquals(Arrays.asList("Previous Session Balance 1500 0 0 0 | Pay ₹1500 now",
                "Previous Session Balance 1500 0 0 1400 | You Have Paid"), shown(fees, R.id.feesBalance_rv));

        // a row that showed a payable fee and is reused for a settled one starts no payment
        shadowOf(fees).clearNextStartedActivities();
        // For each list, one holder is bound first to position 0, an owing row, and then to the
        // last position, a settled row, before its button is clicked. Because no activity starts,
        // the rebind must have replaced the owing row's click handling.
        for (int list : new int[] {R.id.fees_rv, R.id.feesBalance_rv}) {
            RecyclerView rv = fees.findViewById(list);
            RecyclerView.Adapter adapter = rv.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
            holder.itemView.findViewById(R.id.btnPayNow).performClick();
        }
        assertNull(shadowOf(fees).getNextStartedActivity());
    }

    @Test
    public void withNoSessionStoredTheFeeScreenSendsToLoginInsteadOfReopeningItself() {
        // No logIn here, so the screen starts without a saved session.
        StudentFeesActivity fees = start(StudentFeesActivity.class);
        assertTrue(fees.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypedStudentSessionIdLoadsThatSessionsFees() throws Exception {
        // Session 402, which the screen loads first, has the Annual line; a second session, 403,
        // has only the Card line.
        row("fee_groups", "id", "2", "name", "ANNUAL MAINTAINCE FEE", "is_system", "0");
        row("student_fees_master", "id", "52", "student_session_id", "402", "fee_groups_id", "2");
        row("fee_groups_feetype", "id", "13", "fee_groups_id", "2", "type", "Annual", "code", "ANNUAL MAINTAINCE", "amount", "2500", "due_date", day(30));
        row("student_session", "id", "403", "session_id", "21", "student_id", "102", "class_id", "6", "section_id", "1");
        row("fee_groups", "id", "4", "name", "ID CARD", "is_system", "0");
        row("student_fees_master", "id", "61", "student_session_id", "403", "fee_groups_id", "4");
        row("fee_groups_feetype", "id", "20", "fee_groups_id", "4", "type", "Card", "code", "ID CARD", "amount", "150", "due_date", day(30));
        logIn();
        StudentFeesActivity fees = openFees();
        assertEquals(Arrays.asList("Annual 2500 0 0 0 | Pay ₹2500 now"), shown(fees, R.id.fees_rv));

        EditText sessionId = fees.findViewById(R.id.feesEt);
        // Typing 403 and pressing the get-fees button reloads the list for that session; the wait
        // polls shown() until Card appears.
        sessionId.setText("403");
        fees.findViewById(R.id.getFeesButton).performClick();
        waitFor(() -> shown(fees, R.id.fees_rv).toString().contains("Card"));
        assertEquals(Arrays.asList("Card 150 0 0 0 | Pay ₹150 now"), shown(fees, R.id.fees_rv));

        // Typing 402 and pressing refresh brings the list back to the Annual line.
        sessionId.setText("402");
        fees.findViewById(R.id.refreshButton).performClick();
        waitFor(() -> shown(fees, R.id.fees_rv).toString().contains("Annual"));
        assertEquals(Arrays.asList("Annual 2500 0 0 0 | Pay ₹2500 now"), shown(fees, R.id.fees_rv));
    }

    @Test
    public void payNowOpensRazorpayAndASuccessfulPaymentIsRecordedAndShowsPaid() throws Exception {
        monthlyFees(10); // nothing due yet, so no fine
        // a tuition part with no exam part, and an exam fee of its own
        row("miscellaneous", "id", "1", "student_id", "101", "concatenated_miscellaneous_title", "Tuition Fee=",
                "concatenated_miscellaneous_fees", "300=0", "concatenated_miscellaneous_months", "0=0");
        row("miscellaneous", "id", "2", "student_id", "101", "concatenated_miscellaneous_title", "Exam Fee",
                "concatenated_miscellaneous_fees", "500", "concatenated_miscellaneous_months", "AUG,NOV,MARCH");
        logIn();
        StudentFeesActivity fees = openFees();
        assertEquals("APRIL 1000 0 0 0 | Pay ₹1000 now", shown(fees, R.id.fees_rv).get(0));

        payNow(fees, R.id.fees_rv, 0).performClick();
        PayActivity pay = (PayActivity) startNext(fees);
        JsonObject options = checkoutOptions(pay);
        // The checkout amount is a hundred times the fee, so 1000 becomes 100000.
        assertEquals(100000, options.get("amount").getAsInt());
        assertEquals("Test School", options.get("name").getAsString());
        assertEquals("Fees", options.get("description").getAsString());
        assertEquals("office@school.test", options.get("prefill.email").getAsString());
        assertEquals("0200", options.get("prefill.contact").getAsString());

        pay.onPaymentSuccess("pay_test_1");
        waitFor(() -> recorded("51", "1") != null);
        JsonObject paid = recorded("51", "1").getAsJsonObject("1");
        assertEquals("1000", paid.get("amount").getAsString());
        assertEquals("0", paid.get("amount_fine").getAsString());
        assertEquals(day(0), paid.get("date").getAsString());
        assertEquals("pay_test_1", paid.get("description").getAsString());
        // The recorded detail carries the tuition part of 300 under its title and no exam part,
        // because April is not one of the exam months.
        assertEquals(300, paid.getAsJsonObject("Tuition Fee").get("total_amount").getAsDouble(), 0);
        assertFalse(paid.has("Exam Fee")); // not an exam month

        // After paying, the pay screen starts the fee screen again. Once it has loaded, May leads
        // the list and April has moved to the end as Paid.
        Activity back = startNext(pay);
        waitFor(() -> back.findViewById(R.id.feesBalance_rv).getVisibility() == View.VISIBLE);
        List<String> rows = shown(back, R.id.fees_rv);
        assertEquals("MAY 1000 0 0 0 | Pay ₹1000 now", rows.get(0));
        assertEquals("APRIL 1000 0 0 1000 | Paid", rows.get(11));
    }

    @Test
    public void aFailedPaymentRecordsNothingAndWithoutOnlinePaymentThePayIsAtSchool() throws Exception {
        monthlyFees(10);
        logIn();
        StudentFeesActivity fees = openFees();
        payNow(fees, R.id.fees_rv, 0).performClick();
        PayActivity pay = (PayActivity) startNext(fees);
        // The error callback shows a toast and leaves the deposits table empty.
        pay.onPaymentError(0, "Payment cancelled");
        settle();
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.tables().getAsJsonArray("student_fees_deposite").size());

        payNow(fees, R.id.fees_rv, 0).performClick();
        PayActivity rejected = (PayActivity) startNext(fees);
        // Removing April's line before the success callback makes recording fail, which shows the
        // contact-the-school toast.
        server.tables().getAsJsonArray("fee_groups_feetype").remove(0); // April's fee taken off meanwhile
        rejected.onPaymentSuccess("pay_test_3");
        waitFor(() -> "Fee not recorded, please contact the school".equals(ShadowToast.getTextOfLatestToast()));

        // With online payment off in the server settings, a newly opened fee screen toasts on Pay
        // and starts nothing. Clearing the queue first keeps earlier intents out of the null
        // check.
        server.tables().getAsJsonObject("settings").addProperty("online_payment", "false");
        StudentFeesActivity offline = openFees();
        shadowOf(offline).clearNextStartedActivities();
        payNow(offline, R.id.fees_rv, 0).performClick();
        assertEquals("You can pay your fees in school", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void theCarriedOverBalanceAloneIsListedAndCanBePaid() throws Exception {
        carriedOverBalance();
        logIn();
        StudentFeesActivity fees = openFees();
        // With only the balance group, the main list is empty and the balance list has one row of
        // 1500.
        assertEquals(Arrays.asList(), shown(fees, R.id.fees_rv));
        assertEquals(Arrays.asList("Previous Session Balance 1500 0 0 0 | Pay ₹1500 now"), shown(fees, R.id.feesBalance_rv));

        payNow(fees, R.id.feesBalance_rv, 0).performClick();
        PayActivity pay = (PayActivity) startNext(fees);
        assertEquals(150000, checkoutOptions(pay).get("amount").getAsInt());
        pay.onPaymentSuccess("pay_test_2");
        waitFor(() -> recorded("53", "14") != null);
        assertEquals("1500", recorded("53", "14").getAsJsonObject("1").get("amount").getAsString());

        Activity back = startNext(pay);
        waitFor(() -> back.findViewById(R.id.feesBalance_rv).getVisibility() == View.VISIBLE);
        // On the reopened screen the balance row reads Paid, with 1500 paid.
        assertEquals(Arrays.asList("Previous Session Balance 1500 0 0 1500 | Paid"), shown(back, R.id.feesBalance_rv));
    }

    @Test
    public void routeAndHostelFaresAndMiscellaneousChargesFollowTheirMonths() throws Exception {
        monthlyFees(10);
        // The session row gets a route with a fare of 300 and a hostel room at 200 a bed, each
        // with start and end timestamps. According to the expected amounts, a month's line gains a
        // charge when that month falls inside the span.
        JsonObject session = server.tables().getAsJsonArray("student_session").get(0).getAsJsonObject();
        session.addProperty("vehroute_id", "1");
        session.addProperty("transport_route_created_at", "2026-06-10 08:00:00");
        session.addProperty("transport_route_deleted_at", "2026-09-20 08:00:00");
        session.addProperty("hostel_room_id", "1");
        session.addProperty("hostel_room_created_at", "2026-11-02 08:00:00");
        session.addProperty("hostel_room_deleted_at", "2027-01-25 08:00:00");
        row("vehicle_routes", "id", "1", "route_id", "1", "vehicle_id", "1");
        row("transport_routes", "id", "1", "route_title", "Route 3", "fare", "300");
        row("hostel_rooms", "id", "1", "hostel_id", "1", "room_no", "7", "cost_per_bed", "200");
        row("miscellaneous", "id", "1", "student_id", "101", "session_id", "21", "concatenated_miscellaneous_title", "Tuition Fee=Exam Fee",
                "concatenated_miscellaneous_fees", "0=500", "concatenated_miscellaneous_months", "0=AUG,NOV,MARCH");
        logIn();
        StudentFeesActivity fees = openFees();

        // route June to September, hostel November to January, exam fee in August, November and March
        int[] amounts = {1000, 1000, 1300, 1300, 1800, 1300, 1000, 1700, 1200, 1200, 1000, 1500};
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            expected.add(MONTHS[i] + " " + amounts[i] + " 0 0 0 | Pay ₹" + amounts[i] + " now");
        }
        assertEquals(expected, shown(fees, R.id.fees_rv));
    }

    @Test
    public void upiOpensThePayLinkWhenAnAppHandlesItElseSaysPaytmIsMissing() throws Exception {
        logIn();
        // With no app for upi links, the UPI drawer item opens the UPI screen, which toasts,
        // starts nothing and finishes.
        Activity none = fromDrawer(R.id.nav_upi);
        assertEquals(PaytmUPIActivity.class, none.getClass());
        assertEquals("Paytm app not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
        assertTrue(none.isFinishing());

        // Registering an activity with a VIEW filter for the upi scheme lets the pay link resolve.
        ComponentName upiApp = new ComponentName("net.one97.paytm", "net.one97.paytm.UpiPay");
        IntentFilter upi = new IntentFilter(Intent.ACTION_VIEW);
        upi.addCategory(Intent.CATEGORY_DEFAULT);
        upi.addDataScheme("upi");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.addActivityIfNotPresent(upiApp);
        packages.addIntentFilterForActivity(upiApp, upi);
        Activity paying = fromDrawer(R.id.nav_upi);
        Intent opened = shadowOf(paying).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("upi://pay?pa=school.payee@upi&"));
        assertTrue(opened.getDataString().contains("&am=1.00&cu=INR"));
        assertTrue(paying.isFinishing());
    }
}
