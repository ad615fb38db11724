package app.model;

import java.io.File;

/**
 * One entity of a checksum/id list the server sends (course, topic, forum, quiz, page, resource ...)
 * with the flag the sync service sets once it has handled the entity; also carries the values of a
 * few small requests (password change, log file upload).
 */
public class CentralEntityDTO {

	public String entityId;
	public String entityType;
	public String entityName;
	public String courseId;
	public String topicId;
	public String topicName;
	public String name;
	public String description;
	public String summary;
	public String sequence;
	public String visible;
	public String timeStamp;
	public String serverModified;
	public String lastDeletedTimeStamp;
	public String checksum;
	public String customShortString;
	public String status;

	/** "true" once the sync service has handled this entity (each service uses its own flag). */
	public String syncStatus;
	/**
	 * These flags are strings, so set and compare "true" as text.
	 */
	public String isSynced;
	public String checked;
	public String handled;
	public String isQuizSucceed;

	// password change request
	public String oldPassword;
	/**
	 * oldPassword and currentPassword are separate fields, so fill the one the request reads.
	 */
	public String currentPassword;
	public String newPassword;

	// log file upload
	public File file;

	public CentralEntityDTO() {
	}
}
