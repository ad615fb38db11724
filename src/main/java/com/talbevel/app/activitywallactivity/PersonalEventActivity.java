/*
 * Turns a personal event record into an activity wall entry with view and hide buttons, and
 * handles those buttons. parseJson needs activityContext, set by inputData, and entity_type, set
 * by setType, before it runs. The view button counts matching events on a background thread. A
 * Handler callback then opens the event screen when the count is above zero or shows a dialog
 * otherwise, and countPersonal carries the count between the two.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.notification.ActivityRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Activity wall entry for personal events that were added or deleted.
 */

public class PersonalEventActivity extends ActivityWallBaseActivity implements Runnable {
	
	/**
	 * Created anew on each view click, on the clicking thread's looper; the worker thread posts to
	 * it once counting is done.
	 */
	public Handler openPersonalHandler;
	
	/**
	 * Written by the worker thread and read in the handler callback; 0 means no matching event was
	 * found.
	 */
	public int countPersonal=0;
	
	public PersonalEventActivity() {
		entityClassName = PersonalEventActivity.class.getSimpleName();
		initializeLogger();
	}
	
	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setEventType(String ntype) {
		super.setEventType(ntype);
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getInDate() {
		return this.modifiedDate;
	}

	@Override
	public void isSeen(boolean isSeen) {
		super.isSeen(isSeen);
	}

	@Override
	public boolean getSeen() {
		return super.getSeen();
	}
	
	@Override
	public void setType(String entity_type) {
		this.entity_type = entity_type;
	}
	
	@Override
	public String getType() {
		return super.getType();
	}
	
	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

	@Override
	public void setShowAsNotification(int i_showAsNotification) {
		super.setShowAsNotification(i_showAsNotification);
	}

	@Override
	public void inputData(Object input, Context activityContext) {
		this.activityContext = activityContext;
		parseJson(input);
	}
	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}
	
	@Override
	public String outputData() {
		printLog.info("Json Object as Output -->", outPutString);
		return outPutString;
	}

	// Builds the activity wall entry from an EventListSerializedDTO.
	@Override
	public void parseJson(Object input) {
		
		if(input!=null){
			// With a null entity_type nothing is parsed, but createJsonString still runs.
			if(entity_type!=null){

				mapActionButtonString = new LinkedHashMap<String, String>();
				arrayListMap = new ArrayList<TreeMap<String, String>>();
				EventListSerializedDTO messsageData = (EventListSerializedDTO) input;
				entityId = messsageData.getId();
				bottomMessage = "";
				hideActivity = "0";
				symbol = "PE";
				// Only the first parameter, the event name, is filled; the second slot stays null.
				arrMsgParams=new String[2];
				arrMsgParams[0] = zzbr.I(messsageData.getName());
				// Types other than the added and deleted keys leave msgformat as it was.
				if(entity_type.equalsIgnoreCase("PersonalEventAddedActivity")){
					msgformat = activityContext.getString(R.string.txtActivityPersonalEventAdded);
				}else if(entity_type.equalsIgnoreCase("PersonalEventDeletedActivity")){
					msgformat = activityContext.getString(R.string.txtActivityPersonalEventDel);
				}
				long unixDate = ApplicationUtil.getCurrentUnixTime();
				// A zero timestamp leaves modifiedDate at its earlier value, and mDate copies
				// whatever modifiedDate holds.
				if(unixDate!=0){
					this.modifiedDate = String.valueOf(unixDate);
				}
				
				this.mDate = modifiedDate;

				// Add the key-value pair to below mapActionButtonString hashmap
				if(!entity_type.equalsIgnoreCase("PersonalEventDeletedActivity"))
				mapActionButtonString.put("0",activityContext.getResources().getString(R.string.view));
				mapActionButtonString.put("1",activityContext.getResources().getString(R.string.hide));
			}

			createJsonString();
		}
	}
	@Override
	public void actionListener(String entityId, final String itemId, String btnKey, String type, final WebView myWebView,
			final Activity context) {

		// A null itemId or an itemId of "0" ignores the click.
		if (itemId != null && !itemId.equalsIgnoreCase("0")) {

			if (btnKey != null&&btnKey.equalsIgnoreCase("0")) {

				if (btnKey .equalsIgnoreCase("0")) {
					// The view button passes itemId as the event id and type as the activity type.
					openPersonalActivityWallModule(itemId,context,type);
				}

			} else if (btnKey != null&&btnKey.equalsIgnoreCase("1")) {

				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ContentValues cv = AppHelper.newContentValues("hide_activity", "1");
						ApplicationUtil
								.getInstance()
								.updateDataInDB("activity_wall",
										cv,
										context,
										"id=" + DatabaseUtils.sqlEscapeString(String.valueOf(entityId)), null);
						AppHelper.appendAndLoadUrl(AppHelper.newStringBuilderOf("javascript:hideRow(\""), entityId, "\")", myWebView);
					}
				});
			}
		}
	}
	@Override
	public void run() {
		processCommand();
	}
	private void processCommand() {
		// run always registers this object and has no notification path.
		ActivityRegistry.getInstance().register(this);
	}
	
	private void openPersonalActivityWallModule(final String entityId,final Context context,final String activityType){
		openPersonalHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A count above zero opens TalbevelAddEventActivity with activityType and eventId
				// in the bundle; a count of 0 shows the dialog instead.
				if(countPersonal>0){
					Bundle bundle=new Bundle();
					bundle.putString("activityType", activityType);
					bundle.putString("eventId", entityId);
					// The screen opens from getActivityContext(), cast to AppCompatActivity,
					// rather than from the context argument.
					ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class .getName(), bundle), (AppCompatActivity) getActivityContext());
				}else{
					ApplicationUtil.getInstance().showDialog(context);
				}
				// Returning false lets the Handler also run its own handleMessage after this
				// callback.
				return false;
			}
		});

		// Count the event off the UI thread, then open it via the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {				
				
				EventsEntity eventsEntity=new EventsEntity(context);
				countPersonal = eventsEntity.getEventCount(entityId);
				
				// The message is sent after countPersonal is stored, so the callback reads this
				// click's count.
				openPersonalHandler.sendEmptyMessage(0);
			}
		}).start();
		
	}

}
