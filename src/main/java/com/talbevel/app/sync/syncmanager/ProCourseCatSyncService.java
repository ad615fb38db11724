/*
 * Downloads the category list from the talbevel_enrol_get_category_list function and upserts each
 * category into the pro_course_category_list table. createRequestParams encodes receivedCount with
 * a fixed zero timestamp and device token. run requests and parses batches while receivedCount <
 * totalCount, and saveCategories writes each parsed batch in one database transaction. Network and
 * parse errors are reported to SyncEventManager as request failures, and process success or
 * failure is reported once the loop ends. The last parsed list is kept in serviceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.CategoryListProCourse;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ProCourseCatSyncService extends PageModuleBaseActivity implements Runnable {

    public ProCourseCatSyncService() {
        entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
        serviceName = "talbevel_enrol_get_category_list";
    }

    /**
     * Writes every category in one non-exclusive transaction and returns true. When the list
     * object is null, it returns false without touching the database, and an empty categories list
     * commits an empty transaction and returns true. Any failure is rethrown; because
     * setTransactionSuccessful is then never reached, endTransaction in the finally block rolls
     * back all rows of the batch.
     */
    public synchronized boolean saveCategories(CategoryListProCourse
                                                       categoryListProCourse, Context context) throws Exception {
        boolean flag = true;

        if (categoryListProCourse != null) {
            try {
                if (logger == null)
                    logger = Logger.getLogger(ApplicationUtil.class);

                ArrayList<CategoryListProCourseDto> lst_categories = new ArrayList<CategoryListProCourseDto>();


                lst_categories = categoryListProCourse.categories;

                DBAdapter.getInstance2(context);
                DBAdapter.database2.beginTransactionNonExclusive();

                DBAdapter.getInstance2(context);
                // The three statements are compiled once and reused for each category, with
                // bindings cleared after every execution so no value carries over into the next
                // row.
                SQLiteStatement insertStatement = DBAdapter.database2.compileStatement("INSERT INTO pro_course_category_list ( cat_server_id, cat_name, cat_short_name, cat_id_number, cat_visible,cat_parent,cat_depth,cat_path) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");

                DBAdapter.getInstance2(context);
                SQLiteStatement updateStatement = DBAdapter.database2.compileStatement("UPDATE pro_course_category_list SET cat_name= ?, cat_short_name= ?, cat_id_number= ?, cat_visible= ?, cat_parent= ? , cat_depth= ? , cat_path= ? where cat_server_id=?");

                DBAdapter.getInstance2(context);
                SQLiteStatement existsStatement = DBAdapter.database2.compileStatement("SELECT COUNT(*) FROM pro_course_category_list WHERE cat_server_id=?");


                // existing categories are updated, new ones inserted
                for (int x = 0; x < lst_categories.size(); x++) {

                    // Every value is bound as text by prefixing an empty string, so a null field
                    // is stored as the string "null" and a number as its decimal text.
                    existsStatement.bindString(1, "" + lst_categories.get(x).serverId);
                    long existingCount = existsStatement.simpleQueryForLong();
                    existsStatement.clearBindings();

                    // Existence is decided by cat_server_id alone, and a count above zero updates
                    // that row. If the same server id arrives twice in one batch, it is inserted
                    // once and then updated.
                    if (existingCount > 0) {
                        updateStatement.bindString(1, "" + lst_categories.get(x).name);
                        updateStatement.bindString(2, "" + lst_categories.get(x).shortName);
                        updateStatement.bindString(3, "" + lst_categories.get(x).idNumber);
                        updateStatement.bindString(4, "" + lst_categories.get(x).visible);
                        updateStatement.bindString(5, "" + lst_categories.get(x).parent);
                        updateStatement.bindString(6, "" + lst_categories.get(x).depth);
                        updateStatement.bindString(7, "" + lst_categories.get(x).path);
                        updateStatement.bindString(8, "" + lst_categories.get(x).serverId);
                        updateStatement.execute();
                        updateStatement.clearBindings();
                    } else {
                        insertStatement.bindString(1, "" + lst_categories.get(x).serverId);
                        insertStatement.bindString(2, "" + lst_categories.get(x).name);
                        insertStatement.bindString(3, "" + lst_categories.get(x).shortName);
                        insertStatement.bindString(4, "" + lst_categories.get(x).idNumber);
                        insertStatement.bindString(5, "" + lst_categories.get(x).visible);
                        insertStatement.bindString(6, "" + lst_categories.get(x).parent);
                        insertStatement.bindString(7, "" + lst_categories.get(x).depth);
                        insertStatement.bindString(8, "" + lst_categories.get(x).path);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                }
                DBAdapter.getInstance2(context);
                DBAdapter.database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                DBAdapter.getInstance2(context);
                DBAdapter.database2.endTransaction();
            }
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * Sends client_received as the current receivedCount, with fixed zeros for timestamp and
     * localdevicetoken. The URL repeats the same values, so the map and the URL have to be changed
     * together.
     */
    @Override
    public void createRequestParams() {


        HashMap<String, String> inputParam = AppHelper.newHashMapWithEntry("wsfunction", "talbevel_enrol_get_category_list");

        inputParam.put("client_received", AppHelper.newStringBuilderOf("").append(receivedCount).toString());
        inputParam.put("localdevicetoken", "0");
        inputParam.put("timestamp", "0");

        pageLogger.log("localdevicetoken", "Progress");

        StringBuilder serviceUrlBuilder = new StringBuilder();
        AppHelper.appendFour(serviceUrlBuilder, ApplicationConstantBase.SERVICE_URL, "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=", "talbevel_enrol_get_category_list", "&client_received=");
        serviceUrlBuilder.append(receivedCount).append("&timestamp=0&localdevicetoken=0");
        serviceURL = AppHelper.concatTwo(" ", serviceUrlBuilder.toString());
        setInputParameters(inputParam);
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }


    /**
     * Each pass makes one request, stores the first parsed list in serviceResponse and saves it.
     * isSaved ends up as the result of the last saveCategories call, or false when a response held
     * no categories.
     */
    @Override
    public void run() {

        boolean isSaved = false;

        // A null response, an exception or an empty batch leaves both counts unchanged, so each of
        // them ends the loop.
        while (receivedCount < totalCount) {
            try {

                ServerResponse resp = getResponseFromServer();
                // A null response is reported as a request failure. If no earlier batch was saved,
                // the code after the loop also reports onProcessFailure.
                if (resp == null) {
                    networkFailedMessage = "talbevel_enrol_get_category_list" + serviceURL;
                    SyncEventManager.getInstance().onRequestFailure(this);
                    break;
                }

                networkSuccessMessage = "talbevel_enrol_get_category_list" + serviceURL;


                Gson gson = new Gson();
                // The response must be a JSON array whose first element carries the categories. A
                // JSON object or malformed text makes Gson throw, which the catch below handles as
                // a request failure.
                CategoryListProCourse[] categoryListProCourse = gson.fromJson(resp.response,
                        CategoryListProCourse[].class);

                // Only the first array element is used; any further elements are ignored.
                if (categoryListProCourse != null && categoryListProCourse.length > 0 && categoryListProCourse[0].categories != null) {
                    isSaved = true;
                    long asize = categoryListProCourse[0].categories.size();

                    // Only receivedCount grows here; totalCount keeps its starting value of 1
                    // unless set from outside, so any non-empty batch ends the loop, and an empty
                    // one ends it below.
                    receivedCount += asize;
                    serviceResponse = categoryListProCourse[0];
                    isSaved = saveCategories(categoryListProCourse[0], this.context);

                    logger.warn("Service Url response status" + categoryListProCourse[0].categories);
                    // Example with totalCount preset to 30 through setPageId: batches of 12, 12
                    // and 6 take receivedCount to 12, 24 and 30. A batch of size 0 stops the loop
                    // here, since the count would never grow.
                    if (asize == 0) {
                        break;
                    }
                } else {
                    isSaved = false;
                    serviceResponse = resp.response;
                    logger.warn("faq return value is null so do not download");
                    break;
                }

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);

                exceptionMessage = e;

                SyncEventManager.getInstance().onRequestFailure(this);

                networkFailedMessage = "talbevel_enrol_get_category_list" + serviceURL;
                break;
            }
        }
        // Process success or failure is reported once after the loop, in addition to any request
        // failure already sent inside it.
        if (isSaved) {
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().onProcessSuccess(this);
        } else {
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().onProcessFailure(this);
        }
    }

    @Override
    public void setEntityID(String entity) {
        entityId = entity;
    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }
}
