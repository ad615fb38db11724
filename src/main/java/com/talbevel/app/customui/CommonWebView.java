/*
 * All three constructors run init, so a view inflated from XML and one built in code get the same
 * settings.
 */
package com.talbevel.app.customui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

// The web view the list rows use for lock messages and HTML descriptions; JavaScript is on.
public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor's preview has no working web engine, so settings are skipped there.
        if (isInEditMode()) {
            return;
        }
        getSettings().setJavaScriptEnabled(true);
        // Rows show it over their own background.
        setBackgroundColor(Color.TRANSPARENT);
    }
}
