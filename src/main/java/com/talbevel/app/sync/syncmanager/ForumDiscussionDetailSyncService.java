/*
 * Downloads one forum's discussion list page by page and stores each page through DBAdapter.
 * createRequestParams builds the parameter map and URL from the entity id, entity time and
 * receivedCount. fetchAllPages requests a page, accepts it only if its status is "success" and its
 * checksums match, advances the inherited receivedCount and totalCount, saves the page, and calls
 * setInput to rebuild the request before fetching the rest. run reports the outcome as
 * notifySucceeded or fireInternalNetworkFailed, which ForumDiscussionChecksumListSyncService
 * listens for. The loop only runs while receivedCount is below totalCount, so their starting
 * values decide whether any request is made.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class ForumDiscussionDetailSyncService extends PageModuleBaseActivity implements Runnable{
	
	/**
	 * Last page parsed by fetchAllPages. run passes it to setServiceResponse after success.
	 */
	public DiscussionListArrayDTOSerialized[]	discussionList				= null;
	
	public ForumDiscussionDetailSyncService()
	{
		super();
		
		serviceName=ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL;
	}
	
	/**
	 * receivedCount goes into both the map and the URL, so each call after a saved page asks with
	 * the new count. fetchAllPages triggers that rebuild through setInput.
	 */
	@Override
	public void createRequestParams() 
	{
		/*
		 * Create Input Params
		 */
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL);
		map.put("forumid", getEntityId());
		map.put("client_received", AppHelper.appendLongAndString(AppHelper.putOneIntoMap(map, "lasttimemodified", getEntityTime()), receivedCount, ""));
		
		StringBuilder stringBuilder					=AppHelper.putTwoIntoMap(map, "timestamp", AppHelper.appendLongAndString(AppHelper.putOneIntoMap(map, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""), "wsmelimuserviceversion", "v2");
		stringBuilder.append(ApplicationConstantBase.SERVICE_URL);
		stringBuilder.append("/webservice/rest/server.php?wsfunction=");
		stringBuilder.append(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL);
		stringBuilder.append("&wstoken=");
		stringBuilder.append(ApplicationUtil.accessToken);
		stringBuilder.append("&forumid=");
		stringBuilder.append(getEntityId());
		stringBuilder.append("&client_recieved=");
		stringBuilder.append(receivedCount);
		stringBuilder.append("&timestamp=");
		stringBuilder.append(lgnDTO.timestamp);
		stringBuilder.append("&localdevicetoken=");
		stringBuilder.append(lgnDTO.localDeviceToken);
		stringBuilder.append("&moodlewsrestformat=json&lasttimemodified=");
		stringBuilder.append(getEntityTime());
		stringBuilder.append("&wsmelimuserviceversion=v2");
		
		
		serviceURL = AppHelper.joinStrings2(" ", stringBuilder.toString());
		setInputParameters(map);
	}
	
	// Fetches pages until the received count reaches the total reported by the server
	public boolean fetchAllPages()
	{
		boolean status 	= false;
		int retries = 0;
		try
		{
			while(receivedCount < totalCount)
			{
				try
				{
					ServerResponse  serverResponse =this.getResponseFromServer();
					if(serverResponse==null)
					{
						this.networkFailedMessage =ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+this.serviceURL;
					}else
					{
						this.networkSuccessMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+this.serviceURL;
					}
					// Without a token or a connection, paging stops. The result is true only if
					// the counters already match.
					if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
					{
						if(totalCount!=receivedCount) 
						{
							status=false;
							break;
						}
						else 
						{
							status=true;
							break;
						}
					}
					else 
					{
						discussionList =ServiceResponseParser.getInstance().parseDiscussionList(serverResponse);
						if(discussionList==null)
						{
							pageLogger.log("course content sync ", "forum discussion detail response details list is empty--------");
							status = false;
							break;
						}
						else 
						{
							// A page is accepted only when its status is "success" and its local
							// checksum matches the server checksum. Otherwise the page is retried
							// by continue, three attempts in all.
							if(discussionList!=null && discussionList[0].getStatus().trim().equals("success") && discussionList[0].getServerDataLocalChecksum()!=null && discussionList[0].getServerDataLocalChecksum().trim().equals(discussionList[0].getServerChecksum())) 
							{
								// totalCount takes the server's figure and receivedCount grows by
								// the page size. Example from 0: totalcount 25 with pages of 10,
								// 10 and 5 gives 10, then 20, then 25, where the counts match and
								// paging ends true.
								this.totalCount     = discussionList[0].getTotalcount();
								this.receivedCount +=discussionList[0].getData().size();
								
								// A valid page reporting a total of 0 or less is treated as an
								// empty forum and succeeds without saving.
								if(totalCount > 0)
								{
									
									status=DBAdapter.getInstance(context).saveDiscussionList(discussionList[0],context,ApplicationConstantBase.isRegularSyc);
									if(status)
									{
										if(totalCount==receivedCount)
										{
											status = true;
											break;
										}if(totalCount==receivedCount)
										{
											status = true;
											break;
										}
										else if (receivedCount > totalCount) 
										{
											status = true;
											break;
										}
										else 
										{
											receivedCount=receivedCount ;
											totalCount=totalCount;
											// An empty page leaves receivedCount unchanged, so the
											// rebuilt request would be the same. Paging stops with
											// false instead.
											if(discussionList[0].getData().size() == 0)
											{
												status = false;
												break;
											}
											setInput();
											// Later pages are fetched recursively after setInput
											// rebuilds the request with the new receivedCount. The
											// recursive result becomes this call's status, and the
											// outer loop stops.
											status = fetchAllPages();
											break;
										}
									}
									else {
										// A failed database save ends paging with status false.
										break;
									}
									
								}
								else
								{
									pageLogger.log("participant content sync ", "forum discussion list  have Blank Value");
									status = true;
									break;
								}
							}
							else 
							{
								// An invalid page whose total count is 0 counts as an empty forum.
								// totalCount becomes -1, which also keeps the while condition
								// false.
								if(discussionList[0]!=null && discussionList[0].getTotalcount()==0) 
								{
									this.totalCount = -1;
									status   = true;
									break;
								}
								else if(++retries < 3)
								{
									continue;
								}
								else
								{
									status = false;
									break;
								}
							}
						}
					}
				}catch(Exception ex)
				{
					this.exceptionMessage=ex;
					this.networkFailedMessage =ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+this.serviceURL;
					// Rethrown so the outer catch records the failure and sets status to false.
					throw ex;
				}
			}//while loop complete
		}catch(Exception ex)
		{
			status=false;
			this.exceptionMessage=ex;
			this.networkFailedMessage =ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+this.serviceURL;
		}
		
		// Equal counters at the end mean success, whichever break path set status.
		if(this.totalCount==this.receivedCount)
		{
			status=true;
		}
		return status;
		
	}
	
	@Override
	public Context getContext() 
	{
		return context;
	}

	@Override
	public String getEntityId() 
	{
		
		return entityId;
	}

	@Override
	public String getEntityTime() 
	{
		return entityTime;
	}
	@Override
	public String getNetworkFailedLog() 
	{
		return networkFailedMessage;
	}
	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}

	@Override
	public LoginDTO getServiceAuthParams() 
	{
		
		return lgnDTO;
	}

	@Override
	public String getServiceName() 
	{
		
		return serviceName;
	}

	@Override
	public String getServiceURL() 
	{
	
		return serviceURL;
	}

	@Override
	public void run() 
	{
		// On success the parsed page is handed to setServiceResponse, which only raises
		// notifySucceeded. On failure a failure event is fired for this service.
		if(fetchAllPages())
		{
			logger.info("forum discussion detail list to download starts process command called");
			setServiceResponse(discussionList);
		}
		else
		{
			logger.info("forum discussion list to download starts process command failed called");
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
		
	
	}

	@Override
	public void setEntityID(String entityId) 
	{
		this.entityId=entityId;
	}

	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage=exceptionMessage;
	}

	/**
	 * The argument is not stored. The call only announces success for this service.
	 */
	public void setServiceResponse(Object serviceResponse) 
	{
		SyncEventManager.getInstance().notifySucceeded(this);
	}
	
	@Override
	public Exception getException()
	{
		return null;
	}
	
	@Override
	public Object getServiceResponse() 
	{
		return null;
	}
}
