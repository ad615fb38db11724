package core.shared.app.sync;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

// Starts a sync of the user's data on its own thread; "first" is the first-login sync the terms screen starts, "manual" one the user asked for.
public class AppSyncRunnable implements Runnable {

    public final Context context;
    public final String syncType;

    public AppSyncRunnable(Context context, String syncType) {
        this.context = context;
        this.syncType = syncType;
    }

    @Override
    public void run() {
        try {
            // No token or no connection: returns at once and fires no sync event.
            if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")
                    || !ApplicationUtil.checkInternetConn(context)) {
                return;
            }
            // Result unused; the call is made only for its effect on SyncManager.
            SyncManager.getInstance();
            // Loads the user id from the database when it has not been set yet.
            if (ApplicationUtil.userId == null || ApplicationUtil.userId.equals("")) {
                ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
            }
            // Only "manual" (any case) counts as user-started; "first" and any other type pass
            // false.
            SyncEventManager.getInstance().fireSyncStarted("manual".equalsIgnoreCase(syncType), context);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
