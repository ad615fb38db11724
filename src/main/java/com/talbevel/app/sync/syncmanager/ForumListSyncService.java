/*
 * Finds which forums of the user's enrolled courses are new or changed on the server and refreshes
 * their rows in the forum table. createRequestParams packs every stored forum id and modified
 * time, course by course, into one data string. The first run sends that string; a later run, with
 * response set, parses the list and starts one detail child per forum through
 * fireInternalNetworkHit. Child events come back to this object as an internal subscriber: each
 * marks its forum handled and stores successful details, and once all are handled finish
 * unsubscribes and reports worker success a single time.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignmentDTO;
import app.model.CentralEntityDTO;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the stored forums of the enrolled courses with their modified times
 * (local_melimucourse_get_forums_List); for each forum the server lists as new or changed, fetches
 * its detail (ForumDetailSyncService) and stores it in the forum table. Completes once every detail
 * has reported; its success starts the forum discussion sync.
 */
public class ForumListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	public Object response = null;
	public ArrayList<CentralEntityDTO> forumList = null;

	public ForumListSyncService() {
		entityClassName = ForumListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_FORUM_MODIFIED_TIME_LIST;
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// Registers for internal network events so child results reach internalNetworkSucceed and
		// internalNetworkFailed; the contains check keeps it to one registration, and finish
		// removes it.
		if (!eventManager.internalSubscribers.contains(this)) {
			eventManager.internalSubscribers.add(this);
		}
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		String dataString = "";
		ArrayList<ArrayList<String>> courses = new CoursesEntity(context).getCourseAsPerEnrollment();
		for (int c = 0; courses != null && c < courses.size(); c++) {
			String courseId = courses.get(c).get(0);
			ArrayList<ArrayList<String>> forums = DBAdapter.getInstance2(context).queryRows2("forum",
					new String[]{"server_forum_id", "modified_time"}, "course=?", new String[]{courseId}, null, null, null);
			if (forums != null && !forums.isEmpty()) {
				for (int i = 0; i < forums.size(); i++) {
					// Entries are courseId,forumId,modifiedTime joined by "|||". Course 5 with
					// forum 12 at time 1700 and course 7 without forums give
					// "5,12,1700|||7,0,0|||"; a course with no stored forums is still sent, as
					// courseId,0,0.
					dataString += courseId + "," + forums.get(i).get(0) + "," + forums.get(i).get(1) + "|||";
				}
			} else {
				dataString += courseId + ",0,0|||";
			}
		}
		// Cuts the trailing "|||", leaving "5,12,1700|||7,0,0" in the example.
		if (dataString.length() > 3) {
			dataString = dataString.substring(0, dataString.length() - 3);
		}
		// With no enrolled courses the string stays empty and no input parameters are set here;
		// run treats null parameters as nothing to ask.
		if (!dataString.isEmpty()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("wsfunction", ApplicationConstantBase.GET_FORUM_MODIFIED_TIME_LIST);
			map.put("data", dataString);
			map.put("localdevicetoken", lgnDTO.localDeviceToken);
			map.put("timestamp", lgnDTO.timestamp + "");
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
					+ ApplicationConstantBase.GET_FORUM_MODIFIED_TIME_LIST + "&data=" + dataString;
			setInputParameters(map);
		}
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				syncForumDetails();
			} else if (getInputParameters() == null) {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				finish();
			} else if ((response = getResponseFromServer()) == null) {
				SyncEventManager.getInstance().fireNetworkFailed(this);
			} else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * Starts one forum detail child per listed forum.
	 */
	public void syncForumDetails() throws Exception {
		forumList = ServiceResponseParser.getInstance().parseForumList((ServerResponse) response);
		// A first entry with entity id "-1" marks an answer with no forums to refresh, so the
		// service finishes without starting children.
		if (forumList == null || forumList.isEmpty() || "-1".equals(forumList.get(0).entityId)) {
			finish();
			return;
		}
		for (int i = 0; i < forumList.size(); i++) {
			CentralEntityDTO forum = forumList.get(i);
			OnlineParticipantParams params = new OnlineParticipantParams();
			params.modName = "forum";
			params.courseId = forum.courseId;
			params.topicId = forum.topicId;
			// Each child carries its forum's entity id, which markHandled later matches against
			// forumList to find the forum the result belongs to.
			INetworkService child = SyncManager.getInstance().createService(ForumDetailSyncService.class);
			if (child != null) {
				child.setModuleType("forum");
				child.setEntityID(forum.entityId);
				child.setEntityDTO(params);
				child.setContext(getContext());
				child.setInput();
			}
			SyncEventManager.getInstance().fireInternalNetworkHit(child);
		}
	}

	public boolean finished = false;

	public final synchronized void finish() {
		// Both an empty answer and the last child callback lead here; the flag makes the
		// unsubscribe and the worker success happen once.
		if (finished) {
			return;
		}
		finished = true;
		SyncEventManager.getInstance().internalSubscribers.remove(this);
		SyncEventManager.getInstance().fireWorkerSucceed(this);
	}

	/**
	 * Marks the forum of the child as handled and returns its entry (null when none matches).
	 */
	public final CentralEntityDTO markHandled(INetworkService child) {
		for (int i = 0; forumList != null && i < forumList.size(); i++) {
			CentralEntityDTO forum = forumList.get(i);
			if (child.getEntityId() != null && child.getEntityId().equals(forum.entityId)) {
				forum.syncStatus = "true";
				return forum;
			}
		}
		return null;
	}

	public final boolean allHandled() {
		// A null forumList leaves the loop empty and counts as all handled.
		for (int i = 0; forumList != null && i < forumList.size(); i++) {
			if (!"true".equals(forumList.get(i).syncStatus)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the forum row (one row per server forum id).
	 */
	public final void saveForum(AssignmentDTO detail, CentralEntityDTO forum) {
		ContentValues values = new ContentValues();
		values.put("server_forum_id", detail.serverId);
		values.put("course", forum.courseId);
		values.put("type", detail.type);
		values.put("name", detail.name);
		values.put("cmid", detail.cmid);
		values.put("url", detail.url);
		values.put("modified_time", forum.timeStamp);
		values.put("sequence", forum.sequence);
		values.put("visible", forum.visible);
		values.put("user_id", ApplicationUtil.userId);
		DBAdapter db = DBAdapter.getInstance2(context);
		// Update keyed on server_forum_id, with an insert only when no row matched. An insert
		// failure is logged and skipped, so the remaining forums still count. modified_time takes
		// the list entry's timeStamp, which the next createRequestParams sends back.
		if (db.updateRows("forum", values, "server_forum_id=?", new String[]{detail.serverId}) < 1) {
			try {
				db.insertRow("forum", null, values);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	private boolean isForumDetail(INetworkService service) {
		return ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST.equals(service.getServiceName())
				&& "forum".equals(service.getModuleType());
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Every subscriber sees each internal hit; only forum detail children, recognised by
		// service name and module type "forum", are queued here.
		if (isForumDetail(service)) {
			SyncQueueManager.getInstance().enqueue(service);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		if (!isForumDetail(service) || forumList == null) {
			return;
		}
		try {
			// The forum is marked before the detail is checked, so a detail whose status is not
			// "success" still counts toward allHandled but is not stored.
			CentralEntityDTO forum = markHandled(service);
			AssignmentDTO detail = (AssignmentDTO) service.getServiceResponse();
			if (forum != null && detail != null && "success".equals(detail.status)) {
				saveForum(detail, forum);
				workerSuccessMessage = serviceName + " " + forum.entityId;
			}
			if (allHandled()) {
				finish();
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			SyncEventManager.getInstance().fireInternalNetworkFailed(service);
		}
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		// A failed child is still marked handled; without that, allHandled would stay false and
		// the service would never finish. Its forum row is left as it was.
		if (isForumDetail(service) && forumList != null) {
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			markHandled(service);
			if (allHandled()) {
				finish();
			}
		}
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isUploadProgress) {
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
