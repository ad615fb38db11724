package base.app.core.model;

// The course whose invitation terms (commission) a representative asks for, and whether the invited students get web access ("Y"/"N").
public class InviteStudentCommissionDTO {

    /**
     * Both fields are plain text; nothing here checks their values.
     */
    public String courseId;
    public String webAccess;
}
