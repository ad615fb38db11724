/*
 * Builds a page-list sync request from the enrolled courses' locally stored pages, or from push
 * data, and then turns the server's reply into follow-up module-lock and page-detail requests. The
 * constructor registers the instance as an internal subscriber, and createRequestParams fills
 * serviceURL and the input parameters. A run with no response yet fetches it and reports
 * networkSucceed; a run with serverResponse already set calls processPageList instead.
 * processPageList parses pageList and starts the internal hits, which startInternalNetworkHit
 * enqueues. The internalNetwork callbacks later unregister the instance and report the final sync
 * result.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicPagesSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw reply from the server; once it is non-null, run stops fetching and processes it.
	 */
	public Object serverResponse = null;
	/**
	 * Parsed pages from the reply; internalNetworkSucceed reads its first entry, so it must be set
	 * before the module-lock callback arrives.
	 */
	public ArrayList<CentralEntityDTO> pageList = null;
	/**
	 * Passed to the module-lock service; nothing in this class changes it from 0.
	 */
	public long pageCount = 0;
	public TopicPagesSyncService() 
	{
		super();
		entityClassName = TopicPagesSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_pages_List";
		// subscribe to the internal services started by this service
		SyncEventManager manager = SyncEventManager.getInstance();
		// The guard prevents duplicate registration, so each later single remove leaves the
		// instance unregistered.
		if(!manager.internalSubscribers.contains(this))
			manager.internalSubscribers.add(this);
		initializeLogger();
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
		
	}

	@Override
	public Object getServiceResponse() {
		
		return null;
	}
	
	
	
	@Override
	public void createRequestParams() 
	{
		//getting data string
		String data = "";
		
		// Outside the push case, the data string is built from each enrolled course and the pages
		// stored for it.
		if(!isFromPush)
		{		
			CoursesEntity coursesEntity = new CoursesEntity(context);
			ArrayList<ArrayList<String>> courseList = coursesEntity.getCourseAsPerEnrollment();
			if(courseList!=null && !courseList.isEmpty())
			{
				for (int index = 0; index < courseList.size(); index++) 
				{
					ArrayList<String> courseRow = courseList.get(index);
					
					String entityCourseId = courseRow.get(0);
					
					// Fetches page id and modified time for this course; the course id is placed
					// directly into the where clause, and the row reads below rely on this column
					// order.
					ArrayList<ArrayList<String>> pageModuleList = ApplicationUtil.getInstance().uploadListFromDB("page_list", new String[]{"page_id, modified_time"}, "course_id ='"+entityCourseId+"'", context);
					
					if(pageModuleList != null && !pageModuleList.isEmpty())
					{
					printLog.log("survey list","page module modified is not blank");
					for (int iCount = 0; iCount < pageModuleList.size(); iCount++) 
					{
						ArrayList<String> rowPageModule = pageModuleList.get(iCount);
						String entityModuleId = rowPageModule.get(0);
						
						String entityModuleTime = rowPageModule.get(1);
						
						printLog.log("page module list","page module modified entityModuleId is--> "+entityModuleId+" entityModuleTime---> "+entityModuleTime);
						
						// Each page adds "course,page,time|||"; for example, course 5 with pages
						// 12 (time 100) and 13 (time 200) gives "5,12,100|||5,13,200|||".
						data = data+entityCourseId+",";
						data = data+entityModuleId+",";
						data = data+entityModuleTime+"|||";
						
					}
				   }
				   else
				   {
				  	printLog.log("page module list","page module modified there are no page in this course");
					// A course with no stored pages still takes part, with zero page id and time,
					// e.g. "5,0,0|||".
					data = data+entityCourseId+",";
					data = data+"0"+",";
					data = data+"0"+"|||";
						
					  
				   }
				}
				 
				// remove the trailing "|||" separator
				int separatorLength = "|||".length();
				// Strips the final "|||", so "5,12,100|||5,13,200|||" becomes
				// "5,12,100|||5,13,200".
				if(data !=null && data.length() > separatorLength)
					data = data.substring(0, (data.length()-separatorLength));
				
		   }
		}
		else
		{
			// Push data is used as received, with no separator trimming.
			data = pushDataString;	
		}	
				// When data is empty, no parameters are set here, so run takes its last branch and
				// reports success without a request, provided no earlier parameters remain.
				if(data!=null && !data.isEmpty())
				{
					printLog.log("page list detail", "data check Survey list is--> "+data);
					// The same values go into both the parameter map and the URL query string.
					HashMap<String, String> params = new HashMap<String,String>();
					params.put("wsfunction", "local_melimucourse_get_pages_List");
					params.put("data", data);
					params.put("localdevicetoken", lgnDTO.localDeviceToken);
					params.put("timestamp", ""+lgnDTO.timestamp);
					
					StringBuilder sbServiceURL = new StringBuilder();
					// Query values are wrapped in single quotes, and data is appended without URL
					// encoding.
					sbServiceURL.append(ApplicationConstantBase.SERVICE_URL)
					.append("/webservice/rest/server.php?wstoken=")
					.append(ApplicationUtil.accessToken)
					.append("&moodlewsrestformat=json&wsfunction='")
					.append("local_melimucourse_get_pages_List")
					.append("'&data='")
					.append(data)

					.append("'&localdevicetoken='")
					.append(lgnDTO.localDeviceToken)
					.append("'&timestamp='")
					.append(lgnDTO.timestamp)
					.append("'");

				

				serviceURL = sbServiceURL.toString();
				
				setInputParameters(params);
		        }
		}

	@Override
	public synchronized void internalNetworkFailed(INetworkService internalNetworkService) {
	
		// A failed page-detail request ends the whole sync as failed, after unregistering.
		if(internalNetworkService.getServiceName() != null && internalNetworkService.getServiceName().equals("local_melimucourse_get_page_detail"))
		{
			networkFailedMessage = serviceName+""+internalNetworkService.getServiceURL();
			if(SyncEventManager.getInstance().internalSubscribers.contains(this))
			SyncEventManager.getInstance().internalSubscribers.remove(this);
			SyncEventManager.getInstance().syncFailed(this);
		}
		
		// A failed page-type module-lock request only records the message; the sync is not ended
		// here.
		if(internalNetworkService.getServiceName()!=null && internalNetworkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") 
		&& internalNetworkService.getModuleType().equals("page") )
		{
			networkFailedMessage = internalNetworkService.getServiceName()+""+internalNetworkService.getServiceURL();
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService internalNetworkService) {
		try
		{
		// A successful page-detail request is the normal end of the sync.
		if(internalNetworkService.getServiceName() != null && internalNetworkService.getServiceName().equals("local_melimucourse_get_page_detail"))
		{
			if(SyncEventManager.getInstance().internalSubscribers.contains(this))
			SyncEventManager.getInstance().internalSubscribers.remove(this);
			
			SyncEventManager.getInstance().syncSucceed(this);
				
		}
		
		if(internalNetworkService.getServiceName()!=null && internalNetworkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") 
		&& internalNetworkService.getModuleType().equals("page") )
		{
			// pageList.get(0) throws if pageList is null or empty; that exception falls to the
			// catch below.
			String pageEntityId = pageList.get(0).entityId;
				
			// With "-1" as the first id, the module-lock success also unregisters and ends the
			// sync.
			if(pageEntityId != null && pageEntityId.equals("-1"))
			{
			
			if(SyncEventManager.getInstance().internalSubscribers.contains(this))
			SyncEventManager.getInstance().internalSubscribers.remove(this);
			
			SyncEventManager.getInstance().syncSucceed(this);
		}
		}

		}
		catch (Exception ex)
		{
			// Any exception in these callbacks is reported as a failure of the internal service,
			// not of this one.
			networkFailedMessage = internalNetworkService.getServiceName()+""+internalNetworkService.getServiceURL();
			exceptionMessage = ex;
			
			SyncEventManager.getInstance().serviceFailed(internalNetworkService);
		}
	}

	@Override
	public void run() {
		try
		{
		
			// A response that is already present means the fetch step is done, so this run only
			// processes it.
			if(serverResponse!=null) 
			{
				processPageList();
			}
			else if(getInputParameters()!=null && !getInputParameters().equals("")) 
			{
				//starting here hitting get page list service and to make communication with server web service
				serverResponse = getResponseFromServer();
				
				// A null reply counts as a network failure, and the instance unregisters first so
				// it gets no further callbacks.
				if(serverResponse == null)
				{
					if(SyncEventManager.getInstance().internalSubscribers.contains(this))
					SyncEventManager.getInstance().internalSubscribers.remove(this);
					SyncEventManager.getInstance().networkFailed(this);
				}
				else
				{
					networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getInstance().networkSucceed(this);
				}
			}
			else
			{
				// No input parameters means there is nothing to request, so the sync is reported
				// as succeeded.
				networkSuccessMessage = serviceName+"=="+serviceURL;
				if(SyncEventManager.getInstance().internalSubscribers.contains(this))
				SyncEventManager.getInstance().internalSubscribers.remove(this);
				SyncEventManager.getInstance().syncSucceed(this);
			}
			
		}
		catch (Exception ex)
		{
			// Any exception while fetching or processing is reported as a network failure of this
			// service.
			exceptionMessage = ex;
			networkFailedMessage = serviceName+""+serviceURL;
			if(SyncEventManager.getInstance().internalSubscribers.contains(this))
			SyncEventManager.getInstance().internalSubscribers.remove(this);
			SyncEventManager.getInstance().networkFailed(this);
		}
	
	}
	
	/**
	 * Process Page List from server, it parses the page list and starts module lock and page details downloading for the pages
	 * @throws Exception
	 */
	public void processPageList() throws Exception
	{
		try 
		{
			  ServiceResponseParser serviceParser = ServiceResponseParser.getInstance();
			
			
			// The cast assumes getResponseFromServer returned a ServerResponse; a
			// ClassCastException reaches the outer catch and is rethrown.
			ServerResponse serverResponseParsed =  (ServerResponse) serverResponse;
			pageList = serviceParser.parsePageModuleModified(serverResponseParsed);
			
			if(pageList!=null && !pageList.isEmpty())
			{
				
				if(pageList!=null && !pageList.isEmpty())
				{
					String entityIds = "";
					String courseId;
					try
					{
						courseId = pageList.get(0).entityId;
						
						// The lock service receives the whole pageList and starts before the
						// page-detail request, with the lock key and module type both "page".
						IModuleLockNetworkService moduleLockingSyncService = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
						   if(moduleLockingSyncService!= null)
						     {
							   moduleLockingSyncService.setContext(getContext());
							   moduleLockingSyncService.setModuleLockKey("page");
							   moduleLockingSyncService.setModuleType("page");
							   moduleLockingSyncService.setLockData(pageList);
							   
							   moduleLockingSyncService.setPageCount(pageCount);
							   moduleLockingSyncService.setPageId(1L);
							   moduleLockingSyncService.setInput();
						    }
					
							SyncEventManager.getInstance().startInternalNetworkHit(moduleLockingSyncService);
				}
					catch (Exception ex) 
					{
						exceptionMessage = ex;
						networkFailedMessage = serviceName+""+serviceURL;
						throw ex;
					}
					
					// Joins every entity id; for ids 12 and 13, entityIds becomes "12,13," and
					// currentDownloadIndex ends at 2.
					for (int counter = 0; counter < pageList.size(); counter++) 
					{
						ApplicationUtil.currentDownloadIndex = counter + 1; 
						courseId = pageList.get(counter).entityId;
						entityIds = entityIds+courseId+",";
						printLog.log("page list", "data check survey list value in response is--> "+courseId);
					}
					
					// Drops the trailing comma, so "12,13," becomes "12,13".
					if(entityIds!=null && entityIds.length()>1)
				       entityIds =	entityIds.substring(0, entityIds.length()-1);
					
					// A lone "-1" id marks that the server has no pages, so the sync ends here
					// without a page-detail request.
					if(entityIds!=null && entityIds.equals("-1")) 
					{
						if(SyncEventManager.getInstance().internalSubscribers.contains(this))
						SyncEventManager.getInstance().internalSubscribers.remove(this);
						
						printLog.log("page list", "survey list not exist on server for entityId===> "+entityId);
						
						SyncEventManager.getInstance().syncSucceed(this);
					}
					else
					{
					
						try 
						{
							IPageNetworkService pageNetworkService = (IPageNetworkService) SyncManager.getInstance().createService(PageDetailSyncService.class);
							if(pageNetworkService != null)
							{
								 // All page ids go out together in one page-detail request as a
								 // comma-separated list.
								 pageNetworkService.setEntityID(entityIds);
								 pageNetworkService.setContext(context);
								 pageNetworkService.setPageCount(0L);
								 pageNetworkService.setPageId(1L);
								 
								 pageNetworkService.setInput();
							}
							SyncEventManager.getInstance().startInternalNetworkHit(pageNetworkService);
						} 
						catch (Exception ex) 
						{
							exceptionMessage = ex;
							networkFailedMessage = serviceName+""+serviceURL;
							throw ex;
						}
					
					}
				
			}
				else 
				{
					printLog.log("page list", "data check survey list is blank this course does not have page");
					
				}
				 
			}
			else
			{
				
				// An empty or unparsable list ends the sync as succeeded at once.
				printLog.log("page list", "data check course list is blank for page");
				SyncEventManager.getInstance().syncSucceed(this);
			}
		} catch (Exception ex) 
		{
			networkFailedMessage = serviceName+""+serviceURL;
			throw ex;
		}
			
		
	}

	@Override
	public void startInternalNetworkHit(INetworkService internalNetworkService) {
		
		// Because && binds tighter than ||, page-detail services match by name alone, while
		// module-lock services must also have module type "page".
		if(internalNetworkService.getServiceName() != null && (internalNetworkService.getServiceName().equals("local_melimucourse_get_page_detail") ||
		  internalNetworkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && internalNetworkService.getModuleType().equals("page")
		  ))
		  {
			
			// Only matching services are queued; others are left to the other subscribers.
			SyncQueueManager.getInstance().enqueue(internalNetworkService);

		}
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
			boolean isSessionNetworkSubscriber) {
		
		
	}
}
