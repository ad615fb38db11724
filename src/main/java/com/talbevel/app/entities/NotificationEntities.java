/*
 * Holds one activity-wall entry as plain public fields with matching getters and setters,
 * serializable so a list of them can be cached. compareTo gives newest-first order by
 * modifiedTime, read as unix seconds; a time that does not parse counts as 0.
 */
package com.talbevel.app.entities;

import java.io.Serializable;

// One activity-wall entry as SyncNotifier keeps it in its serialized notification list (the columns of activity_wall).
public class NotificationEntities implements Serializable, Comparable<NotificationEntities> {

	/**
	 * Fixed so a cached list stays readable by this class while its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String entityId;
	public String activityType;
	public String activityValue;
	public String userId;
	public String modifiedTime;
	public String hideActivity;
	public String activityClassName;
	public long syncId;
	public int showAsNotification;
	public String eventName;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityValue() {
		return activityValue;
	}

	public void setActivityValue(String activityValue) {
		this.activityValue = activityValue;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getHideActivity() {
		return hideActivity;
	}

	public void setHideActivity(String hideActivity) {
		this.hideActivity = hideActivity;
	}

	public String getActivityClassName() {
		return activityClassName;
	}

	public void setActivityClassName(String activityClassName) {
		this.activityClassName = activityClassName;
	}

	public long getSyncId() {
		return syncId;
	}

	public void setSyncId(long syncId) {
		this.syncId = syncId;
	}

	public int getShowAsNotification() {
		return showAsNotification;
	}

	public void setShowAsNotification(int showAsNotification) {
		this.showAsNotification = showAsNotification;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	// Home sorts the cached list before showing it: newest first by modifiedTime (unix seconds).
	@Override
	public int compareTo(NotificationEntities other) {
		// The arguments are swapped to sort descending: this at 200 and other at 100 gives
		// compare(100, 200) = -1, so this comes first.
		return Long.compare(time(other.modifiedTime), time(modifiedTime));
	}

	/**
	 * Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
	 * both become 0 and such entries sort after every entry with a positive time.
	 */
	private static long time(String unixSeconds) {
		try {
			return Long.parseLong(unixSeconds);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
