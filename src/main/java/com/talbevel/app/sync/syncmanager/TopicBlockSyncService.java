/*
 * Downloads the block list of one topic from the server web service in batches, storing each batch
 * locally and then deleting the blocks that the server reports as removed. run() calls
 * syncBlocks(), which loops while receivedCount is below totalCount. Each pass fetches a response
 * through getResponseFromServer(), using the URL and parameters built in createRequestParams(),
 * then parses it, saves the blocks through DBAdapter and advances receivedCount. The result is
 * reported to SyncEventManager as syncSucceed or networkFailed. The counters, entityId, lgnDTO and
 * serviceURL are inherited PageModuleBaseActivity state that every request and log message shares.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class TopicBlockSyncService extends PageModuleBaseActivity implements Runnable{

	/**
	 * Holds the latest raw response fetched in syncBlocks(); getServiceResponse() returns null
	 * rather than this value.
	 */
	public ServerResponse serverResponse = null;
	
	public TopicBlockSyncService() 
	{  
		super();	
		entityClassName = TopicBlockSyncService.class.getSimpleName();
		// The same function name is sent in the request parameters and prefixes the success and
		// failure messages.
		serviceName = "local_melimucourse_blocks_list";
		initializeLogger();
	}
	
	@Override
	public void setEntityID(String objectID)
	{
		this.entityId = objectID;
	}

	@Override
	public String getServiceName() {
		
		return serviceName;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		
		return lgnDTO;
	}

	@Override
	public String getServiceURL() {
		
		return serviceURL;
	}

	@Override
	public void run() 
	{
			
		// syncBlocks() catches its own exceptions and returns false, so run() only chooses between
		// the two events.
		if(syncBlocks())
		{
		  logger.info("topic blocks to download starts process command called");
		  SyncEventManager.getInstance().syncSucceed(this);
		}
		else
		{
			logger.info("topic blocks to download starts process command failed called");
			SyncEventManager.getInstance().networkFailed(this);
		}
			
		
	}

	
	@Override
	public void createRequestParams() 
	{
				//getting data string
				String data = getDataString();
				// When the data string is null or empty, neither serviceURL nor the input
				// parameters are set here, so earlier values stay in place.
				if(data!=null && !data.isEmpty())
				{
					HashMap<String, String> params = new HashMap<String,String>();
					params.put("wsfunction", "local_melimucourse_blocks_list");
					params.put("topicid", this.getEntityId());
					// The "" + concatenation turns a null token into the text "null" instead of
					// throwing.
					params.put("localdevicetoken", ""+lgnDTO.localDeviceToken);
					params.put("datastring", this.getDataString());
					params.put("timestamp", ""+lgnDTO.timestamp);
					// clientreceived tells the server how many records the client already holds,
					// so each request continues after the previous batch; after a first batch of
					// 20 out of 50, the next request sends 20.
					params.put("clientreceived", receivedCount+"");
					params.put("wsmelimuserviceversion", "v2");
					
					StringBuilder sbServiceURL = new StringBuilder();
					 sbServiceURL.append(ApplicationConstantBase.SERVICE_URL)
								.append("/webservice/rest/server.php?")
								.append("wsfunction=local_melimucourse_blocks_list")
								.append("&topicid=")
								.append(this.getEntityId())
								
								.append("&localdevicetoken=")
								.append(lgnDTO.localDeviceToken)
								
								.append("&datastring=")
								.append(this.getDataString())
								
								.append("&timestamp=")
								.append(lgnDTO.timestamp)
								
								.append("&clientreceived=")
								.append(receivedCount)
								
								.append("&wsmelimuserviceversion=v2")
								.append("&wstoken=")
								.append(ApplicationUtil.accessToken)
								
								.append("&moodlewsrestformat=json");
								
								serviceURL = sbServiceURL.toString();
								// Removes every space from the assembled URL, including any inside
								// the data string or token.
								serviceURL = serviceURL.toString().replace(" ", "");
								
								setInputParameters(params);
				}
	}
	
	
	
	public boolean syncBlocks()
	{
		boolean isSyncSuccess=false;
		String deletedBlockIds = "";
		
		try 
		{
			// The loop runs only while receivedCount is below totalCount; if both start equal, no
			// request is made and the method returns false after the delete step.
			while(receivedCount < totalCount)
			{
				//to make communication with server web service
				serverResponse=getResponseFromServer();
				//notify that network has failed in between
				if(serverResponse==null)
				{
					// This only records a message; the loop goes on and the parser receives the
					// null response.
					networkFailedMessage = "local_melimucourse_blocks_list"+serviceURL;
				}
				else
				{
					networkSuccessMessage = "local_melimucourse_blocks_list"+serviceURL;
				}
				
				
				// Looks up course_server_id of the topic row whose topic_server_id matches
				// entityId; the value is passed to saveBlocks as topicServerId.
				String topicServerId= ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}," topic_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(entityId))+" ");
				
				// Without an access token or a connection, parsing is skipped and the loop ends,
				// as an early break when the counters already match and as a failure otherwise.
				if (ApplicationUtil.accessToken != null&& !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) 
				{
					ServiceResponseParser serviceParser = ServiceResponseParser.getInstance();
					BlockListArrayDTOSerialized blockList = serviceParser.parseBlockListDetail(serverResponse);
						
						if(blockList!=null)
						{
							
							// A batch is accepted only when the status is "success" and the local
							// checksum equals the server checksum; otherwise the else branch
							// decides the result.
							if(blockList.getStatus().trim().equals("success") 
							&& blockList.getServerDataLocalChecksum()!=null
							&& blockList.getServerDataLocalChecksum().trim().equals(blockList.getServerChecksum()))
							{
								
								String totalrecord=blockList.getTotalrecord();
								if(totalrecord!=null && !totalrecord.isEmpty())
								{
								// totalCount is refreshed from every batch, so the loop bound
								// follows the server's current total; a non-numeric value makes
								// parseInt throw, which the catch below turns into failure.
								totalCount=Integer.parseInt(totalrecord);
								}
								// receivedCount grows by the rows in this batch, for example from
								// 0 to 20 toward a total of 50.
								receivedCount+=blockList.getData().size();
								// get deleted blockIds from server
								deletedBlockIds = blockList.getDeletedblockids();
								
								if(totalCount>0)
								{
								//saving blocks list(all blocks of one module)
									DBAdapter.getInstance2(context).saveBlocks(blockList,topicServerId,context,entityId);
									// When records remain, new input is set from the updated
									// counters and syncBlocks() runs again for the next batch
									// before the loop continues.
									if (totalCount != receivedCount && totalCount != receivedCount && receivedCount <= totalCount) 
									{
								     	//change in input params
									  receivedCount = receivedCount;
									  totalCount = totalCount;
									  setInput();
									  syncBlocks();
									  isSyncSuccess=true;
									  continue;
									}
								}
							   else
							   {
							   // A zero total saves nothing, yet the method still ends with
							   // success at the break below.
							   printLog.log("topic blocks content sync ", "topic blocks list  have Blank Value");
							   }
								
							}
						else
						{
							// report a failure unless the server reports an empty block list
							if(blockList.getTotalrecord()==null || !blockList.getTotalrecord().equals("0"))
							{
								isSyncSuccess=false;
								break;
							}
							// A rejected batch whose total is "0" is treated as an empty topic and
							// falls through to success.
							totalCount = -1;
						}
							 isSyncSuccess=true;	
							 break;
						}
					
						
				}else if (totalCount == receivedCount)
				{
					break;
				}
				// Reached when the token or connection check fails and the counters differ.
				isSyncSuccess=false;
				break;
			}
			
			// deletedBlockIds holds only the value from the last accepted batch.
			logger.info("before delete block"+deletedBlockIds);
			//deleting blocks processed from server
			
			if(deletedBlockIds !=null && deletedBlockIds.contains(","))
			 {
				//split ,'s' string into one string array
				String[] deletedIs = deletedBlockIds.split(",");
				// Each comma-separated id removes the matching block row of this topic; "12,15"
				// deletes blocks 12 and 15, and each value is SQL-escaped.
				for (int iCount = 0; iCount < deletedIs.length; iCount++) 
				{
					logger.info("which block id is going to be deleted delete block"+deletedIs[iCount]);
					ApplicationUtil.getInstance().deleteRowInTable("blocks", " where block_unique_id = "+DatabaseUtils.sqlEscapeString(deletedIs[iCount])+" and topic_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(this.getEntityId())),this.context);
				}
			 }
			else if(deletedBlockIds != null && !deletedBlockIds.isEmpty())
			{
				// A single id with no comma is deleted directly.
				ApplicationUtil.getInstance().deleteRowInTable("blocks", " where block_unique_id = "+DatabaseUtils.sqlEscapeString(deletedBlockIds)+" and topic_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(this.getEntityId())),this.context);		
			}
			
			return isSyncSuccess;
					
		} 
		catch (Exception ex)
		{
			// The exception is kept for the caller and the message records the URL; the method
			// then returns false.
			exceptionMessage = ex;
			logger.info("If there is any exception while deleting block or someting");
			
			networkFailedMessage = "local_melimucourse_blocks_list"+serviceURL;
			
		}
		
		return false;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
	

}
