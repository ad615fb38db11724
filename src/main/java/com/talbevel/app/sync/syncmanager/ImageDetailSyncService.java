package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

/**
 * Downloads one image for ImageFileSyncService and reports the outcome as an internal network
 * event, which the parent service counts.
 */
public class ImageDetailSyncService extends SyncFileNetworkBaseActivity
{
	
	/***
	 * Constructor
	 */
	public ImageDetailSyncService()
	{
		/**
		 * Put service name in serviceName
		 */
		serviceName = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL;
	}
	
	/**
	 * create request params for server
	 */
	@Override
	public void createRequestParams()
	{
		// The URL is the value the parent passed through setFileUrl.
		serviceURL = downloadUrl;
	}

	/**
	 * Notify download complete.
	 */
	public void notifyDownloadComplete()
	{
		SyncEventManager.getInstance().notifyInternalNetworkSucceed(this);
	}
	
	/***
	 * To handle thread process of image module sync
	 */
	@Override
	public void run()
	{
		try
		{
			// Raised before the download so other code sees an image sync in progress; the parent
			// lowers it when every file is accounted for.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
			if(downloadFile(0).success)
			{
				networkSuccessMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL
						+ serviceURL;
				notifyDownloadComplete();
			}
			else
			{
				networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL
						+ serviceURL;
				SyncEventManager.getInstance().notifyInternalNetworkFailed(this);
			}
		}
		catch (Exception e)
		{
			exceptionMessage = e;
			SyncEventManager.getInstance().notifyInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL
					+ serviceURL;
		}
	}

	@Override
	public void setException(Exception exe)
	{
		exceptionMessage = exe;
	}

	@Override
	public String getDownloadDir()
	{
		return null;
	}

	@Override
	public void setChecksum(String checksum)
	{
		
	}

	@Override
	public Object getServiceResponse()
	{
		return null;
	}
	
}
