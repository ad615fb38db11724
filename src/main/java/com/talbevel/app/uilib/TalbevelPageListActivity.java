package com.talbevel.app.uilib;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.util.ApplicationUtil;

// A course page (the "page" activity type): shows the page's HTML content; opened from the topic content list.
public class TalbevelPageListActivity extends AppCompatActivity {

    public WebView pageView;

    /** The Intent that opens this screen with the page's values (pageName, pageId, description, content). */
    public static Intent newInstance(String fragmentName, Bundle parameters) {
        // This is an Activity, so it returns an Intent rather than a fragment. findScreenClass
        // never accepts it because it is not a Fragment.
        Intent intent = new Intent(ApplicationUtil.getApplicatioContext(), TalbevelPageListActivity.class);
        intent.putExtra("fragmentname", fragmentName);
        if (parameters != null) {
            // The parameters are copied flat into the extras, so onCreate reads "pageName" and the
            // rest directly, not under "parameters".
            intent.putExtras(parameters);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageView = new WebView(this);
        setContentView(pageView);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        String title = extras != null ? extras.getString("pageName") : null;
        String content = extras != null ? extras.getString("content") : null;
        // An empty or missing content falls back to the description.
        if (content == null || content.isEmpty()) {
            content = extras != null ? extras.getString("description") : null;
        }
        if (title != null) {
            setTitle(title);
        }
        // With neither content nor description, an empty page is loaded rather than null.
        pageView.loadDataWithBaseURL(null, content != null ? content : "", "text/html", "utf-8", null);
        String pageId = extras != null ? extras.getString("pageId") : null;
        // The view is logged only when the page id is known.
        if (pageId != null) {
            // the view is logged like the other modules' views (device report log)
            ApplicationUtil.getDevicesavedAllLogsinDB(this, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, pageId,
                    "\\mod_page\\event\\course_module_viewed", "view", pageId);
        }
    }
}
