/*
 * Every read and write goes through preferences(), which opens the same private file, so all
 * callers share one set of values. Writes use apply(), which updates the in-memory copy at once
 * and saves to disk in the background. setLocale changes both the process default locale and the
 * given context's resources.
 */
package com.taldarix.school.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's saved values, kept in one SharedPreferences file, and the language setting.
 */
public class Utility {

    /**
     * Renaming this file would leave values saved earlier behind in the old file.
     */
    private static final String PREFERENCES = "school_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The value saved under key, or "" when none is. */
    public static String getSharedPreferences(Context context, String key) {
        // SharedPreferences.getString throws ClassCastException when the key holds a boolean
        // written by setSharedPreferenceBoolean.
        return preferences(context).getString(key, "");
    }

    public static void setSharedPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void clearSharedPreferences(Context context) {
        // Removes every key in the file in one edit, whichever screen saved it.
        preferences(context).edit().clear().apply();
    }

    /** Applies a non-empty language code to the context's resources. */
    public static void setLocale(Context context, String langCode) {
        if (langCode == null || langCode.isEmpty()) {
            return;
        }
        Locale locale = new Locale(langCode);
        // Also sets the process-wide default, so Locale-based formatting elsewhere follows the new
        // language.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
