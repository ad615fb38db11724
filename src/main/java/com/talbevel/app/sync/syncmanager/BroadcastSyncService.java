/*
 * Downloads the user's broadcast messages page by page, saves them and reports the outcome to
 * SyncEventManager. run() calls syncBroadcastList(), which fetches with the request built in
 * createRequestParams() and parses the reply. It checks the reply's status and checksums, saves
 * accepted pages through DBAdapter and records each page's max date in the checksum_users table.
 * Paging runs on the inherited receivedCount and totalCount fields: each request carries
 * receivedCount as client_received, and every accepted page advances it toward the server's total.
 * Later pages are fetched by nested calls of syncBroadcastList() that share these fields.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import app.service.response.ServiceResponseParser;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class BroadcastSyncService extends PageModuleBaseActivity implements Runnable {
    public BroadcastSyncService() {
	      
		entityClassName = BroadcastSyncService.class.getSimpleName();
        // serviceName is the same function name sent as wsfunction and used to find this service's
        // row in checksum_users.
        serviceName = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL;
        
        initializeLogger();	
	}

	@Override
	public void createRequestParams() {
		HashMap<String,String> params = new HashMap<String,String>();		
		
		params.put("wsfunction",ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
		params.put("userID",ApplicationUtil.userId);
		// lastmsgtimestamp comes from the entity time and client_received from receivedCount, so
		// each request carries the current paging position.
		params.put("lastmsgtimestamp",getEntityTime());
		params.put("client_received", (receivedCount+""));
		params.put("wsmelimuserviceversion","v2");
		params.put("localdevicetoken", lgnDTO.localDeviceToken+"");
		params.put("timestamp", lgnDTO.timestamp+"");
		//Complete URL, with spaces encoded
		serviceURL = (ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.GET_USER_BROADCAST_DETAIL+"&wstoken="+ApplicationUtil.accessToken+"&userID="+ApplicationUtil.userId+"&lastmsgtimestamp="+getEntityTime()+"&timestamp="+lgnDTO.timestamp+"&localdevicetoken="+lgnDTO.localDeviceToken+"&client_received="+receivedCount+"&moodlewsrestformat=json&wsmelimuserviceversion=v2").replaceAll(" ", "%20");
			
		setInputParameters(params);	
	}



	

	@Override
	public void run() {
			
		    // The boolean result decides which SyncEventManager callback receives this service.
		    if(syncBroadcastList()){
			    	logger.info("broadcast list to download starts process command called");
					SyncEventManager.getInstance().onSyncSuccess(this);
					
		    }else{
			    	logger.info("broadcast list to download starts process command failed called");
				   SyncEventManager.getInstance().onSyncFailed(this);
					
			}
			
		
	}
    /**
     * Last server reply; every fetch also hands it to ApplicationUtil.
     */
    public ServerResponse httpResponse=null;
    /**
     * Returns true once a page is accepted or the server reports nothing, and false on a "fail"
     * status, a rejected page, a lost token or connection before all records arrive, a failed
     * save, or any exception.
     */
    public boolean syncBroadcastList(){
		boolean dataSaved = false;
		try{
		    // Loops while records remain; if receivedCount already equals or exceeds totalCount,
		    // the loop is skipped and false is returned.
		    while(receivedCount < totalCount){			
				
				httpResponse = getResponseFromServer();
				// The raw reply is published through ApplicationUtil before any check, even when
				// it is null.
				ApplicationUtil.getInstance().setHttpResponseDTO(httpResponse);
				if(httpResponse == null){
					// A null reply only changes which log message is set; the token and connection
					// check below still runs.
					networkFailedMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL + serviceURL;
				}else{
					networkSuccessMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL + serviceURL;
				}
				// Parsing happens only with a non-empty access token and a live connection;
				// otherwise the final else branch decides the result.
				if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
				logger.warn("parsing broadcast service data");
				BroadcastListArraySerializedDTO[] responseDTO = ServiceResponseParser.getInstance().parseBroadcastList(httpResponse);
				if(responseDTO != null && responseDTO.length>0){
					// A page counts only when its status is "success" and the trimmed local
					// checksum equals the server checksum.
					if(responseDTO[0].getStatus().trim().equals("success") && responseDTO[0].getServerDataLocalChecksum()!=null &&
							responseDTO[0].getServerDataLocalChecksum().trim().equals(responseDTO[0].getServerChecksum())){
					// Example: with a server total of 25 and a page of 10 items from receivedCount
					// 0, totalCount becomes 25 and receivedCount 10.
					totalCount = responseDTO[0].getTotalcount();
					receivedCount = receivedCount+responseDTO[0].getData().size();
					if(totalCount > 0){
						dataSaved = DBAdapter.getInstance2(context).saveBroadcasts(responseDTO[0], context);
						// A failed save breaks out of the loop, and its false becomes the result.
						if(dataSaved == false){
							break;
						}
						
					// The page's maxdate is stored as checksum_value with status "1"; the row is
					// looked up by service_name, updated when found and inserted when not.
					String checkLastTime =responseDTO[0] .getMaxdate();
					ContentValues cv = new ContentValues();
					cv.put("service_name",ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
					cv.put("user_id", ApplicationUtil.userId);
					cv.put("checksum_value", checkLastTime);
					cv.put("status", "1");
					
					ArrayList<ArrayList<String>>lstResult =ApplicationUtil.getInstance().uploadListFromDB("checksum_users",new String[]{"checksum_value"}, "service_name = '"+ApplicationConstantBase.GET_USER_BROADCAST_DETAIL+"'",context);
					if(lstResult!=null && !lstResult.isEmpty())
						ApplicationUtil.getInstance().updateDataInDB("checksum_users", cv, context,"service_name = '"+ApplicationConstantBase.GET_USER_BROADCAST_DETAIL+"'", null);
					else
						ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, cv, context);
					 pageLogger.log("broadcast list","broadcast response details  checksum is in " +(lstResult!=null && !lstResult.isEmpty()?"update":"save") +" course---->"+checkLastTime);
					 
					 // Once receivedCount reaches or passes totalCount, the loop ends and the last
					 // save result is returned; in the example, 10 of 25 goes on.
					 if(totalCount == receivedCount || totalCount == receivedCount || receivedCount > totalCount){
						 	break;
						}
					 receivedCount = receivedCount;
					 totalCount =  totalCount;
					
						// The next page comes from a nested call after setInput(); that call
						// advances the same counter fields, and a false result from it ends this
						// call with false.
						setInput();
						if(!syncBroadcastList()){
							return false;
						}
						continue;
					}else{
						// An accepted page with a total of 0 or less is not saved and ends with
						// true at the return below.
						pageLogger.log("broadcast content sync ", "broadcast list  have Blank Value");
					}
					} else if (responseDTO[0].getStatus().trim().equals("fail")) {
						return false;
					}else if(responseDTO[0]!=null && responseDTO[0].getTotalcount()==0){
					// -1 stops this instance from looping again on a later call with a
					// non-negative receivedCount; this call still returns true.
					totalCount = -1;
					}else{
						return false;
					}
				}
				else {
					// A null or empty parse result is logged and treated as success.
					pageLogger.log("course content sync ", "broadcast response details list is empty--------");
				}
				return true;
				}else{
					// Without a token or connection the sync fails, unless every record was
					// already counted; then the loop breaks and dataSaved is returned.
					if(totalCount != receivedCount){
						return false;
					}
					break;
				}
		 }
		    return dataSaved;
		
		} catch (Exception e) {
			pageLogger.log("broadcast sync ", " exception");
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL + serviceURL;
		} 
		return false;
	}

	

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
		
	}

	@Override
	public Object getServiceResponse() {
		
		// No parsed response is returned; the last reply stays in httpResponse.
		return null;
	}

	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;
		
	}
}
