package com.taldarix.school.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.Notice;

import java.util.ArrayList;

/**
 * Lists notices, one row each, with the title, the publish date and the message. The message may
 * hold HTML from the server, so it is shown through Html.fromHtml.
 */
public class NotificationViewAdapter extends RecyclerView.Adapter<NotificationViewAdapter.ViewHolder> {

    /**
     * Kept by reference; changes to the list need a notify call before the rows change.
     */
    private ArrayList<Notice> notices;
    private Context context;

    public NotificationViewAdapter(Context context, ArrayList<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notice notice = notices.get(position);

        holder.title.setText(notice.getTitle());
        // A null date shows the label with nothing after it.
        holder.date.setText("Publish Date: " + (notice.getPublishDate() == null ? "" : notice.getPublishDate()));
        // Html.fromHtml throws on null, so a missing message is shown as blank. The blank lines a
        // closing paragraph tag leaves at the end are cut off.
        String message = notice.getMessage();
        CharSequence text = message == null ? "" : Html.fromHtml(message);
        // If the text ends "Hi\n\n", length 4, the loop stops at 2 and "Hi" is shown; text of only
        // whitespace ends at 0 and shows blank.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        // subSequence keeps the styling spans of the HTML text, which toString would drop.
        holder.message.setText(text.subSequence(0, end));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            date = itemView.findViewById(R.id.notification_date);
            message = itemView.findViewById(R.id.notification_message);
        }
    }
}
