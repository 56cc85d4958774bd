/*
 * Shows the school's name, address, phone, email and website, fetched from the server once when
 * the screen is created. The views keep their layout text until the response arrives, and only the
 * first entry of the returned list is displayed.
 */
package com.taldarix.school;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.SchoolInfo;
import com.taldarix.school.data.SchoolInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolInfoActivity extends AppCompatActivity {
    SchoolInfo schoolInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info);

        getSchoolInfo();
    }

    private void getSchoolInfo() {
        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
        Call<SchoolInfoModel> call = apiSet.getSchoolInfo();
        call.enqueue(new Callback<SchoolInfoModel>() {
            @Override
            public void onResponse(Call<SchoolInfoModel> call, Response<SchoolInfoModel> response) {
                // A null body, such as from an error HTTP status, leaves the screen unchanged and
                // shows no message.
                if(response.body()!= null){
                    schoolInfo = response.body().getSchoolInfo().get(0);

                    TextView schoolName = findViewById(R.id.textSchoolName);
                    TextView address = findViewById(R.id.textAddress);
                    TextView phone = findViewById(R.id.textPhone);
                    TextView email = findViewById(R.id.textEmail);
                    TextView website = findViewById(R.id.textWebsite);

                    schoolName.setText(schoolInfo.getSchoolName());
                    address.setText("Address : " +schoolInfo.getAddress());
                    phone.setText("Phone Number : " +schoolInfo.getPhone());
                    email.setText("Email : " +schoolInfo.getEmail());
                    website.setText("Website : " +schoolInfo.getWebsite());

                    // Linkify runs after setText because it scans the text already in the view.
                    // The "Website : " label stays plain and only the URL part becomes tappable.
                    Linkify.addLinks(website, Linkify.WEB_URLS);


                }
            }

            @Override
            public void onFailure(Call<SchoolInfoModel> call, Throwable t) {
                // Only network or conversion failures reach here, and they show a generic toast.
                Toast.makeText(SchoolInfoActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
