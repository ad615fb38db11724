/*
 * Fetches the university label and menu details from the server and stores them through
 * UniversityEntity, reporting each outcome to SyncEventManager. createRequestParams builds the URL
 * and the single wsfunction parameter. What run does depends on the shared responseFromServer
 * field. While that field is null, run downloads a response and signals network success or
 * failure. Once a response is held, a later run passes it to processUniversityDetails, which
 * parses it, checks the status and saves it.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;
import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class GetUniversityLabelService extends SyncBaseActivity implements Runnable
{
		/**
		 * Holds the raw response between the run that fetches it and the run that processes it;
		 * while it is null, run fetches instead of parsing.
		 */
		public ServerResponse responseFromServer = null;
		
		
		public GetUniversityLabelService()
		{
			entityClassName = AppHelper.getSimpleClassName(GetUniversityLabelService.class);
			/**
			 * put your service name in serviceName
			 */
			serviceName = ApplicationConstantBase.CONFERENCE_ALL_DETAIL;
			setISUIThread(true);
			initializeLogger();
		}
		
		@Override
		/**
		 * Creates the parameters for the HTTP request of the service.
		 */
		public void createRequestParams()
		{
		// This only logs the inherited dataString and has no effect on the request.
		printLog.debug("forum list detail", "data check forum list is--> "+dataString);
		HashMap<String,String> params = new HashMap<String,String>();
		StringBuilder builder = new StringBuilder();
		params.put("wsfunction", ApplicationConstantBase.CONFERENCE_ALL_DETAIL);
		// The URL is the base service URL with the function name appended directly, so any
		// separator between them must already be part of one of the two constants.
		serviceURL = builder.append(ApplicationConstantBase.SERVICE_URL).append(ApplicationConstantBase.CONFERENCE_ALL_DETAIL).toString();
		setInputParameters(params);
		}
				

		
		/**
		 * Parses the received university details and saves them into the database.
		 */
		public final void processUniversityDetails()
		{
			try
			{
				if (responseFromServer != null)
				{
					// If the parser returns null, getStatus throws on the next line; the catch
					// below then reports a service failure.
					UniversityDetailMainDTO userObj = ServiceResponseParser.getInstance().parseLabelMenuResponse(responseFromServer, getContext());
					// A non-success status is reported to listeners as a failure.
					if(userObj.getStatus().trim().equals("success"))
					{
						UniversityEntity userEntity = new UniversityEntity(context);
						// Completion is reported only when the save returns true; a false result
						// is a service failure even though the server reported success.
						boolean resultFlag = userEntity.saveUniDetails(userObj.getUserDTO());
						if (resultFlag)
						{
							SyncEventManager.getInstance().notifyServiceCompleted(this);
						}
						else
						{
							SyncEventManager.getInstance().notifyServiceFailed(this);
						}
					}
					else
					{
						SyncEventManager.getInstance().notifyServiceFailed(this);
					}
				}
				else
				{
					SyncEventManager.getInstance().notifyServiceFailed(this);
				}
			}
			catch (Exception exception)
			{
				exceptionMessage = exception;
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().notifyServiceFailed(this);
			}
		}
		
		
		
		
		@Override
		public void run() 
		{
			try
			{
				// A response stored by an earlier run is processed now, without another network
				// request.
				if(responseFromServer !=null)
				{
				processUniversityDetails();
				}
				else if (getInputParameters() != null && !getInputParameters().equals(""))
				{
					// The fetched response is only stored here; it is not parsed until run is
					// called again.
					responseFromServer = getResponseFromServer();
					if (responseFromServer == null)
					{
						SyncEventManager.getInstance().notifyNetworkFailed(this);
					}
					else
					{
						networkSuccessMessage = serviceName + "=="
								+ serviceURL;
						SyncEventManager.getInstance().notifyNetworkSucceed(this);
					}
				}
				else 
				{
					// With no input parameters nothing is requested, and the service is reported
					// both as completed and as an internal network success.
					networkSuccessMessage = serviceName + "=="+ serviceURL;
					SyncEventManager.getInstance().notifyServiceCompleted(this);
					SyncEventManager.getInstance().notifyInternalNetworkSucceed(this);
				}
			}
			catch(Exception exe)
			{
				/**
				 * Keep the exception in exceptionMessage for logging
				 */
				exceptionMessage = exe;
				// Errors reach this catch only while fetching or notifying, because
				// processUniversityDetails catches and reports its own errors.
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().notifyNetworkFailed(this);
			}	
		}

		/**
		 * This method will return the response of the network hits.
		 * @return null
		 */
		@Override
		public Object getServiceResponse()
		{
			return null;
		}
		
		@Override
		public void setException(Exception e)
		{
		}

}
