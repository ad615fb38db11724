/*
 * A timer task that, on each run, repairs the cached user ID and then starts a high-frequency
 * sync, but only when there is a non-empty access token and a connection. Depending on the package
 * check, the sync starts either by reflection or through SyncUploader.
 */
package app.sync;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.lang.reflect.Constructor;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class HighFrequencySyncTask extends TimerTask {
    public Context context = null;
    public AppLogger logger;


    public HighFrequencySyncTask(Context context) {
        this.context = context;
        logger = new AppLogger();
        Logger log = Logger.getLogger(TalbevelStudentApplication.class);
    }

    @Override
    public void run() {
        try {
            logger.log("sync high"," sync high frequency is start after schedule time ends");
            // A null, blank or "1" user ID is replaced with the one stored in the database. If
            // this lookup fails, the error is logged and the sync step below still runs, because
            // it has its own try block.
            if ((ApplicationUtil.userId == null) || (ApplicationUtil.userId.trim().equals("")) || (ApplicationUtil.userId.equals("1"))) {
                ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        try
        {
            if((ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals(""))&&(ApplicationUtil.checkInternetConn(context))) {
                logger.log("high sync timer = ","high sync timer inside if");
                runHighFrequencySync(this.context);
            }
            else {
                logger.log("sync high"," sync high frequency internet connection is not there so do not execute inside sync");
            }
        }
        catch (Exception e)
        {
            logger.log("sync high"," sync high is not working please stop now exception occurs");
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * This function is used to create manager object
     *
     * @param context : to receive application context
     */
    public final void runHighFrequencySync(Context context) {
        logger.log("sync high","sync manager high handler SYNCHIGH TIMER CALLED");
        if (ApplicationUtil.checkApplicationPackage(context)) {
            logger.log("sync high","sync manager high handler SYNCHIGH TIMER CALLED inside if");
            try {
                // getConstructor matches parameter types exactly, so the loaded class needs a
                // public constructor declared with a single Object parameter. A constructor taking
                // Context would not match, and the resulting NoSuchMethodException is only logged.
                // The context is passed as that Object argument.
                Class partypes[] = new Class[1];
                partypes[0] = Object.class;

                Class<?> cons = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");
                Constructor obj = cons.getConstructor(partypes);

                Object arglist[] = new Object[1];
                arglist[0] = context;
                ApplicationUtil.createObject(obj, arglist);
            } catch (ClassNotFoundException e) {
                ApplicationUtil.loggerInfo(e);
            } catch (NoSuchMethodException e) {
                ApplicationUtil.loggerInfo(e);
            }
        } else {
            logger.log("high sync timer == ","high sync timer called ");
            // The uploader is constructed with the context and is not kept; no further call is
            // made on it here.
            SyncUploader su = new SyncUploader(context);
        }
    }
}
