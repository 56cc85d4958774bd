/*
 * Binds each StudentFee to a fee card: it works out the amount due, fine, discount, amount paid
 * and remaining balance, and sets up a pay button that opens PayActivity with those figures as
 * extras. Rows named "Balance Master" show their stored figures directly. Other rows parse the
 * amount_detail JSON of past payments and compare the due date with the last payment date or
 * today. Every bind also sends an asynchronous fee request whose callback overwrites adapter-wide
 * fields (route fare, hostel fare, tuition and exam fees and names). The pay button reads those
 * fields when it is tapped, so it sends the values from the latest completed response, or their
 * initial 0 or null.
 */
package com.taldarix.school.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.PayActivity;
import com.taldarix.school.R;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.FeesModel;
import com.taldarix.school.data.HostelFees;
import com.taldarix.school.data.Miscellaneous;
import com.taldarix.school.data.RouteFees;
import com.taldarix.school.data.StudentFee;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StudentFeesAdapter extends RecyclerView.Adapter<StudentFeesAdapter.ViewHolder> {
    List<RouteFees>routefeeslist;
    List<HostelFees>hostelFeesList;
    List<Miscellaneous>miscellaneousfeesList;
        Retrofit retrofit;
    ApiSet apiSet;
    private String examfeename;
    private String tutionfeename;
  /**
   * Fare of the last route-fee entry in the latest response; stays 0 until a response with route
   * fees arrives.
   */
  private int fareRoute=0;
    private int fareHostel=0;
   /**
    * Raw concatenated miscellaneous-fee string of the last miscellaneous entry processed, split on
    * "=" in the callback.
    */
   private String miscellaneousfees="";
   private String FeesNames;
    /**
     * Tuition and exam amounts parsed from the miscellaneous fees; both are passed as double
     * extras to the pay screen.
     */
    private double tutionfee=0;
    private double examfee=0;
            RouteFees routeFees=new RouteFees();
    HostelFees hostelFees=new HostelFees();
    Miscellaneous miscellaneous=new Miscellaneous();

    private Context context;
    private List<StudentFee> studentFees;


    private OnPayNowClickListener payNowClickListener;
    /**
     * Supplied by the creator and read in onBindViewHolder to choose between the amount and
     * balance branches.
     */
    private boolean hasMiscellaneousCharges;

    /**
     * Builds the ApiSet service once per adapter, and every bind reuses it for its fee request.
     */
    public StudentFeesAdapter(Context context, List<StudentFee> studentFees, boolean hasMiscellaneousCharges) {
        this.context = context;
        this.studentFees = studentFees;
        this.hasMiscellaneousCharges=hasMiscellaneousCharges;

        retrofit = ApiClient.getClient();
        apiSet = retrofit.create(ApiSet.class);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView attaches the returned item
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fees_rv_item, parent, false);

        Log.d("smartschool_tag", "This is fees adapter test it is working or setting properly");
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Sends the fee request with the student session id and session id stored in shared
        // preferences. The callback only updates adapter fields and never touches this holder, so
        // its results reach the pay button through those fields rather than the current row's
        // text.
        apiSet.getStudentFeeTest(Utility.getSharedPreferences(context, Constants.studentSessionId), Utility.getSharedPreferences(context, Constants.sessionId)).enqueue(new Callback<FeesModel>() {
            @Override
            public void onResponse(Call<FeesModel> call, Response<FeesModel> response) {
                if (response.body() != null) {
                    if (response.body().getRouteFees() != null) {
                        routefeeslist = response.body().getRouteFees();
                        for (int i = 0; i < routefeeslist.size(); i++) {

                            // Each pass overwrites the fare, so only the last entry's value
                            // remains: fares 300 and 450 leave 450. An empty list leaves the
                            // previous value in place.
                            fareRoute=routefeeslist.get(i).getFareAmount();
                            Log.d("smartschool_tag", "testing routefee in adapterapi"+ fareRoute);
                        }
                    }
                    if (response.body().getHostelFees() != null) {
                        hostelFeesList = response.body().getHostelFees();
                        for (int i = 0; i < hostelFeesList.size(); i++) {
                            // Same overwrite rule as the route fares: the last hostel entry's fare
                            // wins.
                            fareHostel = hostelFeesList.get(i).getFareAmount();
                            Log.d("smartschool_tag", "testing routefee(H) in adapterapi"+ fareHostel);
                        }
                    }
                    if (response.body().getMiscellaneousFees() != null) {
                        miscellaneousfeesList = response.body().getMiscellaneousFees();
                        for (int i = 0; i < miscellaneousfeesList.size(); i++) {

                            // Each miscellaneous entry carries a fee string and a matching title
                            // string. Entries are processed in order, and later entries overwrite
                            // what earlier ones set.
                            miscellaneousfees =miscellaneousfeesList.get(i).getConcatenatedMiscellaneousFees();
                             FeesNames = miscellaneousfeesList.get(i).getConcatenatedMiscellaneousTitle();
                           // A title with "=" is read as a "tuition=exam" pair. If the fee string
                           // has no "=", this entry changes nothing.
                           if(FeesNames.contains("=")) {
                               if (miscellaneousfees.contains("=")) {
                                   // For example, fees "1200=300" with title "Tuition=Exam" set
                                   // tuition 1200, exam 300 and the names "Tuition" and "Exam". A
                                   // non-numeric part throws NumberFormatException out of
                                   // onResponse.
                                   String[] feeparts = miscellaneousfees.split("=");

                                   if (feeparts.length > 1) {
                                       tutionfee = Double.parseDouble(feeparts[0]);
                                       examfee = Double.parseDouble(feeparts[1]);
                                       Log.d("smartschool_tag", "exam fee" + examfee);
                                   } else {
                                       // String.split drops trailing empty parts, so "500="
                                       // becomes one part. That value is taken as the exam fee,
                                       // and tuition is reset to 0.
                                       examfee = Double.parseDouble(feeparts[0]);
                                       tutionfee = 0;
                                   }
                                   String[] feeParts = FeesNames.split("=");
                                   // A title like "Tuition=" has no exam part, so it leaves no exam
                                   // fee name.
                                   tutionfeename = feeParts[0];
                                   examfeename = feeParts.length > 1 ? feeParts[1] : null;
                               }
                           }
                           else{

                             // With no "=", the title prefix picks the field: "Tuition" sets the
                             // tuition name and fee, "Exam" the exam name and fee.
                             if (FeesNames.startsWith("Tuition")){
                                 // The whole title becomes the name, and the whole fee string must
                                 // parse as a number.
                                 tutionfeename=FeesNames;
                                 tutionfee= Double.parseDouble(miscellaneousfees);
                             }
                             else if (FeesNames.startsWith("Exam")){
                                 examfeename=FeesNames;
                                 examfee= Double.parseDouble(miscellaneousfees);

                             }

                           }
                        }

                    }


                }
            }

            // On failure nothing is changed, so the fields keep their values from an earlier
            // response or their initial values.
            @Override
            public void onFailure(Call<FeesModel> call, Throwable t) {

            }
        });

        // The row's fee record. Its paid, fined, paid-amount and deducted-amount flags are updated
        // below as the JSON is parsed.
        StudentFee studentFee = studentFees.get(position);

        Map<Integer, String> monthMap = new HashMap<>();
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

        Map<Integer, Integer> swapMap = new HashMap<>();
        swapMap.put(4, 1);
        swapMap.put(5, 2);
        swapMap.put(6, 3);
        swapMap.put(7, 4);
        swapMap.put(8, 5);
        swapMap.put(9, 6);
        swapMap.put(10, 7);
        swapMap.put(11, 8);
        swapMap.put(12, 9);
        swapMap.put(1, 10);
        swapMap.put(2, 11);
        swapMap.put(3, 12);


        if (studentFee.getName().equals("Balance Master") ) {
            // The stored amount fills both the amount and total views. The row type is shown in
            // the month slot.
            holder.txtAmount.setText(studentFee.getAmount() + "");
            holder.txtAmountTotal.setText(studentFee.getAmount() + "");
            Log.d("smartschool_tag", "getAmountfind" + studentFee.getAmount());
            holder.txtAmountFine.setText(studentFee.getFineAmount() + "");
            holder.txtMonth.setText(studentFee.getType());
            // The label and the listener are reset on this branch, so a recycled holder keeps
            // nothing from whatever row it showed before.
            if (studentFee.getAmount() == 0) {
                holder.btnPayNow.setText("You have Paid");
            } else {
                holder.btnPayNow.setText("Pay Now");
            }
            holder.btnPayNow.setOnClickListener(null);
        } else {

            // One yyyy-MM-dd format parses both the last payment date and the due date. Today's
            // date is used only when nothing has been paid.
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The month label shows the fee name followed by its type in brackets.
            holder.txtMonth.setText(studentFee.getName() + "  (" + studentFee.getType() + ")");
            // The row's fine is set to 0 further down when the fee is not late. Both the balance
            // and the amount sent to the pay screen use this value.
            int fine = studentFee.getFineAmount();
            Log.d("smartschool_tag", "miscellaneous fees test " + studentFee.getMiscellaneous());
            Log.d("smartschool_tag", "miscellaneous fees test " + studentFee.getAmount());
            int TotalAmount;
            // Miscellaneous charges are added only to unpaid rows whose month group equals the fee
            // group.
            if (studentFee.isPaid() == false && studentFee.getMonthsFeeGroupId() == studentFee.getFeeGroupsId()) {
                // For example, an amount of 1000 with miscellaneous 200 gives a TotalAmount of
                // 1200. A fine can be added to this total later.
                TotalAmount = studentFee.getAmount() + studentFee.getMiscellaneous();
                Log.d("smartschool_tag", "get amount "+studentFee.getAmount()+"getmiscellaneous "+studentFee.getMiscellaneous()
                        );
                if(hasMiscellaneousCharges == true) {

                    holder.txtAmount.setText(TotalAmount + "");
                }
                else{

                    holder.txtAmount.setText(TotalAmount + "");
                }
            } else {
                // Paid rows and rows outside the fee group show their plain amount.
                TotalAmount = studentFee.getAmount();
                holder.txtAmount.setText(TotalAmount + "");
            }


            Log.d("smartschool_tag", "Amount details in adapter: " + studentFee.getAmountDetail()); // Check the amount_detail JSON

            // These accumulators start fresh on every bind. invNo, lastfine and the per-head
            // amounts end with the values of the last payment entry the iterator yields.
            int PaidTotalAmount = 0;
            String lastPaidDate = null;
            int invNo = 0;
            int transpAmt = 0;
            int tutionAmt = 0;
            int hostelAmt = 0;
            int examAmt = 0;
            int DicuntTotalAmount = 0;
            int FineTotalAmount = 0;
            int lastfine = 0;

            // A JSONException, such as one caused by a missing "amount", "inv_no" or
            // "amount_fine", is rethrown unchecked out of onBindViewHolder.
            try {
                // An amount_detail of "0" means nothing has been paid, and the row keeps its
                // existing paid flag. A null value is handled by the check below.
                if (!"0".equals(studentFee.getAmountDetail())) {
                    if (studentFee.getAmountDetail() != null && !studentFee.getAmountDetail().isEmpty()) {
                        // amount_detail is a JSON object keyed by payment number. Each value holds
                        // amount, amount_discount, inv_no, amount_fine, date and one sub-object
                        // per fee head.
                        JSONObject amountDetailJson = new JSONObject(studentFee.getAmountDetail());
                        Iterator<String> keys = amountDetailJson.keys();
                        int DeductedTotalAmount = 0;  // Sum of the paid amounts and their fines
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject detailObject = amountDetailJson.getJSONObject(key);
                            int paidAmount = detailObject.getInt("amount");
                            // The discount is read as a string, so a value like "50.00" fails
                            // integer parsing and counts as 0.
                            String DiscountAmountStr = detailObject.getString("amount_discount");
                            int disAmt = 0;
                            try {
                                // Try to parse the string as an integer
                                disAmt = Integer.parseInt(DiscountAmountStr);


                            } catch (NumberFormatException e) {
                                // Not a valid integer: the discount stays 0
                            }
                            invNo = detailObject.getInt("inv_no");
                            lastfine = detailObject.getInt("amount_fine");

                            // A new map for each payment, keyed by fee-head name and holding that
                            // head's amount.
                            Map<String, Integer> feeHeadAmounts=new HashMap<>();
                            Iterator<String> keyIterator = detailObject.keys();

                            // Iterate through keys and handle objects
                            while (keyIterator.hasNext()) {
                                String feeHeadName = keyIterator.next();

                                // These keys hold plain values. Any other key must hold an object,
                                // or getJSONObject throws JSONException.
                                if (feeHeadName.equals("amount") || feeHeadName.equals("amount_discount") || feeHeadName.equals("inv_no")  || feeHeadName.equals("amount_fine") || feeHeadName.equals("date") || feeHeadName.equals("description") || feeHeadName.equals("payment_mode") || feeHeadName.equals("received_by")  || feeHeadName.equals("total") || feeHeadName.equals("collected_by")) {
                                    continue;  // Skip non-object properties
                                }

                                // Now you can safely cast the value to JSONObject
                                JSONObject feeHead = detailObject.getJSONObject(feeHeadName);

                                // Process the retrieved JSONObject
                                if (feeHead.has("amount")) {
                                    int amount = feeHead.getInt("amount");
                                    feeHeadAmounts.put(feeHeadName, amount); // Store the amount with the key
                                    // Tuition and exam heads are matched by prefix, so a head such
                                    // as "Tuition Fee" also counts. Transport and hostel heads
                                    // below need the exact names.
                                    if (feeHeadName.startsWith("Tuition")) {
                                        tutionAmt = amount;
                                    }
                                    if (feeHeadName.startsWith("Exam")) {
                                        examAmt = amount;
                                    }
                                }
                            }
                            // Check if "Transport Fee" exists in the key-value pairs
                            if (feeHeadAmounts.containsKey("Transport Fee")) {
                                // Retrieve the amount for "Transport Fee"
                                transpAmt = feeHeadAmounts.get("Transport Fee");
                            }

                            // Check if "Hostel Fee" exists in the key-value pairs
                            if (feeHeadAmounts.containsKey("Hostel Fee")) {
                                // Retrieve the amount for "Hostel Fee"
                                hostelAmt = feeHeadAmounts.get("Hostel Fee");
                            }

                            // Accumulate values
                            PaidTotalAmount += paidAmount;
                            // For example, payments of {amount 600, fine 0} and {amount 400, fine
                            // 50} give paid 1000, deducted 1050 and fine 50. The second payment
                            // marks the row as fined.
                            DeductedTotalAmount += paidAmount + lastfine;
                            FineTotalAmount += lastfine;
                            DicuntTotalAmount += disAmt;
                            if(lastfine > 0){
                                studentFee.setFined(true);
                            }
                        }

                        // Check for final condition based on totalDepositedAmount
                        if (PaidTotalAmount == studentFee.getAmount()) {
                            studentFee.setPaid(true);
                        } else {
                            studentFee.setPaid(false);
                        }
                        studentFee.setPaidAmount(PaidTotalAmount);
                        studentFee.setDeductedAmount(DeductedTotalAmount);

                        // Find the last state (key) in the JSON object
                        if (amountDetailJson.length() > 0) {
                            // Use an iterator to find the last state (key)
                            Iterator<String> ChildKeys = amountDetailJson.keys();
                            // The date comes from the numerically largest key, not the last key
                            // iterated: keys "1", "2" and "10" select "10". If no key is numeric,
                            // lastPaidDate stays null.
                            int latestKey = -1;  // Initialize with an invalid key

                            while (ChildKeys.hasNext()) {
                                String currentKey = ChildKeys.next();
                                try {
                                    int currentKeyValue = Integer.parseInt(currentKey);
                                    latestKey = Math.max(latestKey, currentKeyValue);  // Find the maximum key
                                } catch (NumberFormatException e) {
                                    // Keys that are not integers are ignored
                                }
                            }

                            if (latestKey != -1) {
                                // Get the last state (key) based on the maximum key
                                String lastStateKey = String.valueOf(latestKey);

                                // Retrieve the JSONObject corresponding to the last state
                                JSONObject lastStateObject = amountDetailJson.getJSONObject(lastStateKey);

                                // Extract the "date" value from the last state
                                 lastPaidDate = lastStateObject.getString("date");
                            }
                        }
                    } else {
                        // An empty detail string marks the row unpaid. A null value leaves the
                        // flag as it was.
                        studentFee.setPaid(false);
                    }
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Date lastPaidDateObject = null;
            if (lastPaidDate != null) {
                try {
                    // A last payment date that does not match yyyy-MM-dd is rethrown as
                    // RuntimeException.
                    lastPaidDateObject = dateFormat.parse(lastPaidDate);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
            try {
                // The due date must also be yyyy-MM-dd, and any mismatch is rethrown below.
                Date duedateobject = dateFormat.parse(studentFee.getDueDate());

                if (studentFee.getPaidAmount() > 0) {
                    // The fine applies when the last payment came after the due date; a payment
                    // with no date (no numeric key) does not count as late. When nothing is paid,
                    // today's date is used instead.
                    if (lastPaidDateObject != null && duedateobject.before(lastPaidDateObject)) {
                        // For example, TotalAmount 1200 with a fine of 50 paid after the due date
                        // becomes 1250.
                        TotalAmount = TotalAmount + fine;
                        // The row's own fine is shown when no payment recorded a fine; otherwise
                        // the recorded fines are summed.
                        if(FineTotalAmount == 0) {
                            holder.txtAmountFine.setText(fine + "");
                        } else {
                            holder.txtAmountFine.setText(FineTotalAmount + "");
                        }
                    } else {
                        holder.txtAmountFine.setText("0");
                        // Paid by the due date: no fine for the balance and pay steps either.
                        fine = 0;
                    }
                } else {
                    // Nothing has been paid yet, so lateness is judged against today. A due date
                    // earlier than now adds the fine.
                    if (duedateobject.before(currentDate)) {

                        TotalAmount = TotalAmount + fine;

                       if(FineTotalAmount == 0) {
                           holder.txtAmountFine.setText(fine + "");
                       }
                       else{
                           holder.txtAmountFine.setText(FineTotalAmount + "");
                       }



                    } else {
                        holder.txtAmountFine.setText("0");
                        fine = 0;
                    }
                }
                // Within the fee group, the assigned discount is shown until discounts appear in
                // payments. With assigned 100, paid discounts of 0 show 100, and paid discounts of
                // 80 show 80.
                if(studentFee.getMonthsFeeGroupId() == studentFee.getFeeGroupsId()) {
                    if(studentFee.getAssigned_discount() != 0){
                       if(DicuntTotalAmount <= 0){
                           holder.txtAmountDiscount.setText(studentFee.getAssigned_discount() + "");
                       }
                       else{
                           holder.txtAmountDiscount.setText(DicuntTotalAmount + "");
                       }

                    }
                    else {
                        holder.txtAmountDiscount.setText(DicuntTotalAmount + "");
                    }

                } else {
                    // Rows outside the fee group show a zero discount, written with a leading
                    // space.
                    holder.txtAmountDiscount.setText(" 0");
                }

                if (studentFee.getPaidAmount() > studentFee.getAssigned_discount()
                        && studentFee.getMonthsFeeGroupId() != studentFee.getFeeGroupsId()) {
                        // For example, paid 1000, assigned discount 100 and fine 50 give 950.
                        int finalAmount = (studentFee.getPaidAmount() -studentFee.getAssigned_discount() ) + fine;

                        holder.txtAmountPaid.setText(finalAmount + "");

                } else {

                    holder.txtAmountPaid.setText(PaidTotalAmount + "");
                }


            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            // Paid is compared with the total including miscellaneous charges and any fine already
            // added. Only an exact match shows "Paid" and a toast-only listener.
            if (studentFee.getPaidAmount() == TotalAmount) {
                holder.btnPayNow.setText("Paid");
                if(FineTotalAmount == 0) {
                    holder.txtAmountFine.setText(fine + "");
                } else {
                    holder.txtAmountFine.setText(FineTotalAmount + "");
                }
                holder.txtAmountDiscount.setText(DicuntTotalAmount + "");
                holder.btnPayNow.setOnClickListener(v -> Toast.makeText(context, "You Have Paid", Toast.LENGTH_SHORT).show());
            } else {
                Log.d("smartschool_tag", "deducted amount test " + studentFee.getDeductedAmount());
                int balance;

                if (studentFee.getMonthsFeeGroupId() == studentFee.getFeeGroupsId()) {
                    if(hasMiscellaneousCharges == true) {
                    if (DicuntTotalAmount != 0) {
                        if (FineTotalAmount == 0) {
                            // Subtracting FineTotalAmount here takes away 0. For example, total
                            // 1250, paid 600 and discount 100 give 550.
                            balance = TotalAmount - PaidTotalAmount - DicuntTotalAmount- FineTotalAmount;

                        } else {
                            // A fine was recorded in the payments, so the row fine comes off too:
                            // total 1250 (including fine 50), paid 600 and discount 100 give 550,
                            // then 500.
                            balance = TotalAmount - PaidTotalAmount - DicuntTotalAmount;
                            balance = balance - fine;
                        }
                    } else {
                        if (FineTotalAmount == 0) {

                            // With no discount or fine recorded, the deducted amount and the
                            // assigned discount are subtracted.
                            balance = TotalAmount - studentFee.getDeductedAmount() - studentFee.getAssigned_discount();

                        } else {
                                // Fines were recorded but no discounts, so the paid sum and the
                                // row fine are subtracted.
                                balance = TotalAmount - PaidTotalAmount;
                                balance = balance - fine;
                        }
                    }
                        }
                    else {
                      // Without miscellaneous charges the same rules apply, giving the same
                      // formulas as the branch above.
                      if (DicuntTotalAmount != 0) {
                        if (FineTotalAmount == 0) {
                            balance = TotalAmount - PaidTotalAmount - DicuntTotalAmount - FineTotalAmount;

                        } else {
                            balance = TotalAmount - PaidTotalAmount - DicuntTotalAmount;
                            balance = balance - fine;
                        }
                    } else {
                        if (FineTotalAmount == 0) {

                            balance = TotalAmount - studentFee.getDeductedAmount() - studentFee.getAssigned_discount();

                        }
                        else {
                                balance = TotalAmount - PaidTotalAmount;
                                balance = balance - fine;
                        }
                    }


                    }


                } else {


                    holder.txtAmountDiscount.setText(DicuntTotalAmount + "");
                    // Outside the month group, a fine that is due is already in TotalAmount.
                    balance = TotalAmount - studentFee.getDeductedAmount() - DicuntTotalAmount;

                }
                // A zero or negative balance counts as settled. The listener is cleared, so a
                // recycled holder cannot open the pay screen.
                if (balance <= 0) {
                    holder.btnPayNow.setText(" You Have Paid");
                    holder.btnPayNow.setOnClickListener(null);

                } else {
                    // The total with the fine taken back out, used to spot a balance made up only
                    // of the fine.
                    int totalWithoutFine=TotalAmount-fine;
                    Log.d("smartschool_tag", "balance == fine "+(balance == fine));
                    int payFine;
                    // For example, total 1050 with fine 50 and paid 1000 leave a balance of 50
                    // equal to the fine, so the row counts as paid. The early return skips the
                    // final paid-amount text below.
                    if(balance == fine && PaidTotalAmount == totalWithoutFine){
                        holder.txtAmountFine.setText("0");
                        holder.btnPayNow.setText(" You Have Paid");
                        holder.btnPayNow.setOnClickListener(null);
                        return;
                    }
                    else if("0".equals(studentFee.getAmountDetail())|| studentFee.isFined())
                    {

                        payFine = fine;
                        Log.d("smartschool_tag", "balance test in new condition2 "+balance+" third condition is working");
                        holder.btnPayNow.setText("Pay ₹" + balance + " now");

                        if(FineTotalAmount == 0) {
                            holder.txtAmountFine.setText(fine + "");
                        } else {
                            holder.txtAmountFine.setText(FineTotalAmount + "");
                        }



                    }
                    else
                    {
                        // Otherwise the fine is dropped from both the balance and the payment: 550
                        // with a fine of 50 becomes 500, with no fine sent.
                        balance = balance - fine;
                        Log.d("smartschool_tag", "balance test in new condition "+balance+" second condition is working");
                        holder.btnPayNow.setText("Pay ₹" + balance + " now");
                        holder.txtAmountFine.setText("0");
                        payFine = 0;

                    }

                    // Effectively final copies are needed for the lambda to capture the values
                    // this bind computed.
                    int finalBalance = balance;
                    int finalInvNo = invNo;

                    // Extract other values and keep them as independent entities
                    int finalDiscountTotal = DicuntTotalAmount;
                    int finalLastFine = lastfine;
                    int finalTuitionAmount = tutionAmt;
                    int finalTransportAmount = transpAmt;
                    int finalHostelAmount = hostelAmt;
                    int finalExamAmount = examAmt;
                    holder.btnPayNow.setOnClickListener(v -> {
                        Log.d("smartschool_tag", "routefees test " + fareRoute);
                        // Any stored value for the online-payment preference other than "false"
                        // allows payment in the app; "false" shows a toast instead.
                        if (!Utility.getSharedPreferences(context, Constants.onlinePayment).equals("false")) {
                            // When the assigned discount differs from the discounts already paid,
                            // the assigned discount is sent; when they match, 0 is sent. Assigned
                            // 100 with paid discounts of 100 sends 0.
                            if (studentFee.getAssigned_discount() != finalDiscountTotal) {
                                sendToPay(finalInvNo, studentFee.getStudentFeesDepositId(), finalBalance, studentFee.getFeeGroupsFeeTypeId(),
                                        studentFee.getMaster_Id(), studentFee.getAssigned_discount(), payFine, fareRoute, fareHostel, studentFee.getCode(),
                                        examfee, tutionfee, tutionfeename, examfeename, studentFee.getName(), String.valueOf(finalLastFine),
                                        String.valueOf(finalTuitionAmount), String.valueOf(finalTransportAmount), String.valueOf(finalHostelAmount), String.valueOf(finalExamAmount));
                            } else {
                                // Route fare, hostel fare and the tuition and exam values come
                                // from adapter fields when the button is tapped, not when the row
                                // was bound.
                                Log.d("smartschool_tag", "fine amount in adapter "+studentFee.getFineAmount());
                                sendToPay(finalInvNo, studentFee.getStudentFeesDepositId(), finalBalance, studentFee.getFeeGroupsFeeTypeId(),
                                        studentFee.getMaster_Id(), 0, payFine, fareRoute, fareHostel, studentFee.getCode(),
                                        examfee, tutionfee, tutionfeename, examfeename, studentFee.getName(), String.valueOf(finalLastFine),
                                        String.valueOf(finalTuitionAmount), String.valueOf(finalTransportAmount), String.valueOf(finalHostelAmount), String.valueOf(finalExamAmount));

                            }
                        } else {
                            Toast.makeText(context, "You can pay your fees in school", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            int finalAmt = 0;

               // The paid figure shown includes the fines: paid 1000 plus recorded fines 50 shows
               // 1050. This overwrites the paid text set earlier in the bind.
               finalAmt = PaidTotalAmount + FineTotalAmount;
               holder.txtAmountPaid.setText(finalAmt+"");
            // A zero total always shows a zero fine, whatever the branches above set.
            if(TotalAmount == 0)
            {
                holder.txtAmountFine.setText("0");
            }





        }
    }

    /**
     * Scans the entries linearly and returns the key of the first value equal to the one given, in
     * the map's iteration order, or null when none matches.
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
     * Puts each argument into an Intent extra under its Constants key and starts PayActivity from
     * the adapter's context. The fine, tuition, transport, hostel and exam string arguments carry
     * plain numbers produced by String.valueOf.
     */
    private void sendToPay(int invNo,int valueStudentDepositedId, int Amount, int valueFeeGroupId, int valueFeeMasterId,
                           int assigned_discount, int fine, int valueroutefee, int hostelfees, String feeCode,
                           double examfee, double tutionfee, String tutionfeename, String examfeename, String feeName,
                           String jsonofFinemarks, String jsonoftuitionfee, String jsonoftrasportfee, String jsonofhostelfee,
                           String jsonofexamfee) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(Constants.StudentInvoiceNo,invNo);
        intent.putExtra(Constants.studentDepositeFeeID,valueStudentDepositedId);
        intent.putExtra(Constants.sentToPayAmount, Amount);
        intent.putExtra(Constants.sentToPayFeeGroupId, valueFeeGroupId);
        intent.putExtra(Constants.sentToPayFeeMasterID, valueFeeMasterId);
        intent.putExtra(Constants.sentToPayAmountDiscount, assigned_discount);
         intent.putExtra(Constants.sentToPayAmountFine, fine);
        intent.putExtra(Constants.sentToPayroutefees, valueroutefee);
        intent.putExtra(Constants.sentToPayhostelfees, hostelfees);
        intent.putExtra(Constants.sentToPayFeeCode, feeCode);
        intent.putExtra(Constants.sentToPayExamFee, examfee);
        intent.putExtra(Constants.sentToPayTutionFee, tutionfee);
        intent.putExtra(Constants.sentToPayTutionFeeName, tutionfeename);
        intent.putExtra(Constants.sentToPayExamFeeName, examfeename);
        intent.putExtra(Constants.sentToPayFeeName, feeName);
        intent.putExtra(Constants.sentToPayJsonfine, jsonofFinemarks);
        intent.putExtra(Constants.sentToPayJsonTuitionFee, jsonoftuitionfee);
        intent.putExtra(Constants.sentToPayJsonTranspotFee, jsonoftrasportfee);
        intent.putExtra(Constants.sentToPayJsonHostelFee, jsonofhostelfee);
        intent.putExtra(Constants.sentToPayJsonExamFee, jsonofexamfee);

        context.startActivity(intent);
    }

    /**
     * BigDecimal.intValue drops the fraction, so "12.75" gives 12. A non-numeric string throws
     * NumberFormatException.
     */
    public int getInt(String value) {
        BigDecimal amount = new BigDecimal(value);
        return amount.intValue();
    }

    /**
     * Replaces the list reference and rebinds every row. Each row visible again sends another fee
     * request.
     */
    public void setNewList(List<StudentFee> studentFees) {
        this.studentFees = studentFees;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count reads its size directly.
        return studentFees.size();
    }

    /**
     * Callback type that receives the row's StudentFee when a pay action happens.
     */
    public interface OnPayNowClickListener {
        void onPayNowClick(StudentFee studentFee);
    }

    /**
     * Looks up the card's views once per inflated item, so later binds only set text and
     * listeners. The pay control is a TextView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription, txtStudentSessionId, txtAmount, txtAmountFine,
                txtAmountDiscount, txtAmountTotal, txtAmountPaid, txtMonth, btnPayNow,btnDetails;
        CardView parentF;

        public ViewHolder(View itemView) {
            super(itemView);
            txtStudentSessionId = itemView.findViewById(R.id.txtStudentSessionId);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            parentF=itemView.findViewById(R.id.parentFees);

            txtAmountFine = itemView.findViewById(R.id.txtAmountFine);
            txtAmountDiscount = itemView.findViewById(R.id.txtAmountDiscount);
            txtAmountTotal = itemView.findViewById(R.id.txtAmountTotal);
            txtAmountPaid = itemView.findViewById(R.id.txtAmountPaid);
            txtMonth = itemView.findViewById(R.id.txtMonth);
            btnPayNow = itemView.findViewById(R.id.btnPayNow);
            btnDetails=itemView.findViewById(R.id.btnDetails);
        }
    }
}
