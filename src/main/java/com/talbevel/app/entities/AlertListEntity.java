/*
 * Loads one assignment by server id and mod name as a single joined row and copies it, column by
 * column, into an AttendanceEditListener. Left joins keep the activity when related rows are
 * missing. Text numbers go through toInt and toLong, which give 0 for null or bad input, and flags
 * come from text comparisons.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import common.internal.app.model.AttendanceEditListener;

import java.util.ArrayList;

// The assignment an alert (notification) is about, read from activities and its user, config, grade, marks, submission and lock rows.
public class AlertListEntity {

	public AlertListEntity() {
	}

	/**
	 * The details of an assignment (server id, mod name) for its detail screen; null when it is
	 * not stored.
	 */
	public AttendanceEditListener getAssignmentAlertList(String assignmentId, String modName, Context context) {
		// SQL gives NULL for the columns of any left-joined table with no match. String.valueOf
		// sends a null id as the text "null".
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select a.topic_server_id, a.server_id, c.course_server_id, c.full_name, a.type, a.mod_name,"
						+ " au.submitstatus, sub.submit_id, grade.gradedby, a.resubmitflag, au.is_submit, am.user_marks,"
						+ " am.hightest_marks, am.avg_marks, grade.gradingstatus, ac.is_online_type, ac.is_file_type,"
						+ " loc.is_access, loc.lock_message, a.available_from, a.available_till"
						+ " from activities a"
						+ " left join activities_users au on au.server_id=a.server_id and au.mod_name=a.mod_name"
						+ " left join activities_config ac on ac.assignment_server_id=a.server_id and ac.mod_name=a.mod_name"
						+ " left join assignment_grade_detail grade on grade.assignment_server_id=a.server_id and grade.mod_name=a.mod_name"
						+ " left join assignment_marks am on am.activity_server_id=a.server_id and am.type=a.mod_name"
						+ " left join assignment_submit sub on sub.server_id=a.server_id and sub.mod_name=a.mod_name"
						+ " left join lock_module loc on loc.lock_server_id=a.server_id and loc.module_name=a.mod_name"
						+ " left join topic t on t.topic_server_id=a.topic_server_id"
						+ " left join course c on c.course_server_id=t.course_server_id"
						+ " where a.server_id=? and a.mod_name=? limit 1",
				String.valueOf(assignmentId), String.valueOf(modName));
		// No activity has that server id and mod name.
		if (rows.isEmpty()) {
			return null;
		}
		ArrayList<String> row = rows.get(0);
		AttendanceEditListener detail = new AttendanceEditListener();
		// Indices follow the select list's order; change both together.
		detail.topicId = row.get(0);
		detail.assignmentId = row.get(1);
		detail.courseId = row.get(2);
		detail.courseName = row.get(3);
		detail.moduleType = row.get(4);
		detail.modName = row.get(5);
		detail.submitStatus = row.get(6);
		detail.submitId = row.get(7);
		detail.senderName = row.get(8);
		// resubmitflag goes to userFlag and is_submit to gradeFlag; a missing or non-numeric value
		// gives 0.
		detail.userFlag = toInt(row.get(9));
		detail.gradeFlag = toInt(row.get(10));
		detail.grade = row.get(11);
		detail.gradeMax = row.get(12);
		detail.gradeScale = row.get(13);
		detail.gradeStatus = row.get(14);
		// Online text and file upload are on for "true" in any case or "1"; the lock counts only
		// "true", so a stored "1" leaves it off.
		detail.onlineText = "true".equalsIgnoreCase(row.get(15)) || "1".equals(row.get(15));
		detail.uploadFile = "true".equalsIgnoreCase(row.get(16)) || "1".equals(row.get(16));
		detail.lockStatus = "true".equalsIgnoreCase(row.get(17));
		detail.lockMessage = row.get(18);
		detail.startDate = toLong(row.get(19));
		detail.endDate = toLong(row.get(20));
		return detail;
	}

	private static int toInt(String value) {
		try {
			// Trims first, so " 3 " gives 3; null gives 0, and a parse failure is logged and also
			// gives 0.
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			ApplicationUtil.loggerInfo(e);
			return 0;
		}
	}

	/**
	 * Returns a boxed Long that is never null: 0 for null or unparseable input.
	 */
	private static Long toLong(String value) {
		try {
			return value == null ? 0L : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			ApplicationUtil.loggerInfo(e);
			return 0L;
		}
	}
}
