/*
 * Sends a fixed UPI payment request for 1.00 INR to whichever installed app handles upi: links,
 * then closes itself without ever showing a layout.
 */
package com.taldarix.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PaytmUPIActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String upiUrl = "upi://pay?pa=school.payee@upi&pn=Paytm%20Merchant&mc=McNsvi01068827650184&tid=TXN123456789&tr=TXN123456789&tn=Payment for goods/services&am=1.00&cu=INR";
        Uri uri = Uri.parse(upiUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the link, a toast is shown instead; finish runs either way.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Paytm app not installed", Toast.LENGTH_SHORT).show();
        }
        finish(); // Close the activity
    }
}
