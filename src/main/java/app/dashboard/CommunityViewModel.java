package app.dashboard;

import androidx.databinding.ObservableArrayList;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetCommunityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import app.dto.CommunityList;
import app.model.Community;

/**
 * The communities the community list shows (bound as "communities"): all of them (online) or only
 * the ones the user has joined, fetched with GetCommunityListService.
 */
public class CommunityViewModel implements ISyncWorkerSubscriber {

    public static final String SERVICE_NAME = "/stubs/talbevel_get_community.json";

    public final ObservableArrayList<Community> communities = new ObservableArrayList<>();
    public boolean online;

    public CommunityViewModel(boolean online) {
        this.online = online;
        fetchCommunities("");
    }

    /** Fetches the community list again (the service takes no search text: the whole list comes back). */
    public void fetchCommunities(String query) {
        INetworkService service = SyncManager.getInstance().createService(GetCommunityListService.class);
        if (service == null) {
            return;
        }
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
        service.setEntityDTO(new CommunityList());
        service.setContext(ApplicationUtil.getApplicatioContext());
        service.setInput();
        SyncEventManager.getInstance().fireNetworkHit(service);
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service == null || !SERVICE_NAME.equals(service.getWorkerServiceName())) {
            return;
        }
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        ArrayList<Community> found = new ArrayList<>();
        Object response = service.getWorkerReponse();
        if (response instanceof CommunityList[]) {
            for (CommunityList list : (CommunityList[]) response) {
                if (list != null && list.items != null) {
                    for (Community community : list.items) {
                        // Offline: only the communities the user has joined (r = 1).
                        if (online || community.r == 1) {
                            found.add(community);
                        }
                    }
                }
            }
        }
        communities.clear();
        communities.addAll(found);
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service != null && SERVICE_NAME.equals(service.getWorkerServiceName())) {
            SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        }
    }
}
