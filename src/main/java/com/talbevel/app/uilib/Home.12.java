package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.PhoneCallListener;

import app.log.AppLogger;
import app.logging.LogFileConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements
        ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

	public ArrayList<ArrayList<String>> scormListDBElement;
	public AppLogger printLog;
	public CustomAnimatedTextView syncNavRunning;
	public RelativeLayout headerRelativeLayout;
	public LinearLayout activitywallLinearlayout;

	public CustomAnimatedImageViewLayout activityNav;

	public CustomAnimatedTextView activityNavText;

	public ImageView imageViewLogo;
	public LocalBroadcastManager localBroadcastManager;
	public RelativeLayout mainLayoutLogin;
	public ImageView imgTalbevelHeader;
	public ListView courseListView;

	public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
	public LinearLayout coursetTypeFilter;
	public TextView floatingTextCounter;

	public NavigationView navViewRight;
	public Boolean isTeacherApplication;
	public ExpandableListView coursetypeexpandview;
	
	public RelativeLayout relativeLayoutFloating;

	public FrameLayout frameContent;

	public FrameLayout fragment_view;
	public DrawerLayout drawerLayoutRight;

	public boolean onResumeCalledAlready;
	public String ON_RESUME_CALLED_PREFERENCE_KEY;
	public AppBarLayout appBarLayout;
	public LinearLayout promotionLinear;

	public ImageButton fab;

	public Logger MLog;
	public SharedPreferences prefs;
	public  SimpleWebView webView;
	public List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	public SharedPreferences sharedPreferencesSignup;

	public boolean is_first;
	public BroadcastReceiver broadcastReceiver;
	public int isEmailIdConfirmed;
	public int isTermsAndconditionAccepted;
	public Context context;

	public DrawerLayout drawer;
	public LinearLayout leftForPro;
	public NavigationView navigationView;
	public CustomAnimatedImageViewLayout poweredBy;
	public TalbevelProgressDialog progressDialogZ;
	public ImageView settingCourseButton;
	public CustomAnimatedImageViewLayout settingNav;
	public Toolbar toolbar;
	public View view;
	public ImageView webViewFragmentButton;
	public BroadcastReceiver mScreenStateReceiver;
	public BroadcastReceiver updateBroadcast;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				context = this;

		if (savedInstanceState != null) {
			onResumeCalledAlready = savedInstanceState
					.getBoolean(ON_RESUME_CALLED_PREFERENCE_KEY);
		} else {
			onResumeCalledAlready = false;
		}

		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			// A light status bar is requested only for difference key 3's sibling key 4, so status
			// bar icons are drawn dark.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		sharedPreferencesSignup = context.getSharedPreferences("signupdata",
				Context.MODE_PRIVATE);
		
		isTeacherApplication = ApplicationUtil.checkApplicationPackage(context);

		// The log file is configured before any logging below, so later log calls can write to it.
		LogFileConfig logconfig = new LogFileConfig();
		logconfig.filePath = ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME ;
		logconfig.configure();
		
		MLog = Logger.getLogger(ApplicationUtil.class);
		// setContentView must come before every findViewById call, or those lookups return null.
		setContentView(R.layout.activity_main);
		
		leftForPro = (LinearLayout) findViewById(R.id.layout_for_proCourse);

		floatingTextCounter = (TextView) findViewById(R.id.floatingTextCounter);
		prefs = getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, MODE_PRIVATE);
		// The stored notification counter defaults to 0 and is shown as plain text, for example
		// "0".
		floatingTextCounter
				.setText(new StringBuilder().append("").append(prefs.getInt("notification_counter", 0)).toString());
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		fab = (ImageButton) findViewById(R.id.fab);
		relativeLayoutFloating = (RelativeLayout) findViewById(R.id.floaingrelativeLayout);

		 drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		 
		 navigationView = (NavigationView) findViewById(R.id.nav_view);
		 
		 poweredBy =(CustomAnimatedImageViewLayout) findViewById(R.id.poweredBy);
		 
		 // Header index 0 holds settingNav, activityNav, the activity wall, the header background
		 // and the sync badge. These are looked up in the header view, not in the activity layout.
		 view = navigationView.getHeaderView(0);

		 settingNav = (CustomAnimatedImageViewLayout) view.findViewById(R.id.setting_nav_header);

		     setSupportActionBar(toolbar);

		activityNav = (CustomAnimatedImageViewLayout) view.findViewById(R.id.activityWallNavigation);
		activityNavText = (CustomAnimatedTextView) view.findViewById(R.id.activitytxt);

		coursetTypeFilterLayout = (CustomAnimatedRelativeLayout) findViewById(R.id.coursetypefilterlayout);
		coursetTypeFilter = (LinearLayout) findViewById(R.id.coursetypefilter);


		 appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

		drawerLayoutRight = (DrawerLayout) findViewById(R.id.drawer_layout_right);
		// The right drawer is locked closed, so a swipe cannot open it. Only code can change that.
		drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	
		
		navViewRight = (NavigationView) findViewById(R.id.nav_view_right);

		 imageViewLogo = (ImageView) findViewById(R.id.imageViewLogo);
		 mainLayoutLogin = (RelativeLayout) findViewById(R.id.mainlayoutlogin);
		    
		    
		 imgTalbevelHeader = (ImageView) findViewById(R.id.imgMelimuheader);
		 webViewFragmentButton =(ImageView) findViewById(R.id.webView_fragment_button);
		    	settingCourseButton =(ImageView)findViewById(R.id.setting_course_button);
		   
		    	webView =(SimpleWebView) findViewById(R.id.webView_drawer);
		    	webView.getSettings().setJavaScriptEnabled(true);


		frameContent = (FrameLayout) findViewById(R.id.frame_content);
		promotionLinear = (LinearLayout) findViewById(R.id.promotionLinear);
		fragment_view = (FrameLayout) findViewById(R.id.fragment_view);
		courseListView = (ListView) findViewById(R.id.course_list_view);
		coursetypeexpandview = (ExpandableListView) findViewById(R.id.coursetypeExpandableListView);
		

			courseListView.setVisibility(View.VISIBLE);
		
		webViewFragmentButton.setOnClickListener(this);
		settingCourseButton.setOnClickListener(this);
			
		 navigationView.setItemTextAppearance(R.style.CodeFont);
		 navigationView.setNavigationItemSelectedListener(this);
		 
		 activitywallLinearlayout = (LinearLayout) view.findViewById(R.id.activitywall);
		headerRelativeLayout = (RelativeLayout) view.findViewById(R.id.headerrelativeparent);
		
		syncNavRunning = (CustomAnimatedTextView) view.findViewById(R.id.setting_badge);
		
		setHandlers();
		setListners();
		setApplicationContextVariable();
		
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);



		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
			// A progress dialog is shown only for difference key 3.
			progressDialogZ = new TalbevelProgressDialog(context).show(context, "", getString(R.string.kidsDataProgress));
		}


		
		checkDeviceStorageCapacity();
		/*
		 * set the DBAdapter storage path when it is not set yet
		 */
		
		if(DBAdapter.serverUrl == null || ((DBAdapter.serverUrl!=null)&& (DBAdapter.serverUrl.isEmpty()))){
			DBAdapter.storagePath = ApplicationUtil
					.getInternalStoragePath();
			DBAdapter.serverUrl = DBAdapter.storagePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator;
		}
		
		new PhoneCallListener(this);
		Log.d("talbeVelLog", ""
				+ ApplicationUtil.getFragmentManager().L());

		setApplicationLevelModuleLabel();
		
		 new GetCourseData().execute();
		 
		 try{
	        	MLog.warn("apk on home screen oncreate cancel notification ");

	        	// The notification is cancelled only when an instance exists. Any exception is
	        	// logged so onCreate carries on.
	        	if(ApplicationUtil.getInstance().getNotificationUpdateInstance() != null){
	        		ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        	ApplicationUtil.loggerInfo(e);
	        }
		 	// The floating counter is hidden when the count is 0 or the difference key is 3, and
		 	// shown otherwise.
		 	if((prefs.getInt("notification_counter", 0)==0)||ApplicationUtil.checkApplicationDifferenceKey(context)==3){
		 		relativeLayoutFloating.setVisibility(View.INVISIBLE);
		 	
		 	}
		 	else{
		 		relativeLayoutFloating.setVisibility(View.VISIBLE);
		 	}
		 	
			printLog.info("module toogle", " module toggle listener called method");
			setDrawerToggleListener();
			
			// Touch listeners are added only when EMAIL_LOGIN is nonzero. Click listeners were
			// already set above.
			if(ApplicationConstantBase.EMAIL_LOGIN != 0){
				webViewFragmentButton.setOnTouchListener(this);
				settingCourseButton.setOnTouchListener(this);
			}
			
			
				// Keys 4 and 5 use drawable backgrounds, chosen by service URL, then bundle, then
				// package. All other keys use a flat color and tinted menu icons.
				if ((ApplicationUtil.checkApplicationDifferenceKey(context) == 4)||ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

					/*
					 * mavericks: SERVICE_URL contains the "mavericks" category
					 * */
					if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
						headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);

					} else if (ApplicationUtil.checkApplicationBundle(context) == 2||ApplicationUtil.checkApplicationBundle(context) == 3||ApplicationUtil.checkApplicationBundle(context) == 4||ApplicationUtil.checkApplicationBundle(context) == 5) {/*
						 * For EdCoach navigation background
						 */
							headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);

					}else {


							if (ApplicationUtil.checkApplicationPackage(context)) {
								headerRelativeLayout.setBackgroundResource(R.drawable.teacher_fes_background);
							} else {/*
								 * For KIDS background
								 */
								headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
							}

					}
				}else {
					
					
					// A non-empty theme string goes through Color.parseColor, which throws
					// IllegalArgumentException if the format is not recognised. An empty string
					// falls back to nav_header_apex_color.
					if (!ApplicationConstantBase.APPLICATION_COLOR_THEME
							.isEmpty()) {
						headerRelativeLayout
								.setBackgroundColor(Color
										.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
					} else {
						headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext()
								.getResources()
								.getColor(R.color.nav_header_apex_color));
					}
					
					tintNavigationMenuIcon();
					

				}

			// The activity wall is made invisible for key 3, which keeps its space in the layout.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
				activitywallLinearlayout.setVisibility(View.INVISIBLE);
				
			}
			
		
			// The sync badge is visible while any of the course, file or image sync flags is set,
			// and is removed from the layout otherwise.
			if((ApplicationConstantBase.COURSE_SYNC_FLAG||ApplicationConstantBase.FILE_SYNC_FLAG||ApplicationConstantBase.IMAGE_SYNC_FLAG)){
        		syncNavRunning.setVisibility(View.VISIBLE);
        	}else{
        		syncNavRunning.setVisibility(View.GONE);
        	}

		openDrawer(0);

        TalbevelParseApkQueriesXML.tagArrayList = new ArrayList<String>();

                new IntentFilter().addAction(ApplicationConstantBase.fileThreadBroadcast);
                new IntentFilter().addAction("");

                printLog.info("HOME IN onCreate", "In Resume onCreate");


                loadUserProfile();
        setSearchView();
        setBroadCastListeners();
        checkForPlayStoreUpdate();

	}

    @Override
	public void onDestroy() {
		// Teardown continues after super.onDestroy and keeps using context for receivers and
		// database work.
		super.onDestroy();
		printLog.info("HOME IN on Destroy", "In Destroy Executing is_first"+is_first);

		ApplicationConstantBase.setHomeButtonPressed(false);
		
		unRegisterInternetIntent();

		// Any failure in unregistering or starting work is logged, so onDestroy still reaches the
		// SCORM update below.
		try {
			if (mScreenStateReceiver != null)
			{
				context.unregisterReceiver(mScreenStateReceiver);
			}

			// Only receivers recorded in receivers are unregistered. Removing them from the list
			// makes a second pass skip them.
			if (receivers.contains(broadcastReceiver)) {
				localBroadcastManager.unregisterReceiver(broadcastReceiver);
				receivers.remove(broadcastReceiver);
			}

			if (receivers.contains(updateBroadcast)) {
				localBroadcastManager
						.unregisterReceiver(updateBroadcast);
				receivers.remove(updateBroadcast);
			}

			// The database is reopened and the sync strip considered only when none of the four
			// sync flags is set, so a running sync is left alone.
			if(ApplicationConstantBase.COURSE_SYNC_FLAG==false&&ApplicationConstantBase.FILE_SYNC_FLAG==false&&ApplicationConstantBase.IMAGE_SYNC_FLAG==false&&ApplicationConstantBase.SYNC_FLAG==false){
			
			MLog.warn("user sync is running flags are inside if");
				
				// Creating and opening the database runs on its own thread to keep file and SQL
				// work off the main thread during teardown.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						DBAdapter db = DBAdapter.getInstance2(context);
				        
				        try {
				            db.createDataBase(context);
				        	DBAdapter.getWritableDatabase();
				            DBAdapter.getReadableDatabase();
				        } catch (SQLException sqle) {
				        	ApplicationUtil.loggerInfo(sqle);
				        } catch (IOException e) {
				        	ApplicationUtil.loggerInfo(e);
				        
				        }
						
					}
				}).start();
				
				
				MLog.debug("home screen starting bgnotfication service 2nd");
				// Both values must be nonzero, and is_first must be false, before the sync strip
				// is shown. Otherwise only a warning is logged.
				if(isEmailIdConfirmed!=0&&isTermsAndconditionAccepted!=0){
					if(!is_first){
			        	displaySyncStripWhileSyncRunning();
			        }else{
			        	MLog.warn("inside else sync should not get start as its fresh user");
			        }
				}else{
					MLog.warn("inside else sync should not get start as user profile is not verified");
				}
		
			}else{
				MLog.warn("user sync is running flags are == COURSE_SYNC_FLAG == "+ApplicationConstantBase.COURSE_SYNC_FLAG 
 + " FILE_SYNC_FLAG ==  " +ApplicationConstantBase.FILE_SYNC_FLAG + " IMAGE_SYNC_FLAG == " + ApplicationConstantBase.IMAGE_SYNC_FLAG + " SYNC_FLAG ==  " + ApplicationConstantBase.SYNC_FLAG);
			}

		}
		
		
		catch (Exception e) {
			printLog.error(e);
		}
		
		
		// Runs after the receiver cleanup whether or not it failed, because the earlier exceptions
		// are caught. SCORM rows whose column 16 equals "2" are written back through
		// updateScormToDB.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					TopicEntity topic = new TopicEntity(context);
					// Both branches end up holding the result of loadTopicScorm(null). The empty
					// list in the else branch is replaced straight away.
					if(scormListDBElement!=null){
						scormListDBElement = topic.loadTopicScorm(null);
					}else{
						scormListDBElement = new ArrayList<ArrayList<String>>();
						scormListDBElement = topic.loadTopicScorm(null);
					}
					// loadTopicScorm may return null or an empty list, and then nothing is
					// updated.
					if(scormListDBElement!=null&&scormListDBElement.size()>0){
						
						for(int i=0;i<scormListDBElement.size();i++)
						{
							ArrayList<String> scormList = scormListDBElement.get(i);
							// Each row needs at least 17 entries. A shorter row throws, the
							// exception is logged below, and the remaining rows are skipped.
							if(scormList.get(16).equals("2"))
							{
								TopicEntity topicEntity = new TopicEntity();
								topicEntity.updateScormToDB(scormListDBElement.get(i),
										null, 0, context);
							}

						}
					}
 
				} catch (Exception e) {
		        ApplicationUtil.loggerInfo(e);
				}
		
			}
		}).start();
		
	}

}
