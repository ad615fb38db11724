// Stand-in for the web service's course functions: enrolled courses and their details, completion, topics (with topic files), blocks, pages, resources, locking, deleted and moved items, participants, catalogue and enrolment.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Courses and their content, as the enrolled user sees them. */
final class Courses {

    private Courses() {
    }

    static void register(StubServer s) {
        s.ws("talbevel_enrol_get_users_courses_List", Courses::courseList);
        s.ws("talbevel_enrol_get_course_detail", Courses::courseDetail);
        s.ws("talbevel_enrol_get_users_courses_completion", Courses::courseCompletion);
        s.ws("local_melimucourse_get_deleted_items_checksum", Courses::deletedChecksum);
        s.ws("local_melimucourse_get_deleted_items", Courses::deletedItems);
        s.ws("local_melimucourse_get_moved_items", Courses::movedItems);
        s.ws("local_melimucourse_course_topics_List", Courses::topicList);
        s.ws("local_melimucourse_course_topic_detail", Courses::topicDetail);
        s.prefix("/topicfile/", Courses::topicFile);
        s.ws("local_melimucourse_course_topic_completion", Courses::topicCompletion);
        s.ws("local_melimucourse_blocks_list", Courses::blocks);
        s.ws("local_melimucourse_course_topic_block_activity", Courses::blockActivities);
        s.ws("local_melimucourse_get_pages_List", Courses::pageList);
        s.ws("local_melimucourse_get_page_detail", Courses::pageDetail);
        s.ws("local_melimucourse_get_topic_resources_List", Courses::resourceList);
        s.ws("local_melimucourse_course_topic_resource_detail", Courses::resourceDetail);
        s.ws("local_melimucourse_get_module_locking_conditions", Courses::locking);
        s.ws("local_melimucourse_get_scorm_List", Courses::scormList);
        s.ws("local_melimucourse_scorm_list", Courses::scormList);
        s.ws("local_melimucourse_scorm_detail", Courses::scormDetail);
        s.ws("local_melimucourse_get_course_users", Courses::participants);
        s.ws("local_melimucourse_get_online_users", Courses::onlineUsers);
        s.ws("local_melimucourse_get_admin_list", Courses::admins);
        s.ws("local_melimucourse_get_deleted_course_participants_checksum", Courses::deletedParticipantsChecksum);
        s.ws("local_melimucourse_get_deleted_course_participants", Courses::deletedParticipants);
        s.ws("talbevel_enrol_get_student_list_teacher_courses", Courses::enrolledStudents);
        s.ws("talbevel_enrol_get_category_list", Courses::categories);
        s.ws("talbevel_enrol_get_professional_courses_list", Courses::catalogue);
        s.ws("talbevel_enrol_get_for_student_course_detail", Courses::catalogueDetail);
        s.ws("talbevel_enrol_list_organization", Courses::organisations);
        s.ws("talbevel_enrol_list_organization_category", Courses::organisationCategories);
        s.ws("talbevel_enrol_enrol_all", Courses::enrolAll);
        s.ws("local_melimucourse_search_and_enroll", Courses::searchAndEnrol);
        s.ws("local_melimucourse_enroll_user", Courses::enrolUser);
        s.ws("local_melimucourse_unenroll_user", Courses::unenrolUser);
        s.ws("talbevel_enrol_course_invite_detail", Courses::inviteDetail);
        s.ws("local_melimucourse_generate_coupon_code", Courses::coupons);
        s.ws("local_melimucourse_register_and_enroll", Courses::registerAndEnrol);
    }

    // ---- helpers ----

    /** Course ids the caller is enrolled in. */
    static List<String> myCourses(StubServer.Call c) {
        List<String> out = new ArrayList<>();
        for (JsonObject e : c.store.enrolments(c.uid())) {
            out.add(str(e, "courseid"));
        }
        return out;
    }

    /** The requested course ids (from "data" rows or a course id field), limited to the caller's. */
    static List<String> requestedCourses(StubServer.Call c) {
        List<String> mine = myCourses(c);
        List<String> out = new ArrayList<>();
        Set<String> named = Lists.courses(Lists.rows(c.req.any("data", "datastring")));
        for (String id : Lists.ids(c.req.any("courseid", "course_id", "courseID", "courseids"))) {
            named.add(id);
        }
        if (named.isEmpty()) {
            return mine;
        }
        for (String id : named) {
            if (mine.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    static boolean visibleTo(StubServer.Call c, JsonObject o) {
        return !"0".equals(str(o, "visible")) || !"student".equals(c.store.roleIn(c.uid(), str(o, "courseid")));
    }

    static String topicName(Store st, String topicId) {
        return str(st.byId("topics", topicId), "name");
    }

    static JsonObject teacherOf(Store st, JsonObject course) {
        return st.user(str(course, "teacherid"));
    }

    static String fullName(JsonObject u) {
        return u == null ? "" : (str(u, "firstname") + " " + str(u, "lastname")).trim();
    }

    // ---- courses ----

    /** The enrolled courses with their modified times: [{"id", "timemodified"}]. */
    static Object courseList(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (String id : myCourses(c)) {
            JsonObject course = c.store.byId("courses", id);
            if (course != null) {
                out.add(J.x("id", id, "timemodified", str(course, "timemodified"), "entityid", id, "courseid", id));
            }
        }
        return out;
    }

    /** {"data": course} with the fields of CourseListDTOSerialized. */
    static Object courseDetail(StubServer.Call c) {
        String id = c.req.any("courseid", "id", "course_id", "courseID");
        JsonObject course = c.store.byId("courses", id);
        if (course == null || !c.store.enrolled(c.uid(), id)) {
            return J.o("exception", "moodle_exception", "errorcode", "requireloginerror",
                    "message", "Course or activity not accessible.");
        }
        return J.o("data", courseDto(c, course));
    }

    static JsonObject courseDto(StubServer.Call c, JsonObject course) {
        String id = str(course, "id");
        JsonObject teacher = teacherOf(c.store, course);
        JsonObject enrol = null;
        for (JsonObject e : c.store.where("enrolments", o -> c.uid().equals(str(o, "userid")) && id.equals(str(o, "courseid")))) {
            enrol = e;
        }
        return J.o("id", id, "fullname", str(course, "fullname"), "shortname", str(course, "shortname"),
                "searchkeywords", str(course, "fullname") + " " + str(course, "shortname"),
                "category", str(course, "category"), "summary", str(course, "summary"),
                "category_name", str(course, "category_name"), "idnumber", str(course, "idnumber"),
                "startdate", str(course, "startdate"), "enddate", str(course, "enddate"),
                "teacherids", str(course, "teacherid"), "teachername", fullName(teacher),
                "hallname", str(course, "hallname"), "createdby", str(course, "teacherid"),
                "imageurl", Files.blobUrl(c.req.base, c.store, str(course, "image")), "coursetype", str(course, "coursetype"),
                "recommended_duration", str(course, "duration"), "recommended_duration_type", "weeks",
                "coursefee", str(course, "fee").isEmpty() ? "0" : str(course, "fee"),
                "coursecurrency", str(c.store.site(), "currency"), "talbevelEarning", "0", "teacherEarning", "0",
                "visible", str(course, "visible").isEmpty() ? "1" : str(course, "visible"),
                "userenrolled", c.store.enrolled(c.uid(), id) ? "1" : "0", "is_paid", str(course, "fee").isEmpty() || "0".equals(str(course, "fee")) ? "no" : "yes",
                "eventcategory", str(course, "category"), "eventcategoryname", str(course, "category_name"),
                "eventsponser", "", "certificate_provided", "0",
                "role", enrol == null ? "student" : (str(enrol, "role").isEmpty() ? "student" : str(enrol, "role")),
                "feetype", str(course, "fee").isEmpty() || "0".equals(str(course, "fee")) ? "free" : "paid",
                "organization_id", str(course, "organization_id").isEmpty() ? "0" : str(course, "organization_id"),
                "organization_name", "", "whoshouldgoforcourse", "", "course_enrollment_type", "manual",
                "is_enrolled", c.store.enrolled(c.uid(), id) ? "1" : "0", "course_shortcode", str(course, "shortname"), "published_status", "1",
                "program_name", str(course, "category_name"), "course_institution", str(c.store.site(), "name"),
                "course_format", str(course, "format").isEmpty() ? "topics" : str(course, "format"),
                "featured_teacher", str(course, "teacherid"), "course_main_type", "0",
                "timemodified", str(course, "timemodified"));
    }

    /** [{"data": [completion row per enrolled course]}]; completion is the mean topic progress. */
    static Object courseCompletion(StubServer.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject e : c.store.enrolments(c.uid())) {
            String id = str(e, "courseid");
            JsonObject course = c.store.byId("courses", id);
            if (course == null) {
                continue;
            }
            JsonObject teacher = teacherOf(c.store, course);
            boolean free = str(course, "fee").isEmpty() || "0".equals(str(course, "fee"));
            rows.add(J.o("id", id, "userid", c.uid(), "completion", String.valueOf(courseProgress(c.store, c.uid(), id)),
                    "userCourseEnrolStartDate", str(e, "timestart").isEmpty() ? str(course, "startdate") : str(e, "timestart"),
                    "userCourseEnrolEndDate", num(e, "timeend") == 0 ? str(course, "enddate") : str(e, "timeend"),
                    "teacherid", str(course, "teacherid"), "teacher", fullName(teacher),
                    "category", num(course, "category"), "coursemaincategory", "0",
                    "coursetype", str(course, "coursetype"), "course_main_type", "0",
                    "feetype", free ? "free" : "paid", "is_enrolled", "1",
                    "organization_id", str(course, "organization_id").isEmpty() ? "null" : str(course, "organization_id"),
                    "organization_name", "", "category_name", str(course, "category_name"),
                    "is_paid", free ? "no" : "yes", "imageurl", str(course, "image").isEmpty() ? "no" : Files.blobUrl(c.req.base, c.store, str(course, "image")), "representativeStatus", Store.truthy(e, "representative") ? 1 : 0,
                    "webaccess", "Y", "role", str(e, "role"), "visible", str(course, "visible")));
        }
        if (rows.size() == 0) {
            return new JsonArray();
        }
        return J.a(J.o("data", rows));
    }

    static long courseProgress(Store st, String userId, String courseId) {
        List<JsonObject> topics = st.where("topics", "courseid", courseId);
        if (topics.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (JsonObject t : topics) {
            sum += topicProgress(st, userId, str(t, "id"));
        }
        return sum / topics.size();
    }

    static long topicProgress(Store st, String userId, String topicId) {
        for (JsonObject p : st.where("topic_progress", o -> userId.equals(str(o, "userid")) && topicId.equals(str(o, "topicid")))) {
            return Math.min(100, num(p, "completion"));
        }
        return 0;
    }

    // ---- deleted and moved items ----

    /** [{"courseid", "lastdeletedtimestamp"}] per enrolled course that had deletions. */
    static Object deletedChecksum(StubServer.Call c) {
        Map<String, Long> last = new LinkedHashMap<>();
        for (String id : myCourses(c)) {
            for (JsonObject d : c.store.where("deleted", "courseid", id)) {
                last.merge(id, num(d, "timemodified"), Math::max);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> e : last.entrySet()) {
            out.add(J.o("courseid", e.getKey(), "lastdeletedtimestamp", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** [{"courseid", "cmid", "type", "serverid", "timemodified"}] deleted after the time asked for. */
    static Object deletedItems(StubServer.Call c) {
        long since = c.req.lnum("lastdeletedtimestamp", c.req.lnum("timemodified", c.req.lnum("lasttimemodified", 0)));
        List<String> courses = requestedCourses(c);
        JsonArray out = new JsonArray();
        for (JsonObject d : c.store.where("deleted", o -> courses.contains(str(o, "courseid")) && num(o, "timemodified") > since)) {
            out.add(J.o("courseid", str(d, "courseid"), "cmid", str(d, "cmid"), "type", str(d, "type"),
                    "serverid", str(d, "serverid"), "timemodified", str(d, "timemodified")));
        }
        return out;
    }

    static Object movedItems(StubServer.Call c) {
        List<String> courses = myCourses(c);
        long since = c.req.lnum("lasttimemodified", c.req.lnum("timemodified", 0));
        JsonArray out = new JsonArray();
        for (JsonObject m : c.store.where("moved", o -> courses.contains(str(o, "courseid")) && num(o, "timemodified") > since)) {
            out.add(J.o("cmid", str(m, "cmid"), "courseid", str(m, "courseid"), "modname", str(m, "modname"),
                    "serverid", str(m, "serverid"), "timemodified", str(m, "timemodified"), "topicid", str(m, "topicid")));
        }
        return out;
    }

    // ---- topics ----

    /** Topics of the requested courses that the client lacks or holds in another version. */
    static Object topicList(StubServer.Call c) {
        List<String[]> rows = Lists.rows(c.req.any("data", "datastring"));
        Map<String, String> known = Lists.known(rows, 1, 2);
        JsonArray out = new JsonArray();
        for (String courseId : requestedCourses(c)) {
            for (JsonObject t : c.store.where("topics", "courseid", courseId)) {
                if (visibleTo(c, t) && Lists.changed(known, t)) {
                    out.add(topicDto(t));
                }
            }
        }
        return out;
    }

    static JsonObject topicDto(JsonObject t) {
        return J.x("id", str(t, "id"), "entityid", str(t, "id"), "topicid", str(t, "id"),
                "courseid", str(t, "courseid"), "name", str(t, "name"), "topicname", str(t, "name"),
                "summary", str(t, "summary"), "section", str(t, "section"), "sequence", str(t, "sequence"),
                "visible", str(t, "visible").isEmpty() ? "1" : str(t, "visible"),
                "timemodified", str(t, "timemodified"), "startdate", str(t, "startdate"), "enddate", str(t, "enddate"),
                // the names the topic bean (TopicListDTOSerialized) reads
                "startTime", str(t, "startdate"), "endTime", str(t, "enddate"), "timeModified", str(t, "timemodified"));
    }

    /** The topic file: {"data": topic}, the bytes the app downloads and checks. */
    static byte[] topicFileBytes(JsonObject t) {
        return StubServer.GSON.toJson(J.o("data", topicDto(t))).getBytes(StandardCharsets.UTF_8);
    }

    /** {"data": {"topicurl", "checksum" (MD5 of the file), "filesize"}}. */
    static Object topicDetail(StubServer.Call c) {
        JsonObject t = c.store.byId("topics", c.p("topicid").replace("'", ""));
        if (t == null || !c.store.enrolled(c.uid(), str(t, "courseid"))) {
            return J.o("exception", "moodle_exception", "errorcode", "invalidrecord", "message", "Topic not found");
        }
        byte[] file = topicFileBytes(t);
        return J.o("data", J.o("topicid", str(t, "id"), "topicurl", c.req.base + "/topicfile/" + str(t, "id"),
                "checksum", Store.md5(file), "filesize", String.valueOf(file.length),
                "timemodified", str(t, "timemodified")));
    }

    /** /topicfile/[topic id]/[token]: the topic file, with byte ranges. */
    static Object topicFile(StubServer.Call c) {
        String[] parts = c.req.path.substring("/topicfile/".length()).split("/");
        JsonObject t = c.store.byId("topics", parts[0]);
        JsonObject u = parts.length > 1 ? c.store.userByToken(parts[1]) : null;
        if (t == null || u == null || !c.store.enrolled(str(u, "id"), str(t, "courseid"))) {
            return StubServer.Raw.text(403, "text/plain", "Access denied");
        }
        return Files.ranged(c, topicFileBytes(t), "application/json");
    }

    /** [{"data": [{"id" (topic), "completion", "visits", "duration", "lastaccesstime"}]}]. */
    static Object topicCompletion(StubServer.Call c) {
        String courseId = c.req.any("courseid", "course_id");
        String userId = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        JsonArray rows = new JsonArray();
        for (JsonObject t : c.store.where("topics", "courseid", courseId)) {
            JsonObject p = null;
            for (JsonObject x : c.store.where("topic_progress", o -> userId.equals(str(o, "userid")) && str(t, "id").equals(str(o, "topicid")))) {
                p = x;
            }
            rows.add(J.o("id", str(t, "id"), "completion", p == null ? "0" : str(p, "completion"),
                    "visits", p == null ? "0" : str(p, "visits"), "duration", p == null ? "0" : str(p, "duration"),
                    "lastaccesstime", p == null ? "0" : str(p, "lastaccesstime")));
        }
        if (rows.size() == 0) {
            return new JsonArray();
        }
        return J.a(J.o("data", rows, "courseid", courseId));
    }

    // ---- blocks ----

    /**
     * Blocks of a topic the client lacks or holds in another version; "deletedblockids" names
     * the blocks the client holds that no longer exist.
     */
    static Object blocks(StubServer.Call c) {
        String topicId = c.req.any("topicid").replace("'", "");
        JsonObject t = c.store.byId("topics", topicId);
        List<String[]> rows = Lists.rows(c.req.any("datastring", "data"));
        Map<String, String> known = new LinkedHashMap<>();
        for (String[] r : rows) {
            if (!Lists.field(r, 0).isEmpty() && !Lists.field(r, 0).equals("0")) {
                known.put(Lists.field(r, 0), Lists.field(r, 1));
            }
        }
        List<JsonObject> items = new ArrayList<>();
        List<String> existing = new ArrayList<>();
        if (t != null && c.store.enrolled(c.uid(), str(t, "courseid"))) {
            for (JsonObject b : c.store.where("blocks", "topicid", topicId)) {
                existing.add(str(b, "uid"));
                String held = known.get(str(b, "uid"));
                if (held == null || !held.equals(str(b, "timemodified"))) {
                    items.add(J.x("blockid", str(b, "uid"), "blockserverid", str(b, "id"), "block_name", str(b, "name"),
                            "section_name", str(b, "section_name"), "content", str(b, "content"),
                            "keywords", str(b, "keywords"), "weightagevalue", str(b, "weightage"),
                            "pause", str(b, "pause"), "idealtimespent", str(b, "idealtime"),
                            "sequence", str(b, "sequence"), "timemodified", str(b, "timemodified"), "topicid", topicId));
                }
            }
        }
        StringBuilder deleted = new StringBuilder();
        for (String uid : known.keySet()) {
            if (!existing.contains(uid)) {
                deleted.append(deleted.length() == 0 ? "" : ",").append(uid);
            }
        }
        return J.o("data", J.all(items), "totalrecord", String.valueOf(items.size()),
                "deletedblockids", deleted.toString(), "topicid", topicId);
    }

    /** Activities placed in blocks of a course, created after the time asked for. */
    static Object blockActivities(StubServer.Call c) {
        String courseId = c.req.any("course_id", "courseid");
        long since = c.req.lnum("maxtimestamp", 0);
        List<String> courses = courseId.isEmpty() ? myCourses(c) : Lists.ids(courseId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : c.store.where("block_activities", o -> num(o, "timecreated") > since)) {
            JsonObject topic = c.store.byId("topics", str(a, "topicid"));
            if (topic != null && courses.contains(str(topic, "courseid")) && c.store.enrolled(c.uid(), str(topic, "courseid"))) {
                JsonObject block = c.store.byId("blocks", str(a, "blockid"));
                items.add(J.x("activityId", str(a, "activityid"), "activityType", str(a, "activitytype"),
                        "blockId", block == null ? str(a, "blockid") : str(block, "uid"),
                        "topicId", str(a, "topicid"), "timecreated", str(a, "timecreated")));
            }
        }
        JsonArray page = Lists.page(items, Lists.max(items, "timecreated"));
        if (page.size() > 0) {
            page.get(0).getAsJsonObject().addProperty("totalcount", String.valueOf(items.size()));
        }
        return page;
    }

    // ---- pages ----

    static Object pageList(StubServer.Call c) {
        return moduleList(c, "pages");
    }

    /**
     * Shared by pages, quizzes, forums, surveys: objects of the requested courses that the client
     * lacks or holds in another version, as {"entityid", "timemodified", "courseid", "topicid",
     * "topicname", "visible", "sequence"}.
     */
    static JsonArray moduleList(StubServer.Call c, String collection) {
        List<String[]> rows = Lists.rows(c.req.any("data", "datastring"));
        Map<String, String> known = Lists.known(rows, 1, 2);
        JsonArray out = new JsonArray();
        for (String courseId : requestedCourses(c)) {
            for (JsonObject p : c.store.where(collection, "courseid", courseId)) {
                if (visibleTo(c, p) && Lists.changed(known, p)) {
                    out.add(J.o("entityid", str(p, "id"), "timemodified", str(p, "timemodified"),
                            "courseid", courseId, "topicid", str(p, "topicid"),
                            "topicname", topicName(c.store, str(p, "topicid")),
                            "visible", str(p, "visible").isEmpty() ? "1" : str(p, "visible"),
                            "sequence", str(p, "sequence").isEmpty() ? "0" : str(p, "sequence"),
                            "cmid", str(p, "cmid"), "type", str(p, "modname")));
                }
            }
        }
        return out;
    }

    /** pageid = one page id or several joined by ",": [{"data": [page, ...], "totalrecords"}]. */
    static Object pageDetail(StubServer.Call c) {
        JsonArray pages = new JsonArray();
        for (String id : c.p("pageid").replace("'", "").split(",")) {
            JsonObject p = c.store.byId("pages", id.trim());
            if (p == null || !c.store.enrolled(c.uid(), str(p, "courseid"))) {
                continue;
            }
            pages.add(J.x("cmid", str(p, "cmid"), "content", str(p, "content"), "contentImageString", "",
                    "courseid", str(p, "courseid"), "description", str(p, "description"), "modname", "page",
                    "name", str(p, "name"), "pagecontentImageSize", "", "sequence", str(p, "sequence"),
                    "serverid", str(p, "id"), "timemodified", str(p, "timemodified"), "topicid", str(p, "topicid"),
                    "topicname", topicName(c.store, str(p, "topicid")),
                    "visible", str(p, "visible").isEmpty() ? "1" : str(p, "visible")));
        }
        if (pages.size() == 0) {
            return new JsonArray();
        }
        return J.a(J.o("data", pages, "totalrecords", String.valueOf(pages.size())));
    }

    // ---- resources ----

    /** Resources and URLs: [{"entityid", "timemodified", "courseid", "topicid", "visible", "sequence", "type"}]. */
    static Object resourceList(StubServer.Call c) {
        List<String[]> rows = Lists.rows(c.p("data"));
        Map<String, String> known = Lists.known(rows, 1, 2);
        JsonArray out = new JsonArray();
        for (String courseId : requestedCourses(c)) {
            for (JsonObject r : c.store.where("resources", "courseid", courseId)) {
                if (visibleTo(c, r) && Lists.changed(known, r)) {
                    out.add(J.o("entityid", str(r, "id"), "timemodified", str(r, "timemodified"),
                            "courseid", courseId, "topicid", str(r, "topicid"),
                            "visible", str(r, "visible").isEmpty() ? "1" : str(r, "visible"),
                            "sequence", str(r, "sequence").isEmpty() ? "0" : str(r, "sequence"),
                            "type", str(r, "modname").isEmpty() ? "resource" : str(r, "modname")));
                }
            }
        }
        return out;
    }

    /** [{"data": {cmid, name, description, modname, url, serverid, type, link_*, contents: [...]}}]. */
    static Object resourceDetail(StubServer.Call c) {
        JsonObject r = c.store.byId("resources", c.p("moduleid"));
        if (r == null || !c.store.enrolled(c.uid(), str(r, "courseid"))) {
            return J.o("exception", "moodle_exception", "errorcode", "invalidrecord", "message", "Resource not found");
        }
        JsonArray contents = new JsonArray();
        String modname = str(r, "modname").isEmpty() ? "resource" : str(r, "modname");
        String url = str(r, "url");
        if (!str(r, "blob").isEmpty()) {
            JsonObject b = c.store.byId("blobs", str(r, "blob"));
            if (b != null) {
                // course files are served protected (encrypted as the app expects them); a live class's
                // recording is streamed and stored as it is (the recordings screen plays the URL or the file)
                boolean recording = !str(r, "link_moduletype").isEmpty();
                url = Files.blobUrl(c.req.base, b) + (recording ? "?forcedownload=1" : "?protect=file");
                // "type" is the app's file kind: "null" for a course file, "video" for a video (another
                // value marks an alternate-language copy, which the app keeps apart)
                contents.add(J.o("type", str(b, "mimetype").startsWith("video/") ? "video" : "null",
                        "filename", str(b, "filename"), "filepath", "/",
                        "filesize", String.valueOf((recording ? Files.blobBytes(b) : Files.protect(Files.blobBytes(b))).length), "fileurl", url,
                        "timecreated", str(r, "timemodified"), "timemodified", str(r, "timemodified"),
                        "userid", str(r, "author"), "author", fullName(c.store.user(str(r, "author"))),
                        "mimetype", str(b, "mimetype")));
            }
        } else if (!url.isEmpty()) {
            // a link: one content entry whose file url is the link
            contents.add(J.o("type", "null", "filename", str(r, "name"), "filepath", "/", "filesize", "0", "fileurl", url,
                    "timecreated", str(r, "timemodified"), "timemodified", str(r, "timemodified"),
                    "userid", str(r, "author"), "author", fullName(c.store.user(str(r, "author"))), "mimetype", "text/html"));
        }
        return J.a(J.o("data", J.o("cmid", str(r, "cmid"), "name", str(r, "name"),
                "description", str(r, "description"), "modname", modname, "url", url,
                "serverid", str(r, "id"), "type", str(r, "type").isEmpty() ? modname : str(r, "type"),
                "link_moduleid", str(r, "link_moduleid").isEmpty() ? "0" : str(r, "link_moduleid"),
                "link_moduletype", str(r, "link_moduletype"), "contents", contents,
                "courseid", str(r, "courseid"), "topicid", str(r, "topicid"))));
    }

    /**
     * Lock conditions of the modules asked for (ModuleLockResponse): [] when none is locked; each item's
     * isAccess is "false" while its condition is not met.
     */
    static Object locking(StubServer.Call c) {
        List<String> ids = Lists.ids(c.p("serverid"));
        String modname = c.p("modname");
        JsonArray items = new JsonArray();
        for (JsonObject l : c.store.where("locks", o -> modname.equals(str(o, "modname")) && ids.contains(str(o, "serverid")))) {
            items.add(J.o("serverId", str(l, "serverid"), "isAccess", String.valueOf(conditionMet(c, l)),
                    "lockMessage", str(l, "message")));
        }
        if (items.size() == 0) {
            return new JsonArray();
        }
        return J.a(J.o("lockItems", items, "countText", String.valueOf(items.size())));
    }

    /** A lock opens when the named quiz was attempted or the named assignment submitted. */
    static boolean conditionMet(StubServer.Call c, JsonObject lock) {
        String id = str(lock, "condition_serverid");
        if ("quiz".equals(str(lock, "condition_modname"))) {
            return !c.store.where("quiz_attempts", o -> id.equals(str(o, "quizid")) && c.uid().equals(str(o, "userid"))).isEmpty();
        }
        return !c.store.where("submissions", o -> id.equals(str(o, "assignmentid")) && c.uid().equals(str(o, "userid"))
                && "submitted".equals(str(o, "status"))).isEmpty();
    }

    static Object scormList(StubServer.Call c) {
        return moduleList(c, "scorms");
    }

    static Object scormDetail(StubServer.Call c) {
        JsonObject s = c.store.byId("scorms", c.req.any("id", "scormid", "moduleid"));
        if (s == null) {
            return new JsonArray();
        }
        return J.a(J.x("id", str(s, "id"), "cmid", str(s, "cmid"), "name", str(s, "name"),
                "description", str(s, "description"), "courseid", str(s, "courseid"), "topicid", str(s, "topicid"),
                "url", Files.blobUrl(c.req.base, c.store, str(s, "blob")), "timemodified", str(s, "timemodified"),
                // the names the app's model (AssignModuleDetail) reads
                "path", Files.blobUrl(c.req.base, c.store, str(s, "blob")), "course", str(s, "courseid"),
                "availableFrom", "0", "availableTill", "0", "grade", "0", "timeModified", str(s, "timemodified"),
                "attempts", "0"));
    }

    // ---- participants ----

    static JsonObject participantDto(StubServer.Call c, JsonObject u, String courseId, JsonObject enrol) {
        return J.x("participantId", str(u, "id"), "id", str(u, "id"), "userid", str(u, "id"),
                "firstName", str(u, "firstname"), "lastName", str(u, "lastname"),
                "fullname", fullName(u), "email", str(u, "email"), "phone1", str(u, "phone1"),
                "phone2", str(u, "phone2"), "city", str(u, "city"), "country", str(u, "country"),
                "role", enrol == null ? str(u, "role") : str(enrol, "role"),
                "courseId", courseId, "groups", str(u, "groups"),
                "profileimageurl", Files.pictureUrl(c.req.base, u), "photoURL", Files.pictureUrl(c.req.base, u),
                "imageArr", Files.pictureUrl(c.req.base, u),
                "username", str(u, "username"),
                "timemodified", enrol == null ? str(u, "timemodified") : str(enrol, "timestart"),
                "lastaccess", str(u, "lastlogin"), "institution", str(u, "institution"));
    }

    /**
     * Participants of the course (or of each course of a comma list: the full sync asks for all the user's
     * courses at once) enrolled after "lastenroldate": one page of all of them, one item per course.
     */
    static Object participants(StubServer.Call c) {
        long since = c.req.lnum("lastenroldate", 0);
        List<JsonObject> items = new ArrayList<>();
        long max = 0;
        for (String id : c.req.any("courseid", "course_id").split(",")) {
            String courseId = id.trim();
            if (!c.store.enrolled(c.uid(), courseId)) {
                continue;
            }
            for (JsonObject e : c.store.where("enrolments", "courseid", courseId)) {
                JsonObject u = c.store.user(str(e, "userid"));
                if (u != null && num(e, "timestart") > since) {
                    items.add(participantDto(c, u, courseId, e));
                    max = Math.max(max, num(e, "timestart"));
                }
            }
        }
        JsonArray page = Lists.page(items, max);
        if (page.size() > 0) {
            page.get(0).getAsJsonObject().addProperty("maxenroldateofcurrentchunkdata", String.valueOf(max));
        }
        return page;
    }

    /** Users of the course seen in the last five minutes. */
    static Object onlineUsers(StubServer.Call c) {
        String courseId = c.req.any("courseid");
        long now = Store.now();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : c.store.where("enrolments", "courseid", courseId)) {
            JsonObject u = c.store.user(str(e, "userid"));
            if (u != null && now - num(u, "lastlogin") < 300) {
                items.add(participantDto(c, u, courseId, e));
            }
        }
        return Lists.page(items, now);
    }

    /** Site administrators and managers (people a student may write to), changed after the time. */
    static Object admins(StubServer.Call c) {
        long since = c.req.lnum("lastmodifiedtime", 0);
        JsonArray out = new JsonArray();
        for (JsonObject u : c.store.where("users", o -> ("admin".equals(str(o, "role")) || "manager".equals(str(o, "role")))
                && num(o, "timemodified") > since)) {
            out.add(J.o("id", str(u, "id"), "username", str(u, "username"), "firstname", str(u, "firstname"),
                    "lastname", str(u, "lastname"), "email", str(u, "email"), "phone1", str(u, "phone1"),
                    "phone2", str(u, "phone2"), "institution", str(u, "institution"), "city", str(u, "city"),
                    "country", str(u, "country"), "role", str(u, "role"), "timemodified", str(u, "timemodified")));
        }
        return out;
    }

    static Object deletedParticipantsChecksum(StubServer.Call c) {
        String courseId = c.req.any("courseid", "course_id");
        long last = 0;
        for (JsonObject d : c.store.where("unenrolments", "courseid", courseId)) {
            last = Math.max(last, num(d, "timemodified"));
        }
        if (last == 0) {
            return new JsonArray();
        }
        return J.a(J.o("courseid", courseId, "lastdeletedtimestamp", String.valueOf(last)));
    }

    static Object deletedParticipants(StubServer.Call c) {
        String courseId = c.req.any("courseid", "course_id");
        long since = c.req.lnum("lastdeletedtimestamp", c.req.lnum("timemodified", 0));
        JsonArray out = new JsonArray();
        for (JsonObject d : c.store.where("unenrolments", o -> courseId.equals(str(o, "courseid")) && num(o, "timemodified") > since)) {
            out.add(J.o("courseid", courseId, "userid", str(d, "userid"), "role", str(d, "role"),
                    "timemodified", str(d, "timemodified")));
        }
        return out;
    }

    /** Students of the caller's (teacher's) courses. */
    static Object enrolledStudents(StubServer.Call c) {
        long since = c.req.lnum("maxtimestamp", 0);
        JsonArray students = new JsonArray();
        for (JsonObject mine : c.store.enrolments(c.uid())) {
            if ("student".equals(str(mine, "role"))) {
                continue;
            }
            String courseId = str(mine, "courseid");
            for (JsonObject e : c.store.where("enrolments", o -> courseId.equals(str(o, "courseid"))
                    && "student".equals(str(o, "role")) && num(o, "timestart") > since)) {
                JsonObject u = c.store.user(str(e, "userid"));
                if (u != null) {
                    students.add(participantDto(c, u, courseId, e));
                }
            }
        }
        return J.a(J.x("students", students, "totalCount", String.valueOf(students.size()),
                "maxtimestamp", String.valueOf(Store.now())));
    }

    // ---- catalogue, organisations, enrolment ----

    /** The catalogue's categories (CategoryListProCourse): [{"categories": [{serverId, name, ...}]}]. */
    static Object categories(StubServer.Call c) {
        JsonArray items = new JsonArray();
        for (JsonObject cat : c.store.where("categories", o -> true)) {
            items.add(J.o("serverId", str(cat, "id"), "name", str(cat, "name"), "shortName", str(cat, "name"),
                    "idNumber", str(cat, "id"), "visible", "1", "parent", "0", "depth", "1", "path", "/" + str(cat, "id")));
        }
        return J.a(J.o("categories", items, "totalcount", items.size()));
    }

    /** One catalogue course (ProfessionalCourseDTO): is_paid "yes" for a course with a fee, is_enrolled "true"/"false". */
    static JsonObject catalogueCourse(StubServer.Call c, JsonObject course) {
        JsonObject teacher = teacherOf(c.store, course);
        JsonObject cat = c.store.byId("categories", str(course, "category"));
        JsonObject org = cat == null ? null : c.store.byId("organisations", str(cat, "organisation"));
        boolean free = free(course);
        return J.o("courseid", str(course, "id"), "fullname", str(course, "fullname"), "shortname", str(course, "shortname"),
                "visible", "0".equals(str(course, "visible")) ? 0 : 1, "summary", str(course, "summary"),
                "organization_name", org == null ? "" : str(org, "name"), "category_name", str(course, "category_name"),
                "category_id", str(course, "category"), "course_image", "", "course_currency", free ? "" : str(c.store.site(), "currency"),
                "course_fee", free ? "0" : str(course, "fee"), "featured_teacher_id", str(course, "teacherid"),
                "featured_teacher_name", fullName(teacher), "recommended_duration", "",
                "is_paid", free ? "no" : "yes", "feetype", free ? "free" : "paid",
                "is_enrolled", c.store.enrolled(c.uid(), str(course, "id")) ? "true" : "false",
                "isCertified", 0, "isOrganization", org != null, "professional_course_type", str(course, "coursetype"));
    }

    /** The visible courses of a category ("0" or none = every category): [{"data": [...], "totalcount"}]. */
    static Object catalogue(StubServer.Call c) {
        String cat = c.req.any("category");
        JsonArray items = new JsonArray();
        for (JsonObject course : c.store.where("courses", o -> !"0".equals(str(o, "visible"))
                && (cat.isEmpty() || "0".equals(cat) || cat.equals(str(o, "category"))))) {
            items.add(catalogueCourse(c, course));
        }
        return J.a(J.o("data", items, "totalcount", items.size()));
    }

    /** A course's detail (ProCourseDetailDTO): data [detail], topic, activities counts, session (none here). */
    static Object catalogueDetail(StubServer.Call c) {
        JsonObject course = c.store.byId("courses", c.req.any("courseid", "id"));
        if (course == null) {
            return new JsonArray();
        }
        String id = str(course, "id");
        JsonObject cat = c.store.byId("categories", str(course, "category"));
        JsonObject org = cat == null ? null : c.store.byId("organisations", str(cat, "organisation"));
        JsonObject detail = J.o("programname", "", "institution", org == null ? "" : str(org, "name"),
                "categoryname", str(course, "category_name"), "certificate", 0, "who_should_go_for_course", "",
                "professional_or_closed_course", "professional", "coursename", str(course, "fullname"),
                "shortname", str(course, "shortname"), "coursetype", str(course, "coursetype"),
                "amount", free(course) ? "0" : str(course, "fee"), "coursedescription", str(course, "summary"),
                "teachername", fullName(teacherOf(c.store, course)), "teacher_logo", "", "teacher_profile", "",
                "startdate", num(course, "startdate"), "enddate", num(course, "enddate"), "available_during", "",
                "recommended_duration", 0, "recommended_duration_type", "");
        JsonArray topics = new JsonArray();
        for (JsonObject t : c.store.where("topics", "courseid", id)) {
            topics.add(J.o("topicname", str(t, "name"), "topicid", num(t, "id")));
        }
        JsonObject counts = J.o("forum", c.store.where("forums", "courseid", id).size(), "file", 0, "url", 0,
                "chat", c.store.where("chatrooms", "courseid", id).size(), "quiz", c.store.where("quizzes", "courseid", id).size(),
                "assignment", c.store.where("assignments", "courseid", id).size());
        return J.a(J.o("data", J.a(detail), "topic", topics, "activities", J.a(counts),
                "topic_concept_and_activities", new JsonArray(), "session", new JsonArray()));
    }

    /** An organisation (OrganisationListBean keys). */
    static JsonObject organisationDto(StubServer.Call c, JsonObject o) {
        return J.o("organization_id", str(o, "id"), "organization_name", str(o, "name"),
                "organization_shortcode", str(o, "shortcode"), "organization_path", "/" + str(o, "id"),
                "organization_contact", str(o, "contact"), "organization_email", str(o, "email"),
                "organization_language", str(o, "language").isEmpty() ? "en" : str(o, "language"),
                "summary", str(o, "description"), "userid", "", "org_admin", "", "created", str(o, "created"),
                "imagepath", "", "attachment", "", "publishstate", "1", "lastmodified", str(o, "created"));
    }

    /** The organisations (OrganisationListDto): [{"data": [...], "totalorganization"}]. */
    static Object organisations(StubServer.Call c) {
        JsonArray items = new JsonArray();
        for (JsonObject o : c.store.where("organisations", x -> true)) {
            items.add(organisationDto(c, o));
        }
        return J.a(J.o("data", items, "totalorganization", items.size()));
    }

    /** An organisation's categories and the organisation itself (OrganisationCategoryDTO). */
    static Object organisationCategories(StubServer.Call c) {
        String org = c.req.any("orgid");
        JsonArray items = new JsonArray();
        for (JsonObject cat : c.store.where("categories", o -> org.isEmpty() || org.equals(str(o, "organisation")))) {
            items.add(J.o("id", str(cat, "id"), "name", str(cat, "name"), "imagepath", "", "depth", "1",
                    "path", "/" + str(cat, "id"), "parent", "0", "visible", "1"));
        }
        JsonArray orgs = new JsonArray();
        JsonObject o = c.store.byId("organisations", org);
        if (o != null) {
            orgs.add(organisationDto(c, o));
        }
        return J.a(J.o("data", items, "organization", orgs, "totalcategory", items.size(), "actualtotalcategory", items.size()));
    }

    static boolean enrol(Store st, String userId, String courseId, String role) {
        if (st.byId("courses", courseId) == null || st.enrolled(userId, courseId)) {
            return false;
        }
        st.insert("enrolments", J.o("userid", userId, "courseid", courseId, "role", role, "timestart", Store.now(), "timeend", 0));
        return true;
    }

    /** Enrol in a free course, or in every free course of a category. */
    static Object enrolAll(StubServer.Call c) {
        int n = 0;
        if ("1".equals(c.p("type"))) {
            for (JsonObject course : c.store.where("courses", "category", c.p("catid"))) {
                if (free(course) && enrol(c.store, c.uid(), str(course, "id"), "student")) {
                    n++;
                }
            }
        } else {
            JsonObject course = c.store.byId("courses", c.p("courseid"));
            if (course != null && free(course) && enrol(c.store, c.uid(), str(course, "id"), "student")) {
                n++;
            }
        }
        return J.status(n > 0 ? "1" : "0", n > 0 ? "Enrolled in " + n + " course(s)" : "Nothing to enrol in (paid or already enrolled)");
    }

    static boolean free(JsonObject course) {
        return str(course, "fee").isEmpty() || "0".equals(str(course, "fee"));
    }

    static Object searchAndEnrol(StubServer.Call c) {
        if (!c.req.any("email").isEmpty() && !c.req.any("courseid").isEmpty()) {
            return representativeEnrol(c);
        }
        String q = c.req.any("search", "query", "coursecode", "code").toLowerCase();
        for (JsonObject course : c.store.where("courses", o -> true)) {
            if (!q.isEmpty() && (str(course, "shortname").toLowerCase().equals(q) || str(course, "idnumber").toLowerCase().equals(q))) {
                if (!free(course)) {
                    return J.status("2", "This course has to be paid for");
                }
                boolean done = enrol(c.store, c.uid(), str(course, "id"), "student");
                return J.status(done ? "1" : "3", done ? "Enrolled" : "Already enrolled");
            }
        }
        return J.status("0", "No course with this code");
    }

    /** Subscribe to a conference event (a course of the conference category). */
    static Object enrolUser(StubServer.Call c) {
        String userId = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        JsonObject course = c.store.byId("courses", c.p("courseid"));
        // Paid courses are not subscribed through this call (they go through payment).
        boolean done = course != null && free(course) && enrol(c.store, userId, c.p("courseid"), "student");
        // An object, as UnEnrollEventSyncService / EnrollEventSyncService read it.
        return J.o("status", done ? "1" : "0", "message", done ? "Subscribed" : "Already subscribed or no such event",
                "is_subscribed", done ? "1" : "0");
    }

    static Object unenrolUser(StubServer.Call c) {
        String userId = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        String courseId = c.p("courseid");
        int n = c.store.remove("enrolments", o -> userId.equals(str(o, "userid")) && courseId.equals(str(o, "courseid")));
        if (n > 0) {
            c.store.insert("unenrolments", J.o("userid", userId, "courseid", courseId, "role", "student", "timemodified", Store.now()));
        }
        return J.o("status", n > 0 ? "1" : "0", "message", n > 0 ? "Unsubscribed" : "Not subscribed", "is_subscribed", "0");
    }

    // ---- course representatives (a student enrolment with "representative": 1) ----

    static boolean represents(StubServer.Call c, String courseId) {
        for (JsonObject e : c.store.where("enrolments", o -> c.uid().equals(str(o, "userid")) && courseId.equals(str(o, "courseid")))) {
            if (Store.truthy(e, "representative") || !"student".equals(str(e, "role"))) {
                return true;
            }
        }
        return false;
    }

    /** The invitation terms of a course for its representative: commission and what the invitations brought. */
    static Object inviteDetail(StubServer.Call c) {
        String courseId = c.req.any("course", "courseid");
        JsonObject course = c.store.byId("courses", courseId);
        if (course == null || !represents(c, courseId)) {
            return J.o("status", "0", "message", "You do not represent this course");
        }
        int invited = c.store.where("enrolments", o -> courseId.equals(str(o, "courseid")) && c.uid().equals(str(o, "invitedby"))).size();
        String commission = str(course, "commission").isEmpty() ? "10" : str(course, "commission");
        double fee = free(course) ? 0 : Double.parseDouble(str(course, "fee"));
        return J.o("status", "1", "course", str(course, "fullname"), "commission", commission + "%",
                "fee", free(course) ? "free" : str(c.store.site(), "currency") + " " + str(course, "fee"),
                "invited_students", invited,
                "earned", str(c.store.site(), "currency") + " " + String.format(java.util.Locale.US, "%.2f", invited * fee * Double.parseDouble(commission) / 100),
                "coupons", c.store.where("coupons", o -> courseId.equals(str(o, "courseid")) && c.uid().equals(str(o, "userid"))).size(),
                "web_access", c.req.any("web_access"));
    }

    /** Coupon codes a representative hands out (kept with the course and the representative). */
    static Object coupons(StubServer.Call c) {
        String courseId = c.req.any("courseId", "courseid");
        int count;
        try {
            count = Math.max(0, Math.min(50, Integer.parseInt(c.req.any("count"))));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (c.store.byId("courses", courseId) == null || !represents(c, courseId) || count == 0) {
            return J.o("status", "0", "message", "No codes can be made for this course");
        }
        JsonArray codes = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject coupon = c.store.insert("coupons", J.o("courseid", courseId, "userid", c.uid(), "used", 0, "timecreated", Store.now()));
            String code = Store.md5("coupon" + str(coupon, "id") + courseId + c.uid()).substring(0, 8).toUpperCase();
            coupon.addProperty("code", code);
            codes.add(code);
        }
        return J.o("status", "1", "message", count + " code(s) made", "coupons", codes);
    }

    /** A representative enrols a user who has an account (found by e-mail) in the course. */
    static Object representativeEnrol(StubServer.Call c) {
        String courseId = c.req.any("courseid");
        if (!represents(c, courseId)) {
            return J.a(J.o("status", "0", "message", "You do not represent this course"));
        }
        JsonObject u = c.store.userByName(c.req.any("email"));
        if (u == null) {
            return J.a(J.o("status", "0", "message", "No account has this e-mail"));
        }
        boolean done = enrol(c.store, str(u, "id"), courseId, "student");
        if (done) {
            for (JsonObject e : c.store.where("enrolments", o -> str(u, "id").equals(str(o, "userid")) && courseId.equals(str(o, "courseid")))) {
                e.addProperty("invitedby", c.uid());
            }
        }
        return J.a(J.o("status", done ? "1" : "3", "message", done ? "The student is enrolled" : "The student is enrolled already",
                "userid", str(u, "id")));
    }

    /** A representative registers a new student (a verification mail goes out) and enrols them in the course. */
    static Object registerAndEnrol(StubServer.Call c) {
        String courseId = c.req.any("courseid");
        String email = c.req.any("email").trim();
        if (!represents(c, courseId)) {
            return J.a(J.o("status", "0", "message", "You do not represent this course"));
        }
        if (email.isEmpty() || !email.contains("@")) {
            return J.a(J.o("status", "0", "message", "A valid email is needed"));
        }
        if (c.store.userByName(email) != null) {
            return J.a(J.o("status", "2", "message", "This e-mail has an account: use Search & Enroll"));
        }
        JsonObject u = Login.newAccount(c, "student");
        enrol(c.store, str(u, "id"), courseId, "student");
        for (JsonObject e : c.store.where("enrolments", o -> str(u, "id").equals(str(o, "userid")) && courseId.equals(str(o, "courseid")))) {
            e.addProperty("invitedby", c.uid());
        }
        return J.a(J.o("status", "1", "message", "The student is registered and enrolled; a verification mail has been sent",
                "userid", str(u, "id")));
    }
}
