/*
 * Sends one locally created sticky note to the server and, once the server accepts it, writes the
 * returned server id back to the local notes row. createRequestParams reads the note from the
 * entity DTO and fills both a parameter map and a full request URL, unless DeleteCommentCache
 * lists the entity under "addnotes". Each call to run takes one of two steps, chosen by the
 * response field. While response is null, run fetches a reply and reports responseReceived or
 * requestFailed to SyncEventManager. Once response is set, run passes it to processResponse, which
 * parses it, updates the notes table and device log on status "1", and reports the outcome.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.bean.NotesListDTO;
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

public class AddStickyNotesTask extends SyncBaseActivity implements Runnable
{
	/**
	 * Raw server reply. It stays null until getResponseFromServer returns, and once it is non-null
	 * the next run call processes the reply instead of fetching again.
	 */
	public Object response = null;

	/**
	 * Note taken from the entity DTO in createRequestParams; it stays null if that method skipped
	 * building a request.
	 */
	public NotesListDTO noteDto;

	public AddStickyNotesTask()
	{
		entityClassName = AppHelper.getSimpleClassName(AddStickyNotesTask.class);

		// serviceName is reused later in networkSuccessMessage and networkFailedMessage, together
		// with serviceURL.
		serviceName = ApplicationConstantBase.ADD_STICKY_NOTES_SERVER;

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
				NotesListDTO responseDto = serviceResponse.parseNoteUpdateResponse((ServerResponse) response, "add");
				// Only status "1" stores the server id and marks the row done. Any other status
				// leaves the local row as it was but still reports taskCompleted rather than a
				// failure.
				if (responseDto.status.equals("1"))
				{
					ContentValues values = new ContentValues();
					values.put("server_id", responseDto.serverId);
					values.put("flag", "done");
					printLog.log("course finder high ", "update notes new note is done in server successfully now update it in localDB");
					// The row must match both the local entity id and the current user id, so a
					// note with the same local id belonging to another user is not touched.
					ApplicationUtil.getInstance().updateDataInDB("notes", values, context, " id=? AND user_id=?", new String[] { String.valueOf(getEntityId()), ApplicationUtil.userId });
					ApplicationUtil.getInstance().updateDeviceLog(context, responseDto.serverId, getEntityId(), "\\core\\event\\course_notes_created");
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
			// Any parse or database error is recorded and reported as a processing failure, with
			// the service name and URL joined as the message.
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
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
			if (cache.contains("addnotes", getEntityId()))
				isSpecialNeedToCheck = false;
		}
		if (isSpecialNeedToCheck)
		{
			Map map = new HashMap();
			noteDto = (NotesListDTO) getEntityDTO();
			map.put("wsfunction", ApplicationConstantBase.ADD_STICKY_NOTES_SERVER);
			map.put("isTeacher", noteDto.isTeacher);
			map.put("userID", ApplicationUtil.userId);
			map.put("courseID", noteDto.courseId);
			map.put("blockID", noteDto.blockId);
			map.put("topicID", noteDto.topicId);
			map.put("description", noteDto.description);
			map.put("subject", noteDto.subject);

			map.put("localdevicetoken", lgnDTO.localDeviceToken);

			// If the note has no timestamp of its own, the login DTO's timestamp is sent as a
			// string; otherwise the note's own value goes into the map.
			if (noteDto.timestamp == null)
				map.put("timestamp", lgnDTO.timestamp + "");
			else
				map.put("timestamp", noteDto.timestamp);

			map.put("note_type", noteDto.noteType);
			map.put("note_video_time", String.valueOf(noteDto.noteVideoTime));
			map.put("video_id", noteDto.videoId);
			map.put("wsmelimuserviceversion", "v2");

			StringBuilder appendString = new StringBuilder();
			// The URL repeats the request fields inline, including the access token. It is kept in
			// serviceURL, which also feeds the success and failure messages.
			appendString.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.ADD_STICKY_NOTES_SERVER + "&wstoken="
					+ ApplicationUtil.accessToken + "&courseID=" + noteDto.courseId + "&userID=" + ApplicationUtil.userId + "&blockID=" + noteDto.blockId + "&topicID=" + noteDto.topicId
					+ "&description=" + noteDto.description + "&subject=" + noteDto.subject + "&timestamp=" + noteDto.timestamp + "&localdevicetoken=" + lgnDTO.localDeviceToken
					+ "&moodlewsrestformat=json&wsmelimuserviceversion=v2&isTeacher=" + noteDto.isTeacher + "&note_type=" + noteDto.noteType + "&note_video_time=" + String.valueOf(noteDto.noteVideoTime + "")
					+ "&video_id=" + noteDto.videoId);
			serviceURL = appendString.toString();
			// Parameters are set only on this branch, so when the cache check skips it, run sends
			// nothing unless parameters were set earlier.
			setInputParameters(map);
		}
	}

	@Override
	public void run()
	{
		try
		{
			// A set response means the fetch has already happened, so this call only processes it.
			if (response != null)
				processResponse();
			else
			{
				// With no request parameters there is nothing to send, and the task is reported
				// complete without a network call.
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
			// Exceptions during the fetch are reported as request failures, unlike errors in
			// processResponse, which report responseProcessingFailed.
			this.exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().requestFailed(this);
		}
	}

	@Override
	public Object getServiceResponse()
	{
		// Always null; the parsed reply is applied to the database inside processResponse rather
		// than returned here.
		return null;
	}

	@Override
	public void setException(Exception exception)
	{
		this.exceptionMessage = exception;
	}

}
