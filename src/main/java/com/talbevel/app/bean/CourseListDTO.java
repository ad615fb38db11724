/*
 * Collects everything the course list shows for one course: the course record, the user's
 * enrolment and role, fees, organisation, live classes and events. Values come in through the
 * public fields or the setters, and both write the same state. Some fields have only a getter and
 * some only a setter. Getters hand back the stored references, lists and arrays included, never
 * copies. Most values, dates and flags among them, stay as unparsed strings, so any conversion is
 * left to the code that reads them.
 */
package com.talbevel.app.bean;

import app.model.ClassItem;
import java.util.ArrayList;

// One course of the user: course data, the user's enrolment, teacher, fees, organisation, and its live classes and events for the list.
public class CourseListDTO {

    public String courseMainType;
    public String courseType;
    public String enrollmentType;
    public String courseFormatType;
    /**
     * The fee amount and its currency are two separate strings; nothing here parses the amount or
     * ties it to a currency.
     */
    public String courseCurrency;
    public String courseFee;
    /**
     * The int fields (certificate_provided, representativeStatus, courseDuration,
     * courseCategoryId, organization_id) start at 0, so an unset value and a real 0 look the same.
     */
    public int certificate_provided;
    /**
     * Flags such as isPaid, isSubscribed, coursevisible, is_enrolled and webAccess are strings, so
     * checks must compare text, and each is null until set.
     */
    public String isPaid;
    /**
     * Enrolment dates are unparsed text; this class does not compare start with end or check their
     * format.
     */
    public String userCourseEnrolStartDate;
    public String userCourseEnrolEndDate;
    public String courseId;
    /**
     * liveClassesData and closestBean are held apart; nothing in this class keeps closestBean
     * among the list or updates it when the list changes.
     */
    public ArrayList<ClassItem> liveClassesData;
    public ClassItem closestBean;
    /**
     * Raw ArrayList with no element type: any object can be added, and each reader has to cast
     * what it takes out.
     */
    public ArrayList eventList;
    public int representativeStatus;
    public String courseSummary;
    /**
     * The getter returns this same array, so writing into its slots changes this course.
     */
    public String[] courseData;
    public String courseFullName;
    public String teacher;
    public String program_name;
    public String course_institution;
    public String courseShortName;
    /**
     * courseCategoryName, category_name and eventcategoryname are independent fields; setting one
     * leaves the others as they were.
     */
    public String courseCategoryName;
    /**
     * courseDuration is a bare number; its unit is kept in courseDurationType as text, so the two
     * are read together.
     */
    public int courseDuration;
    public String courseDurationType;
    /**
     * active has a setter but no getter, so it is read through the public field; courseCategoryId
     * and mainCourseTypeCategoryId are the same.
     */
    public boolean active;
    public String hallName;
    public String isSubscribed;
    public String category_name;
    public String userRole;
    public String coursevisible;
    public String userid;
    public String completion;
    public String courseTeacherId;
    public int courseCategoryId;
    /**
     * An int courseCategoryId and a String mainCourseTypeCategoryId cannot be compared without
     * converting one of them.
     */
    public String mainCourseTypeCategoryId;
    public String feetype;
    public String is_enrolled;
    public int organization_id;
    public String organization_name;
    public String organization_logo_url;
    public String webAccess;
    public String courseStartDate;
    public String enddate;
    public String eventcategory;
    public String eventcategoryname;

    public String getCourseMainType() {
        return courseMainType;
    }

    public void setCourseMainType(String courseMainType) {
        this.courseMainType = courseMainType;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    public void setEnrollmentType(String enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    public String getCourseFormatType() {
        return courseFormatType;
    }

    public String getCourseCurrency() {
        return courseCurrency;
    }

    public String getCourseFee() {
        return courseFee;
    }

    public int getCertificate_provided() {
        return certificate_provided;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getUserCourseEnrolStartDate() {
        return userCourseEnrolStartDate;
    }

    public void setUserCourseEnrolStartDate(String userCourseEnrolStartDate) {
        this.userCourseEnrolStartDate = userCourseEnrolStartDate;
    }

    public String getUserCourseEnrolEndDate() {
        return userCourseEnrolEndDate;
    }

    public void setUserCourseEnrolEndDate(String userCourseEnrolEndDate) {
        this.userCourseEnrolEndDate = userCourseEnrolEndDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns the list itself, not a copy; callers that change it change this course.
     */
    public ArrayList<ClassItem> getLiveClassesData() {
        return liveClassesData;
    }

    public ClassItem getClosestBean() {
        return closestBean;
    }

    /**
     * Hands out the raw list itself, elements untyped.
     */
    public ArrayList getEventList() {
        return eventList;
    }

    public int getRepresentativeStatus() {
        return representativeStatus;
    }

    public void setRepresentativeStatus(int representativeStatus) {
        this.representativeStatus = representativeStatus;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    /**
     * The array itself is returned, not a copy.
     */
    public String[] getCourseData() {
        return courseData;
    }

    public String getCourseFullName() {
        return courseFullName;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getProgram_name() {
        return program_name;
    }

    public String getCourse_institution() {
        return course_institution;
    }

    public String getCourseShortName() {
        return courseShortName;
    }

    public String getCourseCategoryName() {
        return courseCategoryName;
    }

    public void setCourseCategoryName(String courseCategoryName) {
        this.courseCategoryName = courseCategoryName;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    public String getCourseDurationType() {
        return courseDurationType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCoursevisible() {
        return coursevisible;
    }

    public void setCoursevisible(String coursevisible) {
        this.coursevisible = coursevisible;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public void setCourseCategoryId(int courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public void setMainCourseTypeCategoryId(String mainCourseTypeCategoryId) {
        this.mainCourseTypeCategoryId = mainCourseTypeCategoryId;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getIs_enrolled() {
        return is_enrolled;
    }

    public void setIs_enrolled(String is_enrolled) {
        this.is_enrolled = is_enrolled;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getOrganization_logo_url() {
        return organization_logo_url;
    }

    public void setOrganization_logo_url(String organization_logo_url) {
        this.organization_logo_url = organization_logo_url;
    }

    public String getWebAccess() {
        return webAccess;
    }

    public void setWebAccess(String webAccess) {
        this.webAccess = webAccess;
    }

    public String getCourseStartDate() {
        return courseStartDate;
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
}
