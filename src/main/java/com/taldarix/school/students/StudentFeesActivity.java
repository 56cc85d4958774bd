/*
 * Loads one student's fees for the current session, raises monthly fees by transport, hostel and
 * miscellaneous charges, works out what each fee has paid, been fined, been discounted and still
 * owes, and shows the fees in one list and previous-session balances in another. The first request
 * leaves route and hostel dates in shared preferences and fares in static fields, and the later
 * processing reads them from there. A session check runs alongside and forces a new login when the
 * server's session id differs from the stored one. processStudentFeesResponse assigns
 * addedMiscellaneousChargesStudentList, and every read of its size comes after that call.
 */
package com.taldarix.school.students;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.BaseActivity;
import com.taldarix.school.Login;
import com.taldarix.school.R;
import com.taldarix.school.adapters.StudentFeesAdapter;
import com.taldarix.school.adapters.StudentFeesBalanceAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.FeesModel;
import com.taldarix.school.data.HostelFees;
import com.taldarix.school.data.Miscellaneous;
import com.taldarix.school.data.RouteFees;
import com.taldarix.school.data.SessionInfo;
import com.taldarix.school.data.SessionInfoModel;
import com.taldarix.school.data.StudentFee;
import com.taldarix.school.data.StudentFeeBalance;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fee screen for the logged-in student. Loading runs as a chain of callbacks: getRouteHostelFees,
 * then getMiscellaneous, then getFees, then getFeeBalance. Each step fetches the same fee endpoint
 * again and starts the next step only from its own response. A failure or a null body at any step
 * stops every step after it; only a failure of the first step shows a message.
 */
public class StudentFeesActivity extends BaseActivity implements StudentFeesAdapter.OnPayNowClickListener {
    /**
     * Session id reported by the server. onCreate reads it from the "session_id" preference
     * written by an earlier getSessionUpdates response, and the new response replaces it and saves
     * it back.
     */
    private String updateSessionId;
    /**
     * Id stored under Constants.sessionId and sent with every fee request. When it is empty,
     * onCreate opens Login. When it differs from updateSessionId, the re-login dialog is shown.
     */
    private String previousSessionID = "";
    private ProgressBar progressBarFee;
    private RecyclerView recyclerView;
    private StudentFeesAdapter adapter;
    /**
     * Both are assigned only by processStudentFeesResponse. The first holds fees after route and
     * hostel fares. The second holds the same fee objects with miscellaneous charges set, or is
     * empty when no miscellaneous data came back, and its size tells the adapter whether
     * miscellaneous charges exist.
     */
    private List<StudentFee> addedChargesStudentFeeList,addedMiscellaneousChargesStudentList;
    /**
     * Previous-session balances for the second list; getFeeBalance replaces it with only the
     * "Balance Master" rows whose amount is above 1.
     */
    private List<StudentFeeBalance> studentFeeBalanceList;
    private List<RouteFees> routeFeesList;
    private List<HostelFees> hostelFeesList;
    /**
     * Filled by getMiscellaneous; addMiscellaneousCharges reads only its first entry.
     */
    private List<Miscellaneous> miscellaneousList;
    private RecyclerView recyclerViewBalance;
    private StudentFeesBalanceAdapter studentFeeBalanceAdapter;
    /**
     * Static, so the values last read are shared by every instance for the life of the process.
     * addChargesByStartMonth adds them to monthly fees. When there are several route or hostel
     * entries, the last entry's fare is the one kept.
     */
    public static int fareRoute,fareHostel;
    /**
     * Dates of the last route and hostel entry, whose second "-"-separated part is a month number.
     * They are copied into shared preferences, and addChargesByStartMonth reads the preference
     * copies rather than these fields.
     */
    private String fareRouteCreatedAt =null;
    private String fareRoutDeletedAt=null;
    private String fareHostelCreatedAt=null;
    private String fareHostelDeletedAt=null;
    /**
     * Session-year position to monthly fee label, with April at 1 through March at 12.
     */
    Map<Integer, String> monthMap;
    /**
     * Short month name to monthly fee label. addMiscellaneousCharges searches it by value to turn
     * a fee code back into the short name that the miscellaneous month strings contain.
     */
    Map<String, String> monthNameMap;
    private SessionInfo sessionInfo;
    /**
     * Builds the API interface from ApiClient's Retrofit instance and, inside the same expression,
     * stores that instance in retrofit. The later declaration of retrofit has no initializer, so
     * it keeps this value.
     */
    ApiSet apiSet = (retrofit = ApiClient.getClient()).create(ApiSet.class);
    ImageView backFee;
    Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.students_fees_activity);
        Log.d("smartschool_tag", "this is fees activity test it is working properly");
        // Only enqueues the session check. Its callback runs after onCreate returns, so the
        // comparison further down uses the id saved by an earlier response, not the one requested
        // here.
        getSessionUpdates();
        updateSessionId = Utility.getSharedPreferences(getApplicationContext(),"session_id");
        previousSessionID = Utility.getSharedPreferences(getApplicationContext(),Constants.sessionId);
        // Starts the fee chain before the session check and before the views below are found.
        // Retrofit delivers the callbacks on the main thread, so they run after onCreate has
        // assigned progressBarFee, recyclerView and recyclerViewBalance.
        getRouteHostelFees();
        // When no session id is stored, the activity sends the user to log in instead of loading.
        if (previousSessionID.isEmpty()) {
            Intent intent = new Intent(this, Login.class);
            // finish() does not return from onCreate, so the view and list setup below still runs.
            finish();
            startActivity(intent);
            Log.d("smartschool_tag", "onCreate: null");
        } else if (!updateSessionId.equals(previousSessionID)) {
            Log.d("smartschool_tag", "onCreate: not equal");
            showSessionUpdateDialog();
        }

        progressBarFee = findViewById(R.id.feePB);
        // Stays visible until getFees receives a response; no other step hides it.
        progressBarFee.setVisibility(View.VISIBLE);


        backFee = findViewById(R.id.back_fee);
        // Returns to NewDashboard and closes this screen, the same as the system back key in
        // onBackPressed.
        backFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StudentFeesActivity.this, NewDashboard.class);
                startActivity(i);
                StudentFeesActivity.this.finish();
            }
        });

        // Resets both preferences to "0" each time the screen is created.
        Utility.setSharedPreference(StudentFeesActivity.this,"monthKeyOfMap",String.valueOf(0));

        Utility.setSharedPreference(StudentFeesActivity.this,"TotalMonths",String.valueOf(0));
        // These lists are ready before any callback can run. getRouteHostelFees and
        // getMiscellaneous later replace routeFeesList, hostelFeesList and miscellaneousList only
        // when their response carries that part.
        studentFeeBalanceList = new ArrayList<>();

        miscellaneousList = new ArrayList<>();
        hostelFeesList = new ArrayList<>();
        routeFeesList = new ArrayList<>();

        monthMap = new HashMap<>();
        monthNameMap = new HashMap<>();

        // Positions in the session year start at April, so January is 10 and March is 12.
        monthMap.put(1, "APRIL MONTH FEE");
        monthMap.put(2, "MAY MONTH FEE");
        monthMap.put(3, "JUNE MONTH FEE");
        monthMap.put(4, "JULY MONTH FEE");
        monthMap.put(5, "AUG MONTH FEE");
        monthMap.put(6, "SEP MONTH FEE");
        monthMap.put(7, "OCT MONTH FEE");
        monthMap.put(8, "NOV MONTH FEE");
        monthMap.put(9, "DEC MONTH FEE");
        monthMap.put(10, "JAN MONTH FEE");
        monthMap.put(11, "FEB MONTH FEE");
        monthMap.put(12, "MARCH MONTH FEE");

        // Keys are the short month names matched against the miscellaneous month strings; values
        // match the codes of monthly fees.
        monthNameMap.put("APRIL","APRIL MONTH FEE");
        monthNameMap.put("MAY","MAY MONTH FEE");
        monthNameMap.put("JUNE","JUNE MONTH FEE");
        monthNameMap.put("JULY","JULY MONTH FEE");
        monthNameMap.put("AUG","AUG MONTH FEE");
        monthNameMap.put("SEP","SEP MONTH FEE");
        monthNameMap.put("OCT","OCT MONTH FEE");
        monthNameMap.put("NOV","NOV MONTH FEE");
        monthNameMap.put("DEC","DEC MONTH FEE");
        monthNameMap.put("JAN","JAN MONTH FEE");
        monthNameMap.put("FEB","FEB MONTH FEE");
        monthNameMap.put("MARCH","MARCH MONTH FEE");


        recyclerView = findViewById(R.id.fees_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        recyclerViewBalance = findViewById(R.id.feesBalance_rv);
        // Hidden until getFeeBalance gets a balance list on Android N or later.
        recyclerViewBalance.setVisibility(View.GONE);
        recyclerViewBalance.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        EditText editText = findViewById(R.id.feesEt);
        Button refreshButton = findViewById(R.id.refreshButton);
        Button btn  = findViewById(R.id.getFeesButton);
        // Both buttons send the typed text as the session id to getFeesForTesting, outside the
        // chain. Its adapter replaces whatever the main list showed.
        btn.setOnClickListener(v->{
            getFeesForTesting(editText.getText().toString());
        });
        refreshButton.setOnClickListener(v->{
            getFeesForTesting(editText.getText().toString());
        });
        Log.d("smartschool_tag", "executing getRouteHostelFees");
    }

    /**
     * Asks the server for the current session id, saves it under "session_id" for the next
     * onCreate, and shows the re-login dialog when it differs from previousSessionID. Every
     * failure path only logs.
     */
    private void getSessionUpdates() {
        apiSet.getSessionUpdate().enqueue(new Callback<SessionInfoModel>() {
            @Override
            public void onResponse(Call<SessionInfoModel> call, Response<SessionInfoModel> response) {
                if (response.isSuccessful()){
                    SessionInfoModel sessionInfoModel = response.body();
                    if (sessionInfoModel != null) {
                        List<SessionInfo> sessionInfos = sessionInfoModel.getSessionInfo();
                        if (sessionInfos != null && !sessionInfos.isEmpty()) {
                            // Only the first entry of the returned list is used.
                            sessionInfo = sessionInfos.get(0);
                            updateSessionId = sessionInfo.getUpdateSession();
                            Utility.setSharedPreference(StudentFeesActivity.this, "session_id", updateSessionId);

                            Log.d("smartschool_tag", "Api Call update: "+updateSessionId);
                            Log.d("smartschool_tag", "Api Call previous: "+previousSessionID);

                            // Objects.equals tolerates null on either side, so a missing id still
                            // counts as a difference unless both are null.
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
                Log.e("smartschool_tag", "Error fetching session update: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds a dialog that back or an outside tap can't dismiss and that has only a positive
     * button, so logging in again is the only way on.
     */
    private void showSessionUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setTitle("Session Update");
        builder.setMessage("Your session has been updated. Please login again.");


        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            // Clear shared preferences
            Utility.clearSharedPreferences(StudentFeesActivity.this);
            Intent intent = new Intent(this, Login.class);
            // CLEAR_TOP removes the activities above an existing Login in the task, and the EXIT
            // extra is passed along for Login. Finishing here keeps this screen from staying under
            // Login.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * First step of the chain. Like the other steps, it calls getStudentFeeTest with the student
     * session id and the session id from preferences, and it uses only the route and hostel parts
     * of the response.
     */
    private void getRouteHostelFees(){
        apiSet.getStudentFeeTest(Utility.getSharedPreferences(StudentFeesActivity.this,Constants.studentSessionId),Utility.getSharedPreferences(StudentFeesActivity.this,Constants.sessionId)).enqueue(new Callback<FeesModel>() {
            @Override
            public void onResponse(Call<FeesModel> call, Response<FeesModel> response) {
                // Retrofit gives a null body for a non-2xx status. isSuccessful is not checked, so
                // an error status ends the chain here without a message.
                if (response.body() != null) {
                    if (response.body().getRouteFees() != null) {
                        routeFeesList = response.body().getRouteFees();
                        // Each pass overwrites the fare, the dates and their preferences, so after
                        // the loop they hold the last entry's values. An empty list leaves the
                        // fare and preferences as they were.
                        for (int i = 0; i < routeFeesList.size(); i++) {
                            fareRoute = routeFeesList.get(i).getFareAmount();
                            fareRouteCreatedAt = routeFeesList.get(i).getRouteCreate();
                            fareRoutDeletedAt = routeFeesList.get(i).getRouteDelete();

                            // Saved to preferences because addChargesByStartMonth reads the dates
                            // from there, not from the fields.
                            Utility.setSharedPreference(StudentFeesActivity.this,Constants.transport_route_created_at,fareRouteCreatedAt);
                            Utility.setSharedPreference(StudentFeesActivity.this,Constants.transport_route_deleted_at,fareRoutDeletedAt);
                            Log.d("smartschool_tag", "FareRoute: " + fareRoute + " created: " + fareRouteCreatedAt + " delete: " + fareRoutDeletedAt);
                        }

                    }
                    if (response.body().getHostelFees() != null) {
                        hostelFeesList = response.body().getHostelFees();
                        for (int i = 0; i < hostelFeesList.size(); i++) {
                            fareHostel =  hostelFeesList.get(i).getFareAmount();
                            fareHostelCreatedAt =  hostelFeesList.get(i).getHostelCreate();
                            fareHostelDeletedAt =  hostelFeesList.get(i).getHostelDelete();

                            Utility.setSharedPreference(StudentFeesActivity.this,Constants.hostel_rooms_created_at,fareHostelCreatedAt);
                            Utility.setSharedPreference(StudentFeesActivity.this,Constants.hostel_rooms_deleted_at,fareHostelDeletedAt);
                            Log.d("smartschool_tag", "FareHostel: " + fareHostel + " create:" + fareHostelCreatedAt + " delted: " + fareHostelDeletedAt);

                        }
                    }
                    // Runs whenever the body is present, so a missing route or hostel part alone
                    // does not stop the chain.
                    getMiscellaneous();
                }
            }

            @Override
            public void onFailure(Call<FeesModel> call, Throwable t) {
                Toast.makeText(StudentFeesActivity.this, "Could not load fees", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Opens NewDashboard first; super then finishes this activity.
        Intent i = new Intent(StudentFeesActivity.this, NewDashboard.class);
        startActivity(i);
        super.onBackPressed();
    }

    @Override
    public void onPayNowClick(StudentFee studentFee) {

    }

    /**
     * Fetches fees through getStudentFee with a session id typed on screen instead of the stored
     * ids. It shows them after processStudentFeesResponse but without the per-fee calculation in
     * getCalculationList, and a failure only logs.
     */
    private void getFeesForTesting(String sessionId){
        apiSet.getStudentFee(sessionId).enqueue(new Callback<FeesModel>() {
            @Override
            public void onResponse(Call<FeesModel> call, Response<FeesModel> response) {
                // Proceeds when either the fee list or the balance list is present. With only
                // balances, processStudentFeesResponse gets no fees and the list shown is empty.
                if (response.body() != null && (response.body().getStudentFees() != null || response.body().getStudentFeesBalance() != null) ) {
                    List<StudentFee> studentFees = processStudentFeesResponse(response.body());
                    // Due dates are yyyy-MM-dd text, whose string order is date order. Every fee
                    // needs a non-null due date, or the comparison throws.
                    Collections.sort(studentFees, (first, second) -> {
                        return first.getDueDate().compareTo(second.getDueDate());
                    });
                    Log.d("smartschool_tag", "fetching fees.php data to understand "+response.body().toString());
                    // The flag is true when miscellaneous data was present and the fee list was
                    // not empty.
                    adapter = new StudentFeesAdapter(StudentFeesActivity.this, studentFees,addedMiscellaneousChargesStudentList.size()>0);
                    Log.d("smartschool_tag", "first setAdapter setting adapter properly");

                    recyclerView.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<FeesModel> call, Throwable t) {
                Log.d("smartschool_tag", "this is failure messege of fees.php"+t);
            }
        });


    }

    /**
     * Third step of the chain. It hides the progress bar, runs processStudentFeesResponse and
     * getCalculationList on the fee list, and then starts getFeeBalance.
     */
    private void getFees(){
        apiSet.getStudentFeeTest(Utility.getSharedPreferences(StudentFeesActivity.this,Constants.studentSessionId),Utility.getSharedPreferences(StudentFeesActivity.this,Constants.sessionId)).enqueue(new Callback<FeesModel>() {
            @Override
            public void onResponse(Call<FeesModel> call, Response<FeesModel> response) {
                progressBarFee.setVisibility(View.GONE);
                // Without a fee list, the main list keeps whatever adapter it had.
                if (response.body() != null && response.body().getStudentFees() != null) {
                    List<StudentFee> studentFees = processStudentFeesResponse(response.body());
                    Collections.sort(studentFees, (first, second) -> {
                        return first.getDueDate().compareTo(second.getDueDate());
                    });
                    Log.d("smartschool_tag", "getfeesmethod test"+response.body().toString());
                    getCalculationList(studentFees);




                }
				Log.d("smartschool_tag", "getFeesresponse "+String.valueOf(response.body()));
				// Runs after every response, null body included; only onFailure ends the chain at
				// this step.
				getFeeBalance();
            }

            @Override
            public void onFailure(Call<FeesModel> call, Throwable t) {
                Log.d("smartschool_tag", "failure messege "+t);
            }
        });


    }


    /**
     * For each fee, works out the amount due with fine and discount, how much was paid and whether
     * the fee is settled, using the fee's own values and its amount_detail payment JSON. Settled
     * fees go to the end of the list and the rest come first, each group in the order received.
     * Only the paid flag, fined flag, paid amount and deducted amount are written back to the fee;
     * the other values decide which list a fee joins.
     */
    private void getCalculationList(List<StudentFee> studentFees) {

        List<StudentFee> finalAmountList = new ArrayList<>();
        List<StudentFee> finalFullAmountList = new ArrayList<>();

        for (StudentFee fee : studentFees) {

            Map<Integer, String> monthMap;
            monthMap = new HashMap<>();
            monthMap.put(1, "APRIL MONTH FEE");
            monthMap.put(2, "MAY MONTH FEE");
            monthMap.put(3, "JUNE MONTH FEE");
            monthMap.put(4, "JULY MONTH FEE");
            monthMap.put(5, "AUG MONTH FEE");
            monthMap.put(6, "SEP MONTH FEE");
            monthMap.put(7, "OCT MONTH FEE");
            monthMap.put(8, "NOV MONTH FEE");
            monthMap.put(9, "DEC MONTH FEE");
            monthMap.put(10, "JAN MONTH FEE");
            monthMap.put(11, "FEB MONTH FEE");
            monthMap.put(12, "MARCH MONTH FEE");

            Map<Integer, Integer> map = new HashMap<>();

            map.put(4, 1);
            map.put(5, 2);
            map.put(6, 3);
            map.put(7, 4);
            map.put(8, 5);
            map.put(9, 6);
            map.put(10, 7);
            map.put(11, 8);
            map.put(12, 9);
            map.put(1, 10);
            map.put(2, 11);
            map.put(3, 12);


            // Rows named "Balance Master" skip the calculation and are added to neither list.
            if (!fee.getName().equals("Balance Master")) {
                int setFinalAmount = 0;
                int setAmount = 0;
                int setFineAmount = 0;
                int setDiscountAmount = 0;
                int setPaidAmount = 0;
                int setDeducted = 0;
                int setPayAmount = 0;

                // The current time is taken per fee. It is used only when nothing has been paid,
                // to decide whether the due date has passed.
                Date currentDate = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                fee.getType();
                // Starts as the fee's configured fine. The date checks below set it to 0 when the
                // fee is not late, or swap in the fines already paid.
                int fineAmount = fee.getFineAmount();

                // isPaid here is the flag the fee arrived with, before the payment details below
                // may reset it. For example, an unpaid month-group fee of 1000 with miscellaneous
                // 150 gets a final amount of 1150, while any other fee keeps its amount.
                try {
                    // Miscellaneous charges are added only to unpaid fees of the twelve-month fee
                    // group.
                    if (!fee.isPaid() && fee.getMonthsFeeGroupId() == fee.getFeeGroupsId()) {
                        // Handle Miscellaneous charges
                        setFinalAmount = fee.getAmount() + fee.getMiscellaneous();
                        Log.d("smartschool_tag", "getCalculationList: " + addedMiscellaneousChargesStudentList.size());
                        if (addedMiscellaneousChargesStudentList.size() <= 0) {
                            setAmount = setFinalAmount;
                        } else {
                            setAmount = setFinalAmount;
                        }
                    } else {
                        Log.d("smartschool_tag", "onBindViewHolder: month: " + fee.getType() + " amount: " + fee.getAmount());
                        setFinalAmount = fee.getAmount();
                        setAmount = setFinalAmount;

                    }
                    // Totals over all payments in amount_detail. They stay 0 when the detail is
                    // "0", null or empty.
                    String lastPaidDate = null;
                    int discountTotal = 0;
                    int deductTotal = 0;
                    int totalAmountPaid = 0;
                    int totalFinePaid = 0;
                    int fineDetail = 0;
                    // A detail of "0" skips the parsing and leaves the fee's paid flag and paid
                    // amount as they came. A null or empty detail marks the fee unpaid.
                    if (!"0".equals(fee.getAmountDetail())) {
                        if (fee.getAmountDetail() != null && !fee.getAmountDetail().isEmpty()) {
                            // The detail is a JSON object whose values each describe one payment
                            // with amount, amount_discount, inv_no, amount_fine and date fields.
                            JSONObject amountDetailObject = new JSONObject(fee.getAmountDetail());

                            Iterator<String> amountDetailKeys = amountDetailObject.keys();
                            int deductDetail = 0;
                            while (amountDetailKeys.hasNext()) {
                                String paymentKey = amountDetailKeys.next();
                                JSONObject paymentDetails = amountDetailObject.getJSONObject(paymentKey);

                                int amountPaid = paymentDetails.getInt("amount");
                                // amount_discount is read as text and parsed as an int, so text
                                // that is not a whole number, such as "12.50", counts as 0
                                // discount.
                                String amountDiscount = paymentDetails.getString("amount_discount");
                                int discountPaid = 0;
                                try {
                                    discountPaid = Integer.parseInt(amountDiscount);
                                    Log.d("Discount", "amount_discount:String:  " + amountDiscount + "...." + discountPaid);
                                } catch (NumberFormatException e) {
                                    Log.d("Discount", "Error parsing amount_discount:Int:  " + 0 + " Int: " + amountDiscount);
                                }

                                // The value is discarded, but getInt still throws JSONException
                                // when inv_no is missing or not a number, and that leaves this
                                // method as a RuntimeException.
                                paymentDetails.getInt("inv_no");
                                int fineCollected = paymentDetails.getInt("amount_fine");
                                fineDetail = fineCollected;
                                totalAmountPaid += amountPaid;

                                // The deducted amount counts fines too. For example, a payment
                                // with amount 500 and amount_fine 20 adds 520 to deductTotal, 500
                                // to totalAmountPaid and 20 to totalFinePaid.
                                deductDetail = amountPaid + fineDetail;
                                deductTotal += deductDetail;

                                totalFinePaid += fineCollected;

                                discountTotal += discountPaid;

                                if (fineCollected > 0) {
                                    fee.setFined(true);
                                }
                            }

                            setPaidAmount = totalAmountPaid;
                            // The fee is marked paid only on an exact match with its amount, which
                            // includes route and hostel fares but not miscellaneous charges. For
                            // example, payments of 600 and 400 on an amount of 1000 mark it paid,
                            // while 600 alone marks it unpaid, and so does 1100.
                            if (setPaidAmount == fee.getAmount()) {
                                fee.setPaid(true);
                            } else {
                                fee.setPaid(false);
                            }

                            setDeducted = deductTotal;
                            fee.setPaidAmount(setPaidAmount);
                            fee.setDeductedAmount(setDeducted);


                            // The date comes from the payment with the largest numeric key,
                            // compared as numbers: keys "2" and "10" pick "10", where string order
                            // would pick "2". Non-numeric keys are skipped, and if no key is
                            // numeric, lastPaidDate stays null.
                            if (amountDetailObject.length() > 0) {
                                Iterator<String> keys = amountDetailObject.keys();
                                int maxKey = -1;  // Variable to track the largest numeric key

                                while (keys.hasNext()) {
                                    String currentKey = keys.next();
                                    try {
                                        int numericKey = Integer.parseInt(currentKey);

                                        // Track the largest numeric key
                                        if (numericKey > maxKey) {
                                            maxKey = numericKey;
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                }

                                if (maxKey != -1) {
                                    JSONObject largestKeyObject = amountDetailObject.getJSONObject(String.valueOf(maxKey));
                                    lastPaidDate = largestKeyObject.getString("date");
                                }
                            }

                        } else {
                            fee.setPaid(false);
                        }
                    }


                    Date paidDate;
                    try {
                        // A date that doesn't parse leaves this method as a RuntimeException.
                        paidDate = (lastPaidDate != null) ? dateFormat.parse(lastPaidDate) : null;
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }

                    try {
                        // The parsed due date is midnight at the start of its day, while
                        // currentDate carries the time of day, so an unpaid fee already counts as
                        // late during its own due date. A payment made on the due date is not
                        // late, because both sides are then midnight.
                        Date dueDate = dateFormat.parse(fee.getDueDate());

                        // fineAmount afterwards holds the fine shown once nothing is left to pay
                        if (fee.getPaidAmount() > 0) {
                            // A payment with no date (no numeric key) does not count as late.
                            if (paidDate == null || !dueDate.before(paidDate)) {
                                setFineAmount = 0;
                                fineAmount = 0;
                            } else {
                                setFinalAmount += fineAmount;
                                setFineAmount = fineAmount;
                                if (totalFinePaid != 0) {
                                    fineAmount = totalFinePaid;
                                }
                            }
                        } else {
                            if (!dueDate.before(currentDate)) {
                                setFineAmount = 0;
                                fineAmount = 0;
                            } else {
                                setFinalAmount += fineAmount;
                                setFineAmount = fineAmount;
                                if (totalFinePaid != 0) {
                                    fineAmount = totalFinePaid;
                                }
                            }

                        }

                        // The discount applies only to the month group. For example, an assigned
                        // discount of 100 with no discount in the payments gives 100, while
                        // payments that recorded 50 give 50 even though 100 was assigned.
                        if (fee.getMonthsFeeGroupId() == fee.getFeeGroupsId()) {
                            Log.d("Discount", "Discount info: " + fee.getMonthsFeeGroupId() + " ::" + fee.getFeeGroupsId() + " asignDis: " + fee.getAssigned_discount() + " addDis" + discountTotal);
                            if (fee.getAssigned_discount() != 0 && discountTotal <= 0) {
                                setDiscountAmount = fee.getAssigned_discount();
                            } else {
                                setDiscountAmount = discountTotal;
                            }
                        } else {
                            setDiscountAmount = 0;
                        }

                        if (fee.getPaidAmount() > fee.getAssigned_discount() && fee.getMonthsFeeGroupId() != fee.getFeeGroupsId()) {
                            Log.d("smartschool_tag", " Activity TEST: " + (fee.getPaidAmount() - fee.getAssigned_discount() + setFineAmount));
                        } else {
                            Log.d("smartschool_tag", "Activity TEST NO: " + totalAmountPaid);
                        }

                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }


                    // The fee is settled when the recorded payments equal the final amount
                    // including any late fine. The fines and discount actually recorded are then
                    // the ones kept.
                    if (fee.getPaidAmount() == setFinalAmount) {
                        setPayAmount = 0;
                        Log.d("smartschool_tag", "getCalculationList==: paid");
                        Log.d("smartschool_tag", "month: " + fee.getName() + "paid amount: " + fee.getPaidAmount() + " final: " + setFinalAmount + " discount: " + discountTotal);
                        if (totalFinePaid != 0) {
                            setFineAmount = totalFinePaid;
                        }
                        setDiscountAmount = discountTotal;

                    } else {
                        // Balance due for a twelve-month fee. With final 1000, nothing deducted
                        // and an assigned discount of 100, the balance is 900.
                        if (fee.getMonthsFeeGroupId() == fee.getFeeGroupsId()) {
                            if (addedMiscellaneousChargesStudentList.size() > 0) {
                                if (discountTotal == 0) {
                                    if (totalFinePaid == 0) {
                                        setPayAmount = setFinalAmount - fee.getDeductedAmount() - fee.getAssigned_discount();
                                    } else {
                                        // With fines paid, the late fine is taken off instead of
                                        // the deducted total. For example, a final amount of 1020
                                        // that includes a fine of 20, with 600 paid, leaves a
                                        // balance of 400.
                                        setPayAmount = setFinalAmount - totalAmountPaid - setFineAmount;
                                    }
                                } else {
                                    if (totalFinePaid == 0) {
                                        // For example, a final amount of 1000 with 400 paid, a
                                        // recorded discount of 50 and no fines leaves 550.
                                        setPayAmount = setFinalAmount - totalAmountPaid - discountTotal - totalFinePaid;
                                        Log.d("smartschool_tag", "if-balance :" + setPayAmount + " finalAmount: " + setFinalAmount + " Deduct: " + fee.getDeductedAmount() + " Discoutn: " + discountTotal + " paid:" + totalAmountPaid + " fine:" + totalFinePaid);
                                    } else {
                                        setPayAmount = setFinalAmount - totalAmountPaid - discountTotal - setFineAmount;
                                        Log.d("smartschool_tag", "else-balance :" + setPayAmount + " finalAmount: " + setFinalAmount + " Deduct: " + fee.getDeductedAmount() + " Discoutn: " + discountTotal + " paid:" + totalAmountPaid + " fine:" + totalFinePaid);
                                    }
                                }
                            } else {
                                if (discountTotal == 0) {
                                    if (totalFinePaid == 0) {
                                        setPayAmount = setFinalAmount - fee.getDeductedAmount() - fee.getAssigned_discount();
                                    } else {
                                        setPayAmount = setFinalAmount - totalAmountPaid - setFineAmount;
                                    }
                                } else {
                                    if (totalFinePaid == 0) {
                                        setPayAmount = setFinalAmount - totalAmountPaid - discountTotal - totalFinePaid;
                                        Log.d("smartschool_tag", "if-balance :" + setPayAmount + " finalAmount: " + setFinalAmount + " Deduct: " + fee.getDeductedAmount() + " Discoutn: " + discountTotal + " paid:" + totalAmountPaid + " fine:" + totalFinePaid);
                                    } else {
                                        setPayAmount = setFinalAmount - totalAmountPaid - discountTotal - setFineAmount;
                                        Log.d("smartschool_tag", "else-balance :" + setPayAmount + " finalAmount: " + setFinalAmount + " Deduct: " + fee.getDeductedAmount() + " Discoutn: " + discountTotal + " paid:" + totalAmountPaid + " fine:" + totalFinePaid);
                                    }
                                }
                            }

                        } else {
                            // Other fee groups subtract the deducted total, which already holds
                            // the fines paid, and add the fine back. For example, a final amount
                            // of 500 paid on time with 200 deducted and no discount leaves 300,
                            // which also becomes the amount used in the settled check below.
                            setPayAmount = (setFinalAmount - fee.getDeductedAmount() - discountTotal + setFineAmount);
                            setAmount = setPayAmount;
                            setDiscountAmount = discountTotal;
                        }

                        // A positive balance shows the fines actually paid as the fine, when there
                        // are any.
                        if (setPayAmount > 0) {
                            if (setPayAmount == setFineAmount) {
                                Log.d("smartschool_tag", "getCalculationList: youhavepaid");
                            }
                            if (totalFinePaid != 0) {
                                setFineAmount = totalFinePaid;
                            }

                            if (fee.getAssigned_discount() != discountTotal) {
                                Log.d("smartschool_tag", "onBindViewHolder: discount Not Match: " + discountTotal + ":" + fee.getAssigned_discount());
                            } else {
                                Log.d("smartschool_tag", "onBindViewHolder: discountMatch: " + fee.getAssigned_discount() + ":" + discountTotal);
                            }

                        } else {
                            Log.d("smartschool_tag", "getCalculationList balance:" + "you have paid ");
                            // A zero or negative balance is shown as 0, with the fine left by the
                            // date checks above.
                            setPayAmount = 0;
                            setFineAmount = fineAmount;
                        }


                    }

                    // The paid amount for the settled check adds the fines paid to the stored paid
                    // amount; it is not written to the fee.
                    setPaidAmount = fee.getPaidAmount() + totalFinePaid;

                    // A fee with nothing to charge shows no fine.
                    if (setFinalAmount == 0) {
                        setFineAmount = 0;
                        Log.d("smartschool_tag", "onBindViewHolder: finalAmount" + setFinalAmount + " fine:" + fineDetail);
                    }


                    Log.d("smartschool_tag", "getCalculationList: " + "setMonth: " + fee.getType() + "setAmount" + setAmount + " setFineAmount:" + setFineAmount + " setDiscountAmount:" + setDiscountAmount + "setPaidAmount: " + setPaidAmount + " setPayAMount: " + setPayAmount);

                    // A fee is settled when amount plus fine minus discount equals what was paid
                    // with fines. For example, amount 1000, no fine, discount 100 and 900 paid
                    // give 900 on both sides, so the fee joins the settled list; with 800 paid it
                    // stays in the outstanding list.
                    int getFullAmount = (setAmount + setFineAmount) - setDiscountAmount;
                    if (getFullAmount != setPaidAmount) {
                        Log.d("smartschool_tag", "getCalculationList: final part you have paid" + getFullAmount + " setPaid" + setPaidAmount);
                        finalAmountList.add(fee);
                    } else {
                        finalFullAmountList.add(fee);
                        Log.d("smartschool_tag", "getCalculationList: payAmount: " + setPayAmount + " fullAmount: " + getFullAmount + "!=" + setPaidAmount);
                    }
                } catch(JSONException e){
                    throw new RuntimeException(e);
                }

            }else {

                fee.getAmount();
                fee.getFineAmount();
                fee.getType();

                if (fee.getAmount() == 0){
                    Log.d("smartschool_tag", "getCalculationLists== : You have paid");
                }
            }
        }
        // Outstanding fees come first and settled ones after, each part in the due-date order of
        // the caller's sort.
        finalAmountList.addAll(finalFullAmountList);
        // Replaces any adapter already on the main list, including one set by getFeesForTesting.
        this.adapter = new StudentFeesAdapter(StudentFeesActivity.this, finalAmountList,addedMiscellaneousChargesStudentList.size()>0);
        Log.d("smartschool_tag", "second setAdapter is setting adapter properly");
        recyclerView.setAdapter(adapter);

    }

    /**
     * Last step of the chain. It shows previous-session balances in the second list, and its
     * failure is ignored.
     */
    private void getFeeBalance(){
        Log.d("smartschool_tag", "getFeeBalance: StudentSessionID: "+Utility.getSharedPreferences(StudentFeesActivity.this,Constants.sessionId));

        apiSet.getStudentFeeTest(Utility.getSharedPreferences(StudentFeesActivity.this,Constants.studentSessionId),Utility.getSharedPreferences(StudentFeesActivity.this,Constants.sessionId)).enqueue(new Callback<FeesModel>() {
            @Override
            public void onResponse(Call<FeesModel> call, Response<FeesModel> response) {
                if (response.body() != null) {
                    if (response.body().getStudentFeesBalance() != null) {
                        // The stream filter needs Android N. On older versions, the balance list
                        // stays hidden and no message shows.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Keeps only rows named "Balance Master" with an amount above 1, so an
                            // amount of exactly 1 is dropped and 2 is kept.
                            studentFeeBalanceList = response.body().getStudentFeesBalance().stream().filter(balance -> balance.getAmount() > 1 && "Balance Master".equals(balance.getName())).collect(Collectors.toList());
                            recyclerViewBalance.setVisibility(View.VISIBLE);
                            studentFeeBalanceAdapter = new StudentFeesBalanceAdapter(StudentFeesActivity.this, studentFeeBalanceList);
                            Log.d("smartschool_tag", "balance adapter is setting properly");
                            recyclerViewBalance.setAdapter(studentFeeBalanceAdapter);
                        }
                    } else {
                        // The toast appears only when the body has no balance list at all. A list
                        // with no matching rows shows an empty, visible list instead.
                        Toast.makeText(StudentFeesActivity.this, "No Previous Session Balance", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("smartschool_tag", "onResponse: Previous Session Balance is null");
                }
                Log.d("smartschool_tag", "getfeebalanceresponse"+String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<FeesModel> call, Throwable t) {

            }
        });

    }

    /**
     * Second step of the chain. It keeps the miscellaneous part of the response for
     * addMiscellaneousCharges and moves on to getFees.
     */
    private void getMiscellaneous(){
        apiSet.getStudentFeeTest(Utility.getSharedPreferences(StudentFeesActivity.this,Constants.studentSessionId),Utility.getSharedPreferences(StudentFeesActivity.this,Constants.sessionId)).enqueue(new Callback<FeesModel>() {
            @Override
            public void onResponse(Call<FeesModel> call, Response<FeesModel> response) {
                if (response.body() != null) {
                    if (response.body().getMiscellaneousFees() != null) {
                        // Replaced only when present, so an absent part leaves the earlier list,
                        // which is empty on a fresh screen.
                        miscellaneousList = response.body().getMiscellaneousFees();
                        Log.d("smartschool_tag", "testing getStudentFeetest api" + response.body().toString());
                    }
                    // Only a present body continues to getFees. A failure or a null body stops
                    // here and only logs.
                    getFees();

                }
                Log.d("smartschool_tag", "getmiscellaneousresponce"+String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<FeesModel> call, Throwable t) {
                Log.d("smartschool_tag", "onfailure of getsudentfeetest"+t);
            }
        });

    }

    /**
     * Removes "Balance Master" rows, marks every fee with the id of the twelve-row fee group, and
     * adds route and hostel fares and then miscellaneous charges. It assigns
     * addedChargesStudentFeeList and addedMiscellaneousChargesStudentList, and returns the second
     * when it is non-empty, otherwise the first. A null response or fee list gives an empty
     * result.
     */
    private List<StudentFee> processStudentFeesResponse(FeesModel response) {
        List<StudentFee> finalFees = new ArrayList<>();

        if (response != null && response.getStudentFees() != null) {
            List<StudentFee> fees = response.getStudentFees();
            int[] feeGroupIds = new int[fees.size()];

            for (int i = 0; i < fees.size(); i++) {
                feeGroupIds[i] = fees.get(i).getFeeGroupsId();
            }

            // Counts rows per fee group id. For example, ids 5, 5 and 8 give 5 to 2 and 8 to 1.
            Map<Integer, Integer> feeGroupRowCounts = new HashMap<>();
            for (int feeGroupId : feeGroupIds) {
                if (feeGroupRowCounts.containsKey(feeGroupId)) {
                    feeGroupRowCounts.put(feeGroupId, feeGroupRowCounts.get(feeGroupId) + 1);
                } else {
                    feeGroupRowCounts.put(feeGroupId, 1);
                }
            }
            // Stays -1 when no group has exactly twelve rows, so no fee passes the later
            // month-group checks unless a group id is itself -1.
            int monthsFeeGroupId = -1;
            for (Map.Entry<Integer, Integer> entry : feeGroupRowCounts.entrySet()) {
                // The first group with exactly twelve rows in HashMap iteration order wins. For
                // example, 12 rows of group 5 and 2 rows of group 8 pick 5.
                if (entry.getValue() == 12) {
                    monthsFeeGroupId = entry.getKey();
                    break;
                }
            }

            // Every fee gets the id, "Balance Master" rows included, but only the other rows are
            // kept.
            for (StudentFee fee : fees) {
                fee.setMonthsFeeGroupId(monthsFeeGroupId);
                if (!fee.getName().equals("Balance Master")){
                    finalFees.add(fee);
                }
            }
        }

        // Call the method to add miscellaneous charges

        addedChargesStudentFeeList = addChargesByStartMonth(finalFees);

        addedMiscellaneousChargesStudentList = addMiscellaneousCharges(addedChargesStudentFeeList);

        // An empty miscellaneous result means no miscellaneous data, so the fare-adjusted list is
        // returned instead.
        if (addedMiscellaneousChargesStudentList.size()==0){
            return addedChargesStudentFeeList;
        }else {
            return addedMiscellaneousChargesStudentList;
        }



    }

    /**
     * For each month-group fee, adds the route and hostel fares from the month they were created
     * in and takes them off after the month they were deleted in, comparing months by session-year
     * position. Dates and fares come from the preferences and static fields set by
     * getRouteHostelFees. Amounts are changed on the fee objects themselves, and every input fee
     * is returned in its original order.
     */
    private List<StudentFee> addChargesByStartMonth(List<StudentFee> fees){

        List<StudentFee> adaptedFees = new ArrayList<>();

        // Read back as saved by getRouteHostelFees; the second "-"-separated part of each is a
        // month number.
        String fareRouteCDT = Utility.getSharedPreferences(StudentFeesActivity.this,Constants.transport_route_created_at);
        String fareHostelCDT = Utility.getSharedPreferences(StudentFeesActivity.this,Constants.hostel_rooms_created_at);

        String fareRouteDT = Utility.getSharedPreferences(StudentFeesActivity.this,Constants.transport_route_deleted_at);
        String fareHostelDT = Utility.getSharedPreferences(StudentFeesActivity.this,Constants.hostel_rooms_deleted_at);


        Map<Integer, String> monthMap;
        monthMap = new HashMap<>();

        monthMap.put(1, "APRIL MONTH FEE");
        monthMap.put(2, "MAY MONTH FEE");
        monthMap.put(3, "JUNE MONTH FEE");
        monthMap.put(4, "JULY MONTH FEE");
        monthMap.put(5, "AUG MONTH FEE");
        monthMap.put(6, "SEP MONTH FEE");
        monthMap.put(7, "OCT MONTH FEE");
        monthMap.put(8, "NOV MONTH FEE");
        monthMap.put(9, "DEC MONTH FEE");
        monthMap.put(10, "JAN MONTH FEE");
        monthMap.put(11, "FEB MONTH FEE");
        monthMap.put(12, "MARCH MONTH FEE");

        // Calendar month number -> position in the April-based session year
        Map<Integer, Integer> map = new HashMap<>();

        map.put(4, 1);
        map.put(5, 2);
        map.put(6, 3);
        map.put(7, 4);
        map.put(8, 5);
        map.put(9, 6);
        map.put(10, 7);
        map.put(11, 8);
        map.put(12, 9);
        map.put(1, 10);
        map.put(2, 11);
        map.put(3, 12);


        // Fees outside the month group, and fees without a code, pass through unchanged.
        for (StudentFee fee : fees) {
            if (fee != null && fee.getCode() != null) {
                if (fee.getMonthsFeeGroupId()==fee.getFeeGroupsId()) {
                    int amount = fee.getAmount();
                    // The code must be one of the twelve monthly fee labels. Otherwise
                    // getKeyByValue returns null and unboxing it to int throws. For example, "JUNE
                    // MONTH FEE" gives order 3.
                    int feeMonthOrder = getKeyByValue(monthMap, fee.getCode());
                    int feeMonthNumber = getKeyByValue(map, feeMonthOrder);


                    if (fareRouteCDT != null && fareRouteCDT != "") {


                        String[] parts = fareRouteCDT.split("-");
                        if (parts.length > 1) {
                            // The second part of the date is the calendar month, which map turns
                            // into a session-year order: month 06 gives order 3, and month 01
                            // gives 10.
                            int fareRouteCreatedMonthNumber = Integer.parseInt(parts[1]);
                            int fareRouteCreatedMonthOrder = 0;

                            if (fareRouteCreatedMonthNumber > 0){
                                fareRouteCreatedMonthOrder = getValueByKey(map, fareRouteCreatedMonthNumber);
                            }else {
                                fareRouteCreatedMonthOrder =   getValueByKey(map,fareRouteCreatedMonthNumber);
                            }
                            // Add the route fare from the month the route was created
                            if (fareRouteCreatedMonthNumber != 0 && fareRouteCreatedMonthOrder <= feeMonthOrder) {

                                Log.d("smartschool_tag", "fareroutetestin activity" + fareRoute);
                                // For example, a route created in June (order 3) adds fareRoute to
                                // June through March and leaves April and May as they were.
                                amount += fareRoute;
                                fee.setAmount(amount);
                            }
                        }
                    }
                    // Remove the route fare for months after the route was deleted
                    if (fareRouteDT != null && fareRouteDT != "") {
                        String[] parts = fareRouteDT.split("-");
                        if (parts.length > 1) {
                            int fareRouteDeletedMonthNumber = Integer.parseInt(parts[1]);
                            int fareRouteDeletedMonthOrder = 0;

                            if (fareRouteDeletedMonthNumber > 0){
                                fareRouteDeletedMonthOrder = getValueByKey(map, fareRouteDeletedMonthNumber);
                            }else {
                                fareRouteDeletedMonthOrder = getValueByKey(map,fareRouteDeletedMonthNumber);
                            }

                            if (fareRouteDeletedMonthNumber!=0 && fareRouteDeletedMonthOrder == feeMonthOrder){
                                // Deleted in the same month: the amount stays as it is
                                fee.setAmount(amount);

                            }else if (fareRouteDeletedMonthNumber!=0 && fareRouteDeletedMonthOrder<feeMonthOrder){
                                Log.d("smartschool_tag", "fareroutetestin activity" + fareRoute);
                                // For example, a route deleted in September (order 6) takes
                                // fareRoute back off October through March, so with creation in
                                // June, only June to September keep it.
                                amount -= fareRoute;
                                fee.setAmount(amount);

                            }
                        }
                    }else {
                        fee.setAmount(amount);
                    }

                    if (fareHostelCDT != null && fareHostelCDT != " ") {


                        String[] parts = fareHostelCDT.split("-");
                        if (parts.length > 1) {
                            int fareHostelCreatedMonthNumber = Integer.parseInt(parts[1]);
                            int fareHostelCreatedMonthOrder = 0;
                            if(fareHostelCreatedMonthNumber>0){
                                fareHostelCreatedMonthOrder = getValueByKey(map, fareHostelCreatedMonthNumber);
                            }else {
                                fareHostelCreatedMonthOrder = getValueByKey(map,fareHostelCreatedMonthNumber);
                            }

                            // Add the hostel fare from the month the room was assigned
                            if (fareHostelCreatedMonthNumber!=0 && fareHostelCreatedMonthOrder == feeMonthOrder){
                                // Together, this check and the next add the hostel fare to the
                                // creation month and to every later month of the session year.
                                amount += fareHostel;
                                fee.setAmount(amount);

                            }
                            if (fareHostelCreatedMonthNumber !=0 && fareHostelCreatedMonthOrder < feeMonthOrder){
                                amount += fareHostel;
                                fee.setAmount(amount);

                            }
                        }
                    }
                    if (fareHostelDT == null || fareHostelDT == ""){
                        fee.setAmount(amount);
                    }else {
                        String[] parts = fareHostelDT.split("-");
                        if (parts.length > 1) {
                            int fareHostelDeletedMonthNumber = Integer.parseInt(parts[1]);
                            int fareHostelDeletedMonthOrder = 0;
                            if (fareHostelDeletedMonthNumber > 0){
                                fareHostelDeletedMonthOrder = getValueByKey(map, fareHostelDeletedMonthNumber);
                            }else {
                                fareHostelDeletedMonthOrder = getValueByKey(map,fareHostelDeletedMonthNumber);
                            }

                            if (fareHostelDeletedMonthNumber !=0 && fareHostelDeletedMonthOrder == feeMonthOrder){
                                fee.setAmount(amount);
                            }else if (fareHostelDeletedMonthNumber !=0 && fareHostelDeletedMonthOrder < feeMonthOrder){
                                // Months after the deletion month lose the hostel fare, while the
                                // deletion month keeps it.
                                fee.setAmount(amount - fareHostel);
                            }
                        }
                    }



                }
            }

            // Every fee is kept, whether changed or not.
            adaptedFees.add(fee);
        }

        return adaptedFees;

    }

    /**
     * Returns the key of the first entry whose value equals the given one, scanning in map
     * iteration order, or null when none does. Entry values must be non-null. In the month maps
     * each value appears once, so the result is fixed.
     */
    public <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null; // Value not found
    }
    /**
     * Returns map.get(key), or null when the map or the key is null. Assigning the result to an
     * int throws when the key is not in the map.
     */
    public <K, V> V getValueByKey(Map<K, V> map, K key) {
        if (map != null && key != null) {
            return map.get(key);
        }
        return null;
    }


    /**
     * Sets each fee's miscellaneous amount from the first miscellaneous entry, whose fee and month
     * strings hold "="-separated slots, slot i of one pairing with slot i of the other. It returns
     * the same fee objects in order, or an empty list when there is no miscellaneous data, which
     * processStudentFeesResponse reads as none.
     */
    private List<StudentFee> addMiscellaneousCharges(List<StudentFee> originalList) {
        List<StudentFee> adaptedFees = new ArrayList<>();

        if (originalList != null && miscellaneousList != null && miscellaneousList.size() != 0) {
            Log.d("smartschool_tag", "addMiscellaneousCharges: originalList != null && miscellaneousList != null && miscellaneousList.size() != 0");
            // Only the first entry is read.
            String fees = miscellaneousList.get(0).getConcatenatedMiscellaneousFees();
            String month = miscellaneousList.get(0).getConcatenatedMiscellaneousMonths();

            if (fees != null && month != null) {
                // Splitting on "=" drops trailing empty parts, so a string of only "=" signs gives
                // an empty list, which the padding below handles.
                List<String> miscellaneousFees = new ArrayList<>(Arrays.asList(fees.split("=")));
                List<String> miscellaneousMonths = new ArrayList<>(Arrays.asList(month.split("=")));

                int fees_length = miscellaneousFees.size();
                int months_length = miscellaneousMonths.size();

                // When either list came back empty, both are padded here and padded again below
                // from their original lengths, so they can end up longer than four. Only slots 0
                // to 3 are read.
                if (miscellaneousFees.isEmpty() || miscellaneousMonths.isEmpty()) {
                    if (fees_length < 4) {
                        for (int i = fees_length; i < 4; i++) {
                            miscellaneousFees.add("0.00");
                        }
                    }

                    if (months_length < 4) {
                        for (int i = months_length; i < 4; i++) {
                            miscellaneousMonths.add("0");
                        }
                    }
                }

                // Pad both lists to at least four entries
                if (fees_length < 4) {
                    for (int i = fees_length; i < 4; i++) {
                        miscellaneousFees.add("0.0");
                    }
                }

                if (months_length < 4) {
                    for (int i = months_length; i < 4; i++) {
                        miscellaneousMonths.add("0");
                    }
                }


                // Every fee is kept, but only those whose code is a monthly fee label get a value
                // set.
                for (StudentFee fee : originalList) {

                    // Turns the fee code back into its short month name, for example "JUNE MONTH
                    // FEE" into "JUNE".
                    String monthName = getKeyByValue(monthNameMap,fee.getCode());
                    if (monthName != null) {
                        int miscellaneous = 0;

                        // A slot matches when its month text contains the short name, so a slot
                        // whose text holds both JUNE and JULY charges its fee to both months.
                        if (miscellaneousMonths.get(0).contains(monthName)) {
                            // Fees are parsed as decimals and truncated to whole units, so "99.99"
                            // adds 99. A fee slot that isn't a number throws
                            // NumberFormatException.
                            miscellaneous += (int) Double.parseDouble(miscellaneousFees.get(0));

                        }
                        if (miscellaneousMonths.get(1).contains(monthName)) {
                            miscellaneous += (int) Double.parseDouble(miscellaneousFees.get(1));

                        }
                        if (miscellaneousMonths.get(2).contains(monthName)) {
                            miscellaneous += (int) Double.parseDouble(miscellaneousFees.get(2));

                        }
                        if (miscellaneousMonths.get(3).contains(monthName)) {
                            miscellaneous += (int) Double.parseDouble(miscellaneousFees.get(3));

                        }

                        // The stored value is the sum. Slots of 100 and 50 that both match give
                        // 150. With no match, the value is 0.
                        fee.setMiscellaneous(miscellaneous);
                    }
                    adaptedFees.add(fee);
                }
            }
        }
        return adaptedFees;
    }

}
