package app.model;

// One topic: as the topic list holds it (id, name, course) and with the user's progress (completion, read count, time spent, last use).
public class TopicCompletionItem {

    public String id;
    public String name;
    public String courseServerid;
    /**
     * The progress values are text, so parse them before any arithmetic.
     */
    public String topicCompletion;
    public String readCount;
    public String spentTimeTopicRead;
    public String preUseTime;
}
