/*
 * Registers the service as a sync event and status listener, then starts a sync when online;
 * otherwise it downloads the CSS file from assets. The service's internetOn field picks the
 * listener path, recreating the event manager when offline. The sync decision makes its own live
 * connectivity check, so the two can disagree.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class SyncThread extends Thread {

    public final BGNotificationService service;

    public SyncThread(BGNotificationService service, java.lang.String threadName) {
        super(threadName);
        this.service = service;
    }

    @Override
    public void run() {
        try
        {
            if(service.internetOn)
            {
                SyncManager.getInstance();
                SyncEventManager.getInstance().addListener(service);
                SyncEventManager.getInstance().addStatusListener(service);
            }
            else
            {
                service.logHelper.log("sync service" , " sync manager instance remove called home");
                SyncEventManager.removeInstance(false,true);
                SyncEventManager.getInstance().addListener(service);
                SyncEventManager.getInstance().addStatusListener(service);
            }
            if(((ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")))&&(ApplicationUtil.checkInternetConn(service.context))){
                SyncManager.getInstance();
                // The user ID is reloaded from the database just before the sync-started event is
                // fired. That event carries the global manual-sync flag and the service context.
                ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
                service.logger.warn("Jordan Sync check sync Type fireEventSyncStarted()");
                SyncEventManager.getInstance().fireEventSyncStarted(ApplicationConstantBase.MANUAL_SYNC_FLAG, service.context);

            }
            else{
                ApplicationUtil.downloadCSSFileFromAssets(service.context,false);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
