/*
 * Base for activity-wall entries that turn a parsed record into a JSON string for the wall, and
 * can post a system notification for a push message. A subclass fills the public fields (ids,
 * date, message format and parameters, action-button map, bottom-message rows) in parseJson and
 * then calls createJsonString, which stores the result in outPutString for outputData to return.
 * The notification path reads messsageData and activityContext, which setMesssageData sets
 * together, so that call must come before generateNotification. The getters and setters expose the
 * same fields through NotificationTask and NotificationMessage.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.notify.NotificationMessage;
import app.notify.NotificationTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityWallBaseActivity implements NotificationTask, NotificationMessage {

	public String entity_type;
	public Logger MLog;
	public String outPutString;
	public String activityIDValue;
	public String topMessage;
	public String symbol;
	/**
	 * Copied in insertion order into the "actionbuttons" object; entries with a null key or value
	 * are dropped there.
	 */
	public LinkedHashMap<String, String> mapActionButtonString;
	public String mDate;
	/**
	 * Each TreeMap becomes one bottom-message entry, keyed by its list index as text.
	 */
	public ArrayList<TreeMap<String, String>> arrayListMap;
	public String bottomMessage;
	public String actionButtons;
	public String hideActivity;
	public AppLogger printLog;
	/**
	 * When both msgformat and arrMsgParams are non-null, createJsonString overwrites topMessage
	 * with the formatted result.
	 */
	public String msgformat;
	public String[] arrMsgParams;
	/**
	 * createJsonString writes this value to "activityId"; AddChatPostActivity never reassigns it,
	 * so its JSON carries this literal.
	 */
	public String activityId = "@activityId";
	public String entityId;
	public String eventName;
	public String entityClassName;
	public boolean isSeen;
	public int showAsSummary;
	public int showAsNotification;
	public String syncId;
	/**
	 * Set together with activityContext by setMesssageData; generateNotification dereferences it
	 * without a null check.
	 */
	public SNSDataDTO messsageData;
	public Context activityContext;
	/**
	 * The subclass's processCommand uses this to choose between registering the entry and handling
	 * a push notification.
	 */
	public boolean isForNotification = false;
	public String modifiedDate;


	/**
	 * printLog must exist before outputData or createJsonString call debug on it, so the logger is
	 * set up here.
	 */
	public ActivityWallBaseActivity()
	{
		initializeLogger();
	}

	/**
	 * Runs on the caller's thread: builds a NotificationEntity on activityContext and updates it
	 * by the message's contextType. Any exception is printed and swallowed, so posting the
	 * notification still goes ahead.
	 */
	private void updateNotificationInThread(SNSDataDTO messsageData)
	{
		NotificationEntity updateNotificationObject = new NotificationEntity(activityContext);
		try
		{
			updateNotificationObject.updateNotfication(messsageData.contextType);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public abstract void inputData(Object data, Context activityContext);

	@Override
	public abstract void actionListener(String activityID, String chatID, String type, String activityType, WebView currentWebview, Activity context);

	/**
	 * Implementations fill the fields read by createJsonString and then call it.
	 */
	public abstract void parseJson(Object data);

	/**
	 * Returns the last string built by createJsonString or stored by setOutPutData, and null
	 * before either has run.
	 */
	@Override
	public String outputData() {
		printLog.debug("Json Object as Output -->",outPutString);
		return outPutString;
	}

	@Override
	public abstract void setType(String entity_type);

	/**
	 * Requires mapActionButtonString to be non-null, because it is iterated without a check. A
	 * JSONException is logged through saveErrorMessage, and the partly built object is still
	 * stored.
	 */
	public void createJsonString() {


		JSONObject wallJson = new JSONObject();
		try
		{
			// Example: msgformat "%s posted %s" with params {"A", "Hi"} gives "A posted Hi". If
			// either is null, topMessage keeps its earlier value.
			if (msgformat != null && arrMsgParams != null) {
				topMessage =  String.format(msgformat, arrMsgParams);
			}

			// org.json's put removes the key when the value is null, so any null field is left out
			// of the JSON.
			wallJson.put("activityId", activityId);
			wallJson.put("entityId", entityId);
			wallJson.put("topmessage", topMessage);
			wallJson.put("date", mDate);
			JSONObject actionButtonsJson = new JSONObject();
			Iterator it = mapActionButtonString.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry pairs = (Map.Entry)it.next();
				if(pairs.getKey() != null && pairs.getValue() != null)
				{
					printLog.debug("entity Id is ",pairs.getKey() + " - " + pairs.getValue());
					actionButtonsJson.put(pairs.getKey().toString(), pairs.getValue().toString());
				}
			}

			wallJson.put("actionbuttons", actionButtonsJson);
			wallJson.put("symbol", symbol);
			// The action is the entity_type set through setType.
			wallJson.put("entityAction", getType());
			wallJson.put("entityClass", entityClassName);


			JSONObject bottomMessageJson = new JSONObject();

			// When arrayListMap is null or empty, "bottommessage" is an empty object.
			if(arrayListMap != null && arrayListMap.size() > 0)
				for(int i=0; i < arrayListMap.size(); i++)
				{
					Map<String, String> mapDetails = arrayListMap.get(i);
					JSONObject JsonObjectMessage = new JSONObject();

					Iterator<?> entries = mapDetails.entrySet().iterator();
					while (entries.hasNext())
					{
						Map.Entry entry = (Map.Entry) entries.next();

						if(entry.getKey() != null && entry.getValue() != null)
						{
							JsonObjectMessage.put(entry.getKey().toString(), entry.getValue().toString());
						}
					}

					// Each row is stored as JSON text, not as a nested object. Example:
					// {"0":"{\"label\":\"Course\",\"message\":\"Maths\"}"}. The TreeMap orders
					// "label" before "message".
					bottomMessageJson.put(i+"", JsonObjectMessage.toString());

					printLog.debug("Json bottom String ", bottomMessageJson.toString());
				}

			wallJson.put("bottommessage", bottomMessageJson);


		} catch (JSONException e) {
			e.printStackTrace();
			ApplicationUtil.saveErrorMessage(wallJson.toString()+ "Exception" + e.getMessage(), MLog);
		}

		// Assigned even after a JSONException, so output holds whatever was built before the
		// failure.
		outPutString = wallJson.toString();
		printLog.debug("Final Json Object is -->",outPutString);
	}

	@Override
	public void setOutPutData(String outPutData) {
		this.outPutString = outPutData;
	}


	/**
	 * MLog is what saveErrorMessage receives in createJsonString; printLog handles the debug
	 * lines.
	 */
	public void initializeLogger(){
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
	}


	/**
	 * No-op here; the push flow in subclasses overrides it.
	 */
	public void startSync() {
	}

	@Override
	public void setEventType(String entityAction) {

		this.eventName  = entityAction;
	}
	@Override
	public boolean getSeen() {
		return isSeen;
	}
	@Override
	public String getEntityId() {
		return entityId;
	}
	@Override
	public String getType() {
		return entity_type;
	}
	public String hideActivity() {
		return hideActivity;
	}
	@Override
	public int getShowAsNotification() 
	{
		return showAsNotification;
	}
	@Override
	public void isSeen(boolean isSeen) {
	this.isSeen = isSeen;


	}
	@Override
	public String getEventType() {
		return eventName;
	}
	@Override
	public String getEntityClassName() {
		return entityClassName;
	}
	@Override
	public Context getActivityContext() {
		return activityContext;
	}
	@Override
	public String getInDate() {
		return modifiedDate;
	}
	public boolean isForNotification() {
		return isForNotification;
	}
	@Override
	public void setForNotification(boolean isForNotification) {
		this.isForNotification = isForNotification;
	}
	public SNSDataDTO getMesssageData() {
		return messsageData;
	}
	@Override
	public void setMesssageData(SNSDataDTO messsageData,Context context) {
		this.messsageData = messsageData;
		this.activityContext = context;
	}
	@Override
	public int getShowAsSummary() {
		return showAsSummary;
	}
	@Override
	public void setShowAsSummary(int showAsSummary) {
		this.showAsSummary = showAsSummary;
	}
	@Override
	public void setShowAsNotification(int showAsNotification) {
		this.showAsNotification = showAsNotification;
	}
	/**
	 * Order: update the stored notification, raise the static FROM_NOTIFICATION flag, build the
	 * intent and PendingIntent, configure the builder, create the channel, and only then notify.
	 * The first two steps run even when showNotification is false.
	 */
	public void generateNotification(Context context, String message,String heading, Intent intentData) {
		updateNotificationInThread(messsageData);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		ApplicationConstantBase.FROM_NOTIFICATION = true;

		Intent intent;
		// A caller-supplied intent is used as is, apart from the flags added below; otherwise a
		// Home intent is built from messsageData.
		if(intentData == null)
		{
			intent = new Intent(context, Home.class);
			intent.putExtra("fragmentname",messsageData.activityType);
			intent.putExtra("cmid",messsageData.activityCmid);
			intent.putExtra("activity_id",messsageData.activityId);
			intent.putExtra("course_id",messsageData.courseId);
			intent.putExtra("course_name",messsageData.courseName);
			intent.putExtra("navigation_from","noti");
			intent.putExtra("navigation_type",messsageData.notificationType);
			
			// A null contextId or contextName leaves that extra out.
			if(messsageData.contextId != null){
				intent.putExtra("forumDiscussId", messsageData.contextId);
			}
			
			if(messsageData.contextName != null){
				intent.putExtra("forumDiscussName", messsageData.contextName);
			}
			
			// Home reads it back as JSON text (Gson) for its analytics event
			intent.putExtra("intent_data",new com.google.gson.Gson().toJson(messsageData));
		}else
			intent = intentData;

		// NEW_TASK lets the activity start from a non-activity context; CLEAR_TASK removes the
		// existing task, so the target becomes its root.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// With a fixed request code and FLAG_UPDATE_CURRENT, a matching PendingIntent is reused
		// and its extras are replaced, so the latest message's extras win.
		PendingIntent pIntent = PendingIntent.getActivity(context, 1121223, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
	
		// Stays null below API 26, where no channel is created.
		NotificationChannel channel = null;
		NotificationCompat.Builder notificationBuilder;
		// Recreating an existing channel id does not change the importance the user already has
		// for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_HIGH;
			channel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, importance);
			notificationBuilder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
		} else {
			notificationBuilder = new NotificationCompat.Builder(context,null);
		}

		notificationBuilder.setContentTitle(heading);
		notificationBuilder.setAutoCancel(true);
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		// fromHtml drops the markup; the same plain text is used for the expanded and collapsed
		// views.
		bigTextStyle.bigText(Html.fromHtml(message).toString());
		notificationBuilder.setStyle(bigTextStyle);
		notificationBuilder.setSound(Uri.parse("android.resource://" +
				context.getPackageName() + File.separator + R.raw.msg));
		notificationBuilder.setContentText(Html.fromHtml(message).toString());

		// Pick the small and large icon for the installed app variant
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			// Inside each key branch, SERVICE_URL containing MAVERICKS is tested first, so it wins
			// over checkApplicationBundle. Every branch uses one drawable for both the small and
			// large icon, decoded from the application context's resources.
			if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
				notificationBuilder.setSmallIcon(R.drawable.mav_parent);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.mav_parent);
				notificationBuilder.setLargeIcon(icon);
			}
			else {
				notificationBuilder.setSmallIcon(R.drawable.parents_transparent);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.parents_transparent);
				notificationBuilder.setLargeIcon(icon);
			}
		}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
				notificationBuilder.setSmallIcon(R.drawable.mav_kids);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.mav_kids);
				notificationBuilder.setLargeIcon(icon);
			}else if(ApplicationUtil.checkApplicationBundle(context) == 2) {

				notificationBuilder.setSmallIcon(R.drawable.live_kid);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.live_kid);
				notificationBuilder.setLargeIcon(icon);
			}else if(ApplicationUtil.checkApplicationBundle(context) == 4) {

				notificationBuilder.setSmallIcon(R.drawable.shrijee_stud);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.shrijee_stud);
				notificationBuilder.setLargeIcon(icon);
			}
			else {
				notificationBuilder.setSmallIcon(R.drawable.kid_transparent);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.kid_transparent);
				notificationBuilder.setLargeIcon(icon);
			}
		}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
			if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
				notificationBuilder.setSmallIcon(R.drawable.mav_teach);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.mav_teach);
				notificationBuilder.setLargeIcon(icon);
			}else if(ApplicationUtil.checkApplicationBundle(context) == 3) {

				notificationBuilder.setSmallIcon(R.drawable.live_teach);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.live_teach);
				notificationBuilder.setLargeIcon(icon);
			}else if(ApplicationUtil.checkApplicationBundle(context) == 5) {

				notificationBuilder.setSmallIcon(R.drawable.shrijee_teach);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.shrijee_teach);
				notificationBuilder.setLargeIcon(icon);
			}
			else {
				notificationBuilder.setSmallIcon(R.drawable.teacher_kid_trans);
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.teacher_kid_trans);
				notificationBuilder.setLargeIcon(icon);
			}
		}else {
			notificationBuilder.setSmallIcon(R.drawable.notification_transparant);
			Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
					R.drawable.notification_transparant);
			notificationBuilder.setLargeIcon(icon);
		}

		notificationBuilder.setContentIntent(pIntent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and up, the channel must exist before notify, or the notification is not
			// shown.
			notificationManager.createNotificationChannel(channel);
		}
		// A fixed notification id means each new notification from here replaces the one shown
		// before.
		if(messsageData.showNotification)
			notificationManager.notify(1121223, notificationBuilder.build());

	}

}
