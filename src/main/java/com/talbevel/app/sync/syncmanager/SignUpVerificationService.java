package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Account verification after a sign-up, sent without a token. The module type picks the call:
 * "signUpVerifiy" = local_melimucourse_verification (userid, email, code), "signUpSetPassWord" =
 * local_melimucourse_Update8verification (userid, email, password), "signup" = local_melimucourse_resendverify
 * (userid, email). The entity id is the user id, the data string "email|code" or "email|password".
 * Success = the answer's status is 1; the service response is the answer's JSON text.
 */
public class SignUpVerificationService extends SyncRequestBaseActivity {

	public SignUpVerificationService() {
		entityClassName = SignUpVerificationService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SIGN_UP_VERIFICATION_SERVICE;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		String data = getDataString() == null ? "" : getDataString();
		int split = data.indexOf('|');
		String email = split >= 0 ? data.substring(0, split) : data;
		String value = split >= 0 ? data.substring(split + 1) : "";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", getEntityId() == null ? "" : getEntityId());
		params.put("email", email);
		if ("signUpSetPassWord".equals(getModuleType())) {
			serviceName = ApplicationConstantBase.SIGN_UP_SET_PASSWORD_SERVICE;
			params.put("password", value);
		} else if ("signup".equals(getModuleType())) {
			serviceName = ApplicationConstantBase.TALBEVEL_RESEND_VIRIFICATION_MAIL;
		} else {
			serviceName = ApplicationConstantBase.SIGN_UP_VERIFICATION_SERVICE;
			params.put("code", value);
		}
		setRequest(serviceName, params);
		if (params.containsKey("password")) {
			// the logged URL does not carry the password
			serviceURL = serviceURL.replace("password=" + value, "password=***");
		}
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		String text = response.response.trim();
		// The answer may be an object or an array whose first element is used. An empty array
		// gives null and so failure.
		JSONObject answer = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
		serviceResponse = text;
		return answer != null && "1".equals(answer.optString("status"));
	}
}
