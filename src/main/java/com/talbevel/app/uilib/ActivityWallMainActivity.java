/*
 * Builds the activity wall as one HTML page in a WebView. onCreateView creates the WebView with a
 * "Wall" script bridge. Each onResume sets the header and calls loadWall, which selects the
 * current user's non-hidden activity_wall rows and turns each one into HTML through entryHtml. A
 * button in the page calls WallBridge.action on a WebView thread, and action posts openWallEntry
 * to the UI thread. openWallEntry either handles the wall's own entries itself or creates the
 * entry's class by name and passes it the action. bottomText turns the same detail-line JSON into
 * plain text, apart from the page.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talbevel.app.activitywallactivity.ActivityWallBaseActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.ActivityContext;
import com.talbevel.app.util.ApplicationUtil;

import app.notification.ActivityRegistry;
import app.notify.NotificationTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Activity wall (drawer header in the teacher app; the wall notifications): the user's activity_wall entries, newest
 * first, drawn as a page in a WebView - each entry's message, date, detail lines and action buttons. A button runs
 * the entry's own action: its class (activity_class_name, in activitywallactivity) is made through ActivityRegistry
 * and its actionListener answers ("0" view opens the item, "1" hide hides the row through the page's hideRow()).
 */
public class ActivityWallMainActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Prefixed to the stored simple class name for Class.forName: "X" becomes
     * "com.talbevel.app.activitywallactivity.X". A class outside this package is never found.
     */
    public static final String ENTRY_PACKAGE = "com.talbevel.app.activitywallactivity.";

    public WebView wallView;

    public ActivityWallMainActivity() {
    }

    /**
     * The name and parameters go into the arguments under "fragmentname" and "parameters" for the
     * base class to read.
     */
    public static ActivityWallMainActivity newInstance(String fragmentName, Bundle parameters) {
        ActivityWallMainActivity fragment = new ActivityWallMainActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        initContext(getActivity());
        // The WebView is created in code and fills its parent, so no layout resource is involved.
        wallView = new WebView(getActivity());
        wallView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wallView.getSettings().setJavaScriptEnabled(true);
        // "Wall" must match the onclick script written by entryHtml ("Wall.action(...)"); renaming
        // either side disconnects the buttons.
        wallView.addJavascriptInterface(new WallBridge(), "Wall");
        return wallView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(getString(R.string.activitywallTitle));
        // Rebuilding on every resume picks up entries added or hidden while the screen was away.
        loadWall();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
    }

    /** Draws the entries of the user that are not hidden. */
    public void loadWall() {
        // The column order is what entryHtml's positional arguments expect (0 id through 5
        // modified_time). A null hide_activity counts as shown, and id desc orders entries that
        // share a modified_time.
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(getActivity()).selectRows("select id, entity_id,"
                + " activity_type, activity_value, activity_class_name, modified_time from activity_wall where user_id=?"
                + " and ifnull(hide_activity, 0)!=1 order by modified_time desc, id desc", String.valueOf(ApplicationUtil.userId));
        // hideRow and the "row_" id prefix must stay in step with entryHtml's row id and with the
        // hideRow call in openWallEntry.
        StringBuilder page = new StringBuilder("<html><head><meta name='viewport' content='width=device-width'>"
                + "<style>body{font-family:sans-serif;margin:0}.row{border-bottom:1px solid #ddd;padding:10px}"
                + ".symbol{float:left;width:32px;height:32px;border-radius:16px;background:#1565C0;color:#fff;"
                + "text-align:center;line-height:32px;margin-right:8px}.date{color:#6a6a6a;font-size:small}"
                + ".bottom{font-size:small;margin-top:4px}button{margin:6px 6px 0 0}</style>"
                + "<script>function hideRow(id){var e=document.getElementById('row_'+id);if(e){e.parentNode.removeChild(e);}}"
                + "</script></head><body>");
        // With no rows the page shows the encoded no-data text instead of an empty body.
        if (rows.isEmpty()) {
            page.append("<p style='text-align:center;color:#6a6a6a'>").append(TextUtils.htmlEncode(getString(R.string.no_data))).append("</p>");
        }
        for (ArrayList<String> row : rows) {
            page.append(entryHtml(row.get(0), row.get(1), row.get(2), row.get(3), row.get(4), row.get(5)));
        }
        page.append("</body></html>");
        // The asset base URL lets relative references in the page resolve against the app's
        // assets.
        wallView.loadDataWithBaseURL("file:///android_asset/", page.toString(), "text/html", "utf-8", null);
    }

    /** One entry of the page, from the JSON the entry stored (ActivityWallBaseActivity.createJsonString). */
    public static String entryHtml(String rowId, String entityId, String activityType, String value, String className,
                                   String modifiedTime) {
        StringBuilder html = new StringBuilder();
        try {
            // A null value parses as an empty object, so every optString below falls back to an
            // empty string.
            JSONObject entry = new JSONObject(value != null ? value : "{}");
            // Non-empty columns take precedence over the JSON; only an empty or null column falls
            // back to the stored entityClass, entityAction or entityId.
            String entryClass = !TextUtils.isEmpty(className) ? className : entry.optString("entityClass");
            String type = !TextUtils.isEmpty(activityType) ? activityType : entry.optString("entityAction");
            String entity = !TextUtils.isEmpty(entityId) ? entityId : entry.optString("entityId");
            html.append("<div class='row' id='row_").append(TextUtils.htmlEncode(rowId)).append("'>");
            html.append("<div class='symbol'>").append(TextUtils.htmlEncode(entry.optString("symbol"))).append("</div>");
            // fromHtml reduces any markup in topmessage to plain text, and htmlEncode then escapes
            // it, so the entry's own tags never reach the page as markup.
            html.append("<div class='top'>").append(TextUtils.htmlEncode(android.text.Html.fromHtml(entry.optString("topmessage")).toString())).append("</div>");
            // A date stored in the JSON takes precedence; the row's modified_time is used only
            // when "date" is absent.
            String date = entry.optString("date", modifiedTime);
            html.append("<div class='date'>").append(TextUtils.htmlEncode(TalbevelDiscussionsWindowActivity.timeText(date))).append("</div>");
            JSONObject bottom = entry.optJSONObject("bottommessage");
            if (bottom != null) {
                Iterator<String> keys = bottom.keys();
                while (keys.hasNext()) {
                    // Each value under bottommessage is itself a JSON string, parsed a second
                    // time. All of its values are joined with spaces, labels included, in the
                    // object's key order.
                    JSONObject line = new JSONObject(bottom.getString(keys.next()));
                    Iterator<String> parts = line.keys();
                    html.append("<div class='bottom'>");
                    while (parts.hasNext()) {
                        html.append(TextUtils.htmlEncode(android.text.Html.fromHtml(line.optString(parts.next())).toString())).append(" ");
                    }
                    html.append("</div>");
                }
            }
            JSONObject buttons = entry.optJSONObject("actionbuttons");
            if (buttons != null) {
                Iterator<String> keys = buttons.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // JSONObject.quote turns each value into a double-quoted script string, so the
                    // five arguments reach WallBridge.action in the order rowId, entityId, key,
                    // type, class.
                    html.append("<button onclick='Wall.action(").append(JSONObject.quote(rowId)).append(",")
                            .append(JSONObject.quote(entity)).append(",").append(JSONObject.quote(key)).append(",")
                            .append(JSONObject.quote(type)).append(",").append(JSONObject.quote(entryClass)).append(")'>")
                            .append(TextUtils.htmlEncode(buttons.getString(key))).append("</button>");
                }
            }
            html.append("</div>");
        } catch (Exception e) {
            // A parse failure is only logged; the method returns whatever HTML was appended before
            // it, so an entry that fails at the start adds nothing to the page.
            ApplicationUtil.loggerInfo(e);
        }
        return html.toString();
    }

    /** The detail lines of an entry (its "bottommessage": {"0": "{label, message}", ...}) as "label: message" lines. */
    public static String bottomText(String bottomMessage) {
        StringBuilder text = new StringBuilder();
        try {
            JSONObject bottom = new JSONObject(bottomMessage != null && !bottomMessage.isEmpty() ? bottomMessage : "{}");
            Iterator<String> keys = bottom.keys();
            while (keys.hasNext()) {
                JSONObject line = new JSONObject(bottom.getString(keys.next()));
                if (!TextUtils.isEmpty(line.optString("message"))) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.optString("label")).append(": ")
                            .append(android.text.Html.fromHtml(line.optString("message")));
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return text.toString();
    }

    /** The page's buttons call Wall.action(rowId, entityId, key, activityType, className). */
    public class WallBridge {
        /**
         * Runs on a WebView thread rather than the UI thread, so the work is posted with
         * runOnUiThread.
         */
        @JavascriptInterface
        public void action(final String rowId, final String entityId, final String key, final String activityType,
                           final String className) {
            final Activity activity = getActivity();
            // A detached fragment has no activity, and the click is then dropped.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openWallEntry(activity, rowId, entityId, key, activityType, className, wallView);
                    }
                });
            }
        }
    }

    /**
     * Runs the action of a wall entry (the wall page, the wall list rows): the entry class's actionListener
     * ("0" view, "1" hide). The wall's own entries (the pending-sync entry) open the sync summary or hide themselves.
     * Returns false when no entry class answers.
     */
    public static boolean openWallEntry(Activity activity, String rowId, String entityId, String key, String activityType,
                                        String className, WebView webView) {
        // An empty class name, or this class's own simple name, marks the wall's own entries,
        // which are handled here without any entry class.
        if (TextUtils.isEmpty(className) || ActivityWallMainActivity.class.getSimpleName().equals(className)) {
            if ("1".equals(key)) {
                ContentValues values = new ContentValues();
                values.put("hide_activity", 1);
                DBAdapter db = DBAdapter.getInstance2(activity);
                // The same row id hides the record in both activity_wall and
                // activity_notification.
                db.updateRows("activity_wall", values, "id=?", new String[]{String.valueOf(rowId)});
                db.updateRows("activity_notification", values, "id=?", new String[]{String.valueOf(rowId)});
                if (webView != null) {
                    // Removes the row from the loaded page without rebuilding it; the next
                    // loadWall leaves it out through hide_activity.
                    webView.loadUrl("javascript:hideRow(" + JSONObject.quote(String.valueOf(rowId)) + ")");
                }
            } else {
                // Any key other than "1" on the wall's own entries opens the sync summary.
                ApplicationUtil.openTeacherStudentNavigationFragment(activity, "TalbevelSyncSummary", null);
            }
            return true;
        }
        try {
            NotificationTask task = ActivityRegistry.getInstance().createTask(Class.forName(ENTRY_PACKAGE + className));
            // When the registry makes no task for the class, false is returned, as it is when the
            // class cannot be found.
            if (task == null) {
                return false;
            }
            // The activity and entity id are set before actionListener runs, so the task can use
            // them inside it.
            if (task instanceof ActivityWallBaseActivity) {
                ((ActivityWallBaseActivity) task).activityContext = activity;
                ((ActivityWallBaseActivity) task).entityId = entityId;
            }
            task.setType(activityType);
            task.actionListener(rowId, entityId, key, activityType, webView, activity);
            return true;
        } catch (ClassNotFoundException e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
