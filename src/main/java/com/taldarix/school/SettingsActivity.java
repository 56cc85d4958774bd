/*
 * Lets the user change the stored username or password. The saved username, password and user id
 * are read from shared preferences once in onCreate. Each save button checks the typed current
 * value against the saved one, then sends both credentials to the server, one new and one
 * unchanged. Only when the server reports status 1 are the new values written back to preferences
 * and the screen restarted.
 */
package com.taldarix.school;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.ResponseDefault;
import com.taldarix.school.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {

    private EditText currentUsernameEditText;
    private EditText newUsernameEditText;
    private EditText currentPasswordEditText;
    private EditText newPasswordEditText;
    private Button saveUsernameBt;
    private Button savePasswordBt;
    /**
     * Snapshot taken in onCreate and never refreshed here. A successful save starts a new
     * SettingsActivity, whose onCreate reads the updated values.
     */
    String savedUsername, savedPassword, savedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        savedUsername = Utility.getSharedPreferences(this,"username");
        savedPassword = Utility.getSharedPreferences(this,"password");
        savedId = Utility.getSharedPreferences(this,"userId");

        currentUsernameEditText=findViewById(R.id.current_username);
        newUsernameEditText=findViewById(R.id.new_username);
        currentPasswordEditText=findViewById(R.id.current_password);
        newPasswordEditText=findViewById(R.id.new_password);
        saveUsernameBt=findViewById(R.id.save_username_bt);
        savePasswordBt=findViewById(R.id.save_password_bt);

        saveUsernameBt.setOnClickListener(view -> {
            saveNewUsername();
        });

        savePasswordBt.setOnClickListener(view -> {
            saveNewPassword();
        });
    }

    private void saveNewUsername() {
        String newUsername = ((EditText)findViewById(R.id.new_username)).getText().toString();

        // A wrong current username and an empty new one both show this same toast. A null
        // savedUsername never equals the typed text, so nothing is sent in that case.
        if(!currentUsernameEditText.getText().toString().equals(savedUsername) || newUsername.isEmpty()){
            Toast.makeText(this, "New Username is empty", Toast.LENGTH_SHORT).show();
        }else{
            // The unchanged saved password travels with the new username because the update call
            // takes both together.
            saveUsernameAndPassword(newUsername,savedPassword);
        }
    }

    private void saveNewPassword() {
        String newPassword = ((EditText)findViewById(R.id.new_password)).getText().toString();
        if(!currentPasswordEditText.getText().toString().equals(savedPassword) || newPassword.isEmpty()){
            Toast.makeText(this, "New Password is empty", Toast.LENGTH_SHORT).show();
        }else{
            // Likewise, the saved username is resent unchanged with the new password.
            saveUsernameAndPassword(savedUsername,newPassword);
        }
    }

    private void saveUsernameAndPassword(String username, String password) {

        // Rejects a null or empty value on either side, including a saved value that came back
        // null from preferences.
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            Toast.makeText(this, "New Username or Password is empty", Toast.LENGTH_SHORT).show();
        } else {

            ApiSet apiSet = ApiClient.getClient().create(ApiSet.class);
            Call<ResponseDefault> call = apiSet.updateUsernamePassword(savedId,username, password);
            call.enqueue(new Callback<ResponseDefault>() {
                @Override
                public void onResponse(Call<ResponseDefault> call, Response<ResponseDefault> response) {
                    // The server's message is shown for any status, but preferences change only on
                    // status 1, so the local credentials stay as they were when the server
                    // refuses. A null body shows nothing at all.
                    if (response.body() != null) {
                        Toast.makeText(SettingsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        if(response.body().getStatus() == 1){
                            Log.d("smartschool_tag", "status 1: "+response.body().getStatus());
                            Utility.setSharedPreference(SettingsActivity.this,"username",username);
                            Utility.setSharedPreference(SettingsActivity.this,"password",password);
                            // This screen is not finished, so the new instance stacks on top of
                            // it.
                            startActivity(new Intent(SettingsActivity.this,SettingsActivity.class));
                        }else{
                            Log.d("smartschool_tag", "status 2: "+response.body().getStatus());
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseDefault> call, Throwable t) {
                    // A network failure leaves the stored credentials untouched.
                    Toast.makeText(SettingsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

}
