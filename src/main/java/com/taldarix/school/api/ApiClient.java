package com.taldarix.school.api;

import android.os.Handler;
import android.os.Looper;

import com.taldarix.school.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that ApiSet runs on. The base URL is read from Constants.schoolUrl on each
 * call, and callbacks are posted to the main looper.
 */
public class ApiClient {

    public static final String API_FOLDER = "api/app_api/";

    public static Retrofit getClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/"; API_FOLDER ends in one, and
        // schoolUrl needs one for the folder to follow it.
        return new Retrofit.Builder()
                .baseUrl(Constants.schoolUrl + API_FOLDER)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
