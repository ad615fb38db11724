package app.lib.shared.webservice;

import android.content.Context;

import app.device.registration.TextStateCallback;
import app.model.LoginDTO;

/**
 * The web client the login screens and the device services use (ApplicationUtil.getWebServer()):
 * login, site info and the device registration calls.
 */
public interface WebServer extends TextStateCallback {

	/**
	 * Every call here declares Exception, so callers must catch it or pass it on.
	 */
	LoginDTO login(LoginDTO loginDTO, Context context) throws Exception;

	LoginDTO loginMicrosoft(LoginDTO loginDTO, Context context) throws Exception;

	String registerGcmDevice(String userID, String deviceID, LoginDTO loginDTO) throws Exception;

	/**
	 * The token is a separate argument, so it need not be the one held in loginDTO.
	 */
	String getDeviceInfoOnServer(String userDeviceInfoData, LoginDTO loginDTO, String webServiceToken) throws Exception;

	String sendDevicePreparedStatus(LoginDTO loginDTO, String webServiceToken) throws Exception;
}
