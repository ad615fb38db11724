/*
 * Sends the server ids of locally flagged-deleted inbox messages in one request and, on success,
 * removes those rows locally. createRequestParams queries the current user's messages and the
 * flagged subset, then joins the flagged ids into a comma list. It sets input parameters only when
 * that list is non-empty. run either finishes at once when there is nothing to send, or fetches
 * the response. A later run with response set then lets processDeleteListResponse parse it and
 * clear the flagged rows.
 */
package app.sync.tasks;

import android.database.DatabaseUtils;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteSelectedMessagesSync extends SyncBaseActivity implements Runnable {

	public Object response = null;
	/**
	 * Either "all" or "selected". It is computed in createRequestParams and sent as deletiontype.
	 */
	public String deletionType = "";
	public DeleteSelectedMessagesSync() {
		this.entityClassName = DeleteSelectedMessagesSync.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_SELECTED_DELETE_LIST;
		initializeLogger();
	}
	@Override
	public void createRequestParams() {

		HashMap<String, String> postMap = new HashMap<String, String>();
		// Counts every inbox row where the user is sender or recipient, with no filter on
		// is_deleted or mod_name.
		ArrayList<ArrayList<String>> messageIds_count = ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[] { "server_id" },"useridfrom= "+ sqlLiteral(ApplicationUtil.userId) + " OR useridto= "+ sqlLiteral(ApplicationUtil.userId),context);
        // Flagged rows are those with is_deleted d and mod_name message for the same user. The
        // bracketed OR keeps the user test inside the AND.
        ArrayList<ArrayList<String>> messageIdDeleteList = ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[] { "server_id" },
				" (is_deleted = 'd' AND mod_name='message') AND (useridfrom= "+ sqlLiteral(ApplicationUtil.userId) + " OR useridto= "+ sqlLiteral(ApplicationUtil.userId) + ")",context);

		printLog.log("course finder high ",
				"selcted delete content service response for list size "+messageIdDeleteList.size()+
                "total list size is--->"+messageIds_count.size());
		printLog.log("course finder high ", "selcted delete content service response  "+messageIdDeleteList);
		// Equal sizes give "all", e.g. 5 flagged of 5 total; 3 of 5 give "selected". With no rows
		// both sizes are 0 and the type is "all", but no request is built then.
		if(messageIdDeleteList.size() == messageIds_count.size())
			deletionType = "all";
		else
			deletionType = "selected";
		int inboxSize = messageIdDeleteList.size();
		String data ="";
		if (inboxSize > 0) {
			for (int inboxCnt = 0; inboxCnt < messageIdDeleteList.size(); inboxCnt++) {

				ArrayList<String> inboxRows = messageIdDeleteList.get(inboxCnt);

                String inboxMessageId = inboxRows.get(0);
				  printLog.log("course finder high ", "selcted delete content message id is---> "+inboxMessageId
						);
                // Rows with a null server id are skipped, so they never reach the list.
                if (inboxMessageId != null) {
						data = data + inboxMessageId + ",";
						printLog.log("course finder high ", "selcted delete content message status as a read in loop datastring is---"+data
								);
                }
			}
			// Drops the trailing comma: "12,15," becomes "12,15", and a single id "7," of length 2
			// becomes "7".
			if(data != null && data.length()>1)
                data = data.substring(0,(data.length() -1));
	         printLog.log("course finder high ", "selcted delete content message status as a read end dataString is===> "+data+ "deletion type is--->"+deletionType	);
		
        }
		// Only a non-empty id list produces parameters and a URL. Otherwise input parameters stay
		// unset and run completes without a request.
		if(data != null && !data.isEmpty()){
			postMap.put("wsfunction", ApplicationConstantBase.GET_SELECTED_DELETE_LIST);
		 	postMap.put("data",data);
		 	postMap.put("deletiontype", deletionType);
		 	postMap.put("userid", ApplicationUtil.userId);
		 	// the helper calls also put localdevicetoken and timestamp into postMap
	 	StringBuilder serviceUrl = AppHelper.putIntoMapNewBuilder(postMap, "timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(postMap,"localdevicetoken",lgnDTO.localDeviceToken),lgnDTO.timestamp, ""));
        // The text after the helper output repeats the POST fields as query parameters and is
        // stored in serviceURL.
        serviceUrl.append(ApplicationConstantBase.SERVICE_URL);
        serviceUrl.append("/webservice/rest/server.php?wsfunction=");
        serviceUrl.append(ApplicationConstantBase.GET_SELECTED_DELETE_LIST);
        serviceUrl.append("&data=");
        serviceUrl.append(data);
	 	serviceUrl.append("&deletiontype=");
	 	serviceUrl.append(deletionType);
	 	serviceUrl.append("&userid=");
	 	serviceUrl.append(ApplicationUtil.userId);
        serviceUrl.append("&timestamp=");
	 	serviceUrl.append(lgnDTO.timestamp);
	 	serviceUrl.append("&localdevicetoken=");
	 	serviceUrl.append(lgnDTO.localDeviceToken);
	 	this.serviceURL = serviceUrl.toString();

		this.setInputParameters(postMap);
		}
	}

	@Override
	public Object getServiceResponse() {
		
		return null;
	}
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	@Override
	public void setEntityID(String entityID) {
		
	}
	@Override
	public void run() {
		try {
			if(response!=null){
				processDeleteListResponse();
			}else {
				// With no parameters there is nothing flagged to send, so the task is marked
				// completed with only a success message set.
				if (this.getInputParameters() != null && !this.getInputParameters().equals("")) {
					response = this.getResponseFromServer();

					if (response == null) {
						SyncEventManager.getInstance().requestFailed(this);
					} else {
						SyncEventManager.getInstance().responseReceived(this);
					}
				} else {
					this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
					SyncEventManager.getInstance().processingCompleted(this);
				}
				}
			
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().requestFailed(this);
		}
		
	}
	public void processDeleteListResponse() {

		try {
			if (response != null) {
				ServiceResponseParser parser = ServiceResponseParser.getInstance();
				String result = parser.parseDeleteContentResponse((ServerResponse) response);
				// Only a parsed result of exactly "1" counts as success. Anything else, including
				// null, fails processing and leaves the flagged rows in place.
				if (result != null && result.equals("1")) {
					 printLog.log("course finder high ", "selcted delete content success to server now to delete from local database"+result);
					 // The local delete matches every flagged message row, without the user filter
					 // used when the list was built.
					 ApplicationUtil.getInstance().deleteRowInTable("message_inbox", " where is_deleted='d' and mod_name='message'", context);
					SyncEventManager.getInstance().processingCompleted(this);
				} else {
					SyncEventManager.getInstance().processingFailed(this);
				}
			} else {
				SyncEventManager.getInstance().processingFailed(this);
			}
		}  catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().processingFailed(this);
		}
	}
}
