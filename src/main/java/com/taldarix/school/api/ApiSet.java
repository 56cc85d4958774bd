/*
 * Declares the Retrofit endpoints for the school backend, one method per server script, each
 * returning a Call typed to a Gson-mapped model from the data package. Paths are relative, so
 * Retrofit resolves them against its configured base URL. Nothing is sent when a method is called;
 * the request runs only when the returned Call is executed or enqueued, and a Call runs once, so a
 * retry needs clone(). POST methods marked @FormUrlEncoded send their @Field arguments as a form
 * body, and a null argument leaves that key out of the body.
 */
package com.taldarix.school.api;

import com.taldarix.school.data.AttendanceModel;
import com.taldarix.school.data.DriverModel;
import com.taldarix.school.data.ExamModel;
import com.taldarix.school.data.ExamNameModel;
import com.taldarix.school.data.FeesModel;
import com.taldarix.school.data.HomeworkModel;
import com.taldarix.school.data.LessonModel;
import com.taldarix.school.data.MiscellaneousModel;
import com.taldarix.school.data.NotificationModel;
import com.taldarix.school.data.ResponseDefault;
import com.taldarix.school.data.SchoolContentModel;
import com.taldarix.school.data.SchoolInfoModel;
import com.taldarix.school.data.SessionInfoModel;
import com.taldarix.school.data.StudentDetailsModel;
import com.taldarix.school.data.StudentModel;
import com.taldarix.school.data.TimeTableModel;
import com.taldarix.school.data.UtilsModel;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiSet {


    //login api
    @FormUrlEncoded
    @POST("login.php")
    Call<StudentModel> loginUser(@Field("username") String username,
                                 @Field("password") String password);

    /**
     * Takes no arguments, so the same GET request is sent on every call.
     */
    @GET("get_school_info.php")
    Call<SchoolInfoModel> getSchoolInfo();

    @GET("get_utils.php")
    Call<UtilsModel> getUtils();

    /**
     * Argument order here is class, section, session; all three are Strings, so a swapped argument
     * still compiles.
     */
    @FormUrlEncoded
    @POST("get_timetables.php")
    Call<TimeTableModel> getTimeTable(@Field("class_id") String class_id,
                                      @Field("section_id") String section_id,
                                      @Field("session_id") String session_id);

    @FormUrlEncoded
    @POST("get_driver_location.php")
    Call<DriverModel> currentDriverLocation(@Field("student_id") String student_id,
                                            @Field("session_id") String session_id);

    /**
     * The form key matches the exam_group_class_batch_exams_id key that ExamData reads from
     * responses.
     */
    @FormUrlEncoded
    @POST("get_exam_info.php")
    Call<ExamModel> getExamInfo(@Field("exam_group_class_batch_exams_id") String exam_group_class_batch_exams_id);

    @FormUrlEncoded
    @POST("get_exam_name.php")
    Call<ExamNameModel> getExamName(@Field("student_session_id") String student_session_id);

    @FormUrlEncoded
    @POST("get_attendances.php")
    Call<AttendanceModel> getAttendence(@Field("student_session_id") String student_session_id);

    @FormUrlEncoded
    @POST("fees.php")
    Call<FeesModel> getStudentFee(@Field("student_session_id") String student_session_id);

    /**
     * Returns the same FeesModel shape as getStudentFee and sends one extra form key,
     * current_session.
     */
    @FormUrlEncoded
    @POST("fees_test.php")
    Call<FeesModel> getStudentFeeTest(@Field("student_session_id") String student_session_id,
                                      @Field("current_session") String current_session);

    @FormUrlEncoded
    @POST("get_extra_charges_in_fees.php")
    Call<MiscellaneousModel> getMiscellaneous(@Field("student_session_id") String student_session_id);

    /**
     * The three int arguments go into the form body as decimal text, and amount_details goes as a
     * single string value.
     */
    @FormUrlEncoded
    @POST("send_fees.php")
    Call<ResponseDefault> sendFees(@Field("id") int id,
                                   @Field("amount_details") String amount_details,
                                   @Field("fee_groups_feetype_id") int fee_groups_feetype_id,
                                   @Field("student_fees_master_id") int student_fees_master_id);

    /**
     * Unlike getTimeTable and getHomeworks, this method takes session_id first, followed by class,
     * section and date; all are Strings, so a wrong order still compiles.
     */
    @FormUrlEncoded
    @POST("get_lessons.php")
    Call<LessonModel> getLessons(@Field("session_id") String session_id,
                                 @Field("class_id") String class_id,
                                 @Field("section_id") String section_id,
                                 @Field("date") String date);

    @FormUrlEncoded
    @POST("get_homeworks.php")
    Call<HomeworkModel> getHomeworks(@Field("class_id") String class_id,
                                     @Field("section_id") String section_id,
                                     @Field("session_id") String session_id);

    /**
     * The reply is parsed as a StudentDetailsModel, keyed by student and session.
     */
    @FormUrlEncoded
    @POST("get_class_section.php")
    Call<StudentDetailsModel> getClassSection(@Field("student_id") String student_id,
                                              @Field("session_id") String session_id);

    @FormUrlEncoded
    @POST("update_username_pass.php")
    Call<ResponseDefault> updateUsernamePassword(@Field("user_id") String user_id,
                                                 @Field("username") String username,
                                                 @Field("password") String password);

    @Multipart
    @POST("upload_file.php")
    Call<ResponseDefault> uploadFile(@Part MultipartBody.Part image);

    @GET("get_session_update.php")
    Call<SessionInfoModel> getSessionUpdate();

    /**
     * The only input is the type string, sent as the form key type.
     */
    @FormUrlEncoded
    @POST("get_notice.php")
    Call<NotificationModel> getNotice(@Field("type") String type);


    /**
     * The section key here is cls_sec_id, not the section_id used by getTimeTable and
     * getHomeworks.
     */
    @FormUrlEncoded
    @POST("get_downloads.php")
    Call<SchoolContentModel> getDownloads(@Field("session_id") String session_id,
                                          @Field("class_id") String class_id,
                                          @Field("cls_sec_id") String cls_sec_id);

}
