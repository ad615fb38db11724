/*
 * Reacts only to the system shutdown action: the shared access token is blanked first, then the
 * wipe flag is read from private preferences. Deletion happens only when the flag's trimmed value
 * equals "1" ignoring case. deleteRecursive empties a directory tree depth-first, because
 * File.delete cannot remove a directory that still has entries.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Receiver that, on shutdown, clears the access token and, if wipe is flagged, deletes the
 * configured talbevel file path.
 */
public class DeviceShutdownReceiver extends BroadcastReceiver {
    
    public AppLogger printLog;
    
    public DeviceShutdownReceiver() {
        printLog   = new AppLogger();
    	Logger.getLogger(TalbevelStudentApplication.class);
    }
    
    @Override
    public void onReceive(final Context context, Intent intent) {
    	
        // Any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {        	
        	ApplicationUtil.accessToken = "";
        	SharedPreferences myPrefs = context.getSharedPreferences("WIPE_DATA_PREF", Context.MODE_PRIVATE);
			if(myPrefs.contains("WIPE_DATA_FLAG")){
				// The contains check above means the "0" default applies only if the key is
				// present but getString still finds no string value.
				String shouldDelete = myPrefs.getString("WIPE_DATA_FLAG", "0");
				printLog.log("Device erase preferences---", shouldDelete);
				// trim plus equalsIgnoreCase means " 1 " counts as set, while "0" or "true" do
				// not.
				if (shouldDelete != null && shouldDelete.trim().equalsIgnoreCase("1")) {
	            	printLog.log("Device erase talbevelFile---", ApplicationConstantBase.talbevelFileName);
	    	    	File talbevelFile = new File(ApplicationConstantBase.talbevelFileName);
	    	    	    
				 	// A directory is deleted together with its contents; the boolean result is
				 	// ignored.
				 	if (talbevelFile.isDirectory()) {
				 		deleteRecursive(talbevelFile);
					} else {
						talbevelFile.delete();
					}
	            }
			}
            
        }
    }

    /**
     * Children go before their parent because File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file or on an I/O error, which ends the recursion at that
     * node.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // The result is ignored, so a file that cannot be deleted leaves its parent directories in
        // place.
        file.delete();
    }
}
