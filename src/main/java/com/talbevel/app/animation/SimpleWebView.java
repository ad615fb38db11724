/*
 * A WebView with JavaScript and DOM storage turned on and pages laid out to the view's width;
 * every constructor runs the same init.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view of Home's drawer pages: JavaScript and DOM storage on, content fitted to the width.
 */
public class SimpleWebView extends WebView {

    public SimpleWebView(Context context) {
        super(context);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With the wide viewport, overview mode zooms a page out until its full width fits the
        // view, instead of showing it at its own width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
