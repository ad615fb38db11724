/*
 * Wall entry and push handler for chat posts. On the wall path, inputData stores the context, and
 * parseJson reads a DiscussionPostListDTOSerialized, looks up the chat room and course name in the
 * local database, picks a message format by whether the poster is "you", adds two action buttons
 * and calls createJsonString. On the push path, run checks isForNotification: if it is false the
 * object is registered with ActivityRegistry. If it is true, the code either starts a
 * ChatPostListSyncService worker and posts the notification when that worker reports success, or
 * posts it straight away.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ChatPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.notification.ActivityRegistry;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddChatPostActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber{

	/**
	 * entityClassName becomes "entityClass" in the wall JSON.
	 */
	public AddChatPostActivity()
	{
		super();
		entityClassName = AddChatPostActivity.class.getSimpleName();
		initializeLogger();
	}

	// Escapes single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSql(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns early for a null or "0" chat id. type must be non-null. Codes "0" and "1" match the
	 * button keys set in parseJson, and other codes do nothing.
	 */
	@Override
	public void actionListener(final String activityID, final String chatID,final String type, final String activityType,final WebView currentWebview, final Activity context) {

		if(chatID == null ||chatID.equalsIgnoreCase("0"))
			return;
		
		if(type.equalsIgnoreCase("0")){
			Bundle bundle = AppHelper.createTwoStringBundle("activityType", activityType, "chatId", chatID);
			
			bundle.putString("screenUIFor","userChat");

			// Uses the activityContext field, not the context parameter, so inputData must have
			// run first.
			ApplicationUtil.openTeacherStudentNavigationFragment(activityContext, "TalbevelDiscussionsWindowActivity", bundle);
		}
		else if(type.equalsIgnoreCase("1")){
			// Both the database update and the WebView call run on the UI thread of the given
			// activity.
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					// Example: activityID 42 updates rows where id='42' to hide_activity 1, then
					// runs javascript:hideRow("42") so the page hides the row without a reload.
					ContentValues updateValues = AppHelper.newContentValues("hide_activity","1");

					ApplicationUtil.getInstance().updateDataInDB("activity_wall", updateValues, context,AppHelper.appendTwoAndString(AppHelper.newStringBuilderOf("id='"), escapeSql(activityID), "'"), null);

					AppHelper.appendAndLoadUrl(AppHelper.newStringBuilderOf("javascript:hideRow(\""),activityID,"\")",currentWebview);
				}
			});
		}
	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	/**
	 * notificationType must be non-null. Any value other than add or update (case-insensitive)
	 * yields an empty message.
	 */
	public String getNotificationMessageFunction(SNSDataDTO messsageData) {
		String message = "";

		if(messsageData.notificationType.equalsIgnoreCase("add")){
			message = String.format(activityContext.getString(R.string.chat_post_added_noti),messsageData.activityName,messsageData.courseName);
		}
		else if(messsageData.notificationType.equalsIgnoreCase("update")){
			message = String.format(activityContext.getString(R.string.chat_post_update_noti),messsageData.activityName,messsageData.courseName);
		}

		return message;
	}

	@Override
	public boolean getSeen() {
		return super.getSeen();
	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public void isSeen(boolean isSeen) {
		super.isSeen(isSeen);
	}

	@Override
	public String outputData() {
		printLog.debug("Json Object as Output -->",outPutString);
		return outPutString;
	}

	/**
	 * Null data does nothing, and outPutString keeps its previous value. If entity_type is null,
	 * the maps stay empty but createJsonString still runs, so setType must come before inputData
	 * to get a full entry.
	 */
	@Override
	public void parseJson(final Object data)
	{

		if(data != null)
		{
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<TreeMap<String, String>>();
			DiscussionPostListDTOSerialized discussionPostListDTOSerialized = (DiscussionPostListDTOSerialized) data;

			entityId = discussionPostListDTOSerialized.getDiscussionid();

			if(entity_type != null)
			{
				bottomMessage = "";
				hideActivity = "0";
				mDate = discussionPostListDTOSerialized.getTimemodified();
				symbol = "F";

				String courseNameString = null;

				// A username of "you" (any case) selects the one-parameter format; anything else,
				// including null, selects the two-parameter format.
				if(discussionPostListDTOSerialized.getUsername() != null && discussionPostListDTOSerialized.getUsername().equalsIgnoreCase("you"))
				{
					//local db access
					String column;
					ArrayList<ArrayList<String>> chatColumnList = null;
					column = AppHelper.newStringBuilderOf("course='").append(escapeSql(discussionPostListDTOSerialized.getCourseId())).
							append("' and chatroom_id='").append(escapeSql(discussionPostListDTOSerialized.getDiscussionid())).append("'").toString();
					chatColumnList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"name"},
							column,activityContext);
					// Because of the break, the loop body runs at most once: the course name is
					// read only when at least one chat_room row matches, and otherwise it stays
					// null.
					if(chatColumnList != null && !chatColumnList.isEmpty())
					{
						for (ArrayList<String> singleList : chatColumnList) {
							courseNameString = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, AppHelper.newStringBuilderOf("course_server_id='").append(escapeSql(discussionPostListDTOSerialized.getCourseId())).append("'").toString());
							break;
						}
					}
					
					arrMsgParams = new String[1];
					// Concatenating with "" turns a null message into the text "null" before it
					// reaches cutStringToValue with 20.
					arrMsgParams[0] = ApplicationUtil.cutStringToValue(discussionPostListDTOSerialized.getMessage()+"",20);

					msgformat = activityContext.getString(R.string.txtActivitychatPostYou);
				}
				else
				{
					//local db access
					String column;
					ArrayList<ArrayList<String>> chatColumnList = null;
					column = AppHelper.newStringBuilderOf("course='").append(escapeSql(discussionPostListDTOSerialized.getCourseId())).
							append("' and chatroom_id='").append(escapeSql(discussionPostListDTOSerialized.getDiscussionid())).append("'").toString();
					chatColumnList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"name"},
							column,activityContext);
					if(chatColumnList != null && !chatColumnList.isEmpty())
					{
						for (ArrayList<String> singleList : chatColumnList) {
							courseNameString = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, AppHelper.newStringBuilderOf("course_server_id='").append(escapeSql(discussionPostListDTOSerialized.getCourseId())).append("'").toString());
							break;
						}
					}
					
					arrMsgParams = new String[2];
					arrMsgParams[0] = zzbr.I(discussionPostListDTOSerialized.getUsername());
					arrMsgParams[1] = zzbr.I(ApplicationUtil.cutStringToValue(discussionPostListDTOSerialized.getMessage()+"",20));

					msgformat = activityContext.getString(R.string.txtActivitychatPost);
				}

				// mDate was already set above; modifiedDate is set only here, so getInDate stays
				// null when the time is null.
				if (discussionPostListDTOSerialized.getTimemodified() != null) {
					modifiedDate = mDate = discussionPostListDTOSerialized.getTimemodified();
				}

				// Insertion order is kept, so "0" is written before "1" in the JSON.
				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_post));
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

				// A single bottom row: the course name as message and the configured "course"
				// label; the TreeMap writes "label" first.
				TreeMap<String, String> compledResultList = new TreeMap<String, String>();
				compledResultList.put("message", zzbr.I(courseNameString));
				compledResultList.put("label",ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
				arrayListMap.add(compledResultList);
			}
			createJsonString();
		}
	}

	/**
	 * The context must be stored before parsing, because parseJson uses it for string resources
	 * and database queries.
	 */
	@Override
	public void inputData(Object data, Context activityContext) {
		this.activityContext = activityContext;
		parseJson(data);
	}

	@Override
	public void setEventType(String entityAction) {
		super.setEventType(entityAction);
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public void setType(String entityType) {
		this.entity_type = entityType;

	}


	@Override
	public void run() {
		processCommand();
	}
	/**
	 * On the push path messsageData must already be set. With syncRequired, the notification is
	 * deferred to workerSucceed. Otherwise it is posted at once if showNotification is true.
	 */
	private void processCommand()
	{
		if(!isForNotification)
			ActivityRegistry.getInstance().register(AddChatPostActivity.this);
		else
		{
			if(messsageData.syncRequired)
				startSync();
			else 
			{
				if(messsageData.showNotification)
					generateNotification(activityContext,getNotificationMessageFunction(messsageData), activityContext.getString(R.string.chatpost),null);
			}
		}
	}
	/**
	 * Subscribing before adding the worker ensures the worker's success or failure callback
	 * reaches this object. The worker is marked as push-driven and receives the course id as its
	 * push data.
	 */
	private void startChatPostSync(String courseId)
	{
			SyncEventManager.getInstance().addSubscriber(this);

			INetworkService worker=null;

			SyncManager syncManager = SyncManager.getInstance();

			// for sync data for chatpost
			worker =syncManager.createService(ChatPostListSyncService.class);

			if(worker!=null){
				worker.setFromPush(true);
				worker.setPushDataString(courseId);
				worker.setModuleType("quiz");
				worker.setContext(activityContext);
				worker.setInput();
			}

			SyncEventManager.getInstance().addWorker(worker);

	}
	@Override
	public void startSync() {
		startChatPostSync(messsageData.courseId);

	}

	/**
	 * Only the chat-post checksum worker's failure unsubscribes this object; no notification is
	 * posted on failure.
	 */
	@Override
	public void workerFailed(ISyncWorkerService worker) {
		if(worker.getWorkerServiceName().equals("local_melimucourse_get_chat_post_checksum"))
		{
			SyncEventManager.getInstance().removeSubscriber(this);
		}

	}

	/**
	 * Unsubscribes first, so later events from other workers are not handled, then posts the
	 * deferred notification.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService worker) {
		if(worker.getWorkerServiceName().equals("local_melimucourse_get_chat_post_checksum"))
		{
			SyncEventManager.getInstance().removeSubscriber(this);

			if(messsageData.showNotification)
				generateNotification(activityContext,getNotificationMessageFunction(messsageData), activityContext.getString(R.string.chatpost),null);

		}

	}

	/**
	 * No-op; worker start events need no handling here.
	 */
	@Override
	public void startWorker(ISyncWorkerService worker, boolean newWorker) {
	}

}
