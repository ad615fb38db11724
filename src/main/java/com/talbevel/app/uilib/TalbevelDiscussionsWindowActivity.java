/*
 * Shows one conversation-like thread stored in the local database and lets the user add to it; the
 * mode string decides which table is read and written. onCreateView reads the arguments (mode,
 * other user, admin flag) and wires the send button; this must happen before onResume calls
 * loadMessages. loadMessages rebuilds messageList from the database and hands it to a new
 * MessageModuleAdapter. sendMessage inserts a local row, queues or triggers its upload, and
 * reloads. In chat and forum modes the window subscribes to SyncEventManager, and workerSucceed
 * refreshes the title or the list when a download worker finishes.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ChatPostListSyncService;
import com.talbevel.app.sync.syncmanager.ForumDiscussionPostListSyncService;
import com.talbevel.app.sync.syncmanager.OnlineParticipantListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.ActivityContext;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ChatSyncRequest;
import app.model.MessageDTO;
import app.model.OnlineParticipantParams;
import app.sync.tasks.AddChatsSyncService;
import app.sync.tasks.MessageSendTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The message window: the messages of one conversation shown with MessageModuleAdapter, and the line to write a new
 * one. What it shows follows the argument "screenUIFor":
 * <ul>
 * <li>"messages": the conversation with one user (message_inbox, or admin_message_inbox when "adminActiveFlag");
 * incoming messages are marked read, a new message is stored and sent (MessageSendTask), long-pressed messages
 * can be deleted (DeleteSelectedMessagesSync uploads the deletion). With "fromBroadcast" the broadcasts of the
 * sender are shown instead (read only).</li>
 * <li>"userChat": the posts of a chat room ("chatId" = room id; chatroom_messages), a new post is sent by
 * AddChatsSyncService; the title counts the room's online users (OnlineParticipantListSyncService), new posts come in
 * (ChatPostListSyncService).</li>
 * <li>"forumPost": the posts of a forum discussion ("discussionforum_id"; forum_post; new ones come in through
 * ForumDiscussionPostListSyncService), a reply is stored and uploaded by the next upload (ForumPostUpload).</li>
 * <li>"notes": the notes of a topic ("topicId", "courseIdString"; notes), a new note is stored and uploaded by the
 * next upload (AddStickyNotesTask).</li>
 * </ul>
 */
public class TalbevelDiscussionsWindowActivity extends TalbevelModuleSearchImplActivity implements AdapterItemClickListner,
        ISyncWorkerSubscriber {

    /**
     * Worker names that workerSucceed compares with getWorkerServiceName() to tell which finished
     * sync it is hearing about.
     */
    public static final String ONLINE_USERS_SERVICE = "local_melimucourse_get_online_users";
    public static final String CHAT_POSTS_SERVICE = "local_melimucourse_get_chat_post_checksum";

    /**
     * Mode values, always compared with screenUIFor case-insensitively, so "UserChat" selects chat
     * mode as well.
     */
    public static final String MODE_MESSAGES = "messages";
    public static final String MODE_CHAT = "userChat";
    public static final String MODE_FORUM_POST = "forumPost";
    public static final String MODE_NOTES = "notes";

    /**
     * Set once in onCreateView, from the argument or getDefaultScreenUIFor(); loading, sending,
     * the header and the long-press rules all branch on it.
     */
    public String screenUIFor;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView emptyView;
    public EditText messageInput;
    public Button sendButton;
    public View composeLayout;
    public MessageModuleAdapter messageModuleAdapter;
    /**
     * Replaced by a new list on every loadMessages, and the adapter is rebuilt on that list, so
     * adapter positions passed to the click callbacks index this list.
     */
    public ArrayList<MessagesAdapaterEntity> messageList = new ArrayList<>();
    /**
     * Non-null while an audio message has been started; a tap on any audio item or onPause
     * releases it, so at most one player exists.
     */
    public MediaPlayer mediaPlayer;

    /** The other user of a conversation ("messages"). */
    public String otherUserId;
    /**
     * Chooses admin_message_inbox over message_inbox through messageTable(), and is copied into
     * MessageDTO.isAdminMessage when sending.
     */
    public boolean adminActiveFlag;

    public TalbevelDiscussionsWindowActivity() {
    }

    /**
     * Packs the fragment name and the caller's parameters under "fragmentname" and "parameters" in
     * the fragment arguments.
     */
    public static TalbevelDiscussionsWindowActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelDiscussionsWindowActivity fragment = new TalbevelDiscussionsWindowActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /** What the window shows when the arguments do not say ("screenUIFor"). */
    public String getDefaultScreenUIFor() {
        // Used only when the "screenUIFor" argument is null or empty; a subclass can override this
        // public method to open another mode.
        return MODE_MESSAGES;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        initContext(getActivity());
        View view = inflater.inflate(R.layout.social_message_window, container, false);
        recyclerView = view.findViewById(R.id.social_window_recycler);
        titleView = view.findViewById(R.id.social_window_title);
        emptyView = view.findViewById(R.id.social_window_empty);
        messageInput = view.findViewById(R.id.social_window_input);
        sendButton = view.findViewById(R.id.social_window_send);
        composeLayout = view.findViewById(R.id.social_window_compose);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short thread at the bottom, next to the compose line, as
        // chats usually look.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        screenUIFor = arg("screenUIFor");
        if (TextUtils.isEmpty(screenUIFor)) {
            screenUIFor = getDefaultScreenUIFor();
        }
        adminActiveFlag = bundle != null && bundle.getBoolean("adminActiveFlag", false);
        // When the current user is the recipient, the other party is the sender. Example: own id
        // "7", userIdTo "7", userIdFrom "12" gives "12"; with userIdTo "12" the result is also
        // "12".
        otherUserId = ApplicationUtil.userId != null && ApplicationUtil.userId.equals(arg("userIdTo"))
                ? arg("userIdFrom") : arg("userIdTo");
        // Falls back to "userIdFrom" when the chosen argument is missing or empty, for example
        // when only the sender was passed.
        if (TextUtils.isEmpty(otherUserId)) {
            otherUserId = arg("userIdFrom");
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageInput.getText().toString();
                // Blank or whitespace-only text is refused with a toast and the input is left
                // untouched.
                if (text.trim().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();
                    return;
                }
                ApplicationUtil.hideSoftKeyboardByView(getActivity(), messageInput);
                sendMessage(text);
                // The input is cleared even if storing failed, because sendMessage catches its own
                // exceptions and returns normally.
                messageInput.setText("");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(getHeaderText());
        // Reloading on every resume picks up rows that sync stored while the window was hidden.
        loadMessages();
        // Network syncs start only when online and holding an access token; offline, only the
        // stored rows are shown. The window subscribes before enqueueing so workerSucceed can hear
        // the results.
        if (MODE_CHAT.equalsIgnoreCase(screenUIFor) && canSendNow()) {
            OnlineParticipantParams params = new OnlineParticipantParams();
            // The argument key is read as "courserIdString", unlike "courseIdString" used by the
            // notes mode.
            params.courseId = arg("courserIdString");
            params.chatId = chatRoomId();
            SyncEventManager.getInstance().registerWorkerSubscriber(this);
            startUpload(OnlineParticipantListSyncService.class, chatRoomId(), "onlineparticipant", params);
            startUpload(ChatPostListSyncService.class, chatRoomId(), "chatpost", null);
        } else if (MODE_FORUM_POST.equalsIgnoreCase(screenUIFor) && canSendNow()) {
            // New posts of the discussions come in; the list is read again when they are stored.
            SyncEventManager.getInstance().registerWorkerSubscriber(this);
            startUpload(ForumDiscussionPostListSyncService.class, discussionId(), "forumpost", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
        // Releasing here stops playback when the window leaves the screen; setting null lets the
        // next tap start afresh.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both this window and the current adapter stop hearing sync events once the fragment is
        // destroyed.
        if (messageModuleAdapter != null) {
            SyncEventManager.getInstance().unregisterSubscriber(messageModuleAdapter);
        }
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    /** The online users of the chat room arrived (the title shows their number), or new posts (the list is read again). */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // A callback arriving after the fragment lost its activity is ignored.
        if (service == null || getActivity() == null) {
            return;
        }
        final String name = service.getWorkerServiceName();
        if (ONLINE_USERS_SERVICE.equals(name) || CHAT_POSTS_SERVICE.equals(name)
                || ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_CHECKSUM.equals(name)) {
            // The update touches views, so it is posted to the UI thread. isAdded is checked again
            // inside because the fragment can be detached before the runnable runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // An online-users result only refreshes the title; a chat or forum posts
                    // result reloads the whole list, which recomputes the title too.
                    if (ONLINE_USERS_SERVICE.equals(name)) {
                        showTitle(chatTitle());
                    } else {
                        loadMessages();
                    }
                }
            });
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
    }

    /** The room's name and, when known, how many of its users are online. */
    public String chatTitle() {
        // The title counts distinct participants stored for this room. Example: 3 participants
        // gives the formatted social_room_online string with the name and "3"; a null or "0" count
        // gives the bare name.
        String name = arg("chatRoomname") != null ? arg("chatRoomname") : "";
        String online = db().selectString("select count(distinct participant_id) from participant_online where chatroom_id=?",
                chatRoomId());
        return online == null || "0".equals(online) ? name : getString(R.string.social_room_online, name, online);
    }

    public void showTitle(String title) {
        titleView.setText(title != null ? title : "");
        // A null or empty title hides the title view rather than showing an empty line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public String getHeaderText() {
        // Chat, forum and message headers go through TalbevelSocialListScreen.label with a string
        // resource as the fallback; notes always use the plain resource.
        if (MODE_CHAT.equalsIgnoreCase(screenUIFor)) {
            return TalbevelSocialListScreen.label("chatroom", getString(R.string.social_chat_rooms));
        } else if (MODE_FORUM_POST.equalsIgnoreCase(screenUIFor)) {
            return TalbevelSocialListScreen.label("forum", getString(R.string.social_forums));
        } else if (MODE_NOTES.equalsIgnoreCase(screenUIFor)) {
            return getString(R.string.social_notes);
        }
        return TalbevelSocialListScreen.label("message", getString(R.string.social_messages));
    }

    /** A text argument of the screen, or null. */
    public String arg(String key) {
        // Null when there is no bundle or the key is absent, so callers supply their own defaults.
        return bundle != null ? bundle.getString(key) : null;
    }

    public DBAdapter db() {
        return DBAdapter.getInstance2(getActivity());
    }

    /** The name the user's own messages carry. */
    public static String myName() {
        // First and last name joined and trimmed. Example: fname "Ana", lname null gives "Ana";
        // both null gives an empty string, so userName is used instead.
        String name = ((ApplicationUtil.fname != null ? ApplicationUtil.fname : "") + " "
                + (ApplicationUtil.lname != null ? ApplicationUtil.lname : "")).trim();
        return name.isEmpty() ? ApplicationUtil.userName : name;
    }

    /** Reads the conversation from the database and shows it, oldest first. */
    public void loadMessages() {
        // A fresh list is filled by one loader below; the old adapter keeps its own reference
        // until it is replaced.
        messageList = new ArrayList<>();
        // Writing is allowed in every mode except the read-only broadcast view.
        boolean canWrite = true;
        String title = null;
        try {
            if (MODE_CHAT.equalsIgnoreCase(screenUIFor)) {
                title = chatTitle();
                loadChatPosts();
            } else if (MODE_FORUM_POST.equalsIgnoreCase(screenUIFor)) {
                title = arg("discussionName");
                loadForumPosts();
            } else if (MODE_NOTES.equalsIgnoreCase(screenUIFor)) {
                title = arg("topicName") != null ? arg("topicName") : arg("courseNameString");
                loadNotes();
            } else if (bundle != null && bundle.getBoolean("fromBroadcast", false)) {
                canWrite = false;
                title = getString(R.string.social_broadcasts);
                loadBroadcasts();
            } else {
                title = arg("sendername");
                loadConversation();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        showTitle(title);
        composeLayout.setVisibility(canWrite ? View.VISIBLE : View.GONE);
        // When an adapter already existed, the new one takes its place as a sync listener. On the
        // first load the adapter becomes a listener only through startUpload, sendForumReply or
        // addNote.
        MessageModuleAdapter oldAdapter = messageModuleAdapter;
        messageModuleAdapter = new MessageModuleAdapter(getActivity(), messageList, printLog, recyclerView, this);
        if (oldAdapter != null) {
            SyncEventManager.getInstance().unregisterSubscriber(oldAdapter);
            SyncEventManager.getInstance().addListener(messageModuleAdapter);
        }
        recyclerView.setAdapter(messageModuleAdapter);
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!messageList.isEmpty()) {
            // Jumps to the last item so the newest message is visible after every reload.
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    public String messageTable() {
        return adminActiveFlag ? "admin_message_inbox" : "message_inbox";
    }

    /** The conversation with otherUserId; unread incoming messages become read (uploaded by the next upload). */
    public void loadConversation() {
        String me = ApplicationUtil.userId;
        String other = otherUserId != null ? otherUserId : "";
        // Matches both directions between the two users, leaves out other mod_name kinds (such as
        // broadcasts) and rows marked 'd', and orders by time with the local id breaking ties.
        ArrayList<ArrayList<String>> rows = db().selectRows("select id, server_id, useridfrom, sendername, fullmessage,"
                + " timecreated, is_sync, message_type, uploaded_file_name from " + messageTable()
                + " where ((useridfrom=? and useridto=?) or (useridfrom=? and useridto=?))"
                + " and ifnull(mod_name, 'message')='message' and ifnull(is_deleted, 'N')!='d'"
                + " order by timecreated, id", me, other, other, me);
        for (ArrayList<String> row : rows) {
            boolean mine = me != null && me.equals(row.get(2));
            // Own rows are keyed by local id, since they may have no server id yet; others by
            // server id. deleteSelectedMessages relies on this, choosing "id=?" or "server_id=?"
            // accordingly.
            String entityId = mine ? row.get(0) : row.get(1);
            messageList.add(chatBean(entityId, row.get(2), mine ? myName() : row.get(3), row.get(4), row.get(5),
                    toInt(row.get(7)), row.get(8), "N".equalsIgnoreCase(row.get(6)) ? "N" : "Y"));
        }
        // Runs after the rows are read. It marks only incoming unread rows from the other user as
        // read, with is_sync 'N' so the change is uploaded, plus a read timestamp.
        ContentValues values = new ContentValues();
        values.put("type", "read");
        values.put("is_sync", "N");
        values.put("read_timestamp", ApplicationUtil.getCurrentUnixTime());
        db().updateRows(messageTable(), values, "useridfrom=? and useridto=? and type='unread'", new String[]{other, me});
    }

    /** The broadcasts the sender sent (read only). */
    public void loadBroadcasts() {
        // the sync keeps a broadcast among the messages of its sender's table (admin_message_inbox for an administrator)
        String sender = otherUserId != null ? otherUserId : "";
        // Merges broadcasts from both inbox tables and orders them by time. Each gets message type
        // 0, no file and delivered status, since only received broadcasts are shown.
        ArrayList<ArrayList<String>> rows = db().selectRows("select server_id, useridfrom, fullmessage, timecreated from"
                + " (select server_id, useridfrom, fullmessage, timecreated from admin_message_inbox where mod_name='broadcast'"
                + " and useridfrom=? union all select server_id, useridfrom, fullmessage, timecreated from message_inbox"
                + " where mod_name='broadcast' and useridfrom=?) order by timecreated", sender, sender);
        for (ArrayList<String> row : rows) {
            messageList.add(chatBean(row.get(0), row.get(1), arg("sendername"), row.get(2), row.get(3), 0, null, "Y"));
        }
    }

    /** The posts of the chat room. */
    public void loadChatPosts() {
        // Unlike conversations, every chat row is keyed by its local id. A sent_status of "0"
        // shows as waiting; anything else shows as delivered.
        ArrayList<ArrayList<String>> rows = db().selectRows("select id, server_chat_id, from_user_id, user_name, message,"
                + " created_time, sent_status, message_type, uploaded_file_name from chatroom_messages"
                + " where chatroom_id=? order by created_time, id", chatRoomId());
        for (ArrayList<String> row : rows) {
            boolean mine = ApplicationUtil.userId != null && ApplicationUtil.userId.equals(row.get(2));
            messageList.add(chatBean(row.get(0), row.get(2), mine ? myName() : row.get(3), row.get(4), row.get(5),
                    toInt(row.get(7)), row.get(8), "0".equals(row.get(6)) ? "N" : "Y"));
        }
        // Opening the room marks it read in chat_room, whatever the posts contain.
        ContentValues values = new ContentValues();
        values.put("read_status", "read");
        db().updateRows("chat_room", values, "chatroom_id=?", new String[]{chatRoomId()});
    }

    public String chatRoomId() {
        String room = arg("chatId");
        return room != null ? room : "";
    }

    /** The posts of the forum discussion, the opening post first. */
    public void loadForumPosts() {
        // The first sort key is false (0) for posts whose parent is null or 0, so the opening post
        // comes before the replies. Example: parent 0 gives key 0, parent 55 gives key 1; within
        // each group, rows follow modified_time and then id.
        ArrayList<ArrayList<String>> rows = db().selectRows("select id, server_post_id, from_user_id, user_name, subject,"
                + " message, modified_time, sent_status, message_type, uploaded_file_name from forum_post"
                + " where discussion=? order by ifnull(parent, 0)!=0, modified_time, id", discussionId());
        for (ArrayList<String> row : rows) {
            boolean mine = ApplicationUtil.userId != null && ApplicationUtil.userId.equals(row.get(2));
            DiscussionListDTO post = new DiscussionListDTO();
            // The DTO fields carry these values: senderName the text, createdTime the sender id,
            // recipientRole the shown time, messageText the sender's name, and both statusLabel
            // and messageDate the file name. conversationId is the local id for own posts and the
            // server id otherwise.
            post.senderName = row.get(5);
            post.createdTime = row.get(2);
            post.recipientRole = timeText(row.get(6));
            post.messageText = mine ? myName() : row.get(3);
            post.messageSubject = row.get(4);
            post.conversationId = mine ? row.get(0) : row.get(1);
            post.messageType = toInt(row.get(8));
            post.statusLabel = fileName(row.get(9));
            post.messageDate = fileName(row.get(9));
            post.authorEmail = "0";
            // sent_status "0" means the reply has not been uploaded yet and shows as waiting.
            post.deliveryState = "0".equals(row.get(7)) ? "N" : "Y";
            messageList.add(post);
        }
    }

    public String discussionId() {
        String discussion = arg("discussionforum_id");
        return discussion != null ? discussion : "";
    }

    /** The notes of the topic (own notes and the teachers'), not those waiting to be deleted. */
    public void loadNotes() {
        // Rows with flag 'delete' are hidden at once, even before their deletion is uploaded.
        ArrayList<ArrayList<String>> rows = db().selectRows("select id, server_id, created_by_id, fullname, description,"
                + " modified_time, flag, message_type, uploaded_file_name from notes where topic_id=?"
                + " and ifnull(flag, '')!='delete' order by modified_time, id", topicId());
        for (ArrayList<String> row : rows) {
            boolean mine = ApplicationUtil.userId != null && ApplicationUtil.userId.equals(row.get(2));
            NotesListDTO note = new NotesListDTO();
            note.noteContent = row.get(4);
            note.parentId = row.get(2);
            note.courseId = timeText(row.get(5));
            note.authorName = mine ? myName() : row.get(3);
            // As in conversations, own notes are identified by local id and others by server id.
            note.ownerId = mine ? row.get(0) : row.get(1);
            note.position = toInt(row.get(7));
            note.noteName = fileName(row.get(8));
            note.category = fileName(row.get(8));
            note.createdDate = "0";
            // Other people's notes always show as delivered; own notes only once their flag is
            // 'done'. Example: an own note just added with flag 'add' shows "N".
            note.summary = "done".equalsIgnoreCase(row.get(6)) || !mine ? "Y" : "N";
            messageList.add(note);
        }
    }

    public String topicId() {
        String topic = arg("topicId");
        return topic != null ? topic : "";
    }

    /**
     * A message row as MessageModuleAdapter reads a MessageChatBean: body = the text, content = the sender's id,
     * avatar = the time shown, timeCreated = the sender's name, messageType = the id sync reports it under,
     * unreadCount = the message type, messageId / senderName = the file of a sent / received file message,
     * attachment "0" = not a reply, status = delivered ("Y") or waiting ("N").
     */
    public MessageChatBean chatBean(String entityId, String senderId, String senderName, String text, String time,
                                    int messageType, String file, String delivery) {
        MessageChatBean bean = new MessageChatBean();
        bean.body = text;
        bean.content = senderId;
        bean.avatar = timeText(time);
        bean.timeCreated = senderName;
        bean.messageType = entityId;
        bean.unreadCount = messageType;
        bean.messageId = fileName(file);
        bean.senderName = fileName(file);
        bean.attachment = "0";
        bean.status = delivery;
        return bean;
    }

    /**
     * Null, "temp" or blank means no file. The adapter then shows no attachment, and mediaFile
     * returns null.
     */
    public static String fileName(String file) {
        return file == null || file.equals("temp") || file.trim().isEmpty() ? null : file;
    }

    /**
     * Missing or unparsable values count as 0. Example: " 3 " gives 3, "abc" gives 0.
     */
    public static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Blank or non-numeric times become an empty string rather than an error; anything else is
     * formatted by getDayDateTime.
     */
    public static String timeText(String time) {
        try {
            return time == null || time.trim().isEmpty() ? "" : ApplicationUtil.getDayDateTime(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Stores the new message of the window's kind and starts its upload; the list shows it as waiting. */
    public void sendMessage(String text) {
        // Each mode has its own insert. Failures are logged, and the list is always reloaded, so a
        // stored row appears as waiting even when offline.
        try {
            long now = ApplicationUtil.getCurrentUnixTime();
            if (MODE_CHAT.equalsIgnoreCase(screenUIFor)) {
                sendChatPost(text, now);
            } else if (MODE_FORUM_POST.equalsIgnoreCase(screenUIFor)) {
                sendForumReply(text, now);
            } else if (MODE_NOTES.equalsIgnoreCase(screenUIFor)) {
                addNote(text, now);
            } else {
                sendUserMessage(text, now);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        loadMessages();
    }

    /** A message to otherUserId: stored with is_sync 'N' and sent now by MessageSendTask when online. */
    public void sendUserMessage(String text, long now) throws Exception {
        ContentValues values = new ContentValues();
        values.put("useridfrom", ApplicationUtil.userId);
        values.put("useridto", otherUserId);
        values.put("subject", "");
        values.put("fullmessage", text);
        values.put("type", "read");
        values.put("sendername", myName());
        values.put("timecreated", now);
        values.put("is_sync", "N");
        values.put("mod_name", "message");
        values.put("message_type", 0);
        values.put("ask_teacher", "0");
        long localId = db().insertRow(messageTable(), null, values);
        if (localId > 0 && canSendNow()) {
            MessageDTO dto = new MessageDTO();
            dto.userIdFrom = ApplicationUtil.userId;
            dto.userIdTo = otherUserId;
            dto.subject = "";
            dto.content = text;
            dto.askQuestionInfo = "0";
            dto.isAdminMessage = adminActiveFlag;
            startUpload(MessageSendTask.class, String.valueOf(localId), "addmessages", dto);
        }
    }

    /** A post to the chat room: stored with sent_status 0 and sent now by AddChatsSyncService when online. */
    public void sendChatPost(String text, long now) throws Exception {
        ContentValues values = new ContentValues();
        values.put("chatroom_id", chatRoomId());
        values.put("from_user_id", ApplicationUtil.userId);
        values.put("user_name", myName());
        values.put("created_time", now);
        values.put("message", text);
        values.put("sent_status", 0);
        values.put("course_id", arg("courserIdString"));
        values.put("message_type", 0);
        long localId = db().insertRow("chatroom_messages", null, values);
        if (localId > 0 && canSendNow()) {
            ChatSyncRequest request = new ChatSyncRequest();
            request.userId = ApplicationUtil.userId;
            request.receiverId = "";
            request.roomId = chatRoomId();
            request.status = "0";
            request.filePath = "";
            request.messageText = text;
            request.chatId = String.valueOf(localId);
            request.createdTime = String.valueOf(now);
            request.messageType = "0";
            startUpload(AddChatsSyncService.class, String.valueOf(localId), "addchats", request);
        }
    }

    /** A reply to the discussion: stored with sent_status 0 (ForumPostUpload sends it with the next upload). */
    public void sendForumReply(String text, long now) throws Exception {
        // The reply's parent is the earliest top-level post of the discussion that has a server
        // id. If none is known yet, for example when the opening post was never synced, "0" is
        // stored and the reply sorts with the top-level posts.
        String parent = db().selectString("select server_post_id from forum_post where discussion=? and ifnull(parent, 0)=0"
                + " and server_post_id is not null order by modified_time limit 1", discussionId());
        ContentValues values = new ContentValues();
        values.put("discussion", discussionId());
        values.put("parent", parent != null ? parent : "0");
        values.put("from_user_id", ApplicationUtil.userId);
        values.put("user_name", myName());
        values.put("created", now);
        values.put("modified_time", now);
        values.put("subject", getString(R.string.social_reply_subject, arg("discussionName") != null ? arg("discussionName") : ""));
        values.put("message", text);
        values.put("sent_status", 0);
        values.put("forum_id", arg("forumid"));
        values.put("message_type", 0);
        db().insertRow("forum_post", null, values);
        // Nothing is queued directly: the adapter is made a listener and a high-frequency sync run
        // is started to carry the new row.
        SyncEventManager.getInstance().addListener(messageModuleAdapter);
        SyncEventManager.getInstance().startHighFrequencySync(getActivity());
    }

    /** A note of the topic: stored with flag 'add' (AddStickyNotesTask sends it with the next upload). */
    public void addNote(String text, long now) throws Exception {
        ContentValues values = new ContentValues();
        values.put("description", text);
        // The subject is the first 40 characters. Example: 55-character text is cut to 40;
        // 12-character text is kept whole.
        values.put("subject", text.length() > 40 ? text.substring(0, 40) : text);
        values.put("created_by_id", ApplicationUtil.userId);
        values.put("course_id", arg("courseIdString"));
        values.put("topic_id", topicId());
        values.put("flag", "add");
        values.put("user_id", ApplicationUtil.userId);
        values.put("modified_time", now);
        values.put("timestamp", now);
        // "0" is stored when no blockUniqueId argument was passed.
        values.put("block_unique_id", arg("blockUniqueId") != null ? arg("blockUniqueId") : "0");
        values.put("is_teacher", 0);
        values.put("fullname", myName());
        values.put("note_type", "topic");
        values.put("note_video_time", 0);
        values.put("vedio_id", "0");
        db().insertRow("notes", null, values);
        // Like forum replies, a note is not queued here; it waits for the sync run started on the
        // next line.
        SyncEventManager.getInstance().addListener(messageModuleAdapter);
        SyncEventManager.getInstance().startHighFrequencySync(getActivity());
    }

    public boolean canSendNow() {
        // Sending needs both a connection and a non-empty access token; without either, new rows
        // are only stored.
        return ApplicationUtil.checkInternetConn(getActivity()) && !TextUtils.isEmpty(ApplicationUtil.accessToken);
    }

    /** Queues the upload of one new row; the adapter hears its outcome and ticks the row. */
    public void startUpload(Class<?> serviceClass, String entityId, String moduleType, Object dto) {
        SyncEventManager.getInstance().addListener(messageModuleAdapter);
        INetworkService service = SyncManager.getInstance().createService(serviceClass);
        if (service != null) {
            service.setEntityID(entityId);
            service.setModuleType(moduleType);
            service.setEntityDTO(dto);
            service.setContext(getActivity());
            service.setInput();
            SyncEventManager.getInstance().enqueue(service);
        }
    }

    /** Deletes the selected messages of a conversation: sent ones are marked for DeleteSelectedMessagesSync, unsent ones go at once. */
    public void deleteSelectedMessages() {
        // Positions index the current messageList, so they are read before loadMessages replaces
        // it. Rows are deleted by id, not by position, so the order of the loop does not matter.
        List<Integer> positions = messageModuleAdapter.getSelectedPositions();
        for (int position : positions) {
            MessagesAdapaterEntity message = messageList.get(position);
            String me = ApplicationUtil.userId;
            // The code uses getCreatedTime() as the sender's id here, so it must hold that id for
            // the ownership test.
            boolean mine = me != null && me.equals(message.getCreatedTime());
            // An own message still waiting was never uploaded, so its row is simply removed. Every
            // other message is marked 'd', which loadConversation filters out. getConversationId
            // is the local id for own rows and the server id otherwise, matching the where clause.
            if (mine && "N".equalsIgnoreCase(message.getDeliveryState())) {
                db().deleteRows(messageTable(), "id=?", message.getConversationId());
            } else {
                ContentValues values = new ContentValues();
                values.put("is_deleted", "d");
                db().updateRows(messageTable(), values, (mine ? "id=?" : "server_id=?"), new String[]{message.getConversationId()});
            }
        }
        loadMessages();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A plain tap changes the selection only while at least one message is already selected.
        if (messageModuleAdapter.getSelectedCount() > 0) {
            onItemLongClick(view, position);
        }
    }

    /** In a conversation a long press selects messages; with a selection the user is asked to delete them. */
    @Override
    public void onItemLongClick(View view, int position) {
        // Selection and deletion exist only in a person-to-person conversation; chat, forum, notes
        // and broadcast views ignore long presses.
        if (!MODE_MESSAGES.equalsIgnoreCase(screenUIFor) || (bundle != null && bundle.getBoolean("fromBroadcast", false))) {
            return;
        }
        messageModuleAdapter.toggleSelection(position);
        if (messageModuleAdapter.getSelectedCount() > 0) {
            // The dialog reappears after every toggle while anything is selected. Cancelling
            // clears the whole selection, not just the last item.
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.social_delete_messages, messageModuleAdapter.getSelectedCount()))
                    .setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSelectedMessages();
                        }
                    })
                    .setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            messageModuleAdapter.clearSelection();
                        }
                    }).show();
        }
    }

    @Override
    public void onImageItemClick(View view, int position) {
        openMediaFile(position);
    }

    @Override
    public void onMessageReplyClicked(View view, int position) {
        // Scrolls the list to the position the adapter reports for the reply.
        recyclerView.scrollToPosition(position);
    }

    /** Plays (or stops) an audio message. */
    @Override
    public void onAudioMessageClick(View view, int position, SeekBar seekBar, CustomAnimatedTextView playedTime) {
        // Any tap while a player exists only stops it. Example: tapping a second clip while the
        // first plays stops the first; a further tap starts the second.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        File file = mediaFile(position);
        if (file == null) {
            Toast.makeText(getActivity(), R.string.fileNotExist, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare() runs synchronously on the calling thread before playback starts. If it
            // fails, the player stays non-null, so the next tap only releases it.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onVideoItemClick(View view, int position) {
        openMediaFile(position);
    }

    /** The file of a file message: media/sent/ for the user's own, media/ for received ones; null when not on the device. */
    public File mediaFile(int position) {
        MessagesAdapaterEntity message = messageList.get(position);
        // Own messages read the file name from getStatusLabel(), others from getMessageDate(); the
        // loaders here fill both with the same name. Example: own "a.mp3" resolves to
        // storagePath/FOLDER_NAME/media/sent/a.mp3.
        boolean mine = ApplicationUtil.userId != null && ApplicationUtil.userId.equals(message.getCreatedTime());
        String name = mine ? message.getStatusLabel() : message.getMessageDate();
        if (name == null) {
            return null;
        }
        File file = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                + "media" + File.separator + (mine ? "sent" + File.separator : "") + name);
        return file.exists() ? file : null;
    }

    /** Opens a file message with the app the device has for it. */
    public void openMediaFile(int position) {
        File file = mediaFile(position);
        if (file == null) {
            Toast.makeText(getActivity(), R.string.fileNotExist, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The authority must match the one the FileProvider is declared with. The MIME type
            // comes from the content resolver, and read permission is granted to whichever app
            // opens the file.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".com.talbevel.app.ui", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getActivity().getContentResolver().getType(uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            Toast.makeText(getActivity(), R.string.fileNotExist, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
