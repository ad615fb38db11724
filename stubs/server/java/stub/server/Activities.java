// Stand-in for the web service's remaining functions: events, sticky notes, surveys, attendance, live classes and recordings, conference polls, conferences and communities, badges, compliance, FAQ, results, analytics and sync logs.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Everything else the app calls. */
final class Activities {

    private Activities() {
    }

    /**
     * Binds each function name (through ws or wsOpen) or file path to its handler. Several names
     * share one handler: the check and open attendance calls both reach openAttendance, plain and
     * QR marking both reach markAttendance, and the seven theft-prevention calls all reach device,
     * told apart only by the kind label each lambda passes.
     */
    static void register(StubServer s) {
        s.ws("local_melimucourse_get_user_event", Activities::events);
        s.ws("local_melimucourse_category_listing", Activities::eventCategories);
        s.ws("local_melimucourse_listing_sticky", Activities::notes);
        s.ws("local_melimucourse_add_sticky", Activities::addNote);
        s.ws("local_melimucourse_update_sticky", Activities::updateNote);
        s.ws("local_melimucourse_delete_sticky", Activities::deleteNote);
        s.ws("local_melimucourse_get_survey_List", c -> Courses.moduleList(c, "surveys"));
        s.ws("local_melimucourse_get_survey_detail", Activities::surveyDetail);
        s.ws("local_melimucourse_get_survey_questions_List", Activities::surveyQuestionList);
        s.ws("local_melimucourse_get_survey_question_detail", Activities::surveyQuestions);
        s.ws("local_melimucourse_qsurvey_submit", Activities::surveySubmit);
        s.ws("local_melimucourse_qsurvey_view_response_checksum", Activities::surveyResponseChecksum);
        s.ws("local_melimucourse_qsurvey_view_response", Activities::surveyResponses);
        s.ws("local_melimucourse_student_course_attendance_service", Activities::attendanceRecords);
        // Checking and opening both answer from openAttendance, which only reads sessions and
        // stores nothing, so sessions must already exist in "attendance_sessions".
        s.ws("local_melimucourse_check_open_attendance_service", Activities::openAttendance);
        s.ws("local_melimucourse_open_attendance_service", Activities::openAttendance);
        // Plain and QR marking share markAttendance, so both go through the same open-session,
        // network and one-mark-per-session checks.
        s.ws("local_melimucourse_mark_attendance_service", Activities::markAttendance);
        s.ws("local_melimucourse_mark_attendance_forqr", Activities::markAttendance);
        s.ws("local_melimucourse_teacher_open_attendance_service", Activities::teacherAttendance);
        s.ws("local_melimucourse_teacher_course_attendance_service", Activities::teacherAttendance);
        s.ws("local_melimuattendance_get_attendance_List", Activities::attendanceList);
        // Teacher saving and the mark-update call share saveAttendance, which also accepts a
        // student's own common-attendance marks.
        s.ws("local_melimuattendance_save_attendance", Activities::saveAttendance);
        s.ws("local_melimucourse_mark_update_attendance_service", Activities::saveAttendance);
        s.ws("local_melimucourse_live_classes_list", Activities::liveClasses);
        s.ws("local_melimucourse_live_classes_attend", Activities::attendLiveClass);
        s.path("/stubs/get_training_data.json", Activities::liveClassesFile);
        s.path("/stubs/talbevel_recording.json", Activities::recordings);
        s.ws("local_melimucourse_confrence_pooling", Activities::polls);
        s.ws("local_melimucourse_confrence_pooling_submission", Activities::vote);
        s.ws("local_melimucourse_confrence_pooling_result", Activities::pollResult);
        s.path("/stubs/get_conference_list.json", Activities::conferences);
        s.path("/stubs/talbevel_get_community.json", Activities::communities);
        s.path("/stubs/getSessionDetail.json", Activities::sessions);
        s.ws("local_melimucourse_get_confrence_event_List", Activities::conferenceEvents);
        s.ws("local_melimucourse_get_confrence_event_detail", Activities::conferenceEventDetail);
        s.ws("local_melimucourse_confrence_details_service", Activities::organizer);
        s.wsOpen("local_melimucourse_contact_gbsn", Activities::contact);
        s.ws("talbevel_badges_get_user_badges", Activities::badges);
        s.ws("local_deandashboard_compliance_tabs", Activities::complianceTabs);
        s.ws("local_deandashboard_compliance_graph", Activities::complianceGraph);
        s.ws("local_deandashboard_compliance_table", Activities::complianceTable);
        s.wsOpen("local_melimucourse_faqs", Activities::faq);
        s.path("/local/faq/index.php", Activities::faqPage);
        s.ws("local_melimucourse_get_student_result", Activities::results);
        s.ws("local_melimucourse_get_student_result_semester", Activities::results);
        s.ws("local_melimucourse_analytics_data", Activities::analytics);
        s.ws("local_melimucourse_topic_attachment_count", Activities::readCount);
        s.ws("local_melimucourse_add_log_single_request", Activities::reportLog);
        s.ws("local_melimucourse_device_sync_error_log_insert", Activities::syncLog);
        s.path("/device_sync_error_logs.php", Activities::syncLogFile);
        s.path("/attachmentFile.php", Activities::shareFile);
        s.ws("talbevel_enrol_course_type", Activities::courseTypes);
        s.ws("talbevel_enrol_list_session", Activities::courseSessions);
        s.ws("local_melimucourse_device_stolen_status", Activities::stolenStatus);
        // Every theft-prevention report is stored by device in one collection, told apart by the
        // kind it is given here.
        s.ws("local_melimucourse_user_device_map", c -> device(c, "location"));
        s.ws("local_melimucourse_theftprev_calllog", c -> device(c, "calllog"));
        s.ws("local_melimucourse_theftprev_erslock", c -> device(c, "lock"));
        s.ws("local_melimucourse_theftprev_imgalert", c -> device(c, "image"));
        s.ws("local_melimucourse_theftprev_sndalert", c -> device(c, "sound"));
        s.ws("local_melimucourse_theftprev_simchange", c -> device(c, "simchange"));
        s.ws("local_melimucourse_theftprev_message", c -> device(c, "message"));
        s.ws("local_melimucourse_theftprev_global_settings", Activities::securitySettings);
        // The logo URL joins the request base, "/device/", the home record's shortname and
        // "/logo.png": base B and shortname abc give B/device/abc/logo.png. Status is always "1",
        // whether or not such a file exists.
        s.ws("local_melimucourse_get_user_device_headerlogo", c -> J.a(J.o("status", "1",
                "url", c.req.base + "/device/" + str(Central.home(c.store), "shortname") + "/logo.png")));
        s.ws("talbevel_mod_delete_activity", Activities::deleteActivity);
    }

    /** Course types of the catalogue: {"maxtimestamp", "data": [CourseTypeDto]}. */
    static Object courseTypes(StubServer.Call c) {
        // Lists every category with no user filter. shortname is the name lowercased and fullname
        // the name as stored; country is fixed to "IN" and currency comes from the site record, so
        // both are the same for every item.
        JsonArray items = new JsonArray();
        for (JsonObject k : c.store.where("categories", o -> true)) {
            items.add(J.o("id", str(k, "id"), "shortname", str(k, "name").toLowerCase(), "fullname", str(k, "name"),
                    "country", "IN", "currency", str(c.store.site(), "currency")));
        }
        // maxtimestamp is the time of the answer, not the latest change among the categories.
        return J.o("maxtimestamp", String.valueOf(Store.now()), "data", items);
    }

    /** Instructor-led sessions (topics with dates) of a course. */
    static Object courseSessions(StubServer.Call c) {
        // Takes courseid as given, with no enrolment test, and lists every topic of that course.
        String courseId = c.req.any("courseid");
        JsonArray items = new JsonArray();
        for (JsonObject t : c.store.where("topics", "courseid", courseId)) {
            // Duration is whole days, from integer division of the seconds between end and start,
            // floored at 0: 172800 seconds give "2", 86399 give "0", and an end before the start
            // gives "0".
            items.add(J.o("sessionid", str(t, "id"), "sessionname", str(t, "name"), "startdate", str(t, "startdate"),
                    "enddate", str(t, "enddate"), "duration", String.valueOf(Math.max(0, (num(t, "enddate") - num(t, "startdate")) / 86400)),
                    "durationtype", "days", "availableduring", "1", "courseid", courseId));
        }
        return J.a(J.o("data", items, "totalcount", items.size()));
    }

    /** The device's stolen state: only a device reported in the seed ("stolen" on the user) is. */
    static Object stolenStatus(StubServer.Call c) {
        // The flag is read from the caller's own user record, whatever device is named. lock
        // mirrors status, and both are "1" only when the flag is set.
        boolean stolen = Store.truthy(c.user, "stolen");
        return J.a(J.o("status", stolen ? "1" : "0", "message", stolen ? "Device reported stolen" : "Device not reported stolen",
                "lock", stolen ? "1" : "0"));
    }

    /** Theft-prevention reports (location, call log, alerts): stored, answered with status 1. */
    static Object device(StubServer.Call c, String kind) {
        // Keeps every request parameter as a JSON tree, next to the kind, the caller and the time.
        // Nothing is validated, so any input is answered "Saved".
        c.store.insert("device_reports", J.o("userid", c.uid(), "kind", kind, "data", StubServer.GSON.toJsonTree(c.req.params),
                "time", Store.now()));
        return J.a(J.o("status", "1", "message", "Saved"));
    }

    static Object securitySettings(StubServer.Call c) {
        // Returns the site's stored security number and password as they are. theft_feature is
        // fixed at "0", whatever the site holds.
        JsonObject site = c.store.site();
        return J.a(J.o("status", "1", "security_mobile_no", str(site, "security_mobile_no"),
                "security_password", str(site, "security_password"), "theft_feature", "0"));
    }

    /** A teacher deletes an activity (cmid): it goes and is listed in the deleted items. */
    static Object deleteActivity(StubServer.Call c) {
        // The cmid is looked up in six collections in this order. The first module found decides
        // the outcome, and the method returns inside the loop, so later matches in the same or
        // another collection are never reached.
        String cmid = c.p("cmid");
        for (String coll : new String[]{"quizzes", "assignments", "forums", "pages", "resources", "surveys"}) {
            for (JsonObject m : c.store.where(coll, "cmid", cmid)) {
                // The role comes from the module's own course. An empty role (the caller is not in
                // that course) or "student" is refused before anything changes.
                String role = c.store.roleIn(c.uid(), str(m, "courseid"));
                if (role.isEmpty() || "student".equals(role)) {
                    return J.o("status", "0", "message", "Not allowed to delete this activity");
                }
                // Removes every module in this collection that shares the cmid, not only m. The
                // return right after keeps the loop from going on over a collection that has just
                // changed.
                c.store.remove(coll, o -> cmid.equals(str(o, "cmid")));
                // The type label comes from the collection name: "quizzes" gives "quiz" and
                // "assignments" gives "assign". The others drop their last letter, so "forums"
                // gives "forum" and "surveys" gives "survey".
                String type = coll.equals("quizzes") ? "quiz" : coll.equals("assignments") ? "assign"
                        : coll.substring(0, coll.length() - 1);
                // Keeps a row in "deleted" with the course, cmid, type and the module's own id,
                // stamped now. This row is the only trace left of the removed module.
                c.store.insert("deleted", J.o("courseid", str(m, "courseid"), "cmid", cmid, "type", type,
                        "serverid", str(m, "id"), "timemodified", Store.now()));
                return J.o("status", "1", "message", "Activity deleted");
            }
        }
        return J.o("status", "0", "message", "No such activity");
    }

    static String who(StubServer.Call c) {
        // The requested user comes from any of three parameter names. It is used only when it is
        // the caller, or a child of the caller as Login.isParentOf decides. An empty or foreign id
        // falls back to the caller: caller 5 asking for 9, without being 9's parent, gets 5's
        // data.
        String u = c.req.any("userid", "userID", "user_id");
        return u.isEmpty() || !(u.equals(c.uid()) || Login.isParentOf(c.user, u)) ? c.uid() : u;
    }

    // ---- events ----

    /** Site, course and the user's own events changed after "lasttimemodified": one page. */
    static Object events(StubServer.Call c) {
        // Uses who, so a parent may read a child's events. The child's enrolments, in any role,
        // decide which course events are included.
        String userId = who(c);
        List<String> courses = new ArrayList<>();
        for (JsonObject e : c.store.enrolments(userId)) {
            courses.add(str(e, "courseid"));
        }
        // A missing lasttimemodified counts as 0, so a first sync gets every matching event.
        long since = c.req.lnum("lasttimemodified", 0);
        List<JsonObject> items = new ArrayList<>();
        // An event is listed when it changed strictly after since and it is a site event, belongs
        // to one of those courses, or names the user. An event changed exactly at since is left
        // out.
        for (JsonObject e : c.store.where("events", o -> num(o, "timemodified") > since
                && ("site".equals(str(o, "eventtype")) || courses.contains(str(o, "courseid")) || userId.equals(str(o, "userid"))))) {
            // An empty instance becomes "0". visible is always "1" and groupid always "0",
            // whatever is stored.
            items.add(J.x("id", str(e, "id"), "name", str(e, "name"), "description", str(e, "description"),
                    "descriptionImageString", "", "sizesstring", "", "courseid", str(e, "courseid"),
                    "groupid", "0", "userid", str(e, "userid"), "modulename", str(e, "modulename"),
                    "instance", str(e, "instance").isEmpty() ? "0" : str(e, "instance"), "eventtype", str(e, "eventtype"), "timestart", str(e, "timestart"),
                    "timeduration", str(e, "timeduration"), "visible", "1", "timemodified", str(e, "timemodified"),
                    "categoryid", str(e, "categoryid")));
        }
        // The page is built from the items and Lists.max of their timemodified, the same pairing
        // that notes, liveClasses and attendanceRecords use.
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    static Object eventCategories(StubServer.Call c) {
        JsonArray items = new JsonArray();
        // All event categories, with no user or time filter, so every call returns the full list.
        for (JsonObject k : c.store.where("event_categories", o -> true)) {
            items.add(J.x("id", str(k, "id"), "name", str(k, "name"), "color", str(k, "color")));
        }
        return J.a(J.o("data", items, "totalcount", items.size()));
    }

    // ---- sticky notes ----

    static JsonObject noteDto(StubServer.Call c, JsonObject n) {
        // the note's pictures (blob ids): their URLs and sizes, "|||" between them
        List<String> urls = new ArrayList<>();
        // URLs and sizes are filled in the same loop, so the two "|||"-joined strings line up by
        // position: the second URL's size is the second size.
        List<String> sizes = new ArrayList<>();
        for (JsonElement e : Store.arr(n, "images")) {
            urls.add(Files.blobUrl(c.req.base, c.store, e.getAsString()));
            sizes.add(String.valueOf(Files.blobSize(c.store, e.getAsString())));
        }
        // An empty isteacher or note_video_time becomes "0". isdeleted comes from the soft-delete
        // flag that deleteNote sets, and fullname from the author's user record.
        return J.x("stickyid", str(n, "id"), "userid", str(n, "userid"), "courseid", str(n, "courseid"),
                "topicid", str(n, "topicid"), "blockid", str(n, "blockid"), "subject", str(n, "subject"),
                "description", str(n, "description"), "isteacher", str(n, "isteacher").isEmpty() ? "0" : str(n, "isteacher"),
                "fullname", Courses.fullName(c.store.user(str(n, "userid"))), "note_type", str(n, "note_type"),
                "note_video_time", str(n, "note_video_time").isEmpty() ? "0" : str(n, "note_video_time"),
                "video_id", str(n, "video_id"), "timemodified", str(n, "timemodified"),
                "isdeleted", Store.truthy(n, "deleted") ? "1" : "0", "imagestring", String.join("|||", urls), "sizesstring", String.join("|||", sizes));
    }

    /**
     * The user's notes and the teachers' notes of the user's courses changed after
     * "lasttimemodified" (deleted ones with "isdeleted" 1): one page.
     */
    static Object notes(StubServer.Call c) {
        // Through who, a parent sees the child's notes, and the child's enrolments decide which
        // courses' teacher notes are added.
        String userId = who(c);
        List<String> courses = new ArrayList<>();
        for (JsonObject e : c.store.enrolments(userId)) {
            courses.add(str(e, "courseid"));
        }
        long since = c.req.lnum("lasttimemodified", 0);
        List<JsonObject> items = new ArrayList<>();
        // Takes the user's own notes in any course, plus notes flagged isteacher in enrolled
        // courses, changed strictly after since. Other students' notes never appear. Soft-deleted
        // notes are not filtered out and reach the client with isdeleted 1.
        for (JsonObject n : c.store.where("notes", o -> num(o, "timemodified") > since
                && (userId.equals(str(o, "userid")) || (Store.truthy(o, "isteacher") && courses.contains(str(o, "courseid")))))) {
            items.add(noteDto(c, n));
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    static Object addNote(StubServer.Call c) {
        // A course of "" or "0" means a note outside any course and skips the enrolment check. Any
        // other course must be one the caller is enrolled in.
        String courseId = c.req.any("courseID", "courseid");
        if (!courseId.isEmpty() && !"0".equals(courseId) && !c.store.enrolled(c.uid(), courseId)) {
            return J.a(J.o("status", "0", "message", "Not enrolled in this course", "stickyID", "0"));
        }
        // isteacher is kept only when it is asked for and the caller's role in the course is not
        // "student". Any other role keeps it, an empty role included.
        boolean teacher = "1".equals(c.p("isTeacher")) && !"student".equals(c.store.roleIn(c.uid(), courseId));
        // Creation and modification times are both set to now.
        JsonObject n = c.store.insert("notes", J.o("userid", c.uid(), "courseid", courseId,
                "topicid", c.req.any("topicID", "topicid"), "blockid", c.req.any("blockID", "blockid"),
                "subject", c.p("subject"), "description", c.p("description"), "isteacher", teacher ? "1" : "0",
                "note_type", c.p("note_type"), "note_video_time", c.p("note_video_time"), "video_id", c.p("video_id"),
                "timecreated", Store.now(), "timemodified", Store.now()));
        // stickyID carries the new id that the store assigned on insert.
        return J.a(J.o("status", "1", "message", "Note added", "stickyID", str(n, "id")));
    }

    static JsonObject ownNote(StubServer.Call c) {
        // The note id may come as stickyID or stickyid. A note of another user, or one already
        // soft-deleted, counts as missing, so updateNote and deleteNote then answer "Note not
        // found".
        JsonObject n = c.store.byId("notes", c.req.any("stickyID", "stickyid"));
        return n != null && c.uid().equals(str(n, "userid")) && !Store.truthy(n, "deleted") ? n : null;
    }

    static Object updateNote(StubServer.Call c) {
        JsonObject n = ownNote(c);
        if (n == null) {
            return J.a(J.o("status", "0", "message", "Note not found"));
        }
        // Only the fields that were sent are changed. A subject or description left out keeps its
        // stored text.
        if (c.req.has("subject")) {
            n.addProperty("subject", c.p("subject"));
        }
        if (c.req.has("description")) {
            n.addProperty("description", c.p("description"));
        }
        Store.touch(n);
        return J.a(J.o("status", "1", "message", "Note updated"));
    }

    static Object deleteNote(StubServer.Call c) {
        JsonObject n = ownNote(c);
        if (n == null) {
            return J.a(J.o("status", "0", "message", "Note not found"));
        }
        // Soft delete: the record stays, with deleted 1. notes keeps listing it with isdeleted 1,
        // while ownNote now rejects it, so a second delete gives "Note not found".
        n.addProperty("deleted", 1);
        Store.touch(n);
        return J.a(J.o("status", "1", "message", "Note deleted"));
    }

    // ---- surveys ----

    static JsonObject survey(StubServer.Call c, String id) {
        // A survey counts as found only in a course the caller is enrolled in. Otherwise the
        // result is null, which every survey handler treats like a missing id.
        JsonObject s = c.store.byId("surveys", id);
        return s != null && c.store.enrolled(c.uid(), str(s, "courseid")) ? s : null;
    }

    static String surveyId(StubServer.Call c) {
        String id = c.req.any("surveyid", "questionnaireid", "questionnaire_id", "id", "surveyID");
        if (id.isEmpty()) {
            // Falls back to the first row of data: its second field, or its first when the second
            // is empty. The loop returns on the first row, so later rows are never read. With no
            // rows the id stays empty.
            for (String[] r : Lists.rows(c.p("data"))) {
                return Lists.field(r, 1).isEmpty() ? Lists.field(r, 0) : Lists.field(r, 1);
            }
        }
        return id;
    }

    /** {"data": {...}} of a survey. */
    static Object surveyDetail(StubServer.Call c) {
        // An unknown survey and one outside the caller's courses both give the same
        // moodle_exception shape, not a status.
        JsonObject s = survey(c, surveyId(c));
        if (s == null) {
            return J.o("exception", "moodle_exception", "errorcode", "invalidrecord", "message", "Survey not found");
        }
        // An empty surveytype becomes "course" and an empty responsetype becomes "1".
        // searchkeywords repeats the name.
        return J.o("data", J.o("questionnaireServerID", str(s, "id"), "courseID", str(s, "courseid"),
                "name", str(s, "name"), "intro", str(s, "intro"), "opendate", str(s, "opendate"),
                "closedate", str(s, "closedate"), "cmid", str(s, "cmid"),
                "surveytype", str(s, "surveytype").isEmpty() ? "course" : str(s, "surveytype"),
                "searchkeywords", str(s, "name"), "introImageString", "", "sizesstring", "",
                "responsetype", str(s, "responsetype").isEmpty() ? "1" : str(s, "responsetype"),
                "topicid", str(s, "topicid"), "timemodified", str(s, "timemodified")));
    }

    /**
     * Builds the question rows in stored order. surveyQuestions returns this as it is and
     * surveyQuestionList hashes it, so a change to any emitted field, a choice included, changes
     * the checksum.
     */
    static JsonArray questionBody(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(s, "questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonArray choices = new JsonArray();
            for (JsonElement ch : Store.arr(q, "choices")) {
                JsonObject x = ch.getAsJsonObject();
                choices.add(J.o("choiceid", str(x, "id"), "content", str(x, "content")));
            }
            // choices goes in as a JSON string, not a nested array. required defaults to "n", and
            // length and precise default to "0".
            out.add(J.o("id", str(q, "id"), "survey_id", str(s, "id"), "name", str(q, "name"), "type", str(q, "type"),
                    "content", str(q, "content"), "required", str(q, "required").isEmpty() ? "n" : str(q, "required"),
                    "deleted", "n", "type_id", str(q, "type_id"), "position", str(q, "position"),
                    "length", str(q, "length").isEmpty() ? "0" : str(q, "length"),
                    "precise", str(q, "precise").isEmpty() ? "0" : str(q, "precise"),
                    "quesImageString", "", "total_size", "", "choices", StubServer.GSON.toJson(choices)));
        }
        return out;
    }

    /**
     * data = "surveyId,held|||" (the app's form) or "course,surveyId,held|||": the surveys (of the user's
     * courses) whose questions differ from the checksum held: [{"courseid", "entityid", "checksum"}].
     * Surveys the data does not name are listed too (their questions are not held yet).
     */
    static Object surveyQuestionList(StubServer.Call c) {
        JsonArray out = new JsonArray();
        // Maps each survey id to the checksum the client holds. A row of three or more fields is
        // read as course, survey, checksum, and a shorter row as survey, checksum: "4,ab" and
        // "2,4,ab" both map 4 to ab. A repeated survey keeps its last checksum.
        Map<String, String> held = new HashMap<>();
        for (String[] r : Lists.rows(c.req.any("data", "datastring"))) {
            if (r.length >= 3) {
                held.put(Lists.field(r, 1), Lists.field(r, 2));
            } else {
                held.put(Lists.field(r, 0), Lists.field(r, 1));
            }
        }
        // Only surveys in the courses from Courses.myCourses are considered, so a held id of any
        // other survey is ignored.
        for (String courseId : Courses.myCourses(c)) {
            for (JsonObject s : c.store.where("surveys", "courseid", courseId)) {
                // The MD5 is taken over the same JSON that surveyQuestions sends, so a client
                // holding the checksum of unchanged questions gets no entry for that survey.
                String sum = Store.md5(StubServer.GSON.toJson(questionBody(s)));
                // A survey missing from data is compared with "", so it is listed with its
                // checksum.
                if (!sum.equals(held.getOrDefault(str(s, "id"), ""))) {
                    out.add(J.o("courseid", courseId, "entityid", str(s, "id"), "checksum", sum));
                }
            }
        }
        return out;
    }

    static Object surveyQuestions(StubServer.Call c) {
        JsonObject s = survey(c, surveyId(c));
        // A missing or foreign survey gives an empty array, not an error.
        return s == null ? new JsonArray() : questionBody(s);
    }

    /**
     * Answers: "string"/"data" = "questionId|$|answer|||..." (choice ids or text). A "once"
     * survey takes one response per user.
     */
    static Object surveySubmit(StubServer.Call c) {
        JsonObject s = survey(c, surveyId(c));
        if (s == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Survey not found"));
        }
        // Only a stored responsetype of exactly "1" limits a survey to one response per user, and
        // a repeat is answered with status "2". An empty responsetype takes any number of
        // responses, even though surveyDetail reports it as "1".
        if ("1".equals(str(s, "responsetype")) && !c.store.where("survey_responses",
                o -> str(s, "id").equals(str(o, "surveyid")) && c.uid().equals(str(o, "userid"))).isEmpty()) {
            return J.a(J.o("status", "2", "submitid", "0", "message", "Already answered"));
        }
        JsonArray answers = new JsonArray();
        String given = c.req.any("string", "data", "answers");
        // A JSON array is read as a list of question and response objects, and then given is
        // cleared so the pipe parsing below adds nothing. A malformed array makes JsonParser throw
        // out of this method.
        if (given.trim().startsWith("[")) {
            // SurveyResponseSubmitTask sends data = [{"questionid", "response", "timecreated"}]
            for (JsonElement e : com.google.gson.JsonParser.parseString(given).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                answers.add(J.o("questionid", str(a, "questionid"), "response", str(a, "response")));
            }
            given = "";
        }
        // Each "|||" piece is split at its first "|$|", or else at its first comma, and needs a
        // non-empty question id. "12|$|a,b" gives 12 and "a,b", and "12,yes" gives 12 and "yes".
        // "|$|x" and a piece with no separator are dropped.
        for (String pair : given.split("\\|\\|\\|")) {
            int cut = pair.indexOf("|$|");
            if (cut < 0) {
                cut = pair.indexOf(',');
            }
            if (cut > 0) {
                // startsWith checks which separator was found, since cut may point at a comma, so
                // either 3 characters or 1 are skipped.
                answers.add(J.o("questionid", pair.substring(0, cut).trim(), "response",
                        pair.substring(cut + (pair.startsWith("|$|", cut) ? 3 : 1)).trim()));
            }
        }
        // A response is stored even when no answer was parsed, and it still counts for the
        // one-response rule.
        JsonObject r = c.store.insert("survey_responses", J.o("surveyid", str(s, "id"), "courseid", str(s, "courseid"),
                "userid", c.uid(), "submitted", Store.now(), "answers", answers));
        return J.a(J.o("status", "1", "submitid", str(r, "id"), "message", "Response saved"));
    }

    static Object surveyResponseChecksum(StubServer.Call c) {
        JsonArray out = new JsonArray();
        // One entry per stored response of the caller, so a survey answered twice appears twice.
        // Only the course and the survey are sent, with no checksum value.
        for (JsonObject r : c.store.where("survey_responses", "userid", c.uid())) {
            out.add(J.o("courseid", str(r, "courseid"), "entityid", str(r, "surveyid")));
        }
        return out;
    }

    /** [{"data": [one row per answered question]}] of the user's responses to a survey. */
    static Object surveyResponses(StubServer.Call c) {
        JsonObject s = survey(c, surveyId(c));
        if (s == null) {
            return new JsonArray();
        }
        JsonArray out = new JsonArray();
        // Each response of the caller to this survey becomes one entry, with one row per stored
        // answer.
        for (JsonObject r : c.store.where("survey_responses", o -> str(s, "id").equals(str(o, "surveyid")) && c.uid().equals(str(o, "userid")))) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Store.arr(r, "answers")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = null;
                // Finds the answer's question by id. The loop does not stop at a match, so when
                // ids repeat the last match is used; q stays null when the question no longer
                // exists.
                for (JsonElement qe : Store.arr(s, "questions")) {
                    if (str(qe.getAsJsonObject(), "id").equals(str(a, "questionid"))) {
                        q = qe.getAsJsonObject();
                    }
                }
                rows.add(J.o("id", str(a, "questionid"), "survey_id", str(s, "id"), "submitted", str(r, "submitted"),
                        "name", str(q, "name"), "type", str(q, "type"), "content", str(q, "content"),
                        "required", str(q, "required").isEmpty() ? "n" : str(q, "required"), "deleted", "n",
                        "type_id", str(q, "type_id"), "position", str(q, "position"), "length", str(q, "length").isEmpty() ? "0" : str(q, "length"),
                        "precise", str(q, "precise").isEmpty() ? "0" : str(q, "precise"), "response", str(a, "response")));
            }
            out.add(J.o("responseid", str(r, "id"), "data", rows));
        }
        return out;
    }

    // ---- attendance ----

    /** The student's attendance in a course after "lasttimestamp": one page (also as "listDto"). */
    static Object attendanceRecords(StubServer.Call c) {
        // The course may come under either parameter name, and who lets a parent read a child's
        // record.
        String courseId = c.req.any("courseid", "course_id");
        String userId = who(c);
        long since = c.req.lnum("lasttimestamp", 0);
        List<JsonObject> items = new ArrayList<>();
        // Rows of that course and user changed strictly after lasttimestamp.
        for (JsonObject a : c.store.where("attendance", o -> courseId.equals(str(o, "courseid")) && userId.equals(str(o, "userid"))
                && num(o, "timemodified") > since)) {
            // The session is found by the stored sessionid. Rows written by saveAttendance have
            // none, so for them sess is null: the open time falls back to the mark date and the
            // network list to "".
            JsonObject sess = c.store.byId("attendance_sessions", str(a, "sessionid"));
            items.add(J.x("attendanceUniqueId", str(a, "uid"), "courseId", courseId, "studentId", userId,
                    "attendanceStatus", str(a, "status"), "reason", str(a, "reason"),
                    "attendanceDate", str(a, "date"), "attendanceTime", str(a, "date"), "sessionId", str(a, "sessionid"),
                    "teacherId", str(a, "teacherid"), "timemodified", str(a, "timemodified"),
                    "teacherUserId", str(a, "teacherid"), "attendanceDateTime", str(a, "date"),
                    "attendanceOpenTime", sess == null ? str(a, "date") : str(sess, "opentime"),
                    "teacherOpenWifiId", sess == null ? "" : str(sess, "wifi_bssid_list")));
        }
        JsonArray page = Lists.page(items, Lists.max(items, "timemodified"));
        // totalcount, the number of all matching rows as a string, is added to the first element
        // of the page, and only when the page has one.
        if (page.size() > 0) {
            page.get(0).getAsJsonObject().addProperty("totalcount", String.valueOf(items.size()));
        }
        return page;
    }

    static List<JsonObject> openSessions(StubServer.Call c, String courseId) {
        long now = Store.now();
        // A session is open when opentime <= now <= closetime, with both ends included: with 100
        // and 200 it is open at 100 and at 200 but not at 201. An empty courseId matches every
        // course, and the caller must be enrolled in the session's course.
        return c.store.where("attendance_sessions", o -> (courseId.isEmpty() || courseId.equals(str(o, "courseid")))
                && c.store.enrolled(c.uid(), str(o, "courseid")) && num(o, "opentime") <= now && num(o, "closetime") >= now);
    }

    /** {"data": [open attendance sessions of the course]}. */
    static Object openAttendance(StubServer.Call c) {
        JsonArray data = new JsonArray();
        // The course may come under either name. An empty course lists the open sessions of all
        // the caller's courses.
        for (JsonObject sess : openSessions(c, c.req.any("courseid", "course_id"))) {
            // Marked means the caller already has an attendance row with this session's uid, which
            // turns the entry's status to "2".
            boolean marked = !c.store.where("attendance", o -> str(sess, "uid").equals(str(o, "uid"))
                    && c.uid().equals(str(o, "userid"))).isEmpty();
            // attendance_datetime carries the session's closing time.
            data.add(J.o("status", marked ? "2" : "1", "message", marked ? "Already marked" : "Attendance is open",
                    "teacher_user_id", str(sess, "teacherid"), "courseid", str(sess, "courseid"),
                    "attendance_opentime", str(sess, "opentime"), "attendance_datetime", str(sess, "closetime"),
                    "wifi_bssid_list", str(sess, "wifi_bssid_list"), "att_uid", str(sess, "uid")));
        }
        // The top-level status is "1" whenever at least one session is open, even if every one is
        // already marked.
        return J.o("status", data.size() > 0 ? "1" : "0", "data", data);
    }

    /** A student marks attendance for an open session (att_uid); the session must be open. */
    static Object markAttendance(StubServer.Call c) {
        String uid = c.req.any("att_uid");
        JsonObject sess = null;
        // Among the open sessions of the course, an empty att_uid takes the last one found, since
        // each match overwrites sess. A given att_uid takes the session with that uid.
        for (JsonObject s : openSessions(c, c.req.any("courseid"))) {
            if (uid.isEmpty() || uid.equals(str(s, "uid"))) {
                sess = s;
            }
        }
        if (sess == null) {
            return J.o("status", "0", "message", "No open attendance for this course");
        }
        String bssids = str(sess, "wifi_bssid_list");
        // The network test runs only when the session has a BSSID list and the device sent one. It
        // is a substring test on the list text, not a match against separate entries.
        if (!bssids.isEmpty() && !c.p("wifi_bssid").isEmpty() && !bssids.contains(c.p("wifi_bssid"))) {
            return J.o("status", "3", "message", "You are not on the class network");
        }
        // A final copy for the lambda below, because sess is reassigned above and so cannot be
        // captured.
        JsonObject s = sess;
        // One mark per user and session uid: a repeat gives status "2" and stores nothing.
        if (!c.store.where("attendance", o -> str(s, "uid").equals(str(o, "uid")) && c.uid().equals(str(o, "userid"))).isEmpty()) {
            return J.o("status", "2", "message", "Attendance already marked");
        }
        // The status defaults to "P". sessionid is stored here, and attendanceRecords uses it to
        // find the session's open time and network list.
        c.store.insert("attendance", J.o("uid", str(s, "uid"), "sessionid", str(s, "id"), "courseid", str(s, "courseid"),
                "userid", c.uid(), "teacherid", str(s, "teacherid"), "status",
                c.p("attendance_status").isEmpty() ? "P" : c.p("attendance_status"), "reason", "",
                "date", Store.now(), "timemodified", Store.now()));
        return J.o("status", "1", "message", "Attendance marked");
    }

    /** Sessions of the teacher's course (teacher build): one page. */
    static Object teacherAttendance(StubServer.Call c) {
        String courseId = c.req.any("courseid");
        // A caller with no role, or with the student role, in the course gets an empty array.
        if ("student".equals(c.store.roleIn(c.uid(), courseId)) || c.store.roleIn(c.uid(), courseId).isEmpty()) {
            return new JsonArray();
        }
        long since = c.req.lnum("lasttimestamp", 0);
        List<JsonObject> items = new ArrayList<>();
        // All students' rows of the course changed strictly after lasttimestamp.
        for (JsonObject a : c.store.where("attendance", o -> courseId.equals(str(o, "courseid")) && num(o, "timemodified") > since)) {
            JsonObject u = c.store.user(str(a, "userid"));
            items.add(J.x("attendanceUniqueId", str(a, "uid"), "courseId", courseId, "studentId", str(a, "userid"),
                    "studentName", Courses.fullName(u), "attendanceStatus", str(a, "status"), "reason", str(a, "reason"),
                    "attendanceDate", str(a, "date"), "timemodified", str(a, "timemodified")));
        }
        // The same list goes out under both attendanceRecords and data, and the count under both
        // spellings.
        JsonObject page = J.o("attendanceRecords", J.all(items), "data", J.all(items), "totalCount", String.valueOf(items.size()),
                "totalcount", String.valueOf(items.size()));
        // With no rows the answer is a bare empty array, not a page object with a count of 0.
        return items.isEmpty() ? new JsonArray() : J.a(page);
    }

    /**
     * The common attendance of a course (local_melimuattendance_get_attendance_List): AttendanceResponse
     * {"records": [AttendanceDetail], "totalRecords": n}; a student gets the own marks, a teacher the course's.
     */
    static Object attendanceList(StubServer.Call c) {
        String courseId = c.req.any("course_id", "courseid");
        // Only the exact role "student" limits the rows to the caller's own. Any other role, an
        // empty one included, gets every row of the course.
        boolean student = "student".equals(c.store.roleIn(c.uid(), courseId));
        JsonArray records = new JsonArray();
        // Reads "common_attendance", a separate collection from "attendance". Rows that teachers
        // save through saveAttendance go to "attendance", so they never appear in this list.
        for (JsonObject r : c.store.where("common_attendance", o -> courseId.equals(str(o, "course_id"))
                && (!student || c.uid().equals(str(o, "student_id"))))) {
            // An empty is_deleted becomes "0". isValidated and modifiedTime go out as numbers, the
            // rest as strings.
            records.add(J.o("attendanceCode", str(r, "attendance_code"), "securityCode", str(r, "security_code"),
                    "courseServerId", str(r, "course_id"), "studentId", str(r, "student_id"),
                    "teacherId", str(r, "teacher_id"), "groupServerId", str(r, "group_id"),
                    "isValidated", num(r, "is_validated"), "modifiedTime", num(r, "timemodified"),
                    "attendanceStatus", str(r, "attendance_status"), "isRemote", str(r, "attendance_type"),
                    "isDeleted", str(r, "is_deleted").isEmpty() ? "0" : str(r, "is_deleted"),
                    "attendanceTime", str(r, "attendance_date"), "latLng", str(r, "lat_long")));
        }
        return J.o("records", records, "totalRecords", records.size());
    }

    /**
     * A student's own common-attendance mark (student_id = the user, enrolled as student): kept, one per
     * attendance time, until a teacher validates it.
     */
    static boolean saveOwnMark(StubServer.Call c, JsonObject r) {
        String courseId = str(r, "course_id");
        // Applies only when the row names the caller as the student and the caller is a student of
        // the row's course. A false result sends saveAttendance on to its teacher path.
        if (!c.uid().equals(str(r, "student_id")) || !"student".equals(c.store.roleIn(c.uid(), courseId))) {
            return false;
        }
        // a corrected security code replaces the mark of the same time
        c.store.remove("common_attendance", o -> c.uid().equals(str(o, "student_id"))
                && (str(r, "attendance_code").equals(str(o, "attendance_code")) || str(r, "attendance_date").equals(str(o, "attendance_date"))));
        // The removal above matches the caller's rows with an equal code or an equal date, in any
        // course, since the course is not compared. The named fields are then copied from the sent
        // row, and teacher_id "0" and is_validated 0 mark the new row as not yet checked.
        JsonObject row = J.pick(r, "course_id", "group_id", "student_id", "attendance_status", "attendance_code",
                "security_code", "attendance_type", "attendance_date", "lat_long", "is_deleted", "created_date");
        row.addProperty("teacher_id", "0");
        row.addProperty("is_validated", 0);
        row.addProperty("timemodified", Store.now());
        c.store.insert("common_attendance", row);
        return true;
    }

    /** Teacher saves attendance rows: "data" JSON list of {student_id, attendance_status, ...}. */
    static Object saveAttendance(StubServer.Call c) {
        // n counts the rows stored, and it decides the final status and message.
        int n = 0;
        try {
            JsonElement d = com.google.gson.JsonParser.parseString(c.req.any("data", "string"));
            // data may be an array of rows, or an object whose data field holds them.
            JsonArray rows = d.isJsonArray() ? d.getAsJsonArray() : Store.arr(d.getAsJsonObject(), "data");
            for (JsonElement e : rows) {
                JsonObject r = e.getAsJsonObject();
                String courseId = str(r, "course_id");
                // A student's own mark is tried first, and only rows it refuses go on to the
                // teacher checks.
                if (saveOwnMark(c, r)) {
                    n++;
                    continue;
                }
                // Rows of courses where the caller is a student, or has no role, are skipped
                // without being counted.
                if ("student".equals(c.store.roleIn(c.uid(), courseId)) || c.store.roleIn(c.uid(), courseId).isEmpty()) {
                    continue;
                }
                // The row's key is sync_id, or attendance_code when sync_id is empty.
                String uid = str(r, "sync_id").isEmpty() ? str(r, "attendance_code") : str(r, "sync_id");
                // The row with the same key and student is removed first, so a resend replaces the
                // earlier mark instead of adding a second.
                c.store.remove("attendance", o -> uid.equals(str(o, "uid")) && str(r, "student_id").equals(str(o, "userid")));
                // No sessionid is stored here, so attendanceRecords later falls back to the mark
                // date for the open time.
                c.store.insert("attendance", J.o("uid", uid, "courseid", courseId, "userid", str(r, "student_id"),
                        "teacherid", c.uid(), "status", str(r, "attendance_status"), "reason", "",
                        "date", str(r, "attendance_date"), "timemodified", Store.now()));
                n++;
            }
        } catch (RuntimeException e) {
            // Any runtime failure gives status "0", such as text that is not JSON or a row that is
            // not an object. Rows handled before the failure stay stored.
            return J.status("0", "Attendance data not readable");
        }
        // Status "1" needs at least one stored row: three rows with one skipped give "1" and "2
        // attendance row(s) saved".
        return J.status(n > 0 ? "1" : "0", n + " attendance row(s) saved");
    }

    // ---- live classes ----

    static JsonObject trainingDto(StubServer.Call c, JsonObject l) {
        JsonArray attendees = new JsonArray();
        boolean me = false;
        // me is set when the caller's id is among the stored attendee ids; the loop runs over all
        // of them.
        for (JsonElement e : Store.arr(l, "attendees")) {
            me |= e.getAsString().equals(c.uid());
        }
        if (me) {
            // the student's own registration, with its personal join link (others' links are theirs)
            attendees.add(J.o("studentid", c.uid(), "join_url", attendeeUrl(l, c.uid()), "confirmationurl", ""));
        }
        // Only an attendee gets the class join_url, and others get "". cmid, slot_id and duration
        // go out as numbers, and both reminder intervals are fixed at "10".
        return J.o("cmid", num(l, "cmid"), "topicid", str(l, "topicid"), "blockid", str(l, "blockid"),
                "trainingname", str(l, "name"), "trainingdesc", str(l, "description"),
                "trainingstarttime", str(l, "starttime"), "isattendee", me ? "1" : "0", "id", str(l, "id"),
                "slot_id", num(l, "slotid"), "teacherid", str(l, "teacherid"), "afterIntervaOnApp", "10",
                "beforeIntrvalOnApp", "10", "attendees", attendees, "meeting_id", str(l, "meetingid"),
                "organizer_key", "", "join_url", me ? str(l, "join_url") : "", "duration", num(l, "duration"),
                "is_recurring_meeting", 0, "enable_reminder", 1, "studentid", c.uid(),
                "confirmationurl", "", "courseid", str(l, "courseid"), "timemodified", str(l, "timemodified"));
    }

    /** An attendee's personal join link to the class. */
    static String attendeeUrl(JsonObject l, String userId) {
        // Appends the user id as an attendee query: a join URL J and user 5 give J?attendee=5.
        return str(l, "join_url") + "?attendee=" + userId;
    }

    /** [{"data": [trainings], "totalcount", "maxModifiedTime"}] of a course. */
    static Object liveClasses(StubServer.Call c) {
        String courseId = c.req.any("courseid");
        // A course the caller is not enrolled in gives an empty array, not an empty page.
        if (!c.store.enrolled(c.uid(), courseId)) {
            return new JsonArray();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject l : c.store.where("live_classes", "courseid", courseId)) {
            items.add(trainingDto(c, l));
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    static Object liveClassesFile(StubServer.Call c) {
        List<JsonObject> items = new ArrayList<>();
        // Takes every live class of the caller's enrolled courses. With no signed-in user (c.user
        // null) the filter rejects each class, so the page is empty.
        for (JsonObject l : c.store.where("live_classes", o -> c.user != null && c.store.enrolled(c.uid(), str(o, "courseid")))) {
            items.add(trainingDto(c, l));
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    /** Registers the user for a live class: {"status", "join_url"}. */
    static Object attendLiveClass(StubServer.Call c) {
        JsonObject l = c.store.byId("live_classes", c.p("id"));
        // A missing class and one outside the caller's courses both answer with status "0".
        if (l == null || !c.store.enrolled(c.uid(), str(l, "courseid"))) {
            return J.o("status", "0", "join_url", "", "message", "Live class not found");
        }
        // A capacity of 0 or below means no limit, and the full check applies only to a new
        // attendee. With capacity 2 and two users registered, a third user gets "2" while either
        // of the two still gets "1".
        long cap = num(l, "capacity");
        JsonArray att = Store.arr(l, "attendees");
        boolean already = false;
        for (JsonElement e : att) {
            already |= e.getAsString().equals(c.uid());
        }
        if (!already) {
            if (cap > 0 && att.size() >= cap) {
                return J.o("status", "2", "join_url", "", "message", "The class is full");
            }
            // The caller's id is added to the class's attendees array, the same array trainingDto
            // reads to set isattendee and the join links.
            att.add(c.uid());
            Store.touch(l);
        }
        // The answer carries the caller's own link from attendeeUrl, on a repeat registration too.
        return J.o("status", "1", "join_url", attendeeUrl(l, c.uid()), "message", "Registered");
    }

    /** Recordings of the user's live classes (the recording list file). */
    static Object recordings(StubServer.Call c) {
        JsonArray items = new JsonArray();
        // With no signed-in user the filter passes every recording, whereas liveClassesFile then
        // lists none. With a signed-in user, only recordings of enrolled courses pass.
        for (JsonObject r : c.store.where("recordings", o -> c.user == null || c.store.enrolled(c.uid(), str(o, "courseid")))) {
            // streaming_url and download_url are the same blob URL, and training_name comes from
            // the linked live class.
            items.add(J.o("video_server_id", num(r, "id"), "video_name", str(r, "name"),
                    "video_creation_time", num(r, "timecreated"), "video_size", Files.blobSize(c.store, str(r, "blob")),
                    "streaming_url", Files.blobUrl(c.req.base, c.store, str(r, "blob")),
                    "download_url", Files.blobUrl(c.req.base, c.store, str(r, "blob")),
                    "training_name", str(c.store.byId("live_classes", str(r, "liveclassid")), "name"),
                    "training_server_id", num(r, "liveclassid"), "timestamp", num(r, "timecreated"), "visible", 1,
                    "video_duration", num(r, "duration")));
        }
        return J.a(J.o("data", items, "totalcount", items.size()));
    }

    // ---- polls ----

    /** [{"status": "1", "data": {"polls": [...]}}] of one conference event (course). */
    static Object polls(StubServer.Call c) {
        String courseId = c.req.any("courseid");
        JsonArray polls = new JsonArray();
        // Takes the polls of the course named by courseid, which is echoed as each poll's eventId.
        // There is no enrolment test here.
        for (JsonObject p : c.store.where("polls", "courseid", courseId)) {
            JsonArray choices = new JsonArray();
            for (JsonElement e : Store.arr(p, "options")) {
                JsonObject o = e.getAsJsonObject();
                choices.add(J.x("choiceId", str(o, "id"), "choiceName", str(o, "text")));
            }
            polls.add(J.x("serverId", str(p, "id"), "eventId", courseId, "name", str(p, "name"),
                    "description", str(p, "description"), "openTime", str(p, "opentime"), "closeTime", str(p, "closetime"),
                    "choices", choices));
        }
        // status is "1" only when the course has at least one poll, while data always holds a
        // polls array.
        return J.a(J.o("status", polls.size() > 0 ? "1" : "0", "message", "", "data", J.o("polls", polls)));
    }

    /** event_id, choice_id (the poll), option_id: {"status": 1} once per user. */
    static Object vote(StubServer.Call c) {
        // choice_id names the poll itself, and its course must be one the caller is enrolled in.
        JsonObject p = c.store.byId("polls", c.p("choice_id"));
        if (p == null || !c.store.enrolled(c.uid(), str(p, "courseid"))) {
            return J.o("status", 0, "message", "Poll not found");
        }
        long now = Store.now();
        // A closetime of 0 means the poll never closes. Statuses here are numbers, unlike the
        // string statuses of most handlers.
        if (num(p, "closetime") > 0 && now > num(p, "closetime")) {
            return J.o("status", 0, "message", "The poll is closed");
        }
        JsonArray votes = Store.arr(p, "votes");
        // Each user votes once per poll, whatever option was chosen.
        for (JsonElement e : votes) {
            if (str(e.getAsJsonObject(), "userid").equals(c.uid())) {
                return J.o("status", 2, "message", "Already voted");
            }
        }
        // The vote goes into the poll's votes array, which pollResult counts.
        votes.add(J.o("userid", c.uid(), "option", c.p("option_id"), "time", now));
        return J.o("status", 1, "message", "Vote saved");
    }

    /**
     * Counts per option of a poll, as an array of one object (ConPollStatusResultSyncService reads it so).
     * "choiceid" names the poll, or the event (course) whose latest poll is meant - the app sends the event id.
     */
    static Object pollResult(StubServer.Call c) {
        String id = c.req.any("choiceid", "pollid");
        // choiceid is first taken as a poll id. Failing that, it is taken as a course, and that
        // course's poll with the latest opentime is used.
        JsonObject p = c.store.byId("polls", id);
        if (p == null) {
            for (JsonObject poll : c.store.where("polls", "courseid", id)) {
                // Because of >=, a later poll with an equal opentime wins: opentimes 100, 300, 300
                // pick the third.
                if (p == null || num(poll, "opentime") >= num(p, "opentime")) {
                    p = poll;
                }
            }
        }
        if (p == null) {
            return J.a(J.o("status", 0, "data", new JsonArray()));
        }
        JsonArray rows = new JsonArray();
        // total counts every vote, including votes for an option no longer listed, which get no
        // row of their own.
        int total = Store.arr(p, "votes").size();
        for (JsonElement e : Store.arr(p, "options")) {
            JsonObject o = e.getAsJsonObject();
            int n = 0;
            for (JsonElement v : Store.arr(p, "votes")) {
                if (str(v.getAsJsonObject(), "option").equals(str(o, "id"))) {
                    n++;
                }
            }
            // Each percentage is rounded on its own, so the rows need not add up to 100: 1 of 3
            // gives 33 and 2 of 3 gives 67. With no votes, every percentage is 0.
            rows.add(J.x("choiceId", str(o, "id"), "choiceName", str(o, "text"), "count", n,
                    "percentage", total == 0 ? 0 : Math.round(n * 100.0 / total)));
        }
        return J.a(J.o("status", 1, "pollid", str(p, "id"), "total", total, "data", rows));
    }

    // ---- conferences and communities ----

    static Object conferences(StubServer.Call c) {
        JsonArray items = new JsonArray();
        // Every conference is listed whoever asks. isSubscribed is "1" only for a signed-in caller
        // enrolled in the conference's course.
        for (JsonObject k : c.store.where("conferences", o -> true)) {
            items.add(J.x("id", str(k, "id"), "name", str(k, "name"), "description", str(k, "description"),
                    "startdate", str(k, "startdate"), "enddate", str(k, "enddate"), "venue", str(k, "venue"),
                    "courseid", str(k, "courseid"),
                    "isSubscribed", c.user != null && c.store.enrolled(c.uid(), str(k, "courseid")) ? "1" : "0"));
        }
        return J.a(J.o("items", items, "data", items, "totalcount", items.size()));
    }

    static Object communities(StubServer.Call c) {
        JsonArray items = new JsonArray();
        for (JsonObject k : c.store.where("communities", o -> true)) {
            JsonArray members = new JsonArray();
            // A member missing from the users collection still gets a row, with an empty picture
            // URL.
            for (JsonElement e : Store.arr(k, "members")) {
                JsonObject u = c.store.user(e.getAsString());
                members.add(J.x("userid", e.getAsString(), "fullname", Courses.fullName(u),
                        "profileimageurl", u == null ? "" : Files.pictureUrl(c.req.base, u)));
            }
            // A member, or enrolled in the community's course (joining enrols: local_melimucourse_enroll_user).
            boolean joined = c.user != null && c.store.enrolled(c.uid(), str(k, "courseid"));
            for (JsonElement e : Store.arr(k, "members")) {
                joined |= c.user != null && e.getAsString().equals(c.uid());
            }
            // The app's Community: id = the community's course (what it subscribes to), r = 1 once joined.
            items.add(J.x("id", str(k, "courseid"), "communityid", str(k, "id"), "name", str(k, "name"), "description", str(k, "description"),
                    "courseid", str(k, "courseid"), "members", members, "membercount", members.size(),
                    "isJoined", joined ? "1" : "0", "r", joined ? 1 : 0));
        }
        return J.a(J.o("items", items, "data", items, "totalcount", items.size()));
    }

    static Object sessions(StubServer.Call c) {
        JsonArray items = new JsonArray();
        // Takes events with modulename "session" from every course, with no user filter.
        for (JsonObject e : c.store.where("events", "modulename", "session")) {
            items.add(J.x("id", str(e, "id"), "name", str(e, "name"), "description", str(e, "description"),
                    "timestart", str(e, "timestart"), "timeduration", str(e, "timeduration"), "courseid", str(e, "courseid")));
        }
        return J.a(J.o("items", items, "data", items, "totalcount", items.size()));
    }

    /** Conference events (courses of the user's cohort): [{"id", "timemodified"}]. */
    static Object conferenceEvents(StubServer.Call c) {
        JsonArray out = new JsonArray();
        // One entry per conference whose course exists, so two conferences of one course list it
        // twice. No user filter applies.
        for (JsonObject k : c.store.where("conferences", o -> true)) {
            JsonObject course = c.store.byId("courses", str(k, "courseid"));
            if (course != null) {
                out.add(J.x("id", str(course, "id"), "timemodified", str(course, "timemodified")));
            }
        }
        return out;
    }

    static Object conferenceEventDetail(StubServer.Call c) {
        // The course id may come as courseid or id. An unknown course gives an empty data object,
        // and no enrolment is checked.
        JsonObject course = c.store.byId("courses", c.req.any("courseid", "id"));
        return course == null ? J.o("data", new JsonObject()) : J.o("data", Courses.courseDto(c, course));
    }

    static Object organizer(StubServer.Call c) {
        JsonObject site = c.store.site();
        // name and description are both the site name, and email and phone come from Central's
        // home record.
        return J.a(J.x("name", str(site, "name"), "email", str(Central.home(c.store), "supportemail"),
                "phone", str(Central.home(c.store), "phone"), "description", str(site, "name")));
    }

    static Object contact(StubServer.Call c) {
        // Email and message must be non-blank after trimming, while name and phone number may be
        // empty.
        if (c.p("email").trim().isEmpty() || c.p("message").trim().isEmpty()) {
            return J.status("0", "Email and message are needed");
        }
        c.store.insert("contact_requests", J.o("name", c.p("name"), "email", c.p("email"), "phonenumber", c.p("phonenumber"),
                "message", c.p("message"), "time", Store.now()));
        return J.status("1", "Thank you, we will contact you");
    }

    // ---- badges, compliance, FAQ, results ----

    /** {"points", "level", "awardList": [...]} of the user's badges. */
    static Object badges(StubServer.Call c) {
        String userId = who(c);
        JsonArray list = new JsonArray();
        long points = 0;
        // Badges are looked up by user alone, so the sum covers all of the user's badges in every
        // course.
        for (JsonObject b : c.store.where("badges", "userid", userId)) {
            points += num(b, "points");
            JsonArray criteria = new JsonArray();
            for (JsonElement e : Store.arr(b, "criteria")) {
                criteria.add(e.getAsString());
            }
            // uniqueHash is the MD5 of "badge", the badge id and the user id, so it stays the same
            // across calls for the same pair.
            list.add(J.x("uniqueId", str(b, "id"), "uniqueHash", Store.md5("badge" + str(b, "id") + userId),
                    "name", str(b, "name"), "description", str(b, "description"), "dateIssued", str(b, "dateissued"),
                    "dateExpire", "0", "visible", "1", "timeCreated", str(b, "dateissued"), "userCreated", str(b, "issuerid"),
                    "userCreatorName", Courses.fullName(c.store.user(str(b, "issuerid"))), "issuerName", str(c.store.site(), "name"),
                    "issuerUrl", c.req.base, "badgeExpiry", "0", "courseId", str(b, "courseid"), "criteria", criteria,
                    "badgeImageUrl", c.req.base + "/badge/pix.php/" + str(b, "id") + "/badge.png", "badgeLogoName", "badge.png",
                    "badgeStatus", "1", "badgeSubject", str(b, "name"), "totalSize", "0"));
        }
        // level = points / 100 + 1, by integer division: 0 and 99 points give level 1, and 250
        // gives 3. The list goes out as both awardList and items.
        return J.x("status", 1, "points", points, "level", points / 100 + 1, "awardList", list, "total", list.size(), "items", list);
    }

    static Object complianceTabs(StubServer.Call c) {
        JsonArray tabs = new JsonArray();
        for (JsonObject t : c.store.where("compliance_tabs", o -> true)) {
            tabs.add(J.x("tabId", str(t, "id"), "tabName", str(t, "name"), "sequence", str(t, "sequence")));
        }
        // status here is the word "success", unlike the numeric codes elsewhere, and the tabs go
        // out under both data and tabs.
        return J.o("status", "success", "data", tabs, "tabs", tabs, "totalcount", tabs.size());
    }

    static Object complianceGraph(StubServer.Call c) {
        String tab = c.p("tabname");
        JsonArray graphs = new JsonArray();
        // Graphs are matched to the tab by the exact tabname text.
        for (JsonObject g : c.store.where("compliance_graphs", "tab", tab)) {
            graphs.add(J.x("graphId", str(g, "id"), "heading", str(g, "heading"), "red", str(g, "red"), "green", str(g, "green")));
        }
        return J.x("tabName", tab, "graphs", graphs);
    }

    static Object complianceTable(StubServer.Call c) {
        String graph = c.p("graphid");
        JsonObject g = c.store.byId("compliance_graphs", graph);
        JsonArray red = new JsonArray();
        JsonArray green = new JsonArray();
        // An unknown graph id gives two empty lists and a totalcount of 0.
        if (g != null) {
            for (JsonElement e : Store.arr(g, "rows")) {
                JsonObject r = e.getAsJsonObject();
                (Store.truthy(r, "compliant") ? green : red).add(r);
            }
        }
        // Rows flagged compliant go to the green list and all others to red, each kept as stored.
        // maxModifiedTime is the time of the answer.
        return J.o("graphId", graph, "totalcount", red.size() + green.size(), "maxModifiedTime", Store.now(),
                "tableRedValue", red, "tableGreenValue", green);
    }

    static Object faq(StubServer.Call c) {
        JsonObject site = c.store.site();
        // The URL passes isStudent on as the student parameter that faqPage reads.
        return J.o("country", str(site, "country"), "url", c.req.base + "/local/faq/index.php?student=" + c.p("isStudent"));
    }

    /** The FAQ page: the site's questions for students ("student") or teachers, as HTML. */
    static Object faqPage(StubServer.Call c) {
        // The audience is "student" when the parameter is "student" or empty, and "teacher" for
        // any other value, so student=1 gives the teacher FAQ.
        String audience = "student".equals(c.req.any("student")) ? "student" : c.req.any("student").isEmpty() ? "student" : "teacher";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>FAQ</title></head><body><h1>")
                .append(Login.escape(str(c.store.site(), "name"))).append(" - FAQ</h1>");
        // A FAQ marked "all" is shown to both audiences, and every text shown goes through
        // Login.escape.
        for (JsonObject f : c.store.where("faqs", o -> "all".equals(str(o, "audience")) || audience.equals(str(o, "audience")))) {
            html.append("<h3>").append(Login.escape(str(f, "question"))).append("</h3><p>")
                    .append(Login.escape(str(f, "answer"))).append("</p>");
        }
        // Sent as raw HTML through StubServer.Raw, not as JSON.
        return StubServer.Raw.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** The result sheets (ResultUserBean): one per term of the enrolled courses, a letter grade per course from its quiz and assignment marks, and the TGPA row. */
    static Object results(StubServer.Call c) {
        // who lets a parent fetch a child's results. A semester, when sent, keeps only that term.
        String userId = who(c);
        JsonObject user = c.store.user(userId);
        String wanted = c.req.any("semester");
        // A TreeMap keeps the sheets in text order of the term name, so "2023 term 2" comes before
        // "2024 term 1".
        Map<String, JsonArray> sheets = new java.util.TreeMap<>();
        // For each term, a grade-point sum and a count of graded courses.
        Map<String, double[]> points = new java.util.HashMap<>();
        for (JsonObject e : c.store.enrolments(userId)) {
            String courseId = str(e, "courseid");
            JsonObject course = c.store.byId("courses", courseId);
            // Only enrolments with the role "student" in a course that exists make a row.
            if (course == null || !"student".equals(str(e, "role"))) {
                continue;
            }
            String semester = semester(num(course, "startdate"));
            if (!wanted.isEmpty() && !wanted.equals(semester)) {
                continue;
            }
            double sum = 0;
            int n = 0;
            for (JsonObject q : c.store.where("quizzes", "courseid", courseId)) {
                // best starts at -1, so a quiz with no attempts is skipped. An attempt with an
                // empty grade counts as 0, and the best is capped at 100 and used as a percentage.
                double best = -1;
                for (JsonObject a : Quizzes.attempts(c.store, userId, str(q, "id"))) {
                    best = Math.max(best, Double.parseDouble(str(a, "grade").isEmpty() ? "0" : str(a, "grade")));
                }
                if (best >= 0) {
                    sum += Math.min(100, best);
                    n++;
                }
            }
            for (JsonObject a : c.store.where("assignments", "courseid", courseId)) {
                JsonObject s = Assignments.submission(c.store, userId, str(a, "id"));
                if (s != null && !str(s, "grade").isEmpty()) {
                    // An assignment grade becomes a percentage of the assignment's max grade,
                    // which is 100 when empty and also when not above 0: 15 of 20 gives 75.
                    double max = str(a, "grade").isEmpty() ? 100 : Double.parseDouble(str(a, "grade"));
                    sum += Double.parseDouble(str(s, "grade")) * 100 / (max > 0 ? max : 100);
                    n++;
                }
            }
            // The course letter comes from the plain mean of its counted percentages. A course
            // with none gets "-" and has no share in the TGPA.
            String grade = n == 0 ? "-" : letter(sum / n);
            if (n > 0) {
                double[] p = points.computeIfAbsent(semester, k -> new double[2]);
                // A graded course adds its grade point, and one to the count, for its term.
                p[0] += gradePoint(grade);
                p[1]++;
            }
            sheets.computeIfAbsent(semester, k -> new JsonArray()).add(J.o("subject", str(course, "shortname"),
                    "subject_fullname", str(course, "fullname"), "grade", grade, "is_total", "0"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> sheet : sheets.entrySet()) {
            double[] p = points.get(sheet.getKey());
            // TGPA is the mean grade point to two places: an A and a C give (10 + 6) / 2 = "8.00".
            // A term with no graded course gets "-".
            sheet.getValue().add(J.o("subject", "TGPA", "subject_fullname", "", "grade",
                    p == null ? "-" : String.format(java.util.Locale.US, "%.2f", p[0] / p[1]), "is_total", "1"));
            // One sheet per term, each carrying the user's name, roll number, programme and email.
            out.add(J.o("name", Courses.fullName(user), "roll_number", str(user, "enrollmentnumber"),
                    "user_course", str(user, "programme"), "email", str(user, "email"), "semester", sheet.getKey(),
                    "data", sheet.getValue(), "pdflink", ""));
        }
        return out;
    }

    /** The term a course starting then belongs to: "2023 term 2" (July-December) or "2024 term 1". */
    static String semester(long start) {
        // Works in UTC: months 7 to 12 give term 2 of that year, and months 1 to 6 give term 1. A
        // start near a month boundary may land in another term than local time would give.
        java.time.ZonedDateTime d = java.time.Instant.ofEpochSecond(start).atZone(java.time.ZoneOffset.UTC);
        return d.getYear() + " term " + (d.getMonthValue() >= 7 ? 2 : 1);
    }

    /** Letter grade of a percentage. */
    static String letter(double percent) {
        // Lower bounds are inclusive: 85 gives A, 84.9 gives B, 40 gives D and 39.9 gives F.
        return percent >= 85 ? "A" : percent >= 70 ? "B" : percent >= 55 ? "C" : percent >= 40 ? "D" : "F";
    }

    static double gradePoint(String letter) {
        // F, and any other text, scores 0. "-" never reaches here, since results calls this only
        // for courses with marks.
        switch (letter) {
            case "A": return 10;
            case "B": return 8;
            case "C": return 6;
            case "D": return 4;
            default: return 0;
        }
    }

    // ---- analytics and logs ----

    /** "string" = "user,course,topic,completion|||...": stores the topic progress. */
    static Object analytics(StubServer.Call c) {
        int n = 0;
        // Rows are read from string or data. Each row must carry the caller's own id and a course
        // the user is enrolled in, or it is skipped.
        for (String[] r : Lists.rows(c.req.any("string", "data"))) {
            String user = Lists.field(r, 0);
            String course = Lists.field(r, 1);
            String topic = Lists.field(r, 2);
            if (!user.equals(c.uid()) || !c.store.enrolled(user, course)) {
                continue;
            }
            long completion;
            try {
                // Completion is rounded and held within 0 to 100: "87.6" gives 88, "130" gives 100
                // and "-5" gives 0. Text that is not a number skips the row.
                completion = Math.max(0, Math.min(100, Math.round(Double.parseDouble(Lists.field(r, 3)))));
            } catch (NumberFormatException e) {
                continue;
            }
            JsonObject p = null;
            // The progress record is found by user and topic only, since the course is no part of
            // the key, and the last match wins.
            for (JsonObject x : c.store.where("topic_progress", o -> user.equals(str(o, "userid")) && topic.equals(str(o, "topicid")))) {
                p = x;
            }
            if (p == null) {
                p = c.store.insert("topic_progress", J.o("userid", user, "courseid", course, "topicid", topic,
                        "completion", "0", "visits", "0", "duration", "0"));
            }
            // Completion keeps the higher of the stored and the sent value, so it never goes down.
            // Each row adds one visit and sets lastaccesstime to now.
            p.addProperty("completion", String.valueOf(Math.max(num(p, "completion"), completion)));
            p.addProperty("visits", String.valueOf(num(p, "visits") + 1));
            p.addProperty("lastaccesstime", Store.now());
            n++;
        }
        return J.status(n > 0 ? "1" : "0", n + " row(s) saved");
    }

    static Object readCount(StubServer.Call c) {
        // Each row is stored as its fields joined with commas. The answer is "1" even when no row
        // was sent.
        for (String[] r : Lists.rows(c.req.any("string", "data"))) {
            c.store.insert("read_counts", J.o("userid", c.uid(), "row", String.join(",", r), "time", Store.now()));
        }
        return J.status("1", "Read counts saved");
    }

    /** "requeststring" = "time:::user:::object:::event|||...". */
    static Object reportLog(StubServer.Call c) {
        int n = 0;
        // Rows are split on "|||" and fields on ":::". A row needs at least four fields, extra
        // ones are ignored, and the user id is taken from the row as sent.
        for (String row : c.req.any("requeststring").split("\\|\\|\\|")) {
            String[] f = row.split(":::");
            if (f.length >= 4) {
                c.store.insert("report_logs", J.o("time", f[0], "userid", f[1], "objectid", f[2], "event", f[3]));
                n++;
            }
        }
        return J.status(n > 0 ? "1" : "0", n + " log row(s) saved");
    }

    static Object syncLog(StubServer.Call c) {
        // Stores the sent text with the caller's id and the time; the status is always "1".
        c.store.insert("sync_logs", J.o("userid", c.uid(), "text", c.req.any("string"), "time", Store.now()));
        return J.status("1", "Log saved");
    }

    static Object syncLogFile(StubServer.Call c) {
        // The log file comes as the multipart part named filename. The userid parameter, not the
        // caller, is stored with it.
        Req.Part f = c.req.files.get("filename");
        if (f == null) {
            return J.o("status", "0", "message", "No file");
        }
        String blob = Files.putBlob(c.store, f.fileName, f.contentType, f.data);
        c.store.insert("sync_logs", J.o("userid", c.p("userid"), "blob", blob, "time", Store.now()));
        // an object: SyncLogFileUpload reads the answer with new JSONObject(...)
        return J.o("status", "1", "message", "Log file saved");
    }

    /** A teacher shares a file into a topic block (teacher build). */
    static Object shareFile(StubServer.Call c) {
        Req.Part f = c.req.files.get("filename");
        // The topic comes from topicID. The role check uses the userid parameter, not the caller,
        // and that user must hold a role other than "student" in the topic's course.
        JsonObject topic = c.store.byId("topics", c.p("topicID"));
        String userId = c.p("userid");
        if (f == null || topic == null || "student".equals(c.store.roleIn(userId, str(topic, "courseid")))
                || c.store.roleIn(userId, str(topic, "courseid")).isEmpty()) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Not allowed"));
        }
        // The file goes into the blob store first, and the new resource refers to it by its blob
        // id.
        String blob = Files.putBlob(c.store, f.fileName, f.contentType, f.data);
        JsonObject r = c.store.insert("resources", J.o("courseid", str(topic, "courseid"), "topicid", str(topic, "id"),
                "name", c.p("resourceName").isEmpty() ? f.fileName : c.p("resourceName"), "description", "",
                "modname", "resource", "blob", blob, "author", userId, "sequence", "9", "visible", "1", "timemodified", Store.now()));
        // cmid is set after the insert because it is derived from the assigned id: id 7 gives
        // 1007.
        r.addProperty("cmid", 1000 + num(r, "id"));
        // The block link is stored only when a blockid is sent.
        if (!c.p("blockid").isEmpty()) {
            c.store.insert("block_activities", J.o("blockid", c.p("blockid"), "topicid", str(topic, "id"),
                    "activityid", str(r, "id"), "activitytype", "resource", "timecreated", Store.now()));
        }
        return J.a(J.o("status", "1", "submitid", str(r, "id"), "message", "File shared"));
    }
}
