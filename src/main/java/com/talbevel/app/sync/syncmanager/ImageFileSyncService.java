/*
 * Downloads the images marked pending in the sync_image table, using one child
 * ImageDetailSyncService per image, and reports overall progress and completion through
 * SyncEventManager. It works in two passes, chosen by whether downloadUrls is set. The first run
 * calls queueImageDownloads to fill the parallel lists from the database, and a later run calls
 * startDownloads to create and fire a child service for each URL. Because the object subscribes
 * itself as an internal subscriber, each child's result comes back through internalNetworkSucceed
 * or internalNetworkFailed. These mark the matching topic and update the static counters in
 * SyncFileNetworkBaseActivity. Once every topic is marked, they reset those counters, unsubscribe
 * and announce completion.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageFileSyncService extends FileImageDownloadModuleBaseActivity implements Runnable,ISyncInternalNetworkSubscriber
{
	/**
	 * Null until queueImageDownloads runs; run uses it to tell the queueing pass from the download
	 * pass, and an empty list means nothing is pending.
	 */
	public ArrayList<String> downloadUrls = null;
	/**
	 * fileNames, totalSizes, entityIds and localPaths are filled in step with downloadUrls, so
	 * index i in each list describes the same image.
	 */
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<String> totalSizes = new ArrayList<String>();
	public ArrayList<String> entityIds = new ArrayList<String>();
	public ArrayList<String> localPaths = new ArrayList<String>();
	/**
	 * Holds one topic per fired child, keyed by entity id; a topic's received flag becomes the
	 * string "true" once that child has reported back.
	 */
	public ArrayList<EntityIdArrDTOTopic> topics = new ArrayList<EntityIdArrDTOTopic>();
	
	/***
	 * Constructor
	 */
	public ImageFileSyncService()
	{
		entityClassName = ImageFileSyncService.class.getSimpleName();

		/***
		 * put your service name in serviceName and thats it
		 */
		serviceName = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY;
		
		/***
		 * Set IListener which give callback of network success and failed
		 */
		SyncEventManager eventMgr = SyncEventManager.getInstance();
		// The contains check stops the subscriber list from holding this object twice, which would
		// deliver each child callback twice.
		if(!eventMgr.internalSubscribers.contains(this))
		{
			eventMgr.internalSubscribers.add(this);
		}
		
		initializeLogger();
	}
	
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService)
	{
		try
		{
			// Only callbacks from child image services are handled; events from any other service
			// are ignored here.
			if(networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL))
			{
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				

				// markDetailReceived returns -1 for an unknown entity or a repeated report, so the
				// counters move at most once per topic.
				if ((markDetailReceived(networkService)) != -1)
				{
					/***
					 * Here increment the process count and calculate % of progress
					 */
					SyncFileNetworkBaseActivity.processedCount++;
					// Progress is the integer percent of processed over total; with a total of 3
					// and one processed it is 100 / 3 = 33. A total of 0 throws
					// ArithmeticException, which the catch below turns into a service failure.
					SyncFileNetworkBaseActivity.progressPercent = (SyncFileNetworkBaseActivity.processedCount * 100) / SyncFileNetworkBaseActivity.totalCount;
					--SyncFileNetworkBaseActivity.pendingCount;
					--SyncFileNetworkBaseActivity.activeCount;

					networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL
								+ serviceURL;
				}
				/***
				 * Update the progress and notify service completion
				 */
				SyncEventManager.getInstance().notifyFileProgress(this, false);
				// Failed downloads count toward completion just like successful ones, so the batch
				// finishes once every child has reported either way.
				if(allDetailsReceived())
				{
					/***
					 * Reset the static variables of parent class
					 */
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					// These counters are static fields of SyncFileNetworkBaseActivity shared by
					// every instance, so they are zeroed once the whole batch has reported.
					SyncFileNetworkBaseActivity.pendingCount = 0;
					SyncFileNetworkBaseActivity.progressPercent = 0;
					SyncFileNetworkBaseActivity.activeCount = 0;
					SyncFileNetworkBaseActivity.totalCount = 0;
					SyncFileNetworkBaseActivity.processedCount = 0;
					SyncFileNetworkBaseActivity.downloadedCount = 0;
					/***
					 * remove this from Listener list and notify service completion
					 */
					SyncEventManager eventhelper = SyncEventManager.getInstance();
					eventhelper.notifyFileProgress(this, false);
					if (eventhelper.internalSubscribers
							.contains(this))
					{
						eventhelper.internalSubscribers
								.remove(this);
					}
					// Completion is announced only after this object has left the subscriber list.
					eventhelper.notifyServiceCompleted(this);
				}
			}
		}
		catch(Exception exe)
		{
			// On any error the image sync flag is cleared and the whole service is reported as
			// failed, without waiting for the remaining children.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			SyncEventManager.getInstance().notifyServiceFailed(this);
		}
	}
	
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService)
	{
		try
		{
			if(networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL))
			{
				// Success callbacks that arrive before any topic exists are ignored, since there
				// is nothing to match them against.
				if(topics != null && topics.size() > 0)
				{
					if ((markDetailReceived(networkService)) != -1)
					{
						/***
						 * Here increment the process count and calculate % of progress
						 */
						SyncFileNetworkBaseActivity.processedCount++;
						SyncFileNetworkBaseActivity.progressPercent = (SyncFileNetworkBaseActivity.processedCount * 100) / SyncFileNetworkBaseActivity.totalCount;
						--SyncFileNetworkBaseActivity.pendingCount;
						--SyncFileNetworkBaseActivity.activeCount;
						// Only successful children raise downloadedCount, which
						// queueImageDownloads seeded with the rows already finished.
						++SyncFileNetworkBaseActivity.downloadedCount;
					}
					/***
					 * Update the progress and notify service completion
					 */
					SyncEventManager.getInstance().notifyFileProgress(this, false);
					if(allDetailsReceived())
					{
						/***
						 * Reset the static variables of parent class
						 */
						SyncFileNetworkBaseActivity.pendingCount = 0;
						SyncFileNetworkBaseActivity.progressPercent = 0;
						SyncFileNetworkBaseActivity.activeCount = 0;
						SyncFileNetworkBaseActivity.totalCount = 0;
						SyncFileNetworkBaseActivity.processedCount = 0;
						SyncFileNetworkBaseActivity.downloadedCount = 0;
						/***
						 * remove this from Listener list and notify service completion
						 */
						SyncEventManager eventhelper = SyncEventManager.getInstance();
						if (eventhelper.internalSubscribers
								.contains(this))
						{
							eventhelper.internalSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().notifyServiceCompleted(this);
						// Unlike the failure path, this path clears the flag only after completion
						// has been notified.
						ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					}
					else
					{
						downloadHelper.debug("image download sync detail sync ","else network succeed");
					}
				}
			}
		}
		catch(Exception exe)
		{
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = exe;
			// An error while handling a success is passed on as an internal network failure of the
			// same child service.
			SyncEventManager.getInstance().notifyInternalNetworkFailed(networkService);
		}
	}
	
	/***
	 * Check All Detail Received or not.
	 * @return true if all detail received.
	 */
	public final boolean allDetailsReceived()
	{
		// Starting at false means an empty topic list never counts as complete. Otherwise the
		// result is true only when every topic carries "true", and the loop stops at the first
		// topic that does not.
		boolean result = false;
		int i = 0;
		while ( i < topics.size())
		{
			EntityIdArrDTOTopic topic = topics.get(i);
			if (topic.getDetailResponseReceived() != null && topic.getDetailResponseReceived().equals("true"))
			{
				result = true;
			}
			else
			{
				result = false;
				break;			
			}
			i++;
		}
		
		return result;
	}
	
	/***
	 * Read the pending images from the database and insert them into the array lists.
	 * @throws Exception
	 */
	public void queueImageDownloads() throws Exception
	{
		downloadHelper.debug("", "image download service download called");
		// Each row comes back in the listed column order: method at index 0, total_size at 1, id
		// at 2 and file_name at 3. Only rows with status 0 and fewer than four failures are
		// queued.
		ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("sync_image",new String[] 
				{"method","total_size","id","file_name"},"status=0 and failed_count < 4", context);
		if (data != null && !data.isEmpty())
		{
			UserEntity userEntity = new UserEntity();
			// A non-empty queue sets the user's image_download sync status to 0; an empty one sets
			// it to 1 in the else branch.
			userEntity.updateUserSyncStatus("image_download", "0");
			downloadUrls = new ArrayList<String>();
			String id = null;
			int i = 0;
			while ( i < data.size())
			{
				ArrayList<String> listOfDet = data.get(i);			
				id = listOfDet.get(2);				
				String method = listOfDet.get(0);
				String fileName = listOfDet.get(3);
				String size = listOfDet.get(1);
				StringBuilder string1 = new StringBuilder();
				// The stored method becomes the download URL with the current access token
				// appended as a token parameter, so the stored value must already carry a query
				// string for the ampersand to be valid.
				string1.append(method).append("&token=").append(ApplicationUtil.accessToken);
				
				method = string1.toString();
				String localLocation = File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+"image"+File.separator;

				downloadHelper.debug("image service local path--->", localLocation);
			    // The content/image folder under the storage path is created before any path
			    // inside it is handed out.
			    File fileDir = new File(DBAdapter.storagePath, localLocation);
			    if (!fileDir.exists())
				{
					fileDir.mkdirs();
				}
			    
				String localPath = DBAdapter.storagePath + localLocation + fileName;
				downloadHelper.debug("image service local path--->", localPath);
				File f = new File(localPath);
				// Any existing file at the target path is deleted first, so the download writes a
				// fresh copy.
				if (f.exists())
				{
					f.delete();
				}

				downloadUrls.add(method);
				fileNames.add(fileName);
				totalSizes.add(size);
				entityIds.add(id);
				localPaths.add(localPath);
								
				i++;
			}
			/**
			 * Count the images that are already downloaded or have failed too often.
			 */
			StringBuilder query1 = new StringBuilder();
			query1.append("SELECT s.* FROM ");
			query1.append("sync_image");
			// SQL binds AND tighter than OR. Rows with status 1 are therefore counted whatever
			// their is_upload value. The other branch needs is_upload 'D', at least four failures
			// and status 0 or 1.
			query1.append(" s WHERE s.is_upload='D' and  (s.failed_count >= 4 AND  (s.status = 0 OR s.status=1)) OR (s.status=1)");
			
			String query = query1.toString();
			downloadHelper.debug("image download sync summary", "content query is--> " + query);
			DBSelectAdapter selectAdapter = DBSelectAdapter.getInstance();
			ArrayList<ArrayList<String>> upload = selectAdapter.selectListFromQuery(query, context);
			// downloadedCount starts at the number of rows already finished or given up, and
			// successful children add to it later.
			SyncFileNetworkBaseActivity.downloadedCount = upload.size();

		}
		else
		{
			UserEntity userEntity = new UserEntity();
			userEntity.updateUserSyncStatus("image_download", "1");
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			// An empty list rather than null tells run that queueing finished with nothing to
			// download.
			downloadUrls = new ArrayList<String>();
		}
		
	}
	
	/***
	 * Start download one by one from downloadUrls variable.
	 * @throws Exception
	 */
	public void startDownloads() throws Exception
	{
		// A null or empty list skips the downloads: the object unsubscribes and reports completion
		// at once.
		if (downloadUrls != null && !downloadUrls.isEmpty())
		{
			/***
			 * define variables of parent class for counting of service success/fail/more.
			 */
			SyncFileNetworkBaseActivity.pendingCount = downloadUrls.size();
			SyncFileNetworkBaseActivity.progressPercent = 0;
			SyncFileNetworkBaseActivity.activeCount = 0;
			SyncFileNetworkBaseActivity.totalCount = downloadUrls.size();
			SyncFileNetworkBaseActivity.processedCount = 0;
			
			int i = 0;
			while ( i < downloadUrls.size())
			{
				downloadHelper.debug("image download ", "fire event for image download URL is---> "+downloadUrls.get(i));
				try
				{
					IFileDownloadNetworkService downLoadNetworkService = null;
					String localLocation = DBAdapter.storagePath + File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator;
					File fileDir = new File(localLocation);
					if (!fileDir.exists())
					{
						fileDir.mkdirs();
					}
					
					// A child ImageDetailSyncService is created per URL; when its request
					// parameters are built, it copies the file URL set below into its serviceURL.
					downLoadNetworkService = (IFileDownloadNetworkService) SyncManager.getInstance()
							.createService(ImageDetailSyncService.class);
					
					if (downLoadNetworkService != null)
					{
						// The topic is registered before the child is fired, so the child's
						// callback can always find its entity id.
						EntityIdArrDTOTopic topic = new EntityIdArrDTOTopic();
						topic.setEntityid(entityIds.get(i));
						topics.add(topic);
						
						downLoadNetworkService.setEntityID(entityIds.get(i));
						// ImageDetailSyncService reads the URL through downloadUrl.
						downLoadNetworkService.setFileUrl(downloadUrls.get(i));
						downLoadNetworkService.setLocalPath(localPaths.get(i));
						// The size value from totalSizes is what gets passed as the file hash.
						downLoadNetworkService.setFileHash(totalSizes.get(i));
						downLoadNetworkService.setContext(getContext());
						
						downLoadNetworkService.setInput();
					}
					SyncEventManager eventHelper = SyncEventManager.getInstance();
					eventHelper.fireInternalNetworkHit(downLoadNetworkService);
					eventHelper.notifyFileProgress(this, false);
				}
				catch (Exception exception)
				{
					exceptionMessage = exception;
					networkFailedMessage = serviceName + serviceURL;
					// The message is stored and the exception rethrown to run, which reports a
					// network failure; this stops the loop, and children fired earlier stay
					// registered as topics.
					throw exception;
				}
				i++;
			}
		}
		else
		{
			SyncEventManager eventhelper = SyncEventManager.getInstance();
			if (eventhelper.internalSubscribers.contains(this))
			{
				eventhelper.internalSubscribers.remove(this);
			}
			SyncEventManager.getInstance().notifyServiceCompleted(this);
		}
	}
	
	
	/***
	 * Marks current detail is received.
	 * @param networkService which wants to processed.
	 * @return index of the marked detail, or -1 if it is unknown or was already received.
	 */
	public final int markDetailReceived(INetworkService networkService)
	{
		int index = -1;
		if(topics != null)
		{
			int i = 0;
			while( i < topics.size())
			{
				EntityIdArrDTOTopic topic = topics.get(i);
				// Only the first topic with a matching entity id is examined; if it is already
				// marked, the loop stops and -1 is returned. A null entity id from the child
				// throws here.
				if(networkService.getEntityId().equals(topic.getEntityid()))
				{
					if(topics.get(i).getDetailResponseReceived() != null && topics.get(i).getDetailResponseReceived().equals("true"))
					{
						break;
					}
					else
					{
						topics.get(i).setDetailResponseReceived("true");
						index = i;
						break;					
					}
				}
				i++;
			}
		}
		return index;
	}
	
	/***
	 * To handle thread process of image file module sync
	 */
	@Override
	public void run()
	{
		try
		{
			// The first run queues URLs from the database; a later run, with downloadUrls set,
			// starts the downloads.
			if (downloadUrls != null)
			{
				startDownloads();
			}
			else
			{
				queueImageDownloads();
				if (downloadUrls == null)
				{
					SyncEventManager.getInstance().notifyNetworkFailed(this);
				}
				if (downloadUrls != null && downloadUrls.isEmpty())
				{
					/***
					 * Notify Image Service success if there is no url queued to download
					 */
					SyncEventManager.getInstance().notifyServiceCompleted(this);
				}
				else
				{
					// A non-empty queue is reported as a network success rather than completion,
					// leaving the downloads for a later run.
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getInstance().notifyNetworkSucceed(this);
				}
			}
		}
		catch (Exception exception)
		{
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
	}

	/**
	 * This method will add an object of this class to exception log.
	 * @param exe
	 */
	@Override
	public void setException(Exception exe)
	{
		exceptionMessage = exe;
	}
	
	@Override
	public void startInternalNetworkHit(INetworkService networkService)
	{
		// Only child image services are added to the SyncQueueManager queue; hits from other
		// services are left alone.
		if(networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL))
			SyncQueueManager.getInstance().enqueue(networkService);
	}

	/**
	 * overridden methods of file download interface.
	 */
	@Override
	public void createRequestParams()
	{
		//nothing to do here
	}

	@Override
	public String getDownloadDir()
	{
		return null;
	}

	@Override
	public void setChecksum(String checksum)
	{
		//nothing to do
	}

	@Override
	public Object getServiceResponse()
	{
		return null;
	}

	@Override
	public void updateFileProgress(INetworkService netServices,
			boolean failed)
	{
	}
}
