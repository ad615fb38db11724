/*
 * Background service that, while started, checks every ten seconds whether the build number in the
 * user's "available_build" setting is higher than the installed version, then switches which
 * component of the "com.talbevel.app.ui" package is enabled to match. The enabled component name
 * is kept in default SharedPreferences under "LastEnabled", so the next check can disable it
 * first. onStartCommand installs the timer and replaces any earlier one, and onDestroy cancels it;
 * binding is not supported.
 */
package com.talbevel.student.app.background;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.talbevel.app.entities.UserEntity;
import app.log.AppLogger;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class BadgeUpdateService extends Service {
	public Context appContext;
	public AppLogger statusLogger;
	private Timer checkTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the timer thread, so checks do not continue after the service is gone.
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stored before scheduling, because the timer task reads appContext for the connectivity
		// check.
		appContext = getApplicationContext();
		Log.i("DEMO","Started");
		Timer timer = new Timer();
		if (checkTimer != null) {
			checkTimer.cancel();
		}
		checkTimer = timer;
		AppLogger logger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		statusLogger = logger;
		
		TimerTask checkNotHaveONoftifications = new TimerTask() {
			
			@Override
			public void run() {

				// without an access token or an internet connection don't go any further.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(appContext)) {
					
				} else {

					String appVersion = String
							.valueOf(ApplicationUtil.getCurrentIntsallVersion(getApplicationContext()));
					// Stays 0 when the setting is missing, empty or unparseable, or when the
					// database read fails, which leaves res at 0 below.
					int availableVarsion=0;
					try {
						UserEntity useEntity = new UserEntity();
						String userId = useEntity.getUserIdFromDB();
						String vrsion = useEntity.getUserSettings("available_build",userId);
						if(vrsion != null && !vrsion.equals("")){
							availableVarsion = Integer.parseInt(vrsion);
						}
					} catch (Exception e) {
						statusLogger.logException(e);
					}
					statusLogger.logMessage("apk availabe version is---> ", availableVarsion+" availableVersion is---> "+appVersion);
	                int res = 0;
	                // Example: a setting of 42 with installed 41 gives res 1; a setting of 41, or
	                // 0 from a failed read, gives res 0.
	                if (availableVarsion != 0 && availableVarsion > Integer.parseInt(appVersion)) {
	                    res = 1;
	                }
					Log.i("DEMO","Changing : "+res);
					
					PackageManager pm  = getApplicationContext().getPackageManager();
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String lastEnabled = prefs.getString("LastEnabled", "");
	
					// if last icon does not exist use default
					if (TextUtils.isEmpty(lastEnabled)) lastEnabled = "com.talbevel.app.ui.TalbevelUpdateApk";
	
					// deactivate previous icon
					ComponentName c = new ComponentName("com.talbevel.app.ui", lastEnabled);
					// Because the old component is disabled first, when newIcon equals lastEnabled
					// the component is briefly disabled and then re-enabled; DONT_KILL_APP keeps
					// the process running through the change.
					pm.setComponentEnabledSetting(c, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
					Log.i("DEMO","Removing : "+lastEnabled);
	
					String newIcon = "com.talbevel.app.ui.TalbevelUpdateApk";
					
					// A res of 1 selects the component "com.talbevel.app.ui.a1"; a res of 0 keeps
					// the default TalbevelUpdateApk component.
					if (res > 0){
						if(res == 1)
						{
							newIcon = "com.talbevel.app.ui.a" + res;
						}
						else{
							newIcon = lastEnabled;
						}
					}
	
					// active new icon
					c = new ComponentName("com.talbevel.app.ui", newIcon);
					pm.setComponentEnabledSetting(c, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					Log.i("DEMO","Adding : "+newIcon);
	
					// save last enabled icon
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("LastEnabled", newIcon);
					// commit writes synchronously, and here it runs on the timer's background
					// thread rather than the main thread.
					edit.commit();
										
				}

			}
		};
		// First check one second after start, then every ten seconds; each onStartCommand creates
		// another Timer, and the earlier Timer is cancelled.
		timer.scheduleAtFixedRate(checkNotHaveONoftifications, 1000, 10000);
		// START_STICKY asks the system to restart the service after it is killed, which calls
		// onStartCommand again and so schedules a fresh timer.
		return START_STICKY;
	}
}
