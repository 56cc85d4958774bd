/*
 * Turns 12-hour clock text into 24-hour text, logging and returning null when the text can't be
 * parsed.
 */
package com.taldarix.school.data;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeConverter {

    public static String convertTo24HourFormat(String time12Hour) {
        try {
            // Input format: h:mm a (e.g., 8:05 AM, 1:30 PM)
            SimpleDateFormat inputFormat = new SimpleDateFormat("h:mm a", Locale.US);
            // Output format: HH:mm (e.g., 08:05, 13:30)
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);

            // Locale.US keeps AM/PM matching English on any device; for "12:15 AM" the hour 12
            // maps to 0, giving "00:15".
            return outputFormat.format(inputFormat.parse(time12Hour));
        } catch (ParseException e) {
            // Only ParseException is caught here, turning bad input into a null return.
            Log.e("smartschool_tag", "Error parsing time: " + time12Hour, e);
            return null;
        }
    }
}
