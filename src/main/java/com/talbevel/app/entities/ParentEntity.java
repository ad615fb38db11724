/*
 * Builds lists of ActivityItem rows for the member whose id is in the static
 * ApplicationUtil.currentMemberUserId, by composing SQL text and running it through
 * ApplicationUtil.getInstance().selectListFromQuery with the stored context. Each list method
 * first calls getChildCourseList to read that member's comma-separated enrolled course ids, then
 * turns them into an OR filter on activities.course (and on quiz.course_id for quiz queries). The
 * rows that come back are lists of column strings, which are copied by position into ActivityItem
 * fields. No state changes between calls except the two public fields, so the static user id must
 * be set before any list method runs.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.util.Log;

import com.talbevel.app.util.ApplicationUtil;

import app.model.ActivityItem;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Holds only a member id and an Android context; every query method reads the user id from
 * ApplicationUtil rather than from eventId.
 */
public class ParentEntity {
    /**
     * Set only by the String constructor and never read by any method in this class.
     */
    public String eventId;
    /**
     * Passed to every selectListFromQuery call, so only instances built with the Context
     * constructor carry a non-null context into the queries.
     */
    public Context context;

    public ParentEntity(String eventId) {
        this.eventId = eventId;
    }

    public ParentEntity() {
    }

    public ParentEntity(Context context) {
        this.context = context;
    }



    /**
     * Reads enrolled_courses from the first row's first column and splits it on commas, for
     * example "1,5,7" giving {"1","5","7"}; returns null when the query yields null or no rows.
     */
    public String[] getChildCourseList(String userId){

        // The id is concatenated directly, so userId must already be the bare numeric text the
        // column is compared with.
        String courseListQuery = "select enrolled_courses from user_setting where user_id="+userId+"";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(courseListQuery,context);
        if (courseList != null && courseList.size()>0) {
            String courses = courseList.get(0).get(0);
            // An empty stored value splits to a one-element array holding "", which callers detect
            // through courses[0].isEmpty().
            return courses.split(",");
        }
        return null;
    }


    /**
     * Returns graded assignments for the current member, newest grading time first; always returns
     * a list, empty when nothing matches.
     */
    public ArrayList<ActivityItem> getGradedCategory(){

        ArrayList<ActivityItem> gradedCategory = new ArrayList<ActivityItem>();
        String query,enrolled="";
        // A null result here selects the unfiltered query below rather than an empty list.
        String[] courses = getChildCourseList(ApplicationUtil.currentMemberUserId);

        if (courses!=null){
            // Skips building the filter when the stored course list is empty, leaving enrolled as
            // "" so the query gets "(0)" and matches no rows.
            if (!courses[0].isEmpty()) {

                // Course id "1" is never added; the first added id has no leading OR, so "1,5,7"
                // yields " activities.course=5 OR activities.course=7".
                for (int i = 0; i < courses.length; i++) {
                    if (enrolled.isEmpty()) {
                        if (!courses[i].equals("1")) {
                            enrolled += " activities.course=" + courses[i];
                        }
                    } else {
                        if (!courses[i].equals("1")) {
                            enrolled += " OR activities.course=" + courses[i];
                        }
                    }
                }
            }

            // When enrolled is empty the condition becomes "AND (0)", which is never true in SQL,
            // so a member whose only course is "1" gets an empty list.
            query = "SELECT activities.name,activities.topic_name,course.teacher,assignment_marks.grading_time,assignment_marks.user_marks\n" +
                    "FROM activities \n" +
                    "INNER JOIN topic\n" +
                    "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+ApplicationUtil.currentMemberUserId+"\n" +
                    "INNER JOIN course\n" +
                    "ON topic.course_server_id = course.course_server_id\n" +
                    " INNER JOIN assignment_marks\n" +
                    " ON assignment_marks.activity_server_id = activities.server_id\n" +
                    "WHERE activities.server_id in (SELECT server_id FROM assignment_submit) AND ("+(enrolled.isEmpty() ? "0" : enrolled)+") AND assignment_marks.user_id="+ApplicationUtil.currentMemberUserId+" ORDER BY assignment_marks.grading_time DESC";
        }else{

            // Used only when no user_setting row exists; it drops both the course filter and the
            // assignment_marks.user_id condition.
            query = "SELECT activities.name,activities.topic_name,course.teacher,assignment_marks.grading_time,assignment_marks.user_marks\n" +
                    "FROM activities \n" +
                    "INNER JOIN topic\n" +
                    "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+ApplicationUtil.currentMemberUserId+"\n" +
                    "INNER JOIN course\n" +
                    "ON topic.course_server_id = course.course_server_id\n" +
                    " INNER JOIN assignment_marks\n" +
                    " ON assignment_marks.activity_server_id = activities.server_id\n" +
                    "WHERE activities.server_id in (SELECT server_id FROM assignment_submit) ORDER BY assignment_marks.grading_time DESC";

        }

        // Rows come back as lists of strings in the SELECT column order: name, topic_name,
        // teacher, grading_time, user_marks.
        ArrayList<ArrayList<String>> activity = ApplicationUtil.getInstance().selectListFromQuery(query,context);
        if (activity!=null &&activity.size()>0){

            for (int j=0;j<activity.size();j++) {

                Log.d("MyListVal", activity.get(j).get(0));
                ActivityItem activityItem = new ActivityItem();
                // Columns are copied by index, so the SELECT column order above must stay in step
                // with these assignments.
                activityItem.homework = activity.get(j).get(0);
                activityItem.topicName = activity.get(j).get(1);
                activityItem.teacherName = activity.get(j).get(2);
                activityItem.dueDate = activity.get(j).get(3);

                // The fifth column, user_marks, is stored in completionDate only when the row
                // actually has it.
                if (activity.get(j).size()>4){
                    activityItem.completionDate = activity.get(j).get(4);
                }
                gradedCategory.add(activityItem);

            }

        }
        return gradedCategory;



    }

    /**
     * Returns unsubmitted assignments plus quizzes for the current member whose due time is today
     * or later, assignments first in available_from order, then quizzes.
     */
    public ArrayList<ActivityItem> getHomeWorkCategory(){

        ArrayList<ActivityItem> homeWorkCategory = new ArrayList<ActivityItem>();
        // quizenrolled and enrolled grow together, so both filters always name the same course
        // ids.
        String query,enrolled="",quizenrolled="",quizQuery="";
        String[] courses = getChildCourseList(ApplicationUtil.currentMemberUserId);
        // As in getGradedCategory, a missing user_setting row falls through to the unfiltered
        // queries in the else branch.
        if (courses != null) {
            if (!courses[0].isEmpty()) {

                for (int i = 0; i < courses.length; i++) {
                    if (enrolled.isEmpty()) {
                        if (!courses[i].equals("1")) {
                            quizenrolled += " quiz.course_id=" + courses[i];
                            enrolled += " activities.course=" + courses[i];
                        }
                    } else {
                        if (!courses[i].equals("1")) {
                            quizenrolled += " OR quiz.course_id=" + courses[i];
                            enrolled += " OR activities.course=" + courses[i];
                        }
                    }
                }
            }
            // Column 3 is available_till, which the loop below parses as Unix seconds; DISTINCT
            // drops duplicate rows produced by the joins.
            query = "SELECT DISTINCT activities.name,activities.topic_name,course.teacher,activities.available_till,activities.mod_name\n" +
                    "FROM activities \n" +
                    "INNER JOIN topic\n" +
                    "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+ApplicationUtil.currentMemberUserId+"\n" +
                    "INNER JOIN course\n" +
                    "ON topic.course_server_id = course.course_server_id \n" +
                    "INNER JOIN assignment_submit \n" +
                    "ON assignment_submit.server_id =activities.server_id   WHERE assignment_submit.is_submit==0 AND (" + (enrolled.isEmpty() ? "0" : enrolled) + ") ORDER BY activities.available_from ASC";
            // Quiz rows use the same five-column layout as the activity query so both lists can be
            // merged and read by the same indexes.
            quizQuery = "SELECT DISTINCT quiz.name,quiz.topic_name, course.teacher, quiz.available_till,quiz.mod_name FROM quiz " +
                    " INNER JOIN course ON quiz.course_id = course.course_server_id WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + " AND (" + (quizenrolled.isEmpty() ? "0" : quizenrolled) + ")";
        } else {
            // Same as the filtered query but without DISTINCT and without the course condition.
            query = "SELECT activities.name,activities.topic_name,course.teacher,activities.available_till,activities.mod_name\n" +
                    "FROM activities \n" +
                    "INNER JOIN topic\n" +
                    "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+ApplicationUtil.currentMemberUserId+"\n" +
                    "INNER JOIN course\n" +
                    "ON topic.course_server_id = course.course_server_id \n" +
                    "INNER JOIN assignment_submit \n" +
                    "ON assignment_submit.server_id =activities.server_id   WHERE assignment_submit.is_submit==0 ORDER BY activities.available_from ASC";
            quizQuery = "SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_till,quiz.mod_name FROM quiz " +
                    " INNER JOIN course ON quiz.course_id = course.course_server_id WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + "";
        }

        // Both queries run before filtering; the quiz rows are appended after the activity rows,
        // which fixes the output order.
        ArrayList<ArrayList<String>> activity = ApplicationUtil.getInstance().selectListFromQuery(query,context);
        ArrayList<ArrayList<String>> quiz = ApplicationUtil.getInstance().selectListFromQuery(quizQuery,context);
        activity.addAll(quiz);
        if (activity!=null &&activity.size()>0){
            for (int j=0;j<activity.size();j++) {
                // available_till must be numeric text; anything else makes Long.parseLong throw
                // NumberFormatException and stops the whole method.
                long ts = Long.parseLong(activity.get(j).get(3));
                // Seconds are multiplied by 1000 because java.sql.Date takes milliseconds; for
                // example 1700000000 becomes 1700000000000 ms.
                Date dueDate = new Date(ts*1000L);
                // The current time is rebuilt per row and scaled the same way, so both dates are
                // compared in milliseconds.
                Date currentDate = new Date(ApplicationUtil.getCurrentUnixTime()*1000L);
                // Used only to format the due date for the log lines below.
                DateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
                // keep items that are due today or later (same calendar day compared by date text)
                if (currentDate.before(dueDate) || currentDate.toString().equals(dueDate.toString())) {
                    Log.d("Pharasi212", formatter.format(dueDate));
                    Log.d("MyListVal", activity.get(j).get(0));
                    // Unlike the other methods, column 4 (mod_name) is stored in module
                    // unconditionally, so every row must have five columns.
                    ActivityItem activityItem = new ActivityItem();
                    activityItem.homework = activity.get(j).get(0);
                    activityItem.topicName = activity.get(j).get(1);
                    activityItem.teacherName = activity.get(j).get(2);
                    activityItem.dueDate = activity.get(j).get(3);
                    activityItem.module = activity.get(j).get(4);
                    homeWorkCategory.add(activityItem);
                } else{
                    Log.d("Pharasi121", formatter.format(dueDate));
                }
            }
        }
        return homeWorkCategory;

    }


    /**
     * Picks one of three query pairs by category text: "Due date", "Submitted on", or anything
     * else for graded assignments; returns an empty list when the member has no user_setting row.
     */
    public ArrayList<ActivityItem> getHomeworkBasedOnCategory(String category) {
        ArrayList<ActivityItem> basedOnCategory = new ArrayList<ActivityItem>();

        // quizQuery stays null in the graded branch, which is how the quiz step below is skipped.
        String query = null, quizQuery = null, enrolled = "", enrolledquiz = "";
        String[] courses = getChildCourseList(ApplicationUtil.currentMemberUserId);
        // With no course list this method runs no query at all, unlike the other two methods,
        // which fall back to unfiltered queries.
        if (courses != null) {
            if (!courses[0].isEmpty()) {
                for (int i = 0; i < courses.length; i++) {
                    if (enrolled.isEmpty()) {
                        if (!courses[i].equals("1")) {
                            enrolledquiz += " quiz.course_id=" + courses[i];
                            enrolled += " activities.course=" + courses[i];
                        }
                    } else {
                        if (!courses[i].equals("1")) {
                            enrolledquiz += " OR quiz.course_id=" + courses[i];
                            enrolled += " OR activities.course=" + courses[i];
                        }
                    }
                }
            }

            // Category matching is exact and case-sensitive; any other text, including null, goes
            // to the graded branch.
            if ("Due date".equals(category)) {
                query = "SELECT activities.name,activities.topic_name,course.teacher,activities.available_till\n" +
                        "FROM activities \n" +
                        "INNER JOIN topic\n" +
                        "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + " INNER JOIN course\n" +
                        "ON topic.course_server_id = course.course_server_id \n" +
                        "INNER JOIN assignment_submit \n" +
                        "ON assignment_submit.server_id =activities.server_id   WHERE assignment_submit.is_submit==0 AND (" + (enrolled.isEmpty() ? "0" : enrolled) + ") AND assignment_submit.user_id=" + ApplicationUtil.currentMemberUserId + "";

                // Selects quizzes the member has not attempted yet, via quiz_user.my_attempt==0,
                // limited to the enrolled course ids.
                quizQuery = "SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_till FROM quiz\n" +
                        "  INNER JOIN course ON quiz.course_id = course.course_server_id \n" +
                        "  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id AND quiz_user.user_id=" + ApplicationUtil.currentMemberUserId + " " +
                        " WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + " AND quiz_user.my_attempt==0 AND (" + (enrolledquiz.isEmpty() ? "0" : enrolledquiz) + ")";

            } else if ("Submitted on".equals(category)) {
                // Lists submitted assignments that have no 'assign' mark for this member yet, so
                // graded work is excluded; column 3 here is the submission's available_time.
                query = "SELECT activities.name,activities.topic_name,course.teacher,assignment_submit.available_time\n" +
                        "FROM activities \n" +
                        "INNER JOIN topic\n" +
                        "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + " INNER JOIN course\n" +
                        "ON topic.course_server_id = course.course_server_id \n" +
                        "INNER JOIN assignment_submit \n" +
                        "ON assignment_submit.server_id =activities.server_id  WHERE assignment_submit.is_submit==1 AND (" + (enrolled.isEmpty() ? "0" : enrolled) + ")AND NOT EXISTS (SELECT assignment_submit.server_id FROM assignment_marks am WHERE assignment_submit.server_id = am.activity_server_id AND am.type = 'assign' AND am.user_id=" + ApplicationUtil.currentMemberUserId + ") AND assignment_submit.user_id=" + ApplicationUtil.currentMemberUserId + "";
                // Attempted quizzes report available_from in the date column, not an attempt time.
                quizQuery = "SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_from FROM quiz\n" +
                        "  INNER JOIN course ON quiz.course_id = course.course_server_id and quiz.user_id = " + ApplicationUtil.currentMemberUserId + " \n" +
                        "  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id and quiz_user.user_id = " + ApplicationUtil.currentMemberUserId + " \n" +
                        "  WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + " AND quiz_user.my_attempt>0 AND (" + (enrolledquiz.isEmpty() ? "0" : enrolledquiz) + ")";
            }
            else {
                // Same graded query as getGradedCategory's filtered case, returning user_marks as
                // a fifth column.
                query = "SELECT activities.name,activities.topic_name,course.teacher,assignment_marks.grading_time,assignment_marks.user_marks\n" +
                        "FROM activities \n" +
                        "INNER JOIN topic\n" +
                        "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "\n" +
                        "INNER JOIN course\n" +
                        "ON topic.course_server_id = course.course_server_id\n" +
                        " INNER JOIN assignment_marks\n" +
                        " ON assignment_marks.activity_server_id = activities.server_id\n" +
                        "WHERE activities.server_id in (SELECT server_id FROM assignment_submit) AND (" + (enrolled.isEmpty() ? "0" : enrolled) + ") AND assignment_marks.user_id=" + ApplicationUtil.currentMemberUserId + " ORDER BY assignment_marks.grading_time DESC";
            }

            ArrayList<ArrayList<String>> activity = ApplicationUtil.getInstance().selectListFromQuery(query, context);
            // The graded branch leaves quizQuery null, so no quiz query runs and quiz is null.
            ArrayList<ArrayList<String>> quiz = quizQuery != null ? ApplicationUtil.getInstance().selectListFromQuery(quizQuery, context) : null;
            // Quiz rows are appended after activity rows, so each quiz group always follows the
            // assignment group.
            if (quiz != null) activity.addAll(quiz);
            if (activity != null && activity.size() > 0) {

                for (int j = 0; j < activity.size(); j++) {

                    Log.d("MyListVal", activity.get(j).get(0));
                    ActivityItem activityItem = new ActivityItem();
                    activityItem.homework = activity.get(j).get(0);
                    activityItem.topicName = activity.get(j).get(1);
                    activityItem.teacherName = activity.get(j).get(2);
                    activityItem.dueDate = activity.get(j).get(3);
                    // Only the graded query returns a fifth column, so completionDate is filled
                    // for graded rows and left unset for the two other categories.
                    if (activity.get(j).size() > 4) {
                        activityItem.completionDate = activity.get(j).get(4);
                    }
                    basedOnCategory.add(activityItem);
                }
            }
        }
        // Never null; empty when there are no courses, no matches, or only course "1".
        return basedOnCategory;
    }

}
