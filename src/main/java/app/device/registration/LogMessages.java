package app.device.registration;

import android.content.Context;

import com.talbevel.app.util.ApplicationConstantBase;

import app.model.LoginDTO;
import app.model.SentMessageResult;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

/**
 * The client of the calls made before a login (ApplicationUtil.getSyncServer()): password reset.
 * Also holds the log texts the parser uses.
 */
public class LogMessages {

	public static final String GENERIC_ERROR = "error while parsing the service response";

	/**
	 * Asks the server to reset the password of the account found by email ("e") or user name ("u").
	 */
	public SentMessageResult resetPassword(String userCheckSelected, String authenticationToken, LoginDTO loginDTO,
			Context context) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("wsfunction", ApplicationConstantBase.FORGET_PASSWORD_SERVER));
		params.add(new NameValuePair("type", userCheckSelected));
		params.add(new NameValuePair("value", authenticationToken));
		params.add(new NameValuePair("userid", loginDTO.userId));
		params.add(new NameValuePair("localdevicetoken", loginDTO.localDeviceToken));
		params.add(new NameValuePair("timestamp", loginDTO.timestamp + ""));
		DeviceRegistrationService client = new DeviceRegistrationService();
		String response = client.callWebService(params, null);
		if (response == null || response.equals("")) {
			return null;
		}
		return ServiceResponseParser.getInstance().parseSentMessageResponse(response);
	}
}
