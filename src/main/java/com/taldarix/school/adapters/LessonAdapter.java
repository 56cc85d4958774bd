/*
 * Shows lessons as cards with a subject and start and end times, and reports taps to a
 * LessonClickListener supplied by the caller. The card and each of its three text labels forward
 * the same row's LessonData, so a tap anywhere on the row gives the same callback. setNewList
 * swaps in a new list and redraws everything.
 */
package com.taldarix.school.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.LessonData;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {

    private List<LessonData> dataList;
    private LessonClickListener lessonClickListener;

    /**
     * The listener may be null; taps are then ignored instead of failing.
     */
    public LessonAdapter(List<LessonData> dataList, LessonClickListener listener) {
        this.dataList = dataList;
        this.lessonClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lessons_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LessonData data = dataList.get(position);

        // The subject gets a "Subject: " prefix; both times are shown as received.
        holder.subjectTextView.setText("Subject: " + data.getSubname());
        holder.timeFromTextView.setText(data.getTimeFrom());
        holder.timeToTextView.setText(data.getTimeTo());

        // Each listener captures this row's data and is set again on every bind, so a recycled
        // holder reports the lesson it currently shows.
        holder.cardView.setOnClickListener(v -> {
            if (lessonClickListener != null) {
                lessonClickListener.onLessonClick(data);
            }
        });

        holder.subjectTextView.setOnClickListener(v -> {
            if (lessonClickListener != null) {
                lessonClickListener.onLessonClick(data);
            }
        });

        holder.timeFromTextView.setOnClickListener(v -> {
            if (lessonClickListener != null) {
                lessonClickListener.onLessonClick(data);
            }
        });

        holder.timeToTextView.setOnClickListener(v -> {
            if (lessonClickListener != null) {
                lessonClickListener.onLessonClick(data);
            }
        });


    }

    /**
     * Keeps the given list object itself and signals a full data change, so every visible row
     * rebinds.
     */
    public void setNewList(List<LessonData> newList) {
        this.dataList = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView subjectTextView;
        TextView classTextView;
        TextView timeFromTextView;
        TextView timeToTextView;
        TextView roomNoTextView;
        TextView dayTextView;
        Button attach;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            subjectTextView = itemView.findViewById(R.id.subjectTextView);
            timeFromTextView = itemView.findViewById(R.id.timeFromTextView);
            timeToTextView = itemView.findViewById(R.id.timeToTextView);
        }
    }

    /**
     * Callback for row taps; it receives the tapped lesson's data object.
     */
    public interface LessonClickListener {
        void onLessonClick(LessonData lessonData);
    }
}
