package com.talbevel.app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.entities.GroupEntity;
import com.talbevel.app.entities.QuizEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.AssignModule;
import app.model.Survey;
import app.sync.core.dto.QuizData;
import core.lib.app.model.AssignmentGrade;
import edu.mobile.app.model.QuestionChoice;
import testing.LocalDatabase;

/**
 * Rules of the joined DBAdapter that the syncs rest on: a record saved again is found by its keys
 * (through queryRows, which reads the named columns or, given none, all of them, and through where
 * clauses built with the quoted literals of sqlLiteral/quote) and updated in place, never stored twice.
 */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    /**
     * Test inputs are parsed from JSON in the shape the services send.
     */
    private static final Gson GSON = new Gson();

    /**
     * The participant sync run again (a member seen in a second course, a group renamed) updates the
     * rows it finds by their named key columns: one participant row, its courses and roles merged,
     * and one row per course group, under its new name.
     */
    @Test
    public void participantsSyncedAgainAreMergedAndTheirGroupsRenamedInPlace() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // The first save has participant 40 in course 2 as student, with group 8 named Blue team.
        // The second brings course 3, role teacher and the same group 8 renamed.
        db.saveParticipants(participants("2", "student", "2|8|Blue team"), context, true);
        db.saveParticipants(participants("3", "teacher", "2|8|Blue squad"), context, true);

        // There is one participant row, with its courses and roles joined by commas in the order
        // they were saved.
        assertEquals(Arrays.asList(Arrays.asList("2,3", "student,teacher")),
                db.selectRows("select course_server_id, role from participant where participant_server_id=?", "40"));
        List<String> groups = new ArrayList<>();
        for (GroupEntity.Group group : new GroupEntity(context).getGroupList("")) {
            groups.add(group.courseId + "/" + group.id + " " + group.name);
        }
        // There is one group row, group 8 of course 2, carrying the name from the later save.
        assertEquals(Arrays.asList("2/8 Blue squad"), groups);
    }

    /**
     * An assignment's grades saved again: one grade row per submitter, and the assignment's activity
     * row (found with all its columns) gets the graded and submitted totals recounted.
     */
    @Test
    public void gradesSavedAgainRecountTheAssignmentsTotals() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        db.saveAssignModule(assignment("31", "Essay on rivers"), "2", "Rivers", "1", "1", context);

        // A graded submission counts as graded 1, submitted 0.
        db.saveAssignmentGrades(grades("31", "Graded", "Rivers shape valleys."), context, "12", "assign");
        assertEquals(Arrays.asList(Arrays.asList("1", "0")), totals(db, "31"));

        // The same submission 61, now not graded, moves the totals to 0 and 1. Adding instead of
        // recounting would give 1 and 1.
        db.saveAssignmentGrades(grades("31", "Not graded", "Rivers shape valleys and plains."), context, "12", "assign");
        assertEquals(Arrays.asList(Arrays.asList("0", "1")), totals(db, "31"));
        // There is still one grade row for the assignment after the second save.
        assertEquals("1", db.selectString("select count(*) from assignment_grade_detail where assignment_server_id=?", "31"));
    }

    /**
     * The quiz and survey question syncs run twice keep one row per question, choice and image: each
     * is found again by its keys written as quoted literals (sqlLiteral in the quiz sync, quote in the
     * survey sync), the image by its URL, which has a quote in it, and its "quiz,question" key.
     */
    @Test
    public void questionsSyncedAgainAreUpdatedNotAddedTwice() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // A single quote inside a SQL string literal must be written twice. This URL checks that
        // the image lookup finds the row it saved earlier.
        String image = "http://lms.example.invalid/pluginfile.php/9/question/teacher's%20map.png";
        db.syncQuizQuestions(quiz("101", "Capital of France?", image, "Paris", "Lyon"), "9", context);
        db.syncQuizQuestions(quiz("101", "Which city is the capital of France?", image, "Paris (city)", "Lyon"), "9",
                context);

        QuizEntity quizzes = new QuizEntity(context);
        // Quiz 9 has one question after two syncs.
        assertEquals(1, quizzes.getQuizQuesttionList("9", "2"));
        assertEquals("Which city is the capital of France?",
                db.selectString("select name from question where q_server_id=? and quiz_id=?", "101", "9"));
        List<String> answers = new ArrayList<>();
        for (QuestionChoice choice : quizzes.getAllAnswers("101")) {
            answers.add(choice.choiceId + " " + choice.answer);
        }
        // Choice ids stay 501 and 502; only the right answer's text changes.
        assertEquals(Arrays.asList("501 Paris (city)", "502 Lyon"), answers);
        // The image's key is the quiz id and question id joined with a comma, "9,101".
        assertEquals("1", db.selectString("select count(*) from sync_image where quiz_serverid=?", "9,101"));

        String chart = "http://lms.example.invalid/pluginfile.php/14/survey/teacher's%20chart.png";
        db.saveSurveyQuestions(survey("Was the course useful?", chart, "Yes"), "14", "2", context);
        db.saveSurveyQuestions(survey("Was the course useful to you?", chart, "Yes, very"), "14", "2", context);
        assertEquals(Arrays.asList(Arrays.asList("Was the course useful to you?")),
                db.selectRows("select question_name from survey_question where questionnaire_survey_id=?", "14"));
        // Choice 301 keeps its id and takes the new text.
        assertEquals(Arrays.asList(Arrays.asList("301", "Yes, very")), db.selectRows(
                "select choice_id, choice_content from survey_question_choice where questionnaire_survey_id=?", "14"));
        assertEquals("1", db.selectString("select count(*) from sync_image where image_type='survey'"));
    }

    /**
     * Returns the graded and submitted totals of one assignment's activity row, as strings.
     */
    private static List<ArrayList<String>> totals(DBAdapter db, String assignmentId) {
        return db.selectRows("select graded, submitted from activities_users where server_id=? and mod_name='assign'",
                assignmentId);
    }

    /** Member 40 of a course, with the role and groups ("course|group|name") the participant service sends. */
    private static ParticipantListArrayDTO participants(String courseId, String role, String groups) {
        // Arguments are pasted into the JSON unescaped, so they must hold no double quote or
        // backslash.
        return GSON.fromJson("{\"data\":[{\"participantId\":\"40\",\"courseId\":\"" + courseId + "\",\"firstName\":\"Asha\","
                + "\"lastName\":\"Rao\",\"email\":\"asha@example.invalid\",\"phone1\":\"\",\"phone2\":\"\",\"city\":\"Pune\","
                + "\"country\":\"IN\",\"role\":\"" + role + "\",\"groups\":\"" + groups + "\"}]}", ParticipantListArrayDTO.class);
    }

    /** An assignment as the assignment service sends it (the stand-in server's shape). */
    private static AssignModule assignment(String id, String name) {
        // cmid is "7" followed by the id, e.g. "731" for assignment 31.
        return GSON.fromJson("{\"serverId\":\"" + id + "\",\"cmid\":\"7" + id + "\",\"courseId\":\"2\",\"name\":\"" + name
                + "\",\"description\":\"Write a page.\",\"displayDescription\":\"1\",\"modName\":\"assign\",\"type\":\"onlinetext\","
                + "\"availableFrom\":\"1700000000\",\"availableTill\":\"1900000000\",\"cutoffDate\":\"0\",\"grade\":\"100\","
                + "\"maxAttempts\":\"-1\",\"attemptReopenMethod\":\"none\",\"blindMarking\":\"0\",\"completionSubmit\":\"1\","
                + "\"markingAllocation\":\"0\",\"markingWorkflow\":\"0\",\"noSubmissions\":\"0\",\"requireAllTeamMembersSubmit\":\"0\","
                + "\"requireSubmissionStatement\":\"0\",\"resubmitFlag\":\"1\",\"revealIdentities\":\"0\",\"sendLateNotifications\":\"0\","
                + "\"sendNotifications\":\"0\",\"sendStudentNotifications\":\"1\",\"submissionDrafts\":\"0\",\"teamSubmission\":\"0\","
                + "\"teamSubmissionGroupingId\":\"0\",\"modifiedTime\":\"1700000000\",\"imageUrls\":\"\",\"imageSizes\":\"\","
                + "\"submissionModules\":[{\"type\":\"onlinetext\",\"plugins\":[{\"type\":\"assignsubmission\",\"configs\":"
                + "[{\"name\":\"enabled\",\"value\":\"1\"}]}]}]}", AssignModule.class);
    }

    /** The grades of one assignment: one submission of user 40 with its grading state and text. */
    private static AssignmentGrade[] grades(String assignmentId, String gradingStatus, String text) {
        // submitId 61 and user 40 are the same in every call, so a second save meets the row of
        // the first.
        return GSON.fromJson("[{\"serverId\":\"" + assignmentId + "\",\"modName\":\"assign\",\"submissions\":[{\"submitId\":\"61\","
                + "\"submitUserId\":\"40\",\"attemptNumber\":\"0\",\"timeCreated\":\"1700000100\",\"timeModified\":\"1700000200\","
                + "\"submissionStatus\":\"submitted\",\"gradingStatus\":\"" + gradingStatus + "\",\"onlineText\":{\"text\":\"" + text
                + "\",\"images\":[]},\"files\":[],\"feedback\":{\"grade\":\"80\",\"strGrade\":\"80.00\",\"gradedOn\":\"1700000300\","
                + "\"gradedBy\":\"Teacher One\",\"feedbackComment\":\"Good\",\"feedbackFiles\":[]}}]}]", AssignmentGrade[].class);
    }

    /** A survey of one question (201) with an image and one choice (301). */
    private static Survey survey(String question, String image, String choice) {
        return GSON.fromJson("{\"surveyId\":\"14\",\"questions\":[{\"questionId\":\"201\",\"name\":\"" + question
                + "\",\"type\":\"radio\",\"content\":\"" + question + "\",\"required\":\"y\",\"deleted\":\"n\","
                + "\"typeId\":\"4\",\"position\":\"1\",\"length\":\"0\",\"precise\":\"0\",\"preciseZeroHeader\":\"\","
                + "\"image\":\"" + image + "\",\"imageSize\":\"2048\",\"choices\":[{\"choiceId\":\"301\",\"content\":\""
                + choice + "\"}]}]}", Survey.class);
    }

    /** A quiz of one question with an image and two choices (501 right, 502 wrong). */
    private static QuizData quiz(String questionId, String name, String image, String right, String wrong) {
        return GSON.fromJson("{\"quizId\":\"9\",\"questions\":[{\"serverId\":\"" + questionId + "\",\"name\":\"" + name
                + "\",\"description\":\"Pick one.\",\"type\":\"multichoice\",\"categoryId\":\"3\",\"correctAnswer\":\"501\","
                + "\"imageUrls\":\"" + image + "\",\"imageSizes\":\"2048\",\"choices\":[{\"choiceId\":\"501\",\"answer\":\"" + right
                + "\",\"correctAnswer\":\"1\",\"feedback\":\"\"},{\"choiceId\":\"502\",\"answer\":\"" + wrong
                + "\",\"correctAnswer\":\"0\",\"feedback\":\"\"}]}]}", QuizData.class);
    }
}
