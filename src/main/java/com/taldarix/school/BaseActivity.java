/*
 * Common activity base that inflates a shared layout with an action bar and a content container,
 * looks up the shared views, and loads display settings from shared preferences. onCreate reads
 * the date format and currency symbol into public fields, adds the system-bar window flag, sets
 * the locale from the stored language code, and makes the back button close the screen with a
 * slide animation. The fields are public or protected, so subclasses can reach the looked-up views
 * and values.
 */
package com.taldarix.school;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldarix.school.utils.Utility;

public class BaseActivity extends AppCompatActivity {

    public String defaultDateFormat, currency;
    protected FrameLayout container, actionBar;
    public ImageView backBtn;
    public TextView titleTV;
    public LinearLayout reset_quiz, course_performance, logout, libraryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        backBtn = findViewById(R.id.actionBar_backBtn);

        container = findViewById(R.id.container);
        actionBar = findViewById(R.id.actionBarSecondary);
        titleTV = findViewById(R.id.actionBar_title);
        libraryBtn = findViewById(R.id.baseActivity_libraryBtn);
        course_performance = findViewById(R.id.course_performance);
        reset_quiz = findViewById(R.id.reset_quiz);
        logout = findViewById(R.id.logout);
        defaultDateFormat = Utility.getSharedPreferences(getApplicationContext(), "dateFormat");
        currency = Utility.getSharedPreferences(getApplicationContext(), "currencySymbol");

        decorate();
        Utility.setLocale(getApplicationContext(), Utility.getSharedPreferences(getApplicationContext(), "langCode"));
        backBtn.setOnClickListener(view -> {
            finish();
            // The transition is overridden right after finish, so the closing screen slides out
            // instead of using the default animation.
            overridePendingTransition(R.anim.no_animation, R.anim.slide_rightleft);
        });


    }


    private void decorate() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
