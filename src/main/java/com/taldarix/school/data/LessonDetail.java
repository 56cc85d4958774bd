/*
 * Holds the details of a single lesson as read by Gson, which maps snake_case keys onto private
 * fields. Unlike LessonData, id, session_id and topic_id arrive as ints. These default to 0 when
 * their key is missing, while the string fields default to null. Some fields are declared after
 * the getters, which Java and Gson both allow, since member order does not affect binding.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class LessonDetail {

    @SerializedName("attachment")
    private String attachment;

    @SerializedName("comprehensive_questions")
    private String comprehensiveQuestions;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("created_for")
    private String createdFor;

    public String getAttachment() {
        return attachment;
    }

    public String getComprehensiveQuestions() {
        return comprehensiveQuestions;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedFor() {
        return createdFor;
    }

    public String getDate() {
        return date;
    }

    public String getGeneralObjectives() {
        return generalObjectives;
    }

    /**
     * Returns 0 both when the key is absent and when the server sends 0, so the two cases cannot
     * be told apart from this value.
     */
    public int getId() {
        return id;
    }

    /**
     * Backed by the JSON key lacture_video even though the getter and field use the lecture
     * spelling. Code that looks for the key must read the annotation rather than the method name.
     */
    public String getLectureVideo() {
        return lectureVideo;
    }

    public String getLectureYoutubeUrl() {
        return lectureYoutubeUrl;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getPreviousKnowledge() {
        return previousKnowledge;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * date, like createdAt, is text in whatever format the server sends; nothing here parses it.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("general_objectives")
    private String generalObjectives;

    /**
     * A JSON number with a fractional part, or a non-numeric string, cannot be read into this int
     * and makes Gson's parse of the whole object fail.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("lacture_video")
    private String lectureVideo;

    @SerializedName("lacture_youtube_url")
    private String lectureYoutubeUrl;

    @SerializedName("presentation")
    private String presentation;

    @SerializedName("previous_knowledge")
    private String previousKnowledge;

    /**
     * sessionId and topicId follow the same int rules as id: they default to 0, and non-integer
     * input makes the parse fail.
     */
    @SerializedName("session_id")
    private int sessionId;

    @SerializedName("status")
    private String status;

    @SerializedName("sub_topic")
    private String subTopic;

    @SerializedName("teaching_method")
    private String teachingMethod;

    /**
     * timeFrom and timeTo stay raw strings, and nothing here checks their format or their order.
     */
    @SerializedName("time_from")
    private String timeFrom;

    @SerializedName("time_to")
    private String timeTo;

    @SerializedName("topic_id")
    private int topicId;

    /**
     * The setters assign without checks, so values set by hand need not match anything the server
     * would send.
     */
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setComprehensiveQuestions(String comprehensiveQuestions) {
        this.comprehensiveQuestions = comprehensiveQuestions;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedFor(String createdFor) {
        this.createdFor = createdFor;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGeneralObjectives(String generalObjectives) {
        this.generalObjectives = generalObjectives;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLectureVideo(String lectureVideo) {
        this.lectureVideo = lectureVideo;
    }

    public void setLectureYoutubeUrl(String lectureYoutubeUrl) {
        this.lectureYoutubeUrl = lectureYoutubeUrl;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public void setPreviousKnowledge(String previousKnowledge) {
        this.previousKnowledge = previousKnowledge;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
