/*
 * Runs in two passes of run. The first pass sends the request built by createRequestParams and
 * keeps the answer in response. The second pass parses that answer and starts one
 * TopicDetailSyncService child per listed topic through the event manager's internal hit. The
 * service subscribes itself for internal events, so startInternalNetworkHit queues those children
 * and the succeed and failed callbacks record them. topicList is the shared state: each entry's
 * syncStatus is set to "true" once its child has reported. When every entry is marked, finish
 * reports the worker success and unsubscribes.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the stored topics of the enrolled courses with their modified times
 * (local_melimucourse_course_topics_List); for each topic the server lists as new or changed,
 * fetches its detail (TopicDetailSyncService) and stores it in the topic table. Completes once
 * every detail has reported; its success starts the per-topic syncs (blocks, resources, pages,
 * assignments, quizzes).
 */
public class TopicSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Null until the first pass has an answer; run uses it to tell the fetch pass from the
	 * child-starting pass.
	 */
	public Object response = null;
	public ArrayList<CentralEntityDTO> topicList = null;
	/**
	 * Guards finish so the worker success is fired once, even when run and several child callbacks
	 * all reach it.
	 */
	public boolean finished = false;

	public TopicSyncService() {
		entityClassName = TopicSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_COURSE_TOPIC_MODIFIED_TIME_LIST;
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// Checked before adding so the subscriber list never holds this instance twice; finish
		// removes it again.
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
			// Column 0 of each enrolled course row is its server id, the key for the topic rows
			// queried below.
			String courseId = courses.get(c).get(0);
			ArrayList<ArrayList<String>> topics = DBAdapter.getInstance2(context).queryRows2("topic",
					new String[]{"topic_server_id", "modified_time"}, "course_server_id=?", new String[]{courseId}, null, null, null);
			if (topics != null && !topics.isEmpty()) {
				for (int i = 0; i < topics.size(); i++) {
					// Each stored topic adds courseId,topicId,modifiedTime and the separator |||.
					// Course 5 with topics 11 (time 100) and 12 (time 200), plus course 7 with
					// none, gives 5,11,100|||5,12,200|||7,0,0 after the trim below.
					dataString += courseId + "," + topics.get(i).get(0) + "," + topics.get(i).get(1) + "|||";
				}
			} else {
				// A course without stored topics still appears, with topic and time both 0.
				dataString += courseId + ",0,0|||";
			}
		}
		// Drops the trailing |||; the length test also skips the empty string.
		if (dataString.length() > 3) {
			dataString = dataString.substring(0, dataString.length() - 3);
		}
		// With no enrolled courses the string stays empty, so no parameters are set and no request
		// is built.
		if (!dataString.isEmpty()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("wsfunction", ApplicationConstantBase.GET_COURSE_TOPIC_MODIFIED_TIME_LIST);
			map.put("data", dataString);
			map.put("localdevicetoken", lgnDTO.localDeviceToken);
			map.put("timestamp", lgnDTO.timestamp + "");
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
					+ ApplicationConstantBase.GET_COURSE_TOPIC_MODIFIED_TIME_LIST + "&data=" + dataString;
			setInputParameters(map);
		}
	}

	@Override
	public void run() {
		try {
			// Second pass: the answer kept by the first pass is turned into detail requests.
			if (response != null) {
				syncTopicDetails();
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
	 * Starts one topic detail child per listed topic.
	 */
	public void syncTopicDetails() throws Exception {
		topicList = ServiceResponseParser.getInstance().parseCourseChecksums((ServerResponse) response);
		// An empty list, or a first entry with id -1, means no topic needs a detail fetch, so the
		// service finishes here.
		if (topicList == null || topicList.isEmpty() || "-1".equals(topicList.get(0).entityId)) {
			finish();
			return;
		}
		for (int i = 0; i < topicList.size(); i++) {
			// Each child carries the topic id as its entity id, which markHandled matches on when
			// the child reports.
			INetworkService child = SyncManager.getInstance().createService(TopicDetailSyncService.class);
			if (child != null) {
				child.setEntityID(topicList.get(i).entityId);
				child.setContext(getContext());
				child.setInput();
			}
			// The hit reaches startInternalNetworkHit of the internal subscribers, where this
			// service queues the child.
			SyncEventManager.getInstance().fireInternalNetworkHit(child);
		}
	}

	public final synchronized void finish() {
		if (finished) {
			return;
		}
		finished = true;
		// Unsubscribes before firing, so child events arriving after completion are no longer
		// handled.
		SyncEventManager.getInstance().internalSubscribers.remove(this);
		SyncEventManager.getInstance().fireWorkerSucceed(this);
	}

	/**
	 * Marks and returns the first topic whose id equals the child's entity id; returns null when
	 * none matches or the list is not set.
	 */
	public final CentralEntityDTO markHandled(INetworkService child) {
		for (int i = 0; topicList != null && i < topicList.size(); i++) {
			CentralEntityDTO topic = topicList.get(i);
			if (child.getEntityId() != null && child.getEntityId().equals(topic.entityId)) {
				topic.syncStatus = "true";
				return topic;
			}
		}
		return null;
	}

	/**
	 * True when every topic is marked, and also for a null or empty list.
	 */
	public final boolean allHandled() {
		for (int i = 0; topicList != null && i < topicList.size(); i++) {
			if (!"true".equals(topicList.get(i).syncStatus)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the topic row (one row per server topic id) of the course the list named.
	 */
	public final void saveTopic(TopicListDTOSerialized detail, CentralEntityDTO topic) {
		ContentValues values = new ContentValues();
		values.put("topic_server_id", topic.entityId);
		values.put("course_server_id", topic.courseId);
		values.put("topic_name", detail.getName());
		values.put("topic_summury", zzbr.s(detail.getSummary()));
		values.put("sequence", detail.getSequence());
		values.put("visible", detail.getVisible());
		values.put("starttime", detail.getStartTime());
		values.put("endtime", detail.getEndTime());
		values.put("modified_time", detail.getTimeModified());
		values.put("update_time", ApplicationUtil.getCurrentUnixTime());
		DBAdapter db = DBAdapter.getInstance2(context);
		// Updates the row with this topic id and inserts only when no row was updated, so a topic
		// keeps one row; an insert error is logged and not passed on.
		if (db.updateRows("topic", values, "topic_server_id=?", new String[]{topic.entityId}) < 1) {
			try {
				db.insertRow("topic", null, values);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Only topic detail children are queued; hits from other services are ignored here.
		if (ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST.equals(service.getServiceName())) {
			SyncQueueManager.getInstance().enqueue(service);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		// Events from other services, or events that arrive before topicList exists, are ignored.
		if (!ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST.equals(service.getServiceName()) || topicList == null) {
			return;
		}
		try {
			// Marked before the status check, so a child whose answer is not success still counts
			// as reported and cannot hold back completion.
			CentralEntityDTO topic = markHandled(service);
			TopicListDTOSerialized detail = (TopicListDTOSerialized) service.getServiceResponse();
			if (topic != null && detail != null && "success".equals(detail.getStatus())) {
				saveTopic(detail, topic);
				workerSuccessMessage = serviceName + " " + topic.entityId;
			}
			if (allHandled()) {
				finish();
			}
		} catch (Exception e) {
			exceptionMessage = e;
			// A save error is passed on as a failure event for that child.
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			SyncEventManager.getInstance().fireInternalNetworkFailed(service);
		}
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		if (ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST.equals(service.getServiceName()) && topicList != null) {
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			// A failed child counts as handled too; once all have reported, the service still
			// completes as a worker success.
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
