/*
 * Downloads the posts of one forum discussion page by page and saves each page through
 * DBAdapter.saveForumDiscussionPosts under the discussion id. createRequestParams puts the
 * discussion id, entity time and inherited receivedCount into the map and URL. fetchAllPostPages
 * validates each page's status and checksum, advances receivedCount and totalCount, saves the
 * page, and calls setInput before recursing for the remaining pages. run reports the result with
 * notifySucceeded or fireInternalNetworkFailed.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class ForumDiscussionPostDetailSyncService extends PageModuleBaseActivity implements Runnable {

	public ForumDiscussionPostDetailSyncService()
	{
		super();
		serviceName=ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL;
	}
	
	@Override
	public void createRequestParams() 
	{
		/*
		 * Create Input Params
		 */
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL);
		map.put("discussionid", getEntityId());
		// receivedCount is read each time the request is built. setInput in fetchAllPostPages
		// rebuilds it after each saved page, so the next request carries the new count.
		map.put("client_received", AppHelper.appendLongAndString(AppHelper.putOneIntoMap(map, "lasttimemodified", this.getEntityTime()), this.receivedCount, ""));
		
		StringBuilder stringBuilder					=AppHelper.putTwoIntoMap(map, "timestamp", AppHelper.appendLongAndString(AppHelper.putOneIntoMap(map, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""), "wsmelimuserviceversion", "v2");
		stringBuilder.append(ApplicationConstantBase.SERVICE_URL);
		stringBuilder.append("/webservice/rest/server.php?wsfunction=");
		stringBuilder.append(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL);
		stringBuilder.append("&wstoken=");
		stringBuilder.append(ApplicationUtil.accessToken);
		stringBuilder.append("&discussionid=");
		stringBuilder.append(getEntityId());
		stringBuilder.append("&client_received=");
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
	public boolean fetchAllPostPages()
	{
		boolean	status = false;
		DiscussionPostListArrayDTOSerialized[] discussionPostList=null;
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
						this.networkFailedMessage =ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+this.serviceURL;
					}else
					{
						this.networkSuccessMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+this.serviceURL;
					}
					if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
					{
						if(totalCount!=receivedCount)
						{
							status = false;
							break;
						}
						else 
						{
							status = true;
							break;
						}
					
					}
					else 
					{
						discussionPostList =ServiceResponseParser.getInstance().parseDiscussionResponse(serverResponse);
						if(discussionPostList!=null)
						{
							// Keeps the latest parsed page in the inherited serviceResponse field.
							serviceResponse=discussionPostList;
							// A page that fails the status or checksum check is asked for again,
							// three attempts in all, unless its total count is 0.
							if(discussionPostList[0].getStatus().trim().equals("success")  && discussionPostList[0].getServerDataLocalChecksum()!=null && discussionPostList[0].getServerDataLocalChecksum().trim().equals(discussionPostList[0].getServerChecksum()))
							{
								this.totalCount     = discussionPostList[0].getTotalcount();
								this.receivedCount +=discussionPostList[0].getData().size();
								if(totalCount > 0)
								{
									
									status = DBAdapter.getInstance(context).saveForumDiscussionPosts(discussionPostList[0],context,this.getEntityId(),ApplicationConstantBase.isRegularSyc);
									// A failed save stops paging at once, before the counters are
									// compared.
									if(!status)
									{
										break;
									}
									if(totalCount!=receivedCount)
									{
										if(totalCount!=receivedCount && receivedCount < totalCount)
										{
											receivedCount=receivedCount ;
											totalCount=totalCount;
											// A page with no data while below the total would
											// rebuild the same request, so paging stops with
											// false.
											if(discussionPostList[0].getData().size() == 0)
											{
												status = false;
												break;
											}
											setInput();
											// A recursive call fetches the remaining pages and a
											// failure there ends paging. Otherwise the continue
											// re-tests the loop condition against the counters
											// updated by that call.
											if(!fetchAllPostPages())
											{
												status = false;
												break;
											}
											continue;
										}
										
										// Reached when receivedCount has gone past totalCount. The
										// page is saved and control falls through to status true.
										pageLogger.log("forum discussion post content sync ", "forum discussion list total value is now saved");
									}
								}
								else
								{
									pageLogger.log("forum discussion post content sync ", "forum discussion list  have Blank Value");
								}
							}
							else 
							{
								// An invalid page with total count 0 counts as an empty
								// discussion. totalCount becomes -1 and control falls through to
								// status true.
								if(discussionPostList[0]!=null && discussionPostList[0].getTotalcount()==0) 
								{
									this.totalCount=-1;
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
							// Every accepted page, and an empty discussion, ends here with true.
							// Only the retry path continues the loop.
							status = true;
							break;
						}
						else
						{
							pageLogger.log("course content sync ", "forum discussion post detail response details list is empty--------");
							status = false;
							break;
						}
					}
				}catch(Exception ex)
				{
					this.exceptionMessage=ex;
					this.networkFailedMessage =ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+this.serviceURL;
					throw ex;
				}
			}//while loop complete
		}catch(Exception ex)
		{
			status=false;
			this.exceptionMessage=ex;
			this.networkFailedMessage =ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+this.serviceURL;
		}
		
		// Equal counters at the end mean success, whichever break path set status.
		if(this.receivedCount==this.totalCount)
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
	public String getNetworkSuccessLog() 
	{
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
		// Paging runs outside the try, so only the event calls below are guarded. An exception
		// from them is logged instead of being reported.
		boolean status = fetchAllPostPages();
		try
		{
		if(status)
		{
			logger.info("forum discussion post detail list to download starts process command called");
			SyncEventManager.getInstance().notifySucceeded(this);
		}
		else
		{
			logger.info("forum discussion post detail list to download starts process command failed called");
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
		}
		catch(Exception ex)
		{
			ApplicationUtil.loggerInfo(ex);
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

	@Override
	public Exception getException()
	{
		return null;
	}
}
