/*
 * Holds one exam name entry linked to a student, with private fields filled by Gson and plain
 * accessors.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class ExamNameData {
    @SerializedName("id")
    private String id;

    @SerializedName("student_id")
    private String student_id;

    /**
     * The key here is exam_group_class_batch_exam_id with exam singular, while ExamData and
     * getExamInfo use exam_group_class_batch_exams_id.
     */
    @SerializedName("exam_group_class_batch_exam_id")
    private String exam_group_class_batch_exam_id;

    @SerializedName("exam")
    private String exam;


    public String getExam() {
        return exam;
    }

    public String getExam_group_class_batch_exam_id() {
        return exam_group_class_batch_exam_id;
    }

    public String getId() {
        return id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setExam_group_class_batch_exam_id(String exam_group_class_batch_exam_id) {
        this.exam_group_class_batch_exam_id = exam_group_class_batch_exam_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }
}
