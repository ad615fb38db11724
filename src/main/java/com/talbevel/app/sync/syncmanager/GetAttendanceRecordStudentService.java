/*
 * Downloads one course's attendance records for the logged-in user page by page, saves each page
 * to the local database and reports the outcome through SyncEventManager. createRequestParams
 * builds the request from the course id, the user, the stored last-sync timestamp and
 * receivedCount, and sets serviceURL to the same request in GET form. syncAttendancePages fetches
 * and parses while receivedCount is below totalCount and adds each page's record count to
 * receivedCount. For a further page it calls setInput and then itself again. run calls it once and
 * turns its boolean into a success or network-failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;
import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class GetAttendanceRecordStudentService.
 */
public class GetAttendanceRecordStudentService extends PageModuleBaseActivity implements Runnable{

    public ServerResponse response = null;
    /**
     * Sent as lasttimestamp; "0" is the fallback when no stored value is found.
     */
    public String lastTimestamp = "0";

    /**
     * Instantiates a new gets the attendance record student service.
     */
    public GetAttendanceRecordStudentService(){
        entityClassName = GetAttendanceRecordStudentService.class.getSimpleName();
        serviceName = "local_melimucourse_student_course_attendance_service";
        initializeLogger();
        setISUIThread(true);
    }


    /**
     * Downloads the attendance pages and stores them.
     *
     * @return true once every page is stored or the server reports nothing to sync
     */
    public boolean syncAttendancePages(){
        // Starts true so that missing input parameters count as success with nothing to fetch.
        boolean flag = true;
        Map < String, String > inputParms = getInputParameters();
        if(inputParms == null || getInputParameters().equals("")){
            return flag;
        }
        // From here the result is false unless a save sets it or a stop case returns true.
        flag = false;

        try {

            // If receivedCount is not below totalCount on entry, nothing is fetched and false is
            // returned.
            while (receivedCount < totalCount) {
                response = getResponseFromServer();

                // A null reply only sets the failure message; the token and connection check below
                // still runs.
                if (response == null) {
                    networkFailedMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
                      }
                // Parsing needs a non-empty access token and a live connection. Without them, the
                // loop breaks when the counts already match and returns the current flag;
                // otherwise it returns false.
                if (ApplicationUtil.accessToken != null && (!ApplicationUtil.accessToken.equals("")) && (ApplicationUtil.checkInternetConn(context))) {

                    ServiceResponseParser responseParser = ServiceResponseParser.getInstance();

                    responseParser.parseAttendanceDetail(response);
                    // The first array element carries the status, the total and the page's
                    // records; a null array ends the sync as a failure, and an empty one throws
                    // and is caught below.
                    AttendanceArrayListSerialized[] attendanceRecord = responseParser.parseAttendanceDetail(response);

                    if (attendanceRecord != null) {
                        if (attendanceRecord[0].getStatus().trim().equals("success")) {
                            String total = attendanceRecord[0].getTotalcount();
                            // A missing or empty total keeps the previous totalCount; a
                            // non-numeric one throws NumberFormatException, which is caught below.
                            if (total != null && !total.isEmpty()) {
                                totalCount = Integer.parseInt(total);
                            }
                            // Example: totalCount 250 and receivedCount 100 with a page of 100
                            // records gives 200, so the sync goes on to the next page.
                            receivedCount = receivedCount + attendanceRecord[0].getListDto().size();
                            // A positive total saves the page, and flag reflects only the latest
                            // save; zero or less means nothing to store and counts as success.
                            if (totalCount > 0) {
                                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                                flag = dbAdapter.saveAttendanceList(attendanceRecord[0], context);
                            } else {
                                pageLogger.log("topic blocks content sync ", "topic blocks list  have Blank Value");
                                return true;
                            }
                            // Reaching or passing the total returns true even if the last save
                            // returned false.
                            if (totalCount == receivedCount) {
                                return true;
                            } else if (totalCount == receivedCount) {
                                return true;
                            } else if (receivedCount > totalCount) {
                                return true;
                            } else {
                                // An empty page while records remain returns false, since
                                // receivedCount would not change and the next request would repeat
                                // the same one.
                                if (attendanceRecord[0].getListDto().size() == 0) {
                                    return false;
                                }
                                // The next page is fetched by calling setInput and then this
                                // method again; the recursive result is not used, and the while
                                // loop then tests the counts again.
                                setInput();
                                syncAttendancePages();
                            }
                        } else if (attendanceRecord[0].getTotalcount() != null) {
                            // A non-success reply with total "0" means nothing to sync: totalCount
                            // becomes -1 and the sync succeeds; any other total is a failure.
                            if (attendanceRecord[0].getTotalcount().equals("0")) {
                                totalCount = -1;
                                return true;
                            }
                            return false;
                        } else {
                            return false;
                        }

                    } else {
                        return false;
                    }
                } else {
                    if (totalCount == receivedCount) {
                        break;
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception records its cause and the failure message and makes the result false.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
            flag = false;
        }
        return flag;
    }



    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.PageModuleBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams(){

        UserEntity userEntity = new UserEntity();
        try
        {
            // A lookup failure is logged and leaves lastTimestamp at its current value.
            lastTimestamp = userEntity.getConfigurationInfo("lasttimestamp");
        }catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        if(lastTimestamp==null){
            lastTimestamp = "0";
        }
        Map < String, String > mParams = AppHelper.newHashMapWithEntry("wsfunction", "local_melimucourse_student_course_attendance_service");
        mParams.put("courseid", getEntityId());
        mParams.put("userid", lgnDTO.userId);
        mParams.put("lasttimestamp", lastTimestamp);
        // receivedCount is read when the map is built, so this method must run again for a new
        // count to be sent.
        mParams.put("clientreceived",receivedCount+"");
        mParams.put("localdevicetoken",lgnDTO.localDeviceToken);
        mParams.put("timestamp",lgnDTO.timestamp+"");
        // serviceURL holds the same request in GET form with the real access token and is also
        // appended to the sync messages.
        serviceURL = AppHelper.concatTwo(" ", ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ "local_melimucourse_student_course_attendance_service"+"&wstoken="+ ApplicationUtil.accessToken+"&courseid="
                +getEntityId()+"&userid="+lgnDTO.userId+"&lasttimestamp="+lastTimestamp+"&clientreceived="+receivedCount+"&localdevicetoken="+lgnDTO.localDeviceToken+"&timestamp="+lgnDTO.timestamp+"&moodlewsrestformat=json");
        // The logged copy replaces the token with asterisks.
        Log.e("URL Open Attendance", ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ "local_melimucourse_student_course_attendance_service"+"&wstoken="+ "***"+"&courseid="
                +getEntityId()+"&userid="+lgnDTO.userId+"&lasttimestamp="+lastTimestamp+"&clientreceived="+receivedCount+"&localdevicetoken="+lgnDTO.localDeviceToken+"&timestamp="+lgnDTO.timestamp+"&moodlewsrestformat=json"
                );
        setInputParameters(mParams);

    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.PageModuleBaseActivity#getServiceAuthParams()
     */
    @Override
    public LoginDTO getServiceAuthParams(){
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }


    /*	(non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.PageModuleBaseActivity#setEntityID(java.lang.String)
     */
    @Override
    public void setEntityID(final String id){
        entityId = id;
    }

    /**
     * Stores the exception message.
     *
     * @param eMessage Exception
     */
    @Override
    public void setException(final Exception eMessage){
        exceptionMessage = eMessage;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run(){

        // Any false result is reported as a network failure, whether it comes from a missing
        // token, a parse failure or an exception.
        boolean isSuccess = syncAttendancePages();

        if(isSuccess){
            logger.info("topic blocks to download starts process command called");
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifySuccess(this);

        }else{
            logger.info("topic blocks to download starts process command failed called");
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyNetworkFailure(this);
        }
    }
}
