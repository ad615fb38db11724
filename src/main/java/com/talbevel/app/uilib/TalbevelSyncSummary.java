/*
 * Shows a live sync summary screen with one spinner and one tick icon per content module, plus
 * panels for file and image downloads. Sync callbacks from SyncEventManager and two repeating
 * timers on mHandler copy the shared SyncLogCache status map and the download counters into
 * fields. They then post to progressHandler or progressRenderHandler, so that loadPage or
 * refreshFileLayout and refreshImageLayout redraw on the thread that built the view. loadSyncData
 * counts pending and failed downloads on a background thread. onScreen, cleared in onPause and set
 * again in onResume, decides whether the timers keep rescheduling themselves.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncManagerUtil;
import com.talbevel.app.util.SyncStripHandler;

import app.model.SyncLogCache;
import app.common.base.cache.SyncStatus;
import app.logging.LogFileConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Receives four kinds of sync events: sync start, end and interruption; worker results; network
 * hits; and internal download progress. Several of the interface methods are left empty. The class
 * gets its arguments through newInstance, inflates its view in onCreateView and subscribes itself
 * to SyncEventManager there. It removes those subscriptions in onDestroy, so callbacks may arrive
 * at any point between the two.
 */
public class TalbevelSyncSummary extends TalbevelModuleSearchImplActivity implements
        ISyncSubscriber, ISyncWorkerSubscriber, ISyncNetworkSubscriber,
        ISyncInternalNetworkSubscriber
{
    
	public String version = "";
    public File versionFile;
    public String fragmnetName;
    public Bundle bundle;
    /**
     * Set in onAttach by casting the host activity. onResume calls it, so a host that does not
     * implement this interface makes onAttach throw ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * The host activity, saved in onAttach. It is used for database queries, string formatting,
     * system services and toasts, so none of those paths can run before attach.
     */
    public Context context;
    public View view;

    public CustomAnimatedLinearLayout changingLayout, secondChangeLayout;
    public CustomAnimatedTextView courseLabel, chatLabel, parLabel;
    /**
     * Each module row pairs a spinner with the tick image of the same name below. loadPage shows
     * the spinner while any step of that module is at start, shows the image on success, and hides
     * both on failure.
     */
    public ProgressBar progressBarChat;
    public ProgressBar progressBarCourse;
    public ProgressBar progressBarParticipant;
    public ProgressBar progressBarSurvey;
    public ProgressBar progressBarTopic;
    public ProgressBar progressBarTopicResource;
    public ProgressBar progressBarAssignment;
    public ProgressBar progressBarForum;
    public ProgressBar progressBarQuiz;
    public ProgressBar progressBarNotes;
    public ProgressBar progressBarEvent;
    public ProgressBar progressBarBroadcast;
    /**
     * These images are matched to the spinners above by name. No branch of loadPage makes both
     * members of a pair visible at once.
     */
    public ImageView	progressBarChatImage;
    public ImageView	progressBarCourseImage;
    public ImageView	progressBarParticipantImage;
    public ImageView	progressBarSurveyImage;
    public ImageView	progressBarTopicImage;
    public ImageView	progressBarTopicResourceImage;
    public ImageView	progressBarAssignmentImage;
    public ImageView	progressBarForumImage;
    public ImageView	progressBarQuizImage;
    public ImageView	progressBarNotesImage;
    public ImageView	progressBarEventImage;
    public ImageView	progressBarBroadcastImage;
    
    /**
     * These two rows are invalidated after their single-key status changes, so that the row
     * redraws with the new visibility.
     */
    public RelativeLayout relativeChat, relativeAssignment;
    /**
     * Hidden in most loadPage branches. It is shown when the map is empty and the sync was
     * interrupted, or through retryButton.
     */
    public CustomAnimatedButton retryBtn;

    /**
     * Filled in loadPage with rows from sync_log for the current user where the failure is marked
     * as token-related. Both outcomes of its emptiness test set the same text.
     */
    public ArrayList<ArrayList<String>> syncInformationList = new ArrayList<ArrayList<String>>();
    /**
     * Holds a reference to SyncLogCache's statusMap, not a copy, so entries added or cleared
     * elsewhere show up here. Keys are service names and each SyncStatus carries start, success or
     * fail. It is null only until onCreateView assigns it.
     */
    public ConcurrentHashMap<String, SyncStatus> mapSyncSummery = null;
    public Logger MLog;
    /**
     * Created in onCreateView on the thread that inflates the view. It runs both m_Runnable and
     * summaryRunnable, so those timers run on that thread.
     */
    public Handler mHandler;
    /**
     * The callback ignores any data in the message, so every message to this handler redraws all
     * modules through loadPage("all").
     */
    public Handler progressHandler; // handles the progressbar operations
    public ProgressDialog progressDialog;
    
    public boolean pageLoadFirst = true;
    /**
     * Set true when the view is built or resumed, and false in onPause. Both timers check it
     * before rescheduling themselves, so a false value ends each loop after its current run.
     */
    public boolean onScreen = false;
    /**
     * progressRenderHandler redraws the two download panels. retryRenderHandler shows the retry
     * button and reopens the screen in its interrupted state.
     */
    public Handler progressRenderHandler,retryRenderHandler;
    /**
     * Download state is written by the sync callbacks and by the thread in loadSyncData, and read
     * by refreshFileLayout and refreshImageLayout. A running count above zero, together with the
     * matching sync flag, selects the live panel; the remaining and failed counts feed the summary
     * text.
     */
    public int progress = 0;
    public String DOWNLOADING_FILE = "";
    public int downloadedFilecount = 0;
    public int progressImage = 0;
    public String DOWNLOADING_IMAGE = "";
    public int downloadedImagecount = 0;
    public int remaningFileDownload = 0, remaningImageDownload = 0;
    public int failedFileDownload = 0, failedImageDownload = 0;
    public int runningFileDownload = 0, runningImageDownload = 0;
    /**
     * Read from the arguments bundle, set true by syncInteruppted and cleared by syncStarted. It
     * decides whether loadPage shows the retry button and the blank interrupted state.
     */
    public boolean isSyncInterrupted = false;

    /**
     * Points log4j at a log file in the app's internal storage. syncInteruppted and the progress
     * callbacks write to MLog, so this must run before they fire; onCreateView calls it before
     * subscribing.
     */
    private void initializeLogger()
    {
		LogFileConfig configLog = new LogFileConfig();
		// The path is the internal storage path, then FOLDER_NAME, then LOG_FILE_NAME, joined with
		// the platform separator.
		String ab = new StringBuilder()
				.append(ApplicationUtil.getInternalStoragePath())
				.append(File.separator).append(ApplicationConstant.FOLDER_NAME)
				.append(File.separator)
				.append(ApplicationConstant.LOG_FILE_NAME).toString();
		configLog.fileName = ab;
		ApplicationUtil.checkApplicationPackage(context);
		// configure runs only after fileName is assigned, so the appender is built for that file.
		configLog.configure();
		// The logger takes its name from the ModuleActivity class, so entries from this screen are
		// filed under that name.
		MLog = Logger.getLogger(ModuleActivity.class);
    }

    /**
     * Reports whether a service whose class name equals serviceName is in the system's
     * running-service list. retryButton uses it to stop the notification service before starting
     * it again.
     */
    private boolean isMyServiceRunning(String serviceName)
    {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many entries are returned. A match needs the full
        // class name, so a simple name would never match.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceName.equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so it only
     * hears broadcasts while the screen is in front. For the summary action it only writes log
     * lines and changes no state.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if (intent.getAction().equals("com.display.summary"))
                {
                    printLog.log("sync summary", "sync summury broadcast called " + currentClassName
                            + " TalbevelSyncSummary.class.getName()is-> "
                            + TalbevelSyncSummary.class.getName());
                    if (!(currentClassName == "com.talbevel.app.uilib.TalbevelSyncSummary"))
                    {
                        printLog.log("sync summary else", "sync summury broadcast called " + currentClassName
                                + " TalbevelSyncSummary.class.getName()is-> "
                                + TalbevelSyncSummary.class.getName());
                    }
                }
            } catch (Exception e)
            {

                // Any exception, such as a null action, is logged and swallowed so that broadcast
                // delivery goes on.
                ApplicationUtil.loggerInfo(e);
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a new instance and stores the name under "fragmentname" and the bundle under
     * "parameters". onCreate reads back those same two keys, so they must stay in step.
     */
    public static TalbevelSyncSummary newInstance(String fragmnetName, Bundle b)
    {
        TalbevelSyncSummary f = new TalbevelSyncSummary();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetName);
        args.putBundle("parameters", b);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across re-creation of the host, so fields such as the counters and
        // isSyncInterrupted survive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Stores the activity both as the general context and as the selection callback.
        // Everything later in the lifecycle depends on these two fields.
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is only set by newInstance, so building this class any other way makes
        // these reads throw. bundle is null when newInstance was given null, and onCreateView then
        // skips its bundle block.
        fragmnetName = this.getArguments().getString("fragmentname");
        bundle = this.getArguments().getBundle("parameters");
    }

    /**
     * Recounts the pending and failed downloads every three seconds while the screen is visible.
     * The first run is posted one second after onCreateView. Each run posts itself again only if
     * onScreen is still true, so onPause ends the loop and onResume must start it again.
     */
    public final Runnable m_Runnable = new Runnable()
    {

        @Override
        public void run()
        {
            printLog.log("sync summary", "file summury download summary page done ApplicationUtil.DOWNLOADING_DIRECTORYis--> "
                    + ApplicationUtil.DOWNLOADING_DIRECTORY);
            if (onScreen)
            {
                // loadSyncData returns at once and does its queries on a new thread, so this timer
                // never blocks the UI thread. One thread is started per tick.
                loadSyncData();
                mHandler.postDelayed(m_Runnable, 3000);
            }
        }

    };

    /**
     * Every five seconds it takes a fresh reference to the cache's status map and asks
     * progressHandler to redraw all modules. Like m_Runnable, it stops rescheduling once onScreen
     * is false.
     */
    private final Runnable summaryRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (onScreen)
            {
                SyncLogCache logCache = SyncLogCache.getInstance();
                mapSyncSummery = logCache.statusMap;
                progressHandler.sendEmptyMessage(0);
                mHandler.postDelayed(this, 5000);
            }
        }
    };

    /**
     * Inflates the layout, sets up the shared toolbar, looks up every module row and creates the
     * three handlers. It then starts both timers and queues the first redraw. Subscriptions are
     * made before the handlers exist, so the handlers must be created here before any sync event
     * can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
    	initContext(context);
        view = inflater
                .inflate(R.layout.talbevel_sync_summary, container, false);
        // set some flag initially
        pageLoadFirst = true;
        ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
        setHelpURL();
        // The toolbar belongs to ApplicationUtil's shared instance. This screen hides the login
        // header and the search button, shows the general header and sets its own title.
        ApplicationUtil
                .getInstance()
                .getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil
                .getInstance()
                .getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        CustomAnimatedImageButton search = ((CustomAnimatedImageButton) 
            (ApplicationUtil.getInstance().getToolBar()).findViewById(
                R.id.searchbtnmain));
        search.setVisibility(View.GONE);
        SimpleAlphaAnimatedTextView synch = 
            (SimpleAlphaAnimatedTextView) 
                (ApplicationUtil.getInstance().getToolBar()).findViewById(R.id.topHeaderText);
        synch.setVisibility(View.VISIBLE);
        synch.setText(R.string.syncsummaryheading);

        // Set before the timers are posted, because each timer checks this flag before it does any
        // work.
        onScreen = true;
        // initializing the logger
        initializeLogger();

        // Arguments only arrive through newInstance. When present, they carry the interrupted
        // flag, reset the downloading text to its first string and subscribe early.
        if (bundle != null)
        {
            isSyncInterrupted = bundle.getBoolean("isInterruptedValue");
            ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDir_syncSummary);
            SyncEventManager.getInstance().addSubscriber(this);
            SyncEventManager.getInstance().addWorkerSubscriber(this);
            SyncEventManager.getInstance().addNetworkSubscriber(this);
            SyncEventManager eventManager = SyncEventManager.getInstance();
            // internalSubscribers is a plain collection here, so the contains check keeps this
            // screen from being added to it twice.
            if (!eventManager.internalSubscribers.contains(this))
            {
                eventManager.internalSubscribers.add(this);
            }
        }
        ((TextView) view.findViewById(R.id.downloadingtext))
                .setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
        @SuppressWarnings("deprecation")
        int width = context.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;

        // Every row widget is looked up once here and then reused by loadPage. A missing id would
        // leave a null field that loadPage later dereferences.
        changingLayout = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.changingLayout);
        secondChangeLayout = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.secondChangeLayout);
        progressBarChat = (ProgressBar) view
                .findViewById(R.id.progressBarChat);
        progressBarCourse = (ProgressBar) view
                .findViewById(R.id.progressBarCourse);
        progressBarParticipant = (ProgressBar) view
                .findViewById(R.id.progressBarParticipant);
        progressBarSurvey = (ProgressBar) view
                .findViewById(R.id.progressBarSurvey);
        progressBarTopic = (ProgressBar) view
                .findViewById(R.id.progressBarTopic);
        progressBarTopicResource = (ProgressBar) view
                .findViewById(R.id.progressBarTopicResource);
        progressBarAssignment = (ProgressBar) view
                .findViewById(R.id.progressBarAssignment);
        progressBarForum = (ProgressBar) view
                .findViewById(R.id.progressBarForum);
        progressBarQuiz = (ProgressBar) view
                .findViewById(R.id.progressBarQuiz);
        progressBarNotes = (ProgressBar) view
                .findViewById(R.id.progressBarNotes);
        progressBarEvent = (ProgressBar) view
                .findViewById(R.id.progressBarEvent);
        
        progressBarBroadcast = (ProgressBar) view
                .findViewById(R.id.progressBarBroadcast);
        progressBarChatImage = (ImageView) view
                .findViewById(R.id.progressBarChatImage);
        progressBarAssignmentImage = (ImageView) view
                .findViewById(R.id.progressBarAssignmentImage);
        progressBarCourseImage = (ImageView) view
                .findViewById(R.id.progressBarCourseImage);
        progressBarForumImage = (ImageView) view
                .findViewById(R.id.progressBarForumImage);
        progressBarParticipantImage = (ImageView) view
                .findViewById(R.id.progressBarParticipantImage);
        progressBarQuizImage = (ImageView) view
                .findViewById(R.id.progressBarQuizImage);
        progressBarSurveyImage = (ImageView) view
                .findViewById(R.id.progressBarSurveyImage);
        progressBarNotesImage = (ImageView) view
                .findViewById(R.id.progressBarNotesImage);
        progressBarTopicImage = (ImageView) view
                .findViewById(R.id.progressBarTopicImage);
        progressBarEventImage = (ImageView) view
                .findViewById(R.id.progressBarEventImage);
        progressBarTopicResourceImage = (ImageView) view
                .findViewById(R.id.progressBarTopicResourceImage);
        
        progressBarBroadcastImage = (ImageView) view
                .findViewById(R.id.progressBarBroadcastImage);

        courseLabel = ((CustomAnimatedTextView) view
                .findViewById(R.id.courselabeltext));
        // Module labels come from ModuleLabelSingleton's map. Any failure, such as a null map,
        // skips the rest of the labels but does not stop the view from being built.
        try
        {
            courseLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap()
                    .get("courses"));
            relativeChat = (RelativeLayout) view
                    .findViewById(R.id.relativeChat);
            chatLabel = ((CustomAnimatedTextView) view
                    .findViewById(R.id.chattext));
            chatLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap()
                    .get("chatroom"));
            parLabel = ((CustomAnimatedTextView) view
                    .findViewById(R.id.participanttext));
            parLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get(
                    "conferenceparticipant"));
            TextView survLabel = ((CustomAnimatedTextView) view.findViewById(R.id.surveytext));
            // When checkApplicationDifferenceKey returns 2, the survey row uses the
            // "conferencesurvey" label; any other result uses "survey".
            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
            {
            	survLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesurvey"));
            }
            else
            {
            	survLabel.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("survey"));
            }
            
            ((CustomAnimatedTextView) view.findViewById(R.id.topictext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap()
                            .get("topic"));
            ((CustomAnimatedTextView) view.findViewById(R.id.resourcestext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap()
                            .get("topicresource"));
            ((CustomAnimatedTextView) view.findViewById(R.id.assignmenttext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap()
                            .get("assignment"));
            ((CustomAnimatedTextView) view.findViewById(R.id.forumttext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap().get(
                            "forum"));
            ((CustomAnimatedTextView) view.findViewById(R.id.quiztext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap().get(
                            "quiz"));
            ((CustomAnimatedTextView) view.findViewById(R.id.notestext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap().get(
                            "notes"));
            ((CustomAnimatedTextView) view.findViewById(R.id.eventtext))
                    .setText(ModuleLabelSingleton.getModuleLabelHashMap().get(
                            "communityevent"));
            
            ((CustomAnimatedTextView) view.findViewById(R.id.broadcasttext))
            .setText(ModuleLabelSingleton.getModuleLabelHashMap().get(
                    "broadcast"));
        } catch (Exception e)
        {
        	ApplicationUtil.loggerInfo(e);
        }
        // These lookups sit outside the label try block, so relativeAssignment and retryBtn are
        // assigned even when a label lookup fails.
        relativeAssignment = (RelativeLayout) view
                .findViewById(R.id.relativeAssignment);
        retryBtn = ((CustomAnimatedButton) view.findViewById(R.id.retry_btn));

        // Subscribes to sync, worker and network events on every view build. Only the internal
        // list is guarded against a duplicate entry here; onDestroy removes all four
        // subscriptions.
        SyncEventManager.getInstance().addSubscriber(this);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addNetworkSubscriber(this);
        SyncEventManager eventManager = SyncEventManager.getInstance();
        if (!eventManager.internalSubscribers.contains(this))
        {
            eventManager.internalSubscribers.add(this);
        }

        // renders the file and image download layouts
        progressRenderHandler = new Handler(new android.os.Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
            	printLog.log("sync screen", "sync is in handler waiting for render");
                refreshFileLayout();
                refreshImageLayout();
                return false;
            }
        });
        //This for retry
        retryRenderHandler = new Handler(new android.os.Handler.Callback()
        {
           

            @Override
            public boolean handleMessage(Message msg)
            {
            	retryButton();
            	Bundle bu = new Bundle();
            	bu.putBoolean("isInterruptedValue", true);
            	ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bu),(AppCompatActivity) getActivity());
                return false;
            }
        });
        currentClassName = TalbevelSyncSummary.class.getName();
        // The handlers above are created before m_Runnable is posted, because the runnable's
        // thread sends its result to progressRenderHandler.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 1000);
        // Starts with a reference to the cache map, so the first loadPage below has data even
        // before any timer tick.
        mapSyncSummery = SyncLogCache.getInstance().statusMap;

        progressHandler = new Handler(new android.os.Handler.Callback()
        {

            @Override
            public boolean handleMessage(Message msg)
            {
                // When the sync was interrupted, each redraw also re-arms the retry button's click
                // listener before loadPage runs.
                if (isSyncInterrupted)
                    retryButton();

                loadPage("all");
                return false;
            }
        });

        // Queues an immediate first redraw, so the rows reflect the cache without waiting five
        // seconds for summaryRunnable.
        progressHandler.sendEmptyMessage(0);

        mHandler.postDelayed(summaryRunnable, 5000);

        return view;
    }

    /**
     * Redraws the module rows from mapSyncSummery in four steps. An empty map updates the retry
     * button and the downloading text. When no course sync is running and the sync was not
     * interrupted, the cache is cleared. A non-empty map with no interruption updates each row
     * from its keys; an interruption hides every row; anything else shows every tick. moduleType
     * limits which rows are touched, but the handler always passes "all".
     */
    public void loadPage(String moduleType)
    {
         // This step runs only for a present but empty map. The retry button follows
         // isSyncInterrupted, and the downloading text changes only if the user's course_structure
         // status is set while no course sync is running.
         if (mapSyncSummery != null && mapSyncSummery.isEmpty())
         {
        	 if (isSyncInterrupted)
             {
                 retryBtn.setVisibility(View.VISIBLE);
             } 
             else
             {
                 retryBtn.setVisibility(View.GONE);
             }
        	 UserEntity userEntity = new UserEntity();
             if(userEntity.fetchUserSyncStatus("course_structure") && !ApplicationConstantBase.COURSE_SYNC_FLAG)
             {
            	 ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirtwo_syncSummary);
			     ((TextView) view.findViewById(R.id.downloadingtext))
			             .setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
             }
         }
         
         
         // While COURSE_SYNC_FLAG is false and there is no interruption, the text is set to the
         // third string, the retry button is hidden and the cache's status map is cleared. If the
         // field still holds that same map, the later checks then see it empty.
         if (!ApplicationConstantBase.COURSE_SYNC_FLAG)
         {
        	 if(!isSyncInterrupted)
        	 {  
	        	 ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
	             ((TextView) view.findViewById(R.id.downloadingtext))
	                     .setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
	             retryBtn.setVisibility(View.GONE);
        	 
	             SyncLogCache syncLogCache = SyncLogCache.getInstance();
	             if (syncLogCache != null)
	             {
	                 // This local variable hides the field of the same name, so the clear acts on
	                 // whatever getStatusMap returns rather than through the field reference.
	                 Map<String, SyncStatus> mapSyncSummery = syncLogCache.getStatusMap();
	                 if (mapSyncSummery != null)
	                 {
	                     mapSyncSummery.clear();
	                 }
	             }
        	 }
         }
         
         // Per-module updates happen only with entries present and no interruption. With a null or
         // empty map, control goes to the interrupted branch or to the all-ticks branch.
         if (mapSyncSummery != null && !mapSyncSummery.isEmpty() && !isSyncInterrupted)
         {
                 if (!ApplicationConstantBase.COURSE_SYNC_FLAG)
                 {
                     retryBtn.setVisibility(View.GONE);
                     TextView downloadingTextDes = (TextView) view.findViewById(R.id.downloadingtext);
                     // Queries sync_log for the service names of failed rows marked as token
                     // failures for the current user. Both outcomes of the emptiness check set the
                     // same third string and make the text visible.
                     syncInformationList = ApplicationUtil.getInstance().uploadListFromDB("sync_log", new String[] {"service_name"},
                     "success_status = 0 and sync_failure_due_to_token=1 and user_id='" + ApplicationUtil.userId + "'",
                                     context);
                     if (syncInformationList != null
                             && !syncInformationList.isEmpty())
                     {
                         ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
                         downloadingTextDes
                                 .setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
                         downloadingTextDes.setVisibility(View.VISIBLE);
                     } else
                     {
                         ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil
                                 .getInstance()
                                 .getActivityContext()
                                 .getString(
                                         R.string.DownDirthird_syncSummary);
                         downloadingTextDes
                                 .setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
                         downloadingTextDes.setVisibility(View.VISIBLE);
                     }
                }
                else
                {
                	// A course sync is still running, so the text keeps the current downloading
                	// string and the retry button stays hidden.
                	retryBtn.setVisibility(View.GONE);
                	printLog.log("sync summary", "file summury user sync is running course flag is still true");
                	TextView downloadingTextDes = (TextView) view.findViewById(R.id.downloadingtext);
                	downloadingTextDes.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
                }

                // The body never reads indx, so each pass applies the same updates. The map's size
                // only sets how many times they repeat; for a map of three entries the rows are
                // set three times with the same values.
                for (int indx = 0; indx < mapSyncSummery.size(); ++indx)
                {
                	
                	// Single-key row. A start status shows the spinner, success shows the tick,
                	// fail hides both, and any other status leaves the row as it was.
                	if (mapSyncSummery.containsKey("local_melimucourse_get_chat_rooms")
                            && (moduleType.equals("all") || moduleType
                                   .equals("chatroom")))
                    {
                    	
                        SyncStatus status = mapSyncSummery
                                .get("local_melimucourse_get_chat_rooms");
                        if (status != null && status.getStatus() != null)
                        {
                        	
                            if (status.getStatus().equalsIgnoreCase("start"))
                            {
                            	
                                progressBarChat.setVisibility(View.VISIBLE);
                                progressBarChatImage.setVisibility(View.INVISIBLE);
                                
                            }
                            else if (status.getStatus().equalsIgnoreCase("success"))
                            {
                            		progressBarChat.setVisibility(View.INVISIBLE);
                                    progressBarChatImage.setVisibility(View.VISIBLE);
                            }
                            
                            else if (status.getStatus().equalsIgnoreCase("fail"))
                            {
                            	
                                progressBarChat.setVisibility(View.INVISIBLE);
                                progressBarChatImage.setVisibility(View.INVISIBLE);
                                
                            }
                        
                        relativeChat.invalidate();
                        
                    } 
                }
                    
                    // Start shows the spinner. The tick needs both the course list key and the
                    // completion key at success, and either one at fail hides both. Example: list
                    // at success with completion still at start changes nothing here, so the
                    // spinner stays.
                    if (mapSyncSummery.containsKey("talbevel_enrol_get_users_courses_List")
                            && (moduleType.equals("all") || moduleType
                                    .equals("course")))
                    {
                        SyncStatus courseStatus = mapSyncSummery
                                .get("talbevel_enrol_get_users_courses_List");
                        if (courseStatus != null && courseStatus.getStatus().equalsIgnoreCase("start"))
                        {
                            progressBarCourse.setVisibility(View.VISIBLE);
                            progressBarCourseImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery.containsKey("talbevel_enrol_get_users_courses_List")
                                && mapSyncSummery.containsKey("talbevel_enrol_get_users_courses_completion"))
                        {
                            SyncStatus deletedCourseStatus = mapSyncSummery
                                    .get("talbevel_enrol_get_users_courses_completion");
                            if (deletedCourseStatus != null
                                    && deletedCourseStatus.getStatus()
                                            .equalsIgnoreCase("success")
                                    && courseStatus.getStatus()
                                            .equalsIgnoreCase("success"))
                            {
                                progressBarCourse.setVisibility(View.INVISIBLE);
                                progressBarCourseImage.setVisibility(View.VISIBLE);
                                

                            } else if ((deletedCourseStatus != null && deletedCourseStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || courseStatus.getStatus().equalsIgnoreCase(
                                            "fail"))
                            {
                                progressBarCourse.setVisibility(View.INVISIBLE);
                                progressBarCourseImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Both the deleted-checksum key and the detail key must be present for any
                    // change. Any of the three participant keys at start shows the spinner. The
                    // tick or the blank state is set only once the admin list key is present too.
                    if (mapSyncSummery
                            .containsKey(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)
                            && mapSyncSummery
                                    .containsKey(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)
                            && (moduleType.equals("all")
                                    || moduleType.equals("participantlist")
                                    || moduleType.equals("deleteparticipant") || moduleType
                                        .equals("adminparticipant")))
                    {
                        SyncStatus participantListStatus = mapSyncSummery
                                .get(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);

                        SyncStatus deletedParticipantListStatus = mapSyncSummery
                                .get(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);

                        SyncStatus adminparticipantListStatus = mapSyncSummery
                                .get(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
                        if ((participantListStatus != null && participantListStatus
                                .getStatus().equalsIgnoreCase("start"))
                                || (adminparticipantListStatus != null && adminparticipantListStatus
                                        .getStatus().equalsIgnoreCase("start"))
                                || (deletedParticipantListStatus != null && deletedParticipantListStatus
                                        .getStatus().equalsIgnoreCase("start")))
                        {
                            progressBarParticipant.setVisibility(View.VISIBLE);
                            progressBarParticipantImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery
                                .containsKey(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)
                                && mapSyncSummery
                                        .containsKey(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)
                                && mapSyncSummery
                                        .containsKey(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST))
                        {
                            // The tick needs all three statuses at success, while a single fail
                            // among them hides both views. Example: detail success, admin success,
                            // deleted fail gives the blank state.
                            if ((participantListStatus != null && participantListStatus
                                    .getStatus().equalsIgnoreCase("success"))
                                    && (adminparticipantListStatus != null && adminparticipantListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success"))
                                    && (deletedParticipantListStatus != null && deletedParticipantListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success")))
                            {
                                progressBarParticipant
                                        .setVisibility(View.INVISIBLE);
                                progressBarParticipantImage.setVisibility(View.VISIBLE);
                                
                            } else if ((participantListStatus != null && participantListStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || (adminparticipantListStatus != null && adminparticipantListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail"))
                                    || (deletedParticipantListStatus != null && deletedParticipantListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail")))
                            {
                                progressBarParticipant.setVisibility(View.INVISIBLE);
                                progressBarParticipantImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // The survey list key opens this row. Questions and responses join the start
                    // check as soon as they are present, but success and fail are judged only when
                    // all three keys exist.
                    if (mapSyncSummery
                            .containsKey("local_melimucourse_get_survey_List")
                            && (moduleType.equals("all")
                                    || moduleType.equals("survey")
                                    || moduleType.equals("surveyquestion") || moduleType
                                        .equals("surveyresponse")))
                    {
                        SyncStatus surveyListStatus = mapSyncSummery
                                .get("local_melimucourse_get_survey_List");

                        SyncStatus surveyQListStatus = mapSyncSummery
                                .get("local_melimucourse_get_survey_questions_List");
                        SyncStatus surveyResponseStatus = mapSyncSummery
                                .get("local_melimucourse_qsurvey_view_response_checksum");
                        if ((surveyListStatus != null && surveyListStatus
                                .getStatus().equalsIgnoreCase("start"))
                                || (surveyQListStatus != null && surveyQListStatus
                                        .getStatus().equalsIgnoreCase("start"))
                                || (surveyResponseStatus != null && surveyResponseStatus
                                        .getStatus().equalsIgnoreCase("start")))
                        {
                            progressBarSurvey.setVisibility(View.VISIBLE);
                            progressBarSurveyImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery
                                .containsKey("local_melimucourse_get_survey_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_survey_questions_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_qsurvey_view_response_checksum"))
                        {
                            if ((surveyListStatus != null && surveyListStatus
                                    .getStatus().equalsIgnoreCase("success"))
                                    && (surveyQListStatus != null && surveyQListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success"))
                                    && (surveyResponseStatus != null && surveyResponseStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success")))
                            {
                                progressBarSurvey.setVisibility(View.INVISIBLE);
                                progressBarSurveyImage.setVisibility(View.VISIBLE);
                            } else if ((surveyListStatus != null && surveyListStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || (surveyQListStatus != null && surveyQListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail"))
                                    || (surveyResponseStatus != null && surveyResponseStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail")))
                            {
                                progressBarSurvey.setVisibility(View.INVISIBLE);
                                progressBarSurveyImage.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                    // Topics, topic completion and the blocks list are combined like the survey
                    // row. Any one at start shows the spinner; all three must be present before
                    // the tick or the blank state is chosen.
                    if (mapSyncSummery
                            .containsKey("local_melimucourse_course_topics_List")
                            && (moduleType.equals("all")
                                    || moduleType.equals("topic")
                                    || moduleType.equals("topiccompletion") || moduleType
                                        .equals("topicblock")))
                    {
                        SyncStatus topicListStatus = mapSyncSummery
                                .get("local_melimucourse_course_topics_List");

                        SyncStatus topicCompletionStatus = mapSyncSummery
                                .get("local_melimucourse_course_topic_completion");
                        SyncStatus blockStatus = mapSyncSummery
                                .get("local_melimucourse_blocks_list");
                        if ((topicListStatus != null && topicListStatus
                                .getStatus().equalsIgnoreCase("start"))
                                || (topicCompletionStatus != null && topicCompletionStatus
                                        .getStatus().equalsIgnoreCase("start"))
                                || (blockStatus != null && blockStatus
                                        .getStatus().equalsIgnoreCase("start")))
                        {
                            progressBarTopic.setVisibility(View.VISIBLE);
                            progressBarTopicImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery
                                .containsKey("local_melimucourse_course_topics_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_course_topic_completion")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_blocks_list"))
                        {
                            if ((topicListStatus != null && topicListStatus
                                    .getStatus().equalsIgnoreCase("success"))
                                    && (topicCompletionStatus != null && topicCompletionStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success"))
                                    && (blockStatus != null && blockStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success")))
                            {
                                progressBarTopic.setVisibility(View.INVISIBLE);
                                progressBarTopicImage.setVisibility(View.VISIBLE);
                            } else if ((topicListStatus != null && topicListStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || (topicCompletionStatus != null && topicCompletionStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail"))
                                    || (blockStatus != null && blockStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail")))
                            {
                                progressBarTopic.setVisibility(View.INVISIBLE);
                                progressBarTopicImage.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                    // Resources and pages together form this row, and both keys must be present
                    // before success or fail is decided. Example: resources success and pages fail
                    // give the blank state.
                    if (mapSyncSummery
                            .containsKey("local_melimucourse_get_topic_resources_List")
                            && (moduleType.equals("all") || moduleType
                                    .equals("topicresource")))
                    {
                        SyncStatus resourceListStatus = mapSyncSummery
                                .get("local_melimucourse_get_topic_resources_List");

                        SyncStatus pageListStatus = mapSyncSummery
                                .get("local_melimucourse_get_pages_List");
                        if ((resourceListStatus != null && resourceListStatus
                                .getStatus().equalsIgnoreCase("start"))
                                || (pageListStatus != null && pageListStatus
                                        .getStatus().equalsIgnoreCase("start")))
                        {
                            progressBarTopicResource
                                    .setVisibility(View.VISIBLE);
                            progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery
                                .containsKey("local_melimucourse_get_topic_resources_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_pages_List"))
                        {
                            if ((resourceListStatus != null && resourceListStatus
                                    .getStatus().equalsIgnoreCase("success"))
                                    && (pageListStatus != null && pageListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success")))
                            {
                                progressBarTopicResource
                                        .setVisibility(View.INVISIBLE);
                                progressBarTopicResourceImage.setVisibility(View.VISIBLE);
                            } else if ((resourceListStatus != null && resourceListStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || (pageListStatus != null && pageListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail")))
                            {
                                progressBarTopicResource
                                        .setVisibility(View.INVISIBLE);
                                progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Single-key row, handled like the chat row. After any update the assignment
                    // row is invalidated.
                    if (mapSyncSummery
                            .containsKey("local_melimucourse_get_assignment_List")
                            && (moduleType.equals("all") || moduleType
                                    .equals("assignment")))
                    {
                        SyncStatus status = mapSyncSummery
                                .get("local_melimucourse_get_assignment_List");
                        if (status != null && status.getStatus() != null)
                        {
                            if (status.getStatus().equalsIgnoreCase("start"))
                            {
                                progressBarAssignment
                                        .setVisibility(View.VISIBLE);
                                progressBarAssignmentImage.setVisibility(View.INVISIBLE);
                            }
                            else if (status.getStatus().equalsIgnoreCase("success"))
                            {
                            	progressBarAssignment
                                        .setVisibility(View.INVISIBLE);
                                progressBarAssignmentImage.setVisibility(View.VISIBLE);
                                
                            }
                            else if (status.getStatus().equalsIgnoreCase("fail"))
                            {
                                progressBarAssignment.setVisibility(View.INVISIBLE);
                                progressBarAssignmentImage.setVisibility(View.INVISIBLE);
                            }
                            relativeAssignment.invalidate();
                        }
                    }
                    
                    // Forum list, discussion checksum and post checksum form this row. The tick
                    // needs all three at success, and a fail in any of them hides both views.
                    if (mapSyncSummery .containsKey("local_melimucourse_get_forums_List")
                            && (moduleType.equals("all")  || moduleType .equals("forum")
                                    || moduleType.equals("forumdiscussion") || moduleType .equals("forumpost")))
                    {
                        SyncStatus forumListStatus = mapSyncSummery
                                .get("local_melimucourse_get_forums_List");
                        SyncStatus forumDiscussionStatus = mapSyncSummery
                                .get("local_melimucourse_get_forum_discussions_checksum");
                        SyncStatus forumPostStatus = mapSyncSummery
                                .get("local_melimucourse_get_discussions_post_checksum");
                        if ((forumListStatus != null && forumListStatus
                                .getStatus().equalsIgnoreCase("start"))
                                || (forumDiscussionStatus != null && forumDiscussionStatus
                                        .getStatus().equalsIgnoreCase("start"))
                                || (forumPostStatus != null && forumPostStatus
                                        .getStatus().equalsIgnoreCase("start")))
                        {
                            progressBarForum.setVisibility(View.VISIBLE);
                            progressBarForumImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery
                                .containsKey("local_melimucourse_get_forums_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_forum_discussions_checksum")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_discussions_post_checksum"))
                        {
                            if ((forumDiscussionStatus != null && forumDiscussionStatus
                                    .getStatus().equalsIgnoreCase("success"))
                                    && (forumPostStatus != null && forumPostStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success"))
                                    && (forumListStatus != null && forumListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success")))
                            {
                                progressBarForum.setVisibility(View.INVISIBLE);
                                progressBarForumImage.setVisibility(View.VISIBLE);
                            } else if ((forumDiscussionStatus != null && forumDiscussionStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || (forumPostStatus != null && forumPostStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail"))
                                    || (forumListStatus != null && forumListStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail")))
                            {
                                progressBarForum.setVisibility(View.INVISIBLE);
                                progressBarForumImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Four keys form the quiz row. Example: the list, last attempt and questions
                    // keys at success with the question bank key at start keeps the spinner
                    // visible. Neither final branch matches until the bank reaches success, which
                    // gives the tick, or fail, which hides both.
                    if (mapSyncSummery
                            .containsKey("local_melimucourse_get_quizzes_List")
                            && (moduleType.equals("all")
                                    || moduleType.equals("quiz")
                                    || moduleType.equals("quizattempt")
                                    || moduleType.equals("quizquestion") || moduleType
                                        .equals("quizquestionbank")))
                    {
                        SyncStatus quizListStatus = mapSyncSummery
                                .get("local_melimucourse_get_quizzes_List");
                        SyncStatus lastAttemptStatus = mapSyncSummery
                                .get("local_melimucourse_get_quiz_last_attempt");
                        SyncStatus quizQuestionStatus = mapSyncSummery
                                .get("local_melimucourse_get_quiz_questions_List");
                        SyncStatus quizQuestionBankStatus = mapSyncSummery
                                .get("local_melimucourse_get_category_questions_List");
                        if ((quizListStatus != null && quizListStatus
                                .getStatus().equalsIgnoreCase("start"))
                                || (lastAttemptStatus != null && lastAttemptStatus
                                        .getStatus().equalsIgnoreCase("start"))
                                || (quizQuestionStatus != null && quizQuestionStatus
                                        .getStatus().equalsIgnoreCase("start"))
                                || (quizQuestionBankStatus != null && quizQuestionBankStatus
                                        .getStatus().equalsIgnoreCase("start")))
                        {
                            progressBarQuiz.setVisibility(View.VISIBLE);
                            progressBarQuizImage.setVisibility(View.INVISIBLE);
                        }
                        if (mapSyncSummery
                                .containsKey("local_melimucourse_get_quizzes_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_quiz_last_attempt")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_quiz_questions_List")
                                && mapSyncSummery
                                        .containsKey("local_melimucourse_get_category_questions_List"))
                        {
                            if ((quizListStatus != null && quizListStatus
                                    .getStatus().equalsIgnoreCase("success"))
                                    && (lastAttemptStatus != null && lastAttemptStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success"))
                                    && (quizQuestionStatus != null && quizQuestionStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success"))
                                    && (quizQuestionBankStatus != null && quizQuestionBankStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "success")))
                            {
                                progressBarQuiz.setVisibility(View.INVISIBLE);
                                progressBarQuizImage.setVisibility(View.VISIBLE);
                            } else if ((quizListStatus != null && quizListStatus
                                    .getStatus().equalsIgnoreCase("fail"))
                                    || (lastAttemptStatus != null && lastAttemptStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail"))
                                    || (quizQuestionStatus != null && quizQuestionStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail"))
                                    || (quizQuestionBankStatus != null && quizQuestionBankStatus
                                            .getStatus().equalsIgnoreCase(
                                                    "fail")))
                            {
                                progressBarQuiz.setVisibility(View.INVISIBLE);
                                progressBarQuizImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Single-key row. It tests success before start, but each status still leads
                    // to the same views as in the other single-key rows.
                    if (mapSyncSummery
                            .containsKey(ApplicationConstantBase.GET_NOTES_DETAIL)
                            && (moduleType.equals("all") || moduleType
                                    .equals("notes")))
                    {
                        SyncStatus status = mapSyncSummery
                                .get(ApplicationConstantBase.GET_NOTES_DETAIL);
                        if (status != null && status.getStatus() != null)
                        {
                            if (status.getStatus().equalsIgnoreCase("success"))
                            {
                            	progressBarNotes.setVisibility(View.INVISIBLE);
                                progressBarNotesImage.setVisibility(View.VISIBLE);
                            } 
                            else if (status.getStatus().equalsIgnoreCase("start"))
                            {
                                progressBarNotes.setVisibility(View.VISIBLE);
                                progressBarNotesImage.setVisibility(View.INVISIBLE);
                            } 
                            else if (status.getStatus().equalsIgnoreCase("fail"))
                            {
                                progressBarNotes.setVisibility(View.INVISIBLE);
                                progressBarNotesImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    
                    // Single-key row for events, with start, success and fail mapped as in the
                    // chat row.
                    if (mapSyncSummery
                            .containsKey(ApplicationConstantBase.GET_EVENT_DETAIL)
                            && (moduleType.equals("all") || moduleType
                                    .equals("event")))
                    {
                        SyncStatus status = mapSyncSummery
                                .get(ApplicationConstantBase.GET_EVENT_DETAIL);
                        if (status != null && status.getStatus() != null)
                        {
                            if (status.getStatus().equalsIgnoreCase("start"))
                            {
                                progressBarEvent.setVisibility(View.VISIBLE);
                                progressBarEventImage.setVisibility(View.INVISIBLE);
                            } 
                            else if (status.getStatus().equalsIgnoreCase("success"))
                            {
                                progressBarEvent.setVisibility(View.INVISIBLE);
                                progressBarEventImage.setVisibility(View.VISIBLE);
                            } 
                            else if (status.getStatus().equalsIgnoreCase("fail"))
                            {
                                progressBarEvent.setVisibility(View.INVISIBLE);
                                progressBarEventImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    
                    // Single-key row for broadcasts. An unknown status leaves its views unchanged.
                    if (mapSyncSummery
                            .containsKey(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)
                            && (moduleType.equals("all") || moduleType
                                    .equals("broadcast")))
                    {
                        SyncStatus status = mapSyncSummery
                                .get(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
                        if (status != null && status.getStatus() != null)
                        {
                            if (status.getStatus().equalsIgnoreCase("start"))
                            {
                                progressBarBroadcast.setVisibility(View.VISIBLE);
                                progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                            } 
                            else if (status.getStatus().equalsIgnoreCase("success"))
                            {
                                progressBarBroadcast.setVisibility(View.INVISIBLE);
                                progressBarBroadcastImage.setVisibility(View.VISIBLE);
                            } 
                            else if (status.getStatus().equalsIgnoreCase("fail"))
                            {
                                progressBarBroadcast.setVisibility(View.INVISIBLE);
                                progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    
                }
            } else if (isSyncInterrupted)
            {
                
                // After an interruption with no usable entries, every spinner and tick is hidden
                // so that no row claims progress or success, and the text returns to its first
                // string.
                progressBarChat.setVisibility(View.INVISIBLE);
                progressBarChatImage.setVisibility(View.INVISIBLE);
                progressBarCourse.setVisibility(View.INVISIBLE);
                progressBarCourseImage.setVisibility(View.INVISIBLE);
                progressBarParticipant.setVisibility(View.INVISIBLE);
                progressBarParticipantImage.setVisibility(View.INVISIBLE);
                progressBarSurvey.setVisibility(View.INVISIBLE);
                progressBarSurveyImage.setVisibility(View.INVISIBLE);
                progressBarTopic.setVisibility(View.INVISIBLE);
                progressBarTopicImage.setVisibility(View.INVISIBLE);
                progressBarTopicResource.setVisibility(View.INVISIBLE);
                progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
                progressBarAssignment.setVisibility(View.INVISIBLE);
                progressBarAssignmentImage.setVisibility(View.INVISIBLE);
                progressBarForum.setVisibility(View.INVISIBLE);
                progressBarForumImage.setVisibility(View.INVISIBLE);
                progressBarQuiz.setVisibility(View.INVISIBLE);
                progressBarQuizImage.setVisibility(View.INVISIBLE);
                progressBarNotes.setVisibility(View.INVISIBLE);
                progressBarNotesImage.setVisibility(View.INVISIBLE);
                progressBarEvent.setVisibility(View.INVISIBLE);
                progressBarEventImage.setVisibility(View.INVISIBLE);
                progressBarBroadcast.setVisibility(View.INVISIBLE);
                progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDir_syncSummary);
                ((TextView) view.findViewById(R.id.downloadingtext))
                        .setText(ApplicationUtil.DOWNLOADING_DIRECTORY);

            } else 
            	{
	                // Reached with a null or empty map and no interruption, which is the state
	                // after the cache has been cleared, so every row shows its tick.
	                progressBarChat.setVisibility(View.INVISIBLE);
	                progressBarChatImage.setVisibility(View.VISIBLE);
	                progressBarCourse.setVisibility(View.INVISIBLE);
	                progressBarCourseImage.setVisibility(View.VISIBLE);
	                progressBarParticipant.setVisibility(View.INVISIBLE);
	                progressBarParticipantImage.setVisibility(View.VISIBLE);
	                progressBarSurvey.setVisibility(View.INVISIBLE);
	                progressBarSurveyImage.setVisibility(View.VISIBLE);
	                progressBarTopic.setVisibility(View.INVISIBLE);
	                progressBarTopicImage.setVisibility(View.VISIBLE);
	                progressBarTopicResource.setVisibility(View.INVISIBLE);
	                progressBarTopicResourceImage.setVisibility(View.VISIBLE);
	                progressBarAssignment.setVisibility(View.INVISIBLE);
	                progressBarAssignmentImage.setVisibility(View.VISIBLE);
	                progressBarForum.setVisibility(View.INVISIBLE);
	                progressBarForumImage.setVisibility(View.VISIBLE);
	                progressBarQuiz.setVisibility(View.INVISIBLE);
	                progressBarQuizImage.setVisibility(View.VISIBLE);
	                progressBarNotes.setVisibility(View.INVISIBLE);
	                progressBarNotesImage.setVisibility(View.VISIBLE);
	                progressBarEvent.setVisibility(View.INVISIBLE);
	                progressBarEventImage.setVisibility(View.VISIBLE);
	                progressBarBroadcast.setVisibility(View.INVISIBLE);
	                progressBarBroadcastImage.setVisibility(View.VISIBLE);
            }
        }

    /**
     * Counts rows in the file and image queue tables on a new thread, then asks
     * progressRenderHandler to redraw the download panels. The four counts are written to fields
     * that the render reads on the handler thread.
     */
    private void loadSyncData()
    {
    	 new Thread("Thread1")
         {
             @Override
             public void run()
             {
                 try
                 {
                	 	 // Counts pending file rows: status 0, no failures, and any module except
                	 	 // resource. Only the row count is used, not the selected values.
                	 	 String query = "SELECT s.status FROM sync_table s where s.status='0' and s.failed_count='0' and s.module_name!='resource'";
                    
                         printLog.log("sync summary","content query is--> " + query);
                         ArrayList<ArrayList<String>> fileNamesList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
                         if (fileNamesList != null && !fileNamesList.isEmpty())
                         {
                             remaningFileDownload = fileNamesList.size();
                         } else
                         {
                             remaningFileDownload = 0;
                         }
                         
                         printLog.log("sync summary", "content query is--> "+query);
                         // Counts file rows that are still pending but have failed at least once;
                         // resource rows are again excluded.
                         fileNamesList =  ApplicationUtil.getInstance().selectListFromQuery("SELECT s.status FROM sync_table s where s.failed_count > 0 and s.status='0' and s.module_name!='resource'", context);
                         if (fileNamesList != null && !fileNamesList.isEmpty())
                         {
                             failedFileDownload = fileNamesList.size();
                         } else
                         {
                             failedFileDownload = 0;
                         }
                         // Code for getting the imageid list
                         fileNamesList =  ApplicationUtil.getInstance().selectListFromQuery(
                                 "Select  s.status from sync_image s where s.failed_count = 0"
                                         + " and s.status=0", context);

                         // Image rows pending with no failures. An empty or null result sets the
                         // count to 0 so that the summary falls back to the no-image text.
                         if (fileNamesList != null && !fileNamesList.isEmpty())
                         {
                             remaningImageDownload = fileNamesList.size();
                         } else
                         {
                             remaningImageDownload = 0;
                         }

                         // Image rows pending with at least one failure. A non-empty list gives
                         // its size, and anything else gives 0.
                         fileNamesList =  ApplicationUtil
                                 .getInstance()
                                 .selectListFromQuery(
                                         "Select  s.status from sync_image s"
                                                 + " where s.failed_count > 0 and s.status= 0", context);
                         if (fileNamesList != null && !fileNamesList.isEmpty())
                         {
                         	 if (fileNamesList.size() > 0)
                             {
                                 failedImageDownload = fileNamesList.size();
                             } else
                             {
                                 failedImageDownload = 0;
                             }
                         } else
                         {
                             failedImageDownload = 0;
                         }
                 }
                 catch(Exception e)
                 {
                	 ApplicationUtil.loggerInfo(e);
                     e.printStackTrace();
                 }
                 
                 // Sent after the try block, so the panels are redrawn even if a query throws; the
                 // counts then keep their earlier values.
                 progressRenderHandler.sendEmptyMessage(0);
                
             }
         }.start();
    }

    /**
     * Removes this screen from all four subscriber lists on SyncEventManager so that no more
     * callbacks reach it. The network and internal lists are changed directly after a contains
     * check.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        SyncEventManager.getInstance().removeSubscriber(this);
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager eventManager = SyncEventManager.getInstance();
        if (eventManager.networkSubscribers.contains(this))
        {
            eventManager.networkSubscribers.remove(this);
        }
        SyncEventManager internalEventManager = SyncEventManager.getInstance();
        if (internalEventManager.internalSubscribers.contains(this))
        {
            internalEventManager.internalSubscribers.remove(this);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        printLog.log("sync summary", "sync summury onpause called");
        try
        {
            // The dialog and the receiver are cleaned up inside one try, so a failure to dismiss
            // skips the unregister but does not stop the pause.
            if (progressDialog != null)
                progressDialog.dismiss();
            if (broadcastReceiver != null)
                LocalBroadcastManager.getInstance(
                        ApplicationUtil.getApplicatioContext()).unregisterReceiver(
                        broadcastReceiver);
        } catch (Exception e)
        {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // The shared class name is set back to Home, and onScreen is cleared so both timers stop
        // at their next run.
        currentClassName = Home.class.getName();
        onScreen = false;
    }

    /**
     * Reports the screen to analytics, tells the host which screen is selected and marks this
     * class as current. The timers restart only if a pause stopped them, and the summary receiver
     * is registered again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        
        super.onResume();
        sendAnalyticsData("Sync Summary");
        getSelected.getSelectedFragmentName(38, false);
        printLog.log("sync summary", "sync summury onresume called");
        currentClassName = TalbevelSyncSummary.class.getName();
        // On the first resume after onCreateView, onScreen is already true, so the timers are not
        // posted twice. After a pause the pending callbacks are removed before posting, so each
        // loop runs once.
        if (!onScreen && mHandler != null)
        {
            onScreen = true;
            mHandler.removeCallbacks(m_Runnable);
            mHandler.removeCallbacks(summaryRunnable);
            mHandler.postDelayed(m_Runnable, 1000);
            mHandler.postDelayed(summaryRunnable, 5000);
        }

        String action = "com.display.summary";
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver, new IntentFilter(action));
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Chooses between the live download view and the totals summary for files. The live view needs
     * FILE_SYNC_FLAG and runningFileDownload above zero. Otherwise the summary text comes from
     * remaningFileDownload and failedFileDownload, filled by loadSyncData.
     */
    private void refreshFileLayout()
    {
        ProgressBar pbFileDownloadBar = ((ProgressBar) view
                .findViewById(R.id.downloadingfilestatus));
        TextView totalCountFileText = ((TextView) view
                .findViewById(R.id.totalcountfiletext));
        TextView downloadingFileText = ((TextView) view
                .findViewById(R.id.downloadingfiletext));
        TextView totalFileText = ((TextView) view
                .findViewById(R.id.totalfiletext));

        TextView totalTxt = (TextView) view.findViewById(R.id.totaltxt);
        TextView fileFailedTxt = (TextView) view.findViewById(R.id.filefailedtxt);
        // The live view shows the progress bar at progress, the DOWNLOADING_FILE text and
        // downloadedFilecount, and hides both summary texts.
        if (ApplicationConstantBase.FILE_SYNC_FLAG && runningFileDownload > 0)
        {
            totalTxt.setVisibility(View.GONE);
            fileFailedTxt.setVisibility(View.GONE);
            totalFileText.setVisibility(View.VISIBLE);
            downloadingFileText.setText(DOWNLOADING_FILE);
            totalCountFileText.setVisibility(View.VISIBLE);
            pbFileDownloadBar.setVisibility(View.VISIBLE);
            pbFileDownloadBar.setProgress(progress);
            totalCountFileText.setVisibility(View.VISIBLE);
            totalCountFileText.setText("" + downloadedFilecount);
        } else
        {
            totalTxt.setVisibility(View.VISIBLE);
            // Remaining files take priority. Example: remaining 0 and failed 3 hides the total
            // text and leaves only the failed text; remaining 0 and failed 0 shows the centred
            // no-file text.
            if (remaningFileDownload != 0)
            {
            	String noFile[] = new String[]{remaningFileDownload + ""};
                String fileText = ApplicationUtil.getStringFormat(context, R.string.totlfiletxt_syncSummary, noFile);
            	totalTxt.setText(fileText);
            }
            else if(failedFileDownload != 0)
            {
                totalTxt.setVisibility(View.GONE);
            }
            else
            {
                totalTxt.setGravity(Gravity.CENTER);
                totalTxt.setText(ApplicationUtil.getInstance().getActivityContext().getResources().getString(R.string.nofiletxt));
            }
            
            // A count of 1 uses the singular string and larger counts the plural, each formatted
            // with the count. Example: 3 fills the plural string with "3".
            if (failedFileDownload != 0)
            {
                fileFailedTxt.setVisibility(View.VISIBLE);
                String failed[] = new String[]{failedFileDownload+ ""};
                if (failedFileDownload > 1)
                {
                	String failedFiletext = ApplicationUtil.getStringFormat(context, R.string.filefailedtxt_syncSummary, failed);
                	fileFailedTxt.setText(failedFiletext);
                } 
                else 
                {
                	String syncSummarySingle = ApplicationUtil.getStringFormat(context, R.string.filefailedtxt_syncSummarySingle, failed);
                	fileFailedTxt.setText(syncSummarySingle);
                }
                
            } else
            {
                fileFailedTxt.setVisibility(View.GONE);
            }
            // The live-view widgets are hidden and the file text emptied, so no progress from an
            // earlier download stays on screen.
            totalFileText.setVisibility(View.GONE);
            totalCountFileText.setVisibility(View.GONE);
            downloadingFileText.setText("");
            pbFileDownloadBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry button and sets its click action. The action does nothing without a network
     * connection and a non-empty access token. When internetOnFlagDoAction is false it returns
     * early and the button stays visible.
     */
    private void retryButton()
    {   
        retryBtn.setVisibility(View.VISIBLE);
        retryBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // On click of the button check for the internet connection

                printLog.log("sync summary", "file summury retry button is clicked");
                if (ApplicationUtil.checkInternetConn(context) && ApplicationUtil.accessToken!=null&& !ApplicationUtil.accessToken.equals(""))
                {	if(!ApplicationUtil.internetOnFlagDoAction)
                	{
                		 // Returning here leaves the button visible and starts no service.
                		 printLog.log("sync summary", "file summury sync is resuming internet connectivity changed");
                		 return;
                	}
                    // The button is hidden before the service starts, so repeated taps cannot
                    // start it again while the request is on its way.
                    retryBtn.setVisibility(View.GONE);

                    // A running notification service is stopped first, so the new start delivers a
                    // fresh intent carrying the messenger.
                    if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService"))
                    {
                        Intent intentService = new Intent(context,
                                BGNotificationService.class);
                        context.stopService(intentService);
                        SyncStripHandler handler = SyncStripHandler
                                .getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        // The Messenger wraps the SyncStripHandler taken from the home instance,
                        // so the service can send updates back to that handler.
                        intentService.putExtra("SYNC_STRIP_MESSANGER",
                                        new Messenger(handler));
                        context.startService(intentService);

                    } else
                    {
                        Intent intentService = new Intent(context,
                                BGNotificationService.class);
                        SyncStripHandler handler = SyncStripHandler
                                .getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        intentService.putExtra("SYNC_STRIP_MESSANGER",
                                        new Messenger(handler));
                        context.startService(intentService);
                    }

                } else
                {
                    // With no connection or no token, the user sees the connection toast and the
                    // button stays visible.
                    printLog.log("sync summary", "file summury no network");
                    Toast.makeText(context,
                            ApplicationConstantBase.INTERNET_CONNECTION_STRING,
                            Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * The image version of refreshFileLayout. It uses IMAGE_SYNC_FLAG with runningImageDownload,
     * progressImage, DOWNLOADING_IMAGE and the image counts, and chooses between the same two
     * views by the same rules.
     */
    private void refreshImageLayout()
    {
        ProgressBar pbFileDownloadBar = ((ProgressBar) view
                .findViewById(R.id.downloadingimagestatus));
        TextView totalCountFileText = ((TextView) view
                .findViewById(R.id.totalcountimagetext));
        TextView downloadingFileText = ((TextView) view
                .findViewById(R.id.downloadingimagetext));
        TextView totalFileText = ((TextView) view
                .findViewById(R.id.totalimagetext));

        TextView totalTxt = (TextView) view.findViewById(R.id.totalimagetxt);
        TextView fileFailedText = (TextView) view.findViewById(R.id.imagefailedtxt);

        if (ApplicationConstantBase.IMAGE_SYNC_FLAG && runningImageDownload > 0)
        {
            totalTxt.setVisibility(View.GONE);
            fileFailedText.setVisibility(View.GONE);
            totalFileText.setVisibility(View.VISIBLE);
            downloadingFileText.setText(DOWNLOADING_IMAGE);
            pbFileDownloadBar.setVisibility(View.VISIBLE);
            pbFileDownloadBar.setProgress(progressImage);
            totalCountFileText.setVisibility(View.VISIBLE);
            totalCountFileText.setText("" + downloadedImagecount);
        } else
        {
        	totalTxt.setVisibility(View.VISIBLE);
        	// The same order as for files: remaining images give the total text, failures alone
        	// hide it, and zero of each shows the centred no-image text.
        	if (remaningImageDownload != 0)
            {
                String imgNofile[] = new String[]{remaningImageDownload +""};
                String totalImgText = ApplicationUtil.getStringFormat(context, R.string.totalimagetxt_syncSummary, imgNofile);
                totalTxt.setText(totalImgText);
            }
            else if(failedImageDownload != 0)
            {
                totalTxt.setVisibility(View.GONE);
            }
            else
            {
                totalTxt.setGravity(Gravity.CENTER);
                totalTxt.setText(ApplicationUtil.getInstance().getActivityContext().getString(R.string.noImagetxt));
            }
		       
			// One failed image uses the singular string and more than one the plural, both
			// formatted with the count.
			if (failedImageDownload != 0)
			{
                String imagefal[] = new String[]{failedImageDownload+""};
				fileFailedText.setVisibility(View.VISIBLE);
				if (failedImageDownload > 1)
				{
					String imgFailed = ApplicationUtil.getStringFormat(context, R.string.imagefailedtxt_syncSummary, imagefal);
                    fileFailedText.setText(imgFailed);
				} 
				else
				{
					String imgFailedSin = ApplicationUtil.getStringFormat(context, R.string.imagefailedtxt_syncSummarySingle, imagefal);
                    fileFailedText.setText(imgFailedSin);
				}
			}
			else
			{
				fileFailedText.setVisibility(View.GONE);
			}
		    totalFileText.setVisibility(View.GONE);
		    totalCountFileText.setVisibility(View.GONE);
		    downloadingFileText.setText("");
		    pbFileDownloadBar.setVisibility(View.GONE);
	        }
    }

    
    /**
     * Scales rootView uniformly so that it fits inside container. Example: a root of 1080 by 1920
     * in a container of 540 by 1200 gives 0.5 and 0.625, and the smaller, 0.5, is applied so both
     * sides fit.
     */
    private void scaleContents(View rootView, View container)
    {
        // Compute the scaling ratio
        float xScale = (float) container.getWidth() / rootView.getWidth();
        float yScale = (float) container.getHeight() / rootView.getHeight();
        // Taking the smaller ratio keeps the aspect ratio. Both views must already be laid out,
        // since a root width or height of 0 divides to infinity.
        float scale = Math.min(xScale, yScale);
        // Scale our contents
        scaleViewAndChildren(rootView, scale);
    }

    /**
     * Multiplies a view's fixed size, margins, padding and text size by scale, then does the same
     * for every child. It changes layout params in place and sets them again so the new sizes take
     * effect.
     */
    public static void scaleViewAndChildren(View root, float scale)
    {
        ViewGroup.LayoutParams layoutParam = root.getLayoutParams();

        // MATCH_PARENT and WRAP_CONTENT are negative markers, not sizes, so they are left as they
        // are and only fixed pixel sizes are scaled.
        if (layoutParam.width != ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            // The compound assignment converts back to int and drops the fraction. Example: 101
            // times 0.5 becomes 50.
            layoutParam.width *= scale;
        }
        if (layoutParam.height != ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            layoutParam.height *= scale;
        }
        if (layoutParam instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParam;
            marginParams.leftMargin *= scale;
            marginParams.rightMargin *= scale;
            marginParams.topMargin *= scale;
            marginParams.bottomMargin *= scale;

        }

        root.setLayoutParams(layoutParam);
        // Padding is cut to int the same way, so small values can reach 0. Example: a padding of 1
        // at scale 0.5 becomes 0.
        root.setPadding((int) (root.getPaddingLeft() * scale),
                (int) (root.getPaddingTop() * scale),
                (int) (root.getPaddingRight() * scale),
                (int) (root.getPaddingBottom() * scale));
        // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid a second
        // density conversion.
        if (root instanceof TextView)
            ((TextView) root).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ((TextView) root).getTextSize() * scale);
        // The recursion reaches every nested child, so each view is scaled exactly once by the
        // same factor.
        if (root instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); ++i)
                scaleViewAndChildren(group.getChildAt(i), scale);
        }
    }

    /**
     * Network failures change nothing here; rows update through the worker callbacks and the
     * timers instead.
     */
    @Override
    public void networkFailed(INetworkService networkService)
    {
    }
    

    @Override
    public void networkSucceed(ISyncWorkerService networkServiceName)
    {
    	
    }

    /**
     * Runs when a network call starts. If the cache map exists, it registers the service with
     * SyncManagerUtil and queues a full redraw; with a null map it does neither.
     */
    @Override
    public void startNetworkHit(INetworkService networkService)
    {
        pageLoadFirst = false;
        SyncLogCache logCache = SyncLogCache.getInstance();
        Map<String, SyncStatus> statusMap = logCache.statusMap;
        if (statusMap != null)
        {
            SyncManagerUtil.getSyncSyncManagerUtilInstance(
            		networkService.getContext()).registerToNetworkService(
            				networkService);
            progressHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void setHelpURL()
    {
        // Reads the help link for this screen from resources into the inherited helpWebURL field.
        helpWebURL = context.getString(R.string.syncHelpUrl);
    }

    /**
     * Records the failed worker in SyncManagerUtil under the current SyncManager.syncId and queues
     * a redraw. A missing cache map skips both steps.
     */
    @Override
    public void workerFailed(ISyncWorkerService workerService)
    {
        pageLoadFirst = false;
        mapSyncSummery = SyncLogCache.getInstance().statusMap;
        String serviceName = workerService.getWorkerServiceName();
        if (mapSyncSummery != null)
        {
            SyncManagerUtil.getSyncSyncManagerUtilInstance(
                    workerService.getWorkerContext()).setWorkerServicesSyncStatus(
                    serviceName, workerService.getWorkerContext(),
                    workerService, false,SyncManager.syncId);
            if (workerService.getWorkerModuleType() != null
                    && !workerService.getWorkerModuleType().equals(""))
            {
                // The module type is put in the message bundle, but progressHandler reads no
                // message data, so the result is the same full redraw as the empty message.
                Message msg = new Message();
                // This local bundle hides the field of the same name and only carries the module
                // type.
                Bundle bundle = new Bundle();
                bundle.putString("moduleType", workerService.getWorkerModuleType());
                msg.setData(bundle);
                progressHandler.sendMessage(msg);
            } else
                progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The success version of workerFailed. It passes true for the worker status and then queues
     * the same full redraw.
     */
    @Override
    public void workerSucceed(ISyncWorkerService workerService)
    {
        pageLoadFirst = false;
        mapSyncSummery = SyncLogCache.getInstance().statusMap;
        String serviceName = workerService.getWorkerServiceName();
        if (mapSyncSummery != null)
        {
            SyncManagerUtil.getSyncSyncManagerUtilInstance(
                    workerService.getWorkerContext()).setWorkerServicesSyncStatus(
                    serviceName, workerService.getWorkerContext(),
                    workerService, true,SyncManager.syncId);
            if (workerService.getWorkerModuleType() != null
                    && !workerService.getWorkerModuleType().equals(""))
            {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("moduleType", workerService.getWorkerModuleType());
                msg.setData(bundle);
                progressHandler.sendMessage(msg);
            } else
                progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * At the end of a sync it queues a redraw, clears the cache map and subscribes again.
     * mapSyncSummery points to the same map that is cleared, so when this runs on the handler's
     * thread the clear comes before the queued redraw. loadPage then sees an empty map and, unless
     * interrupted, shows every tick.
     */
    @Override
    public void syncSucceed(boolean success, Context context,String id)
    {
        SyncLogCache logCache = SyncLogCache.getInstance();
        mapSyncSummery = logCache.statusMap;
        progressHandler.sendEmptyMessage(0);
        Map<String, SyncStatus> statusMap = logCache.statusMap;
        if (statusMap != null)
        {
            statusMap.clear();
        }
        // Subscribes again after each completed sync. The internal list is still checked so this
        // screen appears in it at most once.
        SyncEventManager.getInstance().addSubscriber(this);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addNetworkSubscriber(this);
        SyncEventManager eventManager = SyncEventManager.getInstance();
        if (!eventManager.internalSubscribers.contains(this))
        {
            eventManager.internalSubscribers.add(this);
        }
    }

    /**
     * Only a failed interruption with the app in the foreground changes the screen. Both messages
     * are queued in order, so the retry handler reopens the screen before progressHandler redraws
     * this instance.
     */
    @Override
    public void syncInteruppted(boolean success, Context context,String id)
    {
        MLog.warn("sync is interrrupted === "+success+" syncID == "+ id);
        if (!success)
        {
            if (ApplicationUtil.isAppOnForeground())
            {
                isSyncInterrupted = true;
                retryRenderHandler.sendEmptyMessage(0);
                progressHandler.sendEmptyMessage(0);
            }
        }
        
    }

    @Override
    public void syncStarted(boolean success, Context context)
    {
        // Clears the interrupted state, so the next loadPage can run the normal per-module updates
        // and may hide the retry button.
        isSyncInterrupted = false;
    }

	/**
	 * Internal network failures leave the counters unchanged; the next loadSyncData tick recounts
	 * failures from the database.
	 */
	@Override
	public void internalNetworkFailed(INetworkService internalNetworkService) 
	{
		
	}

	/**
	 * Handles only the internal file-download service, matched by name without regard to case. It
	 * copies the service's values into the file counters and text and queues a render. It is
	 * synchronized, so two calls do not interleave these writes.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService internalNetworkService) 
	{
		if (internalNetworkService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL))
		            {
			
		                IFileDownloadNetworkService downloadService = (IFileDownloadNetworkService) internalNetworkService;

		                downloadedFilecount = downloadService.getRetryCount();
		                runningFileDownload = downloadService.getTotalBytes();

		                // The render is only queued here. By the time refreshFileLayout runs on
		                // the handler's thread, the field may already hold the second text below,
		                // which ends with the file name instead of the checksum.
		                DOWNLOADING_FILE = "Downloading "
		                        + downloadService.getTotalBytes() + " out of "
		                        + downloadService.getFileSize() + " " + downloadService.getChecksum();
		                progressRenderHandler.sendEmptyMessage(0);

		                DOWNLOADING_FILE = "Downloading " + downloadService.getTotalBytes() + " out of "
		                        + downloadService.getFileSize() + " " + downloadService.getFileName();
					}
	}

	/**
	 * Runs when an internal download starts. For the file service it updates progress, the count
	 * and the text; for the image service it copies the matching image values; then it queues a
	 * render. Neither branch sets a running count, so the live panel appears only if an earlier
	 * callback left that count above zero.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService internalNetworkService)
	{
		if (internalNetworkService.getServiceName() != null
				&& internalNetworkService.getServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL))
		{
			IFileDownloadNetworkService downloadService = (IFileDownloadNetworkService) internalNetworkService;
			progress = downloadService.getDownloadProgress();
			downloadedFilecount = downloadService.getRetryCount();
			DOWNLOADING_FILE = "Downloading " + downloadService.getTotalBytes() + " out of "
					+ downloadService.getFileSize();
			MLog.info("file download Progress is === "
					+ downloadService.getDownloadProgress() + " downloading file name is === " + DOWNLOADING_FILE);
		}
		if (internalNetworkService.getServiceName() != null
				&& internalNetworkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL))
		{
			IImageDownloadNetworkService imageDownloadService = (IImageDownloadNetworkService) internalNetworkService;
			// Each image field takes the service value named on its line, and the same values are
			// written to MLog for tracing.
			progressImage = imageDownloadService.getImageHeight();
			downloadedImagecount = imageDownloadService.getImageWidth();
			DOWNLOADING_IMAGE = "Downloading " + imageDownloadService.getImageQuality() + " out of "
					+ imageDownloadService.getImageCount();
			MLog.info("image download Progress is === "
					+ imageDownloadService.getImageHeight() + " downloading file name is === " + DOWNLOADING_IMAGE);
		}
		// Sent for any service name, including ones matched by neither branch, so the panels are
		// also redrawn from the latest counts from loadSyncData.
		progressRenderHandler.sendEmptyMessage(0);
	}

	/**
	 * Called as a download proceeds; isFile decides whether the service is cast to the file or the
	 * image interface. It updates the matching progress, count, running count and text, then
	 * queues a render. If isFile does not match the service's real type, the cast throws, the
	 * error is printed and no render is sent.
	 */
	@Override
	public void updateFileProgress(INetworkService internalNetworkService,boolean isFile)
	{
		try
		{
			if(isFile)
			{   
	            IFileDownloadNetworkService downloadService = (IFileDownloadNetworkService) internalNetworkService;
	            progress = downloadService.getDownloadProgress();
	            downloadedFilecount = downloadService.getRetryCount();
	            runningFileDownload = downloadService.getTotalBytes();              

	            String downloadingFileName = downloadService.getFileName();

	            String downloadingFileExtension = "";
	            // The name is split at every dot and only the second piece is used after the
	            // checksum. Example: "notes.pdf" gives "<checksum>.pdf", "a.b.c" gives
	            // "<checksum>.b", and a name with no dot leaves the suffix empty.
	            String[] checksum = downloadingFileName.split("\\.");
	            if (checksum.length > 1)
	            {
	               	downloadingFileExtension = downloadService.getChecksum() + "." + checksum[1];
	            }
	            // The text joins the running count, the file size and the checksum-based name. It
	            // is shown only while the live file panel is selected.
	            DOWNLOADING_FILE = "Downloading " + downloadService.getTotalBytes() + " out of "
	                    + downloadService.getFileSize() + ": " + downloadingFileExtension;
	            MLog.info("file download Progress is === "
                        + downloadService.getDownloadProgress() + " downloading file name is === " + DOWNLOADING_FILE);
			}
			else
			{
				// The image branch sets runningImageDownload, so a value above zero together with
				// IMAGE_SYNC_FLAG switches refreshImageLayout to its live view.
				IImageDownloadNetworkService imageDownloadService = (IImageDownloadNetworkService)internalNetworkService;
                progressImage = imageDownloadService.getImageHeight();
                downloadedImagecount = imageDownloadService.getImageWidth();
                runningImageDownload = imageDownloadService.getImageQuality();
                DOWNLOADING_IMAGE = "Downloading " + imageDownloadService.getImageQuality() + " out of " + imageDownloadService.getImageCount();
                MLog.info("image download Progress is === "
                        + imageDownloadService.getImageHeight() + " downloading file name is === " + DOWNLOADING_IMAGE);
			}
			progressRenderHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 in every case; this screen keeps no schedule of its own.
	 */
	public long getSyncScheduleTime()
    {
        return 0;
    }

    /**
     * Empty on purpose here: schedule changes are not shown on this screen.
     */
    @Override
    public void setSyncScheduleTime(long syncScheduledTime)
    {
    	
    }

    /**
     * No work is needed at worker start; the row updates come from the worker result callbacks.
     */
    @Override
    public void startWorker(ISyncWorkerService workerService, boolean flag)
    {
    	
    }

    /**
     * Empty here as well; this screen does not act on high-priority scheduling.
     */
    @Override
    public void setSyncHighScheduleTime(Context context)
    {
    	
    }
}
