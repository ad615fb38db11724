/*
 * Runs a full upload of offline work from start to end. After login and the first full sync, it
 * writes a new forum discussion, a forum reply, a note deletion and a direct message into the
 * local database the way the app's screens do. It then runs the scheduled high-frequency upload at
 * once instead of waiting for its timer. It polls the stub server's store and the local tables
 * until every item is on the server and marked synced locally, and checks that the server ids were
 * written back. Last, it queues one chat post service and checks that the local row is marked sent
 * with the server's chat id.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ChatSyncRequest;
import app.notification.SyncNotifier;
import app.sync.tasks.AddChatsSyncService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * Work done offline (a new discussion, a forum reply, a deleted note, a message) goes up with the
 * high-frequency upload the app schedules (SyncNotifier -> HighFrequencySyncTask -> SyncUploader), and
 * a chat post the chat window sends is marked sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPendingWorkTest {

    @Test
    public void pendingWorkReachesTheServer() throws Exception {
        // The whole test shares this context and one database handle, and every local check below
        // reads through db.
        Context ctx = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(ctx);
        // Polls for up to 120000 ms. The user id is bound as the query parameter, so the login
        // must already have set it.
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            // ended: stamped and its flags down, so its end's upload timer is set before the user's work
            return stamp != null && !stamp.equals("0") && !ApplicationConstantBase.SYNC_FLAG && !ApplicationConstantBase.COURSE_SYNC_FLAG;
        }, 120_000));
        // One timestamp is shared by the reply, the message and the chat row, so their created
        // times match.
        long now = ApplicationUtil.getCurrentUnixTime();

        // as the add-discussion dialog stores it: (message field, name field, forum)
        new ForumEntity("2", "701", ctx).addForumDiscussion("Is there a trick for mixed numbers?", "Mixed numbers", "701");
        // as the discussion window stores a reply to discussion 801 (first post 901)
        ContentValues reply = new ContentValues();
        // The reply points at discussion 801 with parent post 901, and the post uploaded to the
        // server is later expected to carry both values back.
        reply.put("discussion", "801");
        reply.put("parent", "901");
        reply.put("from_user_id", ApplicationUtil.userId);
        reply.put("user_name", "Asha Verma");
        reply.put("created", now);
        reply.put("modified_time", now);
        reply.put("subject", "Re: How do I add fractions?");
        reply.put("message", "Thank you, 5/6 it is.");
        // A sent_status of 0 marks the row as not yet uploaded. The upload only counts as done
        // when no forum_post row is left at 0, and the reply is then looked up with sent_status 1.
        reply.put("sent_status", 0);
        reply.put("forum_id", "701");
        reply.put("message_type", 0);
        db.insertRow("forum_post", null, reply);
        // as the notes screen deletes the student's own note 1 (NoteDeleteTask)
        new NotesEntity(ctx).deleteNote("1");
        // as the conversation stores a new message to the teacher
        ContentValues message = new ContentValues();
        message.put("useridfrom", ApplicationUtil.userId);
        message.put("useridto", "5");
        message.put("fullmessage", "Is the algebra quiz open?");
        message.put("sendername", "Asha Verma");
        message.put("timecreated", now);
        message.put("type", "read");
        // The upload only counts as done when no message_inbox row is left with is_sync 'N'.
        message.put("is_sync", "N");
        message.put("is_deleted", "N");
        message.put("mod_name", "message");
        message.put("message_type", 0);
        message.put("ask_teacher", "0");
        db.insertRow("message_inbox", null, message);

        // the screens ask for the upload; it is scheduled a minute ahead, and the minute passes
        SyncEventManager.getInstance().startHighFrequencySync(ctx);
        SyncNotifier notifier = SyncNotifier.getInstance(ctx);
        assertNotNull("no upload was scheduled", notifier.syncTimer);
        notifier.syncTimer.cancel();
        new HighFrequencySyncTask(ctx).run();

        // The state supplier is only evaluated for the failure message. It dumps what the server
        // and the local tables hold, so a timeout shows which item is stuck.
        Store server = StubServer.state();
        java.util.function.Supplier<String> state = () -> "discussion " + one(server, "discussions", "name", "Mixed numbers")
                + " reply " + one(server, "posts", "message", "Thank you, 5/6 it is.")
                + " message " + one(server, "messages", "fullmessage", "Is the algebra quiz open?")
                + " note " + server.byId("notes", "1") + " local note " + db.selectRows("select id, flag from notes where server_id=1")
                + " local discussion " + db.selectRows("select id, server_discussion_id from forum_discusstion where name='Mixed numbers'")
                + " local reply " + db.selectRows("select id, server_post_id, sent_status from forum_post where sent_status=0")
                + " local message " + db.selectRows("select id, server_id, is_sync from message_inbox where is_sync='N'");
        // All eight conditions must hold at once. Each item must be on the server, and the note
        // must be marked deleted there and gone locally. The local discussion, reply and message
        // must carry their server ids or raised sync flags.
        boolean uploaded = AndroidHost.waitFor(() ->
                one(server, "discussions", "name", "Mixed numbers") != null
                        && one(server, "posts", "message", "Thank you, 5/6 it is.") != null
                        && one(server, "messages", "fullmessage", "Is the algebra quiz open?") != null
                        && "1".equals(Store.str(server.byId("notes", "1"), "deleted"))
                        && db.selectRows("select id from notes where server_id=1").isEmpty()
                        && db.selectString("select server_discussion_id from forum_discusstion where name='Mixed numbers'") != null
                        && db.selectRows("select id from forum_post where sent_status=0").isEmpty()
                        && db.selectRows("select id from message_inbox where is_sync='N'").isEmpty(), 60_000);
        assertTrue("the upload did not finish: " + state.get(), uploaded);

        // The discussion's first post is found by the discussion's server id and must carry the
        // dialog's message text. The local discussion row must hold that same server id.
        JsonObject discussion = one(server, "discussions", "name", "Mixed numbers");
        assertEquals("701", Store.str(discussion, "forumid"));
        assertEquals("Is there a trick for mixed numbers?", Store.str(one(server, "posts", "discussionid", Store.str(discussion, "id")), "message"));
        assertEquals(Store.str(discussion, "id"), db.selectString("select server_discussion_id from forum_discusstion where name='Mixed numbers'"));

        // The local reply is looked up with sent_status 1, so this also checks that the row was
        // flipped from 0 and given the server's post id.
        JsonObject post = one(server, "posts", "message", "Thank you, 5/6 it is.");
        assertEquals("801", Store.str(post, "discussionid"));
        assertEquals("901", Store.str(post, "parent"));
        assertEquals("Re: How do I add fractions?", Store.str(post, "subject"));
        assertEquals(Store.str(post, "id"), db.selectString("select server_post_id from forum_post where message='Thank you, 5/6 it is.' and sent_status=1"));

        // The uploaded message must keep its recipient, user 5.
        assertEquals("5", Store.str(one(server, "messages", "fullmessage", "Is the algebra quiz open?"), "useridto"));

        // a chat post the chat window sends at once (AddChatsSyncService, entity id = its local row)
        ContentValues chat = new ContentValues();
        chat.put("chatroom_id", "1001");
        chat.put("from_user_id", ApplicationUtil.userId);
        chat.put("user_name", "Asha Verma");
        chat.put("created_time", now);
        chat.put("message", "On my way");
        chat.put("sent_status", 0);
        chat.put("course_id", "2");
        chat.put("message_type", 0);
        // The new row's local id ties both the request and the service to this row, and the checks
        // afterwards read sent_status and server_chat_id by that same id.
        long chatRow = db.insertRow("chatroom_messages", null, chat);
        ChatSyncRequest request = new ChatSyncRequest();
        request.userId = ApplicationUtil.userId;
        request.receiverId = "";
        request.roomId = "1001";
        request.status = "0";
        request.filePath = "";
        request.messageText = "On my way";
        request.chatId = String.valueOf(chatRow);
        request.createdTime = String.valueOf(now);
        request.messageType = "0";
        // The chat service is built by SyncManager and queued directly rather than through the
        // scheduled upload. setInput comes after the entity id, module type, DTO and context are
        // set.
        INetworkService send = SyncManager.getInstance().createService(AddChatsSyncService.class);
        send.setEntityID(String.valueOf(chatRow));
        send.setModuleType("addchats");
        send.setEntityDTO(request);
        send.setContext(ctx);
        send.setInput();
        SyncEventManager.getInstance().enqueue(send);
        // Waits up to 20 s for the row to be marked sent, then checks that the server's chat id
        // was stored on it.
        assertTrue("the chat post was not marked sent", AndroidHost.waitFor(() ->
                "1".equals(db.selectString("select sent_status from chatroom_messages where id=?", String.valueOf(chatRow))), 20_000));
        assertEquals(Store.str(one(server, "chat_messages", "message", "On my way"), "id"),
                db.selectString("select server_chat_id from chatroom_messages where id=?", String.valueOf(chatRow)));
    }

    /**
     * Returns the first record in the collection whose field equals value, or null when none
     * matches. The polling conditions rely on that null to mean the item is not there yet.
     */
    static JsonObject one(Store server, String collection, String field, String value) {
        List<JsonObject> found = server.where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
