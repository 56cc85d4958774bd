/*
 * Shows homework items with their description, dates, subject and an optional attachment link. The
 * constructor keeps a private copy of the starting list in originalHomeworkList.
 * filterHomeworkBySubmitDate always filters that copy and swaps the result into homeworkList,
 * which the rows are drawn from, so repeated filtering never narrows a list that is already
 * filtered. Tapping the attachment either opens a web viewer page or hands the file to
 * DocumentDownloader, depending on the Android version.
 */
package com.taldarix.school.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.Homework;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.DocumentDownloader;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ViewHolder> {
    private List<Homework> homeworkList;
    private List<Homework> originalHomeworkList;
    Context context;

    public HomeworkAdapter(List<Homework> homeworkList, Context context) {
        this.homeworkList = homeworkList;
        // Snapshot taken once and used as the source for every filter; later changes to the
        // caller's list are not seen by filterHomeworkBySubmitDate.
        this.originalHomeworkList = new ArrayList<>(homeworkList);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Homework homework = homeworkList.get(position);

        // Renders the description from its HTML markup instead of showing raw tags.
        holder.textDescription.setText(Html.fromHtml(homework.getDescription()));
        holder.textHomeworkDate.setText("Homework Date: " + homework.getHomeworkDate());
        holder.textSubmitDate.setText("Submit Date: " + homework.getSubmitDate());
        holder.textSubjectName.setText(homework.getSubjectName());
        // An empty document name hides the link, so rows without an attachment show no download
        // text.
        if (!homework.getDocument().isEmpty()) {
            holder.textDocument.setVisibility(View.VISIBLE);
            holder.textDocument.setText("Download " +homework.getDocument());
        } else {
            holder.textDocument.setVisibility(View.GONE);
        }


        holder.textDocument.setOnClickListener(v -> {
            if (!homework.getDocument().isEmpty()){

                // On Android 13 and newer, the file is opened through a viewer page on the school
                // server. On older versions, DocumentDownloader gets the URL built from the name
                // exactly as stored.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // device is A13 and up

                    String spacedFileName = addWhitespace(homework.getDocument());
                    // Underscores in the stored name become spaces, so "unit_1_notes.pdf" becomes
                    // "unit 1 notes.pdf". The whole file URL is then encoded into the pdf query
                    // parameter, so its slashes and spaces survive as one value.
                    String pdfUrl = Constants.schoolUrl + "uploads/homework/" +spacedFileName;
                    String documentViewUrl = Constants.schoolUrl + "api/app_api/download.html?pdf=" + Uri.encode(pdfUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(documentViewUrl));
                    context.startActivity(intent);


                } else {
                    // device is older than A13

                    DocumentDownloader.downloadDocument(context, Constants.schoolUrl + "uploads/homework/" + homework.getDocument());

                }
            } else {
                Toast.makeText(context, "No Document Found..", Toast.LENGTH_SHORT).show();

            }
        });

        holder.uploadFileBt.setOnClickListener(v -> {

        });

    }

    private String addWhitespace(String fileName) {
        // Replace underscores with whitespace
        return fileName.replaceAll("_", " ");
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textDescription;
        TextView textHomeworkDate;
        TextView textSubmitDate;
        TextView textSubjectName;
        TextView textDocument;
        Button uploadFileBt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textDescription = itemView.findViewById(R.id.text_description);
            textHomeworkDate = itemView.findViewById(R.id.text_homework_date);
            textSubmitDate = itemView.findViewById(R.id.text_submit_date);
            textSubjectName = itemView.findViewById(R.id.text_subject_name);
            textDocument = itemView.findViewById(R.id.btn_document);
            uploadFileBt = itemView.findViewById(R.id.upload_file);
        }


    }
    /**
     * Keeps items whose submit date is today or later: homework due today or tomorrow stays, and
     * homework due yesterday is dropped.
     */
    public void filterHomeworkBySubmitDate() {
        List<Homework> filteredList = new ArrayList<>();

        // Both today and each submit date pass through this pattern, so both become midnight in
        // the default time zone and only the calendar days are compared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Today at midnight, like the submit dates, so homework due today is kept.
        Date currentDate = dateFormat.parse(dateFormat.format(new Date()), new ParsePosition(0));

        for (Homework homework : originalHomeworkList) {
            try {
                // A submit date that cannot be parsed throws, and that item is left out. Extra
                // text after a valid date, such as a time, is ignored by the parser.
                Date submitDate = dateFormat.parse(homework.getSubmitDate());
                if (submitDate != null && !currentDate.after(submitDate)) {
                    // Add homework only if the current date is not after the submit date
                    filteredList.add(homework);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Replaces the displayed list as a whole and redraws every row.
        homeworkList = filteredList;
        notifyDataSetChanged();
    }
}
