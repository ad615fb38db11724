/*
 * Runs as the parent of many children. Its own network phase posts the checksums; on success the
 * worker phase calls run again with response set, which parses the changed discussions and starts
 * one detail child each through internal events. The object subscribes itself to internal events
 * in its constructor, enqueues each detail child it hears about and marks discussions handled as
 * children report; the first call to finish fires the worker success once and unsubscribes it.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the post checksum of every stored forum discussion of the enrolled courses
 * (local_melimucourse_get_discussions_post_checksum) and, for each discussion whose posts changed,
 * starts a ForumDiscussionPostDetailSyncService; it completes once every one of them has reported.
 * With nothing to fetch its module type becomes "isBlank", so no file download follows.
 */
public class ForumDiscussionPostListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	public Object response = null;
	public ArrayList<CentralEntityDTO> discussionList = null;

	public ForumDiscussionPostListSyncService() {
		entityClassName = ForumDiscussionPostListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_CHECKSUM;
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// Registered directly in the list rather than through registerInternalSubscriber; the
		// contains check keeps it from being added twice.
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
			ArrayList<ArrayList<String>> discussions = DBAdapter.getInstance2(context).queryRows2("forum_discusstion",
					new String[]{"server_discussion_id", "forum_discussion_post_checksum"}, "course=?",
					new String[]{courses.get(c).get(0)}, null, null, null);
			for (int i = 0; discussions != null && i < discussions.size(); i++) {
				// Joins "id,checksum" pairs with "|||": discussions 11 with checksum a and 12 with
				// checksum b give "11,a|||12,b|||", trimmed below to "11,a|||12,b".
				dataString += discussions.get(i).get(0) + "," + discussions.get(i).get(1) + "|||";
			}
		}
		if (dataString.length() > 3) {
			dataString = dataString.substring(0, dataString.length() - 3);
		}
		// With no stored discussions no input parameters are set, which run takes as nothing to
		// fetch.
		if (!dataString.isEmpty()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("wsfunction", ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_CHECKSUM);
			map.put("data", dataString);
			map.put("localdevicetoken", lgnDTO.localDeviceToken);
			map.put("timestamp", lgnDTO.timestamp + "");
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
					+ ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_CHECKSUM + "&timestamp=" + lgnDTO.timestamp;
			setInputParameters(map);
		}
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				syncPostDetails();
			} else if (getInputParameters() == null) {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				finish("isBlank");
			} else if ((response = getResponseFromServer("POST")) == null) {
				// Unsubscribes before reporting the failure so later child events no longer reach
				// this object.
				SyncEventManager.getInstance().internalSubscribers.remove(this);
				SyncEventManager.getInstance().fireNetworkFailed(this);
			} else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().internalSubscribers.remove(this);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * Starts one post detail child per discussion the server names.
	 */
	public void syncPostDetails() throws Exception {
		discussionList = ServiceResponseParser.getInstance().parseForumPostList((ServerResponse) response);
		// An empty reply or a first entry with id "-1" means no discussion changed.
		if (discussionList == null || discussionList.isEmpty() || "-1".equals(discussionList.get(0).entityId)) {
			finish("isBlank");
			return;
		}
		for (int i = 0; i < discussionList.size(); i++) {
			CentralEntityDTO discussion = discussionList.get(i);
			// Each child is created through SyncManager; a null child still reaches
			// fireInternalNetworkHit, which only logs a warning.
			IPageNetworkService child = (IPageNetworkService) SyncManager.getInstance().createService(ForumDiscussionPostDetailSyncService.class);
			if (child != null) {
				child.setEntityID(discussion.entityId);
				child.setEntityTime(discussion.serverModified);
				child.setPageCount(0);
				child.setPageId(1);
				child.setContext(getContext());
				child.setInput();
			}
			// Every internal subscriber hears this hit, including this object, whose
			// startInternalNetworkHit enqueues it.
			SyncEventManager.getInstance().fireInternalNetworkHit(child);
		}
	}

	/**
	 * Set by the first finish, so later calls, such as one from a late child report, fire nothing.
	 */
	public boolean finished = false;

	public final synchronized void finish(String moduleType) {
		if (finished) {
			return;
		}
		finished = true;
		SyncEventManager eventManager = SyncEventManager.getInstance();
		eventManager.internalSubscribers.remove(this);
		if (moduleType != null) {
			// A null module type, as the child callbacks pass, keeps the type already set.
			setModuleType(moduleType);
		}
		SyncEventManager.getInstance().fireWorkerSucceed(this);
	}

	/**
	 * Marks the discussion of the child as handled; true once all are.
	 */
	public final synchronized boolean markHandled(INetworkService child) {
		boolean all = true;
		for (int i = 0; discussionList != null && i < discussionList.size(); i++) {
			CentralEntityDTO discussion = discussionList.get(i);
			// Matches children to discussions by entity id: with discussions 5 and 6, the report
			// of 5 marks it "true" and returns false, and the report of 6 then returns true.
			if (child.getEntityId() != null && child.getEntityId().equals(discussion.entityId)) {
				discussion.syncStatus = "true";
			}
			if (!"true".equals(discussion.syncStatus)) {
				all = false;
			}
		}
		return all;
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Only detail children are enqueued; other services' hits reach this object too and are
		// left alone.
		if (ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL.equals(service.getServiceName())) {
			SyncQueueManager.getInstance().enqueue(service);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		if (ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL.equals(service.getServiceName()) && discussionList != null
				&& markHandled(service)) {
			finish(null);
		}
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		if (ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL.equals(service.getServiceName()) && discussionList != null) {
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			// A failed child counts as handled, so the parent still finishes with success;
			// networkFailedMessage keeps the last failed child's name and URL.
			if (markHandled(service)) {
				finish(null);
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
