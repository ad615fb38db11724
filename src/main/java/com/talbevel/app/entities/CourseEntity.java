package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

// One course's enrolment (course_user) and the completion of the enrolled courses.
public class CourseEntity {

	public Context context;
	public String courseId;

	public CourseEntity(Context context) {
		this.context = context;
	}

	public CourseEntity(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * The completion (course_user.completion, "0" when not known) of each enrolled course, in the
	 * order of CoursesEntity.getAllCoursesName.
	 */
	public ArrayList<String> getAllCoursePercentage() {
		ArrayList<ArrayList<String>> courses = new CoursesEntity(context).getAllCoursesName();
		ArrayList<String> percentages = new ArrayList<String>();
		DBAdapter db = DBAdapter.getInstance2(context);
		for (ArrayList<String> course : courses) {
			String completion = db.selectString(
					"select completion from course_user where course_server_id=? and completion is not null limit 1",
					String.valueOf(course.get(1)));
			percentages.add(completion == null || completion.isEmpty() ? "0" : completion);
		}
		return percentages;
	}

	/**
	 * Writes the values into the course's course_user rows; true when a row was changed.
	 */
	public boolean updateCourseStatus(ContentValues values, String courseId) {
		return DBAdapter.getInstance2(context).updateRows("course_user", values, "course_server_id=?",
				new String[]{String.valueOf(courseId)}) > 0;
	}
}
