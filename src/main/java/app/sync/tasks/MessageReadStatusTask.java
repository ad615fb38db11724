package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * 
 * @describe this class sends the message read status to the server in a
 *           background thread and marks the read messages as synced locally
 */

public class MessageReadStatusTask extends SyncBaseActivity implements Runnable {

	public MessageReadStatusTask() {
		super();
		this.entityClassName = MessageReadStatusTask.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.READ_MESSAGE_STATUS;
		initializeLogger();
		// Marked as a priority task on the sync base before any request is built.
		setIsPrior(true);
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * response received from the server
	 */
	public Object response = null;

	/**
	 * mark the read messages as synced in local database
	 */
	public void saveReadStatus() {
		try {
			if (this.response != null) {
				ServiceResponseParser parser = ServiceResponseParser
						.getInstance();
				String status = parser
						.parseMessageReadStatus(((ServerResponse) response).response);
				if (status != null) {
					status = status.trim();
				}
				// Only a trimmed status of exactly "1" counts as success; null, empty or any other
				// value leaves local rows untouched and reports a save failure.
				if (status != null && status.equals("1")) {

					// The values repeat the filter's type so only is_sync changes from N to Y.
					ContentValues contentValue = new ContentValues();
					contentValue.put("type", "read");
					contentValue.put("is_sync", "Y");

					// Only the rows sent are marked synced: the entity id lists them as
					// "server_id,read_timestamp" items joined by "|||", from both inbox tables.
					for (String sentRow : getEntityId().split("\\|\\|\\|")) {
						String[] sentServerId = { sentRow.split(",")[0] };
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"message_inbox",
										contentValue,
										context,
										"type='read' and is_sync='N' and server_id=?", sentServerId);
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"admin_message_inbox",
										contentValue,
										context,
										"type='read' and is_sync='N' and server_id=?", sentServerId);
					}
					printLog.log("course finder high ",
							"message status as a read is saved in message inbox");
					SyncEventManager.getInstance().onTaskCompleted(this);

				} else {
					printLog.log("course finder high ",
							"message status as a unread is saved in message inbox");
					printLog.log("course finder high ",
							"user send message details  checksum is in update course");
					SyncEventManager.getInstance().onTaskSaveFailed(this);
				}
			} else {
				// Saving with no response is a save failure, not a network failure.
				SyncEventManager.getInstance().onTaskSaveFailed(this);
			}
		} catch (Exception ee) {
			this.exceptionMessage = ee;
			// Failure message is the service name joined directly to the URL with no separator.
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onTaskSaveFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		StringBuilder builder = new StringBuilder();
		// The URL carries the same values as the parameter map, plus the token and json format,
		// which the map does not.
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?wsfunction=");
		builder.append(ApplicationConstantBase.READ_MESSAGE_STATUS);
		builder.append("&");
		builder.append("wstoken=");
		builder.append(ApplicationUtil.accessToken);
		builder.append("&");
		builder.append("data=");
		// The entity id is sent as the data value as it stands, with no encoding.
		builder.append(getEntityId());

		parameters.put("wsfunction",
				ApplicationConstantBase.READ_MESSAGE_STATUS);
		parameters.put("data", getEntityId());

		builder.append("&timestamp=");
		builder.append(lgnDTO.timestamp);
		builder.append("&localdevicetoken=");
		builder.append(lgnDTO.localDeviceToken);
		parameters.put("timestamp", lgnDTO.timestamp + "");
		parameters.put("localdevicetoken", lgnDTO.localDeviceToken);

		builder.append("&moodlewsrestformat=json");
		this.serviceURL = builder.toString();
		this.setInputParameters(parameters);

	}

	@Override
	public void run() {

		try {
			// The same task runs twice: first with no response to fetch it, then again after the
			// event manager has the response, so a non-null response means save it.
			if (this.response != null) {
				saveReadStatus();
			} else {
				// this means we are getting response from the server
				this.response = getResponseFromServer();

				if (this.response == null) {
					SyncEventManager.getInstance().onTaskFailed(this);
				} else {
					// Response is kept on the task so the second run saves it instead of fetching
					// again.
					SyncEventManager.getInstance().onResponseReceived(this);
				}
			}
		} catch (Exception ee) {
			this.exceptionMessage = ee;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onTaskFailed(this);// task failed to execute due to
											// exception
		}
	}

	/**
	 * set entity id
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * set exception raise while executing task
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

}
