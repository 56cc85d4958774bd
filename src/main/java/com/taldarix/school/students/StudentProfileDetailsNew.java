package com.taldarix.school.students;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.taldarix.school.R;
import com.taldarix.school.fragments.StudentParentsDetailNew;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

/**
 * The student's profile: photo, name, admission number and class, all read from the values saved
 * at login, with the parent and guardian details shown below by StudentParentsDetailNew.
 */
public class StudentProfileDetailsNew extends AppCompatActivity {

    ImageView backBtn, profileImage;
    TextView nameTV, admissionNoTV, classTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which return null without a layout.
        setContentView(R.layout.activity_student_profile_details_new);

        backBtn = findViewById(R.id.profile_back);
        profileImage = findViewById(R.id.profile_image);
        nameTV = findViewById(R.id.profile_name);
        admissionNoTV = findViewById(R.id.profile_admission_no);
        classTV = findViewById(R.id.profile_class);

        backBtn.setOnClickListener(view -> finish());

        // Missing values read as "", so with nothing saved the name is a single space and the
        // class line reads "Class:  - ".
        nameTV.setText(Utility.getSharedPreferences(this, Constants.firstname) + " "
                + Utility.getSharedPreferences(this, Constants.lastname));
        admissionNoTV.setText("Admission No: " + Utility.getSharedPreferences(this, Constants.admissionNo));
        classTV.setText("Class: " + Utility.getSharedPreferences(this, Constants.className) + " - "
                + Utility.getSharedPreferences(this, Constants.section));

        // The saved image is a path relative to the school URL; without one the layout's default
        // picture stays.
        String image = Utility.getSharedPreferences(this, Constants.image);
        // Utility returns "" for a missing key, so isEmpty alone covers the no-image case.
        if (!image.isEmpty()) {
            // The same picture serves as placeholder while loading and as fallback on error, so a
            // failed load looks like no image at all.
            Picasso.get().load(Constants.schoolUrl + image)
                    .placeholder(R.drawable.profile_new)
                    .error(R.drawable.profile_new)
                    .into(profileImage);
        }

        // After a configuration change the fragment manager restores the fragment itself, so it
        // is added only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.profile_parents_container, new StudentParentsDetailNew())
                    .commit();
        }
    }
}
