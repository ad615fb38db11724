/*
 * Shows a conference poll from the wall in a single-choice dialog, sends the chosen choice through
 * the sync queue, then asks the server for the poll's result. actionListener sends action flag "0"
 * to showPoll and every other flag to the base class. showPoll reads the poll and the user's saved
 * choice from the local database, and sendVote checks the connection before queueing the
 * submission service through start. The instance subscribes itself to worker events, and
 * pollActivityContext, set by sendVote, is the Activity that workerSucceed and tell share, so it
 * must be set before a submission's callbacks arrive.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.entities.PollEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConPollStatusResultSyncService;
import com.talbevel.app.sync.syncmanager.ConferencePollSubmissionSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Activity-wall entry: a poll (choice) added to a conference event. Its record is the poll (ConferencePollDTO: serverId,
 * name, eventId); "view" shows the poll's choices and sends the chosen one (ConferencePollSubmissionSyncService), then
 * asks the server for the poll's result (ConPollStatusResultSyncService).
 */
public class PollActivity extends ActivityWallEntryActivity implements ISyncWorkerSubscriber {

    /**
     * Set only in sendVote; workerSucceed ignores every event while it is null, and tell calls
     * runOnUiThread on it directly, so tell needs it non-null.
     */
    public Activity pollActivityContext;

    public PollActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_poll_added;
    }

    @Override
    public String getSymbol() {
        return "O";
    }

    /** The poll is shown in a dialog of the wall itself. */
    @Override
    public String getViewScreenName() {
        return "PollActivity";
    }

    @Override
    public String[] recordIdFields() {
        return new String[]{"serverId", "pollServerId"};
    }

    @Override
    public String[] recordNameFields() {
        return new String[]{"name", "pollName"};
    }

    @Override
    public void actionListener(String activityId, String entityId, String actionFlag, String activityType, WebView webView,
                               Activity context) {
        // Flag "0" opens the poll dialog on the wall itself; any other flag keeps the base class
        // behaviour.
        if ("0".equalsIgnoreCase(actionFlag)) {
            showPoll(entityId, context);
        } else {
            super.actionListener(activityId, entityId, actionFlag, activityType, webView, context);
        }
    }

    /** The poll's choices; the user's earlier choice is marked, and a new choice is sent. */
    public void showPoll(String pollId, final Activity context) {
        // Parsing and re-stringing normalises the id, e.g. "0042" becomes "42"; an id that is not
        // a number throws NumberFormatException here.
        ArrayList<ConferencePollDTO> polls = new PollEntity(context).getPollDetails(String.valueOf(Long.parseLong(pollId)));
        // With no poll, or a poll without choices, there is nothing to pick, so a short toast
        // takes the dialog's place.
        if (polls.isEmpty() || polls.get(0).pollChoices == null || polls.get(0).pollChoices.isEmpty()) {
            Toast.makeText(context, R.string.no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        final ConferencePollDTO poll = polls.get(0);
        final ArrayList<ConferencePollChoicesDTO> choices = poll.pollChoices;
        // The user's earlier choice id for this poll, matched against each choice below to
        // preselect it.
        String voted = value(context, "select choice_id from conference_poll_submissions where poll_server_id=?", poll.pollServerId);
        String[] names = new String[choices.size()];
        // -1 leaves every item unchecked when no choice id matches, e.g. when the user has not
        // voted yet.
        int checked = -1;
        for (int i = 0; i < choices.size(); i++) {
            names[i] = choices.get(i).choiceName;
            if (choices.get(i).choiceId != null && choices.get(i).choiceId.equals(voted)) {
                checked = i;
            }
        }
        // A one-element array lets the anonymous listeners change the selection, since captured
        // locals must be effectively final.
        final int[] chosen = {checked};
        new AlertDialog.Builder(context).setTitle(poll.pollName)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.social_vote, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing vote with nothing selected (still -1) sends nothing and just
                        // closes the dialog.
                        if (chosen[0] >= 0) {
                            poll.choiceId = choices.get(chosen[0]).choiceId;
                            poll.choiceName = choices.get(chosen[0]).choiceName;
                            poll.syncStatus = "0";
                            sendVote(poll, context);
                        }
                    }
                }).show();
    }

    public void sendVote(ConferencePollDTO poll, Activity context) {
        // Without a connection the user is alerted and nothing is queued, and pollActivityContext
        // keeps its earlier value.
        if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg));
            return;
        }
        pollActivityContext = context;
        start(ConferencePollSubmissionSyncService.class, poll, context);
    }

    public void start(Class<?> serviceClass, ConferencePollDTO poll, Context context) {
        // Registering before enqueueing lets this instance receive the new worker's callbacks;
        // each start call registers again, and the callbacks below unregister.
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
        INetworkService service = SyncManager.getInstance().createService(serviceClass);
        // When the sync manager creates no service, nothing is queued, yet the subscription
        // registered above stays in place.
        if (service != null) {
            service.setEntityID(poll.pollServerId);
            service.setEntityDTO(poll);
            service.setContext(context);
            service.setInput();
            SyncEventManager.getInstance().enqueue(service);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    /** The vote was taken: the result is asked for; the result came: the user is told. */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service == null || pollActivityContext == null) {
            return;
        }
        // On a successful submission the subscription ends, the user is told, and start subscribes
        // again for the result request, reusing the poll taken back from the finished service.
        if ("local_melimucourse_confrence_pooling_submission".equals(service.getWorkerServiceName())) {
            SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
            tell(R.string.social_vote_saved);
            ConferencePollDTO poll = (ConferencePollDTO) service.getEntityDTO();
            if (poll != null) {
                start(ConPollStatusResultSyncService.class, poll, pollActivityContext);
            }
        } else if ("local_melimucourse_confrence_pooling_result".equals(service.getWorkerServiceName())) {
            // The result's arrival only ends the subscription; no message is shown for it.
            SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        // Only a failed submission is reported and unsubscribed; a failed result request leaves
        // the subscription in place.
        if (service != null && "local_melimucourse_confrence_pooling_submission".equals(service.getWorkerServiceName())) {
            SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
            tell(R.string.social_vote_failed);
        }
    }

    public void tell(final int text) {
        final Activity activity = pollActivityContext;
        // Posting through runOnUiThread lets tell be called from the worker callbacks whatever
        // thread they run on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
