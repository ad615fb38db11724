/*
 * Plain holder of three public string ids with no logic or defaults.
 */
package app.model;

// The course (event) whose polls the poll sync fetches, or the event enrolment to make or cancel.
public class EventEnrolDTO {

    public String courseId;
    public String enrolledCourseId;
    public String enrolledUserId;
}
