/*
 * Downloads compliance table rows for one tab and graph in pages and saves each page to the local
 * database with a running batch number. run calls fetchAndSaveTableData and reports completion on
 * true, or a network failure on false. Paging uses the inherited receivedCount and totalCount:
 * each page with a positive total sets totalCount and adds its totalValues to receivedCount. While
 * rows remain, setInput rebuilds the request so that clientreceived carries the new count.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import app.model.GraphData;
import app.model.ComplianceTableEntity;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class ComplianceTableDataService extends PageModuleBaseActivity implements
		Runnable  {


	/**
	 * Set in createRequestParams and read again for the tab name when saving, so
	 * createRequestParams has to come first.
	 */
	public ComplianceTableEntity tableEntity;
	public ComplianceTableDataService() {
		entityClassName = GetAttendanceRecordStudentService.class
				.getSimpleName();
		serviceName = "local_deandashboard_compliance_table";
		initializeLogger();
		setISUIThread(true);
	}

	public ServerResponse response = null;
	/**
	 * Numbered from 1 for the first saved page and passed to each save; nothing in this class
	 * resets it.
	 */
	public int batchCount = 0;

	public boolean fetchAndSaveTableData() {

		GraphData compdata = null;
		DBAdapter dbAdapter = null;
		boolean status = false;

		// Without input parameters no request is made and the method reports success.
		if (getInputParameters() != null
				&& !getInputParameters().equals("")) {

			try {

				// If the counters start equal the body never runs and status stays false, which
				// run reports as a network failure.
				while (receivedCount < totalCount) {

					response = getResponseFromServer();

					if (response == null) {
						networkFailedMessage = "local_deandashboard_compliance_table" + serviceURL;
					} else {
						networkSuccessMessage = "local_deandashboard_compliance_table" + serviceURL;
					}

					// Parsing is tried only with a non-empty access token and a live connection;
					// otherwise the method fails while rows are outstanding, or leaves the loop
					// when the counts already match.
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context)) {

						ServiceResponseParser parser = ServiceResponseParser.getInstance();
						getContext();
						compdata = parser.parseGraphData(response);
						if (compdata != null) {
							// totalCount above zero sets the target and adds this page's
							// totalValues; zero sets totalCount to -1 to stop, and a null parse
							// fails.
							if (compdata.totalCount > 0) {
								// Example: totalCount 120 with 50 values per page gives
								// receivedCount 50, then 100, then 150; 150 is neither equal to
								// nor below 120, so the final else returns true.
								totalCount = compdata.totalCount;
								receivedCount += compdata.totalValues;

								if (totalCount > 0) {

									batchCount++;
									dbAdapter = DBAdapter.getInstance2(context);
									// The save result is kept in status and reaches the caller
									// only when the loop ends without an early return.
									status = dbAdapter.saveCompTableData(compdata, context ,tableEntity.tabName, batchCount);


									if (totalCount == receivedCount) {
										// data Insert is completed
										return true;
									} else if (totalCount == receivedCount) {
										// data Insert is completed
										return true;
									} else if (receivedCount <= totalCount) {

										// data is not insert completeted so make a
										// service
										// call again and increase limit

										totalCount = totalCount;
										receivedCount = receivedCount;

										setInput();
										fetchAndSaveTableData();
									} else {
										return true;
									}

								} else {

									return true;
								}
							} else if (compdata.totalCount == 0) {
								totalCount = -1;
								return true;
							}

						} else {

							// A null parse result is reported as failure.
							return false;
						}
					} else {

						if (totalCount != receivedCount) {
							return false;
						}
						break;
					}
				}

				return status;
			}

			catch (Exception e) {
				// Exceptions record themselves and the URL, and the method reports failure.
				exceptionMessage = e;
				networkFailedMessage = "local_deandashboard_compliance_table" + serviceURL;
				return false;
			}
		}

		return true;
	}

	@Override
	public void createRequestParams() {


		HashMap<String, String> inputParams = new HashMap<String, String>();
		tableEntity = (ComplianceTableEntity) getEntityDTO();
		inputParams.put("wsfunction", "local_deandashboard_compliance_table");
		inputParams.put("userid", lgnDTO.userId);
		inputParams.put("tabname",tableEntity.tabName);
		inputParams.put("graphid", tableEntity.graphId);
		inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputParams.put("timestamp", tableEntity.timestamp + "");
		inputParams.put("clientreceived", receivedCount + "");

		StringBuilder serviceURLBuilder = new StringBuilder();

		serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append("local_deandashboard_compliance_table")
				.append("&wstoken=").append(ApplicationUtil.accessToken).append("&userid=")
				.append(lgnDTO.userId)
				.append("&tabname=")
				.append(tableEntity.tabName)
				.append("&graphid=")
				.append(tableEntity.graphId)
				.append("&clientreceived=")
				.append(receivedCount)
				.append("&localdevicetoken=")
				.append(lgnDTO.localDeviceToken)
				.append("&timestamp=")
				.append(tableEntity.timestamp)
				.append("&moodlewsrestformat=json");

		// The request URL keeps a leading space; a second copy with the token masked is built only
		// for the log line.
		serviceURL = " " + serviceURLBuilder.toString();
		StringBuilder serviceURL2 = new StringBuilder();
		serviceURL2.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append("local_deandashboard_compliance_table")
				.append("&wstoken=").append("***").append("&userid=")
				.append(lgnDTO.userId)
				.append("&tabname=")
				.append(tableEntity.tabName)
				.append("&graphid=")
				.append(tableEntity.graphId)
				.append("&clientreceived=")
				.append(receivedCount)
				.append("&localdevicetoken=")
				.append(lgnDTO.localDeviceToken)
				.append("&timestamp=")
				.append(tableEntity.timestamp)
				.append("&moodlewsrestformat=json");
		Log.e("URL Compliance", serviceURL2.toString());
		setInputParameters(inputParams);
	}

	@Override
	public void run() {

		boolean status = fetchAndSaveTableData();
		if (status) {
			logger.info("Compliance table data succes");
			SyncEventManager.getInstance().notifyServiceCompleted(this);
		} else {
			logger.info("Compliance table data failed");
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception exception) {

		this.exceptionMessage=exception;
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public void setEntityID(String id) {
		this.entityId =id;
	}

}
