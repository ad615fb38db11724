/*
 * Fetches the activities moved to another topic since the last applied check and rewrites the
 * topic of their local rows. The first run sends the request and reports a network event; a later
 * run, with response set, applies the items in moveItems and reports a worker event. The time of
 * the last successful apply is stored through writeChecksum with no entity id and sent back as
 * lasttimemodified.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.MovedTopicItem;
import app.model.MovedTopicItemList;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * Fetches the activities that were moved to another topic (local_melimucourse_get_moved_items) and
 * points their local rows at the new topic.
 */
public class MovedTopicItemListSyncService extends SyncBaseActivity implements Runnable {

	public ServerResponse response = null;

	public MovedTopicItemListSyncService() {
		entityClassName = MovedTopicItemListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST;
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
		params.put("wsfunction", ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST);
		params.put("userid", lgnDTO.userId);
		// One checksum for the whole user (entity id null), not one per course.
		params.put("lasttimemodified", readChecksum(ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST, null));
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", lgnDTO.timestamp + "");
		serviceURL = " " + ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST + "&userid=" + lgnDTO.userId;
		setInputParameters(params);
	}

	@Override
	public void run() {
		try {
			// A set response means this instance has already asked, so its answer is applied
			// rather than requested again.
			if (response != null) {
				moveItems();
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

	public void moveItems() {
		try {
			MovedTopicItemList itemList = ServiceResponseParser.getInstance().parseMovedTopicItems(response);
			// Any status other than "success" skips the updates and keeps the old checksum, though
			// the worker still reports success.
			if (itemList != null && "success".equals(itemList.status)) {
				DBAdapter db = DBAdapter.getInstance2(context);
				for (int i = 0; i < itemList.items.size(); i++) {
					MovedTopicItem item = itemList.items.get(i);
					// A null module name becomes "" and falls through to the content table branch.
					String modName = item.modName == null ? "" : item.modName;
					ContentValues values = new ContentValues();
					// Each module kind keeps its topic in its own table, column and key. For
					// example, an "assign" item with server id 42 and topic 9 sets topic_server_id
					// 9 on the activities row with server_id 42 and mod_name "assign".
					if (modName.equals("quiz")) {
						values.put("topic_id", item.topicId);
						db.updateRows("quiz", values, "quiz_server_id=?", new String[]{item.serverId});
					} else if (modName.equals("assign") || modName.equals("assignment")) {
						values.put("topic_server_id", item.topicId);
						db.updateRows("activities", values, "server_id=? and mod_name=?", new String[]{item.serverId, modName});
					} else if (modName.equals("page")) {
						values.put("topic_id", item.topicId);
						db.updateRows("page_list", values, "page_id=?", new String[]{item.serverId});
					} else if (modName.equals("scorm")) {
						values.put("topicid", item.topicId);
						db.updateRows("scorm", values, "id=?", new String[]{item.serverId});
					} else {
						values.put("topic_id", item.topicId);
						// Any other module kind is matched in the content table by cmid rather
						// than by server id.
						db.updateRows("content", values, "cmid=?", new String[]{item.cmid});
					}
				}
				// The device's current unix time becomes the next lasttimemodified, written only
				// after every item was applied without an exception.
				writeChecksum(ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST, null, String.valueOf(ApplicationUtil.getCurrentUnixTime()));
			}
			workerSuccessMessage = serviceName + " moved items applied";
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			workerFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
}
