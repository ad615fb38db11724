/*
 * Shows the student's live classes for a course, loaded from the local database on a background
 * thread and handed back through a Handler that fills a RecyclerView or shows an empty-state
 * panel. The course comes either from the fragment arguments or from the course list in the right
 * navigation drawer, whose checked row follows listSelectedPostion. Tapping a class's attendee
 * action opens a progress dialog and queues a make-attendee sync service on a new thread. The
 * fragment subscribes to sync events for that request, and the worker callbacks post code 0 or 1
 * to liveClassesListHandler. That handler closes the dialog, shows an alert and, on success, marks
 * the class as attended with its join URL; onPause drops the subscription.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.MakeAttendeeSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.helper.AppHelper;
import app.ui.RightNavigationCourseListAdapter;
import app.ui.CustomToggleListener;
import app.ui.LiveClassesAdapter;
import app.model.ClassItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TalbevelLiveClassesFragment extends TalbevelModuleSearchImplActivity implements LiveClassesAdapter.OnMakeAttendeeClickListener, ISyncWorkerSubscriber {
    public RecyclerView liveClassesRecyclerView;
    public LiveClassesAdapter talbevelLiveClassesAdapter;
    public DrawerLayout drawer;
    public CustomAnimatedTextView noCourseESP;
    public CustomAnimatedLinearLayout noCourseLayout, noCourseMainLayout;
    public CustomAnimatedTextView secondLineWithImage, thirdLine;
    /**
     * Index of the drawer row to check. makeSelectionRightDrawer or a drawer tap sets it, and
     * onResume applies it to the list.
     */
    public int listSelectedPostion = 0;
    /**
     * Drawer course rows, read from the drawer adapter in onResume. Element 1 of each row holds
     * the course id that makeSelectionRightDrawer compares and the click handler parses.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<>();
    public TalbevelProgressDialog talbevelProgressDialog;
    public Context context;
    /**
     * Replaced on every fetch; its callback ignores messages addressed to any earlier instance.
     */
    public Handler loadLiveClassListHandler;
    /**
     * Built in setListener from onCreateView; receives worker outcomes as what codes 0 (success)
     * and 1 (failure).
     */
    public Handler liveClassesListHandler;

    public DrawerLayout contentDrawerLayout;
    public LinearLayout noCourseESPLayout;
    public ListView listView;

    public Toolbar toolbar;

    public CustomToggleListener myCustomToggleListener;

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public ArrayList<ClassItem> liveClassesBeanArrayList;
    /**
     * The class whose attendee request is in flight; on success it is updated in place so the
     * adapter redraws that row.
     */
    public ClassItem currentLiveBean;
    /**
     * Join URL parsed from the last successful make-attendee response, then copied onto
     * currentLiveBean.
     */
    public String joinUrl;
    public String courseIDStr;
    public String topicID;

    /**
     * Packs the name and the caller's bundle under "fragmentname" and "parameters", the keys
     * onCreate reads back.
     */
    public static TalbevelLiveClassesFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelLiveClassesFragment fragment = new TalbevelLiveClassesFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The hosting activity must implement GetSelected, or this cast throws ClassCastException
        // during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Toolbar, drawers and toggle come from the shared ApplicationUtil instance, so they must
        // be set there before this fragment attaches.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String fragmentName = getArguments().getString("fragmentname");
            // Keeps the nested parameters bundle in the inherited bundle field; onResume reads the
            // course, topic and block ids from it.
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_talbevel_live_classes, container, false);

        liveClassesRecyclerView = (RecyclerView) view.findViewById(R.id.live_classes_recyclerView);
        liveClassesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity()); //here this points to activity
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        liveClassesRecyclerView.addItemDecoration(new ListDivider(context));
        liveClassesRecyclerView.setLayoutManager(llm);

        noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        secondLineWithImage = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLine = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        noCourseLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.noCourseLayout);

        // Creates the attendee result handler here, on the thread inflating the view, so the
        // worker callbacks later post their codes back to that thread.
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header title and search button are only changed when the shared toolbar exists.
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            SimpleAlphaAnimatedTextView view = (SimpleAlphaAnimatedTextView) AppHelper.findToolbarView(R.id.topHeaderText);
            view.setVisibility(View.VISIBLE);
            view.setText(ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses"));
            CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchBtn.setVisibility(View.VISIBLE);
        }
        try {
            // A failure in the drawer lookup, the adapter cast or the fetch setup is logged and
            // swallowed, so the analytics event below is still sent.
            NavigationView nvDrawerRight = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) nvDrawerRight.findViewById(R.id.course_list_view);
            getSelected.getSelectedFragmentName(81, false);
            // Must be read before makeSelectionRightDrawer, which searches these rows.
            newArrayListArrayList = ((RightNavigationCourseListAdapter) listView.getAdapter()).courses;
            if (bundle != null) {
                // With arguments, classes are filtered by the given course, topic and block ids.
                // The drawer selection only moves when a non-empty course id is given.
                fetchLiveClassesFromDb(bundle.getString("liveClassCourseServerId"), bundle.getString("liveClassTopicServerId"), bundle.getString("liveClassBlockServerId"));
                if (bundle.getString("liveClassCourseServerId") != null && !bundle.getString("liveClassCourseServerId").isEmpty()) {
                    makeSelectionRightDrawer(bundle.getString("liveClassCourseServerId"));

                }
            } else {
                // Without arguments the first drawer row is checked, and "-1" is passed with no
                // topic or block.
                listSelectedPostion = 0;
                fetchLiveClassesFromDb("-1", null, null);
            }
            // The fetch is asynchronous, so the check mark is set before results arrive, using
            // whichever index was chosen above.
            listView.setItemChecked(listSelectedPostion, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CheckedTextView textView = (CheckedTextView) view;
                    listSelectedPostion = position;
                    contentDrawerLayout.closeDrawers();
                    ArrayList<String> rawData = (ArrayList<String>) parent.getItemAtPosition(position);
                    // Round-tripping through int normalises the id: a row ["Maths", "042"] yields
                    // "42". A non-numeric id throws NumberFormatException out of this handler.
                    int corseId = Integer.parseInt(rawData.get(1));
                    String selectedClassID = String.valueOf(corseId);
                    // Stores the choice globally, then reloads the list for that course only, with
                    // no topic or block.
                    ApplicationUtil.getInstance().setCourseSelected(selectedClassID);
                    fetchLiveClassesFromDb(selectedClassID, null, null);
                }
            });
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        sendAnalyticEventDataFireBase("Live Class", "", "View Module", "Live Class", "view_screen");
    }

    /**
     * Each call installs a fresh result handler and then queries the database on a new thread.
     */
    private void fetchLiveClassesFromDb(String courseid, String topicSelected, String blockUniqueID) {
        loadLiveClassListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each fetch replaces loadLiveClassListHandler. A result whose target is an older
                // handler belongs to a superseded fetch and is ignored, so only the newest request
                // updates the views.
                if (msg.getTarget() != loadLiveClassListHandler) {
                    return false;
                }
                liveClassesBeanArrayList = (ArrayList<ClassItem>) msg.obj;
                // Both a null list and an empty list show the empty-state panel with the
                // live-class message, and hide its second and third lines.
                if (liveClassesBeanArrayList != null && liveClassesBeanArrayList.size() > 0) {
                    liveClassesRecyclerView.setVisibility(View.VISIBLE);
                    noCourseESPLayout.setVisibility(View.GONE);
                    noCourseLayout.setVisibility(View.GONE);
                    noCourseMainLayout.setVisibility(View.GONE);
                    // A new adapter is built for each result. The fragment is passed to its
                    // constructor and is also set as attendeeListener.
                    talbevelLiveClassesAdapter = new LiveClassesAdapter(context, liveClassesBeanArrayList, TalbevelLiveClassesFragment.this);
                    talbevelLiveClassesAdapter.attendeeListener = TalbevelLiveClassesFragment.this;
                    liveClassesRecyclerView.setAdapter(talbevelLiveClassesAdapter);
                } else {
                    liveClassesRecyclerView.setVisibility(View.GONE);
                    noCourseESPLayout.setVisibility(View.VISIBLE);
                    noCourseLayout.setVisibility(View.VISIBLE);
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    secondLineWithImage.setVisibility(View.GONE);
                    thirdLine.setVisibility(View.GONE);
                    noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.notenrollesp_liveclass));
                }
                return false;
            }
        });
        // Captured locally so this request's result goes to its own handler, even after a later
        // call has replaced the field.
        final Handler requestHandler = loadLiveClassListHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ClassItem> loadedList = null;
                try {
                    // The global topic and block selection is cleared before each load.
                    ApplicationUtil.getInstance().setTopicSelected(null);
                    ApplicationUtil.getInstance().setBlockUniqueID(null);
                    loadedList = new ArrayList<>();
                    LiveClassEntity liveClassEntity = new LiveClassEntity(context);
                    // If the query throws, loadedList stays the empty list created above; if the
                    // entity constructor throws, it stays null. The message is still sent in both
                    // cases, so the empty state is shown.
                    loadedList = liveClassEntity.getAllLiveClassesListForStudent(courseid, topicSelected, blockUniqueID);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // The list travels as obj; the callback does not read what.
                requestHandler.obtainMessage(0, loadedList).sendToTarget();
            }
        }).start();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Method used for Make attendee
     */
    private void makeAttendeeOnServer(ClassItem data) {
        printLog.log("Live class enroll detail ---->", "" + data);
        // Subscription and service setup run on a new thread; the outcome arrives later through
        // workerSucceed or workerFailed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Subscribes before the service is queued so that its outcome reaches this
                    // fragment's worker callbacks; onPause removes the subscription.
                    SyncEventManager.getInstance().subscribe(TalbevelLiveClassesFragment.this);
                    INetworkService makeAttendeeSyncService = SyncManager.getInstance().createService(MakeAttendeeSyncService.class);
                    if (makeAttendeeSyncService != null) {
                        // Recorded before the request is queued so the success branch knows which
                        // row to update.
                        currentLiveBean = data;
                        makeAttendeeSyncService.setEntityDTO(data);
                        makeAttendeeSyncService.setContext(context);
                        makeAttendeeSyncService.setModuleType("make_attendee");
                        // The entity, context and module type are all set before setInput is
                        // called.
                        makeAttendeeSyncService.setInput();
                    }
                    SyncEventManager.getInstance().addService(makeAttendeeSyncService);
                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.log("make attendee failed exception", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();

    }

    /**
     * Every code closes any open progress dialog. Code 0 also shows the confirmation and marks the
     * class, and code 1 shows the error alert.
     */
    private void setListener() {
        liveClassesListHandler = new Handler(new Handler.Callback() {
            // Shared by both alert cases; reassigned before each use.
            String message = "";

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        message = ApplicationUtil.getHomeInstance().getString(R.string.confired_attendee);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        // Sets attendeeStatus to 1 and the join URL on the same object the adapter
                        // holds, then redraws. This is skipped if no class or adapter is set.
                        if (currentLiveBean != null && talbevelLiveClassesAdapter != null) {
                            currentLiveBean.attendeeStatus = 1;
                            currentLiveBean.joinUrl = joinUrl;
                            talbevelLiveClassesAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        message = ApplicationUtil.getHomeInstance().getString(R.string.error_attendee);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        break;
                    default:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onMakeAttendeeClick(final ClassItem data) {
        try {
            // Without a connection, only an alert is shown; no dialog or request is created.
            if (ApplicationUtil.checkInternetConn(context)) {
                talbevelProgressDialog = new TalbevelProgressDialog(context);
                talbevelProgressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getString(R.string.make_attendee_dialog));
                makeAttendeeOnServer(data);
            } else {
                ApplicationUtil.showAlertDialog(context,context.getString(R.string.no_network_connection)).show();
            }
        } catch (Exception e) {
            // If setup throws, the dialog opened above is closed and a failure alert is shown
            // instead.
            if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                talbevelProgressDialog.dismiss();
            }
            ApplicationUtil.showAlertDialog(context, context.getString(R.string.confired_event_failed)).show();
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        // Only the make-attendee worker is handled; this subscriber ignores other services.
        if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE)) {
            liveClassesListHandler.sendEmptyMessage(1);
        }
    }


    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE)) {
            try {
                // The response is read as JSON. join_url is stored before code 0 is sent, so the
                // success branch can copy it onto the class.
                JSONObject joinData = new JSONObject(service.getWorkerReponse().toString());
                joinUrl = joinData.getString("join_url") ;
                sendAnalyticEventDataFireBase("Live Class", "", "Attendee Request", "", "action_performed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posted through the handler so the dialog and the adapter are changed on the thread
            // that created it.
            liveClassesListHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Start notifications need no action here.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean startWorker) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the sync subscription taken in makeAttendeeOnServer.
        SyncEventManager.getInstance().unsubscribe(this);
    }

    /**
     * Stores the index of the drawer row whose element 1 equals the given course id; when several
     * rows match, the last one wins. Example: rows [["A","3"],["B","7"]] with id "7" give position
     * 1. No match, a null id or an empty list leaves the previous value.
     */
    public void makeSelectionRightDrawer(String selectedOriginalID) {
        try {
            if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                for (int i = 0; i < newArrayListArrayList.size(); i++) {
                    Log.e("newArrayListArrayList", newArrayListArrayList.get(i).toString());
                    if (selectedOriginalID != null) {
                        if (newArrayListArrayList.get(i).get(1).equals(selectedOriginalID)) {
                            listSelectedPostion = i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

}
