/*
 * Shows each SchoolContent as a list row with its title, its note and a download button that is
 * visible only when the item has a non-empty file path. onCreateViewHolder inflates the row
 * layout, the ViewHolder caches its three views, and onBindViewHolder fills them and wires the
 * button. On Android 13 (TIRAMISU) and later, a click opens a viewer page on the school server and
 * passes the encoded file URL as its pdf parameter. Earlier versions hand the full URL to
 * DocumentDownloader instead. The list and context are stored as given and read at bind and click
 * time.
 */
package com.taldarix.school.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.SchoolContent;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.DocumentDownloader;

import java.util.List;

public class SchoolContentAdapter extends RecyclerView.Adapter<SchoolContentAdapter.ViewHolder> {

    private List<SchoolContent> schoolContents;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle, textDes;
        Button downloadBt;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textTitle);
            textDes = itemView.findViewById(R.id.text_description);
            downloadBt = itemView.findViewById(R.id.downloadBt);
        }
    }

    public SchoolContentAdapter(List<SchoolContent> schoolContents, Context context) {
        this.schoolContents = schoolContents;
        this.context =context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_school_content, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the stored list directly, so that list must not change size without
        // the adapter being notified.
        SchoolContent schoolContent = schoolContents.get(position);
        holder.textTitle.setText(schoolContent.getTitle());
        holder.textDes.setText(schoolContent.getNote());
        final String file = schoolContent.getFile();
        // getFile must not return null here. Visibility is set in both branches because a recycled
        // row would otherwise keep the previous item's button state.
        if(!file.isEmpty()){
            holder.downloadBt.setVisibility(View.VISIBLE);
        }else {
            holder.downloadBt.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row opens its current item's file,
        // which the lambda captures through the final local.
        holder.downloadBt.setOnClickListener(view -> {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                String url = Constants.schoolUrl + file;
                // Uri.encode escapes the whole file URL so its slashes and any query characters
                // travel as a single pdf parameter value.
                String pdfViewer = Constants.schoolUrl + "api/app_api/download.html?pdf=" + Uri.encode(url);
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(pdfViewer));
                context.startActivity(intent);
            }else {
                DocumentDownloader.downloadDocument(context, Constants.schoolUrl + file);
            }
        });

    }

    @Override
    public int getItemCount() {
        return schoolContents.size();
    }
}
