/*
 * Holds one user's submission of an assignment as data: the ids and attempt, the creation and
 * modification times, and the submission and grading states as strings. It also holds the online
 * text with its embedded images, the attached files, and the teacher's feedback with its own
 * files. The two nested classes group the online text and the feedback. Every field is public and
 * each getter returns it as is, so any reference field that was never set stays null.
 */
package core.lib.app.model;

import java.util.ArrayList;

// One user's submission of an assignment: its state, online text, files and the teacher's feedback.
public class AssignmentSubmission {

    public String submitId;
    public String submitUserId;
    /**
     * The attempt number and both times are kept as strings, with no parsing or checking here.
     */
    public String attemptNumber;
    public String timeCreated;
    public String timeModified;
    public String submissionStatus;
    public String gradingStatus;
    public OnlineText onlineText;
    public ArrayList<FileAttachment> files;
    public Feedback feedback;

    public String getSubmitId() {
        return submitId;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getAttemptNumber() {
        return attemptNumber;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getTimeModified() {
        return timeModified;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public String getGradingStatus() {
        return gradingStatus;
    }

    public OnlineText getOnlineText() {
        return onlineText;
    }

    public ArrayList<FileAttachment> getFiles() {
        return files;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    // The submitted online text and the images it embeds.
    public static class OnlineText {
        public String text;
        public ArrayList<ImageAttachment> images;

        public String getText() {
            return text;
        }

        public ArrayList<ImageAttachment> getImages() {
            return images;
        }
    }

    // The grade given to the submission, who gave it and when, the comment and feedback files.
    public static class Feedback {
        public String grade;
        public String strGrade;
        public String gradedOn;
        public String gradedBy;
        public String feedbackComment;
        /**
         * These feedback files are a list apart from the submission's own files. Each getter hands
         * out the list itself, not a copy, so a caller's changes show in this object.
         */
        public ArrayList<FeedbackFile> feedbackFiles;

        public String getGrade() {
            return grade;
        }

        public String getStrGrade() {
            return strGrade;
        }

        public String getGradedOn() {
            return gradedOn;
        }

        public String getGradedBy() {
            return gradedBy;
        }

        public String getFeedbackComment() {
            return feedbackComment;
        }

        public ArrayList<FeedbackFile> getFeedbackFiles() {
            return feedbackFiles;
        }
    }
}
