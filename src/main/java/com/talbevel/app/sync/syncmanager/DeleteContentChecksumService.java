/*
 * Runs twice on the same object. The first run has no response, fetches the checksum list and
 * fires a network event; on success the worker phase calls run again, now with response set, which
 * goes to removeDeletedItems. The stored checksum under GET_DELETED_ITEM_CHECKSUM is both the
 * start time sent to the server and the value advanced afterwards.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ModuleItem;
import app.model.ModuleList;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks which courses had content deleted on the server since the last check
 * (local_melimucourse_get_deleted_items_checksum), fetches the deleted items of each such course
 * (local_melimucourse_get_deleted_items) and removes them from the local tables. Its end (success or
 * failure) starts the course module sync.
 */
public class DeleteContentChecksumService extends SyncBaseActivity implements Runnable {

	public ServerResponse response = null;

	public DeleteContentChecksumService() {
		entityClassName = DeleteContentChecksumService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM;
		initializeLogger();
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM);
		params.put("userid", lgnDTO.userId);
		// readChecksum with a null second argument reads the same entry that removeDeletedItems
		// later writes with a null second argument.
		params.put("lastdeletedtimestamp", readChecksum(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM, null));
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", lgnDTO.timestamp + "");
		serviceURL = " " + ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + "&userid=" + lgnDTO.userId;
		setInputParameters(params);
	}

	@Override
	public void run() {
		try {
			// A set response means the network phase already ran, so this pass is the worker
			// phase.
			if (response != null) {
				removeDeletedItems();
			} else {
				response = getResponseFromServer();
				if (response == null) {
					networkFailedMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * For each course the checksum list names, fetches its deleted items and deletes them locally;
	 * the newest deletion time is kept for the next check.
	 */
	public void removeDeletedItems() {
		try {
			ArrayList<CentralEntityDTO> courses = ServiceResponseParser.getInstance().parseDeletedCourses(response);
			// Every course request sends this same stored time, not the newest seen so far, so the
			// courses don't depend on each other's order.
			String lastDeleted = readChecksum(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM, null);
			String newest = lastDeleted;
			boolean failed = false;
			for (int i = 0; courses != null && i < courses.size(); i++) {
				CentralEntityDTO course = courses.get(i);
				// Entries with no id or the id "-1" are skipped without a request.
				if (course.courseId == null || course.courseId.equals("-1")) {
					continue;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("wsfunction", ApplicationConstantBase.GET_DELETED_ITEM_DETAIL);
				params.put("courseid", course.courseId);
				params.put("lastdeletedtimestamp", lastDeleted);
				params.put("localdevicetoken", lgnDTO.localDeviceToken);
				params.put("timestamp", lgnDTO.timestamp + "");
				// Replaces the input parameters of this service for each course, while serviceURL
				// keeps the checksum call's URL.
				setInputParameters(params);
				ServerResponse detail = getResponseFromServer();
				if (detail == null) {
					failed = true;
					// One failed course doesn't stop the others, but it keeps the checksum from
					// advancing.
					continue;
				}
				ModuleList deleted = ServiceResponseParser.getInstance().parseModuleList(detail);
				for (int j = 0; deleted != null && deleted.items != null && j < deleted.items.size(); j++) {
					deleteItem(deleted.items.get(j));
				}
				// Keeps the largest lastDeletedTimeStamp by String.compareTo; a stored "100" and
				// courses with "150" then "120" leave "150".
				if (course.lastDeletedTimeStamp != null && course.lastDeletedTimeStamp.compareTo(newest) > 0) {
					newest = course.lastDeletedTimeStamp;
				}
			}
			if (!failed) {
				// Written only when every course fetch came back, so after a failure the next
				// check starts from the old time and fetches those courses again.
				writeChecksum(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM, null, newest);
			}
			// The worker succeeds even when some course fetches failed; only an exception reports
			// a worker failure.
			workerSuccessMessage = serviceName + " deleted items removed";
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			workerFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * Deletes one item from the table of its module type.
	 */
	public void deleteItem(ModuleItem item) {
		DBAdapter db = DBAdapter.getInstance2(context);
		// A null type becomes "" and, like any unlisted type, deletes from content by cmid rather
		// than by serverId.
		String type = item.type == null ? "" : item.type;
		if (type.equals("quiz")) {
			db.deleteRows("quiz", "quiz_server_id=?", item.serverId);
		} else if (type.equals("assign") || type.equals("assignment")) {
			// mod_name is matched against the item's own type, so an "assign" item deletes only
			// rows stored as "assign".
			db.deleteRows("activities", "server_id=? and mod_name=?", item.serverId, type);
		} else if (type.equals("forum")) {
			db.deleteRows("forum", "server_forum_id=?", item.serverId);
		} else if (type.equals("questionnaire") || type.equals("survey")) {
			db.deleteRows("survey", "questionnaire_survey_id=?", item.serverId);
		} else if (type.equals("page")) {
			db.deleteRows("page_list", "page_id=?", item.serverId);
		} else if (type.equals("scorm")) {
			db.deleteRows("scorm", "id=?", item.serverId);
		} else if (type.equals("topic") || type.equals("section")) {
			db.deleteRows("topic", "topic_server_id=?", item.serverId);
		} else {
			db.deleteRows("content", "cmid=?", item.cmid);
		}
	}
}
