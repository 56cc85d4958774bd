/*
 * Signs a student in and stores their profile for the rest of the app. The login button checks
 * that both fields are non-empty, then calls loginUser. A true status saves every user and student
 * field through saveData. Next, getClassSectionDetail fetches the class and section for the
 * student's session and saves them through saveClassData. Only after that second call succeeds
 * does NewDashboard open and this screen finish. Both calls share the apiSet built in onCreate.
 * Every failure path shows a toast and leaves the user on this screen.
 */
package com.taldarix.school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldarix.school.api.ApiClient;
import com.taldarix.school.api.ApiSet;
import com.taldarix.school.data.ClassData;
import com.taldarix.school.data.ClassSectionData;
import com.taldarix.school.data.SectionData;
import com.taldarix.school.data.SessionData;
import com.taldarix.school.data.Student;
import com.taldarix.school.data.StudentDetailsModel;
import com.taldarix.school.data.StudentModel;
import com.taldarix.school.data.StudentSession;
import com.taldarix.school.data.User;
import com.taldarix.school.students.NewDashboard;
import com.taldarix.school.utils.Constants;
import com.taldarix.school.utils.Utility;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends Activity {

    /**
     * Built once in onCreate and reused by both the login request and the class-section request.
     */
    public ApiSet apiSet;
    public static final String TAG = "smartschool_tag";

    EditText et_userName, et_password;
    LinearLayout btn_login;
    ImageView btn_showPassword, usernameIcon, passwordIcon, logoIV;
    TextView tv_forgotPass;
    /**
     * Tracks which transformation the password field has now. Each tap of the eye button flips it.
     */
    boolean isPasswordVisible = false;
    ProgressBar progressBarLogin;
    TextView privacyTV;
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why it comes
        // ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_activity);

        // Must be assigned before any click can reach loginUser or getClassSection, since both
        // dereference it.
        apiSet = ApiClient.getClient().create(ApiSet.class);

        tv_forgotPass = findViewById(R.id.tv_passwordReset_login);
        btn_login = findViewById(R.id.btn_login);
        et_userName = findViewById(R.id.et_username_login);
        et_password = findViewById(R.id.et_password_login);
        btn_showPassword = findViewById(R.id.login_password_visibleBtn);
        usernameIcon = findViewById(R.id.icon_username_login);
        passwordIcon = findViewById(R.id.icon_password_login);
        progressBarLogin = findViewById(R.id.loginPB);
        privacyTV = findViewById(R.id.login_privacyTV);

        // Switching to HideReturnsTransformationMethod shows the plain text. Switching back to
        // PasswordTransformationMethod masks it again. The boolean decides which way the next tap
        // goes.
        btn_showPassword.setOnClickListener(v -> {

            if (!isPasswordVisible) {
                btn_showPassword.setImageResource(R.drawable.eyehide);
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isPasswordVisible = true;
            } else {
                btn_showPassword.setImageResource(R.drawable.eyehide);
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isPasswordVisible = false;
            }
        });

        // Both fields start empty each time the activity is created.
        et_userName.setText("");
        et_password.setText("");

        // The progress bar is shown first. Every branch that does not send a request hides it
        // again, and the login callback hides it when an answer arrives.
        btn_login.setOnClickListener(v -> {

            progressBarLogin.setVisibility(View.VISIBLE);
            String username = et_userName.getText().toString();
            String password = et_password.getText().toString();

            // There are three cases. If both fields are empty, the combined hint appears. If only
            // the username is empty, the username hint appears, and if only the password is empty,
            // the password hint appears. Only the empty string is rejected, so whitespace-only
            // input still goes to the server.
            if (username.equals(""))
            {
                if (password.equals(""))
                {
                    progressBarLogin.setVisibility(View.GONE);

                    Toast.makeText(Login.this, getApplicationContext().getString(R.string.usernamePasswordHint), Toast.LENGTH_SHORT).show();
                }
                else {
                    progressBarLogin.setVisibility(View.GONE);

                    Toast.makeText(Login.this, getApplicationContext().getString(R.string.userNameHint), Toast.LENGTH_SHORT).show();
                }

            } else if (password.equals(""))
            {
                progressBarLogin.setVisibility(View.GONE);

                Toast.makeText(Login.this, getApplicationContext().getString(R.string.userPasswordHint), Toast.LENGTH_SHORT).show();
            } else {

                // The request runs asynchronously, and Retrofit delivers its callbacks on the main
                // thread, so the callbacks can touch views directly.
                apiSet.loginUser(username, password).enqueue(new Callback<StudentModel>() {

                    @Override
                    public void onResponse(@NonNull Call<StudentModel> call, @NonNull Response<StudentModel> response) {

                        progressBarLogin.setVisibility(View.GONE);

                        // A null body covers unsuccessful HTTP replies, and a false status covers
                        // rejected credentials. Both show the same invalid-login toast.
                        if (response.body() != null) {

                            User user = response.body().getUser();
                            Student student = response.body().getStudent();

                            if (response.body().getStatus()) {
                                // saveData runs before the second request. The user and student
                                // fields are therefore stored even if the class-section step fails
                                // afterwards.
                                saveData(Login.this, user, student);
                                // The user's userId and the student's updated session id select
                                // which class and section record the server returns. The same
                                // session id is also stored as "session_id" in saveData.
                                getClassSectionDetail(user.getUserId(), student.getUpdatedSessionid());
                            } else {
                                progressBarLogin.setVisibility(View.GONE);

                                Toast.makeText(Login.this, "Invalid Login Details", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBarLogin.setVisibility(View.GONE);
                            Toast.makeText(Login.this, "Invalid Login Details", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "onLoginResponse Null");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<StudentModel> call, @NonNull Throwable t) {
                        progressBarLogin.setVisibility(View.GONE);

                        // This only decides which message to show. When no connected network
                        // exists, the toast asks for internet, and any other cause is logged with
                        // its throwable.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(Login.this, "Required Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "onFailure: " + t);
                            Toast.makeText(Login.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.textHeading));

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and the null check makes
     * that case count as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Second step of sign-in. It needs a body with a non-null, non-empty student-session list, and
     * it uses only the first entry. On success it stores the last student session id, then the
     * class data, and only then opens the dashboard.
     */
    private void getClassSectionDetail(String id, String id_session) {

        apiSet.getClassSection(id, id_session).enqueue(new Callback<StudentDetailsModel>() {

            @Override
            public void onResponse(@NonNull Call<StudentDetailsModel> call, @NonNull Response<StudentDetailsModel> response) {

                if (response.body() != null && response.body().getStudentSession() != null && !response.body().getStudentSession().isEmpty()) {
                    StudentSession studentSession = response.body().getStudentSession().get(0);
                    ClassData classData = response.body().getStudentSession().get(0).getClassData();
                    SectionData sectionData = response.body().getStudentSession().get(0).getSectionData();
                    SessionData sessionData = response.body().getStudentSession().get(0).getSessionData();
                    ClassSectionData classSectionData = response.body().getStudentSession().get(0).getClassSecData();

                    String lastStudentSessionId = response.body().getLastStudentSessionId();

                    // This is written before saveClassData, so it is stored even if a later write
                    // in that method throws.
                    Utility.setSharedPreference(getApplicationContext(), Constants.lastStudentSessionId, lastStudentSessionId);

                    saveClassData(studentSession, classData, sectionData, sessionData, classSectionData);

                    // The dashboard reads the session saved here, so it opens once it is saved.
                    Intent intToDashboard = new Intent(getApplicationContext(), NewDashboard.class);
                    startActivity(intToDashboard);
                    // finish removes the login screen from the back stack, so pressing back on the
                    // dashboard does not return here.
                    finish();
                } else {
                    // A missing body or an empty session list leaves the user on the login screen.
                    // The profile saved by saveData stays stored.
                    Toast.makeText(Login.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<StudentDetailsModel> call, @NonNull Throwable t) {
                // A network failure here gives the same message as an empty reply, and nothing
                // saved earlier is rolled back.
                Toast.makeText(Login.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stores the ids that later screens use for per-class requests. For example, LessonsActivity
     * reads classId, sectionId and Constants.sessionId from here. The four studentSession fields
     * are always written. The session, class, section and class-section blocks are each skipped
     * when null, which leaves any value stored by an earlier login under those keys.
     */
    private void saveClassData(StudentSession studentSession, ClassData classData, SectionData sectionData, SessionData sessionData, ClassSectionData classSectionData) {

        Utility.setSharedPreference(getApplicationContext(), Constants.studentSessionId, studentSession.getId());
        // This overwrites the "studentId" that saveData stored from student.getId(), because
        // saveClassData always runs after saveData in the login flow.
        Utility.setSharedPreference(getApplicationContext(), "studentId", studentSession.getStudentId());
        Utility.setSharedPreference(getApplicationContext(), "classId", studentSession.getClassId());
        Utility.setSharedPreference(getApplicationContext(), "sectionId", studentSession.getSectionId());

        if (sessionData != null) {
            // The session id and session name are written together only when the server sent
            // session data. Otherwise both keep their previous values.
            Utility.setSharedPreference(getApplicationContext(), Constants.sessionId, sessionData.getId());
            Utility.setSharedPreference(getApplicationContext(), Constants.session, sessionData.getSession());
        }

        if (classData != null) {

            Utility.setSharedPreference(getApplicationContext(), Constants.classDataId, classData.getId());
            // The getter is named getclassName with a lowercase c, as declared on ClassData.
            Utility.setSharedPreference(getApplicationContext(), Constants.className, classData.getclassName());

            Log.d(TAG, "saveClassData: " + classData.getclassName() + " :" + classData.getId());
        }

        if (sectionData != null) {

            Utility.setSharedPreference(getApplicationContext(), Constants.sectionDataId, sectionData.getId());
            // The section name uses a literal key, while its id uses a Constants key, so readers
            // must use the same mix.
            Utility.setSharedPreference(getApplicationContext(), "section", sectionData.getSection());
        }

        if (classSectionData != null) {

            // Only the class-section id is kept from this object.
            Utility.setSharedPreference(getApplicationContext(), Constants.classSectionDataId, classSectionData.getClassSecid());

            Log.d(TAG, "saveClassData: " + classSectionData.getClassSecid());
        }
    }

    /**
     * Writes each field of the user and student records to shared preferences under a fixed key,
     * so other screens can read the profile without another request. Some keys are string literals
     * and some come from Constants, and a reader must use exactly the same key. Renaming one here
     * silently breaks its readers. The method is static and takes a Context, so it does not depend
     * on this activity's instance.
     */
    public static void saveData(Context context, User user, Student student) {


        // User
        Utility.setSharedPreference(context, "id", user.getId());
        // userId is also what getClassSectionDetail sends as the first id of the class-section
        // request.
        Utility.setSharedPreference(context, "userId", user.getUserId());
        Utility.setSharedPreference(context, "username", user.getUsername());
        Utility.setSharedPreference(context, "password", user.getPassword());
        Utility.setSharedPreference(context, "childs", user.getChilds());
        Utility.setSharedPreference(context, "role", user.getRole());
        Utility.setSharedPreference(context, "verification_code", user.getVerificationCode());
        Utility.setSharedPreference(context, "lang_id", user.getLangId());
        Utility.setSharedPreference(context, "is_active", user.getIsActive());
        Utility.setSharedPreference(context, "created_at", user.getCreatedAt());
        Utility.setSharedPreference(context, "updated_at", user.getUpdatedAt());

        // Student
        Utility.setSharedPreference(context, "studentId", student.getId());
        Utility.setSharedPreference(context, "parentId", student.getParentId());
        Utility.setSharedPreference(context, "admissionNo", student.getAdmissionNo());
        Utility.setSharedPreference(context, "rollNo", student.getRollNo());
        Utility.setSharedPreference(context, "admissionDate", student.getAdmissionDate());
        Utility.setSharedPreference(context, "firstname", student.getFirstname());
        Utility.setSharedPreference(context, "middlename", student.getMiddlename());
        Utility.setSharedPreference(context, "lastname", student.getLastname());
        Utility.setSharedPreference(context, "isRTE", student.getRte());
        Utility.setSharedPreference(context, "image", student.getImage());
        Utility.setSharedPreference(context, "mobileNumber", student.getMobileno());
        Utility.setSharedPreference(context, "email", student.getEmail());
        Utility.setSharedPreference(context, "state", student.getState());
        Utility.setSharedPreference(context, "city", student.getCity());
        Utility.setSharedPreference(context, "pincode", student.getPincode());
        // These fields use Constants keys instead of literals, so their readers must use the same
        // constants.
        Utility.setSharedPreference(context, Constants.religion, student.getReligion());
        Utility.setSharedPreference(context, Constants.caste, student.getCast());
        Utility.setSharedPreference(context, "dateOfBirth", student.getDob());
        Utility.setSharedPreference(context, "gender", student.getGender());
        Utility.setSharedPreference(context, "currentAddress", student.getCurrentAddress());
        Utility.setSharedPreference(context, "permanentAddress", student.getPermanentAddress());
        Utility.setSharedPreference(context, "categoryId", student.getCategoryId());
        // The route and vehicle route ids are stored under separate keys, one from Constants and
        // one literal.
        Utility.setSharedPreference(context, Constants.routeId, student.getRouteId());
        Utility.setSharedPreference(context, "schoolHouseId", student.getSchoolHouseId());
        Utility.setSharedPreference(context, "schoolHouseName", student.getSchoolHouseName());
        Utility.setSharedPreference(context, "bloodGroup", student.getBloodGroup());
        Utility.setSharedPreference(context, "vehrouteId", student.getVehrouteId());
        Utility.setSharedPreference(context, "hostelRoomId", student.getHostelRoomId());
        Utility.setSharedPreference(context, "adharNo", student.getAdharNo());
        Utility.setSharedPreference(context, "samagraId", student.getSamagraId());
        Utility.setSharedPreference(context, "bankAccountNo", student.getBankAccountNo());
        Utility.setSharedPreference(context, "bankName", student.getBankName());
        Utility.setSharedPreference(context, "ifscCode", student.getIfscCode());
        Utility.setSharedPreference(context, "guardianIs", student.getGuardianIs());
        Utility.setSharedPreference(context, "fatherName", student.getFatherName());
        Utility.setSharedPreference(context, "fatherContact", student.getFatherPhone());
        Utility.setSharedPreference(context, "fatherOccupation", student.getFatherOccupation());
        Utility.setSharedPreference(context, "motherName", student.getMotherName());
        Utility.setSharedPreference(context, "motherContact", student.getMotherPhone());
        Utility.setSharedPreference(context, "motherOccupation", student.getMotherOccupation());
        Utility.setSharedPreference(context, "guardianName", student.getGuardianName());
        Utility.setSharedPreference(context, "guardianRelation", student.getGuardianRelation());
        Utility.setSharedPreference(context, "guardianPhone", student.getGuardianPhone());
        Utility.setSharedPreference(context, "guardianOccupation", student.getGuardianOccupation());
        Utility.setSharedPreference(context, "guardianAddress", student.getGuardianAddress());
        Utility.setSharedPreference(context, "guardianEmail", student.getGuardianEmail());
        Utility.setSharedPreference(context, "fatherPic", student.getFatherPic());
        Utility.setSharedPreference(context, "motherPic", student.getMotherPic());
        Utility.setSharedPreference(context, "guardianPic", student.getGuardianPic());
        Utility.setSharedPreference(context, "studentIsActive", student.getIsActive());
        Utility.setSharedPreference(context, "previousSchool", student.getPreviousSchool());
        Utility.setSharedPreference(context, Constants.height, student.getHeight());
        Utility.setSharedPreference(context, Constants.weight, student.getWeight());
        Utility.setSharedPreference(context, "measurementDate", student.getMeasurementDate());
        Utility.setSharedPreference(context, "disReason", student.getDisReason());
        Utility.setSharedPreference(context, Constants.note, student.getNote());
        Utility.setSharedPreference(context, "disNote", student.getDisNote());
        Utility.setSharedPreference(context, "appKey", student.getAppKey());
        Utility.setSharedPreference(context, "parentAppKey", student.getParentAppKey());
        Utility.setSharedPreference(context, "disableAt", student.getDisableAt());
        Utility.setSharedPreference(context, "studentCreatedAt", student.getCreatedAt());
        Utility.setSharedPreference(context, "studentUpdatedAt", student.getUpdatedAt());
        Utility.setSharedPreference(context, Constants.roomNo, student.getRoomNo());
        Utility.setSharedPreference(context, Constants.vehicleNo, student.getVehicleNo());
        Utility.setSharedPreference(context, Constants.vehicleModel, student.getVehicleModel());
        Utility.setSharedPreference(context, Constants.driverName, student.getDriverName());
        Utility.setSharedPreference(context, Constants.driverLicence, student.getDriverLicence());
        Utility.setSharedPreference(context, Constants.driverContact, student.getDriverContact());
        Utility.setSharedPreference(context, Constants.vehicleRouteTitle, student.getVehicleRouteTitle());
        Utility.setSharedPreference(context, Constants.schoolName, student.getSchoolName());
        Utility.setSharedPreference(context, Constants.categoryName, student.getCategoryName());
        // This is the same updated session id that the login callback passes to
        // getClassSectionDetail, stored here under a literal key.
        Utility.setSharedPreference(context, "session_id", student.getUpdatedSessionid());
        Utility.setSharedPreference(context, Constants.driver_location, student.getDriver_current_location());
        // Records the installed app's versionName along with the profile. Looking up the app's own
        // package name normally succeeds. If it fails, the error is only logged and the stored
        // version keeps its previous value.
        try {
            Utility.setSharedPreference(context, Constants.app_ver,
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "saveData: " + e);
        }

    }
}
