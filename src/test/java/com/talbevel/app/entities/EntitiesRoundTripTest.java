/*
 * Tests each table family end to end on a Robolectric database. Each test parses JSON, shaped like
 * the sync services' responses, into the bean and model classes, passes it to the DBAdapter save
 * methods, and reads it back through the entity classes the screens use. Many tests then save the
 * same ids again and expect the rows to be updated in place, with no duplicates. The private
 * helpers at the bottom build those payloads from the few fields a test varies and fix all the
 * others, so every payload belongs to LocalDatabase.USER_ID, course 2 or forum 15.
 */
package com.talbevel.app.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.util.ApplicationUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.client.core.model.TimetableEntry;
import app.data.LastReadCourse;
import app.entity.AttendanceResponse;
import app.model.AssignModule;
import app.model.AssignmentDTO;
import app.model.AttendanceRecord;
import app.model.CourseCompletionList;
import app.model.ParticipantList;
import app.model.TopicCompletion;
import testing.LocalDatabase;

/**
 * One round trip per table family: what the sync (or the screen) saves, read back through the entity
 * the screens read it with, saved again where the sync updates in place.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitiesRoundTripTest {

    /**
     * One Gson instance serves every helper; it only turns fixed JSON text into the classes the
     * save methods take.
     */
    private static final Gson GSON = new Gson();

    /** Course: the completion sync's courses give the dashboard's progress; a later sync updates it. */
    @Test
    public void courseCompletionSyncedGivesTheDashboardProgress() throws Exception {
        // The database comes from LocalDatabase.fresh(); the counts and lists asserted below
        // assume it holds none of this test's ids beforehand.
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // Two courses: id 2 at completion 100 and id 3 at completion 50.
        db.saveCourses(courses("2", "100", "3", "50"), context);

        // The enrolled ids come back as strings, in the order the payload listed them.
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(new CoursesEntity(context).getEnrolledCourseIds()));
        // The figures fit one course at 100, an average of (100 + 50) / 2 = 75, and two courses in
        // all.
        assertEquals(Arrays.asList("1", "75", "2"), new CourseEntity(context).getAllCoursePercentage());

        // Course 3 is now at 100, so the expectation becomes "2", "100", "2"; the total stays 2
        // only if the repeat sync updates the existing rows.
        db.saveCourses(courses("2", "100", "3", "100"), context);
        assertEquals(Arrays.asList("2", "100", "2"), new CourseEntity(context).getAllCoursePercentage());
    }

    /**
     * Topic: the progress sync's time on a topic plus the time of reading it on the device make the
     * dashboard's last read topic; a later progress sync leaves the reading not yet uploaded alone.
     */
    @Test
    public void readingATopicAddsToItsSyncedProgressAndMakesItTheLastRead() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // The last-read detail below reports the names "Rivers" and "Geography", which appear only
        // in these two directly inserted rows.
        db.insertRow("course", null, values("course_server_id", "2", "full_name", "Geography", "short_name", "GEO"));
        db.insertRow("topic", null, values("topic_server_id", "12", "course_server_id", "2", "topic_name", "Rivers",
                "visible", "1"));
        // The progress sync records 300 seconds spent on topic 12, at completion 40.
        db.saveTopicUsers(progress("12", "40", "300"), context);

        // Reading on the device adds 120 seconds, so the expected time spent is 300 + 120 = 420.
        new TopicEntity("12", context).updateTopicReadStatus(120);
        LastReadCourse last = new CoursesEntity(context).getLastReadCourseDetail();
        assertEquals("12 Rivers 2 Geography 420", last.topicId + " " + last.topicName + " " + last.courseId + " "
                + last.courseName + " " + last.timeSpent);

        // This sync reports 900 seconds, yet the time spent is expected to stay "420" while the
        // local reading has not been uploaded.
        db.saveTopicUsers(progress("12", "60", "900"), context);
        assertEquals("420", new CoursesEntity(context).getLastReadCourseDetail().timeSpent);
    }

    /**
     * Forum: a post's notification finds its discussion (name, forum) as the discussion and post
     * syncs stored them, renamed by a later sync; a discussion written on the device has no server id
     * until it is uploaded.
     */
    @Test
    public void aPostLeadsToItsSyncedDiscussion() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // Discussion 51 in forum 15; the last argument, false, is passed the same way to both save
        // methods.
        db.saveDiscussionList(discussions("51", "Exam dates"), context, false);
        // Post 610 belongs to discussion 51; the third argument repeats that discussion id.
        db.saveForumDiscussionPosts(posts("610", "51"), context, "51", false);

        // "2" and "15" match the payloads' courseid and forumid.
        ForumEntity forum = new ForumEntity("2", "15", context);
        // The post id 610 yields one row: the discussion id, its name and its forum id.
        assertEquals(Arrays.asList(Arrays.asList("51", "Exam dates", "15")), forum.getDiscussionPostDetail("610"));

        db.saveDiscussionList(discussions("51", "Exam dates (moved)"), context, false);
        // Still exactly one row, now with the new name, so the second discussion save replaced the
        // name and added no second discussion.
        assertEquals(Arrays.asList(Arrays.asList("51", "Exam dates (moved)", "15")), forum.getDiscussionPostDetail("51"));

        // A discussion written on the device gets a positive local row id.
        long local = forum.addForumDiscussion("Can we meet on Friday?", "Study group", "15");
        assertTrue(local > 0);
        // Until an upload fills it in, the server id looked up for that local id is null.
        assertNull(forum.getForumDiscussionID(String.valueOf(local)));
    }

    /**
     * Message: the inbox sync files a participant's message in the inbox and an admin's in the admin
     * inbox (a stranger's in neither); both count as unread, and syncing them again adds nothing.
     */
    @Test
    public void syncedMessagesCountAsUnreadInTheirInbox() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // Participant 40 in course 2 makes user 40 a known sender for the inbox.
        db.saveParticipants(GSON.fromJson("{\"data\":[{\"participantId\":\"40\",\"courseId\":\"2\",\"firstName\":\"Asha\","
                + "\"lastName\":\"Rao\",\"email\":\"asha@example.invalid\",\"phone1\":\"\",\"phone2\":\"\",\"city\":\"Pune\","
                + "\"country\":\"IN\",\"role\":\"student\",\"groups\":\"\"}]}", ParticipantListArrayDTO.class), context, false);
        // The admin with server id 2 makes messages from user 2 go to the admin inbox.
        db.saveParticipantAdmins(GSON.fromJson("{\"participants\":[{\"serverId\":\"2\",\"username\":\"admin\","
                + "\"firstName\":\"Site\",\"lastName\":\"Admin\",\"email\":\"admin@example.invalid\",\"institution\":\"\","
                + "\"city\":\"\",\"country\":\"IN\",\"role\":\"siteadmin\"}]}", ParticipantList.class), context);
        // The service is built directly and given the context before saveMessages is called; no
        // sync is run.
        MessageInboxListSyncService inbox = new MessageInboxListSyncService();
        inbox.setContext(context);
        // Message 901 comes from participant 40, message 902 from admin 2, and message 903 from
        // user 77, who is in neither table.
        MessageListArrayDTOSerialize messages = GSON.fromJson("{\"data\":[" + message("901", "40", "See you at nine")
                + "," + message("902", "2", "Fees are due") + "," + message("903", "77", "Unknown sender") + "]}",
                MessageListArrayDTOSerialize.class);

        // The same batch is saved twice; the counts of 1 below show that the second pass adds no
        // rows.
        inbox.saveMessages(messages, "inbox", false);
        inbox.saveMessages(messages, "inbox", false);

        MessageEntity counts = new MessageEntity(context);
        // 901 is the only unread message in the inbox and 902 the only one in the admin inbox; 903
        // is counted in neither.
        assertEquals(1, counts.getUnreadMessageCount("unread"));
        assertEquals(1, counts.getAdminUnreadMessageCount("unread"));
    }

    /** Event: the calendar sync's events of a day make that day's timetable; a later sync moves one. */
    @Test
    public void syncedEventsMakeTheDaysTimetable() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // The calendar uses the device's default time zone and is set to 10:00 on a fixed day.
        Calendar day = Calendar.getInstance();
        // set() leaves the current milliseconds in place; the integer division by 1000 below drops
        // them, so ten holds whole seconds.
        day.set(2030, Calendar.JUNE, 12, 10, 0, 0);
        long ten = day.getTimeInMillis() / 1000;
        // Event 71 runs from 10:00 for 3600 seconds; event 72 starts exactly 86400 seconds (one
        // day) later with no duration, so only 71 falls on this day.
        db.saveEventList(events(event("71", "Maths test", ten, 3600), event("72", "Sports day", ten + 86400, 0)), context);

        List<String> shown = new ArrayList<>();
        // The day is passed as text, formatted by the default DateFormat date-time instance.
        for (TimetableEntry entry : new EventsEntity(context).getDashBoardTimebleKid(DateFormat.getDateTimeInstance()
                .format(day.getTime()))) {
            shown.add(entry.name + " " + entry.startTime + "-" + entry.endTime);
        }
        // The expected times use the 12-hour "hh:mm a" pattern in the default locale, so they read
        // as 10:00 AM to 11:00 AM in an English locale.
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        assertEquals(Arrays.asList("Maths test " + time.format(day.getTime()) + "-"
                + time.format(new java.util.Date((ten + 3600) * 1000))), shown);

        // The same event 71 now starts one day later.
        db.saveEventList(events(event("71", "Maths test", ten + 86400, 3600)), context);
        // The count for id 71 stays 1, so moving the event updated its row.
        assertEquals(1, new EventsEntity(context).getEventCount("71"));
        // The next day now holds both the moved event 71 and event 72.
        assertEquals(2, new EventsEntity(context).getDashBoardTimebleKid(DateFormat.getDateTimeInstance()
                .format(new java.util.Date((ten + 86400) * 1000))).size());
    }

    /**
     * Notes: a synced sticky note's image is listed for it (once, however often the note is synced);
     * the user's delete marks it for the upload, and the server's delete then removes it.
     */
    @Test
    public void aSyncedNotesImageIsListedAndTheNoteDeletedInTwoSteps() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // Note 81 arrives not deleted (isdeleted "0"); a second sync then changes its text.
        db.saveNotes(notes("81", "Read chapter 2", "0"), context, false);
        db.saveNotes(notes("81", "Read chapters 2 and 3", "0"), context, false);

        NotesEntity entity = new NotesEntity(context);
        // The image URL is listed once as a local path, with the file name's %20 decoded to a
        // space, even though the note was synced twice.
        assertEquals(Arrays.asList("/Talbevel/content/image/river map.png"), entity.getStickyNotesImagePath("81", context));
        // A single row holds the latest description and the flag "done".
        assertEquals(Arrays.asList(Arrays.asList("Read chapters 2 and 3", "done")),
                db.selectRows("select description, flag from notes where server_id=?", "81"));

        // The user's delete affects one row and only sets its flag to "delete", so the row stays
        // for the upload.
        assertEquals(1, entity.deleteNote("81"));
        assertEquals("delete", db.selectString("select flag from notes where server_id=?", "81"));
        // When the sync then reports isdeleted "1", the row is removed; selectString returns the
        // count as the text "0".
        db.saveNotes(notes("81", "Read chapters 2 and 3", "1"), context, false);
        assertEquals("0", db.selectString("select count(*) from notes where server_id=?", "81"));
    }

    /**
     * Attendance: the attendance sync's marks of a course are listed oldest first; a mark changed on
     * the device is listed changed and not yet synced.
     */
    @Test
    public void syncedAttendanceIsListedWithTheMarksChangedOnTheDevice() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // The records are given newest first (A2, then A1) to check that the list is sorted by
        // time; they are 86400 seconds apart, and status "1" is read as present.
        db.saveAttendanceDetails(GSON.fromJson("{\"records\":[" + mark("A2", "1700086400", "1") + ","
                + mark("A1", "1700000000", "1") + "]}", AttendanceResponse.class), context);

        CommonAttendanceEntity attendance = new CommonAttendanceEntity(context);
        // The course 2 and the range 1699990000 to 1700090000 cover both marks, which are listed
        // oldest first.
        assertEquals(Arrays.asList("1700000000 present synced", "1700086400 present synced"),
                marks(attendance.getAttendanceList(2, "1699990000", "1700090000")));

        // Only the id, date, presence and sync flag are set; the listing below shows the change on
        // the mark dated 1700086400.
        AttendanceRecord absent = new AttendanceRecord();
        absent.id = "5";
        absent.attendanceDate = "1700086400";
        absent.present = 0;
        absent.syncFlag = 0;
        // One row is updated, and the record's syncFlag of 0 makes it list as not synced.
        assertEquals(1, attendance.updateStudentAttendanceInDB(absent, null));
        assertEquals(Arrays.asList("1700000000 present synced", "1700086400 absent not synced"),
                marks(attendance.getAttendanceList(2, "1699990000", "1700090000")));
        assertEquals(Arrays.asList(0, 1), Arrays.asList(attendance.getAttendanceStatus("1700086400", null, null, null)[0],
                attendance.getAttendanceStatus("1700086400", null, null, null)[1]));
    }

    /**
     * Assignment: the assignment sync's assignment shows in its detail (renamed by a later sync, still
     * one row); the student's online text, saved for the upload, shows there too, replaced by a new one.
     */
    @Test
    public void aSyncedAssignmentShowsTheStudentsSubmission() throws Exception {
        Context context = LocalDatabase.fresh();
        DBAdapter db = DBAdapter.getInstance2(context);
        // The same assignment 31 is saved twice with the same course, topic and trailing
        // arguments, only renamed.
        db.saveAssignModule(assignment("31", "Essay on rivers"), "2", "Rivers", "1", "1", context);
        db.saveAssignModule(assignment("31", "Essay on rivers and lakes"), "2", "Rivers", "1", "1", context);

        AssignmentEntity assignments = new AssignmentEntity(context);
        // The detail is read by position: index 2 holds the assignment name and index 19 the
        // submitted text.
        ArrayList<String> detail = assignments.getAssignmentDetail("31", "assign").get(0);
        assertEquals("Essay on rivers and lakes", detail.get(2));
        // Still one activities row for server id 31 after the rename.
        assertEquals("1", db.selectString("select count(*) from activities where server_id=?", "31"));

        // The second submission for 31 replaces the first: the detail shows the newer text and the
        // count stays "1".
        db.saveAssignmentSubmission(submission("31", "Rivers shape valleys."), context);
        db.saveAssignmentSubmission(submission("31", "Rivers shape valleys and plains."), context);
        detail = assignments.getAssignmentDetail("31", "assign").get(0);
        assertEquals("Rivers shape valleys and plains.", detail.get(19));
        assertEquals("1", db.selectString("select count(*) from assignment_submit where server_id=?", "31"));
    }

    /**
     * User and settings: the login's user and settings rows, saved again, stay one; the user is known
     * to the launcher once is_first is "no", and a configuration value reads back.
     */
    @Test
    public void theLoggedInUserAndSettingsReadBack() throws Exception {
        Context context = LocalDatabase.fresh();
        // UserEntity writes the user and settings rows itself, with no DBAdapter call in this
        // test.
        UserEntity user = new UserEntity(context);
        // Both saves use user_server_id 5; the second's last name is the one read back below.
        user.saveUserDataInDB(values("user_server_id", "5", "first_name", "Asha", "last_name", "Rao"), 5);
        user.saveUserDataInDB(values("user_server_id", "5", "first_name", "Asha", "last_name", "Rao-Iyer"), 5);
        // With is_first "yes", the user counts as on a first login and not yet known to the
        // launcher.
        user.saveUserSettingDataInDB(values("user_id", "5", "is_first", "yes", "token", "t1"), 5);
        assertTrue(user.isFirstLogin("5"));
        assertFalse(user.checkIfUserExists());

        // The same user_id with is_first "no" and token t2 updates the one settings row, since the
        // token reads back as "t2".
        user.saveUserSettingDataInDB(values("user_id", "5", "is_first", "no", "token", "t2"), 5);
        // The static user id is cleared first to show that checkIfUserExists fills it from the
        // stored row with "5".
        ApplicationUtil.userId = "";
        assertTrue(user.checkIfUserExists());
        assertEquals("5", ApplicationUtil.userId);
        // The full name is the first and last names joined by a space, taken from the second user
        // save.
        assertEquals("Asha Rao-Iyer", user.getUserFullName());
        assertEquals("t2", user.getUserSettings("token", "5"));

        // The row keyed "last_logout_username" gets its "value" column set to "asha", which
        // getConfigurationInfo returns.
        ContentValues logout = new ContentValues();
        logout.put("value", "asha");
        user.updateConfigurationDataInDB(logout, "last_logout_username");
        assertEquals("asha", user.getConfigurationInfo("last_logout_username"));
    }

    // ---- what the services send (the stand-in server's shapes)

    private static CourseCompletionList courses(String firstId, String firstCompletion, String secondId,
                                                String secondCompletion) {
        // Builds a two-course completion payload from two (id, completion) pairs.
        return GSON.fromJson("{\"courses\":[" + course(firstId, firstCompletion) + "," + course(secondId, secondCompletion)
                + "]}", CourseCompletionList.class);
    }

    private static String course(String id, String completion) {
        // Every course belongs to LocalDatabase.USER_ID, with the teacher, enrolment start and an
        // end of "0" fixed.
        return "{\"courseId\":\"" + id + "\",\"teacher\":\"Teacher One\",\"courseTeacherId\":\"3\",\"userid\":\""
                + LocalDatabase.USER_ID + "\",\"completion\":\"" + completion + "\",\"userCourseEnrolStartDate\":\"1690000000\","
                + "\"userCourseEnrolEndDate\":\"0\"}";
    }

    private static TopicCompletion progress(String topicId, String completion, String seconds) {
        // One topic item; readCount and preUseTime are fixed, and only the completion and seconds
        // spent vary.
        return GSON.fromJson("{\"items\":[{\"id\":\"" + topicId + "\",\"topicCompletion\":\"" + completion
                + "\",\"readCount\":\"2\",\"preUseTime\":\"1700000000\",\"spentTimeTopicRead\":\"" + seconds + "\"}]}",
                TopicCompletion.class);
    }

    private static DiscussionListArrayDTOSerialized discussions(String id, String name) {
        // The forum "15" and course "2" here are the ones the forum test builds its ForumEntity
        // with.
        return GSON.fromJson("{\"data\":[{\"discussionid\":\"" + id + "\",\"forumid\":\"15\",\"courseid\":\"2\",\"name\":\""
                + name + "\",\"description\":\"When are the exams?\",\"userid\":\"40\",\"username\":\"Asha Rao\","
                + "\"timemodified\":\"1700000000\"}]}", DiscussionListArrayDTOSerialized.class);
    }

    private static DiscussionPostListArrayDTOSerialized posts(String id, String discussionId) {
        // A top-level post (parent "0") in forum 15, with no attached file.
        return GSON.fromJson("{\"data\":[{\"postid\":\"" + id + "\",\"discussionid\":\"" + discussionId + "\",\"forumid\":\"15\","
                + "\"courseId\":\"2\",\"parent\":\"0\",\"userid\":\"40\",\"username\":\"Asha Rao\",\"subject\":\"Re: Exam dates\","
                + "\"message\":\"In May.\",\"fileName\":\"\",\"filepath\":\"\",\"filesize\":\"0\",\"timemodified\":\"1700000100\"}]}",
                DiscussionPostListArrayDTOSerialized.class);
    }

    private static String message(String id, String from, String text) {
        // Every message goes to LocalDatabase.USER_ID with type "unread", the type the unread
        // counts are asked for.
        return "{\"id\":\"" + id + "\",\"useridfrom\":\"" + from + "\",\"useridto\":\"" + LocalDatabase.USER_ID
                + "\",\"fullmessage\":\"" + text + "\",\"type\":\"unread\",\"sendername\":\"Sender " + from
                + "\",\"timecreated\":\"1700000000\",\"role\":\"student\",\"fileName\":\"\",\"filepath\":\"\"}";
    }

    private static EventListArraySerializedDTO events(String... events) {
        // Joins the event objects with commas into one data array.
        return GSON.fromJson("{\"data\":[" + String.join(",", events) + "]}", EventListArraySerializedDTO.class);
    }

    private static String event(String id, String name, long start, long duration) {
        // timestart and timeduration are seconds, sent as JSON strings.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"description\":\"\",\"courseid\":\"2\",\"groupid\":\"0\","
                + "\"userid\":\"3\",\"modulename\":\"\",\"instance\":\"0\",\"eventtype\":\"course\",\"timestart\":\"" + start
                + "\",\"timeduration\":\"" + duration + "\",\"visible\":\"1\"}";
    }

    private static NoteListArraySerializedDTO notes(String id, String text, String deleted) {
        // The note, its image URL and its size are fixed; only the id, text and isdeleted flag
        // vary.
        return GSON.fromJson("{\"data\":[{\"stickyid\":\"" + id + "\",\"userid\":\"" + LocalDatabase.USER_ID + "\",\"courseid\":\"2\","
                + "\"topicid\":\"12\",\"blockid\":\"b1\",\"fullname\":\"Asha Rao\",\"subject\":\"Homework\",\"description\":\"" + text
                + "\",\"imagestring\":\"http://lms.example.invalid/pluginfile.php/4/notes/river%20map.png\",\"sizesstring\":\"1024\","
                + "\"note_type\":\"topic\",\"video_id\":\"0\",\"note_video_time\":\"0\",\"isteacher\":\"0\",\"isdeleted\":\""
                + deleted + "\",\"timemodified\":\"1700000000\"}]}", NoteListArraySerializedDTO.class);
    }

    private static String mark(String code, String time, String status) {
        // isValidated and modifiedTime are JSON numbers while the other fields are strings;
        // attendanceTime repeats the same time.
        return "{\"attendanceCode\":\"" + code + "\",\"securityCode\":\"S" + code + "\",\"courseServerId\":\"2\",\"studentId\":\""
                + LocalDatabase.USER_ID + "\",\"teacherId\":\"3\",\"groupServerId\":\"0\",\"isValidated\":1,\"modifiedTime\":"
                + time + ",\"attendanceStatus\":\"" + status + "\",\"isRemote\":\"0\",\"isDeleted\":\"0\",\"attendanceTime\":\""
                + time + "\",\"latLng\":\"\"}";
    }

    private static List<String> marks(List<AttendanceRecord> records) {
        List<String> out = new ArrayList<>();
        for (AttendanceRecord record : records) {
            // Any present value other than 1 reads "absent" and any syncFlag other than 1 reads
            // "not synced", so a mark reads, for example, "1700086400 absent not synced".
            out.add(record.attendanceDate + (record.present == 1 ? " present" : " absent")
                    + (record.syncFlag == 1 ? " synced" : " not synced"));
        }
        return out;
    }

    private static AssignModule assignment(String id, String name) {
        // cmid is "7" followed by the id, for example "731" for 31; the submission module enables
        // online text.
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

    /** What the submit screen saves (AssignmentSumissionEntity.saveAssignmentSubmission) for an online text. */
    private static AssignmentDTO submission(String id, String text) {
        // Only these fields are filled; the type here is "online_text" while the module payload
        // says "onlinetext".
        AssignmentDTO dto = new AssignmentDTO();
        dto.serverId = id;
        dto.modName = "assign";
        dto.type = "online_text";
        dto.availableTime = "1700000500";
        dto.text = text;
        dto.fileName = "";
        dto.status = "0";
        dto.isSubmit = "1";
        return dto;
    }

    /**
     * Takes alternating keys and values; an odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }
}
