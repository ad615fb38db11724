/*
 * Turns a participant record into an activity wall entry and, when run for a push message, either
 * shows a notification or syncs the course's participants before notifying. parseJson looks up the
 * course title and teacher in the local course table. It fills the message parameters and picks
 * the format from the entity_type that setType stored earlier, then calls createJsonString.
 * actionListener handles the buttons: key "0" opens the participant list, and key "1" hides the
 * row in both the database and the WebView. run dispatches through processCommand. The sync paths
 * subscribe to SyncEventManager before adding a service, and workerSucceed and workerFailed
 * unsubscribe for either of the two service names.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.DeleteParticipantChecksumService;
import com.talbevel.app.sync.syncmanager.ParticipantListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.helper.AppHelper;
import app.model.OnlineParticipantParams;
import app.notification.ActivityRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity wall entry and notification handler for course participant changes.
 */

public class ParticipantActivity extends ActivityWallBaseActivity implements
		Runnable, ISyncWorkerSubscriber {

	/**
	 * The name stored here is the simple class name, "ParticipantActivity".
	 */
	public ParticipantActivity() {
		entityClassName = ParticipantActivity.class.getSimpleName();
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
	public String getEntityClassName() {
		return super.getEntityClassName();
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getInDate() {
		// Returns the value parseJson sets to the current Unix time, so it holds nothing new until
		// parseJson has run with non-null input.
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
		// Must be called before parseJson, because entity_type selects the message format there; a
		// null type leaves msgformat unchanged.
		this.entity_type = entity_type;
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
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public void inputData(Object input, Context activityContext1) {
		// The context is stored first because parseJson needs it for the database query and the
		// string resources.
		this.activityContext = activityContext1;
		parseJson(input);
	}
	@Override
	public String outputData() {
		printLog.info("Json Object as Output -->", outPutString);

		return outPutString;
	}
	// Builds the activity wall entry from a ParticipantListDTO.
	@Override
	public void parseJson(Object input) {
		// Null input leaves every field as it was and builds no JSON.
		if (input != null) {
			// New collections on each call keep buttons and rows from an earlier parse out of this
			// entry.
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<TreeMap<String, String>>();

			ParticipantListDTO participantListDTO = (ParticipantListDTO) input;

			entityId = participantListDTO.getParticipantId();
			bottomMessage = "";
			hideActivity = "0";
			symbol = "S";

			String userNames=null;
			String courseTitle=null;
			// Reads full_name and teacher from course rows whose course_server_id equals the
			// participant's course id, escaped as an SQL string literal; only the first row is
			// used.
			ArrayList<ArrayList<String>> arrUserName = ApplicationUtil
					.getInstance().uploadListFromDB(
							"course",
							new String[] { "full_name, teacher" },
							"course_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(participantListDTO.getCourseId())),
							activityContext);
			if (arrUserName != null && !arrUserName.isEmpty()) {
				courseTitle = arrUserName.get(0).get(0);
				userNames = arrUserName.get(0).get(1);
			}else{
				userNames = "Admin";
			}
			// The first parameter comes from the course's teacher column; the second is the
			// participant's first and last name joined by one space.
			arrMsgParams = new String[2];
			arrMsgParams[0] = zzbr.I(userNames);
			arrMsgParams[1] = zzbr.I(participantListDTO.getFirstName()+" "+participantListDTO.getLastName());
			// Matching ignores case; any type other than the added and removed keys takes the
			// update format, e.g. "txtActivityParticipantEdited" gives
			// txtActivityParticipantUpdate.
			if (entity_type != null) {
				if (entity_type.equalsIgnoreCase("txtActivityParticipantAdded")) {
					msgformat = activityContext
							.getString(R.string.txtActivityParticipantAdded);

				} else if (entity_type
						.equalsIgnoreCase("txtActivityParticipantremoved")) {
					msgformat = activityContext
							.getString(R.string.txtActivityParticipantremoved);

				} else {
					msgformat = activityContext
							.getString(R.string.txtActivityParticipantUpdate);

				}
			}
			// modifiedDate and mDate both get the current Unix time as a decimal string, so the
			// entry is dated when it is parsed, not from the DTO.
			this.modifiedDate = this.mDate = AppHelper.newStringBuilderOf("").append(ApplicationUtil.getCurrentUnixTime()).toString();
			// Only the hide button, key "1", is put in the map here.
			mapActionButtonString.put("1",	activityContext.getResources().getString(R.string.hide));

			// One detail row pairs the course title with the module label mapped to "course"; the
			// TreeMap keeps its keys in sorted order.
			TreeMap<String, String> tmapItem = new TreeMap<String, String>();
			tmapItem.put("message", zzbr.I(courseTitle));
			tmapItem.put(
					"label",
					ModuleLabelSingleton.getModuleLabelHashMap()
							.get("course"));
			arrayListMap.add(tmapItem);

			createJsonString();
		}
	}

	@Override
	public void actionListener(String entityId, final String itemId, String btnKey, String type,
							   final WebView myWebView, final Activity context) {
		
		// A null itemId or an itemId of "0" ignores the click.
		if (itemId != null && !itemId.equalsIgnoreCase("0")) {
	
			if (btnKey != null&&btnKey.equalsIgnoreCase("0")) {
	
				if (btnKey .equalsIgnoreCase("0")) {
					// The participant list screen opens with no arguments, so it does not receive
					// the clicked entry's ids.
					ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class .getName(), null), (AppCompatActivity) context);
				}
	
			} else if (btnKey != null&&btnKey.equalsIgnoreCase("1")) {
	
				// Both steps run on the given activity's UI thread: the row with this entityId is
				// marked hide_activity=1 in activity_wall, then hideRow removes it from the page.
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
		// False registers this object in ActivityRegistry; true handles the push payload, and
		// messsageData must be non-null here.
		if (!isForNotification) {
			ActivityRegistry.getInstance().register(this);
		} else {
			SNSDataDTO messsageData = this.messsageData;
			// syncRequired takes precedence; in that case the notification appears only from
			// workerSucceed, and only if showNotification is set.
			if (messsageData.syncRequired) {
				this.startSync();
			} else if (messsageData.showNotification) {
				generateNotification(activityContext,
						getNotificationMessageFunction(messsageData),
						activityContext.getString(R.string.participant_noti_title),
						null);
			}
		}
	}

	@Override
	public void startSync() {

		final SNSDataDTO dto = this.messsageData;
		String courseId = dto.courseId;

		// Only a notificationType of "delete", in any case, runs the deletion checksum sync; any
		// other value, e.g. "add" or "update", refreshes the participant list.
		if (dto.notificationType.equalsIgnoreCase("delete")) {
			startParticipantDeletionSync(activityContext, courseId);
		} else {
			startParticipantSync(courseId);
		}
	}

	/**
	 * Fills the type's format string with activityName, then courseName; an unrecognised type
	 * returns an empty string.
	 */
	public String getNotificationMessageFunction(final SNSDataDTO dto) {

		String message = "";

		if (dto.notificationType.equalsIgnoreCase("add")) {
			message = String.format(activityContext.getString(R.string.participant_added),dto.activityName,dto.courseName);
		} else if (dto.notificationType.equalsIgnoreCase("update")) {
			message = String.format(activityContext.getString(R.string.participant_updated),dto.activityName,dto.courseName);
		} else if (dto.notificationType.equalsIgnoreCase("delete")) {
			message = String.format(activityContext.getString(R.string.participant_deleted),dto.activityName,dto.courseName);
		}

		return message;
	}

	private void startParticipantSync(final String courseId) {

		// Subscribing before the service is queued lets this object receive that service's success
		// or failure callback.
		SyncEventManager.getInstance().subscribe(this);

		final IPageNetworkService webService = (IPageNetworkService) SyncManager
				.getInstance().createService(
						ParticipantListSyncService.class);

		if (webService != null) {

			// Requests page 1 of the course's participant list with a forced refresh and a page
			// count of 0.
			OnlineParticipantParams mParams = new OnlineParticipantParams();

			mParams.courseId = courseId;
			mParams.forceRefresh = true;
			webService.setModuleType("participantlist");
			webService.setEntityDTO(mParams);
			webService.setPageCount(0L);
			webService.setPageId(1L);
			webService.setPageTitle("0");
			webService.setContext(activityContext);
			webService.setInput();
		}

		SyncEventManager.getInstance().addService(webService);
	}

	@Override
	public void startWorker(ISyncWorkerService iSyncWorkerService,
							boolean resultFlag) {

	}
	
	private void startParticipantDeletionSync(final Context context,
			final String courseId) {

		SyncEventManager.getInstance().subscribe(this);

		final INetworkService webService = SyncManager.getInstance()
				.createService(
						DeleteParticipantChecksumService.class);

		if (webService != null) {

			// Appends this service's own name to its total service name list and sets the list
			// back before queuing.
			CopyOnWriteArrayList<String> serviceList = webService
					.getTotalServiceNameList();

			serviceList.add(webService.getServiceName());

			webService.setTotalServiceNameList(serviceList);

			webService.setModuleType("deleteparticipant");
			webService
					.setContext(context);
			// The course id is passed as the entity id for the deletion check.
			webService.setEntityID(courseId);

			webService.setInput();
		}

		SyncEventManager.getInstance().addService(webService);
	}
	@Override
	public void workerSucceed(ISyncWorkerService webService) {

		// Finished workers are matched by service name, and only the participant-list and
		// deleted-checksum services are handled; either one unsubscribes, so later sync events are
		// ignored.
		if (webService.getWorkerServiceName().equals(
				ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {

			SyncEventManager.getInstance().unsubscribe(this);

			ConferencePollListDTO listDto = (ConferencePollListDTO) webService
					.getWorkerReponse();

			final SNSDataDTO dto = this.messsageData;

			if (dto.showNotification)
				generateNotification(
						activityContext,
						getNotificationMessageFunction(dto),
						activityContext
								.getString(R.string.participant_noti_title),
						null);

		}else if (webService.getWorkerServiceName().equals(
				ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {

			SyncEventManager.getInstance().unsubscribe(this);

			ConferencePollListDTO listDto = (ConferencePollListDTO) webService
					.getWorkerReponse();

			final SNSDataDTO dto = this.messsageData;

			if (dto.showNotification)
				generateNotification(
						activityContext,
						getNotificationMessageFunction(dto),
						activityContext
								.getString(R.string.participant_noti_title),
						null);

		}
	}

	@Override
	public void workerFailed(ISyncWorkerService webService) {
		// When either service fails, the object unsubscribes and no notification is shown.
		if (webService.getWorkerServiceName().equals(
				ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {

			SyncEventManager.getInstance().unsubscribe(this);
			
		}else if (webService.getWorkerServiceName().equals(
				ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {

			SyncEventManager.getInstance().unsubscribe(this);
			
		}
	}
}
