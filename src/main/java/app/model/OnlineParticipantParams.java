package app.model;

/**
 * Request values of the participant, forum, assignment and resource detail calls.
 */
public class OnlineParticipantParams {

	public String courseId;
	/** Comma separated course ids of a participant list request, "-1" for none. */
	public String courseIds;
	/**
	 * These flags default to false, so a new instance asks for no merge and no forced refresh
	 * unless they are set.
	 */
	public boolean noCourses;
	public boolean mergeCourses;
	public boolean forceRefresh;
	public String chatId;
	public String topicId;
	public String instanceId;
	public String moduleType;
	public String modName;
	public String name;
	public String type;
	public String entityName;
	public String entityType;
	public String description;

	public OnlineParticipantParams() {
	}
}
