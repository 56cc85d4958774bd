/*
 * Binds TimetableData entries to rows showing the day, subject, start time, end time and room
 * number, with "Subject: " and "Room No: " prefixes. The constructor's list is held by reference
 * and read on each bind and count. setNewList swaps in another list and calls
 * notifyDataSetChanged, which rebinds every visible row without per-item change tracking.
 */
package com.taldarix.school.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.TimetableData;

import java.util.List;

public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.ViewHolder> {

    /**
     * This list is the only data source; both the row count and every bind read it.
     */
    private List<TimetableData> dataList;


    public TimetableAdapter(List<TimetableData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimetableData data = dataList.get(position);
        holder.dayTextView.setText(data.getDay());
        // String concatenation turns a null subject into "Subject: null" rather than throwing.
        holder.subjectTextView.setText("Subject: " + data.getSubject());
        holder.timeFromTextView.setText(data.getTimeFrom());
        holder.timeToTextView.setText(data.getTimeTo());
        // A null room number likewise shows as "Room No: null".
        holder.roomNoTextView.setText("Room No: " + data.getRoomNo());
    }

    /**
     * The new list must not be null, because getItemCount calls size on it. Later edits to that
     * list need another notify call to appear on screen.
     */
    public void setNewList(List<TimetableData> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView classTextView;
        TextView dayTextView;
        TextView subjectTextView;
        TextView timeFromTextView;
        TextView timeToTextView;
        TextView roomNoTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            dayTextView = itemView.findViewById(R.id.dayTextView);
            subjectTextView = itemView.findViewById(R.id.subjectTextView);
            timeFromTextView = itemView.findViewById(R.id.timeFromTextView);
            timeToTextView = itemView.findViewById(R.id.timeToTextView);
            roomNoTextView = itemView.findViewById(R.id.roomNoTextView);
        }


    }
}
