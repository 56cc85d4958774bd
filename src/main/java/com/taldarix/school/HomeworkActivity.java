/*
 * Fetches homework for the saved class, section and session, sorts it by homework date, and shows
 * it through HomeworkAdapter. onCreate prepares an empty list and starts the asynchronous request.
 * On a non-empty reply the callback appends and sorts the items, saves how many came back under
 * Constants.prevHomeworkCount, attaches a new adapter and then asks it to filter by submit date.
 * Otherwise it shows the no-data view and a toast.
 */
package com.taldarix.school;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldarix.school.adapters.HomeworkAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.Homework;
import com.taldarix.school.data.HomeworkModel;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkActivity extends AppCompatActivity {

    private List<Homework> homeworkList;
    private RecyclerView recyclerView;
    private HomeworkAdapter adapter;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        ImageView back = findViewById(R.id.back_homework);
        noData=findViewById(R.id.noDataHW);
        back.setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.homework_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        homeworkList = new ArrayList<>();
        getHomeworks();
    }

    private void getHomeworks() {
        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
        // All three ids are read from shared preferences when the request is made and passed in
        // class, section, session order.
        Call<HomeworkModel> call = apiSet.getHomeworks
                (Utility.getSharedPreferences(getApplicationContext(), "classId"),
                        Utility.getSharedPreferences(getApplicationContext(), "sectionId"),
                        Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId));
        call.enqueue(new Callback<HomeworkModel>() {
            @Override
            public void onResponse(Call<HomeworkModel> call, Response<HomeworkModel> response) {
                Log.d("smartschool_tag", "details of class " + new Gson().toJson(response.body()));
                // A null body, a null list and an empty list all go to the no-data branch.
                if (response.body() != null && response.body().getHomework() != null && !response.body().getHomework().isEmpty()) {
                    homeworkList.addAll(response.body().getHomework());
                    Log.d("smartschool_tag", "if: " + homeworkList);
                    // Newest homework date first
                    Collections.sort(homeworkList, new Comparator<Homework>() {
                        @Override
                        public int compare(Homework homework1, Homework homework2) {
                            // Comparing the second item with the first reverses the natural order;
                            // a null homework date throws NullPointerException here.
                            return homework2.getHomeworkDate().compareTo(homework1.getHomeworkDate());
                        }
                    });
                    // The stored count is the size of the response's list, saved as a string. It
                    // is written only on a non-empty reply, so an empty reply leaves the previous
                    // value in place.
                    Utility.setSharedPreference(HomeworkActivity.this.getApplicationContext(),
                            Constants.prevHomeworkCount,
                            String.valueOf(response.body().getHomework().size() ));

                    adapter = new HomeworkAdapter(homeworkList, HomeworkActivity.this);
                    recyclerView.setAdapter(adapter);
                    // Called after setAdapter, so the adapter already holds the sorted list when
                    // it filters by submit date.
                    adapter.filterHomeworkBySubmitDate();
                } else {
                    Log.d("smartschool_tag", "else: " + homeworkList);
                    noData.setVisibility(View.VISIBLE);
                    Toast.makeText(HomeworkActivity.this, "No HomeWork Found", Toast.LENGTH_SHORT).show();
                }
            }


            // A network failure shows the no-data view and toast too.
            @Override
            public void onFailure(Call<HomeworkModel> call, Throwable t) {
                noData.setVisibility(View.VISIBLE);
                Toast.makeText(HomeworkActivity.this, "No HomeWork Found", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
