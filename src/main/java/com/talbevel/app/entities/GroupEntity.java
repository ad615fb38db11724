package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

// Course groups of the local database (course_group).
public class GroupEntity {

	/**
	 * One course group: its server id and name.
	 */
	public static class Group {
		public String id;
		public String name;
		public String courseId;
	}

	public Context context;

	public GroupEntity(Context context) {
		this.context = context;
	}

	/**
	 * The groups whose name contains the given text (all groups for null or empty text), by name.
	 */
	public ArrayList<Group> getGroupList(String groupName) {
		// Null becomes empty text, and empty text makes the pattern match every non-null
		// group_name. Trimming keeps stray spaces from narrowing the match.
		String text = groupName == null ? "" : groupName.trim();
		// Distinct folds repeated rows of one group into one. SQLite's like ignores case for ASCII
		// letters.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select distinct group_server_id, group_name, course_server_id from course_group"
						+ " where group_name like '%' || ? || '%' order by group_name", text);
		ArrayList<Group> groups = new ArrayList<Group>();
		for (ArrayList<String> row : rows) {
			Group group = new Group();
			group.id = row.get(0);
			group.name = row.get(1);
			group.courseId = row.get(2);
			groups.add(group);
		}
		return groups;
	}
}
