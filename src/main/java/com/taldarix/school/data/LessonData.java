/*
 * Holds one lesson entry that Gson reads from the list under the data key of LessonModel. Every
 * value, ids, dates and times included, is kept as a String exactly as the JSON gives it. Gson
 * fills the package-private fields directly by reflection, so the setters serve only code that
 * builds or edits an entry by hand. A missing key leaves its field null, and each getter returns
 * that null unchanged.
 */
package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

public class LessonData {

    @SerializedName("attachment")
    String attachment;

    /**
     * cname, sgname, sname, scode and subname map to JSON keys spelled the same way. Renaming one
     * of these fields is safe only while its annotation keeps the key.
     */
    @SerializedName("cname")
    String cname;

    @SerializedName("comprehensive_questions")
    String comprehensiveQuestions;

    /**
     * createdAt and date are text, so sorting or comparing entries by them needs parsing first.
     * Comparing the raw strings follows time order only if the server's format happens to sort
     * that way.
     */
    @SerializedName("created_at")
    String createdAt;

    @SerializedName("created_by")
    String createdBy;

    @SerializedName("created_for")
    String createdFor;

    @SerializedName("date")
    String date;

    @SerializedName("general_objectives")
    String generalObjectives;

    /**
     * The keys lacture_video and lacture_youtube_url are spelled this way in the JSON, and these
     * field names follow them. Changing the spelling in the annotations would leave both fields
     * null.
     */
    @SerializedName("lacture_video")
    String lactureVideo;

    @SerializedName("lacture_youtube_url")
    String lactureYoutubeUrl;

    @SerializedName("lessonname")
    String lessonname;

    @SerializedName("presentation")
    String presentation;

    @SerializedName("previous_knowledge")
    String previousKnowledge;

    @SerializedName("scode")
    String scode;

    /**
     * sessionId and topicId are Strings here, while LessonDetail reads the same keys into ints.
     * Moving a value between the two classes needs Integer.parseInt, which throws on null or on
     * non-numeric text.
     */
    @SerializedName("session_id")
    String sessionId;

    @SerializedName("sgname")
    String sgname;

    @SerializedName("sname")
    String sname;

    /**
     * status is kept as raw text, so any check against it must be a String comparison such as
     * equals, since == compares references.
     */
    @SerializedName("status")
    String status;

    @SerializedName("sub_topic")
    String subTopic;

    @SerializedName("subname")
    String subname;

    @SerializedName("teaching_method")
    String teachingMethod;

    /**
     * timeFrom and timeTo are separate strings with no check that one comes before the other, so
     * working out a duration requires parsing both.
     */
    @SerializedName("time_from")
    String timeFrom;

    @SerializedName("time_to")
    String timeTo;

    @SerializedName("topic_id")
    String topicId;

    @SerializedName("topic_name")
    String topicName;

    public String getAttachment() {
        return attachment;
    }

    public String getCname() {
        return cname;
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

    public String getLactureVideo() {
        return lactureVideo;
    }

    public String getLactureYoutubeUrl() {
        return lactureYoutubeUrl;
    }

    public String getLessonname() {
        return lessonname;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getPreviousKnowledge() {
        return previousKnowledge;
    }

    public String getScode() {
        return scode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSgname() {
        return sgname;
    }

    public String getSname() {
        return sname;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getSubname() {
        return subname;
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

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * The setters replace a field with no validation; a null passed in is accepted and later read
     * back as null.
     */
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public void setLactureVideo(String lactureVideo) {
        this.lactureVideo = lactureVideo;
    }

    public void setLactureYoutubeUrl(String lactureYoutubeUrl) {
        this.lactureYoutubeUrl = lactureYoutubeUrl;
    }

    public void setLessonname(String lessonname) {
        this.lessonname = lessonname;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public void setPreviousKnowledge(String previousKnowledge) {
        this.previousKnowledge = previousKnowledge;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSgname(String sgname) {
        this.sgname = sgname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public void setSubname(String subname) {
        this.subname = subname;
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

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
