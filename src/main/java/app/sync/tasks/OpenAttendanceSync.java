/*
 * Fetches attendance entries for a course and records each entry with status "1" in
 * attendance_detail_student. run() fetches while response is null, and on the next run() with the
 * reply set it calls parseAttendanceList. parseAttendanceList turns the "data" array into
 * StudentAttendanceRecord objects, passes each one with status "1" to markAttendance, and
 * publishes the full list through serviceResponse. markAttendance inserts or updates a row keyed
 * by att_uid, but leaves a row whose attendanceStatus is already "1". The course id comes from
 * getEntityDTO(), which must hold a String.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.StudentAttendanceRecord;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenAttendanceSync extends SyncBaseActivity implements Runnable {

    public Object response = null;
    /**
     * Rebuilt on every parse. It holds every entry, including those whose status is not "1".
     */
    public ArrayList <StudentAttendanceRecord> attendanceList;
    public OpenAttendanceSync(){

        serviceName = "local_melimucourse_check_open_attendance_service";
        // Uses the fully qualified class name, and sets setISUIThread(true) rather than
        // setIsPrior.
        entityClassName = OpenAttendanceSync.class.getName();
        this.setISUIThread(true);
    }

    public final void parseAttendanceList() {
        try {
            Log.d("APP_LOG",""+response.toString());
            String jsonData;
            // The raw reply is published first, so if parsing fails, serviceResponse still holds
            // it instead of the list.
            serviceResponse = response;

            jsonData = ((ServerResponse) response).response;

            JSONObject jsonObject = new JSONObject(jsonData);
            // getJSONArray and each getString throw when a key is missing, which ends the whole
            // parse as a worker failure.
            JSONArray jsonArr = jsonObject.getJSONArray("data");
            this.attendanceList = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {

                String status = jsonArr.getJSONObject(i).getString("status");
                StudentAttendanceRecord attendance = new StudentAttendanceRecord();
                attendance.teacherUserId = jsonArr.getJSONObject(i).getString("teacher_user_id");
                attendance.courseId = jsonArr.getJSONObject(i).getString("courseid");
                attendance.attendanceOpenTime = jsonArr.getJSONObject(i).getString("attendance_opentime");
                attendance.attendanceDateTime = jsonArr.getJSONObject(i).getString("attendance_datetime");
                attendance.wifiBssidList = jsonArr.getJSONObject(i).getString("wifi_bssid_list");
                attendance.status = jsonArr.getJSONObject(i).getString("status");
                attendance.message = jsonArr.getJSONObject(i).getString("message");
                attendance.attUid = jsonArr.getJSONObject(i).getString("att_uid");

                // Mark attendance
                if (status.equals("1")) {
                    // An exception from markAttendance stops the loop. Later entries are then
                    // neither stored nor listed, and the outcome is a worker failure.
                    markAttendance(attendance);
                }

                this.attendanceList.add(attendance);
            }
            // The list replaces the raw reply only after every entry has been processed.
            serviceResponse = attendanceList;
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } catch (Exception e) {

            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName+serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }
    public final void markAttendance(StudentAttendanceRecord attendance) throws Exception{
        String str_query;
        ArrayList<ArrayList<String>> detailList = new ArrayList<ArrayList<String>>();

        // att_uid is escaped as an SQL literal. The column order matters because index 1 below
        // reads attendanceStatus.
        str_query = "Select attendance_uninque_id,attendanceStatus from attendance_detail_student where " +
                "attendance_uninque_id=" + DatabaseUtils.sqlEscapeString(attendance.attUid);

        detailList = ApplicationUtil.getInstance().selectListFromQuery(str_query, context);

        // An existing row whose attendanceStatus is "1" (matched case-insensitively) is left
        // untouched. A row with any other status is refreshed with the new values.
        if (detailList.size() > 0 && detailList.get(0).get(1).equalsIgnoreCase("1")){
            MLog.warn("its already marked ");
        }else{
            ContentValues cv = new ContentValues();
            cv.put("teacher_userid", attendance.teacherUserId);
            cv.put("courseid", attendance.courseId);
            cv.put("attendance_datetime", attendance.attendanceDateTime);
            // New and refreshed rows both start with attendanceStatus "0".
            cv.put("attendanceStatus", "0");
            cv.put("attendanceOpenTime", attendance.attendanceOpenTime);
            cv.put("teacher_open_wifiid", attendance.wifiBssidList);
            cv.put("wifi_id", attendance.wifiId);
            cv.put("reason",attendance.reason);
            // Updates the row when it exists and inserts one otherwise. Only the insert sets
            // attendance_uninque_id, since the update already selects by it.
            if(!detailList.isEmpty()){

                ApplicationUtil.getInstance().updateDataInDB("attendance_detail_student",cv, context, "attendance_uninque_id=" + DatabaseUtils.sqlEscapeString(attendance.attUid), null);
            }else{
                cv.put("attendance_uninque_id", attendance.attUid);
                ApplicationUtil.getInstance().saveCourseInDB("attendance_detail_student",null,cv, context);
            }
        }
    }

    @Override
    public void createRequestParams() {
        // Throws ClassCastException if the entity DTO is not a String; nothing in this method
        // catches it.
        String courseId = (String) getEntityDTO();
        HashMap<String, String> inputParams = new HashMap<String, String>();
        inputParams.put("wsfunction",
                "local_melimucourse_check_open_attendance_service");
        inputParams.put("courseid", courseId);
        StringBuilder strBuilder = AppHelper.putAndCreateBuilder(inputParams,
                "timestamp",
                AppHelper.appendLongAndString(AppHelper.putAndCreateBuilder(inputParams, "localdevicetoken", lgnDTO.localDeviceToken),
                        lgnDTO.timestamp, ""));

        strBuilder.append(ApplicationConstantBase.SERVICE_URL);
        strBuilder.append("/webservice/rest/server.php?wstoken=");

        AppHelper.appendFour(strBuilder, ApplicationUtil.accessToken,
                "&moodlewsrestformat=json&wsfunction=",
                "local_melimucourse_check_open_attendance_service",
                "&localdevicetoken=");

        AppHelper.appendFour(strBuilder, lgnDTO.localDeviceToken,
                "&courseid=", courseId, "&timestamp=");

        // The final URL order is wstoken, moodlewsrestformat=json, wsfunction, localdevicetoken,
        // courseid, timestamp.
        serviceURL = strBuilder.append(lgnDTO.timestamp).toString();
        // This second URL leaves wstoken empty and is only written to the error log; it is not
        // sent.
        StringBuilder sb =  new StringBuilder();
        sb.append(ApplicationConstantBase.SERVICE_URL);
        sb.append("/webservice/rest/server.php?wstoken=");
        AppHelper.appendFour(sb, "",
                "&moodlewsrestformat=json&wsfunction=",
                "local_melimucourse_check_open_attendance_service",
                "&localdevicetoken=");

        AppHelper.appendFour(sb, lgnDTO.localDeviceToken,
                "&&courseid=", courseId, "&timestamp=");
        Log.e("URL Open Attendance",sb.append(lgnDTO.timestamp).toString());
        this.setInputParameters(inputParams);
    }

    @Override
    public void run() {
        try {
            if (this.response != null) {
                parseAttendanceList();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                if ((this.response = getResponseFromServer()) == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    this.networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            } else {
                this.networkSuccessMessage = serviceName + "==" + serviceURL;
                // An empty parameter state reports failure through fireWorkerFailed, unlike the report log
                // task, which reports success.
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception e) {
            // parseAttendanceList handles its own exceptions, so this handler reports fetch errors
            // as network failures.
            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }


}
