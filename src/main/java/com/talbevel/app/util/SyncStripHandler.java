package com.talbevel.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.talbevel.app.uilib.Home;

// Receives the background sync's progress (through a Messenger the service gets as SYNC_STRIP_MESSANGER) and shows it on Home: the "sync running" badge of the menu.
public class SyncStripHandler extends Handler {

    /** A sync run started; obj may hold a text to show. */
    public static final int SYNC_STARTED = 1;
    /** A sync run goes on; obj may hold a text to show. */
    public static final int SYNC_PROGRESS = 2;
    /** The sync run ended. */
    public static final int SYNC_FINISHED = 3;
    /** The sync run stopped with a failure. */
    public static final int SYNC_FAILED = 4;
    /** Home shows another screen (Home sends it); the strip shows the current state again. */
    public static final int FRAGMENT_SHOWN = 11;

    private static SyncStripHandler syncStripHandler;

    public Home home;
    public int selectedFragment;
    public boolean syncRunning;
    public String lastMessage;

    private SyncStripHandler(Home home) {
        // The main looper makes handleMessage touch Home's views on the UI thread, whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.home = home;
    }

    /** The handler of Home's sync strip, bound to this Home; its Messenger is kept in ApplicationUtil. */
    public static synchronized SyncStripHandler getSyncStripHandler(Home home) {
        // One handler exists per process, and its Messenger is made only once, so the copy the
        // service holds stays valid when Home is recreated. Later calls only rebind home.
        if (syncStripHandler == null) {
            syncStripHandler = new SyncStripHandler(home);
            ApplicationUtil.setMessagerSyncStrip(new Messenger(syncStripHandler));
        } else if (home != null) {
            // A null home keeps the Home bound before.
            syncStripHandler.home = home;
        }
        return syncStripHandler;
    }

    /** Home tells which screen (its fragment number) is shown. */
    public void selectedFragment(int fragment) {
        this.selectedFragment = fragment;
        showState();
    }

    @Override
    public void handleMessage(Message msg) {
        // FRAGMENT_SHOWN and any unknown code change nothing and only redraw.
        switch (msg.what) {
            case SYNC_STARTED:
            case SYNC_PROGRESS:
                syncRunning = true;
                if (msg.obj instanceof String) {
                    lastMessage = (String) msg.obj;
                }
                break;
            case SYNC_FINISHED:
            case SYNC_FAILED:
                syncRunning = false;
                lastMessage = null;
                break;
            default:
                break;
        }
        showState();
    }

    private void showState() {
        // Without a Home the state is still kept. It is shown on the next message or
        // selectedFragment call.
        if (home == null) {
            return;
        }
        // A Home without the badge view is skipped.
        View badge = home.syncNavRunning;
        if (badge != null) {
            badge.setVisibility(syncRunning ? View.VISIBLE : View.GONE);
        }
    }
}
