/*
 * Uploads one locally written assignment comment and, once the server accepts it, stores the
 * returned server id on the matching message_inbox row. createRequestParams casts the entity DTO
 * to a MessageChatBean and builds a parameter map and request URL, unless DeleteCommentCache lists
 * the entity under "addcomments". Each run call either fetches a reply while response is null or
 * passes an existing reply to processResponse. Every path reports its result to SyncEventManager.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import app.model.DeleteCommentCache;
import app.model.ServerResponse;

import java.util.HashMap;
import java.util.Map;

public class AddUserCommentsTask extends SyncBaseActivity implements Runnable
{
	/**
	 * Server reply. Once it is non-null, the next run call parses it instead of requesting again.
	 */
	public Object response = null;

	/**
	 * Comment read from the entity DTO in createRequestParams; it is not set when the cache check
	 * skips the request.
	 */
	public MessageChatBean messageBean;

	public AddUserCommentsTask()
	{
		entityClassName = AppHelper.getSimpleClassName(AddUserCommentsTask.class);

		serviceName = ApplicationConstantBase.ADD_USER_COMMENTS_SERVER;

		initializeLogger();
		setIsPrior(true);
	}

	public void processResponse()
	{
		try
		{
			if (response != null)
			{
				ServiceResponseParser serviceResponse = ServiceResponseParser.getInstance();
				AssignmentComment commentBean = serviceResponse.parseAssignmentComment((ServerResponse) response, "add");
				// A status other than "1" skips the local update but still ends in taskCompleted.
				if (commentBean.status.equals("1"))
				{
					ContentValues values = new ContentValues();
					values.put("server_id", commentBean.serverId);
					values.put("is_sync", "Y");
					printLog.log("course finder high ", "update notes new note is done in server successfully now update it in localDB");
					// The filter also requires mod_name 'comment', so only comment rows with this
					// local id and sent by the current user are marked synced with is_sync 'Y'.
					ApplicationUtil.getInstance().updateDataInDB("message_inbox", values, context,
							" id=? AND useridfrom=? and mod_name = 'comment'", new String[] { String.valueOf(getEntityId()), ApplicationUtil.userId });
					// The device log entry links the new server id to the local id, using the same
					// event string the note task uses.
					ApplicationUtil.getInstance().updateDeviceLog(context, commentBean.serverId, getEntityId(), "\\core\\event\\course_notes_created");
				}
				SyncEventManager.getInstance().taskCompleted(this);
			}
			else
			{
				SyncEventManager.getInstance().responseProcessingFailed(this);
			}
		}
		catch (Exception exception)
		{
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			// Parse or database errors are stored and reported as a processing failure, not a
			// request failure.
			SyncEventManager.getInstance().responseProcessingFailed(this);
		}

	}

	@Override
	public void createRequestParams()
	{
		// skip the request when the cache already holds this entity
		boolean isSpecialNeedToCheck = true;
		DeleteCommentCache cache = DeleteCommentCache.getInstance();
		if (cache.getEntries() != null)
		{
			if (cache.contains("addcomments", getEntityId()))
				isSpecialNeedToCheck = false;
		}
		if (isSpecialNeedToCheck)
		{
			Map<String, String> map = new HashMap<String, String>();
			messageBean = (MessageChatBean) getEntityDTO();
			map.put("wsfunction", ApplicationConstantBase.ADD_USER_COMMENTS_SERVER);
			map.put("userid", ApplicationUtil.userId);
			map.put("assignid", messageBean.assignId);
			map.put("submissionid", messageBean.submitId);
			map.put("content", messageBean.fullMessage);
			map.put("localdevicetoken", lgnDTO.localDeviceToken);
			// Unlike the note task, the timestamp here always comes from the login DTO, with no
			// per-item value.
			map.put("timestamp", lgnDTO.timestamp + "");

			StringBuilder builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.ADD_USER_COMMENTS_SERVER + "&wstoken="
					+ ApplicationUtil.accessToken + "&assignid=" + messageBean.assignId + "&userid=" + ApplicationUtil.userId + "&submissionid=" + messageBean.submitId
					+ "&content=" + messageBean.fullMessage + "&timestamp=" + lgnDTO.timestamp + "&localdevicetoken=").append(lgnDTO.localDeviceToken).append("&moodlewsrestformat=json");
			serviceURL = builder.toString();
			// The parameters are set only when the cache check did not skip the request.
			setInputParameters(map);
		}
	}

	@Override
	public void run()
	{
		try
		{
			if (response != null)
				processResponse();
			else
			{
				// When no parameters are present, run reports completion without contacting the
				// server.
				if (getInputParameters() != null && !getInputParameters().equals(""))
				{
					response = getResponseFromServer();
					if (response == null)
						SyncEventManager.getInstance().requestFailed(this);
					else
					{
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getInstance().responseReceived(this);
					}
				}
				else
				{
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().taskCompleted(this);
				}
			}
		}
		catch (Exception exception)
		{
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			// Exceptions during the fetch count as request failures.
			SyncEventManager.getInstance().requestFailed(this);
		}
	}

	@Override
	public Object getServiceResponse()
	{
		// Always null; results are written to the database in processResponse.
		return null;
	}

	@Override
	public void setException(Exception exception)
	{
		this.exceptionMessage = exception;
	}

}
