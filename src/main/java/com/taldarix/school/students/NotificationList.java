/*
 * Shows the student notices fetched from the server in a vertical list. onCreate builds the views
 * and enqueues one asynchronous request. Its callback keeps only notices published today or
 * earlier, orders them newest first, saves the kept count in shared preferences and hands the list
 * to the adapter. An empty reply or a failed request shows the no-data label instead.
 */
package com.taldarix.school.students;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.BaseActivity;
import com.taldarix.school.R;
import com.taldarix.school.adapters.NotificationViewAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.Notice;
import com.taldarix.school.data.NotificationModel;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationList extends BaseActivity {
    ApiSet apiSet;
    ArrayList<Notice> modelArrayList;
    NotificationViewAdapter adapter;


    ListView listView;
    TextView noData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        noData = findViewById(R.id.noDataNB);
        ImageView back = findViewById(R.id.back_notice);
        back.setOnClickListener(view -> finish());
        // titleTV is not declared here, so it is inherited from BaseActivity.
        titleTV.setText(getApplicationContext().getString(R.string.notification));
        RecyclerView notificationRv = findViewById(R.id.notifications_list);
        notificationRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        apiSet = ApiClient.getClient().create(ApiSet.class);
        modelArrayList = new ArrayList<>();


        // Retrofit runs the request off the main thread and delivers callbacks on the main thread
        // on Android, so both callbacks can touch views directly.
        apiSet.getNotice("student").enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(@NonNull Call<NotificationModel> call, @NonNull Response<NotificationModel> response) {

                // The no-data label appears only when the reply holds no notices at all; if every
                // notice is dated after today, the adapter is still set and the list stays empty.
                if (response.body() != null && response.body().getNotice()!=null && !response.body().getNotice().isEmpty()) {
                    for(Notice notice : response.body().getNotice()){
                        if(isOnOrBeforeToday(notice.getPublishDate())) {
                            modelArrayList.add(notice);
                            Log.d("TAG2", "if- Size: "+ modelArrayList.size());
                        }
                    }
                    Log.d("TAG2", "Size"+ modelArrayList.size());
                    // newest first
                    Collections.sort(modelArrayList, new Comparator<Notice>() {
                        @Override
                        public int compare(Notice first, Notice second) {
                            // The arguments are swapped so later dates sort first; sorting uses
                            // getDate, while the filter above used getPublishDate.
                            return second.getDate().compareTo(first.getDate());
                        }
                    });
                    // Saves the count after filtering, so notices not yet published are not
                    // counted.
                    Utility.setSharedPreference(getApplicationContext(), Constants.prevNotificationCount, String.valueOf(modelArrayList.size()));

                    adapter = new NotificationViewAdapter( NotificationList.this, modelArrayList);
                    notificationRv.setAdapter(adapter);

                }
                else {
                    noData.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(@NonNull Call<NotificationModel> call, @NonNull Throwable t) {
                // A failed request shows the same label as an empty reply.
                noData.setVisibility(View.VISIBLE);
            }
        });

    }
    // compares yyyy-MM-dd strings lexically against today's date
    private boolean isOnOrBeforeToday(String date) {
        // Today is formatted with the same zero-padded pattern, so string order matches date
        // order. A publish date equal to today compares as 0 and is kept, and a null date throws a
        // NullPointerException.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        return date.compareTo(currentDate) <= 0;
    }

}
