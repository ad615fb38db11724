/*
 * A Runnable that registers the subscriber for sync events and enqueues a GetUniversityListService
 * request. The request uses the subscriber's DTO and context with module type central_login.
 * Results come back through the subscriber's workerSucceed or workerFailed.
 */
package app.dashboard;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

public class UniversityFetchTask implements Runnable{

    public final UniversitySyncSubscriber subscriber;

    public UniversityFetchTask(UniversitySyncSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        try{
            // Registration happens before enqueueing, so the subscriber is in place before the
            // service can report.
            SyncEventManager.getInstance().registerSubscriber(subscriber);
            //call university service
            INetworkService service = SyncManager.getInstance().createService(GetUniversityListService.class);

            // The service is configured only when createService returns one. setInput comes last,
            // after the DTO, context and module type are set.
            if(service != null){
                service.setEntityDTO(subscriber.requestDto);
                service.setContext(subscriber.context);
                service.setModuleType("central_login");
                service.setInput();
            }
            SyncEventManager.getInstance().enqueueService(service);
        }catch (Exception e){
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }
}
