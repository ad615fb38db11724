/*
 * Plain holder for one global search hit, filled field by field and read back through getters.
 * Every value is a String, including the ids, counts, times and flags, so a caller that compares,
 * counts or orders them must parse them itself and allow for null. Fields are public, so writing a
 * field directly and then calling its getter gives the same value, with no conversion or default
 * between them. Which of the groups below holds data depends on the hit's kind; the fields of the
 * other groups stay null.
 */
package app.shared.core.model;

// One hit of the global search: its type ("Course", "Topic", "Quiz", ...), name, course, lock state and the ids each type needs to open it.
public class SearchResult {

    /**
     * moduleType and type are separate fields with separate getters; code that switches on a hit's
     * kind must read the same one that was set.
     */
    public String moduleType;
    public String assignmentGradeStatus;
    /**
     * Assignment hits carry both their own id and the id of the topic they sit in.
     */
    public String assignmentId;
    public String assignmentTopicId;
    /**
     * Course dates are held apart from the generic startDate and endDate below; nothing here
     * derives one pair from the other.
     */
    public String courseEndDate;
    public String courseStartDate;
    public String courseId;
    public String courseName;
    public String endDate;
    public String startDate;
    /**
     * Forum and discussion values carry their own course id and name, apart from courseId and
     * courseName.
     */
    public String forumCourseId;
    public String forumCourseName;
    public String discussionId;
    public String discussionForumName;
    public String forumId;
    public String postName;
    public String forumName;
    public String postDiscussionName;
    public String type;
    /**
     * lockMessage, lockModuleType and available are text like the rest; a check on lock state has
     * to compare strings, not booleans.
     */
    public String lockMessage;
    public String lockModuleType;
    public String available;
    /**
     * Sender and receiver user ids are kept as two separate values.
     */
    public String userIdFrom;
    public String userIdTo;
    public String name;
    public String adminParticipantName;
    public String participantId;
    public String userRole;
    /**
     * Quiz attempt counts and times are strings as well; compare them as numbers only after
     * parsing.
     */
    public String quizAttemptsAllowed;
    public String quizCmId;
    public String quizDescription;
    public String quizDuration;
    public String quizEndTime;
    public String quizDisplayFeedback;
    public String quizId;
    public String quizMyAttempt;
    public String quizPracticeType;
    public String quizStartTime;
    public String quizUrl;
    public String senderName;
    /**
     * Survey fields mirror the quiz fields: own id, cm id, times, attempts allowed and the user's
     * attempt.
     */
    public String surveyMyAttempt;
    public String surveyCmId;
    public String surveyEndTime;
    public String surveyId;
    public String surveyAttemptsAllowed;
    public String surveyStartTime;
    /**
     * Topic hits keep their course id in topicCourseId rather than in courseId.
     */
    public String topicCourseId;
    public String topicId;
    public String topicName;

    /**
     * Each getter returns its field unchanged, so a value the hit did not carry comes back as
     * null.
     */
    public String getModuleType() {
        return moduleType;
    }

    public String getAssignmentGradeStatus() {
        return assignmentGradeStatus;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public String getAssignmentTopicId() {
        return assignmentTopicId;
    }

    public String getCourseEndDate() {
        return courseEndDate;
    }

    public String getCourseStartDate() {
        return courseStartDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getForumCourseId() {
        return forumCourseId;
    }

    public String getForumCourseName() {
        return forumCourseName;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public String getDiscussionForumName() {
        return discussionForumName;
    }

    public String getForumId() {
        return forumId;
    }

    public String getPostName() {
        return postName;
    }

    public String getForumName() {
        return forumName;
    }

    public String getPostDiscussionName() {
        return postDiscussionName;
    }

    public String getType() {
        return type;
    }

    public String getLockMessage() {
        return lockMessage;
    }

    public String getLockModuleType() {
        return lockModuleType;
    }

    public String getAvailable() {
        return available;
    }

    public String getUserIdFrom() {
        return userIdFrom;
    }

    public String getUserIdTo() {
        return userIdTo;
    }

    public String getName() {
        return name;
    }

    public String getAdminParticipantName() {
        return adminParticipantName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getQuizAttemptsAllowed() {
        return quizAttemptsAllowed;
    }

    public String getQuizCmId() {
        return quizCmId;
    }

    public String getQuizDescription() {
        return quizDescription;
    }

    public String getQuizDuration() {
        return quizDuration;
    }

    public String getQuizEndTime() {
        return quizEndTime;
    }

    public String getQuizDisplayFeedback() {
        return quizDisplayFeedback;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizMyAttempt() {
        return quizMyAttempt;
    }

    public String getQuizPracticeType() {
        return quizPracticeType;
    }

    public String getQuizStartTime() {
        return quizStartTime;
    }

    public String getQuizUrl() {
        return quizUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSurveyMyAttempt() {
        return surveyMyAttempt;
    }

    public String getSurveyCmId() {
        return surveyCmId;
    }

    public String getSurveyEndTime() {
        return surveyEndTime;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyAttemptsAllowed() {
        return surveyAttemptsAllowed;
    }

    public String getSurveyStartTime() {
        return surveyStartTime;
    }

    public String getTopicCourseId() {
        return topicCourseId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
