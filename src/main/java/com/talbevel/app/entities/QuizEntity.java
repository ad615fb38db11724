/*
 * Reads and writes quiz data in the local database, each method getting the DBAdapter instance
 * from a Context and running one query or insert. getQuizListById and getAllAnswers return raw
 * string rows or choice objects for the screens, getQuizQuesttionList counts questions,
 * getTopicQuizImagePath lists image files, and saveAttemptAnswer records attempt answers for a
 * later upload.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import edu.mobile.app.model.QuestionChoice;

import java.util.ArrayList;

// Quizzes of the local database (quiz, quiz_user, question, answer, my_answer) for the quiz start and review screens.
public class QuizEntity {

	/**
	 * Read by getQuizListById, getQuizQuesttionList and getAllAnswers, which take no Context of
	 * their own; the no-argument constructor leaves it null.
	 */
	public Context context;

	public QuizEntity() {
	}

	public QuizEntity(Context context) {
		this.context = context;
	}

	/**
	 * One quiz by its server id, one row: 0 name, 1 available from, 2 available till, 3 cmid,
	 * 4 type, 5 url, 6 description, 7 attempts allowed, 8 the user's attempts, 9 duration,
	 * 10 quiz server id, 11 display feedback, 12 topic name, 13 course id, 14 lock module name,
	 * 15 lock access, 16 lock message, 17 the user's role in the course, 18 its first image
	 * (null when none), 19 the user's marks, 20 topic id.
	 */
	public ArrayList<ArrayList<String>> getQuizListById(String quizId) {
		// The user id is bound twice, once for the quiz_user join and once for the course_user
		// join, and each join also accepts rows whose user_id is null. With no quiz_user row the
		// attempt column reads '0', and limit 1 makes the result empty or a single row. A null
		// quizId is bound as the text "null" by String.valueOf.
		String userId = String.valueOf(ApplicationUtil.userId);
		return DBAdapter.getInstance2(context).selectRows(
				"select q.name, q.available_from, q.available_till, q.cmid, q.type, q.mod_url, q.description,"
						+ " q.total_attempt, ifnull(qu.my_attempt, '0'), q.duration, q.quiz_server_id, q.display_feedback,"
						+ " q.topic_name, q.course_id, loc.module_name, loc.is_access, loc.lock_message, cu.user_role,"
						+ " (select si.local_url from sync_image si where si.quiz_serverid=q.quiz_server_id and si.image_type='quiz' limit 1),"
						+ " am.user_marks, q.topic_id"
						+ " from quiz q left join quiz_user qu on qu.quiz_server_id=q.quiz_server_id and (qu.user_id=? or qu.user_id is null)"
						+ " left join lock_module loc on loc.lock_server_id=q.quiz_server_id and loc.module_name='quiz'"
						+ " left join course_user cu on cu.course_server_id=q.course_id and (cu.user_id=? or cu.user_id is null)"
						+ " left join assignment_marks am on am.activity_server_id=q.quiz_server_id and am.type='quiz'"
						+ " where q.quiz_server_id=? limit 1",
				userId, userId, String.valueOf(quizId));
	}

	/**
	 * The local paths of the images of a quiz and its questions (sync_image rows whose
	 * quiz_serverid is the quiz, or "quiz,question" for a question's image).
	 */
	public ArrayList<String> getTopicQuizImagePath(String quizId, Context context) {
		// The like pattern needs the comma: for quiz 12 it is "12,%", which matches "12,34" but
		// not "123,4". The context parameter, not the field, reaches DBAdapter here.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select local_url from sync_image where (quiz_serverid=? or quiz_serverid like ?) and local_url is not null",
				String.valueOf(quizId), quizId + ",%");
		ArrayList<String> paths = new ArrayList<String>();
		for (ArrayList<String> row : rows) {
			paths.add(row.get(0));
		}
		return paths;
	}

	/**
	 * How many questions of the quiz are stored.
	 */
	public int getQuizQuesttionList(String quizId, String courseId) {
		String count = DBAdapter.getInstance2(context).selectString(
				"select count(*) from question where quiz_id=?", String.valueOf(quizId));
		// count(*) always yields one row; the null check covers selectString giving no value,
		// which then counts as 0.
		return count == null ? 0 : Integer.parseInt(count);
	}

	/**
	 * Stores an answer of an attempt in the answer table (my_answer) with the current time, not
	 * uploaded yet. Called with no question and no answer when an attempt starts: that first row
	 * marks the attempt's start time, and the upload skips it.
	 */
	public long saveAttemptAnswer(String tableName, String questionId, String quizId, String answer, String attempt,
			Context context) throws Exception {
		ContentValues values = new ContentValues();
		values.put("q_server_id", questionId);
		values.put("answer", answer);
		values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
		values.put("my_attempt", attempt);
		values.put("quiz_id", quizId);
		values.put("user_id", ApplicationUtil.userId);
		values.put("is_upload", 0);
		// Returns whatever insertRow returns for the new row; the caller chooses the table, and
		// the user and time come from ApplicationUtil at the moment of the call.
		return DBAdapter.getInstance2(context).insertRow(tableName, null, values);
	}

	/**
	 * The stored choices of a question (answer rows), in stored order; none for a null id.
	 */
	public ArrayList<QuestionChoice> getAllAnswers(String questionId) {
		ArrayList<QuestionChoice> choices = new ArrayList<QuestionChoice>();
		if (questionId == null) {
			return choices;
		}
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select id, ans_server_id, choiceanswer, is_correct, choice_answer_feedback, choicequestion, choice_group"
						+ " from answer where q_server_id=? order by id", String.valueOf(questionId));
		for (ArrayList<String> row : rows) {
			QuestionChoice choice = new QuestionChoice();
			// The server id is preferred; a choice with no ans_server_id falls back to its local
			// id, so a row with id 7 and no server id gives choiceId "7".
			choice.choiceId = row.get(1) != null ? row.get(1) : row.get(0);
			choice.answer = row.get(2);
			choice.correctAnswer = row.get(3);
			choice.feedback = row.get(4);
			choice.choiceQuestion = row.get(5);
			// Only an optionally signed digit string is parsed: "3" gives 3 and "-1" gives -1,
			// while null, "" or "a" leave dragGroup at its default. A digit string past int range
			// still throws NumberFormatException.
			if (row.get(6) != null && row.get(6).matches("-?\\d+")) {
				choice.dragGroup = Integer.parseInt(row.get(6));
			}
			choices.add(choice);
		}
		return choices;
	}
}
