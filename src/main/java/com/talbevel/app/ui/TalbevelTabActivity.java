/*
 * Runs the splash-screen start of the app. It shows variant-specific splash art and the installed
 * version, and starts a registration service when Google Play services are usable. It then waits
 * for first-time storage setup to report through copyToSdCardHandler. After that comes a chain of
 * runtime permission requests (storage, then phone state) ending in executeCode. executeCode
 * configures file logging, builds the SQLite database and checks for a stored user on background
 * threads, then messages launcherHandler. launcherHandler picks Home or the language picker,
 * forwards calendar and verification extras, and finishes the splash. The background threads hand
 * results back to the main thread only through the Handler fields and the shared doesUserExist,
 * SimSerialNumber and phoneNumber fields.
 */
package com.talbevel.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.log.AppLogger;
import app.logging.LogFileConfig;
import app.model.LoginDTO;
import app.device.registration.DeviceRegistrationService;
import app.lib.shared.webservice.WebServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.log4j.Logger;

public class TalbevelTabActivity extends Activity {
	/**
	 * Created on the main thread in onCreate or checkIsShortIconCreate, so their callbacks run on
	 * the main thread even when background threads post to them.
	 */
	public Handler handler, errorHandler,copyToSdCardHandler, showShortCutIconHandler;
	public boolean is_first = false;
	public LinearLayout linearLayout;
	public   static int size ;
	public TextView versionText;
	public TalbevelProgressDialog progress;
	public String myCustomUri;
	public Logger MLog;
	public AppLogger talbevelPrintLog;	
	/**
	 * Written by the user-check thread in executeCode and read by launcherHandler, which only runs
	 * after that thread has posted its message.
	 */
	public boolean doesUserExist = false;
	public CustomAnimatedImageViewLayout imageView;
	public static final int REQUEST_CODE=10101;
	/**
	 * Filled by getSimInfo; set to "0" together with phoneNumber when either telephony value comes
	 * back null.
	 */
	public String SimSerialNumber;
	public String phoneNumber;
	/**
	 * Assigned in onCreate only after checkPlayServices, so code reached from that check must use
	 * this instead; background threads here read it for database and system-service access.
	 */
	public Context context;
	public Handler launcherHandler;
	/**
	 * Request code handed to the Play services error dialog; onActivityResult does not act on it.
	 */
	public int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	
	/**
	 * this method fetches sim serial number and phone no. from the device and,
	 * if the sim serial number differs from the stored one, sends the device info
	 * to the server and updates both values in the database.
	 */
	private void getSimInfo(){
		
				// Runs off the main thread because it does database reads, a blocking web-service
				// call per token and database updates.
				new Thread(new Runnable() {
					
					
					@Override
					public void run() {
						try{
                        	
						TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
						// Any exception from the telephony calls or the later steps lands in the
						// catch at the end, and the thread stops without touching the stored
						// values.
						SimSerialNumber		  = tMgr.getSimSerialNumber();  
						phoneNumber			  = tMgr.getLine1Number(); 
						
						// Both present: an empty number becomes "0" (serial "S", number "" gives
						// "S" and "0"). Either missing: both become "0".
						if(SimSerialNumber !=null && phoneNumber !=null){
							if(phoneNumber.equals("")){
								phoneNumber= "0";
								
							}
						}else{
							System.err.println("android broadcast sim is not inserted---"+SimSerialNumber);
							SimSerialNumber	=	"0";
							phoneNumber		=  "0";
						}
						
						
						ArrayList<ArrayList<String>> devicesimArray =  ApplicationUtil.getInstance().
								  fetchServiceTimestamp("configuration",context, "key='device_sim_no'");

						 String  simfromdatabase = "";
						 // Takes column index 2 of each row, so with several matching rows the
						 // last one wins; no rows leave the empty string.
						 if(devicesimArray !=null && devicesimArray.size()>0){
							 for (int i = 0; i < devicesimArray.size(); i++) {
							 simfromdatabase = devicesimArray.get(i).get(2);
							}
						 }
							
						
						ArrayList<ArrayList<String>> devicephoneArray =  ApplicationUtil.getInstance().
								  fetchServiceTimestamp("configuration",context, "key='device_phone_no'");
						
						String phonefromdatabase="";
						if (devicephoneArray != null && devicephoneArray.size() > 0) {

							for (int i = 0; i < devicephoneArray.size(); i++) {
								phonefromdatabase = devicephoneArray.get(i).get(2);
							}

						}
						
						// Built from the stored phone and SIM values rather than the current ones;
						// stored phone "5" and SIM "A" give "p:5,A:0".
						String deviceinfo =		"p:"+phonefromdatabase+","+simfromdatabase+":0";
						// The server is contacted only when the current serial differs from the
						// stored one; a first run with no stored value ("") and no SIM ("0") still
						// counts as a change.
						if(simfromdatabase.equals(SimSerialNumber)){
							System.out.println("android broadcast sim number is same.. no need to hit service");
							return;
						}
						String columnNames[] = {"user_server_id" ,"user_name" };
						String isSetWhere 	 = null;
						
						// A null where clause reads every user row, each giving its server id and
						// name.
						ArrayList<ArrayList<String>> useridArray =  ApplicationUtil.getInstance().uploadListFromDB("user", columnNames,
								isSetWhere,context);
						
						if(useridArray!= null &&	useridArray.size() >0){
								  		  
							         
							  for (int i = 0; i < useridArray.size(); i++) {
								  
								 ArrayList<String> useridinfo  =  useridArray.get(i);
								 String  user_server_id 	   =	useridinfo.get(0);
								 String user_name			= useridinfo.get(1);
								 
								 String columNamesLoginDetails[] ={"token"};
								 String selectSubUserQuery		 = "user_id= '"+user_server_id+"'" ;
								 ArrayList<ArrayList<String>>   userDetailsArray = 
										  ApplicationUtil.getInstance().uploadListFromDB("user_setting", columNamesLoginDetails,
										  selectSubUserQuery,context);
								 
									 
									 
								  // One server call per token row of each user; any call returning
								  // exactly "1" writes the current SIM and phone values, so
								  // several successes repeat the same update.
								  for (int j = 0; j < userDetailsArray.size(); j++) {
							
									  ArrayList<String> userdetails	=	userDetailsArray.get(j);
									  String token					=	userdetails.get(0);
									  LoginDTO customerDetails   	= new LoginDTO();  
							          customerDetails.userId = user_server_id;  
							          // The same timestamp goes into the DTO and into the local
							          // token, so both carry one matching time value.
							          long timestamp			 = customerDetails.timestamp = ApplicationUtil.getCurrentUnixTime();         
							          customerDetails.localDeviceToken = getDeviceLocalToken(timestamp,user_name,context);  
							          
							          
							          WebServer webServer = ApplicationUtil.getInstance().getWebServer(); 
							          // The shared web server object must also implement
							          // DeviceRegistrationService; a ClassCastException here is
							          // caught below like any other failure.
							          DeviceRegistrationService obj = (DeviceRegistrationService) webServer; 
									  String result = obj.getDeviceInfoOnServer(deviceinfo,customerDetails,token); 
									  
									  if(result.equals("1")){
										  
										  String query = "update configuration set value='"+SimSerialNumber+
												  "' where key='device_sim_no'";
										  ApplicationUtil.getInstance().updateQuery(query,context);
										  String query1 = "update configuration set value='"+phoneNumber+
												  "' where key='device_phone_no'";
										  ApplicationUtil.getInstance().updateQuery(query1,context);
									  }else{
										  System.out.println("android broadcast get device info data status is not  success from database--->"+result);
									  } 
								}
							}
							
						}
						
							
						
					}catch(Exception e){
						
						e.printStackTrace();
						
						ApplicationUtil.loggerInfo(e);
						
						
					}
				}
				}).start();
		
	}
	
	
	
	
	// create the app shortcut icon on the home screen
	private void showShortCutIcon() {

		try {

			// The shortcut relaunches this splash activity as a launcher entry point, resetting
			// the task if it is already running.
			Intent shortcutIntent = new Intent(getApplicationContext(),
					TalbevelTabActivity.class);

			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			Intent addIntent = new Intent();
			// Tells the launcher not to add a second icon if one with the same intent already
			// exists.
			addIntent.putExtra("duplicate", false);
			addIntent
			.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "EduApp");
			addIntent.putExtra(
					Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(
							getApplicationContext(),
							R.drawable.ic_launcher_talbevel));

				// Sent as a broadcast to launchers; the database flag is written right after
				// sending, whether or not a launcher acted on it.
				addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
				getApplicationContext().sendBroadcast(addIntent);
				updateShortCutCreateInDatabase();
		} catch (Exception e) {

			ApplicationUtil.loggerInfo(e);

		}
	}
	
	
	@Override
	public void attachBaseContext(Context newBase) {
		// Wraps the base context with the saved locale before anything inflates resources, so the
		// splash strings come out in the chosen language.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
		MultiDex.install(this);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the stored language because a configuration change can bring back the system
		// locale.
		LocaleHelper.onAttach(this, LocaleHelper.getLanguage(this));
	}


	/**
	 * Reads the shortcut flag on a background thread and hands the value to
	 * showShortCutIconHandler, which creates the icon on the main thread.
	 */
	private void checkIsShortIconCreate() {

		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {

					// Stays 0 when the configuration value is null or empty, and 0 means create
					// the icon.
					int isShortCut = 0;

					UserEntity userEntity = new UserEntity();

					String valueAvailable = userEntity.getConfigurationInfo("is_short_cut_icon_create");

					if (valueAvailable != null && !valueAvailable.equals("")) {
						// A non-numeric value throws NumberFormatException, which the catch logs,
						// and no message is sent, so no icon is created.
						isShortCut = Integer.parseInt(valueAvailable);
					}

					Bundle bundle = new Bundle();
					
					bundle.putInt("isShortCutIconCreate",isShortCut);
					
					Message message = new Message();				
					message.setData(bundle);
					showShortCutIconHandler.sendMessage(message);				

				} catch (Exception e) {

					ApplicationUtil.loggerInfo(e);

				}
				
			}
		}).start();
	
		
		showShortCutIconHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {

					Bundle bundle = msg.getData();

					if (bundle != null
							&& bundle.containsKey("isShortCutIconCreate")) {

						int isShortCutIconCreate = bundle.getInt("isShortCutIconCreate");
						
						// Only 0 triggers creation; after the update below writes 1, later
						// launches skip it.
						if(isShortCutIconCreate==0){
							showShortCutIcon();
						}
					}

				}
				
				return false;
			}
		});
		
	}

	
	/**
	 * this method stores 1 (true) in the database once the shortcut icon is created on the home screen. 
	 */
	private void updateShortCutCreateInDatabase() {
		
		// Writes the flag on a background thread so the database update does not block the main
		// thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {

					ContentValues contentValues = new ContentValues();
					contentValues.put("value", 1);

					UserEntity userEntity = new UserEntity();
					userEntity.updateConfigurationDataInDB(contentValues,"is_short_cut_icon_create");

				} catch (Exception e) {

					ApplicationUtil.loggerInfo(e);

				}
			}
		}).start();
		
	}
	

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets process-wide flags at every launch, since statics can survive from an earlier run
		// of this process.
		ApplicationConstant.THIRD_PART_INVOKE=false;
		ApplicationConstant.WEB_BROSER_OPENED = false;
		ApplicationUtil.context=this;
		ApplicationConstantBase.setHomeButtonPressed(false);
		setContentView(R.layout.splash);
		linearLayout=(LinearLayout) findViewById(R.id.linearLayoutsplash);
		imageView=(CustomAnimatedImageViewLayout) findViewById(R.id.imageView1);
		versionText=(TextView) findViewById(R.id.versionID);
		
		// Called before context is assigned and before MLog is set up, which is why
		// checkPlayServices guards against a null logger.
		if (checkPlayServices()) {
	            // Start the registration service.
	            	 
	            try{
	            Intent intent = new Intent(this, RegistrationIntentService.class);
	            startService(intent);
	            
	            }catch(Exception e){
	            	
	            	ApplicationUtil.loggerInfo(e);
	            	
	            }
	            
	           
		}
		context = this;
		
		// Picks splash art and background from the codes returned by the variant checks: one set
		// when the difference key is 4 (chosen further by service URL and bundle code), another
		// for every other key.
		if(ApplicationUtil.checkApplicationDifferenceKey(this) ==4){
			if(ApplicationConstantBase.SERVICE_URL!=null && ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
				imageView.setBackgroundResource(R.drawable.splash_mav);	
				linearLayout.setBackgroundResource(R.drawable.mav_background);
			}
			else if((ApplicationConstantBase.SERVICE_URL!=null && ApplicationUtil.checkApplicationBundle(context) ==3) 
					|| ApplicationUtil.checkApplicationBundle(this)==2){
				imageView.setBackgroundResource(R.drawable.live_splash);	
				linearLayout.setBackgroundResource(R.drawable.edcoach_main_background);
			}else if(ApplicationUtil.checkApplicationBundle(context) ==4
					||ApplicationUtil.checkApplicationBundle(context)==5){
				imageView.setBackgroundResource(R.drawable.shreeji_splash);	
				linearLayout.setBackgroundResource(R.drawable.edcoach_main_background);
				
			}
			else{
				imageView.setBackgroundResource(R.drawable.splash);
				linearLayout.setBackgroundResource(R.drawable.kids_fes_background);
			}
		}
		else{
			imageView.setBackgroundResource(R.drawable.splash_talbevel);
			linearLayout.setBackgroundResource(R.drawable.splash_background);
		}
		
		try {
			int versionCode = ApplicationUtil.getCurrentIntsallVersion(context);
			versionText.setText(String.format("%s- %s",
					context.getString(R.string.version),
					String.valueOf(versionCode)));
			
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		Intent intent = getIntent();

		// Optional calendar link; launcherHandler passes it to Home under FROM_CALENDAR.
		myCustomUri = intent.getStringExtra("customAppUri");
		
		copyToSdCardHandler=new Handler(new Handler.Callback() {
			
			
			
			@Override
			public boolean handleMessage(Message msg) {
				// Codes from the storage-copy helper: -1 opens a 0–100 progress dialog; 1 ends the
				// copy and closes it; -4 goes on without a dialog; values above 1 are the percent
				// done.
				switch (msg.what) {
				case -1:
					progress = new TalbevelProgressDialog(TalbevelTabActivity.this).show(context, "", "Copying Data");
					progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progress.setProgress(0);
					progress.setMax(100);
					break;
				case 1 :
					if(progress!=null){
						progress.dismiss();
					}
					// When the OS check is true, runtime permissions must be granted first
					// (storage, then phone state); otherwise executeCode runs directly.
					if(ApplicationUtil.checkDeviceOSVersion()){
						 checkStoragePermissions();
						}else{
							executeCode();
						}
					
					break;
				case -4:
					if(ApplicationUtil.checkDeviceOSVersion()){
						checkStoragePermissions();
					}else{
						executeCode();
					}
					break;
				default:
					// values above 1 carry the copy progress
					if (msg.what > 1) {
						progress.setProgress(0);
						progress.setProgress(msg.what);
					}
					break;
				} 
				
				return false;
			}
		});
		
		
		
		// Starts first-time storage setup; every later step waits for the 1 or -4 message above.
		// Messages sent through the queue are handled after onCreate returns, by which time the
		// handlers below exist.
		ApplicationUtil.getFirstTimeInternalStoragePath(
				copyToSdCardHandler, getBaseContext());
		
		

	   float scale = getResources().getConfiguration().fontScale;
		 
		 int smallestScreenWidthDp =getResources().getConfiguration().smallestScreenWidthDp;
		 float density = getResources().getDisplayMetrics().density;
		 System.out.println("scale is === "+scale+ "smallestScreenWidthDp "+smallestScreenWidthDp +" density == "+density);
		 // Receives the single message from the user-check thread in executeCode and decides which
		 // screen follows the splash.
		 launcherHandler=new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				try {
				
					SharedPreferences settings = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
					// The security service check runs only for a logged-in user, meaning a saved
					// login token, and only when theft mode is on.
					if(settings.contains(ApplicationConstantBase.LOGIN_TOKEN) && 
							ApplicationConstantBase.THEFT_FEATURE_MODE){
						String className = "com.talbevel.app.background.DeviceSecurityService";
						 ApplicationUtil.isMyServiceRunning(context,className);
					}
					// The SIM check and any server update are skipped when the build config is 1.
					if(ApplicationConstantBase.BUILD_CONFIG !=1)
					{
					 getSimInfo();
					}
					
					ApplicationUtil.isUserExist = doesUserExist;
					Intent intent = null;
					Bundle bundle=null;
					if (myCustomUri != null
							&& !myCustomUri.equalsIgnoreCase("")) {

						bundle = new Bundle();

						bundle.putString("FROM_CALENDAR",
								myCustomUri);

						bundle.putString("fragmentname",
								"from_calendar");
					}
					
					// With language selection on, an existing user always goes to Home. A new user
					// goes to Home only if a language was saved before, otherwise to the language
					// picker.
					if (ApplicationConstantBase.RELEASE_WITH_LANGUAGE_SELECTION) {

						SharedPreferences languagePrefs = getSharedPreferences(
								"selectedLanguage", Context.MODE_PRIVATE);
						String selectedLanguage = languagePrefs.getString(
								"selected_language",
								"");

						if (doesUserExist) {

							
						
							if (selectedLanguage != null
									&& selectedLanguage.length() > 0) {
								if (selectedLanguage.equalsIgnoreCase("en")) {
									ApplicationConstantBase.IS_ARABIC = 0;
								} else if (selectedLanguage.equalsIgnoreCase("ar")) {
									ApplicationConstantBase.IS_ARABIC = 1;
								}
							} else {
								MLog.warn("lanuage is not selected so find locale "
										+ Locale.getDefault());
								String defaultLocale;
								// Only the exact default locale "ar_EG" counts as Arabic: "ar_EG"
								// sets IS_ARABIC 1 and saves "ar", while "ar" alone or "en_US"
								// sets 0 and saves "en".
								boolean isArabic = Locale.getDefault().toString()
										.equalsIgnoreCase("ar_EG");

								if (isArabic) {
									ApplicationConstantBase.IS_ARABIC = 1;
									defaultLocale = "ar";
								} else {
									ApplicationConstantBase.IS_ARABIC = 0;
									defaultLocale = "en";
								}

								SharedPreferences.Editor editor = languagePrefs
										.edit();
								editor.putString(
										"selected_language",
										defaultLocale);
								// Saves the derived language synchronously so the next launch
								// takes the saved-language branch.
								editor.commit();

							}

							intent = new Intent(TalbevelTabActivity.this,
									Home.class);

						} else {

							if (selectedLanguage != null
									&& selectedLanguage.length() > 0) {
								if (selectedLanguage.equalsIgnoreCase("en")) {
									ApplicationConstantBase.IS_ARABIC = 0;
								} else if (selectedLanguage.equalsIgnoreCase("ar")) {
									ApplicationConstantBase.IS_ARABIC = 1;
								}
								intent = new Intent(TalbevelTabActivity.this,
										Home.class);
							} else {
								intent = new Intent(TalbevelTabActivity.this,
										TalbevelSelectLanguageActivity.class);
							}

						}

					} else if (!ApplicationConstantBase.RELEASE_WITH_LANGUAGE_SELECTION) {

						intent = new Intent(TalbevelTabActivity.this, Home.class);

					}
				
					if (bundle != null) {
						intent.putExtras(bundle);
					}
					// Clears any activities above an existing target instance so the chosen screen
					// is the top of the task.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					if(getIntent()!= null && getIntent().getDataString()!=null){
						String scheme		=	getIntent().getDataString();
					    // A data URI starting with the service URL plus the verification path is
					    // forwarded whole to the next screen under TALBEVEL_VERIFIY.
					    if(scheme.startsWith(ApplicationConstantBase.SERVICE_URL+"/verification.php?verify1")){
					    	intent.putExtra("TALBEVEL_VERIFIY",getIntent().getDataString());
					    	intent.putExtra("fragmentname","TALBEVEL_VERIFIY");
					    }
						
					}

					startActivity(intent);

					// Finishing removes the splash, so back from the next screen does not return
					// here.
					finish();
					
				} catch (Exception e) {

					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);

				}
								
				return false;
			}
		});
		// Set here so launcherHandler can log; executeCode later swaps it for a logger fetched
		// after the file configuration is applied.
		MLog=Logger.getLogger(TalbevelTabActivity.class);
		MLog.info(" ACCESS TOKEN is set === "+(ApplicationUtil.accessToken != null));
		// Fallback used when the user-check wait is interrupted: it opens Home directly, without
		// the language logic.
		errorHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				Intent intent;

				intent = new Intent(TalbevelTabActivity.this, Home.class);

				if (myCustomUri != null && myCustomUri.equalsIgnoreCase("")) {

					Bundle bundle = new Bundle();
					bundle.putString("FROM_CALENDAR",
							myCustomUri);
					bundle.putString("fragmentname",
							"from_calendar");
					intent.putExtra("FROM_CALENDAR", bundle);
					
				}
				if(getIntent()!= null && getIntent().getDataString()!=null){
					String scheme		=	getIntent().getDataString();
				    if(scheme.startsWith(ApplicationConstantBase.SERVICE_URL+"verification.php?verify1")){
				    	intent.putExtra("TALBEVEL_VERIFIY",getIntent().getDataString());
				    	intent.putExtra("fragmentname","TALBEVEL_VERIFIY");
				    }
				    
				}

				startActivity(intent);

				
				finish();
				
								
				return false;
			}
		});
		

	}


	/**
	 * Joins the user name, the device IMEI, a fixed literal and the timestamp in that order and
	 * passes the result through ApplicationUtil.getActualString; name "u" and time 100 give "u",
	 * then IMEI, then the literal, then "100" before conversion.
	 */
	private String getDeviceLocalToken(long currentUnixTime,String string,Context context) {
		
		String GSMDeviceCode	=	ApplicationUtil.fetchDeviceIMEI(context);
		String finalString = string + GSMDeviceCode +"TOKEN_SALT_PLACEHOLDER"+currentUnixTime;
		String token1 = ApplicationUtil.getActualString(finalString);
		return token1;
	}	

	
	/**
	 * this method prepares the log folder and file, creates the sqlite database
	 * and starts the launch flow
	 */
	private void executeCode() {

		// The home-screen shortcut is only considered when the build config is 0.
		if(ApplicationConstantBase.BUILD_CONFIG ==0){
			 checkIsShortIconCreate();
		}
		
		initializeApplicationData();
		
		// Log folder and log file setup is skipped entirely when the wipe-data flag is set.
		if(!ApplicationConstantBase.isWipeData){
		Environment.getExternalStorageDirectory().canWrite();
		Environment.getExternalStorageDirectory().canRead();
		Environment.getExternalStorageDirectory().canExecute();
		
		File folder = null;
		
		
			 folder = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME);
		
		// The log file is created only in the run that also creates the folder; an existing folder
		// is left as it is.
		if (!folder.exists()) {
		    if (folder.mkdirs()) {
		        //directory is created;
		    	File logFileFolder = new File(ApplicationUtil.getInternalStoragePath() 
						+ File.separator  
						+ ApplicationConstant.FOLDER_NAME 
						+ File.separator 
						+ ApplicationConstant.LOG_FILE_NAME);
		    	try{
		    		if (!logFileFolder.exists()) {

		    			logFileFolder.createNewFile();

						}
		    	
		    		 System.out.println("Multiple directories are created!");
		    	}catch(Exception exc){
		    		ApplicationUtil.loggerInfo(exc);
		    	}
		    	
		    } else {
		        System.out.println("Failed to create multiple directories!");
		    }
		}
		
		 LogFileConfig conf = new LogFileConfig();
		    conf.fileName = ApplicationUtil.getInternalStoragePath()
					+ File.separator
					+ ApplicationConstant.FOLDER_NAME 
					+ File.separator 
					+ ApplicationConstant.LOG_FILE_NAME;
		    // Points the logger at the file under internal storage, so messages logged after this
		    // line go there.
		    conf.configure();
		    
		  	 MLog = Logger.getLogger(ApplicationUtil.class); 
	}
		
		

		// Creates and opens the database and seeds the country list off the main thread. Only
		// SQLException and IOException are caught, so any other exception ends this thread.
		Thread myThread = new Thread(new Runnable() {
			
			@Override
			public void run() {  
				DBAdapter mNewDBAdapter	= DBAdapter.getInstance2(context);
				try {
					
					mNewDBAdapter.createDataBase(context);
				
				
				DBAdapter.getWritableDatabase();
				DBAdapter.getReadableDatabase();
				
				ApplicationUtil.checkInternetStatus(context,0);
				//Store pre-stored country list in database
				CountryDataUtil.setCountryListINDB(context);
				
				
				
				
				// The server country check is skipped only when email login is 1 and the build
				// config is 0 together.
				if(!(ApplicationConstantBase.EMAIL_LOGIN==1 && ApplicationConstantBase.BUILD_CONFIG==0))
				{
				//Check the newly added country on server
				CountryDataUtil.checkNewCountryOnServer(context);
				}
				
				
				} catch (SQLException e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);

				} catch (IOException e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);

				}
			}
		});

		myThread.start();
	
		// Runs at the same time as the database thread: it checks for a stored user, then sleeps
		// four seconds so the splash stays visible at least that long.
		Thread thread = new Thread(new Runnable() {

            
			@Override
			public void run() {
				try {
					
					UserEntity  userEntity	=	new UserEntity(context);
					doesUserExist = userEntity.checkIfUserExists();
					Thread.sleep(4*1000);

				} catch (InterruptedException e) {
					// An interrupted sleep sends the fallback to errorHandler first.
					errorHandler.sendEmptyMessage(0);

					e.printStackTrace();

					ApplicationUtil.loggerInfo(e);

				} catch (Exception e) {

					ApplicationUtil.loggerInfo(e);

				}
				// Reached after either catch as well, so launcherHandler is messaged on every path
				// out of the try.
				launcherHandler.sendEmptyMessage(0);

			}
		});

		thread.start();
		
	
	}
	
	

	/**
	 * this method initializes the data for all variants of the app
	 */
	private  void initializeApplicationData(){
		
		// Teacher and student data is seeded only when the package check returns false.
		if(!ApplicationUtil.checkApplicationPackage(context)){
			ApplicationUtil.setTeacherStudentData(context);
		}
		
		
	}
	
	
	
	/**
	 *  checks the WRITE_EXTERNAL_STORAGE permission and requests it if missing;
	 *  when granted, continues with the READ_PHONE_STATE permission.
	 */
	private void checkStoragePermissions(){
		
			// First link of the permission chain: with storage granted it moves on to phone state;
			// otherwise the answer arrives in onRequestPermissionsResult.
			if (ContextCompat.checkSelfPermission(this, Manifest.
		    		  permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
		         getPhoneStatePermission();
		     
			} else {
	
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.
					    		  permission.WRITE_EXTERNAL_STORAGE }, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP);  
			}
	
}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	/**
	 *  checks the READ_PHONE_STATE permission and requests it if missing;
	 *  when granted, runs executeCode().
	 */
	private void getPhoneStatePermission(){
		
		// Last link of the chain; executeCode runs either here, when phone state is already
		// granted, or from onRequestPermissionsResult once the user grants it.
		if (ContextCompat.checkSelfPermission(this, Manifest.
	    		  permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
		
			executeCode();
		} else {
			
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.
				    		  permission.READ_PHONE_STATE }, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP);
		}	
	}
	
	
	
	/**
	 *  checks the WRITE_CALENDAR permission and requests it if missing;
	 *  when granted, runs executeCode().
	 */
	private void getCalenderPermission(){
		
		// Same pattern for calendar access; a grant continues straight to executeCode.
		if (ContextCompat.checkSelfPermission(this, Manifest.
	    		  permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
		
					executeCode();
		} else {
			
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.
				    		  permission.WRITE_CALENDAR }, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP);
		}
		
		
	}
	
	
	/**
	 * shows a dialog telling that the permission is mandatory and asks for it again
	 * @param permissionAskedFor
	 * @param message
	 */
	private void displayAlertDialogForPermission(final int permissionAskedFor, String message) {

		// The message argument is not shown; the dialog always shows the mandatory-permission
		// string instead.
		String mCancelMsg = context
				.getString(R.string.mandatory_msg);
		AlertDialog.Builder ad = new AlertDialog.Builder(
				TalbevelTabActivity.this);
		ad.setTitle(context.getString(R.string.warning_text));
		ad.setMessage(mCancelMsg);
		// Not cancelable, so the only way out is OK, which asks again for storage or phone state;
		// other request codes fall out of the switch.
		ad.setCancelable(false);
		ad.setPositiveButton(context.getString(R.string.ok_text),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						switch (permissionAskedFor) {

						case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP:
							checkStoragePermissions();
							break;
							
						case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP:
							getPhoneStatePermission();
							break;

						}

					}
				});

		ad.create().show();

	}
    
    public Boolean checkPlayServices() {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        // Compares against the Play services version this app was built with; any result other
        // than SUCCESS returns false, and onCreate then skips the registration service.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        if (resultCode != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtilLight.isUserRecoverableError(resultCode)) {

            	// Recoverable problems, such as an outdated or disabled Play services, get the
            	// platform dialog; its result comes back with request code 9000.
            	apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();

            } else {

                // This runs from onCreate before MLog is normally assigned, so a logger is created
                // here when needed.
                if (MLog == null) {
                    MLog = Logger.getLogger(TalbevelTabActivity.class);
                }
                MLog.warn( "This device is not supported.");

            }

            return Boolean.FALSE;

        }

        return Boolean.TRUE;

    }

    
    @Override
    public void onRequestPermissionsResult(int requestCode, 
                                           String[] permissions, 
                                           int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP: {

                // An empty result array means the request was interrupted; it is treated like a
                // denial and shows the mandatory dialog.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                	getPhoneStatePermission();
                } else{
                	displayAlertDialogForPermission(ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP,
        					"message");
                }
                break;
            }
            case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP: {

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                	executeCode();
                } else{
                	displayAlertDialogForPermission(ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP,
        					"message");
                }
                break;
            }
            
            case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP: {

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                	executeCode();
                } else{
                	displayAlertDialogForPermission(ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP,
        					"message");
                }
                break;
            }
           
            // Request code 10 continues to phone state on a grant; this branch reads
            // grantResults[0] without the length check used in the others.
            case 10: {

                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                	getPhoneStatePermission();
                } else{
                    RequestPermission_Dialog();
                }
                
                break;
            }
        }
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		

	}
	public void RequestPermission_Dialog() {
	}

}
