/*
 * Syncs the compliance dashboard tabs. A first run fetches the tab list and raises a
 * network-succeeded event; a later run, with the reply already held, stores each tab, starts its
 * icon download and launches a ComplianceGraphDataService for it. The instance subscribes itself
 * to internal network events when built; startInternalNetworkHit queues each graph request, and
 * the succeed and failed callbacks save graph data and decide when to finish. completedGraphCount
 * tracks progress: when it reaches the number of tabs, when a graph request fails, or when there
 * are no tabs, the instance unsubscribes and reports the service as completed.
 */
package com.talbevel.app.sync.syncmanager;

import app.model.ComplianceData;
import app.model.ComplianceTabEntity;
import app.model.CourseSelectAdapter;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import app.sync.ItemAdapter;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplianceTabSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber, OnTaskCompleted {

	/**
	 * Null until the first run fetches the tab list; a non-null value switches run to the save
	 * step.
	 */
	public Object response = null;
	/**
	 * Counts graph successes only; a graph failure ends the sync through internalNetworkFailed
	 * without touching it.
	 */
	public int completedGraphCount = 0;


	public ComplianceTabSyncService() {
		// allocated but never kept
		new ArrayList<>();
		entityClassName = ComplianceTabSyncService.class.getSimpleName();
		serviceName = "local_deandashboard_compliance_tabs";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// The contains check keeps this instance from being registered twice.
		if (!eventManager.internalSubscribers.contains(this)) {
			eventManager.internalSubscribers.add(this);
		}
		initializeLogger();
	}

	// keeps the access token out of logged URLs
	private static String hideAccessToken(String url) {
		// Each occurrence of the current token is replaced; with token abc, "...wstoken=abc&x"
		// becomes "...wstoken=***&x".
		String token = ApplicationUtil.accessToken;
		if (url == null || token == null || token.isEmpty()) {
			return url;
		}
		return url.replace(token, "***");
	}

	@Override
	public void createRequestParams() {

		HashMap<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction","local_deandashboard_compliance_tabs");

		inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
		// clientreceived is fixed at 0, so the tab list is always requested from the start.
		inputParams.put("clientreceived", 0+"");

		StringBuilder serviceURLBuilder = new StringBuilder();
		serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&moodlewsrestformat=json&wsfunction='")
				.append("local_deandashboard_compliance_tabs")
				.append("'&localdevicetoken='").append(lgnDTO.localDeviceToken)
				.append("'&clientreceived=").append(0);
		serviceURL = serviceURLBuilder.toString();

		// The URL is logged only after the token is masked.
		MLog.warn("CompTab service url"+hideAccessToken(serviceURL));
		setInputParameters(inputParams);

	}

	/**
	 * Only the first element's tabEntities are used, and internalNetworkSucceed compares
	 * completedGraphCount with their size.
	 */
	public CourseSelectAdapter[] tabs = null;

	public void saveTabsResponse() throws Exception {
		DBAdapter dbAdapter = null;

		// The held response must be a ServerResponse; a failed cast reaches run's catch and is
		// reported as a network failure.
		tabs = ServiceResponseParser.getInstance().parseComplianceTabsResponse((ServerResponse) response);

		for (int i = 0; i < tabs[0].tabEntities.size(); i++) {
			ComplianceTabEntity tab = tabs[0].tabEntities.get(i);

			// A database or icon error for one tab is only printed, so that tab still gets its
			// graph request.
			try {
				dbAdapter = DBAdapter.getInstance2(context);
				dbAdapter.saveComplianceTab(tab, context);
				downloadTabImage(tab, new UniversityEntity(context)
						.getUniversityKeyValue(
								ApplicationConstantBase.SERVICE_URL,
								"university_shortname"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If creating or starting a graph request throws, the sync unsubscribes and completes
			// at once, and the remaining tabs are not processed.
			try {
				SyncManager sManager = SyncManager.getInstance();
				INetworkService tabGraphSufeService = sManager
						.createService(ComplianceGraphDataService.class);
				if (tabGraphSufeService != null) {
					tabGraphSufeService.setContext(getContext());
					tabGraphSufeService.setEntityDTO(tab);
					tabGraphSufeService.setModuleType("compliance");
					tabGraphSufeService.setInput();
				}

				// The request is handed to the event manager; this class's startInternalNetworkHit
				// queues graph requests it receives.
				SyncEventManager.getInstance().notifyStartInternalNetworkHit(tabGraphSufeService);

			} catch (Exception exception) {
				exceptionMessage = exception;
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager eventManager = SyncEventManager.getInstance();
				if (eventManager.internalSubscribers.contains(this)) {
					eventManager.internalSubscribers.remove(this);
				}
				eventManager.notifyServiceCompleted(this);
				return;
			}
		}
		// With no tabs no graph callback can arrive, so completion is reported here directly.
		if (tabs[0].tabEntities.size() == 0) {
			SyncEventManager eventManager = SyncEventManager.getInstance();
			if (eventManager.internalSubscribers.contains(this)) {
				eventManager.internalSubscribers.remove(this);
			}
			eventManager.notifyServiceCompleted(this);
		}
	}

	public final void downloadTabImage(ComplianceTabEntity tab, String string) {
		// The icon is saved as the tab name plus .png and fetched from the central server under
		// the given university short name and the tab's icon path; this class gets the download
		// callbacks.
		String fileName = tab.tabName+".png";
		ItemAdapter asyncTask= new ItemAdapter(context, fileName, this);
		asyncTask.execute(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/"+string+"/"+tab.tabIcon);
	}

	@Override
	public void run() {
		try {

			if (response != null) {
				saveTabsResponse();
			} else {
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {

					// The reply is kept in response and only success is signalled, so a later run
					// call takes the save branch.
					response = getResponseFromServer("POST");
                    if (response == null) {
                        SyncEventManager.getInstance().notifyNetworkFailed(this);
                    } else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getInstance().notifyNetworkSucceed(this);
                    }

				} else {
					// Without input parameters there is nothing to fetch and the service completes
					// at once.
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().notifyServiceCompleted(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;

			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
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
	public synchronized void internalNetworkFailed(INetworkService service) {

		try {
			// A graph failure ends the whole sync: the instance unsubscribes and reports the
			// service as completed, not failed.
			if (service.getServiceName() != null
					&& service.getServiceName().equals(
							"local_deandashboard_compliance_graph")) {

				MLog.warn("CompTabGraph Falied service url"+hideAccessToken(service.getServiceURL()));
				networkFailedMessage = service.getServiceName()
						+ service.getServiceURL();
				SyncEventManager eventManager = SyncEventManager.getInstance();
				if (eventManager.internalSubscribers.contains(this)) {
					eventManager.internalSubscribers.remove(this);
				}
				SyncEventManager.getInstance().notifyServiceCompleted(this);
			}
		} catch (Exception e) {
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			SyncEventManager.getInstance().notifyServiceFailed(this);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {

		try {
			if (service.getServiceName() != null
					&& service.getServiceName().equals(
							"local_deandashboard_compliance_graph")) {
				// Counted before saving, so a graph whose save throws still counts towards
				// completion.
				completedGraphCount++;
				MLog.warn("CompTabGraph Success service url"+hideAccessToken(service.getServiceURL()));
				ComplianceData graph = (ComplianceData) service
						.getServiceResponse();
				if (graph != null) {
					// Each graph is saved under the tab name, followed by each of its headings.
					if (graph.graphs.size() > 0) {
						for (int i = 0; i < graph.graphs.size(); i++) {
							DBAdapter.getInstance2(context).saveGraphData(
									graph.graphs.get(i), context, graph.tabName);
							for (int j = 0; j < graph.graphs.get(i).headings.size(); j++) {
								DBAdapter.getInstance2(context)
										.saveGraphHeading(graph.graphs.get(i),
												context, graph.graphs.get(i).headings.get(j), graph.tabName);
							}
						}

						workerSuccessMessage = "local_deandashboard_compliance_graphSuccess";
					}
				}


				boolean cmpletedTask = false;
				// Example: with 3 tabs, the third successful graph makes completedGraphCount 3,
				// which is not below 3, so the service unsubscribes and completes.
				if (completedGraphCount < tabs[0].tabEntities.size()) {

					cmpletedTask = false;
				} else {
					cmpletedTask = true;
				}
				if (cmpletedTask) {
					SyncEventManager eventManager = SyncEventManager.getInstance();
					if (eventManager.internalSubscribers.contains(this)) {
						eventManager.internalSubscribers.remove(this);
					}
					SyncEventManager.getInstance().notifyServiceCompleted(this);
				}
			}

		} catch (Exception e) {
			// A save error is passed on as an internal failure event for the graph service.
			MLog.warn("Got Exception while saving graph data"+e);
				networkFailedMessage = service.getServiceName()
						+ service.getServiceURL();
				exceptionMessage =e;
				SyncEventManager.getInstance().notifyInternalNetworkFailed(service);
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		if (service.getServiceName() != null
				&& service.getServiceName().equals(
						"local_deandashboard_compliance_graph")) {
			// Only graph requests are queued; start events for other services are ignored here.
			SyncQueueManager.getInstance().enqueue(service);
		}
	}




	@Override
	public void onTaskCompleted(boolean isSucess, String path, String key,
			boolean isBulkDownload) {

	}

	@Override
	public void onMultipleFileDownloadComplete() {

	}

	@Override
	public void updateFileProgress(INetworkService mNetworkService, boolean isFailed){


	}


}
