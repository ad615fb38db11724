/*
 * Runs the global search over the local database. The constructor fixes the search text and which
 * kinds to search; getSearchList then runs one LIKE query per chosen kind (three for forums), maps
 * each row's columns by index onto a SearchResult and appends them kind after kind. Results are
 * therefore grouped by kind and ordered within each by name, except messages, which come newest
 * first. The private helpers bind the text as query arguments, build the shared result fields and
 * compose names.
 */
package com.talbevel.app.entities;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.shared.core.model.LiveClassViewHolder;
import app.shared.core.model.SearchResult;

import java.util.ArrayList;

// The global search: the stored topics, assignments, quizzes, surveys, forums, courses, messages and participants whose name contains the entered text.
public class SearchEntity {

	public String text;
	public boolean topic, assignment, quiz, survey, forum, course, message, adminMessage, participant, adminParticipant;

	public SearchEntity(String text, Boolean topic, Boolean assignment, Boolean quiz, Boolean survey, Boolean forum,
			Boolean course, Boolean message, Boolean adminMessage, Boolean participant, Boolean adminParticipant) {
		// Null becomes empty text, which turns each pattern into '%%' and so matches every
		// non-null name; % or _ typed by the user still act as wildcards.
		this.text = text == null ? "" : text.trim();
		// Boolean.TRUE.equals treats a null flag as false, so unset kinds are skipped.
		this.topic = Boolean.TRUE.equals(topic);
		this.assignment = Boolean.TRUE.equals(assignment);
		this.quiz = Boolean.TRUE.equals(quiz);
		this.survey = Boolean.TRUE.equals(survey);
		this.forum = Boolean.TRUE.equals(forum);
		this.course = Boolean.TRUE.equals(course);
		this.message = Boolean.TRUE.equals(message);
		this.adminMessage = Boolean.TRUE.equals(adminMessage);
		this.participant = Boolean.TRUE.equals(participant);
		this.adminParticipant = Boolean.TRUE.equals(adminParticipant);
	}

	/**
	 * Binds the search text once per placeholder; textArgs must equal the number of ? in sql,
	 * which is why the two-column matches pass 2.
	 */
	private ArrayList<ArrayList<String>> rows(String sql, int textArgs) {
		String[] args = new String[textArgs];
		for (int i = 0; i < textArgs; i++) {
			args[i] = text;
		}
		return DBAdapter.getInstance2(null).selectRows(sql, args);
	}

	/**
	 * The matches of the chosen kinds, in the order topic, assignment, quiz, survey, forum
	 * (forums, discussions, posts), course, message, admin message, participant, admin
	 * participant; SearchResult.type names the kind as the search screens expect it.
	 */
	public LiveClassViewHolder getSearchList() {
		ArrayList<SearchResult> results = new ArrayList<SearchResult>();
		// Each use of this fragment adds one placeholder.
		String like = " like '%' || ? || '%'";
		if (topic) {
			// Left joins keep topics with no stored course or lock row; their columns then come
			// back null, except the dates, which ifnull turns into '0'.
			for (ArrayList<String> r : rows("select t.topic_server_id, t.topic_name, t.course_server_id, c.full_name,"
					+ " ifnull(c.startdate,'0'), ifnull(c.enddate,'0'), loc.is_access, loc.module_name, loc.lock_message from topic t"
					+ " left join course c on c.course_server_id=t.course_server_id"
					+ " left join lock_module loc on loc.lock_server_id=t.topic_server_id and loc.module_name='topic'"
					+ " where t.topic_name" + like + " order by t.topic_name", 1)) {
				SearchResult s = result("Topic", r.get(1), r.get(2));
				s.topicId = r.get(0);
				s.topicName = r.get(1);
				s.topicCourseId = r.get(2);
				s.courseName = r.get(3);
				s.courseStartDate = r.get(4);
				s.courseEndDate = r.get(5);
				// Null access, module and message mean no lock_module row matched.
				lock(s, r.get(6), r.get(7), r.get(8));
				results.add(s);
			}
		}
		if (assignment) {
			// Both mod_name values count as assignments; the grade row must match on mod_name too,
			// and the course id comes through the topic, so it is null when the topic is not
			// stored.
			for (ArrayList<String> r : rows("select a.server_id, a.name, a.topic_server_id, a.mod_name, t.course_server_id,"
					+ " a.available_from, a.available_till, g.gradingstatus, c.full_name, t.topic_name from activities a"
					+ " left join topic t on t.topic_server_id=a.topic_server_id"
					+ " left join course c on c.course_server_id=t.course_server_id"
					+ " left join assignment_grade_detail g on g.assignment_server_id=a.server_id and g.mod_name=a.mod_name"
					+ " where a.mod_name in ('assignment','assign') and a.name" + like + " order by a.name", 1)) {
				SearchResult s = result("Assignment", r.get(1), r.get(4));
				s.assignmentId = r.get(0);
				s.assignmentTopicId = r.get(2);
				s.moduleType = r.get(3);
				s.startDate = r.get(5);
				s.endDate = r.get(6);
				// The grading status is null when no assignment_grade_detail row matched.
				s.assignmentGradeStatus = r.get(7);
				s.courseName = r.get(8);
				s.topicName = r.get(9);
				results.add(s);
			}
		}
		if (quiz) {
			for (ArrayList<String> r : rows("select q.quiz_server_id, q.name, q.course_id, q.topic_id, q.topic_name,"
					+ " q.available_from, q.available_till, q.type, q.description, q.total_attempt,"
					+ " ifnull(qu.my_attempt, '0'), q.duration, q.display_feedback, q.cmid, q.mod_url,"
					+ " loc.is_access, loc.module_name, loc.lock_message, c.full_name from quiz q"
					+ " left join course c on c.course_server_id=q.course_id"
					+ " left join quiz_user qu on qu.quiz_server_id=q.quiz_server_id"
					+ " left join lock_module loc on loc.lock_server_id=q.quiz_server_id and loc.module_name='quiz'"
					+ " where q.name" + like + " order by q.name", 1)) {
				SearchResult s = result("Quiz", r.get(1), r.get(2));
				s.quizId = r.get(0);
				s.topicId = r.get(3);
				s.topicName = r.get(4);
				s.quizStartTime = r.get(5);
				s.quizEndTime = r.get(6);
				s.quizPracticeType = r.get(7);
				s.quizDescription = r.get(8);
				s.quizAttemptsAllowed = r.get(9);
				// Defaults to '0' when no quiz_user row exists.
				s.quizMyAttempt = r.get(10);
				s.quizDuration = r.get(11);
				s.quizDisplayFeedback = r.get(12);
				s.quizCmId = r.get(13);
				s.quizUrl = r.get(14);
				lock(s, r.get(15), r.get(16), r.get(17));
				s.courseName = r.get(18);
				results.add(s);
			}
		}
		if (survey) {
			// Locks for surveys are looked up under the module name 'questionnaire'.
			for (ArrayList<String> r : rows("select s.questionnaire_survey_id, s.survey_name, s.course_server_id, c.full_name,"
					+ " s.start_time, s.closed_time, s.response_type, ifnull(su.my_attempt, '0'), s.course_module_id,"
					+ " loc.is_access, loc.module_name, loc.lock_message from survey s"
					+ " left join course c on c.course_server_id=s.course_server_id"
					+ " left join survey_user su on su.questionnaire_survey_id=s.questionnaire_survey_id"
					+ " left join lock_module loc on loc.lock_server_id=s.questionnaire_survey_id and loc.module_name='questionnaire'"
					+ " where s.survey_name" + like + " order by s.survey_name", 1)) {
				SearchResult s = result("Survey", r.get(1), r.get(2));
				s.surveyId = r.get(0);
				s.courseName = r.get(3);
				s.surveyStartTime = r.get(4);
				s.surveyEndTime = r.get(5);
				s.surveyAttemptsAllowed = r.get(6);
				s.surveyMyAttempt = r.get(7);
				s.surveyCmId = r.get(8);
				lock(s, r.get(9), r.get(10), r.get(11));
				results.add(s);
			}
		}
		if (forum) {
			// The forum kind adds three groups: forums, then discussions, then posts.
			for (ArrayList<String> r : rows("select f.server_forum_id, f.name, f.course, c.full_name,"
					+ " loc.is_access, loc.module_name, loc.lock_message from forum f"
					+ " left join course c on c.course_server_id=f.course"
					+ " left join lock_module loc on loc.lock_server_id=f.server_forum_id and loc.module_name='forum'"
					+ " where f.name" + like + " order by f.name", 1)) {
				SearchResult s = result("Forum", r.get(1), r.get(2));
				s.forumId = r.get(0);
				s.forumName = r.get(1);
				s.forumCourseId = r.get(2);
				s.forumCourseName = r.get(3);
				lock(s, r.get(4), r.get(5), r.get(6));
				results.add(s);
			}
			// Discussions added on the device and not yet uploaded have no server_discussion_id,
			// so their discussionId is null.
			for (ArrayList<String> r : rows("select d.server_discussion_id, d.name, d.forum, d.course, c.full_name, f.name"
					+ " from forum_discusstion d left join course c on c.course_server_id=d.course"
					+ " left join forum f on f.server_forum_id=d.forum"
					+ " where d.name" + like + " order by d.name", 1)) {
				SearchResult s = result("ForumDiscussion", r.get(1), r.get(3));
				s.discussionId = r.get(0);
				// discussionForumName holds the discussion's own name.
				s.discussionForumName = r.get(1);
				s.forumId = r.get(2);
				s.forumCourseId = r.get(3);
				s.forumCourseName = r.get(4);
				s.forumName = r.get(5);
				results.add(s);
			}
			// Subject or message may match, hence two text arguments; the inner join leaves out
			// posts whose discussion is not stored.
			for (ArrayList<String> r : rows("select p.server_post_id, p.subject, p.message, d.server_discussion_id, d.name,"
					+ " d.forum, d.course, c.full_name from forum_post p"
					+ " join forum_discusstion d on d.server_discussion_id=p.discussion"
					+ " left join course c on c.course_server_id=d.course"
					+ " where p.subject" + like + " or p.message" + like + " order by p.subject", 2)) {
				SearchResult s = result("ForumPost", r.get(1), r.get(6));
				s.postName = r.get(1);
				s.postDiscussionName = r.get(4);
				s.discussionId = r.get(3);
				// As with discussions, the discussion's name fills both name fields.
				s.discussionForumName = r.get(4);
				s.forumId = r.get(5);
				s.forumCourseId = r.get(6);
				s.forumCourseName = r.get(7);
				results.add(s);
			}
		}
		if (course) {
			// Full or short name may match; the course id of the result is the course's own server
			// id.
			for (ArrayList<String> r : rows("select course_server_id, full_name, ifnull(startdate,'0'), ifnull(enddate,'0') from course"
					+ " where full_name" + like + " or short_name" + like + " order by full_name", 2)) {
				SearchResult s = result("Course", r.get(1), r.get(0));
				s.courseName = r.get(1);
				s.startDate = r.get(2);
				s.endDate = r.get(3);
				results.add(s);
			}
		}
		if (message) {
			messages(results, "message_inbox", "Message");
		}
		if (adminMessage) {
			messages(results, "admin_message_inbox", "Admin Message");
		}
		if (participant) {
			// The full name is matched as first, space, last, with a missing last name taken as
			// empty; grouping keeps one row per participant even when enrolled in several courses,
			// so course id and role come from one of those rows.
			for (ArrayList<String> r : rows("select participant_server_id, first_name, last_name, course_server_id, role"
					+ " from participant where (first_name || ' ' || ifnull(last_name, ''))" + like
					+ " group by participant_server_id order by first_name", 1)) {
				SearchResult s = result("Participant Name", name(r.get(1), r.get(2)), r.get(3));
				s.participantId = r.get(0);
				s.userRole = r.get(4);
				results.add(s);
			}
		}
		if (adminParticipant) {
			for (ArrayList<String> r : rows("select participant_server_id, first_name, last_name, role"
					+ " from participant_admin where (first_name || ' ' || ifnull(last_name, ''))" + like
					+ " order by first_name", 1)) {
				// Admin participants are not grouped and carry no course id.
				SearchResult s = result("Admin Participant Name", name(r.get(1), r.get(2)), null);
				s.participantId = r.get(0);
				// adminParticipantName repeats the composed name.
				s.adminParticipantName = s.name;
				s.userRole = r.get(3);
				results.add(s);
			}
		}
		// The results travel to the caller in the holder's searchResults list.
		LiveClassViewHolder holder = new LiveClassViewHolder();
		holder.searchResults = results;
		return holder;
	}

	/**
	 * Matches messages the user sent or received, not deleted, by subject or body, newest first;
	 * it needs four arguments, so it uses the overload taking an explicit array.
	 */
	private void messages(ArrayList<SearchResult> results, String table, String type) {
		for (ArrayList<String> r : rows("select server_id, subject, fullmessage, sendername, useridfrom, useridto from " + table
				+ " where (useridto=? or useridfrom=?) and ifnull(is_deleted, 'N')!='Y'"
				+ " and (subject like '%' || ? || '%' or fullmessage like '%' || ? || '%') order by timecreated desc",
				new String[]{String.valueOf(ApplicationUtil.userId), String.valueOf(ApplicationUtil.userId), text, text})) {
			// The body stands in as the name when the subject is null or empty.
			SearchResult s = result(type, r.get(1) != null && !r.get(1).isEmpty() ? r.get(1) : r.get(2), null);
			s.senderName = r.get(3);
			s.userIdFrom = r.get(4);
			s.userIdTo = r.get(5);
			results.add(s);
		}
	}

	/**
	 * Passes the caller's arguments unchanged, for queries whose placeholders are not all the
	 * search text.
	 */
	private ArrayList<ArrayList<String>> rows(String sql, String[] args) {
		return DBAdapter.getInstance2(null).selectRows(sql, args);
	}

	/**
	 * Sets the fields every kind shares: type, display name and course id, which may be null.
	 */
	private static SearchResult result(String type, String name, String courseId) {
		SearchResult s = new SearchResult();
		s.type = type;
		s.name = name;
		s.courseId = courseId;
		return s;
	}

	/**
	 * Copies the three lock_module columns onto the result.
	 */
	private static void lock(SearchResult s, String access, String module, String message) {
		s.available = access;
		s.lockModuleType = module;
		s.lockMessage = message;
	}

	/**
	 * Missing parts become empty and trim drops the leftover space: a first name with a null last
	 * name gives just the first name.
	 */
	private static String name(String first, String last) {
		return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
	}
}
