/*
 * Builds one row for the device_report_log table from the values captured at construction and
 * passes it to ApplicationUtil.saveCourseInDB when run, so the insert happens on whichever thread
 * executes this Runnable.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

public class DeviceReportLogTask implements Runnable{
    public Context context;
    public String objectId;
    public String moduleType;
    public String eventName;
    public String serverId;
    public String userId;
    public long logTime;
    public DeviceReportLogTask(Context context,String objectId,String moduleType,String eventName,String serverId,
                               String userId,long logTime){
        this.context = context;
        this.objectId = objectId;
        this.moduleType = moduleType;
        this.eventName = eventName;
        this.serverId = serverId;
        this.userId = userId;
        this.logTime = logTime;
    }


    @Override
    public void run() {
        ContentValues logdetail = new ContentValues();

        logdetail.put("object_id", objectId);
        logdetail.put("module_type", moduleType);
        logdetail.put("event_name", eventName);
        logdetail.put("server_id",serverId);
        // Every new row starts with sync_status "N"; the column keys here, including the
        // camel-case userId, have to match the table's column names for the insert.
        logdetail.put("sync_status", "N");
        logdetail.put("userId", userId);
        logdetail.put("log_time", logTime);

        ApplicationUtil.getInstance().saveCourseInDB("device_report_log", null,
                logdetail, context);

    }
}
