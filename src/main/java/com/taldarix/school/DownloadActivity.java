/*
 * Loads the school's downloadable content for the saved class, section and session, then lets the
 * user browse it by category. onCreate reads the three ids from shared preferences and starts an
 * asynchronous fetch, whose response fills downloadsList and shows the whole list. Each category
 * card and its label call setList with a type string. setList filters downloadsList by that type
 * and swaps the category buttons for the list area, and the back icon swaps them back. Tapping a
 * category before the response arrives filters an empty list and shows the no-data view.
 */
package com.taldarix.school;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldarix.school.adapters.SchoolContentAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.SchoolContent;
import com.taldarix.school.data.SchoolContentModel;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Holds every content item from the response; the category filters read from it and never
     * change it.
     */
    List<SchoolContent> downloadsList;
    private SchoolContentAdapter adapter;
    private ImageView back;
    private TextView typeTv;
    private LinearLayout buttonsLayout;
    private LinearLayout listLayout;
    private LinearLayout backLayout;
    private CardView assignmentCv;
    private CardView studyMaterailCv;
    private CardView syllabusCv;
    private CardView otherCv;
    private TextView assignmentTv;
    private TextView studyMaterailTv;
    private TextView syllabusTv;
    private TextView otherTv;
    private TextView noData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        ImageView backDownload = findViewById(R.id.back_download);
        backDownload.setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        downloadsList = new ArrayList<>();
        String classId = Utility.getSharedPreferences(this, "classId");
        String sectionDataId = Utility.getSharedPreferences(this, Constants.classSectionDataId);
        String sessionId = Utility.getSharedPreferences(getApplicationContext(), Constants.sessionId);
        Log.d("getDownloads", " class : "+classId + " .. " + sectionDataId+"....." + sessionId);
        // The request starts before the category views are looked up, but its callback runs later
        // on the main thread, after onCreate has assigned noData and the other views.
        getDownloads(sessionId, classId, sectionDataId);


        back = findViewById(R.id.back);
        typeTv = findViewById(R.id.type_tv);
        buttonsLayout = findViewById(R.id.buttons_layout);
        listLayout = findViewById(R.id.list_layout);
        backLayout = findViewById(R.id.linearLayoutBack);
        assignmentCv = findViewById(R.id.assignmentCv);
        studyMaterailCv = findViewById(R.id.studyMaterailCv);
        syllabusCv = findViewById(R.id.syllabusCv);
        otherCv = findViewById(R.id.otherCv);
        noData=findViewById(R.id.noDataDC);

        assignmentTv = findViewById(R.id.assignmentTv);
        studyMaterailTv = findViewById(R.id.studyMaterailTv);
        syllabusTv = findViewById(R.id.syllabusTv);
        otherTv = findViewById(R.id.otherTv);

        assignmentCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAssignment();
            }
        });
        // Both the card and its label get a listener, so a tap on either reaches the same handler.
        assignmentTv.setOnClickListener(v -> doAssignment());
        studyMaterailCv.setOnClickListener(v -> doStudyMaterial());
        studyMaterailTv.setOnClickListener(v -> doStudyMaterial());
        syllabusCv.setOnClickListener(v -> doSyllabus());
        syllabusTv.setOnClickListener(v -> doSyllabus());
        otherCv.setOnClickListener(v -> doOther());
        otherTv.setOnClickListener(v -> doOther());

        // Returns from a category list to the category buttons; the list and its adapter stay as
        // they are until the next category is picked.
        back.setOnClickListener(v -> {
            buttonsLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        });
    }

    private void doAssignment() {
        setList("assignments","Assignments");
    }

    private void doStudyMaterial() {
        setList("study_material","Study Material");
    }

    private void doSyllabus() {
        setList("syllabus","Syllabus");
    }

    private void doOther() {
        setList("other_download","Other Downloads");
    }

    /**
     * Builds a new adapter on a fresh filtered list for each pick, so nothing from the previous
     * category carries over. Both branches hide the buttons and show the list area; whether the
     * list or the no-data view appears depends only on whether any item matched. For example, with
     * two assignments and one syllabus item, Assignments shows two rows and Other Downloads shows
     * the no-data view.
     */
    private void setList(String type,String title) {
        typeTv.setText(title);
        List<SchoolContent> filteredList = filterDownloadsByType(downloadsList, type);
        if(!filteredList.isEmpty()) {
            adapter = new SchoolContentAdapter(filteredList, this);
            recyclerView.setAdapter(adapter);

            buttonsLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            buttonsLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    private void getDownloads(String sessionId, String classId, String sectionDataId) {
        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
        Call<SchoolContentModel> call = apiSet.getDownloads(sessionId, classId, sectionDataId);

        call.enqueue(new Callback<SchoolContentModel>() {
            @Override
            public void onResponse(Call<SchoolContentModel> call, Response<SchoolContentModel> response) {
                Log.d("getDownloads", new Gson().toJson(response.body()));
                if (response.body() != null) {
                    Log.d("FadeMove", "get download response " + new Gson().toJson(response.body()));
                    List<SchoolContent> schoolContents = response.body().getSchoolContents();
                    if (schoolContents != null && !schoolContents.isEmpty()) {
                        // Items are appended, so the list keeps whatever it already holds; on this
                        // screen it starts empty and is filled once per fetch.
                        downloadsList.addAll(schoolContents);
                        // The full, unfiltered list is shown until a category is chosen.
                        adapter = new SchoolContentAdapter(downloadsList, DownloadActivity.this);
                        recyclerView.setAdapter(adapter);
                        Log.d("getDownloads", "onResponse: "+downloadsList.size());
                        recyclerView.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    } else {
                        Log.d("getDownloads", "schoolContents is null or empty");
                        recyclerView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d("getDownloads", "Response body is null");
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SchoolContentModel> call, Throwable t) {
                // Only the no-data view is changed on failure. downloadsList stays empty, so every
                // category also shows no data.
                Log.e("getDownloads", "API call failed", t);
                noData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns a new list of the items whose type equals the given string exactly, case included,
     * in their original order; an empty input returns an empty list. An item with a null type
     * throws NullPointerException here.
     */
    private List<SchoolContent> filterDownloadsByType(List<SchoolContent> list, String type) {
        List<SchoolContent> filteredList = new ArrayList<>();

        for (SchoolContent content : list) {
            if (content.getType().equals(type)) {
                filteredList.add(content);
                Log.d("getDownloads", "filterDownloadsByType:"+content.getType());
            }
        }
        return filteredList;
    }

}
