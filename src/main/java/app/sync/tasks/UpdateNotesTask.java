/*
 * Sends one edited note to the server and, once the server confirms it, marks the matching local
 * notes row as done. createRequestParams builds the parameter map and a matching query-string URL
 * from the entity DTO, and skips both when DeleteCommentCache has an "updatenotes" entry for this
 * entity id. run() then works in two passes through the shared response field. If parameters
 * exist, the first pass fetches the reply, and if none exist, it reports success without a network
 * call. The second pass parses the reply in "update" mode and writes flag="done" when the status
 * is "1".
 */
package app.sync.tasks;

import android.content.ContentValues;

import app.helper.AppHelper;
import app.model.DeleteCommentCache;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class UpdateNotesTask extends SyncBaseActivity implements Runnable {
    /**
     * Holds the server reply between passes; a non-null value sends the next run() to
     * applyUpdateResult.
     */
    public Object response = null;
    public UpdateNotesTask() {

        entityClassName=AppHelper.getSimpleClassName(UpdateNotesTask.class);
        serviceName =ApplicationConstantBase.UPDATE_STICKY_NOTES;
        initializeLogger();
        setIsPrior(true);
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    public void applyUpdateResult() {
        try
        {
            if(response!=null)
            {
                ServerResponse sr=(ServerResponse)response;
                ServiceResponseParser responseParser= ServiceResponseParser.getInstance();
                // A null status throws here, and the catch block turns that into a task failure.
                if(responseParser.parseNoteUpdateResponse(sr,"update").status.equals("1"))
                {
                    ContentValues flagValues = new ContentValues();
                    flagValues.put("flag","done");
                    printLog.log("course finder high ","update note is done in server successfully now update it in localDB");
                    // The where clause matches both the entity id and the current
                    // ApplicationUtil.userId, so a row with the same id that belongs to another
                    // user is left unchanged.
                    ApplicationUtil.getInstance().updateDataInDB("notes", flagValues, context, " id='"+getEntityId()+"' AND user_id= '"+ApplicationUtil.userId+"'", null);
                }
                // Success is reported even when the status is not "1"; in that case the local row
                // keeps its previous flag.
                SyncEventManager.getInstance().onTaskSuccess(UpdateNotesTask.this);
            }
            else
            {
                SyncEventManager.getInstance().onTaskFailure(UpdateNotesTask.this);
            }
        }
        catch(Exception e)
        {
            exceptionMessage = e;
            networkFailedMessage = serviceName+serviceURL;
            SyncEventManager.getInstance().onTaskFailure(UpdateNotesTask.this);
        }
    }

    @Override
    public void createRequestParams() {
        // build the request only if the cache holds no pending "updatenotes" entry for this note
        DeleteCommentCache deleteCommentCache=DeleteCommentCache.getInstance();
        // If the cache has no entries, the update goes ahead; for example, a cached
        // ("updatenotes", "42") entry with entity id "42" sets flag to false, and no parameters
        // are built.
        boolean flag=false;
        if(deleteCommentCache.getEntries()!=null)
        {
            flag=!deleteCommentCache.contains("updatenotes", getEntityId());
        }
        else
            flag=true;
        if(flag) {
            HashMap<String, String> inputsParams = new HashMap<String, String>();
            NotesListDTO updateNotesDto = (NotesListDTO) getEntityDTO();
            inputsParams.put("wsfunction", ApplicationConstantBase.UPDATE_STICKY_NOTES);
            // the note's values as SyncUploader sets them (server id, description, subject, modified time)
            inputsParams.put("stickyID",updateNotesDto.serverId);
            inputsParams.put("description",updateNotesDto.description);
            inputsParams.put("subject",updateNotesDto.subject);
            // The timestamp entry is the text of the builder returned by
            // AppHelper.putIntoMapNewBuilder, which is given this map, the "localdevicetoken" key
            // and the login token; the DTO timestamp and an empty string are appended to it.
            inputsParams.put("timestamp",AppHelper.putIntoMapNewBuilder(inputsParams,"localdevicetoken", lgnDTO.localDeviceToken).append(updateNotesDto.timestamp).append("").toString());
            // The URL repeats the map's values as query parameters and adds the access token and
            // the json format flag; the values are appended as they are.
            serviceURL  = new StringBuilder().append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append(context.getString(R.string.UPDATE_STICKY_NOTES)).append("&wstoken=").append(ApplicationUtil.accessToken).append("&stickyID=").append(updateNotesDto.serverId).append("&description=").append(updateNotesDto.description).append("&subject=").append(updateNotesDto.subject).append("&timestamp=").append(updateNotesDto.timestamp).append("&localdevicetoken=").append(lgnDTO.localDeviceToken).append("&moodlewsrestformat=json").toString();
            // When the cache holds an entry for this note, nothing is set here, and run() decides
            // from getInputParameters() whether to contact the server.
            setInputParameters(inputsParams);
        }
    }

    // first pass fetches the server response, a later pass applies it
    @Override
    public void run() {
        try{
            if(response!=null)
            {
                applyUpdateResult();
            }
            else
            {
                if (this.getInputParameters() != null
                        && !this.getInputParameters().equals("")) {
                    response = this.getResponseFromServer();
                    if (response == null) {
                        // Unlike CentralUserCheckTask, a null reply here is reported as a request
                        // failure rather than a task failure.
                        SyncEventManager.getInstance().onRequestFailure(this);
                    } else {

                        // The success message joins the service name and the URL with "==".
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getInstance().onResponseReceived(this);
                    }
                } else {

                    // When there are no parameters to send, no request is made, and the task
                    // completes as a success.
                    networkSuccessMessage = serviceName + "==" + serviceURL;

                    SyncEventManager.getInstance().onTaskSuccess(this);
                }
            }
        }
        catch (Exception e){

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onRequestFailure(UpdateNotesTask.this);
        }
    }

}
