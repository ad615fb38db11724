/*
 * Abstract sync base that adds a log4j logger and an AppLogger helper, both set up once during
 * construction.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public abstract class FileImageDownloadModuleBaseActivity extends SyncFileNetworkBaseActivity {

    public Logger logger;
    public AppLogger downloadHelper;

    /**
     * Class constructor
     */
    public FileImageDownloadModuleBaseActivity(){
        super();
        initializeLogger();
    }

    @Override
    public void initializeLogger(){
        // Both subclass-visible logging fields are created here; the logger is bound to the
        // ApplicationUtil class.
        logger = Logger.getLogger(ApplicationUtil.class);
        downloadHelper = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
    }
}
