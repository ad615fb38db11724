package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Assignments of the local database (activities with their users, config, submission and lock rows) for the assignment screens.
public class AssignmentEntity {

	public Context context;
	public String mTopicId;
	public String mServerId;

	public AssignmentEntity() {
	}

	public AssignmentEntity(String topicId) {
		mTopicId = topicId;
	}

	public AssignmentEntity(Context context) {
		this.context = context;
	}

	public AssignmentEntity(String topicId, String serverId, Context context) {
		mTopicId = topicId;
		mServerId = serverId;
		this.context = context;
	}

	/**
	 * An assignment by its server id: topic server id, name, mod name, course.
	 */
	public ArrayList<ArrayList<String>> getAssignmentListById(String serverId) {
		// A null id is bound as the text "null".
		return DBAdapter.getInstance2(context).selectRows(
				"select topic_server_id, name, mod_name, course from activities where server_id=? limit 1",
				String.valueOf(serverId));
	}

	/**
	 * The user's role (course_user.user_role) in the course of this entity's topic.
	 */
	public ArrayList<ArrayList<String>> getAssignmentStudentView() {
		// A course_user row with a null user_id also matches. With no order, limit 1 may pick that
		// row rather than the user's own.
		return DBAdapter.getInstance2(context).selectRows(
				"select cu.user_role from course_user cu join topic t on t.course_server_id=cu.course_server_id"
						+ " where t.topic_server_id=? and (cu.user_id=? or cu.user_id is null) limit 1",
				String.valueOf(mTopicId), String.valueOf(ApplicationUtil.userId));
	}

	/**
	 * One assignment of a module type (mod_name), one row, in the columns TalbevelAssignmentDetailGradeList
	 * reads: 0 description, 1 topic name, 2 name, 3 mod name, 4 type, 5 available from, 6 available till,
	 * 7 topic server id, 8 cmid, 9 resubmit flag, 10 submitted, 11 submit status, 12 server id, 13 mod name,
	 * 14 lock access, 15 online text allowed, 16 word limit, 17 max files, 18 max file size, 19 submitted text,
	 * 20 submitted file names, 21 display description, 22 lock message, 23 attached file url, 24 attached
	 * file name, 25 attached file local path, 26 attached file id, 27 attached file download status.
	 */
	public ArrayList<ArrayList<String>> getAssignmentDetail(String serverId, String moduleType) {
		// Without a module type, the mod_name stored for this server id is used. The same server
		// id can appear under several mod names, which is why every join keys on both.
		if (moduleType == null) {
			moduleType = DBAdapter.getInstance2(context).selectString(
					"select mod_name from activities where server_id=? limit 1", String.valueOf(serverId));
		}
		// a.mod_name is selected twice, at columns 3 and 13. Both stay so that every later column
		// keeps the position the detail screen reads.
		return DBAdapter.getInstance2(context).selectRows(
				"select a.description, a.topic_name, a.name, a.mod_name, a.type, a.available_from, a.available_till,"
						+ " a.topic_server_id, a.cmid, a.resubmitflag, au.is_submit, au.submitstatus, a.server_id, a.mod_name,"
						+ " loc.is_access, ac.is_online_type, ac.word_limit, ac.max_file_submissions,"
						+ " ac.max_submission_size_bytes, sub.text, sub.file_name, a.display_description, loc.lock_message,"
						+ " a.fileurl, a.filename, a.file_local_path, a.file_id, a.status"
						+ " from activities a"
						+ " left join activities_users au on au.server_id=a.server_id and au.mod_name=a.mod_name"
						+ " left join activities_config ac on ac.assignment_server_id=a.server_id and ac.mod_name=a.mod_name"
						+ " left join assignment_submit sub on sub.server_id=a.server_id and sub.mod_name=a.mod_name"
						+ " left join lock_module loc on loc.lock_server_id=a.server_id and loc.module_name=a.mod_name"
						+ " where a.server_id=? and a.mod_name=? limit 1",
				String.valueOf(serverId), String.valueOf(moduleType));
	}

	/**
	 * The local paths of the assignment images of a topic (sync_image rows of type "assign").
	 */
	public ArrayList<String> getTopicAssignmentImagePath(String topicId, Context context) {
		// Rows without a local_url are left out, so the list holds only real paths. Order is
		// whatever the database returns.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select local_url from sync_image where image_type='assign' and topic_id=? and local_url is not null",
				String.valueOf(topicId));
		ArrayList<String> paths = new ArrayList<String>();
		for (ArrayList<String> row : rows) {
			paths.add(row.get(0));
		}
		return paths;
	}

	/**
	 * The lock of a topic: module name, access, message (no row when the topic has no lock).
	 */
	public ArrayList<ArrayList<String>> getTopicLockDetail(String topicId) {
		return DBAdapter.getInstance2(context).selectRows(
				"select module_name, is_access, lock_message from lock_module where lock_server_id=? and module_name='topic'",
				String.valueOf(topicId));
	}
}
