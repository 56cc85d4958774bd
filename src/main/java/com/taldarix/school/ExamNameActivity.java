/*
 * Fetches the exam names for the student session id saved in shared preferences and lists them.
 * onCreate sets up the list and starts the asynchronous request. The callback either appends the
 * names and attaches a new adapter, or shows the no-data view with a toast.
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

import com.taldarix.school.adapters.ExamNameAdapter;
import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.ExamNameData;
import com.taldarix.school.data.ExamNameModel;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamNameActivity extends AppCompatActivity {

    ImageView backExamName;
    List<ExamNameData> examNameDataList;
    RecyclerView recyclerViewExamName;
    ExamNameAdapter adapterExam;
    /**
     * Shown whenever the request yields no exams; nothing in this screen hides it again, since the
     * screen fetches only once.
     */
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_name);
        noData=findViewById(R.id.noDataEN);
        backExamName = findViewById(R.id.back_exam_name);
        recyclerViewExamName = findViewById(R.id.recyclerViewExamName);
        recyclerViewExamName.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewExamName.setHasFixedSize(true);

        examNameDataList = new ArrayList<>();
        getExamName();
        backExamName.setOnClickListener(v -> finish());
    }

    private void getExamName() {
        ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
        // The session id is read from shared preferences when the call is made, so it is whatever
        // value was last saved under that key.
        Call<ExamNameModel> call = apiSet.getExamName(Utility.getSharedPreferences(this,Constants.studentSessionId));
        call.enqueue(new Callback<ExamNameModel>() {
            @Override
            public void onResponse(Call<ExamNameModel> call, Response<ExamNameModel> response) {
                // A missing or empty list shows the no-data view and toast.
                if (response.isSuccessful() && response.body() != null && response.body().getExamNameData() != null
                        && !response.body().getExamNameData().isEmpty()) {
                    // Appends to the list created in onCreate, which is empty on this single
                    // fetch, so the adapter gets exactly the response's exams.
                    examNameDataList.addAll(response.body().getExamNameData());
                    Log.d("smartschool_tag", "if: " + examNameDataList);
                    // A new adapter is attached only on success; until then the RecyclerView has
                    // none.
                    adapterExam = new ExamNameAdapter(examNameDataList, ExamNameActivity.this);
                    recyclerViewExamName.setAdapter(adapterExam);
                } else {
                    Log.d("smartschool_tag", "else: " + examNameDataList);
                    noData.setVisibility(View.VISIBLE);
                    Toast.makeText(ExamNameActivity.this, "No Exam Found..", Toast.LENGTH_SHORT).show();
                }
            }


            // A network failure shows the no-data view and toast too.
            @Override
            public void onFailure(Call<ExamNameModel> call, Throwable t) {
                noData.setVisibility(View.VISIBLE);
                Toast.makeText(ExamNameActivity.this, "No Exam Found..", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
