/*
 * Data holder whose public fields are filled by name, with getters that return each field
 * unchanged and a single setter, setTopicName. Apart from fileAttachment and submissionModules,
 * every value is a String, so ids, flags, grades, counts and times must be parsed by whoever reads
 * them. Gson leaves a field null when its JSON key is missing, and nothing here replaces that null
 * with a default.
 */
package app.model;

import java.util.ArrayList;

import core.lib.app.model.FileAttachment;
import lib.core.app.model.SubmissionModule;

// An assignment as the assignment list service sends it (Gson; JSON keys = field names), also the
// input of the assignment notification (serverId, name, topicName, courseId, timeModified).
public class AssignModule {

    /**
     * Ids stay strings as received, so comparing two of them needs equals; a server id of "12" and
     * a cmid of "12" are different keys.
     */
    public String serverId;
    public String cmid;
    public String name;
    public String modName;
    public String type;
    /**
     * Dates and times are kept exactly as the service sends them; no format is checked or
     * converted here.
     */
    public String availableFrom;
    public String availableTill;
    public String description;
    public String modifiedTime;
    public String courseId;
    public String noSubmissions;
    public String submissionDrafts;
    public String sendNotifications;
    public String sendLateNotifications;
    public String sendStudentNotifications;
    /**
     * Grade settings and limits such as maxAttempts are strings, so a reader must handle null or
     * non-numeric text before doing arithmetic.
     */
    public String grade;
    public String completionSubmit;
    public String cutoffDate;
    public String teamSubmission;
    public String requireAllTeamMembersSubmit;
    public String teamSubmissionGroupingId;
    public String blindMarking;
    public String revealIdentities;
    public String attemptReopenMethod;
    public String maxAttempts;
    public String markingWorkflow;
    public String markingAllocation;
    public String requireSubmissionStatement;
    public String resubmitFlag;
    public String displayDescription;
    public String gradeType;
    public String gradeScale;
    public String gradeMaxPoint;
    public String gradingMethodMaxPoint;
    public String imageUrls;
    public String imageSizes;
    /**
     * Nested object that Gson builds from the key of the same name; null when that key is absent.
     */
    public FileAttachment fileAttachment;
    /**
     * Null rather than empty when the key is missing, so check for null before iterating.
     */
    public ArrayList<SubmissionModule> submissionModules;

    /**
     * Fields set after parsing or directly by callers: topicName has a getter and setter, while
     * timeModified, comment and fileType have no accessor.
     */
    public String topicName;
    /**
     * Separate from modifiedTime; getModifiedTime returns modifiedTime and never this value.
     */
    public String timeModified;
    public String comment;
    public String fileType;

    /**
     * Getters add no conversion or null check; a missing value comes back as null.
     */
    public String getServerId() {
        return serverId;
    }

    public String getCmid() {
        return cmid;
    }

    public String getName() {
        return name;
    }

    public String getModName() {
        return modName;
    }

    public String getType() {
        return type;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getAvailableTill() {
        return availableTill;
    }

    public String getDescription() {
        return description;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getNoSubmissions() {
        return noSubmissions;
    }

    public String getSubmissionDrafts() {
        return submissionDrafts;
    }

    public String getSendNotifications() {
        return sendNotifications;
    }

    public String getSendLateNotifications() {
        return sendLateNotifications;
    }

    public String getSendStudentNotifications() {
        return sendStudentNotifications;
    }

    public String getGrade() {
        return grade;
    }

    public String getCompletionSubmit() {
        return completionSubmit;
    }

    public String getCutoffDate() {
        return cutoffDate;
    }

    public String getTeamSubmission() {
        return teamSubmission;
    }

    public String getRequireAllTeamMembersSubmit() {
        return requireAllTeamMembersSubmit;
    }

    public String getTeamSubmissionGroupingId() {
        return teamSubmissionGroupingId;
    }

    public String getBlindMarking() {
        return blindMarking;
    }

    public String getRevealIdentities() {
        return revealIdentities;
    }

    public String getAttemptReopenMethod() {
        return attemptReopenMethod;
    }

    public String getMaxAttempts() {
        return maxAttempts;
    }

    public String getMarkingWorkflow() {
        return markingWorkflow;
    }

    public String getMarkingAllocation() {
        return markingAllocation;
    }

    public String getRequireSubmissionStatement() {
        return requireSubmissionStatement;
    }

    public String getResubmitFlag() {
        return resubmitFlag;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public String getGradeType() {
        return gradeType;
    }

    public String getGradeScale() {
        return gradeScale;
    }

    public String getGradeMaxPoint() {
        return gradeMaxPoint;
    }

    public String getGradingMethodMaxPoint() {
        return gradingMethodMaxPoint;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getImageSizes() {
        return imageSizes;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Returns the held object itself, so changes made through it show up in this assignment.
     */
    public FileAttachment getFileAttachment() {
        return fileAttachment;
    }

    /**
     * Returns the list itself, not a copy; adding or removing items through it changes this
     * assignment.
     */
    public ArrayList<SubmissionModule> getSubmissionModules() {
        return submissionModules;
    }

    /**
     * Overwrites whatever topic name was parsed; the only field with a setter.
     */
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
