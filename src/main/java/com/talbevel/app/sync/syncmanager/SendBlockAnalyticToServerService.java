/*
 * Posts the id of one analytics log entry as type "block" for the logged-in user, then flags the
 * local row as synced.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * Sends one unsent block analytics row of analytic_log (entity id: its topic_log, data string: its
 * row id) to local_melimucourse_analytics_data and marks the row as sent.
 */
public class SendBlockAnalyticToServerService extends SyncRequestBaseActivity {

	public SendBlockAnalyticToServerService() {
		entityClassName = SendBlockAnalyticToServerService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", lgnDTO.userId);
		// The entity id is sent as the data, while the row update below is keyed by the data
		// string.
		params.put("data", entityId);
		params.put("type", "block");
		setRequest(ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		String status = ServiceResponseParser.getInstance().parseSendAnalyticResponse(response);
		serviceResponse = status;
		ContentValues values = new ContentValues();
		values.put("is_sync", "Y");
		// The row is flagged whatever status the parser returns; that status is only kept as the
		// service response.
		DBAdapter.getInstance2(context).updateRows("analytic_log", values, "id=?", new String[]{getDataString()});
		// Always true, so the run counts as succeeded once saveResponse completes without
		// throwing.
		return true;
	}
}
