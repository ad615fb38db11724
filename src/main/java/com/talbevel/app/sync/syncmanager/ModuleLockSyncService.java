/*
 * Fetches the locking conditions for one module type from the server page by page, saves each
 * accepted page in the local database and reports the outcome to SyncEventManager. A caller sets
 * the module name with setModuleLockKey and the ids with setLockData or setLockedModules.
 * createRequestParams turns these into a comma-separated id list, merged with locked ids already
 * held in the lock_module table. run either reports success at once when there are no input
 * parameters, or calls syncLocks, which loops on the inherited receivedCount and totalCount
 * counters until they meet. Those counters, serviceURL and the status messages are fields shared
 * with the base class, and createRequestParams sends receivedCount back to the server as
 * client_received.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.model.CentralEntityDTO;
import app.model.LoginDTO;
import app.model.ModuleLockResponse;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ModuleLockSyncService extends PageModuleBaseActivity implements IModuleLockNetworkService {
	/**
	 * Id source for the assignment, assign, resource and url module names, set through
	 * setLockedModules; every other module name reads entities instead.
	 */
	public ArrayList<String> entityIds;

	@Override
	public String getModuleLockKey() {
		return moduleName;
	}

	/**
	 * Chooses which branch of createRequestParams runs and is sent as modname. It is matched
	 * without regard to case, so null or an unmatched name collects no ids and sets no request
	 * parameters.
	 */
	public String moduleName = null;
	/**
	 * Untyped id source that is cast for each module. It is a list of CentralEntityDTO for
	 * questionnaire, forum, quiz and page, and an EntityIdArrDTOTopic array for topic; any other
	 * type makes the cast throw ClassCastException.
	 */
	public Object entities = null;

	/**
	 * Latest raw reply from getResponseFromServer. It is replaced on each pass of syncLocks and
	 * handed to the parser.
	 */
	public ServerResponse response = null;

	@Override
	public void setModuleLockKey(String moduleName) {
		this.moduleName = moduleName;
	}

	@Override
	public Object getServiceResponse() {

		// Always returns null, so the parsed lock data is reachable only through the database
		// write in syncLocks.
		return null;
	}

	/**
	 * Sets the web service name that the status messages use and the logger that the request
	 * builder and the sync loop write to.
	 */
	public ModuleLockSyncService() {
		serviceName = "local_melimucourse_get_module_locking_conditions";
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);

	}

	/**
	 * Loops while fewer items have arrived than the server reported. Returns true once the counts
	 * meet or the server reports zero items. Returns false on a missing token, no connection, an
	 * unparsable or rejected response or any exception.
	 */
	public boolean syncLocks() {
		ModuleLockResponse moduleLockResponse = null;
		// Starts false, so if the loop never runs because receivedCount is already at or above
		// totalCount, the final return gives false. Inside the loop it is set to true before any
		// exit can return it.
		boolean result = false;
		try {
			while (receivedCount < totalCount) {
				result = true;
				response = getResponseFromServer();

				// A null reply only selects the failure message; processing goes on to the token
				// and connection check either way.
				if (response == null) {
					networkFailedMessage = new StringBuilder("local_melimucourse_get_module_locking_conditions")
							.append(serviceURL).toString();

				} else {
					networkSuccessMessage = new StringBuilder("local_melimucourse_get_module_locking_conditions")
							.append(serviceURL).toString();

				}

				if (ApplicationUtil.accessToken == null || "".equals(ApplicationUtil.accessToken)
						|| !ApplicationUtil.checkInternetConn(context)) {
					// When the token is missing or there is no connection, true comes back only if
					// the counters already match; otherwise false.
					if (totalCount == receivedCount) {
						return result;
					}
					return false;
				} else {
					// Parsing depends on the reply fetched above. A null status, or null lockItems
					// on an accepted page, throws, and the catch turns that into false.
					moduleLockResponse = ServiceResponseParser.getInstance().parseModuleLockingFeature(response);

					if (moduleLockResponse != null) {
						// A page counts only when the status is "success" and the returned key
						// matches the expected key. Other responses fall through to the zero-count
						// check or fail.
						if (moduleLockResponse.status.trim().equals("success") && moduleLockResponse.checksum != null
								&& moduleLockResponse.checksum.trim().equals(moduleLockResponse.expectedChecksum)) {

							String conutText = moduleLockResponse.countText;
							if (conutText != null && !conutText.isEmpty()) {
								// Non-numeric count text throws NumberFormatException, which ends
								// in the catch with false. Null or empty text keeps the previous
								// totalCount.
								totalCount = Integer.parseInt(conutText);
							}

							// Adds this page's item count, so receivedCount accumulates across
							// pages. For example, pages of 10, 10 and 5 against a count of 25
							// reach 25 on the third page.
							receivedCount += moduleLockResponse.lockItems.size();

							// A parsed count of zero or below means there is nothing to store;
							// that branch logs and returns true.
							if (totalCount > 0) {
								DBAdapter database = DBAdapter.getInstance(context);

								// The page is saved before the completion checks, so the last page
								// is stored as well.
								database.saveLockingModuleRecord(moduleLockResponse, moduleName, context);

								if (totalCount == receivedCount) {
									return result;
								}
								// Overshoot also counts as complete, for example 30 items received
								// against a count of 25.
								if (totalCount == receivedCount || receivedCount > totalCount) {
									return result;
								} else {
									// fetch the next page of lock conditions
									setInput();
									// The nested call's return value is not used. It works on the
									// same shared counters, and when it returns the enclosing loop
									// re-checks them, so a false result inside it does not by
									// itself make this call return false.
									syncLocks();
								}
							} else {
								printLog.log("course content sync ", "block list  have Blank Value");
								return result;
							}
						} else if (moduleLockResponse.countText != null
								&& moduleLockResponse.countText.equals("0")) {
							// Setting totalCount to -1 puts it below any non-negative
							// receivedCount, so the while condition fails on a later call to this
							// object.
							totalCount = -1;
							return result;
						} else {
							// A page that was rejected without reporting a count of "0" fails the
							// whole sync.
							return false;
						}
					} else {
						return false;
					}
				}

			}

		} catch (Exception exception) {
			// Exceptions from parsing, null fields or the database write all end here. The
			// exception and a failure message are recorded before the method returns false.
			exceptionMessage = exception;
			networkFailedMessage = new StringBuilder("local_melimucourse_get_module_locking_conditions")
					.append(serviceURL).toString();
			return false;
		}
		return result;
	}

	@Override
	public void createRequestParams() {

		// Each accepted id is followed by a comma. For example, caller ids 12 and 34 plus stored
		// locked id 56 give "12,34,56," before the trailing comma is cut.
		String modulesList = "";
		// Holds only the ids accepted from the caller, so locked ids read from the table are not
		// sent twice.
		ArrayList<String> modIdList = new ArrayList<String>();

		String localID = null;
		String lockID = null;

		// Every module branch takes the same two steps: append the caller's ids except "-1", then
		// append the lock_server_id values from lock_module rows for that module with is_access
		// 'false'. The table is read only when the caller's list is non-empty.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("questionnaire")) {

			ArrayList<CentralEntityDTO> EntityQuezIdDTOList = (ArrayList<CentralEntityDTO>) entities;
			if (EntityQuezIdDTOList != null && !EntityQuezIdDTOList.isEmpty()) {

				for (int index = 0; index < EntityQuezIdDTOList.size(); index++) {
					localID = EntityQuezIdDTOList.get(index).entityId;
					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='questionnaire' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {

					for (int key = 0; key < lockedModules.size(); key++) {

						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);

						// Duplicates are checked only against the caller's ids, not among the
						// table rows themselves; each skipped id is logged.
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}

						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}

		}

		// Assignment reads entityIds rather than entities, as do assign, resource and url.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("assignment")) {
			ArrayList<String> assignmentList = entityIds;
			if (assignmentList != null && assignmentList.size() > 0) {
				for (int index = 0; index < assignmentList.size(); index++) {

					localID = assignmentList.get(index);

					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}
				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='assignment' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}

						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		// "assign" is a separate branch from "assignment", with its own module_name filter on the
		// table.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("assign")) {

			ArrayList<String> assignList = entityIds;
			if (assignList != null && assignList.size() > 0) {
				for (int index = 0; index < assignList.size(); index++) {
					localID = assignList.get(index);

					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}

				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='assign' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);

						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}
						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}

		}

		// Resource ids come from entityIds and are merged with stored resource locks.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("resource")) {
			ArrayList<String> resourceList = entityIds;
			if (resourceList != null && !resourceList.isEmpty()) {
				for (int index = 0; index < resourceList.size(); index++) {
					localID = resourceList.get(index);

					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='resource' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);

						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());

							continue;
						}

						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		// Url ids come from entityIds and are merged with stored url locks.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("url")) {

			ArrayList<String> urlList = entityIds;
			if (urlList != null && !urlList.isEmpty()) {
				for (int index = 0; index < urlList.size(); index++) {
					localID = urlList.get(index);
					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}
				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='url' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());

							continue;
						}
						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		// Forum ids come from the CentralEntityDTO list held in entities.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("forum")) {
			ArrayList<CentralEntityDTO> forumIdList = (ArrayList<CentralEntityDTO>) entities;
			if (forumIdList != null && !forumIdList.isEmpty()) {
				for (int index = 0; index < forumIdList.size(); index++) {
					localID = forumIdList.get(index).entityId;
					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else if (localID != null && Integer.parseInt(localID) < 50000000) {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='forum' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}

						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		// Quiz ids come from the CentralEntityDTO list held in entities.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("quiz")) {
			ArrayList<CentralEntityDTO> quizIdDTOList = (ArrayList<CentralEntityDTO>) entities;
			if (quizIdDTOList != null && !quizIdDTOList.isEmpty()) {
				for (int index = 0; index < quizIdDTOList.size(); index++) {
					localID = quizIdDTOList.get(index).entityId;
					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='quiz' and  is_access ='false'",
						context);
				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}

						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("topic")) {

			// Topic is the only branch that casts entities to an array, reading ids through
			// getEntityid.
			EntityIdArrDTOTopic[] topicIdList = (EntityIdArrDTOTopic[]) entities;
			if (topicIdList != null && topicIdList.length > 0) {
				for (int index = 0; index < topicIdList.length; index++) {
					localID = topicIdList[index].getEntityid();
					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='topic' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}
						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		// Page ids come from the CentralEntityDTO list held in entities.
		if (moduleName != null && !moduleName.isEmpty() && moduleName.equalsIgnoreCase("page")) {
			ArrayList<CentralEntityDTO> pageIdList = (ArrayList<CentralEntityDTO>) entities;
			if (pageIdList != null && !pageIdList.isEmpty()) {
				for (int index = 0; index < pageIdList.size(); index++) {
					localID = pageIdList.get(index).entityId;
					if (localID != null && localID.equals("-1")) {
						printLog.log("lock Module --- > ", "lock module entity ID is -1");
						continue;

					} else {
						modIdList.add(localID);
						modulesList = new StringBuilder().append(modulesList).append(localID).append(",").toString();
					}
				}

				ArrayList<ArrayList<String>> lockedModules = null;
				lockedModules = ApplicationUtil.getInstance().uploadListFromDB(
						"lock_module", new String[] { "lock_server_id" },
						"module_name='page' and  is_access ='false'",
						context);

				if (lockedModules != null && !lockedModules.isEmpty()) {
					for (int key = 0; key < lockedModules.size(); key++) {
						ArrayList<String> getLockedData = lockedModules.get(key);
						lockID = getLockedData.get(0);
						if (modIdList.contains(lockID)) {
							printLog.log("lock Module --- > ", new StringBuilder("lock module duplicate id exist--->")
									.append(lockID).toString());
							continue;
						}

						modulesList = new StringBuilder().append(modulesList).append(lockID).append(",").toString();
					}
				}
			}
		}

		// drop the trailing comma
		if (modulesList != null && modulesList.length() > 1) {
			// Cuts the single trailing comma, so "12,34," becomes "12,34".
			modulesList = modulesList.substring(0, modulesList.length() - 1);

		}

		// When no ids were collected, setInputParameters is not called and the input parameters
		// keep whatever value they already had.
		if (modulesList != null && !modulesList.equalsIgnoreCase("")) {

			HashMap<String, String> inputParamsMap = new HashMap<String, String>();
			inputParamsMap.put("wsfunction", "local_melimucourse_get_module_locking_conditions");
			inputParamsMap.put("serverid", modulesList);
			inputParamsMap.put("modname", moduleName);
			// Sends the running receivedCount, so each request carries the number of items already
			// received in this sync.
			inputParamsMap.put("client_received", new StringBuilder().append(receivedCount).append("").toString());

			// Reads the token and the timestamp from the inherited lgnDTO; a null lgnDTO throws
			// NullPointerException here.
			inputParamsMap.put("localdevicetoken", new StringBuilder().append(lgnDTO.localDeviceToken).append("").toString());
			inputParamsMap.put("timestamp", new StringBuilder().append(lgnDTO.timestamp).append("").toString());
			StringBuilder serviceUrlBuilder = new StringBuilder();
			// Repeats the same values in URL form. With the leading space added below, the result
			// is the serviceURL that the status messages in syncLocks and run append.
			serviceUrlBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wstoken=")
					.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction='")
					.append("local_melimucourse_get_module_locking_conditions").append("'&serverid='")
					.append(modulesList);
			serviceUrlBuilder.append("'&modname='").append(moduleName).append("'&client_received='")
					.append(receivedCount).append("'&localdevicetoken='").append(lgnDTO.localDeviceToken)
					.append("'&timestamp='").append(lgnDTO.timestamp).append("'");
			serviceURL = new StringBuilder().append(" ").append(serviceUrlBuilder.toString()).toString();

			setInputParameters(inputParamsMap);
		}
	}

	@Override
	public LoginDTO getServiceAuthParams() {

		// Returns the same inherited lgnDTO whose device token and timestamp are placed in the
		// request parameters.
		return lgnDTO;
	}

	@Override
	public void setLockData(Object modIdDTOList) {

		// Must be set before createRequestParams for the questionnaire, forum, quiz, topic and
		// page names, since those branches cast this value.
		entities = modIdDTOList;

	}

	@Override
	public void setEntityID(String entityID) {
		// Stores into the inherited entityId, which createRequestParams does not read.
		entityId = entityID;
	}

	@Override
	public void run() {
		// Null or empty input parameters mean there is nothing to fetch, so success is reported
		// without calling syncLocks.
		if (getInputParameters() == null || getInputParameters().equals("")) {

			networkSuccessMessage = new StringBuilder().append(serviceName).append("==").append(serviceURL)
					.toString();

			// Only this branch checks the manager instance for null; the branches below call it
			// directly.
			SyncEventManager syncManage = SyncEventManager.getInstance();
			if (syncManage != null) {
				syncManage.notifySyncSuccess(this);
			}

		} else {

			// The result of syncLocks alone decides whether success or failure is reported.
			if (syncLocks()) {

				SyncEventManager.getInstance().notifySyncSuccess(this);

			} else {
				SyncEventManager.getInstance().notifySyncFailure(this);
			}
		}

	}

	@Override
	public void setException(Exception ExceptionError) {
		// Stores the error in the same inherited field that the catch in syncLocks fills.
		this.exceptionMessage = ExceptionError;

	}

	@Override
	public void setLockedModules(ArrayList<String> entityIds) {
		// Must be set before createRequestParams for the assignment, assign, resource and url
		// names, which read this list.
		this.entityIds = entityIds;

	}
}
