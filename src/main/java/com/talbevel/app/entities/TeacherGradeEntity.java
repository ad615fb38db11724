package com.talbevel.app.entities;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

// The quiz or assignment a calendar entry opens (quiz, activities and their rows), for Home's FROM_CALENDAR launch.
public class TeacherGradeEntity {

	public Context context;

	/**
	 * The no-argument form leaves context null, so set context before calling either query.
	 */
	public TeacherGradeEntity() {
	}

	public TeacherGradeEntity(Context context) {
		this.context = context;
	}

	/**
	 * The start-screen arguments of a quiz (the keys TalbevelQuizStartActivity reads); only the
	 * ids are set when the quiz is not stored.
	 */
	public Bundle getSingleQuizAssignmentDetail(String courseId, String topicId, String quizId, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("quizid", quizId);
		bundle.putString("courseId", courseId);
		bundle.putString("topicId", topicId);
		bundle.putString("activityType", type);
		// Only the first matching row is read. Columns 5 and 10 are not passed on.
		ArrayList<ArrayList<String>> rows = new QuizEntity(context).getQuizListById(quizId);
		// With no stored quiz the bundle holds just the three ids and the type.
		if (!rows.isEmpty()) {
			ArrayList<String> row = rows.get(0);
			bundle.putString("quizname", row.get(0));
			// Start and end times go in twice, under both the *timestring and the quiz*time keys.
			bundle.putString("starttimestring", row.get(1));
			bundle.putString("endtimestring", row.get(2));
			bundle.putString("quizstarttime", row.get(1));
			bundle.putString("quizendtime", row.get(2));
			bundle.putString("quizcmid", row.get(3));
			bundle.putString("quizpracticetype", row.get(4));
			bundle.putString("quizdesc", row.get(6));
			bundle.putString("quizattemptallowed", row.get(7));
			bundle.putString("quizmyattempt", row.get(8));
			bundle.putString("quizduration", row.get(9));
			bundle.putString("displayfeedback", row.get(11));
			bundle.putString("quiztopicname", row.get(12));
		}
		return bundle;
	}

	/**
	 * One assignment by server id (type is the calendar entry's type), one row: 0 local id,
	 * then 1 name, 2 available from, 3 available till, 4 topic name, 5 description, 6 server id,
	 * 7 topic server id, 8 mod name, 9 type, 10 resubmit flag, 11 submitted (0 when not),
	 * 12 submit status, 13 lock module name, 14 lock access, 15 lock message, 16 course server id,
	 * 17 grade, 18 graded on, 19 feedback comment, 20 grading status, 21 course name, 22 online
	 * text allowed, 23 files allowed, 24 user marks, 25 highest marks, 26 average marks,
	 * 27 graded by, 28 submit id, 29 submission status, 30 submission mod name.
	 */
	public ArrayList<ArrayList<String>> getSingleAssignmentDetail(String courseId, String serverId, String type) {
		// The left joins keep the assignment row when a related row is missing, with those columns
		// null. The submitted flag is the exception: ifnull turns it into '0'. Most joins match on
		// mod_name as well as the server id, but marks match on type, and topic and course match
		// through the topic. The list is empty when no activity has that server id.
		return DBAdapter.getInstance2(context).selectRows(
				"select a.id, a.name, a.available_from, a.available_till, t.topic_name, a.description, a.server_id,"
						+ " a.topic_server_id, a.mod_name, a.type, a.resubmitflag, ifnull(au.is_submit, '0'), au.submitstatus,"
						+ " loc.module_name, loc.is_access, loc.lock_message, c.course_server_id, grade.grade, grade.gradedon,"
						+ " grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type, ac.is_file_type,"
						+ " am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby, sub.submit_id, sub.status, sub.mod_name"
						+ " from activities a"
						+ " left join activities_users au on au.server_id=a.server_id and au.mod_name=a.mod_name"
						+ " left join activities_config ac on ac.assignment_server_id=a.server_id and ac.mod_name=a.mod_name"
						+ " left join assignment_grade_detail grade on grade.assignment_server_id=a.server_id and grade.mod_name=a.mod_name"
						+ " left join assignment_marks am on am.activity_server_id=a.server_id and am.type=a.mod_name"
						+ " left join assignment_submit sub on sub.server_id=a.server_id and sub.mod_name=a.mod_name"
						+ " left join lock_module loc on loc.lock_server_id=a.server_id and loc.module_name=a.mod_name"
						+ " left join topic t on t.topic_server_id=a.topic_server_id"
						+ " left join course c on c.course_server_id=t.course_server_id"
						+ " where a.server_id=? limit 1", String.valueOf(serverId));
	}
}
