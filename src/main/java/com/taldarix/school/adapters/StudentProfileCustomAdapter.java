/*
 * Adapter for student-profile rows whose item count is the character length of the key string
 * given at construction. Each row is inflated with a header TextView and a value TextView. Binding
 * only reapplies the locale stored under "langCode" and never sets either text.
 */
package com.taldarix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.utils.Utility;

public class StudentProfileCustomAdapter extends RecyclerView.Adapter<StudentProfileCustomAdapter.MyViewHolder> {
    private Context context;
    String key;

    public StudentProfileCustomAdapter(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTV, valueTV;

        public MyViewHolder(View view) {
            super(view);
            headerTV = view.findViewById(R.id.adapter_student_profile_head);
            valueTV = view.findViewById(R.id.adapter_student_profile_value);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_profile, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The locale is reapplied on every bind, and the stored language code is read through the
        // application context.
        Utility.setLocale(context, Utility.getSharedPreferences(context.getApplicationContext(), "langCode"));


    }

    @Override
    public int getItemCount() {


        // The row count is the key's character count, so a key of "name" yields four rows, and a
        // null key throws here.
        return key.length();
    }

}
