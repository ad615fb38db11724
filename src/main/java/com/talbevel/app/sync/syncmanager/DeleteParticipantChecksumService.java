/*
 * For one course, asks the server whether participants were deleted after the stored timestamp.
 * When the server reports a deletion, it fetches the removed participants, removes them from the
 * local tables and stores the new timestamp. The work takes two passes of run: the first, with no
 * response yet, sends the checksum request and reports a network event; a later pass, with
 * response set, does the database work in removeParticipants and reports a worker event. The
 * timestamp that readChecksum and writeChecksum keep under the service constant and the course id
 * is the state carried between runs.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ModuleList;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * For one course (entity id): asks whether participants were removed since the last check
 * (local_melimucourse_get_deleted_course_participants_checksum) and, if so, fetches the removed
 * participants (local_melimucourse_get_deleted_course_participants) and removes them locally.
 */
public class DeleteParticipantChecksumService extends SyncBaseActivity implements Runnable {

	public ServerResponse response = null;

	public DeleteParticipantChecksumService() {
		entityClassName = DeleteParticipantChecksumService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM;
		initializeLogger();
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);
		params.put("courseid", entityId);
		// Sends the timestamp stored for this course by an earlier removeParticipants, so the
		// answer covers only deletions after it.
		params.put("lastdeletedtimestamp", readChecksum(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM, entityId));
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", lgnDTO.timestamp + "");
		serviceURL = " " + ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM + "&courseid=" + entityId;
		setInputParameters(params);
	}

	@Override
	public void run() {
		try {
			// response doubles as the pass marker: null means this instance has not asked yet; set
			// means its answer is applied instead of asked again.
			if (response != null) {
				removeParticipants();
			} else {
				response = getResponseFromServer();
				if (response == null) {
					networkFailedMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	public void removeParticipants() {
		try {
			ArrayList<CentralEntityDTO> checksums = ServiceResponseParser.getInstance().parseDeletedParticipantDetails(response);
			String lastDeleted = readChecksum(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM, entityId);
			// An empty list, a null course id or course id "-1" means no deletion since the
			// timestamp; the detail request is skipped, the timestamp stays and the worker still
			// reports success.
			if (checksums != null && !checksums.isEmpty() && checksums.get(0).courseId != null
					&& !checksums.get(0).courseId.equals("-1")) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("wsfunction", ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL);
				params.put("courseid", entityId);
				// The detail request uses the same old timestamp as the checksum request, so both
				// cover the same window of deletions.
				params.put("lastdeletedtimestamp", lastDeleted);
				params.put("localdevicetoken", lgnDTO.localDeviceToken);
				params.put("timestamp", lgnDTO.timestamp + "");
				setInputParameters(params);
				ServerResponse detail = getResponseFromServer();
				if (detail != null) {
					ModuleList removed = ServiceResponseParser.getInstance().parseDeletedParticipants(detail);
					DBAdapter.getInstance2(context).syncParticipants(removed, context);
					// The checksum answer's newest deletion time becomes the next starting point,
					// and the parsed list's timeModified is used only when it is null. When detail
					// is null nothing is written, so the next run asks from the same timestamp.
					String newest = checksums.get(0).lastDeletedTimeStamp;
					writeChecksum(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM, entityId,
							newest != null ? newest : removed.timeModified);
				}
			}
			workerSuccessMessage = serviceName + " " + entityId;
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			workerFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
}
