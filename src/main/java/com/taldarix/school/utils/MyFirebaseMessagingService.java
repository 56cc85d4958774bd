/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages are only logged, with the data
 * payload and the notification body checked separately, and each refreshed token is saved through
 * Utility under Constants.firebaseToken.
 */
package com.taldarix.school.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessaging";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Logs the contents of the received message
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("FBaseToken","Firebase Token refreshed");
        // Uses the application context, so the save does not depend on any activity being alive.
        Utility.setSharedPreference(getApplicationContext(),Constants.firebaseToken,token);
    }
}
