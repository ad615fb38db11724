// Stand-in for the web service's messaging: inbox and sent messages, sending (also with a file through /local/melimumessage/messageFile.php), read marks, deletion, broadcasts and chat rooms with their posts (/chatFile.php).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Messages between users, course broadcasts and chat rooms. */
final class Messages {

    /** Where the broadcasts' message ids begin (above any direct message's). */
    static final long BROADCAST_IDS = 100_000;

    private Messages() {
    }

    static void register(StubServer s) {
        s.ws("local_melimumessage_user_all_message", c -> box(c, false));
        s.ws("local_melimumessage_user_all_send_message", c -> box(c, true));
        s.ws("local_melimumessage_user_message_add", Messages::send);
        s.path("/local/melimumessage/messageFile.php", Messages::upload);
        s.ws("local_melimumessage_user_message_mark_read", Messages::markRead);
        s.ws("local_melimumessage_user_message_delete", Messages::delete);
        s.ws("local_melimucourse_get_broadcast", Messages::broadcasts);
        s.ws("local_melimucourse_get_chat_rooms", Messages::chatRooms);
        s.ws("local_melimucourse_get_chat_post_checksum", Messages::chatChecksum);
        s.ws("local_melimucourse_get_chat_room_posts", Messages::chatPosts);
        s.ws("local_melimucourse_add_chat_room_post", Messages::addChatPost);
        s.path("/chatFile.php", Messages::uploadChatPost);
    }

    static boolean deletedFor(JsonObject m, String userId) {
        for (JsonElement e : Store.arr(m, "deletedby")) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** One message as the app stores it; "type" is its read state for the asking user ("unread" | "read"). */
    static JsonObject messageDto(StubServer.Call c, JsonObject m) {
        JsonObject from = c.store.user(str(m, "useridfrom"));
        JsonObject b = str(m, "blob").isEmpty() ? null : c.store.byId("blobs", str(m, "blob"));
        return J.o("id", str(m, "id"), "useridfrom", str(m, "useridfrom"), "useridto", str(m, "useridto"),
                "subject", str(m, "subject"), "fullmessage", str(m, "fullmessage"), "timecreated", str(m, "timecreated"),
                "sendername", Courses.fullName(from), "role", from == null ? "" : str(from, "role"),
                "type", c.uid().equals(str(m, "useridto")) && !Store.truthy(m, "read") ? "unread" : "read",
                "filename", b == null ? "" : str(b, "filename"),
                "filepath", b == null ? "" : Files.blobUrl(c.req.base, b), "mimetype", b == null ? "" : str(b, "mimetype"),
                "imagesizesstring", "", "courseid", str(m, "courseid"), "isread", Store.truthy(m, "read") ? "1" : "0");
    }

    /** Messages to the user (or sent by the user) after "lastmsgtimestamp": one page with maxdate. */
    static Object box(StubServer.Call c, boolean sent) {
        String userId = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        if (!userId.equals(c.uid()) && !Login.isParentOf(c.user, userId)) {
            userId = c.uid();
        }
        String me = userId;
        long since = c.req.lnum("lastmsgtimestamp", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : c.store.where("messages", o -> me.equals(str(o, sent ? "useridfrom" : "useridto"))
                && num(o, "timecreated") > since && !deletedFor(o, me))) {
            items.add(messageDto(c, m));
        }
        return Lists.page(items, Lists.max(items, "timecreated"));
    }

    static JsonObject store(StubServer.Call c, String blob) {
        String from = c.p("useridfrom").trim().isEmpty() ? c.uid() : c.p("useridfrom").trim();
        String to = c.p("useridto").trim();
        if (!from.equals(c.uid()) || c.store.user(to) == null || (c.p("fullmessage").trim().isEmpty() && blob == null)) {
            return null;
        }
        long now = Store.now();
        for (JsonObject m : c.store.where("messages", o -> true)) {
            now = Math.max(now, num(m, "timecreated") + 1);
        }
        return c.store.insert("messages", J.o("useridfrom", from, "useridto", to, "subject", c.p("subject"),
                "fullmessage", c.p("fullmessage"), "courseid", c.p("courseid"), "askquestion", c.p("askquestionflag"),
                "timecreated", now, "read", 0, "blob", blob == null ? "" : blob));
    }

    static Object send(StubServer.Call c) {
        JsonObject m = store(c, null);
        return m == null ? J.a(J.o("status", "0", "id", "0", "message", "Recipient unknown or message empty"))
                : J.a(J.o("status", "1", "id", str(m, "id"), "message", "Message sent"));
    }

    /** Multipart message with an optional file: [{"status": 1, "id"}] (numbers). */
    static Object upload(StubServer.Call c) {
        if (c.user == null) {
            return J.a(J.o("status", 0, "id", 0, "message", "Invalid token"));
        }
        Req.Part file = c.req.files.containsKey("filename") ? c.req.files.get("filename") : c.req.files.get("whiteboard");
        String blob = file == null ? null : Files.putBlob(c.store, file.fileName, file.contentType, file.data);
        JsonObject m = store(c, blob);
        return m == null ? J.a(J.o("status", 0, "id", 0, "message", "Recipient unknown or message empty"))
                : J.a(J.o("status", 1, "id", num(m, "id"), "serverid", num(m, "id"), "message", "Message sent"));
    }

    /** data = message ids: {"status", "meesage"}. */
    static Object markRead(StubServer.Call c) {
        int n = 0;
        for (String id : Lists.ids(c.p("data"))) {
            JsonObject m = c.store.byId("messages", id);
            if (m != null && c.uid().equals(str(m, "useridto"))) {
                m.addProperty("read", 1);
                m.addProperty("timeread", Store.now());
                n++;
            }
        }
        return J.o("status", n > 0 ? "1" : "0", "meesage", n + " message(s) marked read", "message", n + " message(s) marked read");
    }

    /** data = message ids ("all" removes every message of the user): {"status", "message"}. */
    static Object delete(StubServer.Call c) {
        String me = c.uid();
        List<String> ids = Lists.ids(c.p("data"));
        boolean all = "all".equals(c.p("deletiontype"));
        int n = 0;
        for (JsonObject m : c.store.where("messages", o -> me.equals(str(o, "useridto")) || me.equals(str(o, "useridfrom")))) {
            if ((all || ids.contains(str(m, "id"))) && !deletedFor(m, me)) {
                Store.arr(m, "deletedby").add(me);
                n++;
            }
        }
        return J.o("status", n > 0 ? "1" : "0", "message", n + " message(s) deleted");
    }

    /**
     * Broadcasts of the user's courses (and site-wide ones) after "lastmsgtimestamp". A broadcast is a
     * message of the web service: its messageServerID is its id among the messages (the app keeps both
     * in one table by that id), numbered above the direct messages' ids.
     */
    static Object broadcasts(StubServer.Call c) {
        List<String> courses = Courses.myCourses(c);
        long since = c.req.lnum("lastmsgtimestamp", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject b : c.store.where("broadcasts", o -> (courses.contains(str(o, "courseid")) || "0".equals(str(o, "courseid")))
                && num(o, "timesent") > since)) {
            JsonObject from = c.store.user(str(b, "fromuserid"));
            items.add(J.x("messageServerID", String.valueOf(BROADCAST_IDS + num(b, "id")), "fromUserID", str(b, "fromuserid"),
                    "fromUserName", Courses.fullName(from), "message", str(b, "message"), "subject", str(b, "subject"),
                    "timesent", str(b, "timesent"), "courseID", str(b, "courseid")));
        }
        return Lists.page(items, Lists.max(items, "timesent"));
    }

    // ---- chat ----

    static JsonObject room(StubServer.Call c, String id) {
        JsonObject r = c.store.byId("chatrooms", id);
        return r != null && c.store.enrolled(c.uid(), str(r, "courseid")) ? r : null;
    }

    /** Chat rooms of a course changed after "lasttimemodified". */
    static Object chatRooms(StubServer.Call c) {
        String courseId = c.req.any("courseid", "course_id");
        long since = c.req.lnum("lasttimemodified", 0);
        List<JsonObject> items = new ArrayList<>();
        if (c.store.enrolled(c.uid(), courseId)) {
            for (JsonObject r : c.store.where("chatrooms", o -> courseId.equals(str(o, "courseid")) && num(o, "timemodified") > since)) {
                items.add(J.x("discussionid", str(r, "id"), "courseid", courseId, "name", str(r, "name"),
                        "description", str(r, "intro"), "introformat", "1", "chattime", str(r, "chattime"),
                        "schedule", str(r, "schedule").isEmpty() ? "0" : str(r, "schedule"),
                        "keepdays", str(r, "keepdays").isEmpty() ? "0" : str(r, "keepdays"),
                        "studentlogs", "1", "timemodified", str(r, "timemodified"),
                        "visible", str(r, "visible").isEmpty() ? "1" : str(r, "visible")));
            }
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    static long lastChatTime(Store st, String roomId) {
        long t = 0;
        for (JsonObject p : st.where("chat_messages", "chatid", roomId)) {
            t = Math.max(t, num(p, "timestamp"));
        }
        return t;
    }

    /** data = "roomId,held|||": rooms with posts newer than held: [{"entityid", "lasttimemodified"}]. */
    static Object chatChecksum(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (String[] row : Lists.rows(c.p("data"))) {
            JsonObject r = room(c, Lists.field(row, 0));
            if (r == null) {
                continue;
            }
            long last = lastChatTime(c.store, str(r, "id"));
            if (last > 0 && !String.valueOf(last).equals(Lists.field(row, 1))) {
                out.add(J.o("entityid", str(r, "id"), "lasttimemodified", String.valueOf(last)));
            }
        }
        return out;
    }

    /** Posts of a room ("discussionid") as of "lasttimemodified": one page with maxdate. */
    static Object chatPosts(StubServer.Call c) {
        JsonObject r = room(c, c.req.any("discussionid", "chatid"));
        if (r == null) {
            return new JsonArray();
        }
        // "lasttimemodified" is the time the checksum answer gave for the room: the posts as of then
        long asOf = c.req.lnum("lasttimemodified", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : c.store.where("chat_messages", o -> str(r, "id").equals(str(o, "chatid")) && (asOf <= 0 || num(o, "timestamp") <= asOf))) {
            JsonObject u = c.store.user(str(p, "userid"));
            JsonObject b = str(p, "blob").isEmpty() ? null : c.store.byId("blobs", str(p, "blob"));
            items.add(J.x("postid", str(p, "id"), "discussionid", str(r, "id"), "userid", str(p, "userid"),
                    "username", Courses.fullName(u), "message", str(p, "message"), "timemodified", str(p, "timestamp"),
                    "fileName", b == null ? "" : str(b, "filename"), "filepath", b == null ? "" : Files.blobUrl(c.req.base, b),
                    "filesize", b == null ? "0" : String.valueOf(Files.blobBytes(b).length)));
        }
        return Lists.page(items, Lists.max(items, "timemodified"));
    }

    static JsonObject chatPost(StubServer.Call c, String blob) {
        // AddChatsSyncService names the room "roomid" (its "chatid" is the post's local id on the device).
        JsonObject r = room(c, c.req.any("roomid", "chatid", "discussionid", "chatroomid", "chat_id"));
        if (r == null || (c.p("message").trim().isEmpty() && blob == null)) {
            return null;
        }
        long now = Math.max(Store.now(), lastChatTime(c.store, str(r, "id")) + 1);
        return c.store.insert("chat_messages", J.o("chatid", str(r, "id"), "userid", c.uid(), "message", c.p("message"),
                "timestamp", now, "blob", blob == null ? "" : blob));
    }

    static Object addChatPost(StubServer.Call c) {
        JsonObject p = chatPost(c, null);
        return p == null ? J.a(J.o("status", "0", "postid", "0", "message", "Chat room not found or message empty"))
                : J.a(J.o("status", "1", "postid", str(p, "id"), "message", "Posted"));
    }

    static Object uploadChatPost(StubServer.Call c) {
        if (c.user == null) {
            return J.a(J.o("status", "0", "message", "Invalid token"));
        }
        Req.Part file = c.req.files.containsKey("filename") ? c.req.files.get("filename") : c.req.files.get("whiteboard");
        String blob = file == null ? null : Files.putBlob(c.store, file.fileName, file.contentType, file.data);
        JsonObject p = chatPost(c, blob);
        return p == null ? J.a(J.o("status", "0", "postid", "0", "message", "Chat room not found or message empty"))
                : J.a(J.o("status", "1", "postid", str(p, "id"), "message", "Posted"));
    }
}
