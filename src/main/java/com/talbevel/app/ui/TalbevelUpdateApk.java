/*
 * Checks whether a newer app build exists, downloads it and opens the system installer for it.
 * loadScreen first shows the build number last stored in user settings and starts a
 * CourseModuleSyncTask; onServiceResult then replaces that with the server's answer and, when a
 * newer build has a path, shows a download button. download streams the file on a background
 * thread into a fixed file in the update folder. Progress goes both to a broadcast and to the
 * on-screen bar, and the result returns to the main thread, where install runs on success. The
 * static isUpdateRunning flag is shared by all instances, so only one download runs at a time.
 */
package com.talbevel.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponseStatusHolder;
import app.sync.tasks.CourseModuleSyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// App update (Settings' "Update", Home's update notification and forced-update prompt): asks the web service which build is available (local_melimucourse_available_version, stored for the sync's forced-update hold), downloads a newer build into the update folder and hands it to the package installer.
public class TalbevelUpdateApk extends TalbevelAccountScreen {

    /** True while an update download runs. */
    public static boolean isUpdateRunning = false;
    /** Broadcast sent while the download runs and when it ends (extra "progress", 0-100, -1 = failed). */
    public static final String PROGRESS_ACTION = "com.updateapk.progress";

    /**
     * Bound in onCreateView and used without null checks everywhere except progress, so the screen
     * methods must not run before the view exists.
     */
    public TextView statusView;
    public TextView versionsView;
    public TextView whatsNewView;
    public ProgressBar progressBar;
    public Button actionButton;
    /**
     * Holds the holder from the last successful check, or null; the button listener reads its path
     * when clicked, not when the listener is set.
     */
    public ServerResponseStatusHolder available;
    /**
     * Set by the first loadScreen call, so later calls for the same instance neither reread the
     * stored build nor start another check.
     */
    public boolean requested;

    public TalbevelUpdateApk() {
    }

    /**
     * Wraps the name and parameters in arguments under the keys "fragmentname" and "parameters".
     */
    public static TalbevelUpdateApk newInstance(String fragmentName, Bundle parameters) {
        TalbevelUpdateApk fragment = new TalbevelUpdateApk();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_update);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(getActivity());
        View view = inflater.inflate(R.layout.account_update, container, false);
        statusView = view.findViewById(R.id.account_update_status);
        versionsView = view.findViewById(R.id.account_update_versions);
        whatsNewView = view.findViewById(R.id.account_update_whatsnew);
        progressBar = view.findViewById(R.id.account_update_progress);
        actionButton = view.findViewById(R.id.account_update_button);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Update App", "Setting", "", "", "view_screen");
    }

    /**
     * Read fresh on each call, so every comparison uses the installed build number as
     * ApplicationUtil reports it.
     */
    public int installed() {
        return ApplicationUtil.getCurrentIntsallVersion(getActivity());
    }

    /** What is stored, then (online) what the web service says now. */
    @Override
    public void loadScreen() {
        if (requested) {
            return;
        }
        requested = true;
        showStored();
        // When no task is returned, the spinner stays hidden and the status keeps what showStored
        // just set.
        INetworkService call = callService(CourseModuleSyncTask.class, null);
        if (call != null) {
            statusView.setText(R.string.acct_update_checking);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** The available build the last check stored (user_setting). */
    public void showStored() {
        int stored = 0;
        try {
            String build = new UserEntity().getUserSettings("available_build", ApplicationUtil.userId);
            // Any read or parse failure leaves stored at 0, which shows as "-" and never counts as
            // newer than the installed build.
            stored = (int) number(build, 0);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        versionsView.setText(getString(R.string.acct_update_versions, String.valueOf(installed()),
                stored > 0 ? String.valueOf(stored) : "-"));
        statusView.setText(stored > installed() ? R.string.acct_update_available_offline : R.string.acct_update_latest);
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // Handles the answer to the check started in loadScreen, which is why the service is cast
        // to CourseModuleSyncTask.
        progressBar.setVisibility(View.GONE);
        Object answer = ((CourseModuleSyncTask) service).getServiceResponse();
        // If the call succeeded but the answer is not a holder, the stored values are shown
        // without the failure text; the failure text appears only when ok is false.
        available = ok && answer instanceof ServerResponseStatusHolder ? (ServerResponseStatusHolder) answer : null;
        if (available == null) {
            showStored();
            if (!ok) {
                statusView.setText(R.string.acct_update_check_failed);
            }
            return;
        }
        int version = (int) number(available.version, 0);
        // For versionName "2.4" and version 57 this shows "2.4 (57)"; with no name it shows just
        // "57".
        versionsView.setText(getString(R.string.acct_update_versions, String.valueOf(installed()),
                TextUtils.isEmpty(available.versionName) ? String.valueOf(version) : available.versionName + " (" + version + ")"));
        whatsNewView.setText(TextUtils.isEmpty(available.updateMessage) ? "" : available.updateMessage);
        // A newer number alone is not enough: without a path there is nothing to download, so the
        // screen reports the latest build instead.
        if (version > installed() && !TextUtils.isEmpty(available.path)) {
            // forceInstall "1" only changes the status text here; the download steps are the same.
            statusView.setText("1".equals(available.forceInstall) ? R.string.acct_update_forced : R.string.acct_update_available);
            actionButton.setText(TextUtils.isEmpty(available.size) ? getString(R.string.acct_update_download)
                    : getString(R.string.acct_update_download_size, available.size));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(available.path);
                }
            });
        } else {
            statusView.setText(R.string.acct_update_latest);
            actionButton.setVisibility(View.GONE);
        }
    }

    /** The update file in the app's update folder. */
    public File updateFile() {
        // mkdirs creates the folder if needed, and the fixed name means each download overwrites
        // the previous file, which install then reads.
        File folder = new File(ApplicationUtil.getInternalStoragePath(), ApplicationConstant.UPDATE_FOLDER_NAME);
        folder.mkdirs();
        return new File(folder, "update.apk");
    }

    /** Downloads the build (a path of the web service, or a full URL) and then opens the installer. */
    public void download(final String path) {
        // Static flag, so a second tap or another screen instance cannot start a parallel download
        // into the same file.
        if (isUpdateRunning) {
            return;
        }
        isUpdateRunning = true;
        actionButton.setEnabled(false);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setText(R.string.acct_update_downloading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                File file = updateFile();
                HttpURLConnection connection = null;
                try {
                    // "files/app.apk" becomes SERVICE_URL + "/files/app.apk"; any path starting
                    // with "http", including https, is used as is.
                    String url = path.startsWith("http") ? path : ApplicationConstantBase.SERVICE_URL + (path.startsWith("/") ? "" : "/") + path;
                    // The token is added only for the service's own host, e.g. "/x?y=1" ends in
                    // "&token=…" and "/x" in "?token=…".
                    if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/")) {
                        url = url + (url.contains("?") ? "&" : "?") + "token=" + ApplicationUtil.accessToken;
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(ApplicationConstantBase.connectTimeOutCounterValue);
                    // -1 when the server sends no length; the percentage then stays 0 until the
                    // end.
                    long total = connection.getContentLength();
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int count;
                    // Starting at -1 makes the first chunk always report; afterwards only changed
                    // percentages are sent, so at most 101 reports for a known length. With
                    // 2,000,000 bytes total and 1,000,000 read, 1,000,000 * 100 / 2,000,000 gives
                    // 50.
                    int shown = -1;
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                        read += count;
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            progress(percent);
                        }
                    }
                    output.close();
                    input.close();
                    // A success also needs a non-empty file, so an empty body counts as a failure.
                    done = connection.getResponseCode() == HttpURLConnection.HTTP_OK && file.length() > 0;
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final boolean downloaded = done;
                // Cleared before the result is posted, so the button that downloaded re-enables
                // can start a new download at once.
                isUpdateRunning = false;
                // The final report of 100 or -1 lets broadcast listeners tell the end from
                // mid-download values.
                progress(downloaded ? 100 : -1);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The thread can outlive the fragment, so results are applied only while
                        // it is still attached.
                        if (isAdded()) {
                            downloaded(downloaded);
                        }
                    }
                });
            }
        }, "TalbevelUpdateApk").start();
    }

    public void progress(final int percent) {
        Intent intent = new Intent(PROGRESS_ACTION);
        intent.putExtra("progress", percent);
        // Sent through the application context, so listeners get progress even when this fragment
        // is gone.
        ApplicationUtil.getApplicatioContext().sendBroadcast(intent);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // -1 marks failure for broadcast listeners only; the bar keeps its last value.
                if (progressBar != null && percent >= 0) {
                    progressBar.setProgress(percent);
                }
            }
        });
    }

    public void downloaded(boolean ok) {
        // Runs on the main thread, posted from the download thread, and puts the controls back for
        // a retry.
        progressBar.setVisibility(View.GONE);
        actionButton.setEnabled(true);
        if (!ok) {
            statusView.setText(R.string.acct_update_download_failed);
            return;
        }
        statusView.setText(R.string.acct_update_install);
        install();
    }

    /** Hands the downloaded build to the package installer. */
    public void install() {
        try {
            File file = updateFile();
            // From Android N on, file URIs may not be passed to other apps, so a FileProvider
            // content URI with this authority is used instead.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".com.talbevel.app.ui", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI, and NEW_TASK starts it in
            // its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            statusView.setText(R.string.acct_update_install_failed);
        }
    }
}
