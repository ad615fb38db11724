/*
 * Base for paged sync services. It adds the batch counters totalCount and receivedCount, which
 * subclasses compare to decide whether to request another batch, and the loggers created at
 * construction. setPageId and setPageCount let a caller preset the two counters before a sync
 * runs.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public abstract class PageModuleBaseActivity extends SyncBaseActivity implements IPageNetworkService {

    public AppLogger pageLogger;
    public Logger logger;
    public String pageTitle;
    /**
     * Starting at 1 against a receivedCount of 0 makes a receivedCount < totalCount loop run at
     * least once before the server's real total is known.
     */
    public long totalCount = 1;
    public long receivedCount = 0;

    public PageModuleBaseActivity() {
        initializeLogger();
    }

    @Override
    public void setPageTitle(String pTime) {
        entityTime = pTime;
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void initializeLogger() {
        logger = Logger.getLogger(ApplicationUtil.class);
        pageLogger = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    @Override
    public void setPageId(long pTotalRecord) {
        totalCount = pTotalRecord;
    }

    @Override
    public void setPageCount(long pCount) {
        receivedCount = pCount;
    }


}
