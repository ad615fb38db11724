package app.model;

// One survey (questionnaire) of a course: its settings as parsed, or the site survey a notification is about.
public class SurveyDetail {

    /**
     * Two ids are kept, id and questionnaireServerId, and neither is derived from the other here.
     */
    public String id;
    public String questionnaireServerId;
    public String courseId;
    public String cmid;
    public String name;
    public String intro;
    public String introImage;
    public String sizes;
    /**
     * The dates are text, so parse them before comparing.
     */
    public String openDate;
    public String closeDate;
    public String surveyType;
    public String responseType;
    public String searchKeywords;
    public String timeModified;
    public String status;
    public String localChecksum;
    public String serverChecksum;
}
