package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Forum discussions and posts of the local database (forum_discusstion, forum_post): offline discussions and post lookups.
public class ForumEntity {

	public Context context;
	public String courseId;
	public String forumId;

	public ForumEntity(Context context) {
		this.context = context;
	}

	public ForumEntity(String courseId, String forumId, Context context) {
		this.courseId = courseId;
		this.forumId = forumId;
		this.context = context;
	}

	/**
	 * The server id a discussion added on the device got once it was uploaded, looked up by its
	 * local row id; null while it is not uploaded (or the id is unknown).
	 */
	public String getForumDiscussionID(String localDiscussionId) {
		// The not-null condition makes a discussion that is stored but not yet uploaded return
		// null.
		return DBAdapter.getInstance2(context).selectString(
				"select server_discussion_id from forum_discusstion where id=? and server_discussion_id is not null",
				String.valueOf(localDiscussionId));
	}

	/**
	 * Stores a new discussion of this course's forum with no server id, so SyncUploader sends it
	 * (AddDiscussionTask) on the next upload. Returns the local row id, -1 when the insert failed.
	 * The caller (AddDiscussionActivity) passes the text of its message field first, then the name.
	 */
	public long addForumDiscussion(String message, String name, String forumId) throws Exception {
		// The forum comes from the argument, but the course comes from the field, which is null
		// when built with the context-only constructor.
		ContentValues values = new ContentValues();
		values.put("course", courseId);
		values.put("forum", forumId);
		values.put("name", name);
		values.put("userid", ApplicationUtil.userId);
		// First and last name joined by one space.
		values.put("user_name", ApplicationUtil.fname + " " + ApplicationUtil.lname);
		values.put("message", message);
		values.put("modified_time", ApplicationUtil.getCurrentUnixTime());
		// Exceptions from the insert are not caught. They reach the caller through throws
		// Exception.
		return DBAdapter.getInstance2(context).insertRow("forum_discusstion", null, values);
	}

	/**
	 * The discussion of a notification's activity id, which is a discussion's or a post's server
	 * id: one row of discussion server id, discussion name, forum id (none when not stored).
	 */
	public ArrayList<ArrayList<String>> getDiscussionPostDetail(String activityId) {
		// The same id is bound twice. It matches a discussion's server id directly, or else a
		// post's server id whose discussion is looked up.
		return DBAdapter.getInstance2(context).selectRows(
				"select server_discussion_id, name, forum from forum_discusstion where server_discussion_id=?"
						+ " or server_discussion_id=(select discussion from forum_post where server_post_id=?) limit 1",
				String.valueOf(activityId), String.valueOf(activityId));
	}

	/**
	 * The name of the file uploaded with a forum post (forum_post.uploaded_file_name, "temp" or
	 * empty meaning none), the post looked up by its local id; null when there is none.
	 */
	public String getForumPostImageName(String postId) {
		String name = DBAdapter.getInstance2(context).selectString(
				"select uploaded_file_name from forum_post where id=?", String.valueOf(postId));
		// Null, blank or "temp" all mean that no file was uploaded.
		if (name == null || name.equals("temp") || name.trim().isEmpty()) {
			return null;
		}
		return name;
	}
}
