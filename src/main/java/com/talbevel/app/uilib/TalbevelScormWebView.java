/*
 * Plays a SCORM package inside a fragment: it loads the package's launch page in a WebView and
 * exposes a ScormApi object to the page as the JavaScript global "API". onCreateView reads
 * "scormURL" from the arguments, turns on JavaScript and file access, registers the API and then
 * loads the page. The page must call LMSInitialize before LMSGetValue or LMSSetValue succeed, and
 * LMSFinish turns them off again. The values live in the ScormApi instance held by the fragment,
 * and none of the code here writes them anywhere else. onDestroyView stops and destroys the
 * WebView.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbevel.app.uilib.databinding.TalbevelScormWebviewBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.HashMap;

// SCORM package player: shows the unzipped package's launch page ("scormURL", a local file) in a web view with a SCORM 1.2 run-time API (window.API).
public class TalbevelScormWebView extends TalbevelModuleSearchImplActivity {

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public TalbevelScormWebviewBinding binding;
    public String scormUrl;
    /**
     * One instance per fragment, kept in a field so the stored values outlast a recreated view
     * while the fragment lives.
     */
    public ScormApi scormApi = new ScormApi();

    /** The SCORM 1.2 run-time the package talks to: values kept for the session. */
    public static class ScormApi {
        /**
         * Keyed by CMI element name, such as "cmi.core.lesson_status".
         */
        public final HashMap<String, String> values = new HashMap<String, String>();
        public boolean initialized;
        /**
         * The SCORM error code as text: "0" for none and "301" for a call made before initialize.
         */
        public String lastError = "0";

        @JavascriptInterface
        public String LMSInitialize(String parameter) {
            // The parameter is ignored and the call always succeeds. The lesson status is
            // defaulted only when absent, so a second initialize keeps a status the page set,
            // while the student id and name are rewritten each time.
            initialized = true;
            lastError = "0";
            if (!values.containsKey("cmi.core.lesson_status")) {
                values.put("cmi.core.lesson_status", "not attempted");
            }
            values.put("cmi.core.student_id", String.valueOf(ApplicationUtil.userId));
            values.put("cmi.core.student_name", String.valueOf(ApplicationUtil.userName));
            return "true";
        }

        @JavascriptInterface
        public String LMSFinish(String parameter) {
            // Stored values are kept, but later get and set calls fail with 301 until
            // LMSInitialize runs again.
            initialized = false;
            return "true";
        }

        @JavascriptInterface
        public String LMSGetValue(String element) {
            if (!initialized) {
                lastError = "301";
                return "";
            }
            lastError = "0";
            String value = values.get(element);
            // An unknown element returns "" while the error stays "0".
            return value != null ? value : "";
        }

        @JavascriptInterface
        public String LMSSetValue(String element, String value) {
            if (!initialized) {
                lastError = "301";
                return "false";
            }
            lastError = "0";
            // Any element name is accepted and replaces an earlier value of the same name.
            values.put(element, value);
            return "true";
        }

        @JavascriptInterface
        public String LMSCommit(String parameter) {
            // Only reports whether a session is open; it neither stores anything nor changes
            // lastError.
            return initialized ? "true" : "false";
        }

        @JavascriptInterface
        public String LMSGetLastError() {
            return lastError;
        }

        @JavascriptInterface
        public String LMSGetErrorString(String code) {
            // Every code other than "0" and "301" maps to "General error".
            return "0".equals(code) ? "No error" : "301".equals(code) ? "Not initialized" : "General error";
        }

        @JavascriptInterface
        public String LMSGetDiagnostic(String code) {
            return LMSGetErrorString(code);
        }
    }

    public TalbevelScormWebView() {
    }

    public static TalbevelScormWebView newInstance(String fragmentName, Bundle parameters) {
        TalbevelScormWebView fragment = new TalbevelScormWebView();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        // A missing bundle or key leaves scormUrl null, and then the WebView loads nothing.
        scormUrl = bundle != null ? bundle.getString("scormURL") : null;
        binding = TalbevelScormWebviewBinding.inflate(inflater, container, false);
        WebSettings settings = binding.scormWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Local files can be loaded, but scripts on a file: page may not read other file: URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Registered before loadUrl, since an added interface is visible to pages loaded after it;
        // the page then finds it as window.API.
        binding.scormWebView.addJavascriptInterface(scormApi, "API");
        binding.scormWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner that is shown just before loadUrl.
                binding.scormProgress.setVisibility(View.GONE);
            }
        });
        if (scormUrl != null) {
            binding.scormProgress.setVisibility(View.VISIBLE);
            binding.scormWebView.loadUrl(scormUrl.startsWith("file:") || scormUrl.startsWith("http")
                    ? scormUrl : "file://" + new File(scormUrl).getAbsolutePath());
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            // Reports the screen to the host with the values 1 and true.
            getSelected.getSelectedFragmentName(1, true);
        }
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Stops loading before destroy so the page does no further work after the view is
            // gone.
            binding.scormWebView.stopLoading();
            binding.scormWebView.destroy();
        }
        super.onDestroyView();
    }
}
