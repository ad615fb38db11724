package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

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
	 * The user's progress over the enrolled courses, as the kids dashboard's pie reads it (a list of
	 * three, the percentage in the middle): [courses completed, average completion in whole percent,
	 * enrolled courses]. Completion is course_user.completion ("0" when not known); no enrolled
	 * course gives an empty list.
	 */
	public ArrayList<String> getAllCoursePercentage() {
		// Only enrolled courses count, as CoursesEntity resolves them.
		ArrayList<ArrayList<String>> courses = new CoursesEntity(context).getAllCoursesName();
		ArrayList<String> progress = new ArrayList<String>();
		if (courses.isEmpty()) {
			return progress;
		}
		DBAdapter db = DBAdapter.getInstance2(context);
		double total = 0;
		int completed = 0;
		for (ArrayList<String> course : courses) {
			String completion = db.selectString(
					"select completion from course_user where course_server_id=? and completion is not null limit 1",
					String.valueOf(course.get(1)));
			double value = 0;
			try {
				// A missing, empty or non-numeric completion counts as 0, yet the course still
				// counts in the average.
				value = completion == null || completion.isEmpty() ? 0 : Double.parseDouble(completion);
			} catch (NumberFormatException e) {
				ApplicationUtil.loggerInfo(e);
			}
			total += value;
			// Completion of 100 or more counts as a completed course.
			if (value >= 100) {
				completed++;
			}
		}
		progress.add(String.valueOf(completed));
		// The cast truncates. For example, 100, 50 and 0 give 150 / 3 = 50, and 100 and 45 give 72
		// (72.5 truncated).
		progress.add(String.valueOf((int) (total / courses.size())));
		progress.add(String.valueOf(courses.size()));
		return progress;
	}

	/**
	 * Writes the values into the course's course_user rows; true when a row was changed.
	 */
	public boolean updateCourseStatus(ContentValues values, String courseId) {
		return DBAdapter.getInstance2(context).updateRows("course_user", values, "course_server_id=?",
				new String[]{String.valueOf(courseId)}) > 0;
	}
}
