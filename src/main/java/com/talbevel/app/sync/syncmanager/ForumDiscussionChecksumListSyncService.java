/*
 * Syncs forum discussions for the user's enrolled courses by sending the server every stored forum
 * id with its discussion checksum, then starting a ForumDiscussionDetailSyncService for each forum
 * the server sends back. run branches on response: while it is null the instance posts the request
 * and reports the reply received, and once it is set run parses it and dispatches the detail
 * services through SyncEventManager. The constructor registers the instance as an internal
 * subscriber, so it hears each detail service start, succeed or fail. Each finished service is
 * marked in forumList through syncStatus, and when every entry is marked the instance unsubscribes
 * and reports completion.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.CentralEntityDTO;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumDiscussionChecksumListSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber
{

	/**
	 * Holds the reply from getResponseFromServer("POST") in run. Once it is non-null, the next run
	 * parses it instead of fetching again.
	 */
	public Object response=null;
	/**
	 * Entries parsed from response. markForumSynced sets their syncStatus to "true" and
	 * areAllForumsSynced reads it, so this list is the record of which detail services have
	 * finished.
	 */
	public ArrayList<CentralEntityDTO> forumList=null;
	
	public ForumDiscussionChecksumListSyncService()
	{
		
		entityClassName=ForumDiscussionChecksumListSyncService.class.getSimpleName();
		serviceName="local_melimucourse_get_forum_discussions_checksum";
		SyncEventManager eventManager=SyncEventManager.getInstance();
		// The contains check keeps a single entry for this instance in the subscriber list, even
		// if construction repeats the registration path.
		if(!eventManager.internalSubscribers.contains(this))
		{
			eventManager.internalSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * Parses response into forumList and walks it. An entry with id "-1" reports completion. Any
	 * other entry becomes a detail service carrying the forum id, its server modified time and its
	 * name and description. An exception inside the loop stops the remaining entries and is
	 * rethrown to run.
	 */
	public void syncForumDetails() throws Exception
	{
		try
		{
			forumList=ServiceResponseParser.getInstance().parseForumDiscussionList((ServerResponse) response);
			OnlineParticipantParams dto=null;
			dto=new OnlineParticipantParams();
			if(forumList!=null && !forumList.isEmpty())
			{
				if(forumList!=null && !forumList.isEmpty())
				{
					for(int c = 0; c < forumList.size(); c++)
					{
						String forumId		= forumList.get(c).entityId;
						printLog.log("forum list", "data check forum list value in response is--> "+forumId);
						// An id of "-1" means the forum does not exist on the server. The instance
						// unsubscribes and reports completion without creating a detail service.
						if(forumId!=null && forumId.equals("-1"))
						{
							printLog.log("forum list", "forum list not exist on server for entityId===> "+forumId);
							SyncEventManager eventManager=SyncEventManager.getInstance();
							if(eventManager.internalSubscribers.contains(this))
							{
								eventManager.internalSubscribers.remove(this);
							}
							SyncEventManager.getInstance().notifyCompleted(this);
						}
						else
						{
							try
							{
								String server_modified		= forumList.get(c).serverModified;
								String server_entity_name	= forumList.get(c).entityName;
								String description	= forumList.get(c).description;
								dto.entityName=server_entity_name;
								dto.description=description;
								dto.entityType="forum";
								INetworkService serviceRunnableObject		= SyncManager.getInstance().createService(ForumDiscussionDetailSyncService.class);
								if(serviceRunnableObject !=null)
								{
									// The id and time set here are what the detail service's
									// createRequestParams sends as forumid and lasttimemodified,
									// so they must be set before setInput.
									serviceRunnableObject.setEntityID(forumId);
									serviceRunnableObject.setEntityTime(server_modified);
									serviceRunnableObject.setEntityDTO(dto);
									serviceRunnableObject.setContext(getContext());
									serviceRunnableObject.setInput();
								}
								// The detail service's serviceName is GET_FORUM_DISCUSSION_DETAIL.
								// That is the name startInternalNetworkHit, internalNetworkSucceed
								// and internalNetworkFailed test for.
								SyncEventManager.getInstance().fireInternalNetworkHit(serviceRunnableObject);
								
							}
							catch(Exception ex)
							{
								// Records the failing service and exception, then rethrows. The
								// outer catch sets the message again and passes the exception on
								// to run, which reports the response as failed.
								this.networkFailedMessage = serviceName + serviceURL;
								exceptionMessage=ex;
								throw ex;
							}
						}
					}
				}
				else
				{
					printLog.log("forum list", "data check survey list is blank this course does not have survey");
				}

			}
			else
			{
				
				printLog.log("forum list", "data check course list is blank for forum");
				// The parsed list is null or empty, so there is nothing to dispatch and completion
				// is reported straight away.
				SyncEventManager.getInstance().notifyCompleted(this);
			}
		}
		catch(Exception ex)
		{
			this.networkFailedMessage = serviceName + serviceURL;
			throw ex;
		}
	
	}

	/**
	 * Returns true only when every entry has syncStatus "true", and stops at the first entry that
	 * does not. An empty list returns false because status starts false. Example: statuses "true",
	 * "true", null give false.
	 */
	public final boolean areAllForumsSynced() 
	{
		boolean status = false;
		for(int i=0;i<forumList.size();i++) 
		{
			String localChecksum= forumList.get(i).syncStatus;
			if(localChecksum!=null && localChecksum.equals("true")) 
			{
				status = true;
			}
			else 
			{
				status = false;
				break;
			}
		}
		return status;
	}
	
	/**
	 * Finds the first entry whose entityId equals the service's entity id, sets it to "true" and
	 * returns its index, or -1 if there is no match. With duplicate ids, only the first is marked.
	 */
	public final int markForumSynced(INetworkService service) 
	{
		int index=-1;
		for(int i=0;i<forumList.size();i++) 
		{
			CentralEntityDTO   dto =forumList.get(i);
			if(service.getEntityId().equals(dto.entityId)) 
			{
				forumList.get(i).syncStatus                   = "true";
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Reads the enrolled courses, taking the course id from column 0 of each row. For each course
	 * it loads server_forum_id and forum_discussion_checksum from the forum table. From these it
	 * builds the data parameter and the request URL.
	 */
	@Override
	public void createRequestParams() 
	{
		String forumCheckSum		= "";
		String forumIdString		= "";
		CoursesEntity enrolEntity	=  new CoursesEntity(context);
		ArrayList<ArrayList<String>>	forumIdList	= enrolEntity.getCourseAsPerEnrollment();
		if(forumIdList!=null && !forumIdList.isEmpty())
		{
			for(int e = 0; e < forumIdList.size(); e++)
			{
				String courseId		= forumIdList.get(e).get(0);
				ArrayList<ArrayList<String>>	forumList	= ApplicationUtil.getInstance().uploadListFromDB("forum", new String[]{"server_forum_id","forum_discussion_checksum"} ,AppHelper.joinStrings3("course='",courseId,"'"), context);
				if(forumList!=null && forumList.size()>0)
				{
					for(int i=0;i<forumList.size();i++) 
					{
						ArrayList<String>   dto =forumList.get(i);
						String forumId	= dto.get(0);
						String checkSum	= dto.get(1);
						forumCheckSum	= AppHelper.joinStrings3(forumCheckSum,checkSum,"");
						// Entries are "forumId,checksum" separated by "|||"
						forumIdString	= AppHelper.concat5(forumIdString, forumId, ",", checkSum,"|||");
					}
				}
			}
		}
		// The length test of 3 matches the "|||" separator appended after every entry. For forums
		// 12 and 15 with checksums a and b, the string is built as "12,a|||15,b|||" before
		// trimming.
		if(forumIdString != null && forumIdString.length() > 3)
		{
			forumIdString = AppHelper.substringTrimmed(forumIdString, 3, 0);
		}
		// If no forum rows were found, input parameters are not set here. run reports completion
		// without a request when getInputParameters is null or empty.
		if(forumIdString!=null && !forumIdString.isEmpty()) 
		{
			printLog.log("forum list detail", "data check forum list is--> "+forumIdString);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("wsfunction", "local_melimucourse_get_forum_discussions_checksum");
			map.put("data", forumIdString);

			map.put("timestamp", AppHelper.appendLongAndString(AppHelper.putOneIntoMap(map,"localdevicetoken",lgnDTO.localDeviceToken),lgnDTO.timestamp,""));
			MLog.warn("What is the service url ="+ApplicationConstantBase.SERVICE_URL);
			StringBuilder stringBuilder					=new StringBuilder();
			stringBuilder.append(ApplicationConstantBase.SERVICE_URL);
			stringBuilder.append("/webservice/rest/server.php?wstoken=");
			stringBuilder.append(ApplicationUtil.accessToken);
			stringBuilder.append("&moodlewsrestformat=json&wsfunction=");
			stringBuilder.append("local_melimucourse_get_forum_discussions_checksum");
			stringBuilder.append("&localdevicetoken=");
			stringBuilder.append(lgnDTO.localDeviceToken);
			stringBuilder.append("&timestamp=");
			stringBuilder.append(lgnDTO.timestamp);
			
			// The URL repeats the token, device token and timestamp as query parameters. It also
			// appears in networkFailedMessage on failure.
			this.serviceURL=stringBuilder.toString();
			setInputParameters(map);
		}
	}

	/**
	 * A failed detail service still counts as finished. Marking it synced lets the batch complete.
	 * Example: with three forums, two successes and one failure, the third callback finds every
	 * entry marked and reports completion.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) 
	{

		try
		{
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL))
			{
				this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				markForumSynced(networkService); 
				if(areAllForumsSynced()) 
				{
					SyncEventManager eventManager=SyncEventManager.getInstance();
					if(eventManager.internalSubscribers.contains(this))
					{
						eventManager.internalSubscribers.remove(this);
					}
					SyncEventManager.getInstance().notifyCompleted(this);
				}
			}
		}
		catch(Exception ex)
		{
			this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			SyncEventManager.getInstance().notifyException(this);
		}

	}
	
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try
		{
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL))
			{
				// A callback that arrives before forumList is parsed, or while it is empty, is
				// ignored.
				if(forumList !=null && forumList.size() > 0)
				{
					markForumSynced(networkService);
					if(areAllForumsSynced())
					{
						SyncEventManager eventManager=SyncEventManager.getInstance();
						if(eventManager.internalSubscribers.contains(this))
						{
							eventManager.internalSubscribers.remove(this);
						}
						SyncEventManager.getInstance().notifyCompleted(this);
					}
					else 
					{
						printLog.log("course sync detail sync ", "else network succeed forum dis checksum");
					}
				}
				
			}
		}
		catch(Exception ex)
		{
			// An exception while handling a success is turned into a failure event for the same
			// service. That path reaches internalNetworkFailed, which marks the entry anyway.
			this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			exceptionMessage=ex;
			SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
		}
		
	}

	@Override
	public void setException(Exception exceptionMessage)
			{
		this.exceptionMessage=exceptionMessage;

	}

	/**
	 * Checks response first, so a parsed reply is processed before any new request. With no input
	 * parameters it completes without calling the server. A null server reply, or any exception,
	 * unsubscribes the instance and reports the response failed.
	 */
	@Override
	public void run() 
	{
		try
		{
			if(response!=null )
			{
				syncForumDetails();
			}
			else if(getInputParameters() == null || getInputParameters().equals(""))
			{
				this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().notifyCompleted(this);
			}
			else if((response =this.getResponseFromServer("POST"))==null)
			{

				SyncEventManager.getInstance().internalSubscribers.remove(this);
				SyncEventManager.getInstance().notifyResponseFailed(this);
			}
			else
			{
				this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getInstance().notifyResponseReceived(this);
			}
		} 
		catch(Exception ex)
		{
			exceptionMessage=ex;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().internalSubscribers.remove(this);
			SyncEventManager.getInstance().notifyResponseFailed(this);
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) 
	{
		// Only detail-service hits are queued on SyncQueueManager. Hits from other services are
		// left to other subscribers.
		if( networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL) )
		{
			SyncQueueManager.getInstance().enqueue( networkService );
		}

	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean status) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
