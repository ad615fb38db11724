package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncStripHandler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the account-area screens shown inside Home (graphs, results, awards, help, sign-up, organisations,
 * course catalogue, representatives): Home's header, the screen's parameters, rows of the local database, and
 * the web service calls a screen starts itself, whose results come back on the main thread.
 */
public abstract class TalbevelAccountScreen extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /** Prepares a service before its request is built (entity id, module type, DTO, parameters). */
    public interface ServiceSetup {
        void prepare(INetworkService service);
    }

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Worker results may arrive off the main thread; they are posted here so that onServiceResult
     * touches views only on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The calls this screen started and still waits for. */
    public final Set<INetworkService> runningServices = ConcurrentHashMap.newKeySet();

    // views of the common list layout (account_list_screen); screens with their own layout leave them null
    public View screenView;
    public ViewGroup topLayout;
    public TextView titleView;
    public TextView emptyView;
    public ProgressBar progressView;
    public RecyclerView recyclerView;
    /** What the list shows (kept for the view made again when the user comes back to the screen). */
    public boolean shownList;
    public RecyclerView.Adapter<?> shownAdapter;
    public CharSequence shownEmptyText;

    /** Text of Home's header while the screen shows. */
    public abstract String getHeaderText();

    /** Fills the screen when it shows (and after a call it started has finished, if the screen wants). */
    public void loadScreen() {
    }

    /** A call this screen started has finished: ok = the service reported success. Runs on the main thread. */
    public void onServiceResult(INetworkService service, boolean ok) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // An activity that is not a GetSelected leaves this null, and onResume then reports
        // nothing to it.
        if (activity instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClassName = getClass().getName();
        // Registered for the fragment's whole life; onDestroy unregisters it.
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
    }

    /** The common layout: a top area for the screen's own views, a title, a progress bar, the list and its empty text. */
    public View inflateListScreen(LayoutInflater inflater, ViewGroup container) {
        initContext(getActivity());
        screenView = inflater.inflate(R.layout.account_list_screen, container, false);
        topLayout = screenView.findViewById(R.id.account_top);
        titleView = screenView.findViewById(R.id.account_title);
        emptyView = screenView.findViewById(R.id.account_empty);
        progressView = screenView.findViewById(R.id.account_progress);
        recyclerView = screenView.findViewById(R.id.account_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (shownList) {
            // the view is made again (back to this screen): the list it showed comes back with it
            showList(shownAdapter, shownEmptyText);
        }
        return screenView;
    }

    /**
     * The number this screen reports to Home (GetSelected) as it shows, which sets Home's toolbar and drawer for it:
     * 86 = a plain screen (no course list or side buttons, drawer on), as the change-password screen reports; a page
     * of a tab screen or a screen shown before the login reports nothing (-1).
     */
    public int selectedFragmentNumber() {
        // A null header text means the screen reports nothing.
        return getHeaderText() == null ? -1 : 86;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only positive numbers are reported. A failure inside Home is logged so the screen still
        // shows.
        if (getSelected != null && selectedFragmentNumber() > 0) {
            try {
                getSelected.getSelectedFragmentName(selectedFragmentNumber(), false);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        // The header is set before loadScreen, so a screen may change it again while loading.
        showHeader(getHeaderText());
        loadScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        // Results that arrive after this are dropped by finished(), because their services are no
        // longer in the set.
        runningServices.clear();
    }

    /** Shows the text in Home's header (the toolbar's title view). */
    public static void showHeader(String text) {
        Toolbar bar = ApplicationUtil.getInstance().getToolBar();
        // A null text leaves the header as it is.
        if (bar != null && text != null) {
            TextView header = bar.findViewById(R.id.topHeaderText);
            if (header != null) {
                header.setVisibility(View.VISIBLE);
                header.setText(text);
            }
        }
    }

    /** The sub-title above the list; hidden when empty. */
    public void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows or hides the progress bar of the common layout. */
    public void showProgress(boolean show) {
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Puts the adapter on the list and shows the empty text instead when it has no rows. */
    public void showList(RecyclerView.Adapter<?> adapter, CharSequence emptyText) {
        // This needs the common layout (inflateListScreen) first, since recyclerView and emptyView
        // are used directly.
        shownList = true;
        shownAdapter = adapter;
        shownEmptyText = emptyText;
        recyclerView.setAdapter(adapter);
        // The rows are counted once, here; rows added to the adapter later do not hide the empty
        // text.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setText(emptyText);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A text argument of the screen (the "parameters" bundle), or null. */
    public String arg(String key) {
        return bundle != null ? bundle.getString(key) : null;
    }

    /** Rows of a query whose values travel as "?" arguments. */
    public ArrayList<ArrayList<String>> rows(String sql, String... args) {
        return DBAdapter.getInstance2(getActivity()).selectRows(sql, args);
    }

    /** The user's enrolled course ids. */
    public String[] enrolledCourseIds() {
        String[] ids = new CoursesEntity(getActivity()).getEnrolledCourseIds();
        return ids != null ? ids : new String[0];
    }

    /** "?,?,?" for an IN clause of n values; "''" when there are none. */
    public static String placeholders(int n) {
        // n = 3 gives "?,?,?". With n = 0 the clause becomes IN (''), which takes no "?", so no
        // values may be passed for it.
        if (n <= 0) {
            return "''";
        }
        StringBuilder builder = new StringBuilder("?");
        for (int i = 1; i < n; i++) {
            builder.append(",?");
        }
        return builder.toString();
    }

    /** The label of a module key (ModuleLabelSingleton), or the fallback when none is loaded. */
    public static String label(String key, String fallback) {
        String value = ModuleLabelSingleton.getModuleLabelHashMap().get(key);
        // An empty label counts as missing, just as a null one does.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /** A number of a text, or the fallback when it is none. */
    public static double number(String text, double fallback) {
        try {
            // The text is trimmed first; text that is not a number, such as "12,5", gives the
            // fallback.
            return text == null || text.trim().isEmpty() ? fallback : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Starts a web service call of the sync framework: the service is made, prepared, its request built and
     * queued (SyncManager runs it); onServiceResult tells how it ended. Returns the service, or null when it
     * could not be started (no connection, or its request could not be built).
     */
    public INetworkService callService(Class<?> serviceClass, ServiceSetup setup) {
        // Once detached the screen has no activity, so the application context is used.
        Context ctx = getActivity() != null ? getActivity() : ApplicationUtil.getApplicatioContext();
        if (!ApplicationUtil.checkInternetConn(ctx)) {
            return null;
        }
        INetworkService service = SyncManager.getInstance().createService(serviceClass);
        if (service == null) {
            // In every null return nothing is queued and onServiceResult is never called.
            return null;
        }
        try {
            service.setContext(ctx);
            if (setup != null) {
                setup.prepare(service);
            }
            service.setInput();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return null;
        }
        // The service is added before it is fired, so a result that comes back at once is still
        // recognised by finished().
        runningServices.add(service);
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
        SyncEventManager.getInstance().fireNetworkHit(service);
        return service;
    }

    /**
     * Starts a sync now (after an enrolment or a profile change the web service has new data for the user), as
     * Settings' manual sync does; nothing when one is running already (it brings the data too).
     */
    public void startSync() {
        Context ctx = getActivity() != null ? getActivity() : ApplicationUtil.getApplicatioContext();
        // Nothing happens while a sync is already running or the device is offline.
        if (ApplicationUtil.checkServiceRunningStatus() || !ApplicationUtil.checkInternetConn(ctx)) {
            return;
        }
        try {
            ApplicationConstantBase.START_SYNC_FLAG = true;
            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
            ApplicationConstantBase.isRegularSyc = true;
            ApplicationConstant.SYNC_TEMP_FLAG = true;
            ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
            Intent intent = new Intent(ctx, BGNotificationService.class);
            // The sync strip messenger is passed only while Home exists.
            if (ApplicationUtil.getHomeInstance() != null) {
                intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance())));
            }
            ctx.startService(intent);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void finished(final ISyncWorkerService service, final boolean ok) {
        // Every subscriber hears every worker; workers this screen did not start are ignored here.
        if (!runningServices.contains(service)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The service is removed on the main thread, so it reports at most once. If the
                // fragment is no longer added, the result is dropped.
                if (runningServices.remove(service) && isAdded()) {
                    onServiceResult(service, ok);
                }
            }
        });
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        finished(worker, true);
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        finished(worker, false);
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
