/*
 * Downloads the list of universities from the central server, parses it into a
 * UniversityArrayListDTO and exposes it through getServiceResponse. createRequestParams must run
 * first. It reads the client-received count from the entity DTO and picks the URL from two
 * application values. run then makes a single request and reports completion or failure to
 * SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class GetUniversityListService extends SyncBaseActivity implements
		Runnable
{

	public GetUniversityListService()
	{
		entityClassName = AppHelper
				.getSimpleClassName(GetCommunityListService.class);
		/**
		 * put your service name in serviceName
		 */
		serviceName = "/get_universities.php?pw=YOUR_PASSWORD";
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public void createRequestParams()
	{
		// The entity DTO must be a UniversityArrayListDTO set before this call: another type fails
		// the cast, and a null one throws when its received count is read.
		UniversityArrayListDTO universityArrayListDTO = (UniversityArrayListDTO)getEntityDTO();
		printLog.debug("communi", "data check forum list is--> " + dataString);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", "/get_universities.php?pw=YOUR_PASSWORD");
		params.put("client_received", String.valueOf(universityArrayListDTO.getClient_recieved()));
		// The URL depends on two values from ApplicationUtil. Keys 3, 4 and 5 with bundle 2 or 3
		// add the application parameter. Those keys with any other bundle add the university short
		// name. Every other key uses the plain list URL.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 
				|| ApplicationUtil.checkApplicationDifferenceKey(context) == 4
				|| ApplicationUtil.checkApplicationDifferenceKey(context) == 5)
		{
			if (ApplicationUtil.checkApplicationBundle(context) == 2 
					|| ApplicationUtil.checkApplicationBundle(context) == 3)
			{
				serviceURL = ApplicationConstantBase.CENTRAL_SERVER_URL + "/get_universities.php?pw=YOUR_PASSWORD&application=live";
			
			}
			else
			{
				serviceURL = ApplicationConstantBase.CENTRAL_SERVER_URL + "/get_universities.php?pw=YOUR_PASSWORD&university_shortname=exampleuni";
			}
		} 
			else
			{
				serviceURL = ApplicationConstantBase.CENTRAL_SERVER_URL + "/get_universities.php?pw=YOUR_PASSWORD";
			}

		MLog.warn("University details get 1");
		setInputParameters(params);
	}

	@Override
	public void run()
	{
		/**
		 * Fetches the university list and notifies the result.
		 */
		ServerResponse responseFromServer;
		try
		{
			MLog.warn("University details get 2");
			responseFromServer = getResponseFromServer();
			mLog.warn("University details get 4" + responseFromServer);
			// A null response is reported with notifyServiceFailed, not as a network failure.
			if (responseFromServer == null)
			{
				networkFailedMessage = "/get_universities.php?pw=YOUR_PASSWORD"
						+ serviceURL;
				SyncEventManager.getInstance().notifyServiceFailed(this);
			}
			else
			{
				networkSuccessMessage = "/get_universities.php?pw=YOUR_PASSWORD"
						+ serviceURL;
				UniversityArrayListDTO entityDTO = null;
				entityDTO = ServiceResponseParser.getInstance()
						.parseUniversityList(responseFromServer);
				MLog.warn("University details get 3");
				// The parsed DTO is stored in the inherited serviceResponse before completion is
				// announced, so a listener that calls getServiceResponse in its callback gets the
				// new list.
				serviceResponse = entityDTO;
				SyncEventManager.getInstance().notifyServiceCompleted(this);
			}
		}
		catch (Exception e)
		{
			exceptionMessage = e;
			SyncEventManager.getInstance().notifyServiceFailed(this);
			networkFailedMessage = "/get_universities.php?pw=YOUR_PASSWORD" + serviceURL;
		}
		
	}

	@Override
	public Object getServiceResponse()
	{
		// Returns whatever run last stored, which is the parsed university list after a successful
		// request.
		return serviceResponse;
	}

	@Override
	public void setException(Exception exe)
	{
		exceptionMessage = exe;
	}
}
