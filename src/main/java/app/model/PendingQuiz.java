/*
 * Holds a quiz's values as public string fields; each use named in the class comment fills only
 * its own fields, so the rest stay null. The getters and the two setters only read or write a
 * field, with no checks or conversion. Numbers and times such as duration, totalAttempt,
 * availableFrom and timestamp stay strings as given, and nothing here parses them. quizId and
 * quizServerId are separate fields, as are name and quizName, so setting one leaves the other
 * unchanged.
 */
package app.model;

// A quiz as the quiz detail service gives it (getters), a quiz attempt to upload (quizId, attempt), or a pending/submitted quiz for a notification (quizId, quizName, topicName, courseId, timestamp).
public class PendingQuiz {

    public String quizId;
    public String quizServerId;
    public String quizName;
    public String name;
    public String cmid;
    public String modUrl;
    public String type;
    public String description;
    public String duration;
    public String totalAttempt;
    public String availableFrom;
    public String availableTill;
    public String displayFeedback;
    public String searchIndex;
    public String firstImage;
    public String firstImageSize;
    public String courseId;
    public String topicName;
    public String timestamp;
    public String attempt;
    public String serverId;
    public String sectionName;
    public String modifiedTime;
    public String status;
    public String checksum;
    public String serverChecksum;

    public String getName() {
        return name;
    }

    public String getCmid() {
        return cmid;
    }

    public String getModUrl() {
        return modUrl;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getTotalAttempt() {
        return totalAttempt;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getAvailableTill() {
        return availableTill;
    }

    public String getDisplayFeedback() {
        return displayFeedback;
    }

    public String getSearchIndex() {
        return searchIndex;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getFirstImageSize() {
        return firstImageSize;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Among the notification fields only topicName has a setter; quizId, quizName and courseId are
     * written through the public fields.
     */
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getQuizServerId() {
        return quizServerId;
    }

    /**
     * Stores into the lowercase field timestamp, which is also what code reading that field
     * directly sees.
     */
    public void setTimeStamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
