package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.data.LastReadCourse;

import java.util.ArrayList;

// Reads the user's courses (course, course_user, user_setting.enrolled_courses) for the course lists, dashboards and syncs.
public class CoursesEntity {

	public Context context;

	public CoursesEntity(Context context) {
		this.context = context;
	}

	/**
	 * The ids of the courses the user is enrolled in: the comma list user_setting.enrolled_courses
	 * of the logged-in user ("0" or empty means none), else the courses of course_user.
	 */
	public String[] getEnrolledCourseIds() {
		DBAdapter db = DBAdapter.getInstance2(context);
		// A list such as "12, 7,0,12" yields 12 and 7. Blanks, "0" and repeats are dropped, and
		// first-seen order is kept.
		String enrolled = db.selectString("select enrolled_courses from user_setting where user_id=?",
				String.valueOf(ApplicationUtil.userId));
		ArrayList<String> ids = new ArrayList<String>();
		if (enrolled != null) {
			for (String id : enrolled.split(",")) {
				id = id.trim();
				if (!id.isEmpty() && !id.equals("0") && !ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		// Falls back to course_user only when the setting gave no usable id.
		if (ids.isEmpty()) {
			// Rows with a null user_id count for the current user as well.
			ArrayList<ArrayList<String>> rows = db.selectRows("select distinct course_server_id from course_user"
					+ " where user_id=? or user_id is null", String.valueOf(ApplicationUtil.userId));
			for (ArrayList<String> row : rows) {
				if (row.get(0) != null && !ids.contains(row.get(0))) {
					ids.add(row.get(0));
				}
			}
		}
		return ids.toArray(new String[0]);
	}

	/**
	 * The given select run once with the enrolled course ids as arguments of "in (...)" in place
	 * of the "%s" in sql.
	 */
	private ArrayList<ArrayList<String>> selectForEnrolledCourses(String sql) {
		// With no ids, the result is empty and no query is run.
		String[] ids = getEnrolledCourseIds();
		if (ids.length == 0) {
			return new ArrayList<ArrayList<String>>();
		}
		// Builds one placeholder per id, e.g. "?,?,?" for three ids, so the ids are bound rather
		// than written into the SQL. Because sql goes through String.format, it must hold exactly
		// one %s, and any other % must be written as %%.
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		return DBAdapter.getInstance2(context).selectRows(String.format(sql, marks), ids);
	}

	/**
	 * One row per enrolled course: full name, course server id, short name; ordered by name.
	 */
	public ArrayList<ArrayList<String>> getAllCoursesName() {
		return selectForEnrolledCourses("select full_name, course_server_id, short_name from course"
				+ " where course_server_id in (%s) order by full_name");
	}

	/**
	 * One row per enrolled course that is stored locally: course server id, modified time.
	 */
	public ArrayList<ArrayList<String>> getCourseAsPerEnrollment() {
		return selectForEnrolledCourses("select course_server_id, modified_time from course"
				+ " where course_server_id in (%s) order by course_server_id");
	}

	/**
	 * The enrolled course ids of the logged-in user (the parent build filters activities by user
	 * as well).
	 */
	public String[] getCourseAsPerEnrollmentParent() {
		return getEnrolledCourseIds();
	}

	/**
	 * The enrolled courses whose participants are synced: course server id, modified time.
	 */
	public ArrayList<ArrayList<String>> getCourseParticipant() {
		return getCourseAsPerEnrollment();
	}

	/**
	 * The cohort of the user (user.groups); "1" when none is stored.
	 */
	public String getChortId() throws Exception {
		// Looked up by user_server_id. A null, blank or "0" groups value gives "1".
		String groups = DBAdapter.getInstance2(context).selectString(
				"select groups from user where user_server_id=?", String.valueOf(ApplicationUtil.userId));
		if (groups == null || groups.trim().isEmpty() || groups.equals("0")) {
			return "1";
		}
		// Only the first cohort of a comma list is returned, e.g. "4,9" gives "4".
		return groups.split(",")[0].trim();
	}

	/**
	 * The full name of a course type (talbevel_course_type) by its id; null when unknown.
	 */
	public String getCourseType(String courseTypeId) {
		return DBAdapter.getInstance2(context).selectString(
				"select fullname from talbevel_course_type where id=?", String.valueOf(courseTypeId));
	}

	/**
	 * The topic read last (highest topic_user.pre_use_time) with its course; null when no topic
	 * was read yet.
	 */
	public LastReadCourse getLastReadCourseDetail() {
		// Rows with a null user_id count too. The pre_use_time > 0 filter also drops nulls, so row
		// 0 parses.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select tu.pre_use_time, t.topic_server_id, c.course_server_id, c.full_name, t.topic_name,"
						+ " tu.spenttime_topic_read from topic_user tu join topic t on t.topic_server_id=tu.topic_server_id"
						+ " join course c on c.course_server_id=t.course_server_id"
						+ " where (tu.user_id=? or tu.user_id is null) and tu.pre_use_time > 0"
						+ " order by tu.pre_use_time desc limit 1", String.valueOf(ApplicationUtil.userId));
		if (rows.isEmpty()) {
			return null;
		}
		ArrayList<String> row = rows.get(0);
		LastReadCourse lastRead = new LastReadCourse();
		// Parsed as long and then cast, so a value beyond int range wraps around.
		lastRead.lastReadTime = (int) Long.parseLong(row.get(0));
		lastRead.topicId = row.get(1);
		lastRead.courseId = row.get(2);
		lastRead.courseName = row.get(3);
		lastRead.topicName = row.get(4);
		lastRead.timeSpent = row.get(5);
		return lastRead;
	}

	/**
	 * The stored course as the course list bean; only id and the names are set when the row is
	 * missing (then fullname and shortname stay null).
	 */
	public CourseListDTOSerialized getCourseSerialized(String courseId) {
		CourseListDTOSerialized course = new CourseListDTOSerialized();
		course.id = courseId;
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select full_name, short_name, search_index, course_summary, teacher, course_teacher_id,"
						+ " startdate, enddate from course where course_server_id=?", String.valueOf(courseId));
		if (!rows.isEmpty()) {
			ArrayList<String> row = rows.get(0);
			course.fullname = row.get(0);
			course.shortname = row.get(1);
			course.searchkeywords = row.get(2);
			course.courseSummary = row.get(3);
			course.teacher = row.get(4);
			course.teacherid = row.get(5);
			course.startdate = row.get(6);
			course.enddate = row.get(7);
		}
		return course;
	}
}
