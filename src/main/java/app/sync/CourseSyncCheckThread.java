/*
 * Sets the global regular-sync flag from the local course table: true when at least one
 * course_server_id row exists, false when the result is null or empty.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CourseSyncCheckThread extends Thread {

    public final BGNotificationService service;

    public CourseSyncCheckThread(BGNotificationService service, String threadName) {
        super(threadName);
        this.service = service;
    }

    @Override
    public void run() {
        try {
            ArrayList<ArrayList<String>> courseSyncList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"course_server_id"}, null, service.context);
            if ((courseSyncList == null) || (courseSyncList.isEmpty())) {
                ApplicationConstantBase.isRegularSyc = false;
            } else {
                ApplicationConstantBase.isRegularSyc = true;
            }
        } catch (Exception e) {
            // On an exception the flag keeps its previous value. If logging that exception also
            // fails, the service's log helper records the second exception.
            try {
                ApplicationUtil.loggerInfo(e);
            } catch (Exception e1) {
                service.logHelper.logException(e1);
            }
        }
    }
}
