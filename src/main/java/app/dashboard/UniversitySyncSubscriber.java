/*
 * Fetches the university list through the sync framework and exposes it as an ObservableArrayList,
 * alongside header and footer text fields. The constructor prepares the request DTO and starts a
 * UniversityFetchTask thread, which registers this object and enqueues GetUniversityListService.
 * On success the list replaces the current contents and Observable observers are notified. On
 * failure observers are notified with no argument. Both paths unregister the subscriber, so each
 * instance handles one response.
 */
package app.dashboard;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Observable;

public class UniversitySyncSubscriber extends Observable implements ISyncWorkerSubscriber {

    public Context context;
    public ObservableField<String> headerText;
    public ObservableField<String> footerText;
    public ObservableArrayList<UniversityDTO> universities =  new ObservableArrayList<>();
    public int clientReceived = 0;
    public int totalCount = 0;
    public UniversityArrayListDTO requestDto;

    public UniversitySyncSubscriber(Context context) {
        this.context = context;

        headerText = new ObservableField<>("");
        footerText = new ObservableField<>("");

        requestDto = new UniversityArrayListDTO();
        requestDto.setClient_recieved(clientReceived);

        // Both counters are still 0 here, so the check holds and the fetch always starts.
        if(totalCount >= clientReceived)
            new Thread(new UniversityFetchTask(this)).start();
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean hasBackgroundWorker) {
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        // Failures from other services are ignored, and the subscriber stays registered for them.
        if(service instanceof GetUniversityListService){
            setChanged();
            notifyObservers();

            SyncEventManager.getInstance().unregisterSubscriber(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        try{
            if(service instanceof GetUniversityListService){
                // The response is cast to UniversityArrayListDTO. If the cast fails, the catch
                // logs it and the subscriber is not unregistered.
                ArrayList<UniversityDTO> uList = ((UniversityArrayListDTO)service.getWorkerReponse()).getListDto();
                // clientReceived accumulates while totalCount is overwritten. For example, a first
                // response reporting 20 received of 50 leaves clientReceived 20 and totalCount 50.
                clientReceived += ((UniversityArrayListDTO)service.getWorkerReponse()).getClient_recieved();
                totalCount = ((UniversityArrayListDTO)service.getWorkerReponse()).getTotalcount();

                // A null or empty list keeps the current universities and notifies no one.
                if(uList != null && uList.size() > 0){
                    // Clearing and then adding sends two change events to list listeners, first an
                    // empty list and then the full one.
                    universities.clear();
                    universities.addAll(uList);

                    setChanged();
                    notifyObservers();
                }

                // Unregistration happens even when the list was empty.
                SyncEventManager.getInstance().unregisterSubscriber(this);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }
}
