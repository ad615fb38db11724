/*
 * Authenticates the user against the central server, then fetches and parses two JSON
 * configuration files (menu, then labels) and may refresh the stored university details and
 * images. The first run posts a multipart form built by createRequestParams and only reports
 * network success. A later run with uploadResponse set parses it and starts the menu fetch. The
 * instance listens to those fetches as an internal subscriber: the menu result starts the label
 * fetch, and the label result finishes the flow. Success is reported either at once or, when newer
 * server data is found, from onTaskCompleted after every image download has called back.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.SharedPreferences;

import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.AttendanceEditListener;
import app.model.LogoDTO;
import app.service.response.ServiceResponseParser;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class UserCentralSeverAuthenticationService extends SyncBaseActivity implements Runnable,OnTaskCompleted, ISyncInternalNetworkSubscriber {

    /**
     * Starts as the request DTO, then processCentralUserResponse replaces it with the parsed
     * reply, and the menu and label parsers update it.
     */
    public UniversityDetailMainDTO universityDetail;
    /**
     * Holds the upload reply; once set, run switches from uploading to processing.
     */
    public Object uploadResponse = null;
    /**
     * menuJsonPath and labelJsonPath are chosen in processCentralUserResponse;
     * internalNetworkSucceed tells the two fetch results apart by finding these paths in the
     * service URL.
     */
    public String menuJsonPath;
    public String labelJsonPath;
    public Object labelResponse;
    public Object menuResponse;
    /**
     * Counts image downloads still outstanding; an AtomicInteger makes the decrement and its test
     * a single step.
     */
    private final AtomicInteger pendingImageDownloads = new AtomicInteger();


    public UserCentralSeverAuthenticationService() {
        entityClassName = UserCentralSeverAuthenticationService.class.getSimpleName();
        serviceName = ApplicationConstantBase.CENTRAL_SERVER_AUTHENTICATION_URL;
        SyncEventManager manager = SyncEventManager.getInstance();
        // Registered as an internal subscriber so it hears the JSON fetches it starts; it removes
        // itself on the label result, on a JSON failure or when the upload fails.
        if (!manager.internalSubscribers.contains(this))
           manager.internalSubscribers.add(this);
        initializeLogger();
        setIsPrior(true);
    }

    @Override
    public void run() {
        try {

            if (uploadResponse != null) {

                processCentralUserResponse(uploadResponse);
            } else {
                uploadResponse = getUploadONServer();
                if (uploadResponse == null) {
                    // No JSON fetch will follow a failed upload, so the listener is removed before
                    // failure is reported.
                    SyncEventManager.getInstance().internalSubscribers.remove(this);
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                } else {
                    // Processing is not started here; it happens on a run where uploadResponse is
                    // already set.
                    SyncEventManager.getInstance().notifyNetworkSucceed(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().internalSubscribers.remove(this);
            SyncEventManager.getInstance().notifyNetworkFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    @Override
    public void createRequestParams() {
        try {
            String baseServiceUrl;
            // When SERVICE_URL is empty, the base URL comes from the "server_url" preference,
            // defaulting to an empty string.
            if (!ApplicationConstantBase.SERVICE_URL.isEmpty()) {
                baseServiceUrl = ApplicationConstantBase.SERVICE_URL;
            } else {
                SharedPreferences preferences = context.getSharedPreferences("central_activtaed", android.content.Context.MODE_PRIVATE);
                MLog.warn("We have the shared preference here on resume" + preferences);
                baseServiceUrl = preferences.getString("server_url", "");
            }
            universityDetail = (UniversityDetailMainDTO) getEntityDTO();
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            StringBody whichField = new StringBody(universityDetail.getUserDTO().whichField, Charset.forName("UTF-8"));
            StringBody checkuser = new StringBody(universityDetail.getUserDTO().checkUser, Charset.forName("UTF-8"));

            StringBody encodedValue = new StringBody(URLEncoder.encode(baseServiceUrl, "utf-8"), Charset.forName("UTF-8"));
            multipartEntity.addPart("which_field", whichField);
            multipartEntity.addPart("check_user", checkuser);
            multipartEntity.addPart("university_code", encodedValue);
            setMultipartRequestParameter(multipartEntity);
            MLog.warn("Encoded service url while central service" + URLEncoder.encode(baseServiceUrl, "utf-8"));

            // The URL is the fixed central endpoint; every field travels in the multipart body.
            serviceURL = ApplicationConstantBase.CENTRAL_SERVER_AUTHENTICATION_URL;
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    public final void processCentralUserResponse(Object object) throws Exception {
        try {
            this.universityDetail = ServiceResponseParser.getInstance().parseLabelMenuResponse(object, context);
            menuJsonPath = "/local/mobile_files/json/student_menu.json";
            labelJsonPath = "/local/mobile_files/json/student_label.json";
            INetworkService networkService = SyncManager.getInstance().createService(GetCommonJsonService.class);
            if (networkService != null) {
                // The app-type key picks the file pair: 2 gives the community files, 3 gives the
                // parent menu with its own label file, and otherwise the package check picks the
                // teacher or the student menu, both using the student labels.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    menuJsonPath = "/local/mobile_files/json/community_menu.json";
                    labelJsonPath = "/local/mobile_files/json/community_label.json";
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    menuJsonPath = "/local/mobile_files/json/parent_menu.json";
                    labelJsonPath = "/local/mobile_files/json/com.refresh.university.json";
                } else {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        menuJsonPath = "/local/mobile_files/json/teacher_menu.json";
                        labelJsonPath = "/local/mobile_files/json/student_label.json";
                    } else {
                        menuJsonPath = "/local/mobile_files/json/student_menu.json";
                        labelJsonPath = "/local/mobile_files/json/student_label.json";

                    }
                }
                // The JSON path is set as the entity id and the device-folder URL as the course
                // id; internalNetworkSucceed later finds menuJsonPath inside the service URL to
                // recognise this result.
                networkService.setEntityID(menuJsonPath);
                networkService.setCourseID(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + universityDetail.getUserDTO().deviceFolder);
                networkService.setModuleType("centralusercheck");
                networkService.setContext(getContext());
                networkService.setInput();
            }
            SyncEventManager.getInstance().startService(networkService);
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyNetworkFailed(this);
            // Rethrown to run, whose handler also removes this subscriber and reports network
            // failure.
            throw e;
        }
    }

    @Override
    public void onTaskCompleted(boolean isSuccess, String type, String message, boolean value) {
        // Each callback counts one download whatever isSuccess is. Only the callback that brings
        // the count to zero stores the result and reports success: with 3 downloads, the first two
        // return at 2 and 1 and the third reports.
        if (pendingImageDownloads.decrementAndGet() > 0) {
            return;
        }
        serviceResponse = universityDetail;
        SyncEventManager.getInstance().notifyProcessSucceed(this);
    }

    public final void downloadImages() {
        // The count is set before any download starts, so an early callback cannot reach zero too
        // soon; it is 3 for key 2 to match the extra download below, otherwise 2.
        pendingImageDownloads.set(ApplicationUtil.checkApplicationDifferenceKey(context) == 2 ? 3 : 2);
        ArrayList<String> phoneUrl = ApplicationUtil.getPhoneDensityUrl();
        LogoDTO label = universityDetail.getUserDTO().logoInfo.logo;
        // The logo is requested with the first entry of the density list; both it and the widget
        // image come from the device folder on the central server.
        AttendanceEditListener downloadTaskLogo = new AttendanceEditListener(context, universityDetail.getUserDTO(), phoneUrl.get(0), this);
        downloadTaskLogo.execute(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + universityDetail.getUserDTO().deviceFolder+"/" +label.imageName);

        AttendanceEditListener downloadTask = new AttendanceEditListener(context, universityDetail.getUserDTO(), "widget.png", this);
        downloadTask.execute(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + universityDetail.getUserDTO().deviceFolder + "/" + universityDetail.getUserDTO().widgetImage);

        // Only for key 2 is a third image fetched, from the site URL, matching the count of 3 set
        // above.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
            AttendanceEditListener downloadTask1 = new AttendanceEditListener(context, universityDetail.getUserDTO(), "conference.png", this);
            downloadTask1.execute(universityDetail.getUserDTO().siteUrl + "/" + label.imageName);

        }
    }

    @Override
    public void onMultipleFileDownloadComplete() {

    }

    @Override
    public void updateFileProgress(INetworkService service, boolean isDownload) {

    }

    @Override
    public void internalNetworkFailed(INetworkService networkService) {
        try {
            // Only json_parser failures end the flow; failures from other services are ignored.
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("json_parser")) {
                networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
                SyncEventManager manager = SyncEventManager.getInstance();
                if (manager.internalSubscribers.contains(this))
                    manager.internalSubscribers.remove(this);

                // Menu and label failures are reported the same way.
                if (networkService.getServiceURL().equalsIgnoreCase(menuJsonPath)) {
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                } else {
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                }

            }
        }catch (Exception e){
            networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            SyncEventManager.getInstance().notifyNetworkFailed(this);
        }
    }

    @Override
    public void startInternalNetworkHit(INetworkService networkService) {

        // Only json_parser services are queued on the SyncQueueManager.
        if (networkService.getServiceName() != null && networkService.getServiceName().equals("json_parser")) {
            SyncQueueManager.getInstance().enqueue(networkService);
        }
    }

    @Override
    public void internalNetworkSucceed(INetworkService networkService) {
        if (networkService.getServiceName() != null && networkService.getServiceName().equals("json_parser")) {
            if (networkService.getServiceURL().contains(menuJsonPath)) {
                menuResponse = networkService.getServiceResponse();
                universityDetail = ServiceResponseParser.getInstance().parseModuleMenuResponse(universityDetail, menuResponse, context);
                // The label fetch is chained after the menu result so label parsing works on
                // details that already hold the parsed menu.
                INetworkService   networkService1 = SyncManager.getInstance().createService(GetCommonJsonService.class);
                if (networkService1 != null) {
                    networkService1.setEntityID(labelJsonPath);
                    networkService1.setCourseID(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + universityDetail.getUserDTO().deviceFolder);
                    networkService1.setModuleType("centralusercheck");
                    networkService1.setContext(getContext());
                    networkService1.setInput();
                }
                SyncEventManager.getInstance().startService(networkService1);

            } else if (networkService.getServiceURL().contains(labelJsonPath)) {
                // The label result is the last fetch, so the listener is removed here.
                SyncEventManager manager = SyncEventManager.getInstance();
                if (manager.internalSubscribers.contains(this))
                    manager.internalSubscribers.remove(this);
                labelResponse = networkService.getServiceResponse();
                ServiceResponseParser.getInstance().parseModuleLabelResponse(universityDetail, labelResponse, context);
                 try {
                    // Sets the global SITE_URL_IS_HTTPS flag from whether siteUrl contains
                    // "https".
                    if (ApplicationUtil.containsIgnoreCase(universityDetail.getUserDTO().siteUrl, "https")) {
                        ApplicationConstantBase.SITE_URL_IS_HTTPS = true;
                    } else {
                        ApplicationConstantBase.SITE_URL_IS_HTTPS = false;
                    }
                    // Both times default to 0, so with no stored row any positive server time
                    // counts as newer; a parse error leaves the defaults in place. For example,
                    // stored 100 and server 120 triggers a refresh, while equal values report
                    // success at once.
                    int modifiedTime = 0;
                    int serverModifiedTime = 0;
                    try {

                        String lastModifiedTimeStampvalue = ApplicationUtil.getInstance().getColumnFormTable(context,"user_unversity_detail",new String[]{"modified_time"},null);
                        if (lastModifiedTimeStampvalue != null) {
                            modifiedTime = Integer.parseInt(lastModifiedTimeStampvalue);
                        }
                        serverModifiedTime = universityDetail.getUserDTO().modifiedTime;
                    } catch (Exception e1) {
                        ApplicationUtil.loggerInfo(e1);
                    }
                    // Refresh the stored details only when the server copy is newer
                    if(universityDetail.getStatus().trim().equals("success") && modifiedTime < serverModifiedTime){
                        String serverId = ApplicationUtil.getInstance().getColumnFormTable(context,"user_unversity_detail",new String[]{"server_id"},"");
                        // Refreshes only when no server id is stored or the stored one matches the
                        // reply's, ignoring case.
                        if (serverId == null || serverId.equalsIgnoreCase(universityDetail.getUserDTO().serverId)) {
                            // On this path, success is reported later from onTaskCompleted once every
                            // image download finishes, not here.
                            downloadImages();
                            try {
                                // The details are saved after the downloads are started; a save
                                // failure is only logged, and success still comes from the
                                // download callbacks.
                                new UniversityEntity(context).saveUniDetails(universityDetail.getUserDTO());
                            }catch (Exception e){
                                ApplicationUtil.loggerInfo(e);
                            }
                        }

                    } else {
                        serviceResponse = universityDetail;
                        SyncEventManager.getInstance().notifyProcessSucceed(this);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    exceptionMessage = e;
                    networkFailedMessage = serviceName + serviceURL;
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                }
            }
        }
    }
}
