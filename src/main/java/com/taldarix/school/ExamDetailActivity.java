/*
 * Shows the details of one exam whose name and id come from the launching intent's extras.
 * onCreate shows the name and requests the exam's data by id; the response fills examDataList and
 * attaches a new adapter.
 */
package com.taldarix.school;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.adapters.ExamDetailAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.ExamData;
import com.taldarix.school.data.ExamModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamDetailActivity extends AppCompatActivity {

    String examID;
    List<ExamData> examDataList;
    private RecyclerView recyclerViewExam;
    private ExamDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);

        ImageView back = findViewById(R.id.back_exam);
        TextView examtv=findViewById(R.id.exam_tv);
        // requireNonNull makes a launch without extras fail here with NullPointerException, and
        // the id read two lines below relies on the same extras.
        String examname=Objects.requireNonNull(getIntent().getExtras()).getString("exam_name");
        examtv.setText(examname);
        examID=getIntent().getExtras().getString("exam_id");

        recyclerViewExam = findViewById(R.id.recyclerViewExam);
        recyclerViewExam.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewExam.setHasFixedSize(true);

        examDataList = new ArrayList<>();
        getExamInfo(examID);
        back.setOnClickListener(v -> finish());
    }

    private void getExamInfo(String examID) {
        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
        Call<ExamModel> call = apiSet.getExamInfo(examID);
        call.enqueue(new Callback<ExamModel>() {
            @Override
            public void onResponse(Call<ExamModel> call, Response<ExamModel> response) {
                // The adapter is attached only when both the body and its exam list exist, so a
                // reply without them leaves the RecyclerView with no adapter.
                if (response.body() != null && response.body().getExamData() != null) {
                    // Items are appended to the existing list.
                    examDataList.addAll(response.body().getExamData());
                    Log.d("TAG2", "Sizes" + response.body().getExamData().size());

                    adapter = new ExamDetailAdapter(examDataList, ExamDetailActivity.this);
                    recyclerViewExam.setAdapter(adapter);
                }
            }

            // Failures are ignored, so the screen stays blank and shows no message.
            @Override
            public void onFailure(Call<ExamModel> call, Throwable t) {

            }
        });
    }
}
