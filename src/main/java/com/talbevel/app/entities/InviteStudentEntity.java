/*
 * Saves a parsed enrolled-student response into two tables. saveEnrolledStudentList turns each
 * response item into an EnrolledStudent, writes the student row keyed by studentId, then writes
 * one enroll_student_course row per course keyed by studentId and course id. Both writes are
 * upserts: an update first, and an insert only when the update touched no row. Nothing is kept
 * between calls.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.EnrolledStudentCourse;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.core.common.model.ParsedResponse;

// The students enrolled in the teacher's courses (enrolled_student, enroll_student_course), saved from the enrolled-student sync.
public class InviteStudentEntity {

	/**
	 * One student of the sync response: the keys of an item, each course an EnrolledStudentCourse.
	 */
	public static class EnrolledStudent {
		public String studentId;
		public String firstName;
		public String lastname;
		public String email;
		public String mobile;
		public String timestamp;
		public EnrolledStudentCourse[] courses;
	}

	public InviteStudentEntity() {
	}

	/**
	 * Inserts or updates every student of the response and the student's course enrolments.
	 * Returns true when the list held at least one student.
	 */
	public boolean saveEnrolledStudentList(ParsedResponse response, Context context) throws Exception {
		if (response == null || response.items == null || response.items.isEmpty()) {
			return false;
		}
		DBAdapter db = DBAdapter.getInstance2(context);
		Gson gson = new Gson();
		for (Object item : response.items) {
			// Items that are not already EnrolledStudent are written to a JSON tree and read back
			// as one, so their keys must match the field names above.
			EnrolledStudent student = item instanceof EnrolledStudent ? (EnrolledStudent) item
					: gson.fromJson(gson.toJsonTree(item), EnrolledStudent.class);
			// studentId is the key of both tables, so an item without it is skipped.
			if (student == null || student.studentId == null) {
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("studentId", student.studentId);
			values.put("firstName", student.firstName);
			values.put("lastname", student.lastname);
			values.put("email", student.email);
			values.put("mobile", student.mobile);
			// A missing timestamp becomes the current unix time.
			values.put("timestamp", student.timestamp != null ? student.timestamp : String.valueOf(ApplicationUtil.getCurrentUnixTime()));
			// A student repeated in one response just updates the row written for it earlier.
			if (db.updateRows("enrolled_student", values, "studentId=?", new String[]{student.studentId}) == 0) {
				db.insertRow("enrolled_student", null, values);
			}
			if (student.courses != null) {
				for (EnrolledStudentCourse course : student.courses) {
					ContentValues courseValues = new ContentValues();
					courseValues.put("studentId", student.studentId);
					courseValues.put("enroll_courseId", course.getId());
					courseValues.put("enrollmentDate", course.getTimeEnroll());
					courseValues.put("enrollmentStatus", course.getEnrollmentStatus());
					courseValues.put("representative", course.getRepresentativeStatus());
					if (db.updateRows("enroll_student_course", courseValues, "studentId=? and enroll_courseId=?",
							new String[]{student.studentId, String.valueOf(course.getId())}) == 0) {
						db.insertRow("enroll_student_course", null, courseValues);
					}
				}
			}
		}
		// True is returned even when every item was skipped.
		return true;
	}
}
