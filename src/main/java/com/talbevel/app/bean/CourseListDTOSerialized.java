/*
 * Holds one course record as Gson builds it from the server's course JSON. Each @SerializedName
 * ties a JSON key to a field whose Java name may differ, so the key "coursefee" fills courseAmount
 * and "teachername" fills teacher. Fields without the annotation, such as status, grade, topicId
 * and the two checksum fields, are matched by their own names under Gson's default naming, and
 * otherwise stay null. Every getter and setter only reads or writes its one field, with no check
 * or conversion. The fields are public, so a direct write and a setter call have the same effect.
 * All values except organization_id and courseData are Strings, and nothing here parses numbers,
 * dates or flags.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Class used to get the initial Course data according to the required output format
 * of server as category_name,certifificateProvided,etc vs category_name,certificate_provided,etc
 */

public class CourseListDTOSerialized {


    /**
     * Gson reads a JSON number under a String field as its text, so "id": 42 becomes "42"; an
     * object or array under such a key makes the whole parse fail. The same holds for every String
     * field below.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("fullname")
    public String fullname;
    @SerializedName("shortname")
    public String shortname;
    @SerializedName("searchkeywords")
    public String searchkeywords;
    /**
     * The key "category" carries the category's id, kept here as courseCategoryServerId; its
     * display text comes separately from "category_name", and nothing here checks that the two
     * belong together.
     */
    @SerializedName("category")
    public String courseCategoryServerId;
    @SerializedName("summary")
    public String courseSummary;
    @SerializedName("category_name")
    public String category_name;
    /**
     * No annotation: courseidnumber is a field of its own, separate from idnumber below, so
     * setting one never changes the other.
     */
    public String courseidnumber;
    @SerializedName("idnumber")
    public String idnumber;
    @SerializedName("startdate")
    public String startdate;
    @SerializedName("enddate")
    public String enddate;
    /**
     * status, completion, grade and the two userCourseEnrol dates have no annotation, so under
     * Gson's default naming their keys must match these field names exactly, case included.
     */
    public String status;
    /**
     * The plural key "teacherids" lands in the singular teacherid; the value is kept whole as one
     * string and is never split into separate ids here.
     */
    @SerializedName("teacherids")
    public String teacherid;
    @SerializedName("teachername")
    public String teacher;
    /**
     * Changing a Java field name here is harmless while its annotation stays, but changing an
     * annotation's key string stops that value from being read from the JSON.
     */
    @SerializedName("hallname")
    public String hallroom;
    @SerializedName("createdby")
    public String createdby;
    @SerializedName("imageurl")
    public String imageurl;
    @SerializedName("coursetype")
    public String courseType;
    /**
     * Duration and its unit arrive as two separate strings from recommended_duration and
     * recommended_duration_type; nothing in this class combines or validates them.
     */
    @SerializedName("recommended_duration")
    public String courseDuration;
    @SerializedName("recommended_duration_type")
    public String courseDurationType;
    /**
     * The fee stays text, so "10.50" keeps its exact digits with no floating-point rounding; it is
     * read alongside courseCurrency, but the two are not tied together here.
     */
    @SerializedName("coursefee")
    public String courseAmount;
    @SerializedName("coursecurrency")
    public String courseCurrency;
    /**
     * Unlike most keys here, "talbevelEarning" and "teacherEarning" are camel-case, so the
     * annotation must keep that exact case to match.
     */
    @SerializedName("talbevelEarning")
    public String courseTalbevelEarning;
    @SerializedName("teacherEarning")
    public String courseTeacherEarning;
    public String completion;
    @SerializedName("visible")
    public String visible;
    @SerializedName("userenrolled")
    public String userenrolled;
    /**
     * is_paid, feetype and courseAmount are read independently; this class keeps no rule that
     * makes them agree.
     */
    @SerializedName("is_paid")
    public String is_paid;
    @SerializedName("eventcategory")
    public String eventcategory;
    @SerializedName("eventcategoryname")
    public String eventcategoryname;
    @SerializedName("eventsponser")
    public String eventsponser;
    public String grade;
    public String userCourseEnrolStartDate;
    public String userCourseEnrolEndDate;
    @SerializedName("certificate_provided")
    public String certificateProvided;
    @SerializedName("role")
    public String userRole;
    @SerializedName("feetype")
    public String feetype;
    /**
     * The only int field: it stays 0 when the key is absent or null, a quoted number such as "12"
     * still parses to 12, and non-numeric text makes the Gson parse fail.
     */
    @SerializedName("organization_id")
    public int organization_id = 0;
    @SerializedName("organization_name")
    public String organization_name;
    @SerializedName("whoshouldgoforcourse")
    public String whoshouldgoforcourse;
    @SerializedName("course_enrollment_type")
    public String course_enrollment_type;
    /**
     * is_enrolled and userenrolled come from different keys into different fields; setting one
     * leaves the other unchanged.
     */
    @SerializedName("is_enrolled")
    public String is_enrolled;
    @SerializedName("course_shortcode")
    public String courseShortCode;
    /**
     * published_status and visible are separate keys with no link between them in this class.
     */
    @SerializedName("published_status")
    public String published_status;
    @SerializedName("program_name")
    public String program_name;
    @SerializedName("course_institution")
    public String course_institution;
    @SerializedName("course_format")
    public String courseFormat;
    /**
     * The featured teacher and main type arrive as ids in text form, under keys that differ from
     * the field names.
     */
    @SerializedName("featured_teacher")
    public String courseFeaturedTeacherId;
    @SerializedName("course_main_type")
    public String courseMainTypeId;
    /**
     * Unannotated and a String, so an enrolled-user count arrives as text such as "25", not as a
     * number.
     */
    public String courseenrolledusercount;

    /**
     * These four carry no annotation; they are read only when the JSON uses these exact names, and
     * otherwise stay null until a setter or a direct write fills them.
     */
    public String topicId;
    public String serverChecksum;
    public String serverDataLocalChecksum;
    public String modifiedTime;

    /**
     * A JSON array of strings fills this field. A missing key leaves it null, while an empty array
     * gives a zero-length array, so callers must tell the two apart.
     */
    public String[] courseData;

    public String getCategory_name() {
        return category_name;
    }

    public String getCertificateProvided() {
        return certificateProvided;
    }

    public String getCompletion() {
        return completion;
    }

    public String getCourseAmount() {
        return courseAmount;
    }

    public String getCourseCategoryServerId() {
        return courseCategoryServerId;
    }

    public String getCourseCurrency() {
        return courseCurrency;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this object's
     * data.
     */
    public String[] getCourseData() {
        return courseData;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    public String getCourseDurationType() {
        return courseDurationType;
    }

    public String getCourseFeaturedTeacherId() {
        return courseFeaturedTeacherId;
    }

    public String getCourseFormat() {
        return courseFormat;
    }

    public String getCourseMainTypeId() {
        return courseMainTypeId;
    }

    public String getCourseTalbevelEarning() {
        return courseTalbevelEarning;
    }

    public String getCourseShortCode() {
        return courseShortCode;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    public String getCourseTeacherEarning() {
        return courseTeacherEarning;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourse_enrollment_type() {
        return course_enrollment_type;
    }

    public String getCourse_institution() {
        return course_institution;
    }

    public String getCourseenrolledusercount() {
        return courseenrolledusercount;
    }

    public String getCourseidnumber() {
        return courseidnumber;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getEventcategory() {
        return eventcategory;
    }

    public String getEventcategoryname() {
        return eventcategoryname;
    }

    public String getEventsponser() {
        return eventsponser;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGrade() {
        return grade;
    }

    public String getHallroom() {
        return hallroom;
    }

    public String getId() {
        return id;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getImageurl() {
        return imageurl;
    }

    /**
     * This getter returns is_enrolled, so the value of setIs_enrolled is what this method
     * reads back.
     */
    public String getIs_enrolled() {
        return is_enrolled;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Returns the primitive, so a record with no organization key reads the same as one whose id
     * is 0.
     */
    public int getOrganization_id() {
        return organization_id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public String getProgram_name() {
        return program_name;
    }

    public String getPublished_status() {
        return published_status;
    }

    public String getSearchkeywords() {
        return searchkeywords;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public String getShortname() {
        return shortname;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserCourseEnrolEndDate() {
        return userCourseEnrolEndDate;
    }

    public String getUserCourseEnrolStartDate() {
        return userCourseEnrolStartDate;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserenrolled() {
        return userenrolled;
    }

    public String getVisible() {
        return visible;
    }

    public String getWhoshouldgoforcourse() {
        return whoshouldgoforcourse;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCertificateProvided(String certificateProvided) {
        this.certificateProvided = certificateProvided;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public void setCourseAmount(String courseAmount) {
        this.courseAmount = courseAmount;
    }

    public void setCourseCategoryServerId(String courseCategoryServerId) {
        this.courseCategoryServerId = courseCategoryServerId;
    }

    public void setCourseCurrency(String courseCurrency) {
        this.courseCurrency = courseCurrency;
    }

    /**
     * Keeps the caller's array reference; later changes made through that reference show up in
     * getCourseData.
     */
    public void setCourseData(String[] courseData) {
        this.courseData = courseData;
    }

    public void setCourseDuration(String courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseDurationType(String courseDurationType) {
        this.courseDurationType = courseDurationType;
    }

    public void setCourseFeaturedTeacherId(String courseFeaturedTeacherId) {
        this.courseFeaturedTeacherId = courseFeaturedTeacherId;
    }

    public void setCourseFormat(String courseFormat) {
        this.courseFormat = courseFormat;
    }

    public void setCourseMainTypeId(String courseMainTypeId) {
        this.courseMainTypeId = courseMainTypeId;
    }

    public void setCourseTalbevelEarning(String courseTalbevelEarning) {
        this.courseTalbevelEarning = courseTalbevelEarning;
    }

    public void setCourseShortCode(String courseShortCode) {
        this.courseShortCode = courseShortCode;
    }

    public void setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
    }

    public void setCourseTeacherEarning(String courseTeacherEarning) {
        this.courseTeacherEarning = courseTeacherEarning;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourse_enrollment_type(String course_enrollment_type) {
        this.course_enrollment_type = course_enrollment_type;
    }

    public void setCourse_institution(String course_institution) {
        this.course_institution = course_institution;
    }

    public void setCourseenrolledusercount(String courseenrolledusercount) {
        this.courseenrolledusercount = courseenrolledusercount;
    }

    public void setCourseidnumber(String courseidnumber) {
        this.courseidnumber = courseidnumber;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setEventcategory(String eventcategory) {
        this.eventcategory = eventcategory;
    }

    public void setEventcategoryname(String eventcategoryname) {
        this.eventcategoryname = eventcategoryname;
    }

    public void setEventsponser(String eventsponser) {
        this.eventsponser = eventsponser;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHallroom(String hallroom) {
        this.hallroom = hallroom;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Writes the is_enrolled field; getIs_enrolled reads it back.
     */
    public void setIs_enrolled(String is_enrolled) {
        this.is_enrolled = is_enrolled;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public void setPublished_status(String published_status) {
        this.published_status = published_status;
    }

    public void setSearchkeywords(String searchkeywords) {
        this.searchkeywords = searchkeywords;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserCourseEnrolEndDate(String userCourseEnrolEndDate) {
        this.userCourseEnrolEndDate = userCourseEnrolEndDate;
    }

    public void setUserCourseEnrolStartDate(String userCourseEnrolStartDate) {
        this.userCourseEnrolStartDate = userCourseEnrolStartDate;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserenrolled(String userenrolled) {
        this.userenrolled = userenrolled;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setWhoshouldgoforcourse(String whoshouldgoforcourse) {
        this.whoshouldgoforcourse = whoshouldgoforcourse;
    }
}
