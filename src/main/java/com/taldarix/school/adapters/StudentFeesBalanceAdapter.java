/*
 * Renders previous-session balance rows and works out for each one the amount, fine, discount,
 * paid amount and the pay button. A row is filled only when its entry is named "Balance Master",
 * has an amount of at least 1 and has at least one StudentFee; any other row shows a toast
 * instead. The first fee's amount_detail JSON is summed into paid and deducted amounts, and the
 * fee object's paid, fined, paid-amount and deducted-amount fields are updated. The highest
 * numeric key in that JSON gives the last payment date, which decides the fine. The pay button
 * then either reports payment or, unless online payment is stored as "false", calls sendToPay to
 * open PayActivity.
 */
package com.taldarix.school.adapters;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.PayActivity;
import com.taldarix.school.R;
import com.taldarix.school.data.StudentFee;
import com.taldarix.school.data.StudentFeeBalance;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentFeesBalanceAdapter extends RecyclerView.Adapter<StudentFeesBalanceAdapter.ViewHolder> {
    private Context context;
    private List<StudentFeeBalance> studentFeeBalances;


    public StudentFeesBalanceAdapter(Context context, List<StudentFeeBalance> studentFeeBalances) {
        this.context = context;
        this.studentFeeBalances = studentFeeBalances;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fees_rv_item, parent, false);
        Log.d("smartschool_tag" , "This is fees balance adapter test it is working or setting properly");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentFeeBalance balance = studentFeeBalances.get(position);
        String feeId = String.valueOf(balance.getId());
        Log.d(TAG, "onBindViewHolder: feeID" + feeId);
        // getName must not be null. A balance of 0 or less drops to the toast branch even when the
        // name matches.
        if(balance.getName().equals("Balance Master") && balance.getAmount() >= 1  ){
            Log.d(TAG, "onBindViewHolder: BalanceMaster");
            List<StudentFee> studentFeesBalanceMaster = balance.getStudentFeesBalanceMaster();
            if(studentFeesBalanceMaster != null && !studentFeesBalanceMaster.isEmpty()){
                Log.d(TAG, "onBindViewHolder: BalanceFeeAmount not null");
                // Only the first fee in the master list feeds this row, and any later entries are
                // ignored.
                StudentFee fee = studentFeesBalanceMaster.get(0);
                Date currentDate = new Date();
                // One pattern parses both the last payment date and the due date, so both must be
                // yyyy-MM-dd.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                holder.txtTypeName.setText(fee.getType());
                int fineAmount = fee.getFineAmount();
                int total = balance.getAmount();
                // This reads isPaid before the detail parsing below updates it. For an unpaid fee
                // whose months group matches its fee group, miscellaneous charges join the total;
                // for example, amount 1000 plus miscellaneous 200 shows 1200.
                if(!(fee.isPaid()) && fee.getMonthsFeeGroupId() == fee.getFeeGroupsId()){
                    total += fee.getMiscellaneous();
                    holder.txtAmountBalance.setText(String.valueOf(total));
                }else{
                    holder.txtAmountBalance.setText(total+"");
                }
                // These accumulate over every amount_detail entry. invoiceNo ends as the inv_no of
                // the last key the iterator returns, and stays 0 when there is no payment detail.
                int paidAmount = 0;
                int totalFineAmount = 0;
                int invoiceNo = 0;
                String paidDateText = null;
                try{
                    // "0" means nothing was paid and leaves the paid date null; a null amount detail
                    // is handled by the check below.
                    if(!("0".equals(fee.getAmountDetail()))){
                        if(fee.getAmountDetail() == null || fee.getAmountDetail().isEmpty()){
                            fee.setPaid(false);
                        }else{
                            // Each key maps to an object that must hold amount, inv_no and
                            // amount_fine. A missing field makes getInt throw JSONException, which
                            // is rethrown below as a RuntimeException.
                            JSONObject amountDetailJson = new JSONObject(fee.getAmountDetail());
                            int deductedSum = 0;
                            Iterator<String> keys = amountDetailJson.keys();
                            while(keys.hasNext()){
                                String key = keys.next();
                                JSONObject keyData = amountDetailJson.getJSONObject(key);
                                int amount = keyData.getInt("amount");
                                invoiceNo = keyData.getInt("inv_no");
                                int fineAmount_fees = keyData.getInt("amount_fine");
                                Log.d("smartschool_tag", "onBindViewHolder: amount:" + amount + " Month: " + fee.getCode() + " fine" + fineAmount_fees + " invoice no:" + invoiceNo);
                                paidAmount += amount;
                                // deductedSum counts each payment with its fine. For example,
                                // payments of 500 with fine 20 and 300 with fine 0 give paidAmount
                                // 800, deductedSum 820 and totalFineAmount 20.
                                deductedSum += (amount + fineAmount_fees);
                                totalFineAmount += fineAmount_fees;
                                Log.d(TAG, "onBindView: totalFineAmount" + totalFineAmount);
                                if (fineAmount_fees > 0) {
                                    fee.setFined(true);
                                }
                            }
                            // The fee counts as paid only when the fine-free payments equal the
                            // balance amount exactly, so an overpayment is also marked unpaid.
                            if (paidAmount == balance.getAmount()) {
                                fee.setPaid(true);
                            } else {
                                fee.setPaid(false);
                            }


                            fee.setPaidAmount(paidAmount);
                            fee.setDeductedAmount(deductedSum);
                            // A second pass over the keys finds the largest numeric one. Keys "1",
                            // "2" and "10" pick 10 by number rather than by string order, and that
                            // entry's date becomes the paid date.
                            if (amountDetailJson.length() > 0) {
                                int maxKey = -1;
                                keys = amountDetailJson.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    try {
                                        int keyValue = Integer.parseInt(key);
                                        maxKey = Math.max(maxKey, keyValue);
                                    } catch (NumberFormatException e) {
                                        // Non-numeric keys are skipped
                                    }
                                }

                                // maxKey stays -1 when no key is numeric, and the paid date then
                                // stays null.
                                if (maxKey != -1) {
                                    Log.d(TAG, "onBindViewHolder: maxKey: " + maxKey);
                                    JSONObject maxKeyObject = amountDetailJson.getJSONObject(String.valueOf(maxKey));
                                    paidDateText = maxKeyObject.getString("date");

                                }
                            }
                        }
                    }else{

                        paidDateText = null;
                    }
                }catch (JSONException e){
                    // Malformed detail JSON stops the bind with an unchecked exception rather than
                    // showing a partial row.
                    throw new RuntimeException(e);
                }

                // A null paid date text skips parsing, and later steps treat the fee as having no
                // dated payment.
                Date paidDate = null;
                try {
                    if (paidDateText != null) {
                        paidDate = sdf.parse(paidDateText);
                    }
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                try {
                    // A due date that is not yyyy-MM-dd throws.
                    Date dueDate = sdf.parse(fee.getDueDate());
                    // With a payment, lateness is judged against the last payment date (a payment
                    // with no date is not late); without one, against today. A late fee adds the
                    // fine to total.
                    if(fee.getPaidAmount()>0){
                        if(paidDate != null && dueDate.before(paidDate)){
                            total+=fineAmount;
                            holder.txtAmountFineBalance.setText(fineAmount+"");
                        }
                        else {
                            holder.txtAmountFineBalance.setText("0");
                        }
                    }else {
                        if(dueDate.before(currentDate)){
                            total+=fineAmount;
                            holder.txtAmountFineBalance.setText(fineAmount+"");
                        }
                        else {
                            holder.txtAmountFineBalance.setText("0");
                            // Zeroing the local fine keeps a fee that is not late from adding it
                            // in the outstanding and pay-button steps below.
                            fineAmount = 0;
                        }
                    }
                    // A discount is shown only for fees whose months group matches their fee
                    // group.
                    if (fee.getMonthsFeeGroupId() == fee.getFeeGroupsId()){
                        holder.txtAmountDiscountBalance.setText(fee.getAssigned_discount()+"");
                    }else{
                        holder.txtAmountDiscountBalance.setText("0");
                    }

                    // For fees outside the months group, the shown paid amount removes the
                    // discount and fine: paid 1000, discount 100, fine 50 shows 850. The paid text
                    // set after the pay button later overwrites this with the raw paid amount.
                    if( fee.getPaidAmount() > fee.getAssigned_discount() && fee.getMonthsFeeGroupId() != fee.getFeeGroupsId())
                    {
                        int netPaidAmount = (fee.getPaidAmount() - fee.getAssigned_discount() - fineAmount);
                        holder.txtAmountPaidBalance.setText(netPaidAmount+"");
                    }else {
                        holder.txtAmountPaidBalance.setText(fee.getPaidAmount()+"");
                    }



                }
                catch (ParseException e){
                    throw new RuntimeException(e);
                }
                // The raw fine-free paid amount must equal total, including any fine already
                // added; for example, total 1000 with no fine and paid 1000 shows "Paid". The
                // discount and fine texts are then overwritten with " 0".
                if(fee.getPaidAmount() == total){
                    holder.btnPayNowBalance.setText("Paid");
                    holder.txtAmountDiscountBalance.setText(" 0");
                    holder.txtAmountFineBalance.setText(" 0");
                    holder.btnPayNowBalance.setOnClickListener(view -> {
                        Toast.makeText(context, "You Have Paid", Toast.LENGTH_SHORT).show();
                    });
                }else {
                    int outstandingAmount = 0;
                    // The outstanding amount subtracts the deducted amount, which is payments plus
                    // fines. For a months-group fee the discount is also subtracted: total 1200,
                    // deducted 820 and discount 100 leave 280. Otherwise the fine is added back:
                    // total 1050 with a 50 fine, deducted 820, gives 280.
                    if(fee.getMonthsFeeGroupId() == fee.getFeeGroupsId()){
                        Log.d("smartschool_tag", "payPart: miscellaneous charges are present ");
                        outstandingAmount = total - fee.getDeductedAmount() - fee.getAssigned_discount();
                    }else {
                        outstandingAmount = total - fee.getDeductedAmount() + fineAmount;
                    }
                    // A zero or negative outstanding amount shows the paid text and clears the
                    // listener, so a recycled row cannot fire an earlier item's pay action.
                    if (outstandingAmount <= 0 ){
                        holder.btnPayNowBalance.setText(" You Have Paid");
                        holder.btnPayNowBalance.setOnClickListener(null);

                    }else {
                        // The payable amount is total minus payments without fines, and minus the
                        // assigned discount for months-group fees; e.g. total 1200, paid 800 asks
                        // for 400.
                        int payAmount = total - paidAmount - (fee.getMonthsFeeGroupId() == fee.getFeeGroupsId() ? fee.getAssigned_discount() : 0);
                        holder.btnPayNowBalance.setText("Pay ₹" + payAmount + " now");
                        holder.txtAmountFineBalance.setText(fineAmount+"");
                        Log.d("smartschool_tag", "FineAmount: "+ fineAmount + " Month: " + fee.getType() );
                        Log.d("smartschool_tag", "testing in balance adapter " + invoiceNo);
                        // The lambda needs an effectively final value, so the last invoice number
                        // is copied here.
                        int finalInvoiceNo = invoiceNo;
                        holder.btnPayNowBalance.setOnClickListener(view -> {
                            // Any stored preference value other than the exact string "false"
                            // allows online payment.
                            if(!Utility.getSharedPreferences(context, Constants.onlinePayment).equals("false")){
                                Log.d("smartschool_tag", "onBindViewHolder: Balance: " + balance + " feeId: "+ fee.getFeeGroupsFeeTypeId() + "  ID: " + feeId);
                                // This passes the fee's original fine from getFineAmount, not the
                                // local fineAmount, which may have been zeroed above.
                                sendToPay(finalInvoiceNo, fee.getStudentFeesDepositId(), payAmount, fee.getFeeGroupsFeeTypeId(), balance.getId(), fee.getName(), fee.getFineAmount());
                            }else {
                                Toast.makeText(context, "You can pay your fees in school", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }                }

                holder.txtAmountPaidBalance.setText(fee.getPaidAmount()+"");
            }else {
                Log.d(TAG, "onBindViewHolder: Previous Session ");
                // Every such row raises a toast and leaves its views with whatever the holder last
                // displayed.
                Toast.makeText(context, "No Previous Session ", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Log.d(TAG, "onBindViewHolder: No Previous Session Balance");
            Toast.makeText(context, "No Previous Session Balance", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes entries that are not Balance Master, and those bind without content.
        return studentFeeBalances.size();
    }

    /**
     * The pay and details controls are typed as TextView, so the layout may use any TextView
     * subclass for them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtStudentSessionIdBalance, txtAmountBalance, txtAmountFineBalance, txtAmountDiscountBalance, txtAmountTotalBalance, txtAmountPaidBalance, txtTypeName;
        TextView btnPayNowBalance, btnDetailsBalance;

        public ViewHolder(View itemView) {
            super(itemView);

            txtStudentSessionIdBalance = itemView.findViewById(R.id.txtStudentSessionId);
            txtAmountBalance = itemView.findViewById(R.id.txtAmount);
            txtAmountFineBalance = itemView.findViewById(R.id.txtAmountFine);
            txtAmountDiscountBalance = itemView.findViewById(R.id.txtAmountDiscount);
            txtAmountTotalBalance = itemView.findViewById(R.id.txtAmountTotal);
            txtAmountPaidBalance = itemView.findViewById(R.id.txtAmountPaid);
            txtTypeName = itemView.findViewById(R.id.txtMonth);
            btnPayNowBalance = itemView.findViewById(R.id.btnPayNow);
            btnDetailsBalance = itemView.findViewById(R.id.btnDetails);
        }
    }

    /**
     * Starts PayActivity with the invoice, deposit, amount, fee-type and balance ids, fee name,
     * fine and "0" for the json_* amounts as extras; the receiver reads them by the Constants keys.
     */
    private void sendToPay(int invId, int depositId, int amount, int feesTypeId, int feeMasterId, String FeeName, int fineAmount){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(Constants.StudentInvoiceNo, invId);
        intent.putExtra(Constants.studentDepositeFeeID, depositId);
        intent.putExtra(Constants.sentToPayAmount, amount);
        intent.putExtra(Constants.sentToPayFeeGroupId, feesTypeId);
        intent.putExtra(Constants.sentToPayFeeMasterID, feeMasterId);
        intent.putExtra(Constants.sentToPayFeeName, FeeName);
        intent.putExtra(Constants.sentToPayAmountFine, fineAmount);
        // PayActivity parses these as numbers; a balance has no earlier fine or fee heads.
        intent.putExtra(Constants.sentToPayJsonfine, "0");
        // All four fee-head extras carry the same "0" string.
        intent.putExtra(Constants.sentToPayJsonTuitionFee, "0");
        intent.putExtra(Constants.sentToPayJsonTranspotFee, "0");
        intent.putExtra(Constants.sentToPayJsonHostelFee, "0");
        intent.putExtra(Constants.sentToPayJsonExamFee, "0");
        context.startActivity(intent);
    }
}
