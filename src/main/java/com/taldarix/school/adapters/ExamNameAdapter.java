/*
 * Lists exam names and opens the detail screen for an exam when its name is tapped. Each row shows
 * the exam name and its exam id. A tap starts ExamDetailActivity with both values as the extras
 * "exam_name" and "exam_id". The list and context given to the constructor are used for the
 * adapter's whole life.
 */
package com.taldarix.school.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.ExamDetailActivity;
import com.taldarix.school.R;
import com.taldarix.school.data.ExamNameData;

import java.util.List;

public class ExamNameAdapter extends RecyclerView.Adapter<ExamNameAdapter.ViewHolder> {

    List<ExamNameData> examNameData;
    /**
     * Inflates rows and starts the detail activity. No new-task flag is added to the intent, so
     * this should be an Activity context.
     */
    Context context;

    public ExamNameAdapter(List<ExamNameData> examNameData, Context context) {
        this.examNameData = examNameData;
        this.context=context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_name_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ExamNameData data = examNameData.get(position);

        // Bind data to views
        holder.examname.setText(data.getExam());
        holder.exam_id.setText(data.getExam_group_class_batch_exam_id());

        // Only the name label reacts to taps; the id label does not. The listener captures this
        // row's data and is set again on every bind, so a recycled holder always opens the exam it
        // currently shows.
        holder.examname.setOnClickListener(v -> {
            // Handle when the user clicks on the exam name
            // Create an Intent to navigate to the ExamDetailActivity
            Intent intent = new Intent(context, ExamDetailActivity.class);

            // Pass the selected exam data to the ExamDetailActivity
            intent.putExtra("exam_name", data.getExam());
            // These extra keys are the ones the detail screen must look up to get the selected
            // exam.
            intent.putExtra("exam_id",data.getExam_group_class_batch_exam_id());

            // Start the new activity
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return examNameData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView examname, exam_id;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            examname = itemView.findViewById(R.id.examNameTv);
            exam_id = itemView.findViewById(R.id.exam_id_Tv);
        }
    }
}
