/*
 * Binds the SCORM web view layout to typed fields for its WebView and ProgressBar. The plain
 * inflate and bind overloads pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads with a component parameter. Those call ViewDataBinding.inflateInternal or bind with
 * the talbevel_scorm_webview layout id. TalbevelScormWebviewBindingImpl provides both views to the
 * constructor.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for talbevel_scorm_webview: the web view of a SCORM package with its loading indicator.
 */
public abstract class TalbevelScormWebviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar scormProgress;
    @NonNull
    public final android.webkit.WebView scormWebView;

    /**
     * The progress bar comes before the web view in the parameters, which is not their layout
     * order. _localFieldCount is zero from the subclass.
     */
    public TalbevelScormWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar scormProgress, android.webkit.WebView scormWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scormProgress = scormProgress;
        this.scormWebView = scormWebView;
    }

    @NonNull
    public static TalbevelScormWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root is used only for layout parameters; with true, the view is
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelScormWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelScormWebviewBinding bind(@NonNull View view) {
        // Expects the root view of an inflated talbevel_scorm_webview layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelScormWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding created for the inflated root.
        return ViewDataBinding.<TalbevelScormWebviewBinding>inflateInternal(inflater, R.layout.talbevel_scorm_webview, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelScormWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelScormWebviewBinding>inflateInternal(inflater, R.layout.talbevel_scorm_webview, null, false, component);
    }

    @Deprecated
    public static TalbevelScormWebviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is correct only for a view of the talbevel_scorm_webview layout.
        return (TalbevelScormWebviewBinding)bind(component, view, R.layout.talbevel_scorm_webview);
    }
}
