/*
 * Reports the current user's unsynced read counts for topics and attachments to the server in one
 * request, then marks the reported rows as synced. createRequestParams queries topic_user and
 * content_user for rows with read_count above zero and is_sync 'N'. It packs those rows into a
 * single delimited string and records their ids in topicServerIds and contentServerIds. run
 * fetches the reply while response is null and otherwise hands it to processResponse, which on
 * reply "1" sets is_sync to 'Y' for each recorded id. Because processResponse reads those id
 * lists, createRequestParams must run first on the same instance.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.response.ServiceResponseParser;

import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendAttachmentReadCountTask extends SyncBaseActivity implements Runnable
{
	public Object response = null;
	/**
	 * Ids of the rows packed into the request string. Both lists are recreated empty on each
	 * createRequestParams call, and processResponse reads them back to mark exactly those rows
	 * synced.
	 */
	public ArrayList<String> topicServerIds, contentServerIds;

	public SendAttachmentReadCountTask()
	{
		entityClassName = SendAttachmentReadCountTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_ATTACHMENT_READ_COUNT;
		initializeLogger();
		setIsPrior(true);
	}

	public void processResponse()
	{
		ContentValues values = null;
		try
		{
			if (response != null)
			{
				ServiceResponseParser parseResponse = ServiceResponseParser.getInstance();
				String replyMessage = parseResponse.parseSendTopicReadResponse((ServerResponse) response);
				// A null reply, or any reply other than "1", skips the updates, so those rows keep
				// is_sync 'N'.
				if (replyMessage != null)
				{
					if (replyMessage.equals("1"))
					{
						values = new ContentValues();
						values.put("is_sync", "Y");
						// The lists are null only if createRequestParams never ran; in that case
						// no row is updated.
						if (topicServerIds != null)
						{
							for (int i = 0; i < topicServerIds.size(); i++)
							{
								// One update per topic id, matched on topic_server_id; the content
								// rows below are matched on server_id instead.
								ApplicationUtil.getInstance().updateDataInDB("topic_user", values, context, "topic_server_id=?", new String[] { String.valueOf(topicServerIds.get(i)) });
							}
						}
						if (contentServerIds != null)
						{
							for (int i = 0; i < contentServerIds.size(); i++)
							{
								ApplicationUtil.getInstance().updateDataInDB("content_user", values, context, "server_id=?", new String[] { String.valueOf(contentServerIds.get(i)) });
							}
						}
					}
				}
				// This path reports taskCompleted, like the add tasks; the null-response and
				// exception paths report a failure to SyncEventManager.
				printLog.log("SendTopicAttachmentCountToServerService ", "Message sent status " + replyMessage);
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
			SyncEventManager.getInstance().responseProcessingFailed(this);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void createRequestParams()
	{
		String dataString = "";
		Map<String, String> paramsMap = new HashMap<String, String>();
		this.topicServerIds = new ArrayList<String>();
		this.contentServerIds = new ArrayList<String>();
		// Selects the current user's topic rows that have a positive read count and are not yet
		// synced, in the column order read below.
		String selectQuery = "SELECT  t.topic_server_id, t.read_count , t.spenttime_topic_read, t.pre_use_time FROM topic_user t" + " " + " where t.read_count>0 AND t.user_id = '"
				+ ApplicationUtil.userId + "'" + " " + "and is_sync = 'N'";
		printLog.log("topic read data count query is ", selectQuery);
		ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);
		if (dataList != null && dataList.size() > 0)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				ArrayList<String> list = dataList.get(i);
				String topicServerId = list.get(0);
				String readCount = list.get(1);
				String spenttime_topic_read = list.get(2);
				String preUseTime = list.get(3);
				topicServerIds.add(topicServerId);
				// Each topic row becomes t:user:topic:readCount:spentTime:preUseTime followed by
				// "|||". For example, user 7, topic 12, count 3, spent 40 and pre-use 5 give
				// "t:7:12:3:40:5|||".
				dataString += "t:" + ApplicationUtil.userId + ":" + topicServerId + ":" + readCount + ":" + spenttime_topic_read;
				dataString += ":" + preUseTime;
				dataString += "|||";
				printLog.log("SendTopicAttachmentCountToServerService ", "topic read data server data in loop is----> " + dataString);

			}

		}
		// Joins content to content_user on server_id and returns topic_id, read count, cmid and
		// the content_user server_id, in that order.
		String query = "SELECT c.topic_id, cu.read_count, c.cmid, cu.server_id FROM content c" + " " + "JOIN content_user cu ON (c.server_id = cu.server_id" + " "
				+ "AND cu.read_count>0" + " " + "AND cu.user_id = '" + ApplicationUtil.userId + "' and is_sync = 'N')";
		ArrayList<ArrayList<String>> contentUserModel = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		printLog.log("SendTopicAttachmentCountToServerService ", "sent attachment read service response for list size " + contentUserModel.size());
		if (contentUserModel.size() > 0)
		{
			for (int i = 0; i < contentUserModel.size(); i++)
			{
				ArrayList<String> list = contentUserModel.get(i);
				String topicId = list.get(0);
				String readCount = list.get(1);
				String cmid = list.get(2);
				// Column 3, the server_id, is kept only for marking the row synced; it is not part
				// of the sent string.
				contentServerIds.add(list.get(3));
				if (!dataString.equals(""))
				{
					// Attachment entries take the form a:user:topic:cmid:readCount plus "|||" and
					// are appended after any topic entries.
					dataString += "a:" + ApplicationUtil.userId + ":" + topicId + ":" + cmid + ":" + readCount;
					dataString += "|||";
				}
				else
				{
					dataString += "a:" + ApplicationUtil.userId + ":" + topicId + ":" + cmid + ":" + readCount;
					dataString += "|||";
				}
				printLog.log("SendTopicAttachmentCountToServerService ", "topic read data count server data in loop is----> " + dataString);

			}
		}
		// drop the trailing "|||" separator
		if (dataString.trim().length() > 3)
		{
			// Removes the three separator characters after the last entry. For example,
			// "t:7:12:3:40:5|||a:7:12:88:2|||" becomes "t:7:12:3:40:5|||a:7:12:88:2".
			dataString = dataString.substring(0, dataString.length() - 3);
		}

		printLog.log("SendTopicAttachmentCountToServerService ", "topic read attachment count finally server data is----> " + dataString);
		// When neither query returns rows the string stays empty, no parameters are set here, and
		// run can finish without a request.
		if (dataString != null && !dataString.isEmpty())
		{
			paramsMap.put("wsfunction", ApplicationConstantBase.SEND_ATTACHMENT_READ_COUNT);
			paramsMap.put("string", dataString);
			paramsMap.put("localdevicetoken", lgnDTO.localDeviceToken);
			paramsMap.put("timestamp", lgnDTO.timestamp + "");
			StringBuilder builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.SEND_ATTACHMENT_READ_COUNT + "&wstoken="
					+ ApplicationUtil.accessToken + "&string=" + dataString + "&timestamp=" + lgnDTO.timestamp + "&localdevicetoken=").append(lgnDTO.localDeviceToken)
					.append("&moodlewsrestformat=json");
			serviceURL = builder.toString();
			setInputParameters(paramsMap);

			// The debug log masks the access token by replacing its URL segment with asterisks.
			Log.d("SendTopicCount", serviceURL.replace("&wstoken=" + ApplicationUtil.accessToken, "&wstoken=***"));
		}
	}

	@Override
	public void run()
	{
		try
		{
			// A stored reply is processed; otherwise this call performs the fetch.
			if (response != null)
				processResponse();
			else
			{
				// No parameters means no unsynced counts were found, so the task completes without
				// a network call.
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
			// Exceptions during the fetch are reported as request failures.
			SyncEventManager.getInstance().requestFailed(this);
		}
	}

	@Override
	public Object getServiceResponse()
	{
		// Always null; the reply is applied to the database in processResponse.
		return null;
	}

	@Override
	public void setEntityID(String entityId)
	{
		// Stores the id in the inherited entityId field; this task builds its request from queries
		// instead.
		this.entityId = entityId;
	}

	@Override
	public void setDataString(String dataString)
	{
		// Stores the value in enteredDataString; createRequestParams builds its own local
		// dataString and does not read this field.
		this.enteredDataString = dataString;
	}

	@Override
	public void setException(Exception excepetion)
	{
		this.exceptionMessage = excepetion;
	}

}
