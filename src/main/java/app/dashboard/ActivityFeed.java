/*
 * Loads the current user's activity notifications that are not marked hidden, 21 rows at a time in
 * modified_time order, and exposes them as a bindable list. The constructor starts an
 * ActivityLoadTask. Its doInBackground runs the query on a worker thread, turns each row and the
 * JSON in its activity_value column into an ActivityItem, and advances the shared offset. Its
 * onPostExecute then adds the collected page to activities on the main thread. Because offset is
 * kept on the feed, a later task started on the same feed reads the rows after those already
 * loaded.
 */
package app.dashboard;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.model.ActivityItem;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * ActivityFeed - ViewModel for activity feed
 * Loads activity notifications of the current user (up to 21 items per load)
 */
public class ActivityFeed {
    
    /**
     * Filled on the main thread in modified_time order after each background load; each page goes
     * in at the offset where its load started.
     */
    public ObservableArrayList<ActivityItem> activities = new ObservableArrayList<>();
    /**
     * Count of rows taken so far; it is the SQL OFFSET and rises by one per built item, so after a
     * full first page it is 21 and the next query skips those 21 rows.
     */
    public int offset = 0;
    /**
     * Starts as View.GONE; nothing in this class changes it.
     */
    public ObservableField<Integer> visibility = new ObservableField<>(View.GONE);
    
    /**
     * Constructor - load activities from database
     */
    public ActivityFeed() {
        // Loading starts at once, and activities stays empty until the task's onPostExecute runs;
        // AsyncTask.execute has to be called on the main thread, so the feed must be created
        // there.
        new ActivityLoadTask().execute();
    }
    
    /**
     * AsyncTask to load activity notifications
     */
    public class ActivityLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Built off the main thread and handed to activities only in onPostExecute, so the
         * observable list is changed on the main thread alone.
         */
        private final ArrayList<ActivityItem> loaded = new ArrayList<>();
        private int insertAt;
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Inserting at insertAt instead of appending puts this page right after the rows its
            // query skipped.
            activities.addAll(insertAt, loaded);
        }
        
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Captured before the loop advances offset, so it holds where this page starts,
                // e.g. 21 for the second page.
                insertAt = offset;
                String selectQuery = "select id ,entity_id , activity_type ,activity_value ,user_id ,modified_time,hide_activity  from activity_notification where user_id ='" + ApplicationUtil.userId + "' and hide_activity!='1' order by modified_time ASC limit 21 OFFSET " + offset + " ";
                android.util.Log.w("Activity Jordan", selectQuery);
                
                ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, null);
                android.util.Log.w("Activity Jordan Size", String.valueOf(list.size()));
                
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ArrayList<String> rowItem = list.get(i);
                        
                        // Columns follow the select list: index 0 is id, 1 entity_id, 2
                        // activity_type, 3 activity_value, 4 user_id, 5 modified_time, 6
                        // hide_activity.
                        String entityId = rowItem.get(0);
                        String entityName = rowItem.get(1);
                        String type = rowItem.get(2);
                        String text = rowItem.get(3);
                        String userId = rowItem.get(4);
                        String path = File.separator + DBAdapter.storagePath + File.separator +
                                      ApplicationConstant.FOLDER_NAME + File.separator + "participant" + File.separator + entityId +
                                      ApplicationUtil.getFileNameWithExt(rowItem.get(5));
                        String isHidden = rowItem.get(6);
                        
                        // activity_value must be JSON holding topmessage, symbol, entityClass and
                        // bottommessage; a parse failure or missing key throws, ends the loop and
                        // keeps only the items built before it.
                        JSONObject json = new JSONObject(text);
                        ActivityItem item = new ActivityItem(
                            entityId, entityName, type, text, userId, path, isHidden,
                            json.getString("topmessage"),
                            json.getString("symbol"),
                            json.getString("entityClass"),
                            json.getString("bottommessage")
                        );
                        
                        // Collecting rows and incrementing offset keeps rows in query order,
                        // appended after earlier pages.
                        loaded.add(item);
                        offset++;
                    }
                }
            } catch (Exception e) {
                // Failures are only logged; null is still returned, so onPostExecute adds whatever
                // was collected.
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }
    }
}
