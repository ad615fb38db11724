package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

// Message counts of the user's inboxes (message_inbox, admin_message_inbox): a message is unread while read_timestamp is 0.
public class MessageEntity {

	public Context context;

	public MessageEntity(Context context) {
		this.context = context;
	}

	/**
	 * The number of messages to the user in the admin inbox; status "unread" counts only unread
	 * ones, anything else all not deleted ones.
	 */
	public int getAdminUnreadMessageCount(String status) throws Exception {
		return count("admin_message_inbox", status);
	}

	/**
	 * The number of messages to the user in the inbox; status "unread" counts only unread ones,
	 * anything else all not deleted ones.
	 */
	public int getUnreadMessageCount(String status) throws Exception {
		return count("message_inbox", status);
	}

	private int count(String table, String status) {
		// The table name is concatenated, so only the two fixed names above may reach it. A null
		// is_deleted counts as not deleted; only 'Y' hides a message.
		String sql = "select count(*) from " + table + " where useridto=? and ifnull(is_deleted, 'N')!='Y'";
		if ("unread".equalsIgnoreCase(status)) {
			// A null read_timestamp counts as 0, that is, unread.
			sql += " and ifnull(read_timestamp, 0)=0";
		}
		String count = DBAdapter.getInstance2(context).selectString(sql, String.valueOf(ApplicationUtil.userId));
		// count(*) gives one row; a null result is taken as 0.
		return count == null ? 0 : Integer.parseInt(count);
	}
}
