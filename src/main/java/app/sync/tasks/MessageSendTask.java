/*
 * Sends one locally stored message to the server's add-message web service. On a success status,
 * it writes the returned server id back to the message's local inbox row. The same instance works
 * in two phases: createRequestParams builds the URL and parameters from the entity DTO, run
 * fetches the reply, and a later run with the reply set calls saveSentMessage. Results go to
 * SyncEventManager: network-phase problems to onTaskFailed, and save-phase problems to
 * onTaskSaveFailed.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.content.Intent;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.DeleteCommentCache;
import app.model.MessageDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * 
 * @describe this class sends a new message to the server in a background
 *           thread and stores its server id in the local database
 */

public class MessageSendTask extends SyncBaseActivity implements Runnable {

	public MessageSendTask() {
		super();
		this.entityClassName = MessageSendTask.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.USER_MESSAGE_ADD;
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * Always returns null. The server reply is kept in the public response field instead, and that
	 * field also decides the phase in run.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * response received from the server
	 */
	public Object response = null;

	/**
	 * save the server id of the sent message into local database
	 */
	public void saveSentMessage() {
		try {
			if (this.response != null) {
				ServiceResponseParser parser = ServiceResponseParser
						.getInstance();
				MessageDTO msgDto = parser
						.parseAddMessagesResponse((ServerResponse) response);
				// A null status from the parser throws here and ends in onTaskSaveFailed; a status
				// other than "1" also ends in onTaskSaveFailed.
				if (msgDto.status.equals("1")) {
					ContentValues contentValue = new ContentValues();
					contentValue.put("server_id",
							msgDto.serverId);
					contentValue.put("is_sync", "Y");

					printLog.log("course finder high ",
							"new message is sent on server successfully now update it in localDB---> "
									+ msgDto.serverId);
					// createRequestParams sets messageDto on this instance. Admin messages update
					// admin_message_inbox; any other or missing DTO updates message_inbox. In both
					// cases the row matched is the one whose id is the entity id.
					if (messageDto != null && messageDto.isAdminMessage) {
						ApplicationUtil.getInstance().updateDataInDB(
								"admin_message_inbox",
								contentValue,
								context,
								" id='"
										+ getEntityId() + "'", null);
					} else
					{
						ApplicationUtil.getInstance().updateDataInDB(
								"message_inbox",
								contentValue,
								context,
								" id='"

								+ getEntityId() + "'", null);
					}
					// The broadcast carries type "message", so in-app receivers registered for
					// this action can refresh after the row changes. LocalBroadcastManager
					// delivers only inside the app process.
					Intent intent = new Intent(
							"com.websmithing.broadcasttest.displayevent");
					intent.setAction("com.websmithing.broadcasttest.displayevent");
					intent.putExtra("type", "message");
					LocalBroadcastManager
							.getInstance(context).sendBroadcast(
									intent);

					// The device log entry is written after the inbox update. It passes both the
					// new server id and the local entity id, together with the message-sent event
					// name.
					ApplicationUtil.getInstance().updateDeviceLog(
							context,
							msgDto.serverId,
							getEntityId(),
							"\\core\\event\\message_sent");

					printLog.log("course finder high ",
							"message status as a read is saved in message inbox");
					SyncEventManager.getInstance().onTaskCompleted(this);

				} else {
					// With a status other than "1", the local row is left as it was.
					SyncEventManager.getInstance().onTaskSaveFailed(this);
				}
			} else {
				SyncEventManager.getInstance().onTaskSaveFailed(this);
			}
		} catch (Exception ee) {
			this.exceptionMessage = ee;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onTaskSaveFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		// If the delete-comment cache already holds an "addmessages" entry for this entity,
		// nothing is built here. serviceURL and the input parameters then keep whatever values
		// they already had.
		DeleteCommentCache cache = DeleteCommentCache.getInstance();
		boolean isAddMessageExist = false;
		if (cache.getEntries() != null) {
			isAddMessageExist = cache.contains("addmessages", getEntityId());
		}
		if (!isAddMessageExist) {
			HashMap<String, String> parameters = new HashMap<String, String>();
			MessageDTO msgDto = (MessageDTO) getEntityDTO();
			// The DTO is kept on the task so that saveSentMessage can later choose the inbox
			// table.
			messageDto = msgDto;
			String messageMetaType = msgDto.askQuestionInfo;
			String mssgAsckFlag = "0";
			String mssgCourse = "0";
			// An askQuestionInfo of "0" keeps both the flag and the course at "0". Any other value
			// is split on commas: "1,42" gives flag "1" and course "42", while "1" alone gives
			// flag "1" with course "0".
			if (!messageMetaType.trim().equals("0")) {
				String[] messageMetaArray = messageMetaType.split(",");

				mssgAsckFlag = messageMetaArray[0];
				if (messageMetaArray.length > 1) {
					mssgCourse = messageMetaArray[1];
				}
			}

			// Each value goes both into the query string and into the parameter map. The map gets
			// trimmed user ids, while the URL gets them as stored.
			StringBuilder builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL);
			builder.append("/webservice/rest/server.php?wsfunction=");
			builder.append(ApplicationConstantBase.USER_MESSAGE_ADD);
			builder.append("&");
			builder.append("wstoken=");
			builder.append(ApplicationUtil.accessToken);
			parameters.put("wsfunction",
					ApplicationConstantBase.USER_MESSAGE_ADD);

			builder.append("&");
			builder.append("useridfrom=");
			builder.append(msgDto.userIdFrom);
			builder.append("&");
			builder.append("useridto=");
			builder.append(msgDto.userIdTo);
			parameters.put("useridfrom", msgDto.userIdFrom.trim());
			parameters.put("useridto", msgDto.userIdTo.trim());

			builder.append("&");
			builder.append("subject=");
			builder.append(msgDto.subject);
			parameters.put("subject", msgDto.subject);

			builder.append("&");
			builder.append("fullmessage=");
			builder.append(msgDto.content);
			parameters.put("fullmessage", msgDto.content);

			builder.append("&");
			builder.append("askquestionflag=");
			builder.append(mssgAsckFlag);
			parameters.put("askquestionflag", mssgAsckFlag);

			builder.append("&");
			builder.append("courseid=");
			builder.append(mssgCourse);
			parameters.put("courseid", mssgCourse);

			// lgnDTO is inherited; its timestamp and device token are attached to every request.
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

	}

	@Override
	public void run() {
		// connect with server in background start after set rest api and
		// parameters

		try {
			// A response that is already present means the network phase is done, so this call
			// only saves the result.
			if (this.response != null) {
				saveSentMessage();
			} else {
				// this means we are getting response from the server
				if (this.getInputParameters() != null
						&& !this.getInputParameters().equals("")) {
					// A null reply counts as a task failure. A non-null reply records the service
					// name and URL as the success message and passes the task back to
					// SyncEventManager.
					this.response = getResponseFromServer();

					if (this.response == null) {
						SyncEventManager.getInstance().onTaskFailed(this);
					} else {
						networkSuccessMessage = serviceName + "=="
								+ serviceURL;
						SyncEventManager.getInstance().onResponseReceived(this);

					}
				} else {
					// With no parameters to send, the task is reported as completed without
					// contacting the server.
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getInstance().onTaskCompleted(this);
				}
			}
		} catch (Exception ee) {
			// An exception while fetching is reported through onTaskFailed. The exception and the
			// service name plus URL are kept for the manager.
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

	/**
	 * This field is set only in createRequestParams, when a request is built. Otherwise it stays
	 * null, and saveSentMessage then uses message_inbox.
	 */
	public MessageDTO messageDto;
}
