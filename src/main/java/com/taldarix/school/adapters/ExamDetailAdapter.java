/*
 * Lists the details of one exam, one row per ExamData entry. Each row shows the detail id,
 * subject, room, date and start time, each in its own label with a fixed prefix. The list passed
 * in is used directly and never replaced, and the given context inflates every row.
 */
package com.taldarix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.ExamData;

import java.util.List;

public class ExamDetailAdapter extends RecyclerView.Adapter<ExamDetailAdapter.ViewHolder> {

    private List<ExamData> examData;
    private Context context;

    public ExamDetailAdapter(List<ExamData> examData, Context context){
        this.examData=examData;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.exam_detail_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ExamData data= examData.get(position);

        // Spaces on both sides pad the id inside its label; the other fields get a text prefix
        // such as "Room No : ".
        holder.detailId.setText(" " + data.getDetail_exam_id()+" ");
        holder.subject.setText("Subject : " + data.getSubject());
        holder.room.setText("Room No : "+ data.getRoomNo());
        holder.date.setText("Date : " + data.getDateFrom());
        // Only the start date and start time are bound; no end values are shown.
        holder.time.setText("Time : " + data.getTimeFrom());

    }

    @Override
    public int getItemCount() {
        return examData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView detailId, subject, date, room, time;
        int active;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            detailId= itemView.findViewById(R.id.exam_id_tv);
            subject= itemView.findViewById(R.id.subjectTV);
            room= itemView.findViewById(R.id.roomTV);
            date= itemView.findViewById(R.id.dateTV);
            time= itemView.findViewById(R.id.timeTV);
        }
    }

}
