// Stand-in for the web service's assignment functions: assignment lists and details, submission status, submissions (text and /assignFile.php uploads), grades, comments, marks and the grading page.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Assignments ("assign" and the older "assignment" module) and what students hand in. */
final class Assignments {

    private Assignments() {
    }

    static void register(StubServer s) {
        s.ws("local_melimucourse_get_assignment_List", Assignments::list);
        s.ws("local_melimucourse_assign_list", Assignments::list);
        s.ws("local_melimucourse_assign_detail", Assignments::detail);
        s.ws("local_melimucourse_course_topic_activity_submitstatus", Assignments::submitStatus);
        s.ws("local_melimucourse_course_topic_activity_submitstatus_checksum", Assignments::submitStatusChecksum);
        s.ws("local_melimucourse_assignment_submit", Assignments::submitText);
        s.path("/assignFile.php", Assignments::uploadFile);
        s.ws("local_melimucourse_assign_get_submissions", Assignments::grades);
        s.ws("local_melimucourse_get_assignment_submissions", Assignments::grades);
        s.ws("local_melimucourse_assign_get_comments", Assignments::comments);
        s.ws("local_melimucourse_assign_post_comment", Assignments::postComment);
        s.ws("local_melimucourse_assign_delete_comment", Assignments::deleteComment);
        s.ws("local_melimucourse_all_assignments_marks", Assignments::marks);
        s.path("/talbevel_service_urls/update_grade.php", Assignments::gradeUpload);
    }

    static JsonObject assignment(StubServer.Call c, String id) {
        JsonObject a = c.store.byId("assignments", id);
        return a != null && c.store.enrolled(c.uid(), str(a, "courseid")) ? a : null;
    }

    static String modname(JsonObject a) {
        return str(a, "modname").isEmpty() ? "assign" : str(a, "modname");
    }

    /**
     * data = {"assignment": "course,id,time|||...", "assign": "..."}: the assignments of those
     * courses the client lacks or holds in another version, one item per assignment.
     */
    static Object list(StubServer.Call c) {
        String data = c.p("data");
        List<String[]> rows = new ArrayList<>();
        try {
            JsonObject d = JsonParser.parseString(data).getAsJsonObject();
            for (String k : d.keySet()) {
                rows.addAll(Lists.rows(d.get(k).getAsString()));
            }
        } catch (RuntimeException e) {
            rows.addAll(Lists.rows(data));
        }
        Map<String, String> known = Lists.known(rows, 1, 2);
        List<String> courses = new ArrayList<>(Lists.courses(rows));
        if (courses.isEmpty()) {
            courses = Courses.myCourses(c);
        }
        JsonArray out = new JsonArray();
        for (String courseId : courses) {
            if (!c.store.enrolled(c.uid(), courseId)) {
                continue;
            }
            JsonObject course = c.store.byId("courses", courseId);
            for (JsonObject a : c.store.where("assignments", "courseid", courseId)) {
                if (Courses.visibleTo(c, a) && Lists.changed(known, a)) {
                    out.add(J.x("entityId", str(a, "id"), "courseId", courseId, "instanceId", str(a, "topicid"),
                            "moduleType", modname(a).equals("assign") ? "assign" : "assignment",
                            "courseName", str(course, "fullname"), "baseId", str(a, "cmid"),
                            "moduleName", modname(a), "timemodified", str(a, "timemodified"),
                            "topicId", str(a, "topicid"), "topicName", Courses.topicName(c.store, str(a, "topicid")),
                            "sequence", str(a, "sequence"), "visible", str(a, "visible").isEmpty() ? "1" : str(a, "visible")));
                }
            }
        }
        return out;
    }

    /** [AssignModule] of one assignment. */
    static Object detail(StubServer.Call c) {
        JsonObject a = assignment(c, c.req.any("id"));
        if (a == null) {
            return new JsonArray();
        }
        return J.a(J.x("id", str(a, "id"), "serverId", str(a, "id"), "cmid", str(a, "cmid"),
                "courseId", str(a, "courseid"), "course", str(a, "courseid"), "topicId", str(a, "topicid"),
                "topicName", Courses.topicName(c.store, str(a, "topicid")),
                "name", str(a, "name"), "description", str(a, "intro"), "displayDescription", "1",
                "modName", modname(a), "type", str(a, "submissiontype").isEmpty() ? "file" : str(a, "submissiontype"),
                "availableFrom", str(a, "allowsubmissionsfromdate"), "availableTill", str(a, "duedate"),
                "cutoffDate", str(a, "cutoffdate").isEmpty() ? "0" : str(a, "cutoffdate"),
                "grade", str(a, "grade").isEmpty() ? "100" : str(a, "grade"), "maxAttempts", "-1",
                "attemptReopenMethod", "none", "blindMarking", "0", "completionSubmit", "1",
                "markingAllocation", "0", "markingWorkflow", "0", "noSubmissions", "0",
                "requireAllTeamMembersSubmit", "0", "requireSubmissionStatement", "0",
                "resubmitFlag", resubmit(a), "resubmit", resubmit(a), "revealIdentities", "0", "sendLateNotifications", "0",
                "sendNotifications", "0", "sendStudentNotifications", "1", "submissionDrafts", "0",
                "teamSubmission", "0", "teamSubmissionGroupingId", "0", "fileAttachment", attachment(c, a),
                "submissionModules", submissionModules(a), "gradeType", "point", "gradeScale", "0",
                "gradeMaxPoint", str(a, "grade").isEmpty() ? "100" : str(a, "grade"),
                "gradingMethodMaxPoint", str(a, "grade").isEmpty() ? "100" : str(a, "grade"),
                "imageUrls", "", "imageSizes", "",
                "modifiedTime", str(a, "timemodified"), "timemodified", str(a, "timemodified"),
                "sequence", str(a, "sequence"), "visible", str(a, "visible").isEmpty() ? "1" : str(a, "visible"),
                "status", "1"));
    }

    /** Whether the student may hand in again: the assignment's "resubmit" ("1" when it has none). */
    static String resubmit(JsonObject a) {
        return str(a, "resubmit").isEmpty() ? "1" : str(a, "resubmit");
    }

    /** The assignment's attached file (seed "introfile" blob), or null. */
    static JsonObject attachment(StubServer.Call c, JsonObject a) {
        JsonObject b = str(a, "introfile").isEmpty() ? null : c.store.byId("blobs", str(a, "introfile"));
        if (b == null) {
            return null;
        }
        return J.o("fileName", str(b, "filename"), "fileUrl", Files.blobUrl(c.req.base, b),
                "fileSize", String.valueOf(Files.blobBytes(b).length), "fileId", str(b, "id"));
    }

    /** The submission plugins the assignment takes ("onlinetext", "file" or both). */
    static JsonArray submissionModules(JsonObject a) {
        JsonArray out = new JsonArray();
        String types = str(a, "submissiontype").isEmpty() ? "file" : str(a, "submissiontype");
        for (String t : types.split(",")) {
            JsonArray configs = J.a(J.o("name", "enabled", "value", "1"));
            if (t.trim().equals("file")) {
                configs.add(J.o("name", "maxfilesubmissions", "value", "5"));
            }
            out.add(J.o("type", t.trim(), "plugins", J.a(J.o("type", "assignsubmission", "configs", configs))));
        }
        return out;
    }

    static JsonObject submission(Store st, String userId, String assignmentId) {
        for (JsonObject s : st.where("submissions", o -> userId.equals(str(o, "userid")) && assignmentId.equals(str(o, "assignmentid")))) {
            return s;
        }
        return null;
    }

    /** [{"modules": [{"id" (cmid), "serverid", "submitstatus"}]}] for one topic of a course. */
    static Object submitStatus(StubServer.Call c) {
        String courseId = c.req.any("courseid").replace("'", "");
        String topicId = c.req.any("topicid").replace("'", "");
        JsonArray modules = new JsonArray();
        for (JsonObject a : c.store.where("assignments", o -> courseId.equals(str(o, "courseid"))
                && (topicId.isEmpty() || topicId.equals(str(o, "topicid"))))) {
            JsonObject s = submission(c.store, c.uid(), str(a, "id"));
            modules.add(J.o("id", str(a, "cmid"), "serverid", str(a, "id"), "modname", modname(a),
                    "submitstatus", s == null ? "0" : ("submitted".equals(str(s, "status")) ? "1" : "0")));
        }
        return J.a(J.o("courseid", courseId, "topicid", topicId, "modules", modules));
    }

    /** The (course, topic) pairs whose submission state changed after the time given. */
    static Object submitStatusChecksum(StubServer.Call c) {
        long since = c.req.lnum("timemodified", c.req.lnum("lasttimemodified", 0));
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject s : c.store.where("submissions", o -> c.uid().equals(str(o, "userid")) && num(o, "timemodified") > since)) {
            JsonObject a = c.store.byId("assignments", str(s, "assignmentid"));
            if (a != null && !seen.contains(str(a, "courseid") + "/" + str(a, "topicid"))) {
                seen.add(str(a, "courseid") + "/" + str(a, "topicid"));
                out.add(J.o("courseid", str(a, "courseid"), "topicid", str(a, "topicid")));
            }
        }
        return out;
    }

    /** Saves (or replaces) the user's submission; late past the cut-off date is refused. */
    static JsonObject save(StubServer.Call c, JsonObject a, String text, String blobId, long time) {
        long cutoff = num(a, "cutoffdate");
        if (cutoff > 0 && time > cutoff) {
            return null;
        }
        JsonObject s = submission(c.store, c.uid(), str(a, "id"));
        if (s == null) {
            s = c.store.insert("submissions", J.o("assignmentid", str(a, "id"), "userid", c.uid(),
                    "attemptnumber", "0", "timecreated", time, "files", new JsonArray()));
        }
        s.addProperty("status", "submitted");
        s.addProperty("gradingstatus", "notgraded");
        if (text != null) {
            s.addProperty("onlinetext", text);
        }
        if (blobId != null) {
            Store.arr(s, "files").add(blobId);
        }
        s.addProperty("timesubmitted", time);
        Store.touch(s);
        return s;
    }

    /** serverID, modname, submissiontime, text: [{"status", "submitid", "message"}]. */
    static Object submitText(StubServer.Call c) {
        JsonObject a = assignment(c, c.req.any("serverID", "serverid", "assignmentid"));
        if (a == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Assignment not found"));
        }
        long time = c.req.lnum("submissiontime", Store.now());
        JsonObject s = save(c, a, onceDecoded(c.p("text")), null, time);
        if (s == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "The cut-off date has passed"));
        }
        return J.a(J.o("status", "1", "submitid", str(s, "id"), "message", "Submission saved"));
    }

    /** The text once more URL-decoded: SendPendingAssignmentTask encodes it before the form encoding. */
    static String onceDecoded(String text) {
        try {
            return java.net.URLDecoder.decode(text, java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** Multipart: token, assignmentid, modname, type, onlinetext, submissiontime, filename[N]. */
    static Object uploadFile(StubServer.Call c) {
        if (c.user == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Invalid token"));
        }
        JsonObject a = assignment(c, c.p("assignmentid"));
        if (a == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Assignment not found"));
        }
        long time = c.req.lnum("submissiontime", Store.now());
        JsonObject s = null;
        String text = c.req.has("onlinetext") ? c.p("onlinetext") : null;
        if (c.req.files.isEmpty()) {
            s = save(c, a, text, null, time);
        }
        for (Req.Part p : c.req.files.values()) {
            String blob = Files.putBlob(c.store, p.fileName, p.contentType, p.data);
            s = save(c, a, text, blob, time);
            text = null;
        }
        if (s == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "The cut-off date has passed"));
        }
        return J.a(J.o("status", "1", "submitid", str(s, "id"), "message", "Submission saved"));
    }

    /**
     * data = {"assignment": "id|||id", "assign": "id|||id"}: per assignment its server id,
     * module and the user's submission with grade, files and feedback (changed after
     * lastmaxtimestamp).
     */
    static Object grades(StubServer.Call c) {
        List<String> ids = new ArrayList<>();
        try {
            JsonObject d = JsonParser.parseString(c.p("data")).getAsJsonObject();
            for (String k : d.keySet()) {
                ids.addAll(Lists.ids(d.get(k).getAsString()));
            }
        } catch (RuntimeException e) {
            ids.addAll(Lists.ids(c.p("data")));
        }
        long since = c.req.lnum("lastmaxtimestamp", 0);
        String userId = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject a = assignment(c, id);
            JsonObject s = a == null ? null : submission(c.store, userId, id);
            if (s == null || num(s, "timemodified") <= since) {
                continue;
            }
            out.add(J.x("serverId", id, "modName", modname(a), "grade", str(s, "grade"),
                    "submissions", J.a(submissionDto(c, s))));
        }
        return out;
    }

    static JsonObject submissionDto(StubServer.Call c, JsonObject s) {
        JsonArray files = new JsonArray();
        for (JsonElement e : Store.arr(s, "files")) {
            JsonObject b = c.store.byId("blobs", e.getAsString());
            if (b != null) {
                files.add(J.x("fileId", str(b, "id"), "fileName", str(b, "filename"),
                        "fileSize", String.valueOf(Files.blobBytes(b).length), "fileUrl", Files.blobUrl(c.req.base, b),
                        "url", Files.blobUrl(c.req.base, b)));
            }
        }
        JsonObject gradeInfo = null;
        if (!str(s, "grade").isEmpty()) {
            gradeInfo = J.x("grade", str(s, "grade"), "strGrade", str(s, "grade") + " / "
                            + str(c.store.byId("assignments", str(s, "assignmentid")), "grade"),
                    "gradedOn", str(s, "timegraded"), "gradedBy", Courses.fullName(c.store.user(str(s, "gradedby"))),
                    "feedbackComment", str(s, "feedback"), "feedbackFiles", new JsonArray());
        }
        return J.x("submitId", str(s, "id"), "submissionId", str(s, "id"), "userId", str(s, "userid"),
                "submitUserId", str(s, "userid"), "attemptNumber", str(s, "attemptnumber"),
                "timeCreated", str(s, "timecreated"), "timeModified", str(s, "timemodified"),
                "submissionStatus", str(s, "status"), "gradingStatus", str(s, "gradingstatus"),
                "onlineText", J.x("text", str(s, "onlinetext"), "format", "1", "images", new JsonArray()), "files", files,
                "images", new JsonArray(), "gradeInfo", gradeInfo, "feedback", gradeInfo, "grade", str(s, "grade"),
                "feedbackComment", str(s, "feedback"), "gradedOn", str(s, "timegraded"), "gradedBy", str(s, "gradedby"));
    }

    /** Comments on submissions ("itemids" = submission ids), after "synctime". */
    static Object comments(StubServer.Call c) {
        List<String> items = Lists.ids(c.p("itemids"));
        long since = c.req.lnum("synctime", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.store.where("assign_comments", o -> (items.isEmpty() || items.contains(str(o, "submissionid")))
                && num(o, "timecreated") > since)) {
            JsonObject sub = c.store.byId("submissions", str(m, "submissionid"));
            if (sub == null || !(c.uid().equals(str(sub, "userid")) || !"student".equals(c.store.roleIn(c.uid(),
                    str(c.store.byId("assignments", str(sub, "assignmentid")), "courseid"))))) {
                continue;
            }
            JsonObject author = c.store.user(str(m, "userid"));
            out.add(J.x("id", str(m, "id"), "commentId", str(m, "id"), "itemId", str(m, "submissionid"),
                    "submissionId", str(m, "submissionid"), "assignId", str(sub, "assignmentid"),
                    "userId", str(m, "userid"), "fullname", Courses.fullName(author), "content", str(m, "content"),
                    "timecreated", str(m, "timecreated"), "profileimageurl", author == null ? "" : Files.pictureUrl(c.req.base, author),
                    "serverId", str(m, "id"), "submitId", str(m, "submissionid"), "fullMessage", str(m, "content"),
                    "timeCreated", str(m, "timecreated"), "userIdFrom", str(m, "userid"), "status", "0"));
        }
        JsonArray page = Lists.page(out, Lists.max(out, "timecreated"));
        if (page.size() > 0) {
            // AssignmentCommentBatch: {"comments": [...], "totalCount"}; status "0" = a live comment
            page.get(0).getAsJsonObject().add("comments", J.all(out));
            page.get(0).getAsJsonObject().addProperty("totalCount", String.valueOf(out.size()));
        }
        return page;
    }

    static Object postComment(StubServer.Call c) {
        JsonObject sub = c.store.byId("submissions", c.p("submissionid"));
        if (sub == null || c.p("content").trim().isEmpty()) {
            return J.a(J.o("status", "0", "id", "0"));
        }
        JsonObject m = c.store.insert("assign_comments", J.o("submissionid", str(sub, "id"), "assignid", c.p("assignid"),
                "userid", c.uid(), "content", c.p("content"), "timecreated", Store.now()));
        return J.a(J.o("status", "1", "id", str(m, "id")));
    }

    static Object deleteComment(StubServer.Call c) {
        List<String> ids = Lists.ids(c.p("commentids"));
        int n = c.store.remove("assign_comments", o -> ids.contains(str(o, "id")) && c.uid().equals(str(o, "userid")));
        return J.a(J.o("status", n > 0 ? "1" : "0"));
    }

    /** {"data": [per assignment and per quiz: the user's mark, the highest and the average]}. */
    static Object marks(StubServer.Call c) {
        String userId = c.req.any("userID", "userid").isEmpty() ? c.uid() : c.req.any("userID", "userid");
        JsonArray items = new JsonArray();
        for (String courseId : Courses.myCourses(c)) {
            JsonObject course = c.store.byId("courses", courseId);
            for (JsonObject a : c.store.where("assignments", "courseid", courseId)) {
                List<JsonObject> graded = c.store.where("submissions", o -> str(a, "id").equals(str(o, "assignmentid")) && !str(o, "grade").isEmpty());
                JsonObject mine = submission(c.store, userId, str(a, "id"));
                items.add(markItem(c, course, a, modname(a), mine, graded, str(a, "allowsubmissionsfromdate"), str(a, "duedate"),
                        mine == null ? "0" : str(mine, "timegraded")));
            }
            for (JsonObject q : c.store.where("quizzes", "courseid", courseId)) {
                // each user's best graded attempt
                Map<String, JsonObject> best = new java.util.LinkedHashMap<>();
                for (JsonObject t : c.store.where("quiz_attempts", o -> str(q, "id").equals(str(o, "quizid")) && !str(o, "grade").isEmpty())) {
                    JsonObject held = best.get(str(t, "userid"));
                    if (held == null || Double.parseDouble(str(t, "grade")) > Double.parseDouble(str(held, "grade"))) {
                        best.put(str(t, "userid"), t);
                    }
                }
                JsonObject mine = best.get(userId);
                items.add(markItem(c, course, q, "quiz", mine, new ArrayList<>(best.values()), str(q, "timeopen"), str(q, "timeclose"),
                        mine == null ? "0" : str(mine, "timefinish")));
            }
        }
        return J.o("data", items, "checksum", Store.md5(items.toString()));
    }

    /** One marks item: the user's graded row ("grade") against the highest and the average of the graded rows. */
    static JsonObject markItem(StubServer.Call c, JsonObject course, JsonObject activity, String type, JsonObject mine,
            List<JsonObject> graded, String from, String until, String gradingTime) {
        long hi = 0;
        double sum = 0;
        for (JsonObject g : graded) {
            double v = Double.parseDouble(str(g, "grade"));
            hi = Math.max(hi, Math.round(v));
            sum += v;
        }
        return J.x("id", str(activity, "id"), "serverid", str(activity, "id"), "name", str(activity, "name"), "type", type,
                "courseID", str(course, "id"), "courseName", str(course, "fullname"),
                "sectionID", str(activity, "topicid"), "sectionName", Courses.topicName(c.store, str(activity, "topicid")),
                // whole numbers, "" when there is none (the assignment screen reads them as ints)
                "currentUserMarks", mine == null || str(mine, "grade").isEmpty() ? "" : String.valueOf(Math.round(Double.parseDouble(str(mine, "grade")))),
                "highestMarks", graded.isEmpty() ? "" : String.valueOf(hi),
                "averageMarks", graded.isEmpty() ? "" : String.valueOf(Math.round(sum / graded.size())),
                "availablefrom", from, "availableuntil", until, "gradingtime", gradingTime,
                "modifiedtime", mine == null ? str(activity, "timemodified") : str(mine, "timemodified"));
    }

    /** The grading page (teacher): grades = [{"studentid", "grade", "str_feedback", "teacherid"}]. */
    static Object gradeUpload(StubServer.Call c) {
        if (c.user == null || "student".equals(c.store.roleIn(c.uid(), c.p("courseid")))) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Not allowed to grade"));
        }
        String activity = c.p("activityid");
        int n = 0;
        try {
            for (JsonElement e : JsonParser.parseString(c.p("grades")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonObject s = submission(c.store, str(g, "studentid"), activity);
                if (s != null) {
                    s.addProperty("grade", str(g, "grade"));
                    s.addProperty("feedback", str(g, "str_feedback"));
                    s.addProperty("gradedby", c.uid());
                    s.addProperty("timegraded", Store.now());
                    s.addProperty("gradingstatus", "graded");
                    Store.touch(s);
                    n++;
                }
            }
        } catch (RuntimeException e) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Grades not readable"));
        }
        return J.a(J.o("status", n > 0 ? "1" : "0", "submitid", activity, "message", n + " grade(s) saved"));
    }
}
