/*
 * Fetches the FAQ entry for the current user, downloads the FAQ file it points to into the app's
 * content folder, and reports the outcome to SyncEventManager. createRequestParams builds the uid
 * and isStudent parameters and marks the module type as faq. run sends the request, parses the
 * reply and calls downloadFaqFile before signalling completion, so completion is reported only
 * after the file has been written.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.FaqInfo;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

public class FAQSyncService extends SyncBaseActivity implements Runnable{

    public FAQSyncService() {
        super();
        entityClassName = FAQSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_faqs";
    }
    @Override
    public void createRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wsfunction","local_melimucourse_faqs");
        String userId = ApplicationUtil.userId;
        // An empty user id or "1" is sent as uid 0; a null user id stays null and goes into both
        // the map and the URL as it is.
        if(userId != null && (userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1"))){
            userId = "0";
        } else {
            userId = ApplicationUtil.userId;
        }
        params.put("uid",userId);
        params.put("isStudent",ApplicationConstant.APP_NAME);
        printLog.debug("FAQSyncService", "FAQSyncService");
        StringBuilder FAQ_URL = new StringBuilder();
        FAQ_URL.append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
                .append("local_melimucourse_faqs")
                .append("&uid=")
                .append(userId)
                .append("&isStudent=")
                .append(ApplicationConstant.APP_NAME);
        serviceURL = " " + FAQ_URL.toString();
        setModuleType("faq");
        setInputParameters(params);
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public void setException(Exception ex) {
       exceptionMessage = ex;
    }

    @Override
    public void run() {
        try {
            ServerResponse obj = getResponseFromServer();
            // Success is reported only after the download finishes; a null fileUrl skips the
            // download but still completes, and serviceResponse keeps the raw reply.
            if (obj != null) {
                networkSuccessMessage = "local_melimucourse_faqs" + serviceURL;
                FaqInfo faqInfo = ServiceResponseParser.getInstance().parseFaqDetails(obj);
                 if(faqInfo.fileUrl != null) {
                     downloadFaqFile(faqInfo.fileUrl);
                 } else {
                     MLog.warn("faq return value is null so do not download");
                 }
                 this.serviceResponse = obj.response;
                SyncEventManager.getInstance().onSyncCompleted(this);
            } else {
                networkFailedMessage = "local_melimucourse_faqs" + serviceURL;
                // A null response is reported as a sync error rather than a failure.
                SyncEventManager.getInstance().onSyncError(this);
            }
        } catch (Exception e) {
            // Exceptions from parsing, or from downloadFaqFile, which rethrows, also end in
            // onSyncError; networkFailedMessage is set only after that call returns.
            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            SyncEventManager.getInstance().onSyncError(this);
            networkFailedMessage = "local_melimucourse_faqs" + serviceURL;
        }
    }

    /**
     * Either returns true after the whole file is copied or throws; every failure is logged and
     * rethrown to run.
     */
    public final boolean downloadFaqFile(String serverFileUrl) throws Exception {
        try {
            URL url = new URL(serverFileUrl);
            url.openConnection().connect();
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            File faqFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "faq.php");
            File filePath = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content");
            if (!filePath.exists()) {
                printLog.debug("FAQ FILE PATH", "directory creating");
                // mkdir creates only the last folder, so the storage path and the folder above
                // content must already exist.
                filePath.mkdir();
            } else {
                printLog.debug("FAQ FILE PATH", "directory already exits");
            }

            printLog.debug("FAQ FILE PATH", "directory path is " + filePath);

            if (!faqFile.exists()) {
                printLog.debug("FAQ FILE PATH", "file creating");
                faqFile.createNewFile();
            } else {
                printLog.debug("FAQ FILE PATH", "file already exits");
            }

            printLog.debug("FAQ FILE PATH", "" + faqFile);

            // FileOutputStream truncates an existing faq.php, so each download replaces the
            // previous copy.
            OutputStream output = new FileOutputStream(faqFile);
            printLog.debug("FAQ FILE output Stream", "" + output);

            byte data[] = new byte[1024];

            int count;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            return true;
        } catch (Exception e) {
            printLog.debug("exception in faq download FAQ ", "faq download FAQ");
            ApplicationUtil.loggerInfo(e);
            throw e;
        }
    }
}
