package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Push notifications kept in notification_message: pending ones (is_synced 0) are handled after login, unread ones (read_status 0) give the menu badges.
public class NotificationEntity {

	public Context context;

	public NotificationEntity(Context context) {
		this.context = context;
	}

	/**
	 * Stores a received notification: its JSON payload, its activity type and whether it was
	 * handled at once (confirmation 1) or must be handled after the next login (0).
	 */
	public long addNotification(String message, int confirmation, SNSDataDTO data) throws Exception {
		ContentValues values = new ContentValues();
		values.put("message", message);
		// Unix seconds, stored as text.
		values.put("modified_time", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
		// The confirmation is stored as is_synced. Rows with 0 are the ones getPendingNotification
		// returns until updateNotfication sets 1.
		values.put("is_synced", confirmation);
		// Every new notification starts unread. getNewNotificationUnread compares read_status with
		// the text '0'.
		values.put("read_status", "0");
		// The column really is spelled actvity_type. Null data leaves it null, and such rows are
		// left out of the per-type counts.
		values.put("actvity_type", data != null ? data.activityType : null);
		return DBAdapter.getInstance2(context).insertRow("notification_message", null, values);
	}

	/**
	 * The notifications not handled yet, oldest first: row id, JSON payload. The id goes back to
	 * updateNotfication once the notification is handled.
	 */
	public ArrayList<ArrayList<String>> getPendingNotification(Context context) {
		return DBAdapter.getInstance2(context).selectRows(
				"select id, message from notification_message where is_synced=0 order by id");
	}

	/**
	 * Marks the notification with this row id (see getPendingNotification) handled.
	 */
	public int updateNotfication(String notificationId) {
		ContentValues values = new ContentValues();
		values.put("is_synced", 1);
		return DBAdapter.getInstance2(context).updateRows("notification_message", values, "id=?",
				new String[]{String.valueOf(notificationId)});
	}

	/**
	 * The unread notifications counted per activity type: type, count.
	 */
	public ArrayList<ArrayList<String>> getNewNotificationUnread(Context context) {
		return DBAdapter.getInstance2(context).selectRows(
				"select actvity_type, count(*) from notification_message where read_status='0'"
						+ " and actvity_type is not null group by actvity_type");
	}
}
