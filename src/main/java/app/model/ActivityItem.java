/*
 * Plain holder with public fields and no logic: the eleven-argument constructor copies the wall
 * fields in parameter order, while the homework fields are set directly by callers.
 */
package app.model;

// One row of the activity wall (entity, who did it, the wall texts) or of a parent's homework list.
public class ActivityItem {

    public String id;
    public String name;
    public String module;
    public String text;
    public String userId;
    public String path;
    public String isHidden;
    public String topMessage;
    public String symbol;
    public String entityClass;
    public String bottomMessage;

    /**
     * Homework list fields; neither constructor sets them, so they stay null unless assigned after
     * construction.
     */
    public String homework;
    public String topicName;
    public String teacherName;
    public String dueDate;
    public String completionDate;

    /**
     * Empty constructor for callers that fill the fields one by one.
     */
    public ActivityItem() {
    }

    public ActivityItem(String id, String name, String module, String text, String userId, String path,
                        String isHidden, String topMessage, String symbol, String entityClass, String bottomMessage) {
        this.id = id;
        this.name = name;
        this.module = module;
        this.text = text;
        this.userId = userId;
        this.path = path;
        this.isHidden = isHidden;
        this.topMessage = topMessage;
        this.symbol = symbol;
        this.entityClass = entityClass;
        this.bottomMessage = bottomMessage;
    }
}
