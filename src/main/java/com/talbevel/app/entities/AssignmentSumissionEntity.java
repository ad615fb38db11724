/*
 * Reads assignment and quiz data for the assignment screens from local SQL tables, and saves new
 * assignment submissions. Query methods build SQL text, pass each caller-supplied string through
 * toSqlLiteral, and run it with the context field through ApplicationUtil.selectListFromQuery. The
 * result rows are string lists whose positions follow the SELECT column order, which the readers
 * index directly. saveAssignmentSubmission copies its arguments onto the instance, writes an
 * AssignmentDTO through DBAdapter, then either starts an upload through SyncUploader or, when
 * offline, dispatches a notification task. hitWebServiceResoponce queues a grade sync service. A
 * constructor that takes a Context must run before any query or save.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.FileUploadFragmentCommunicator;
import com.talbevel.app.interfaces.ISubmitAssignment;
import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TeacherAssignmentGradeDataSyncService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignModule;
import app.model.AssignmentDTO;
import app.core.main.model.FileStatusDto;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.sync.SyncUploader;
import app.helper.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements ISubmitAssignment for the submit flow, and also serves as the read helper for
 * assignment detail, file status and grade lists. Every read method depends on the context field,
 * and the save path also depends on mAssignmentServerId.
 */
public class AssignmentSumissionEntity implements ISubmitAssignment {
    /**
     * saveAssignmentSubmission sets isFileUpload and isOnlineText, and they choose the DTO type
     * and the upload routine. Both saveAssignmentSubmission and hitWebServiceResoponce overwrite
     * isTeacherApp from ApplicationUtil.checkApplicationPackage on each call, so its false
     * initializer only holds until the first such call.
     */
    public boolean isFileUpload, isOnlineText, isTeacherApp = false;
    /**
     * Stored by saveAssignmentSubmission. That method only reads from it when isFileUpload is true
     * and it is non-null; otherwise the submitted file name is left empty.
     */
    public FileUploadFragmentCommunicator fileUploadCommunicator;
    /**
     * Stored by saveAssignmentSubmission. The online text is taken from it only when isOnlineText
     * is true and it is non-null; otherwise the DTO text is the empty string.
     */
    public OnlineTextFragmentCommunicator onlineTextCommunicator;
    /**
     * mAssignmentServerId is set only by the two-argument constructor and becomes the serverId of
     * both the saved AssignmentDTO and the offline AssignModule. modName is overwritten with the
     * assignmentName argument on each save.
     */
    public String mAssignmentServerId, modName;
    /**
     * Passed to every selectListFromQuery call and to DBAdapter, so it must be set before any
     * query or save runs.
     */
    public Context context;

    /**
     * Use this for the read methods. mAssignmentServerId stays null, so a submission saved through
     * this instance carries a null serverId.
     */
    public AssignmentSumissionEntity(Context context) {
        this.context = context;
    }

    /**
     * Leaves both context and mAssignmentServerId null. The fields must be assigned before any
     * method here that reads them is called.
     */
    public AssignmentSumissionEntity() {

    }

    /**
     * The constructor for the submit flow: saveAssignmentSubmission reads both the server id and
     * the context it stores.
     */
    public AssignmentSumissionEntity(String assignmentServerId, Context context) {
        mAssignmentServerId = assignmentServerId;
        this.context = context;
    }

    /**
     * Turns any value into a quoted SQL string literal with Android's
     * DatabaseUtils.sqlEscapeString, which wraps the text in single quotes and doubles any
     * embedded quote. For example, O'Neil becomes 'O''Neil'. A null argument becomes the
     * four-letter text null through String.valueOf, so it compares as the quoted word and not as
     * SQL NULL.
     */
    private static String toSqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns every joined row for one assignment id. The query does not filter by user,
     * visibility or time.
     */
    public ArrayList<ArrayList<String>> getAssignmentSubmitDetails(String assignmentId) {
        ArrayList<ArrayList<String>> resultList;
        // The joins to activities_users, activities_config, the grade, marks and submit tables,
        // and lock_module all match on both server id and mod_name, so rows from another module
        // that share a server id are not mixed in. The left joins leave grade, marks, submit and
        // lock columns empty when those tables have no row. The inner joins drop the assignment
        // entirely if it has no user, config, topic or course row.
        String query = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name   FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left " +
                "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) " +
                "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) " +
                "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  " +
                "left join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   " +
                "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id where a.server_id=" + toSqlLiteral(assignmentId);
        // Each inner list is one row with 30 values, in the order of the SELECT list above.
        // Callers read them by position, so adding or reordering a column shifts every later
        // index.
        resultList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return resultList;
    }

    /**
     * Looks up the submission-type file entry for one assignment, module and file name in
     * assignment_grade_files. It fills a fresh FileStatusDto from the columns status, file_name,
     * file_url and file_size.
     */
    public FileStatusDto getAssignmentSubmitStatus(final String assignId, final String moduleName, String fileName) {
        FileStatusDto fileStatus = new FileStatusDto();
        // module_file_type is fixed to 'submission', so graded or feedback files with the same
        // name are never returned here.
        String query = "SELECT distinct status,file_name, file_url, file_size" +
                " FROM assignment_grade_files where assignment_server_id =" + toSqlLiteral(assignId) +
                " and mod_name=" + toSqlLiteral(moduleName) + " and module_file_type='submission' and file_name=" + toSqlLiteral(fileName);
        ArrayList<ArrayList<String>> solutionDetails = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        // Each matching row overwrites the previous one, so the last row returned wins. With no
        // rows, the DTO comes back with its default field values and not as null.
        for (int i = 0; i < solutionDetails.size(); i++) {
            ArrayList<String> eachSubmission = solutionDetails.get(i);
            fileStatus.fileUrl = eachSubmission.get(2);
            fileStatus.status = eachSubmission.get(0);
            fileStatus.fileName = eachSubmission.get(1);
            fileStatus.fileSize = eachSubmission.get(3);
        }
        // Callers get a non-null object even when nothing matched, so they must check its fields
        // rather than the reference.
        return fileStatus;
    }

    /**
     * Variant that reads the file columns straight from the activities table rather than from
     * assignment_grade_files. Besides the basic fields, it also fills downloadStatus and
     * fileLocation.
     */
    public FileStatusDto getAssignmentSubmitStatus1(final String assignId, final String moduleName, String fileName) {
        FileStatusDto fileStatus = new FileStatusDto();
        // The query requires mod_name to equal both the moduleName argument and the literal
        // 'assign'. Any moduleName other than assign therefore matches no row and yields an
        // unfilled DTO.
        String query = "SELECT distinct status,filename, fileurl, contentsize" +
                " FROM activities where server_id =" + toSqlLiteral(assignId) +
                " and mod_name=" + toSqlLiteral(moduleName) + " and mod_name='assign' and filename=" + toSqlLiteral(fileName);
        ArrayList<ArrayList<String>> solutionDetails = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        // As in getAssignmentSubmitStatus, the last matching row wins. Index 0 is status, 1 is
        // filename, 2 is fileurl and 3 is contentsize.
        for (int i = 0; i < solutionDetails.size(); i++) {
            ArrayList<String> eachSubmission = solutionDetails.get(i);
            fileStatus.fileUrl = eachSubmission.get(2);
            fileStatus.status = eachSubmission.get(0);
            fileStatus.fileName = eachSubmission.get(1);
            fileStatus.fileSize = eachSubmission.get(3);
            // the assignment screen reads the download state and, while not downloaded, the file's url
            fileStatus.downloadStatus = eachSubmission.get(0);
            fileStatus.fileLocation = eachSubmission.get(2);
        }
        return fileStatus;
    }

    /**
     * Teacher-side lookup by file_id alone. In the returned DTO, fileUrl holds the local path, not
     * a remote URL, and fileSize is never set.
     */
    public FileStatusDto getAssignmentSubmitStatusTeacher(String file) {
        FileStatusDto fileStatus = new FileStatusDto();
        // Only three columns are selected, so the indexes below stop at 2.
        String query = "SELECT distinct status,file_local_path,file_name " +
                " FROM assignment_grade_files where file_id=" + toSqlLiteral(file);
        ArrayList<ArrayList<String>> solutionDetails = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        for (int i = 0; i < solutionDetails.size(); i++) {
            ArrayList<String> eachSubmission = solutionDetails.get(i);
            // Index 1 is file_local_path, so fileUrl here points at the file on the device.
            fileStatus.fileUrl = eachSubmission.get(1);
            fileStatus.status = eachSubmission.get(0);
            fileStatus.fileName = eachSubmission.get(2);
        }
        return fileStatus;
    }


    /**
     * Returns the course full name for an activity, or the empty string when no row matches.
     * Unlike the other queries, this one joins activities to course through the a.course column,
     * not through topic.
     */
    public String getCourseNameFromAssignmentID(String aServerID) throws Exception {
        ArrayList<ArrayList<String>> courseNameDetails = new ArrayList<>();
        String courseName = "";
        // This query does not check mod_name, so activities that share a server id across modules
        // can return more than one row.
        String query = "SELECT c.full_name from activities a JOIN course c on a.course = c.course_server_id where a.server_id= " + toSqlLiteral(aServerID);
        courseNameDetails = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        // A null or empty result leaves courseName as the empty string. With several rows, the
        // loop keeps the last one.
        if (courseNameDetails != null && !courseNameDetails.isEmpty()) {
            for (int i = 0; i < courseNameDetails.size(); i++) {
                ArrayList<String> eachCourseName = courseNameDetails.get(i);
                courseName = eachCourseName.get(0);
            }
        }
        return courseName;
    }

    /**
     * Splits a stored multi-file path string back into one FileChooseDto per entry. Only filePath
     * is set on each DTO. It is the reverse of the join in saveAssignmentSubmission, which glues
     * paths with |||.
     */
    public ArrayList<FileChooseDto> getFileNamesPath(String filePath) throws Exception {
        ArrayList<FileChooseDto> fileNameList = null;
        // Null or empty input returns null, not an empty list, so callers must null-check the
        // result.
        if (filePath != null && !filePath.equals("")) {
            String nativeFolderPath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
            String fileName = "";
            String[] filePathArray = {};
            fileNameList = new ArrayList<FileChooseDto>();
            // The separator is escaped because split takes a regular expression and a bare pipe
            // means alternation. For example, a.pdf|||b.png gives the two entries a.pdf and b.png.
            // String.split drops trailing empty pieces but keeps leading ones, so |||b.png gives
            // an empty first entry followed by b.png.
            if (filePath.contains("|||")) {
                filePathArray = new String[filePath.split("\\|\\|\\|").length];
                filePathArray = filePath.split("\\|\\|\\|");
            } else {
                // Input without the separator is kept whole as a single entry, so a lone path like
                // a.pdf gives a one-element list.
                filePathArray = new String[1];
                filePathArray[0] = filePath;
            }

            if (filePathArray != null) {
                // Each piece becomes its own DTO in input order. Empty pieces from a leading
                // separator are kept as DTOs with an empty path.
                for (int ino = 0; ino < filePathArray.length; ino++) {
                    fileName = filePathArray[ino];
                    FileChooseDto fileChooseDto = new FileChooseDto();
                    fileChooseDto.filePath = filePathArray[ino];
                    fileNameList.add(fileChooseDto);
                }
            }
        }
        // Non-null only when filePath had text. In that case it holds at least one entry.
        return fileNameList;
    }

    /**
     * Returns the rows for one assignment, restricted to the current user and to visible
     * activities and ordered by topic and sequence. It selects the same 30 columns as
     * getAssignmentSubmitDetails.
     */
    public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeList(String assignmentId) throws Exception {
        ArrayList<ArrayList<String>> assignmentGradeDetails = new ArrayList<>();
        // Unlike getAssignmentSubmitDetails, these joins match on server id only, without
        // mod_name. The lock join instead accepts module_name 'assignment' or 'assign'. An
        // assignment with several matching rows in a joined table therefore appears once per
        // combination, and DISTINCT removes only exact duplicates.
        String query = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name     FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left " +
                "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                "left join assignment_marks am ON (am.activity_server_id = a.server_id) " +
                "left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
                "left  join lock_module loc on(a.server_id =loc.lock_server_id  " +
                "and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  " +
                "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                "c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' and a.server_id=" + toSqlLiteral(assignmentId) +
                "  order by t.topic_server_id,a.sequence";
        assignmentGradeDetails = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return assignmentGradeDetails;
    }

    /**
     * Collects assignment and quiz rows for one topic in three time windows relative to the
     * timestamp: current, upcoming and expired. It returns every assignment row followed by every
     * quiz row. The activeTab argument is not read.
     */
    public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListForTopic(long timestamp, int activeTab, String topicSid) throws Exception {

        ArrayList<ArrayList<String>> quizGradeDetails = new ArrayList<>();
        ArrayList<ArrayList<String>> assignmentGradeDetails = new ArrayList<>();
        ArrayList<ArrayList<String>> gradeDetails = new ArrayList<>();

        // The current-assignment query keeps rows whose available_from is at or before the
        // timestamp and whose available_till is at or after it. With a timestamp of 1000, an
        // activity open from 900 to 1100 is current, and one open from 1000 to 1000 is current
        // too, because both bounds are inclusive.
        StringBuilder sCurrActivities = AppHelper.newStringBuilderOf("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name   FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left " +
                "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) " +
                "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) " +
                "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  " +
                "left join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   " +
                "join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                " where a.visible !=0 and au.user_id ='");
        // The user id and the timestamps are spliced in between quotes. The topic id goes through
        // toSqlLiteral, which supplies its own quotes.
        sCurrActivities.append(ApplicationUtil.userId);
        sCurrActivities.append("'  AND a.available_from<='");
        sCurrActivities.append(timestamp);
        sCurrActivities.append("'  AND a.available_till>='");
        sCurrActivities.append(timestamp);
        sCurrActivities.append("'  and t.topic_server_id =");
        sCurrActivities.append(toSqlLiteral(topicSid));
        sCurrActivities.append("  order by t.topic_server_id,a.sequence");

        // This first result list is the one that later assignment results are handed to
        // AppHelper.addQueryResultsAndBuild with, and it is copied first into the combined list.
        assignmentGradeDetails = ApplicationUtil.getInstance().selectListFromQuery(
                sCurrActivities.toString(), context);

//////////////////////////////////////////////Start:: current quiz query/////////////////////////////////////////////////////////////

        StringBuilder sCurrQuiz = AppHelper.newStringBuilderOf("SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                "  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = '");

        // The quiz query selects 21 columns, not 30. Positions 0 to 8 line up with the assignment
        // rows (name, from, till, topic name, description, server id, topic server id, mod_name,
        // type). From index 9 on, the two shapes differ; for example, index 9 is total_attempt for
        // a quiz but resubmitflag for an assignment.
        sCurrQuiz.append(ApplicationUtil.userId);
        sCurrQuiz.append("'  AND q.visible =1 AND q.available_from<='");
        sCurrQuiz.append(timestamp);
        sCurrQuiz.append("'  AND q.available_till>='");
        sCurrQuiz.append(timestamp);
        sCurrQuiz.append("' and t.topic_server_id =");
        sCurrQuiz.append(toSqlLiteral(topicSid));
        sCurrQuiz.append(" order by t.topic_server_id, q.sequence");
        // quizGradeDetails starts with the current quizzes. The upcoming and expired quiz rows are
        // appended to it below, so quiz order is current, then upcoming, then expired.
        quizGradeDetails = ApplicationUtil.getInstance().selectListFromQuery(
                sCurrQuiz.toString(), context);

//////////////////////////////////////////////END:: current quiz query/////////////////////////////////////////////////////////////

//////////////////////////////////////////////Start:: upcoming assignment and quiz query/////////////////////////////////////////////////////////////
        ArrayList<ArrayList<String>> upcomingQuestionAssignment = new ArrayList<ArrayList<String>>();
        // Neither this list nor upcomingQuestionAssignment is written to or read later, so the
        // results do not depend on them.
        ArrayList<ArrayList<String>> upcomingQuestionQuiz = new ArrayList<ArrayList<String>>();

        // The upcoming window is available_from strictly after the timestamp. With a timestamp of
        // 1000, an activity starting at 1001 is upcoming, and one starting at exactly 1000 was
        // already counted as current above.
        StringBuilder sUpcomingActivities = new StringBuilder();
        sUpcomingActivities.append("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name    FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left " +
                "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) " +
                "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) " +
                "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  " +
                "left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  " +
                "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                "c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='");

        sUpcomingActivities.append(ApplicationUtil.userId);
        sUpcomingActivities.append("' AND a.available_from > '");
        sUpcomingActivities.append(timestamp);
        sUpcomingActivities.append("' and t.topic_server_id =");
        sUpcomingActivities.append(toSqlLiteral(topicSid));
        sUpcomingActivities.append(" order by t.topic_server_id,a.sequence");

        // The upcoming-assignment SQL, the context and assignmentGradeDetails are passed to
        // AppHelper.addQueryResultsAndBuild together with the fixed head of the upcoming-quiz
        // query. The returned builder is then completed with the user, visibility, time and topic
        // clauses.
        StringBuilder sUpcomingQuiz = AppHelper.addQueryResultsAndBuild(ApplicationUtil.getInstance(),
                sUpcomingActivities.toString(), context, assignmentGradeDetails,
                "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0   AND qu.user_id = '"
        );
        // This completes the quiz query whose head came back from addQueryResultsAndBuild. The
        // window mirrors the assignment one: q.available_from after the timestamp, with only
        // visible quizzes.
        sUpcomingQuiz.append(ApplicationUtil.userId);
        sUpcomingQuiz.append("'  AND q.visible =1 AND q.available_from > '");
        sUpcomingQuiz.append(timestamp);
        sUpcomingQuiz.append("' and t.topic_server_id =");
        sUpcomingQuiz.append(toSqlLiteral(topicSid));
        sUpcomingQuiz.append(" order by t.topic_server_id, q.sequence");
        // addAll appends, so the upcoming quizzes follow the current ones instead of replacing
        // them.
        quizGradeDetails.addAll(ApplicationUtil.getInstance().selectListFromQuery(sUpcomingQuiz.toString(), context));
//////////////////////////////////////////////END:: upcoming assignment and quiz query/////////////////////////////////////////////////////////////

//////////////////////////////////////////////Start:: expiry query/////////////////////////////////////////////////////////////
        ArrayList<ArrayList<String>> expiredQuestionAssignment = new ArrayList<ArrayList<String>>();
        // Like expiredQuestionAssignment, this list is never filled or returned.
        ArrayList<ArrayList<String>> expiredQuestionQuiz = new ArrayList<ArrayList<String>>();
        StringBuilder sExpirity = new StringBuilder();

        // The expired window is available_till strictly before the timestamp. With a timestamp of
        // 1000, an activity that closed at 999 is expired, and one closing at 1000 is still
        // current. Together, the three windows cover every row exactly once for a given timestamp.
        sExpirity.append("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name    FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left " +
                "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) " +
                "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) " +
                "left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  " +
                "left  join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  " +
                "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                "c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='");

        sExpirity.append(ApplicationUtil.userId);
        sExpirity.append("' AND  a.available_till < '");
        sExpirity.append(timestamp);
        sExpirity.append("' and t.topic_server_id =");
        sExpirity.append(toSqlLiteral(topicSid));
        sExpirity.append(" order by t.topic_server_id,a.sequence");

        // The same pattern as the upcoming step: the expired-assignment SQL and
        // assignmentGradeDetails go to addQueryResultsAndBuild, and the returned builder starts
        // the expired-quiz query.
        StringBuilder sExpiredQuiz = AppHelper.addQueryResultsAndBuild(ApplicationUtil.getInstance(),
                sExpirity.toString(), context, assignmentGradeDetails,
                "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                "    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = '"
        );
        sExpiredQuiz.append(ApplicationUtil.userId);
        sExpiredQuiz.append("'  AND q.visible =1 AND  q.available_till < '");
        sExpiredQuiz.append(timestamp);
        sExpiredQuiz.append("' and t.topic_server_id =");
        sExpiredQuiz.append(toSqlLiteral(topicSid));
        sExpiredQuiz.append(" order by t.topic_server_id, q.sequence");
        // Expired quizzes are appended last, after current and upcoming.
        quizGradeDetails.addAll(ApplicationUtil.getInstance().selectListFromQuery(sExpiredQuiz.toString(), context));
//////////////////////////////////////////////END:: expiry query/////////////////////////////////////////////////////////////

        gradeDetails.addAll(assignmentGradeDetails);
        // Assignment rows come first and quiz rows second, so callers that walk the list by index
        // meet the 30-column shape before the 21-column shape. They can tell the two apart by
        // mod_name at index 7.
        gradeDetails.addAll(quizGradeDetails);

        // The result is always a new list. It can be empty, but it is never null.
        return gradeDetails;

    }


    /**
     * Builds the recent list for the current user from two parts. The first holds open assignments
     * due within the next three days. The second holds upcoming activities and quizzes, either for
     * every course (when course equals All, ignoring case) or for one course matched by full name.
     * It returns assignment rows followed by quiz rows. activeTab is not read, and
     * quizLastSyncTime is only used in the single-course quiz query.
     */
    public ArrayList<ArrayList<String>> getSortedRecentQuizAssignmentGradeList(long quizLastSyncTime, int activeTab, String course) throws Exception {
        // The combined list this method returns. Assignment rows are added first and quiz rows
        // after them.
        ArrayList<ArrayList<String>> gradeDetails = AppHelper.newArrayList();
        ArrayList<ArrayList<String>> assignmentGradeDetails;

        //////// OPEN ASSIGNMENTS DUE WITHIN THREE DAYS//////////////
        long timestamp = ApplicationUtil.getCurrentUnixTime();
        // three days in seconds
        long downloadTileStamp = 259200 + timestamp;
        // Matching is case-insensitive, so all or ALL also select the every-course branch. A null
        // course throws NullPointerException here, and the exception propagates through the throws
        // clause.
        if (course.equalsIgnoreCase("All")) {
            // Open means that available_from is at or before now and available_till falls inside
            // [now, now + 259200]. With now = 1,000,000, an assignment due at 1,200,000 is
            // included, one due at 1,300,000 is not, and one already closed at 999,999 is not.
            StringBuilder sUpcomingMark = AppHelper.newStringBuilderOf("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name    FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left " +
                    "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                    "left join assignment_marks am ON (am.activity_server_id = a.server_id) " +
                    "left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
                    "left join lock_module loc on(a.server_id =loc.lock_server_id  " +
                    "and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))   " +
                    "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                    "c.course_server_id=t.course_server_id JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='");
            sUpcomingMark.append(ApplicationUtil.userId);
            sUpcomingMark.append("' AND  ((a.available_till >=  '");
            sUpcomingMark.append(timestamp);
            sUpcomingMark.append("' AND a.available_till<='");
            sUpcomingMark.append(downloadTileStamp);
            sUpcomingMark.append("') AND (a.available_from <=  '");
            sUpcomingMark.append(timestamp);
            // Assignments whose server id already has a non-null submit_id in assignment_submit
            // are excluded, so submitted work drops off this list. Rows from courses where the
            // user's role is studentview are excluded too, through the course_user join.
            sUpcomingMark.append("')) AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview'  order by t.topic_server_id,a.sequence");
            assignmentGradeDetails = ApplicationUtil.getInstance().selectListFromQuery(sUpcomingMark.toString(), context);
        } else {
            // The same query as the every-course branch, plus an exact match on course full name.
            StringBuilder sUpcomingMark = AppHelper.newStringBuilderOf("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name     FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left " +
                    "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                    "left join assignment_marks am ON (am.activity_server_id = a.server_id) " +
                    "left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
                    "left  join lock_module loc on(a.server_id =loc.lock_server_id  " +
                    "and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  " +
                    "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                    "c.course_server_id=t.course_server_id JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='");
            sUpcomingMark.append(ApplicationUtil.userId);
            // The course name is escaped into a quoted literal, so the comparison with c.full_name
            // is exact and case-sensitive in SQL, even though the All test above ignores case.
            sUpcomingMark.append("' and c.full_name=");
            sUpcomingMark.append(toSqlLiteral(course));
            sUpcomingMark.append(" AND  ((a.available_till >=  '");
            sUpcomingMark.append(timestamp);
            sUpcomingMark.append("' AND a.available_till<='");
            sUpcomingMark.append(downloadTileStamp);
            sUpcomingMark.append("') AND (a.available_from <=  '");
            sUpcomingMark.append(timestamp);
            // The filters and ordering are the same as in the every-course branch, so both
            // branches return rows of the same 30-column shape.
            sUpcomingMark.append("')) AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
            assignmentGradeDetails = ApplicationUtil.getInstance().selectListFromQuery(sUpcomingMark.toString(), context);
        }

        ////////////////////////////////////END OF OPEN ASSIGNMENTS////////////////////////////////

//////////////////////////////////////////////Start:: upcoming query/////////////////////////////////////////////////////////////
        ArrayList<ArrayList<String>> QuestionAssignmentUpcomingQuizList = new ArrayList<ArrayList<String>>();
        // This list receives the upcoming-quiz rows in both branches and is the second part of the
        // result. QuestionAssignmentUpcomingQuizList is not used.
        ArrayList<ArrayList<String>> QuestionQuizUpcomingQuizList = new ArrayList<ArrayList<String>>();
        StringBuilder sUpcomingQuiz = new StringBuilder();
        // The upcoming assignments here are those due inside the three-day window that have not
        // opened yet (available_from after now). In this branch they carry no filter on already
        // submitted work.
        if (course.equalsIgnoreCase("All")) {
            sUpcomingQuiz.append("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name    FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left " +
                    "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                    "left join assignment_marks am ON (am.activity_server_id = a.server_id) " +
                    "left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
                    "left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  " +
                    "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                    "c.course_server_id=t.course_server_id JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='");
            sUpcomingQuiz.append(ApplicationUtil.userId);
            sUpcomingQuiz.append("' AND  ((a.available_till >=  '");
            sUpcomingQuiz.append(timestamp);
            sUpcomingQuiz.append("' AND a.available_till<='");
            sUpcomingQuiz.append(downloadTileStamp);
            // The strict greater-than keeps these rows apart from the open-assignment query above,
            // which requires available_from at or before now.
            sUpcomingQuiz.append("') AND (a.available_from >  '");
            sUpcomingQuiz.append(timestamp);
            sUpcomingQuiz.append("'))  AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");
            // The upcoming-assignment SQL and assignmentGradeDetails go to
            // AppHelper.addQueryResultsAndBuild. The returned builder replaces sUpcomingQuiz and
            // begins the quiz query, which the following appends complete.
            sUpcomingQuiz = AppHelper.addQueryResultsAndBuild(ApplicationUtil.getInstance(), sUpcomingQuiz.toString(), context, assignmentGradeDetails,
                    "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                            " join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  join course_user cu ON (cu.course_server_id =c.course_server_id)    WHERE  t.visible !=0    AND qu.user_id = '"
            );
            sUpcomingQuiz.append(ApplicationUtil.userId);
            // In this branch, a quiz qualifies when it opens between now and now + 259200, both
            // inclusive.
            sUpcomingQuiz.append("'  AND q.visible =1 AND q.available_from >=  '");
            sUpcomingQuiz.append(timestamp);
            sUpcomingQuiz.append("' AND q.available_from<='");
            sUpcomingQuiz.append(downloadTileStamp);
            // Practice quizzes are excluded. A quiz also needs attempts left: a total_attempt of 0
            // always passes, while total_attempt 3 passes at 2 attempts used and fails at 3.
            sUpcomingQuiz.append("' AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence");
            QuestionQuizUpcomingQuizList = ApplicationUtil.getInstance().selectListFromQuery(sUpcomingQuiz.toString(), context);

        } else {
            // The single-course upcoming-assignment query. Unlike the every-course branch, it does
            // exclude assignments that already have a submit_id.
            sUpcomingQuiz.append("SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name     FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left " +
                    "JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id ) " +
                    "left join assignment_marks am ON (am.activity_server_id = a.server_id) " +
                    "left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
                    "left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign') )  " +
                    "join topic t on t.topic_server_id=a.topic_server_id join course c on " +
                    "c.course_server_id=t.course_server_id JOIN course_user cu ON (cu.course_server_id = c.course_server_id)  where a.visible !=0 and au.user_id ='");
            sUpcomingQuiz.append(ApplicationUtil.userId);
            sUpcomingQuiz.append("' and c.full_name=");
            sUpcomingQuiz.append(toSqlLiteral(course));
            sUpcomingQuiz.append(" AND  ((a.available_till >=  '");
            sUpcomingQuiz.append(timestamp);
            sUpcomingQuiz.append("' AND a.available_till<='");
            sUpcomingQuiz.append(downloadTileStamp);
            sUpcomingQuiz.append("') AND (a.available_from >  '");
            sUpcomingQuiz.append(timestamp);
            // As in the open query, the window is due within three days but not yet open,
            // restricted to the named course and to non-studentview roles.
            sUpcomingQuiz.append("')) AND a.server_id NOT IN (select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence");

            // Same hand-off as in the every-course branch. Here, the returned quiz head ends with
            // the course full-name comparison, so the escaped course name must be appended next.
            sUpcomingQuiz = AppHelper.addQueryResultsAndBuild(ApplicationUtil.getInstance(), sUpcomingQuiz.toString(), context, assignmentGradeDetails,
                    "SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
                            "   join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id  join course_user cu ON (cu.course_server_id =c.course_server_id)    WHERE  t.visible !=0  and c.full_name=");
            sUpcomingQuiz.append(toSqlLiteral(course));
            sUpcomingQuiz.append("  AND qu.user_id = '");
            sUpcomingQuiz.append(ApplicationUtil.userId);
            // In this branch, the quiz lower bound is quizLastSyncTime, not the current time, and
            // there is no upper bound.
            sUpcomingQuiz.append("'  AND q.visible =1 AND q.available_from > '");
            sUpcomingQuiz.append(quizLastSyncTime);
            // The practice-type, role and remaining-attempt filters match the every-course branch,
            // so both branches yield quiz rows of the same 21-column shape.
            sUpcomingQuiz.append("' AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence");
            QuestionQuizUpcomingQuizList = ApplicationUtil.getInstance().selectListFromQuery(sUpcomingQuiz.toString(), context);

        }


        // The open and upcoming assignments held in assignmentGradeDetails are added before the
        // quizzes, so the final order is assignment rows, then quiz rows.
        gradeDetails.addAll(assignmentGradeDetails);
        gradeDetails.addAll(QuestionQuizUpcomingQuizList);
//////////////////////////////////////////////END:: upcoming query/////////////////////////////////////////////////////////////

        return gradeDetails;

    }

    /**
     * Chooses the teacher or student grade sync service from the installed package, registers its
     * service names under "assignmentgrade", and queues it with SyncEventManager. It then
     * broadcasts com.talbevel.refreshdetailui so open detail screens reload. It always returns
     * false.
     */
    public boolean hitWebServiceResoponce(Context context) {
        // The result is written to the field, so later reads of isTeacherApp see the package check
        // from this call.
        isTeacherApp = ApplicationUtil.checkApplicationPackage(context);
        if (isTeacherApp) {
            INetworkService logoUpload = SyncManager.getInstance().createService(TeacherAssignmentGradeDataSyncService.class);
            if (logoUpload != null) {
                CopyOnWriteArrayList<String> servicestListD = logoUpload.getTotalServiceNameList();
                AppHelper.registerNetworkService(logoUpload, servicestListD, servicestListD, "assignmentgrade", context);
            }
            // The service is queued right after its names are registered under the assignmentgrade
            // key, which gives it the same key as the teacher branch.
            SyncEventManager.getInstance().addService(logoUpload);
        } else {
            INetworkService logoUpload = SyncManager.getInstance().createService(AssignmentGradeDataSyncService.class);
            if (logoUpload != null) {
                CopyOnWriteArrayList<String> servicestListD = logoUpload.getTotalServiceNameList();
                AppHelper.registerNetworkService(logoUpload, servicestListD, servicestListD, "assignmentgrade", context);
            }
            SyncEventManager.getInstance().addService(logoUpload);
        }
        // The broadcast goes out as soon as the service is queued. Nothing in this method waits
        // for the sync to finish before receivers reload.
        Intent intent = new Intent();
        intent.setAction("com.talbevel.refreshdetailui");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return false;
    }


    /**
     * Saves a submission for mAssignmentServerId as an AssignmentDTO marked submitted with status
     * 0, then pushes it. When online, it starts the matching SyncUploader routine; when offline,
     * it dispatches an AssignmentOfflineSubmittedActivity notification task built from the given
     * file type, description and name. Any exception is logged through ApplicationUtil.loggerInfo
     * and not rethrown, and the method returns nothing, so callers cannot tell whether the save
     * succeeded.
     */
    @Override
    public void saveAssignmentSubmission(final String assignmentName, boolean isOnlineText, boolean isFileUpload, final OnlineTextFragmentCommunicator onlineTextCommunicator, final FileUploadFragmentCommunicator fileUploadCommunicator, final String assType, final String fileType, final String assDesc, final String assName, final ArrayList<FileChooseDto> pathList) {


        // The arguments are copied onto the instance first because the rest of the method reads
        // the fields, not the parameters.
        this.modName = assignmentName;
        this.isOnlineText = isOnlineText;
        this.isFileUpload = isFileUpload;
        this.onlineTextCommunicator = onlineTextCommunicator;
        this.fileUploadCommunicator = fileUploadCommunicator;
        try {

            // The DTO is rebuilt on each call, so nothing from an earlier submission carries over.
            AssignmentDTO typeAssign = new AssignmentDTO();
            typeAssign.serverId = mAssignmentServerId;
            typeAssign.modName = modName;
            // isSubmit is always "1" here. The type string uses the same ||| separator as the file
            // list: both kinds give online_text|||file.
            typeAssign.isSubmit = "1";
            // If both flags are false, type is left as the DTO default.
            if (this.isOnlineText && this.isFileUpload)
                typeAssign.type = "online_text|||file";
            else if (this.isOnlineText)
                typeAssign.type = "online_text";
            else if (this.isFileUpload)
                typeAssign.type = "file";

            // The submission time is the current Unix time in seconds, stored as text.
            typeAssign.availableTime = ApplicationUtil.getCurrentUnixTime() + "";
            // When online text is off or the communicator is null, text is the empty string, never
            // null.
            if (this.onlineTextCommunicator != null && this.isOnlineText) {
                typeAssign.text = this.onlineTextCommunicator.getOnlineText();
            } else
                typeAssign.text = "";

            // The file names are taken only when file upload is on, the communicator is set and
            // pathList has entries. Every other case stores an empty file name.
            if (this.fileUploadCommunicator != null && this.isFileUpload) {
                if (pathList != null && !pathList.isEmpty()) {
                    String filepath = "";
                    // Each path is followed by |||, so a.pdf and b.png first become
                    // a.pdf|||b.png|||.
                    for (int i = 0; i < pathList.size(); i++) {
                        filepath += pathList.get(i).filePath + "|||";
                    }
                    // This removes the last three characters, the trailing separator, which turns
                    // a.pdf|||b.png||| into a.pdf|||b.png. A single empty path gives just |||,
                    // which has a length of exactly 3, is not trimmed, and is stored as |||
                    // itself.
                    if (filepath != null && filepath.length() > 3) {
                        filepath = filepath.substring(0, filepath.length() - 3);
                    }
                    typeAssign.fileName = filepath;
                } else
                    typeAssign.fileName = "";
            } else
                typeAssign.fileName = "";


            // Status 0 is saved with every new submission, whatever the later upload result.
            typeAssign.status = "0";

            boolean isSuccess = false;
            // The package check runs again here and decides between the teacher and student
            // DBAdapter save methods. Both receive the same DTO and context.
            isTeacherApp = ApplicationUtil.checkApplicationPackage(context);
            if (isTeacherApp) {
                boolean isRegularSyc = ApplicationConstantBase.isRegularSyc;
                // The teacher build saves through saveAssignmentSubmit; the student build uses
                // saveAssignmentSubmission below.
                isSuccess = DBAdapter.getInstance2(context).saveAssignmentSubmit(typeAssign, context);
            } else {
                boolean isRegularSyc = ApplicationConstantBase.isRegularSyc;
                isSuccess = DBAdapter.getInstance2(context).saveAssignmentSubmission(typeAssign, context);
            }

            // When the save reports false, nothing is uploaded or dispatched, and no error reaches
            // the caller.
            if (isSuccess) {
                // Online, the flags choose the uploader: when file upload is on, with or without
                // text, uploadFileAssignments runs; for text only, uploadOnlineTextAssignments
                // runs; with neither flag, no upload starts.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (this.isOnlineText && this.isFileUpload)
                        SyncUploader.uploadFileAssignments(context);
                    else if (this.isOnlineText)
                        SyncUploader.uploadOnlineTextAssignments(context);
                    else if (this.isFileUpload)
                        SyncUploader.uploadFileAssignments(context);
                } else {
                    // offline: record the submission so it is shown as submitted
                    ActivityRegistry appActivityRegistry = ActivityRegistry.getInstance();
                    // The module carries the assignment server id and the caller-supplied file
                    // type, description and name, together with the current time as its
                    // modification time.
                    AssignModule module = new AssignModule();
                    module.serverId = mAssignmentServerId;
                    module.fileType = fileType;
                    module.timeModified = (ApplicationUtil.getCurrentUnixTime() + "");
                    module.description = assDesc;
                    module.name = assName;
                    // The task is created for AssignmentActivity and marked with the type
                    // AssignmentOfflineSubmittedActivity before ActionDispatcher sends it.
                    NotificationTask notificationTask = appActivityRegistry.createTask(AssignmentActivity.class);
                    notificationTask.setType("AssignmentOfflineSubmittedActivity");
                    notificationTask.inputData(module, context);
                    ActionDispatcher.getInstance().dispatch(notificationTask);
                }
            }
        } catch (Exception e) {
            // The catch covers the DTO build, the database save and the upload or dispatch. A
            // failure at any of these stops the remaining steps, and it is only logged.
            ApplicationUtil.loggerInfo(e);
        }

    }

}
