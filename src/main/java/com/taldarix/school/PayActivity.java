/*
 * Takes a fee payment that another screen has already worked out and passed in as intent extras,
 * charges it through Razorpay Checkout, and then reports it to the school server. onCreate copies
 * the extras into fields and calls getUtils. getUtils fetches the school's name, contact details
 * and payment key, and only a response body leads on to startPayment. Checkout reports back
 * through onPaymentSuccess or onPaymentError. On success the payment id is kept and sendFees posts
 * a detail JSON that generateAmountDetailJson builds from the same fields. Both Checkout results
 * then open StudentFeesActivity.
 */
package com.taldarix.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.ResponseDefault;
import com.taldarix.school.data.StudentFee;
import com.taldarix.school.data.UtilsModel;
import com.taldarix.school.students.StudentFeesActivity;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened with this activity, delivers
 * its result to onPaymentSuccess or onPaymentError.
 */
public class PayActivity extends AppCompatActivity implements PaymentResultListener {
    ApiSet apiSet;
    String schoolName;
    String description;
    /**
     * Razorpay key id, filled in by getUtils before startPayment hands it to checkout.setKeyID.
     */
    String paymentKey="";
    String phone, email;
    /**
     * Numeric strings from the caller. json_fine is only compared with "0" to decide how the fine
     * is reported. The other four are parsed in onCreate into the *injson ints below.
     */
    String json_fine, json_tutionFee, json_transportFee, json_hostelFee, json_examFee;
    private List<StudentFee> studentFees;
    /**
     * Whole-rupee amounts from the intent; each is 0 when its extra is missing. amount is both
     * what Checkout charges and what sendFees reports.
     */
    int feeGroupId=0, feeMasterID=0, amount=0, studentFeeDepositeId=0, amountDiscount=0, amountFine=0, routeFees=0, hostelFess=0;
    int invoiceNo;
    StudentFee studentFee = new StudentFee();
    String amountDetails, feecode ="";
    /**
     * Razorpay payment id, set in onPaymentSuccess before sendFees so that
     * generateAmountDetailJson can store it as the "description" field.
     */
    String paymentId = "";
    double examfee = 0, tutionfee =0;
    /**
     * Amounts already covered for each fee head; generateAmountDetailJson subtracts them from the
     * matching totals.
     */
    int tuitionFeeinjson = 0, transportFeeinjson = 0, hostelFeeinjson =0, examFeeinjson = 0;
    String tutionfeename, examfeename, feename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        apiSet = ApiClient.getClient().create(ApiSet.class);
        Intent intent = getIntent();

        try {
            // getIntExtra and getDoubleExtra fall back to 0 when an extra is absent, and
            // getStringExtra returns null.
            invoiceNo = intent.getIntExtra(Constants.StudentInvoiceNo, 0);
            studentFeeDepositeId = intent.getIntExtra(Constants.studentDepositeFeeID, 0);
            amount = intent.getIntExtra(Constants.sentToPayAmount, 0);
            feeGroupId = intent.getIntExtra(Constants.sentToPayFeeGroupId,0);
            feeMasterID = intent.getIntExtra(Constants.sentToPayFeeMasterID,0);
            amountDiscount = intent.getIntExtra(Constants.sentToPayAmountDiscount,0);
            amountFine = intent.getIntExtra(Constants.sentToPayAmountFine,0);
            routeFees = intent.getIntExtra(Constants.sentToPayroutefees,0);
            hostelFess = intent.getIntExtra(Constants.sentToPayhostelfees,0);
            feecode = intent.getStringExtra(Constants.sentToPayFeeCode);
            examfee = intent.getDoubleExtra(Constants.sentToPayExamFee,0);
            tutionfee = intent.getDoubleExtra(Constants.sentToPayTutionFee,0);
            tutionfeename = intent.getStringExtra(Constants.sentToPayTutionFeeName);
            examfeename = intent.getStringExtra(Constants.sentToPayExamFeeName);
            feename = intent.getStringExtra(Constants.sentToPayFeeName);
            json_fine = intent.getStringExtra(Constants.sentToPayJsonfine);
            json_tutionFee = intent.getStringExtra(Constants.sentToPayJsonTuitionFee);
            json_transportFee = intent.getStringExtra(Constants.sentToPayJsonTranspotFee);
            json_hostelFee = intent.getStringExtra(Constants.sentToPayJsonHostelFee);
            json_examFee = intent.getStringExtra(Constants.sentToPayJsonExamFee);
            Log.e("smartschool_tag", "invoice no " + invoiceNo +
                    " deposite id " + studentFeeDepositeId + " amount " + amount + " fee group id " + feeGroupId + " fee master id " + feeMasterID+
                    " amount discount " + amountDiscount + " amount fine " + amountFine + " route fees " + routeFees + " hostel fees " + hostelFess + " feecode " + feecode+
                    " examfee " + examfee + " tution fee " + tutionfee + " tution fee name " + tutionfeename + " exam fee name " + examfeename + " feename " + feename +
                    " json_fine " + json_fine + " json_tutionfee " + json_tutionFee + " json_transport fee " + json_transportFee + " json_hostelfee " + json_hostelFee + " json_exam fee " + json_examFee);
            // Integer.parseInt throws on a null or non-numeric string. The catch below rethrows it
            // as a RuntimeException, so creation stops and getUtils is never called.
            tuitionFeeinjson = Integer.parseInt(json_tutionFee);
            transportFeeinjson = Integer.parseInt(json_transportFee);
            hostelFeeinjson = Integer.parseInt(json_hostelFee);
            examFeeinjson = Integer.parseInt(json_examFee);
            // Payment starts only after the utils request returns, because Checkout needs the key
            // and school details that request supplies.
            getUtils();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    private void getUtils() {
        Call<UtilsModel> call = apiSet.getUtils();
        call.enqueue(new Callback<UtilsModel>() {
            @Override
            public void onResponse(Call<UtilsModel> call, Response<UtilsModel> response) {
                // Only a non-null body starts the payment. A null body, for example from an error
                // HTTP status, and onFailure both just set fixed default details and show a toast,
                // leaving the screen open with nothing charged.
                if (response.body() != null) {
                    schoolName = response.body().getUtils().getSchoolName();
                    description = response.body().getUtils().getDescription();
                    email = response.body().getUtils().getEmail();
                    phone = response.body().getUtils().getMobile();
                    paymentKey = response.body().getUtils().getPaymentKey();
                    Log.d("smartschool_tag", "onResponse: getPayment: name: " + schoolName + description + " KeY: " + paymentKey);
                    startPayment(amount);
                } else {
                    schoolName = "School";
                    description = "Educational";
                    email = "mail@mail.com";
                    phone = "9898989";
                    paymentKey ="test";
                    Toast.makeText(PayActivity.this, "Payment could not be started", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UtilsModel> call, Throwable t) {
                Log.d("TAG2", "Error : " + t.getLocalizedMessage());
                schoolName = "School1";
                description = "Educational1";
                email = "mail@mail1.com";
                phone = "9898989";
                paymentKey ="test";
                Toast.makeText(PayActivity.this, "Payment could not be started", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startPayment(int amount) {
        // This logs the key stored in shared preferences, but Checkout is given the paymentKey
        // field set by getUtils.
        Log.d("smartschool_tag", "startPayment: " + amount + "PAyemtKEy:" + Utility.getSharedPreferences(this, Constants.paymentKey));
        final Activity activity = this;
        final Checkout checkout = new Checkout();
        checkout.setKeyID(paymentKey);

        Log.d("smartschool_tag", "startPayment: amount: " + amount);
        try {
            JSONObject options = new JSONObject();
            options.put("name", schoolName);
            options.put("description", description);
            // Razorpay takes the amount in the currency's smallest unit, so rupees are multiplied
            // by 100: 1500 rupees goes out as 150000 paise.
            options.put("amount", amount * 100);
            options.put("currency", "INR");
            options.put("prefill.contact", phone);
            options.put("prefill.email", email);
            // A JSONException from put, or an exception from open, is only printed, and the user
            // sees no message.
            checkout.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        //invoke API
        Toast.makeText(this, "Payment Success", Toast.LENGTH_SHORT).show();
        Log.d("smartschool_tag", "onPaymentSuccess: "+amount+" feeGroupID: "+ feeGroupId + "feeMAsterId: "+ feeMasterID + "studentFeeDepositeId :"+ studentFeeDepositeId);
        // paymentId must be set before sendFees, which builds the detail JSON synchronously from
        // it.
        paymentId = razorpayPaymentId;
        // sendFees only enqueues the request, so StudentFeesActivity is started before the server
        // answers; the callback still runs on this activity afterwards.
        sendFees(studentFeeDepositeId, amount, feeGroupId, feeMasterID);
        Log.d("smartschool_tag", "onPaymentSuccess: payment id "+ razorpayPaymentId);
        startActivity(new Intent(this, StudentFeesActivity.class));
    }

    @Override
    public void onPaymentError(int code, String response) {
        Log.e("smartschool_tag", "onPaymentError: "+ response);
        Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, StudentFeesActivity.class));
    }
    private void sendFees(int studentDepositeID, int amount, int feeGroupId, int feeMasterID) {
        // When json_fine is "0", the fine is split out of the paid total: amount 1200 with
        // amountFine 200 gives a detail amount of 1000, amount_fine "200" and total 1200.
        // Otherwise the full 1200 is the amount and total becomes 1400, with amount_fine "0" in
        // the tuition branch.
        if(json_fine.equals("0")){
            amountDetails = generateAmountDetailJson((amount-amountFine), invoiceNo);
        }else{
            amountDetails = generateAmountDetailJson((amount), invoiceNo);
        }
        Log.d("smartschool_tag", "sendFees: "+amountDetails);
        // The detail JSON travels as a string next to the deposit, group and master ids. It is an
        // empty string if building it threw.
        Call<ResponseDefault> defaultCall = apiSet.sendFees(studentDepositeID, amountDetails, feeGroupId, feeMasterID);
        defaultCall.enqueue(new Callback<ResponseDefault>() {
            @Override
            public void onResponse(Call<ResponseDefault> call, Response<ResponseDefault> response) {
                // A fee counts as recorded only when the body is present, HTTP succeeded and
                // status is 1. Anything else shows a toast, even though the charge has already
                // gone through.
                if(response.body()!=null && response.isSuccessful() && response.body().getStatus() == 1){
                    Log.d("smartschool_tag", "onResponse: studentFeeMasterId: " +feeMasterID+ "studentDepositeId "+studentDepositeID);
                    Log.d("smartschool_tag", "onResponse: feeGroupId: " + feeGroupId);
                    Log.d("smartschool_tag", "onResponse: payment:" + response.body().getMessage());
                    Log.d("smartschool_tag", "onResponse: paymentbodyresponce:"+response.body());
                } else {
                    Toast.makeText(PayActivity.this, "Fee not recorded, please contact the school", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDefault> call, Throwable t) {
                // A network failure shows the error text and opens StudentFeesActivity again, on
                // top of the one onPaymentSuccess already started.
                Log.d("smartschool_tag", "onResponse: PaymentFailed" + t.getLocalizedMessage());
                Toast.makeText(PayActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(PayActivity.this, StudentFeesActivity.class));
            }
        });
    }
    /**
     * Builds the fee detail JSON that sendFees posts. amount is the figure sendFees has already
     * adjusted for the fine, and invoice_no + 1 becomes the new invoice number. Returns "" if any
     * put throws JSONException.
     */
    public String generateAmountDetailJson(int amount, int invoice_no) {

    try{
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        JSONObject generateObject = new JSONObject();

        JSONObject tuitionFeeDetail = new JSONObject();
        JSONObject routefee = new JSONObject();
        JSONObject hostelfee = new JSONObject();
        JSONObject examFeeDetail = new JSONObject();
        JSONObject annualfee = new JSONObject();
        JSONObject idcard = new JSONObject();
        JSONObject balancemaster = new JSONObject();

        //getting current date using Date class
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Tuition payments carry a breakdown for each fee head. Any other feename gets the flat
        // fields plus at most one matching entry.
        if (feename.equals("TUITION FEE")) {
            tuitionFeeDetail.put("total_amount", this.tutionfee);
            // Remaining tuition after what was already recorded: a tutionfee of 5000.0 minus a
            // tuitionFeeinjson of 2000 gives 3000.0.
            tuitionFeeDetail.put("amount", this.tutionfee - tuitionFeeinjson);

            routefee.put("total_amount", routeFees);
            routefee.put("amount", routeFees - transportFeeinjson);

            hostelfee.put("total_amount", hostelFess);
            hostelfee.put("amount", hostelFess - hostelFeeinjson);

            // "amount" and "amount_discount" go out as strings, while "total" is a number.
            generateObject.put("amount", String.valueOf(amount));
            generateObject.put("date", date);
            generateObject.put("amount_discount", String.valueOf(amountDiscount));

            if (json_fine.equals("0")) {
                generateObject.put("amount_fine", String.valueOf(amountFine));
            } else {
                generateObject.put("amount_fine", "0");
            }

            generateObject.put("description", paymentId);
            generateObject.put("collected_by", "School app");
            generateObject.put("payment_mode", "Online");
            generateObject.put("received_by", "1");
            generateObject.put("total", amount + amountFine);
            // Each breakdown entry is keyed by its fee head's name. Tuition needs a name from the
            // intent; transport and hostel use fixed keys and are skipped when their fee is 0.
            if(tutionfeename!=null){
                generateObject.put(tutionfeename, tuitionFeeDetail);
            }
            if (routeFees != 0) {
                generateObject.put("Transport Fee", routefee);
            }
            if (hostelFess != 0) {
                generateObject.put("Hostel Fee", hostelfee);
            }
            // The exam fee is added only for these three fee codes, and only when an exam fee name
            // was passed in.
            if (feecode.equals("MARCH MONTH FEE") || feecode.equals("AUG MONTH FEE") || feecode.equals("NOV MONTH FEE")) {
                examFeeDetail.put("total_amount", this.examfee);
                examFeeDetail.put("amount", this.examfee - examFeeinjson);
                if(examfeename!=null){
                    generateObject.put(examfeename, examFeeDetail);
                }
            }
            Log.d("smartschool_tag", "generateAmountDetailJson:" + generateObject);
        } else {
            generateObject.put("amount", String.valueOf(amount));
            generateObject.put("date", date);
            generateObject.put("amount_fine", String.valueOf(amountFine));
            generateObject.put("amount_discount", String.valueOf(amountDiscount));
            generateObject.put("description", paymentId);
            generateObject.put("collected_by", "School app");
            generateObject.put("payment_mode", "Online");
            generateObject.put("received_by", "1");
            generateObject.put("total", amount + amountFine);
            // Annual maintenance, ID card and balance entries record amount plus fine as both
            // total and paid amount, e.g. 500 plus a fine of 50 gives 550 for each. Other fee
            // names get no entry.
            if (feename.startsWith("ANNUAL MAINTAINCE")) {
                annualfee.put("total_amount", amount + amountFine);
                annualfee.put("amount", amount + amountFine);
                generateObject.put(feename, annualfee);
            }
            if (feename.equals("ID CARD")) {
                idcard.put("total_amount", amount + amountFine);
                idcard.put("amount", amount + amountFine);
                generateObject.put(feename, idcard);
            }

            if (feename.equals("Balance Master")) {
                balancemaster.put("total_amount", amount + amountFine);
                balancemaster.put("amount", amount + amountFine);
                generateObject.put(feename, balancemaster);
            }

        }

        // With an earlier invoice, the flat object is returned with the next number (invoice_no 4
        // gives inv_no 5). With 0 it becomes invoice 1 and is wrapped under the key "1".
        if (invoice_no > 0) {
            generateObject.put("inv_no", (invoice_no + 1));
            return generateObject.toString();
        } else {
            generateObject.put("inv_no", 1);
            jsonObject.put("1", generateObject);
            Log.d("smartschool_tag", "josonObject" + jsonObject);
            return jsonObject.toString();
        }
    }catch (JSONException e) {
        e.printStackTrace();
    }
        return "";
}

}
