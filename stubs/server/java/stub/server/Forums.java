// Stand-in for the web service's forum functions: forum lists and activity details, discussions and posts with their checksums, new discussions and posts (also through /forumFile.php).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Forums: a post the app sends appears in the later lists. */
final class Forums {

    private Forums() {
    }

    static void register(StubServer s) {
        s.ws("local_melimucourse_get_forums_List", c -> Courses.moduleList(c, "forums"));
        s.ws("local_melimucourse_course_topic_activity_detail", Forums::activityDetail);
        s.ws("local_melimucourse_get_forum_discussions_checksum", Forums::discussionChecksum);
        s.ws("local_melimucourse_get_forum_discussions", Forums::discussions);
        s.ws("local_melimucourse_get_discussions_post_checksum", Forums::postChecksum);
        s.ws("local_melimucourse_get_discussions_post", Forums::posts);
        s.ws("local_melimucourse_add_forum_discussion", Forums::addDiscussion);
        s.ws("local_melimucourse_add_forum_post", Forums::addPost);
        s.path("/forumFile.php", Forums::uploadPost);
    }

    static JsonObject forum(StubServer.Call c, String id) {
        JsonObject f = c.store.byId("forums", id);
        return f != null && c.store.enrolled(c.uid(), str(f, "courseid")) ? f : null;
    }

    static JsonObject discussion(StubServer.Call c, String id) {
        JsonObject d = c.store.byId("discussions", id);
        return d != null && forum(c, str(d, "forumid")) != null ? d : null;
    }

    /** [{"data": {...}}] of a forum or assignment module (modname, moduleid). */
    static Object activityDetail(StubServer.Call c) {
        String modname = c.p("modname");
        String id = c.p("moduleid");
        JsonObject m = modname.startsWith("assign") ? Assignments.assignment(c, id) : forum(c, id);
        if (m == null) {
            return new JsonArray();
        }
        String cmid = str(m, "cmid");
        return J.a(J.o("data", J.o("cmid", cmid, "name", str(m, "name"),
                "availablefrom", str(m, "allowsubmissionsfromdate").isEmpty() ? "0" : str(m, "allowsubmissionsfromdate"),
                "availableuntil", str(m, "duedate").isEmpty() ? "0" : str(m, "duedate"),
                "modname", modname.isEmpty() ? "forum" : modname,
                "url", c.req.base + "/mod/" + (modname.isEmpty() ? "forum" : modname) + "/view.php?id=" + cmid,
                "type", str(m, "type").isEmpty() ? "general" : str(m, "type"), "serverid", str(m, "id"),
                "description", str(m, "intro"), "searchkeywords", str(m, "name"), "sizesstring", "",
                "resubmit", "1", "courseid", str(m, "courseid"), "topicid", str(m, "topicid"))));
    }

    static long lastDiscussionTime(Store st, String forumId) {
        long t = 0;
        for (JsonObject d : st.where("discussions", "forumid", forumId)) {
            t = Math.max(t, num(d, "timemodified"));
        }
        return t;
    }

    /** data = "forumId,held|||...": forums with discussions newer than held, [{"entityid", "lasttimemodified"}]. */
    static Object discussionChecksum(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (String[] row : Lists.rows(c.p("data"))) {
            JsonObject f = forum(c, Lists.field(row, 0));
            if (f == null) {
                continue;
            }
            long last = lastDiscussionTime(c.store, str(f, "id"));
            if (last > Lists.time(row, 1)) {
                out.add(J.o("entityid", str(f, "id"), "lasttimemodified", String.valueOf(last)));
            }
        }
        return out;
    }

    /**
     * Discussions of a forum as of "lasttimemodified" (the time the checksum answer gave for it; the app
     * stores its own clock as the checksum, so this is not a "since"): one page.
     */
    static Object discussions(StubServer.Call c) {
        JsonObject f = forum(c, c.p("forumid"));
        if (f == null) {
            return new JsonArray();
        }
        long asOf = c.req.lnum("lasttimemodified", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : c.store.where("discussions", o -> str(f, "id").equals(str(o, "forumid")) && (asOf <= 0 || num(o, "timemodified") <= asOf))) {
            JsonObject u = c.store.user(str(d, "userid"));
            JsonObject first = firstPost(c.store, str(d, "id"));
            items.add(J.x("discussionid", str(d, "id"), "forumid", str(f, "id"), "courseid", str(f, "courseid"),
                    "name", str(d, "name"), "description", first == null ? "" : str(first, "message"),
                    "userid", str(d, "userid"), "username", Courses.fullName(u), "timemodified", str(d, "timemodified"),
                    "numreplies", String.valueOf(Math.max(0, c.store.where("posts", "discussionid", str(d, "id")).size() - 1))));
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    static JsonObject firstPost(Store st, String discussionId) {
        for (JsonObject p : st.where("posts", o -> discussionId.equals(str(o, "discussionid")) && "0".equals(str(o, "parent")))) {
            return p;
        }
        return null;
    }

    static long lastPostTime(Store st, String discussionId) {
        long t = 0;
        for (JsonObject p : st.where("posts", "discussionid", discussionId)) {
            t = Math.max(t, num(p, "modified"));
        }
        return t;
    }

    /** data = "discussionId,held|||..." (or forum ids): discussions with newer posts. */
    static Object postChecksum(StubServer.Call c) {
        JsonArray out = new JsonArray();
        List<String[]> rows = Lists.rows(c.p("data"));
        if (rows.isEmpty()) {
            for (String courseId : Courses.myCourses(c)) {
                for (JsonObject f : c.store.where("forums", "courseid", courseId)) {
                    for (JsonObject d : c.store.where("discussions", "forumid", str(f, "id"))) {
                        out.add(J.o("entityid", str(d, "id"), "lasttimemodified", String.valueOf(lastPostTime(c.store, str(d, "id")))));
                    }
                }
            }
            return out;
        }
        for (String[] row : rows) {
            JsonObject d = discussion(c, Lists.field(row, 0));
            if (d == null) {
                continue;
            }
            long last = lastPostTime(c.store, str(d, "id"));
            if (last > Lists.time(row, 1)) {
                out.add(J.o("entityid", str(d, "id"), "lasttimemodified", String.valueOf(last)));
            }
        }
        return out;
    }

    static JsonObject postDto(StubServer.Call c, JsonObject p, String forumId) {
        JsonObject u = c.store.user(str(p, "userid"));
        JsonObject b = str(p, "blob").isEmpty() ? null : c.store.byId("blobs", str(p, "blob"));
        return J.x("postid", str(p, "id"), "discussionid", str(p, "discussionid"), "forumid", forumId,
                "parent", str(p, "parent"), "userid", str(p, "userid"), "username", Courses.fullName(u),
                "subject", str(p, "subject"), "message", str(p, "message"), "messageString", str(p, "message"),
                "timemodified", str(p, "modified"), "created", str(p, "created"),
                "fileName", b == null ? "" : str(b, "filename"), "filepath", b == null ? "" : Files.blobUrl(c.req.base, b),
                "filesize", b == null ? "0" : String.valueOf(Files.blobBytes(b).length),
                "mimetype", b == null ? "" : str(b, "mimetype"),
                "profileimageurl", u == null ? "" : Files.pictureUrl(c.req.base, u));
    }

    /** Posts of a discussion as of "lasttimemodified" (the checksum answer's time): one page with its maxdate. */
    static Object posts(StubServer.Call c) {
        JsonObject d = discussion(c, c.p("discussionid"));
        if (d == null) {
            return new JsonArray();
        }
        long asOf = c.req.lnum("lasttimemodified", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : c.store.where("posts", o -> str(d, "id").equals(str(o, "discussionid")) && (asOf <= 0 || num(o, "modified") <= asOf))) {
            items.add(postDto(c, p, str(d, "forumid")));
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    /** Opens a discussion: forumid, subject (or name), message. */
    static Object addDiscussion(StubServer.Call c) {
        JsonObject f = forum(c, c.req.any("forumid", "forum"));
        String subject = c.req.any("subject", "name");
        if (f == null || subject.trim().isEmpty()) {
            return J.a(J.o("status", "0", "discussionid", "0", "postid", "0", "message", "Forum not found or no subject"));
        }
        if ("news".equals(str(f, "type")) && "student".equals(c.store.roleIn(c.uid(), str(f, "courseid")))) {
            return J.a(J.o("status", "0", "discussionid", "0", "postid", "0", "message", "Only teachers post here"));
        }
        long now = Store.now();
        JsonObject d = c.store.insert("discussions", J.o("forumid", str(f, "id"), "courseid", str(f, "courseid"),
                "name", subject, "userid", c.uid(), "timemodified", now));
        JsonObject p = c.store.insert("posts", J.o("discussionid", str(d, "id"), "parent", "0", "userid", c.uid(),
                "subject", subject, "message", c.req.any("message", "description"), "created", now, "modified", now));
        return J.a(J.o("status", "1", "discussionid", str(d, "id"), "postid", str(p, "id"), "message", "Discussion added"));
    }

    static JsonObject reply(StubServer.Call c, String blobId) {
        JsonObject d = discussion(c, c.p("discussionid"));
        if (d == null) {
            return null;
        }
        long now = Math.max(Store.now(), lastPostTime(c.store, str(d, "id")) + 1);
        String parent = c.p("parent").isEmpty() ? str(firstPost(c.store, str(d, "id")), "id") : c.p("parent");
        JsonObject p = c.store.insert("posts", J.o("discussionid", str(d, "id"), "parent", parent.isEmpty() ? "0" : parent,
                "userid", c.uid(), "subject", c.p("subject").isEmpty() ? "Re: " + str(d, "name") : c.p("subject"),
                "message", c.p("message"), "created", now, "modified", now, "blob", blobId == null ? "" : blobId));
        d.addProperty("timemodified", now);
        return p;
    }

    /** Reply: discussionid, parent, subject, message: [{"status": "1", "postid"}]. */
    static Object addPost(StubServer.Call c) {
        JsonObject p = reply(c, null);
        return p == null ? J.a(J.o("status", "0", "message", "Discussion not found"))
                : J.a(J.o("status", "1", "postid", str(p, "id"), "message", "Post added"));
    }

    /** Multipart reply with an optional file ("filename" or "whiteboard"). */
    static Object uploadPost(StubServer.Call c) {
        if (c.user == null) {
            return J.a(J.o("status", "0", "message", "Invalid token"));
        }
        Req.Part file = c.req.files.containsKey("filename") ? c.req.files.get("filename") : c.req.files.get("whiteboard");
        String blob = file == null ? null : Files.putBlob(c.store, file.fileName, file.contentType, file.data);
        JsonObject p = reply(c, blob);
        return p == null ? J.a(J.o("status", "0", "message", "Discussion not found"))
                : J.a(J.o("status", "1", "postid", str(p, "id"), "message", "Post added"));
    }
}
