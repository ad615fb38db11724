package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;

// Activity-wall entry: a discussion started in a forum. Its record is the discussion (discussionid, name, courseid); "view" opens its posts.
// A push that asks for a sync fetches the forums' discussions (the new one among them) before it is shown, as a chat post's push does.
public class AddDiscussionWallActivity extends ActivityWallEntryActivity implements ISyncWorkerSubscriber {

    public AddDiscussionWallActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_discussion_added;
    }

    @Override
    public String getSymbol() {
        return "F";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelForumDiscussionWindowFragment";
    }

    @Override
    public void run() {
        // The subscriber is added before the sync starts, so the sync's end cannot be missed.
        if (isForNotification && messsageData != null && messsageData.syncRequired) {
            SyncEventManager.getInstance().addSubscriber(this);
            SyncManager.getInstance().syncForumDiscussions(activityContext);
        } else {
            super.run();
        }
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean newWorker) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        // The push is shown after a failed sync too, so it is never lost; names the sync did not
        // store show as "".
        showAfterSync(worker);
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        showAfterSync(worker);
    }

    /** Once the discussions' sync has ended, the push is shown. */
    public void showAfterSync(ISyncWorkerService worker) {
        // Events of other workers are ignored. Unregistering before showing means one discussions
        // sync shows the push only once.
        if (ApplicationConstantBase.GET_FORUM_DISCUSSION_CHECKSUM.equals(worker.getWorkerServiceName())) {
            SyncEventManager.getInstance().unregisterSubscriber(this);
            super.run();
        }
    }

    @Override
    public String[] recordIdFields() {
        return new String[]{"discussionid"};
    }

    /** The sync passes every discussion of a forum that has a new one: a discussion already on the wall makes no entry. */
    @Override
    public void readRecord(Object data) {
        super.readRecord(data);
        // Any earlier entry for this discussion, at any time, blocks a new one.
        noEntry = announced(entityId, null);
    }

    /** The discussion's posts: its id, name and forum as the forum window reads them. */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        args.putString("discussionforum_id", entityId);
        args.putString("discussionName", value(context, "select name from forum_discusstion where server_discussion_id=?", String.valueOf(entityId)));
        args.putString("forumid", value(context, "select forum from forum_discusstion where server_discussion_id=?", String.valueOf(entityId)));
        args.putString("courserIdString", value(context, "select course from forum_discusstion where server_discussion_id=?", String.valueOf(entityId)));
        args.putString("screenUIFor", "forumPost");
        return args;
    }
}
