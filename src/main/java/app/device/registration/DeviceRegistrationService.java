/*
 * Handles the device's calls to the learning server: login, site-info lookup, device registration
 * lookup, profile saving and device status reports. Most requests go through callWebService, which
 * POSTs parameters encoded by buildQueryString to the REST endpoint with a token and returns the
 * whole body as one string; ServiceResponseParser then turns that string into a LoginDTO or a
 * status. login and loginMicrosoft chain postLogin for a token, requestSiteInfo for the profile, a
 * merge of the profile into the token result, and, for application key 2, fetchUniversityDetails.
 * The static logger and lastRequestUrl are shared by every instance, and logger is assigned only
 * in the constructor, so an instance must exist before any logging method runs.
 */
package app.device.registration;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TelephonyInfo;

import app.service.response.ServiceResponseParser;
import app.model.LoginDTO;
import app.sync.KeyStoreSocketFactory;
import app.sync.KeyStoreTrustManager;
import app.sync.TlsSocketFactory;
import shared.app.core.web.WebServerClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Subclass of WebServerClient whose own fields are all static, so every instance reads and writes
 * the same logger and last URL.
 */
public class DeviceRegistrationService extends WebServerClient {

	/**
	 * Null until the first constructor call; each later construction reassigns it to the same
	 * class logger.
	 */
	public static Logger logger;
	/**
	 * Holds the most recent URL built by getDeviceRegistrationInfo, callWebService or
	 * saveUserData; being static and unsynchronised, it reflects whichever call wrote last, and
	 * error logs read it only through withoutQuery.
	 */
	public static String lastRequestUrl = "";
	
	public DeviceRegistrationService() {
		logger = Logger.getLogger(DeviceRegistrationService.class);
	}
	
	/**
	 * Webservice call for getting device registration information from the server,
	 * passing IMEI number of device, local device token and timestamp.
	 */
	public LoginDTO getDeviceRegistrationInfo(String deviceId,
			String localDeviceToken, long timeStamp, Context context) throws Exception	{

		// Values are concatenated without URL encoding, so they must already be URL-safe; for
		// example deviceId "123", token "abc" and timestamp 5 give
		// ".../get_info_online_registration.php?imei=123&localdevicetoken=abc&timestamp=5".
		String url = ApplicationConstantBase.SERVICE_URL + "/get_info_online_registration.php?"
				+ "imei="+deviceId
				+"&localdevicetoken="+localDeviceToken
				+"&timestamp="+timeStamp;
		
		lastRequestUrl = url;		
		System.out.println("device registration service url is--->"+lastRequestUrl);
		System.out.println("device registration login URL-------->" + url);		

        // Created up front so that every failure path can return a non-null DTO marked "fail"
        // instead of null.
        LoginDTO dto = new LoginDTO();
		URL url2 = null;
		HttpURLConnection conn = null;
		HttpsURLConnection connHttps = null;
		try {
			url2 = new URL(url);
			int responseCode;
			// The same flag is read again when the stream is opened and in the finally block, so
			// it must not change while this call is running or the wrong connection variable would
			// be used.
			if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
				KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				localTrustStore.load(null, null);
				KeyStoreSocketFactory sf = new KeyStoreSocketFactory(localTrustStore);
				sf.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
				// The cast succeeds only for an https URL; if the flag is set while SERVICE_URL is
				// plain http, the ClassCastException reaches the catch below and the result is
				// "fail".
				connHttps = (HttpsURLConnection) url2.openConnection();
				connHttps.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				connHttps.setUseCaches(false);
				connHttps.setDoInput(true);
				connHttps.setDoOutput(true);
				connHttps.setRequestProperty("Connection", "Close");
				connHttps.connect();

				responseCode = connHttps.getResponseCode();

			} else {
				// Plain HTTP path: an explicit GET with no body, closing the connection after the
				// response.
				conn = (HttpURLConnection) url2.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setRequestProperty("Connection", "Close");
				conn.connect();
				responseCode = conn.getResponseCode();
			}
			 // Accepts 200, 301, 302, 303 and 304; any other code returns the "fail" DTO without
			 // reading the body.
			 if (!(responseCode== HttpURLConnection.HTTP_OK
					|| responseCode== HttpURLConnection.HTTP_MOVED_TEMP
					|| responseCode== HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode== HttpURLConnection.HTTP_SEE_OTHER
					|| responseCode==HttpURLConnection.HTTP_NOT_MODIFIED)) {
				
				dto.setStatus("fail");
				return dto;
			}
			// Stream is taken from the connection chosen by the same HTTPS flag used above.
			InputStream in = null;
			if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
				in = connHttps.getInputStream();
			} else {
				in = conn.getInputStream();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuffer sBuffer = new StringBuffer();
			String line = null;
			// readLine strips the original line endings, so each line is re-terminated with "\r"
			// before parsing; a body "a\nb" reaches the parser as "a\rb\r".
			String lineSeparator = "\r";
			while ((line = reader.readLine()) != null) {
				sBuffer.append(line);
				sBuffer.append(lineSeparator);
			}
			reader.close();
			in.close();
			
			// parse the response string
			dto = ServiceResponseParser.getInstance().parseDeviceRegistration(sBuffer.toString());
			return dto;
		} catch (Exception e) {
			// Any failure, including a parser exception, is logged and turned into status "fail",
			// so in practice this method does not throw despite its declaration.
			ApplicationUtil.loggerInfo(e);
			dto.setStatus("fail");
		} finally {
			// Disconnects only the connection that was opened; the null checks cover failures that
			// happen before openConnection.
			if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
				if (connHttps != null) {
					connHttps.disconnect();
				}
			} else {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// Reached only after the catch block, and returns the DTO marked "fail".
		return dto;
	}
	
	/**
	 * Returns the parsed user info, or null when the body is empty or one of the caught exceptions
	 * occurs, because dto is assigned only after a successful parse; other exceptions from
	 * callWebService propagate to the caller.
	 */
	public final LoginDTO requestSiteInfo(List<NameValuePair> params, String token) throws Exception{
		LoginDTO dto = null;
		try{
			String inputStream = callWebService(params,token);
			logger.warn("site info inputStream.. inputStream.."+inputStream);
			// An empty body skips parsing and leaves dto null, which login and loginMicrosoft
			// treat as a failed site-info call.
			if(!inputStream.equals("")){
				ServiceResponseParser parser = ServiceResponseParser.getInstance();
				dto = parser.parseUserInfoResponse(inputStream);
				logger.warn("server device id---> "+dto.getServerIMEI());
			}
		}
		catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if(dto != null)
				dto.setStatus("fail");
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if(dto != null)
				dto.setStatus("fail");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if(dto != null)
				dto.setStatus("fail");
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if(dto != null)
				dto.setStatus("fail");
		}
		return dto;
	}
	/**
	 * Common webservice call for hit on server with given parameters, returning the response text
	 * 
	 */
	public final String callWebService(List<NameValuePair> params, String token)throws Exception {
		// Sends params as a form-encoded POST body to the REST endpoint, with the token and
		// response format carried in the query string, and returns the body text; every exception
		// is rethrown to the caller.
		String url = ApplicationConstantBase.SERVICE_URL;
		if(url.equalsIgnoreCase("")){
			throw null;
		}
		// For token "t1" this gives SERVICE_URL +
		// "/webservice/rest/server.php?wstoken=t1&moodlewsrestformat=json".
		url = ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=" + token
				+ "&moodlewsrestformat=json";
		// Only the part before '?' is logged, keeping the token out of the log.
		logger.warn("WebServiceImpl "+withoutQuery(url));
		// Stored with the token included; the catch block below logs it through withoutQuery.
		lastRequestUrl = ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=" + token
				+ "&moodlewsrestformat=json";
		String inputText = "";
		try{

	        // load(null, null) initialises an empty key store of the platform default type, which
	        // KeyStore requires before it can be used; it is handed to KeyStoreTrustManager for
	        // the client below.
	        KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        localTrustStore.load(null, null);
	        KeyStoreTrustManager trustManager = new KeyStoreTrustManager(localTrustStore);
			// Builds a new OkHttpClient on every call with a 60-second connect timeout, then runs
			// the POST synchronously with execute(), so callers must be on a background thread on
			// Android.
			Response response = new OkHttpClient.Builder()
					.connectTimeout(60000L, TimeUnit.MILLISECONDS)
					.sslSocketFactory(new TlsSocketFactory(), trustManager)
					.build()
					.newCall(new Request.Builder()
							.url(url)
							.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildQueryString(params)))
							.build())
					.execute();
			// Lines are concatenated with no separator, so line breaks in the response are
			// dropped, unlike getDeviceRegistrationInfo, which keeps them as "\r".
			final InputStream in = response.body().byteStream();
			if (in != null) {
				final BufferedReader reader = new BufferedReader
						(new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					inputText += line;
				}
			}
			response.header("checksum");
			in.close();
			return inputText;
		}
		catch (Exception e) {
			// The full URL is reduced to its path for the log, and the exception is rethrown
			// unchanged so that callers' typed catch blocks still apply.
			logger.error("WebServiceImpl"+withoutQuery(lastRequestUrl));
			throw e;
		}
	}
	
	/**
	 * Posts a login form to the given URL with the shared DBAdapter client and parses the body
	 * with parseLoginResponse; it returns null on any exception, which both login methods convert
	 * into a "fail" DTO.
	 */
	public LoginDTO postLogin(final String url, Map<String, String> postMap) {
		logger.warn("login URL-------->" + withoutQuery(url));
		try {
			OkHttpClient client = DBAdapter.getHttpClient();
			Request request;
			// A null map becomes an empty body, because buildQueryString(null) returns "".
			if(postMap!=null)	{
				request = new Request.Builder()
						.url(url)
						.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildFormBody(postMap)))
						.build();
			}
			else	{
				request = new Request.Builder()
						.url(url)
						.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildQueryString(null)))
						.build();
			}

			// Synchronous call on the shared client; the body is read the same way as in
			// callWebService, joining lines with no separator.
			Response response = client.newCall(request).execute();
			final InputStream in = response.body().byteStream();
			String text = "";
			if (in != null) {
				final BufferedReader reader = new BufferedReader
						(new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					text += line;
				}
			}
			response.header("checksum");
			in.close();

			ServiceResponseParser parser = ServiceResponseParser.getInstance();
			final LoginDTO dto = parser.parseLoginResponse(text);
			logger.warn("site info before status response========");
			return dto;

		} catch (final Exception e) {
			// Network, I/O and parser failures all end here and yield null, so callers cannot tell
			// them apart.
			logger.error(withoutQuery(url));
			System.out.println("Unknown host exception---> ");
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return null;
	}
	
	/**
	 * Returns an identifier for the device: SIM1's IMEI by default, both IMEIs joined with '|' on
	 * a dual-SIM device when both are present, or the FirebaseAnalytics instance id on a
	 * single-SIM device; a null or blank result becomes "".
	 */
	public final String getDeviceImei(Context context){
		String imeiStr = "";
		TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

		String imeiSIM1 = telephonyInfo.getImeiSIM1();
		String imeiSIM2 = telephonyInfo.getImeiSIM2();
		imeiStr = imeiSIM1;

		boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
		boolean isSIM2Ready = telephonyInfo.isSIM2Ready();

		boolean isDualSIM = telephonyInfo.isDualSIM();

		StringBuilder sb = new StringBuilder();

		// A dual-SIM device that fails the inner check keeps imeiStr as imeiSIM1 alone.
		if (isDualSIM) {
			if(null != imeiSIM1 && null != imeiSIM2 && imeiSIM1 != imeiSIM2)	{
				// For IMEIs "111" and "222" the result is "111|222".
				imeiStr = imeiSIM1+"|"+imeiSIM2;
				sb.append("device IME1 : "
						+ imeiSIM1 + "\n");
				sb.append(" IME2 : "
						+ imeiSIM2 + "\n");
				sb.append(" IS DUAL SIM : "
						+ isDualSIM + "\n");
				sb.append(" IS SIM1 READY : "
						+ isSIM1Ready + "\n");
				sb.append(" IS SIM2 READY : "
						+ isSIM2Ready + "\n");
				System.out.println(sb.toString());
			}

		} else {
			// On a device that is not dual-SIM, the telephony IMEIs are ignored entirely and
			// replaced by this value.
			FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
			imeiStr = analytics.getFirebaseInstanceId();
		}

		// Null and whitespace-only values are normalised to "", so callers only need to compare
		// with "".
		if(null == imeiStr || imeiStr.trim().equals(""))	{
			return "";
		}

		return imeiStr;
	}

	/**
	 * Sends the device subscription with the static ApplicationUtil.accessToken, not a token taken
	 * from loginDTO, and returns "" whether or not a response arrives; loginDTO must be non-null
	 * because it is read before the try block.
	 */
	public String registerGcmDevice(String userID, String deviceID, LoginDTO loginDTO) throws Exception{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new NameValuePair("wsfunction", ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM));
	    params.add(new NameValuePair("deviceID",deviceID));
	    params.add(new NameValuePair("userID",userID));
		params.add(new NameValuePair("localdevicetoken",loginDTO.getLocalDeviceToken()));
		params.add(new NameValuePair("timestamp",loginDTO.getTimestamp() + ""));
		
		try { 
			String inputStream = callWebService(params,ApplicationUtil.accessToken);
			logger.warn("gcm intent register response is == inputStream.." + inputStream);
			// Both the non-empty and the empty response paths return "", and the response is only
			// logged.
			if(!inputStream.equals("")){
				return "";
			}
		}	catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return "";
	}
	/**
	 * Builds "name=value" pairs joined by '&', each side URL-encoded as UTF-8; for example
	 * (wsfunction, f) and (userID, "7 a") give "wsfunction=f&userID=7+a", and a null list gives
	 * "".
	 */
	public final String buildQueryString(List<NameValuePair> params)
			throws UnsupportedEncodingException {

		if (params != null) {

			StringBuilder sb = new StringBuilder();
			// True only before the first pair, so '&' is written between pairs but never in front
			// of the first one.
			boolean isPrevious = true;
			for (NameValuePair nameValuePair : params) {
				if (isPrevious){
					isPrevious = false;
				}else{
					sb.append("&");
				}

				sb.append(URLEncoder.encode(nameValuePair.getName(),"UTF-8"));
				sb.append("=");
				// URLEncoder.encode throws NullPointerException on a null value, so every value in
				// params must be non-null.
				sb.append(URLEncoder.encode(nameValuePair.getValue(),"UTF-8"));

			}
			return sb.toString();
		}

		return "";
	}

	/**
	 * Keys are appended as they are and only values are encoded; a null or empty value becomes an
	 * empty field, so {"loginType": ""} gives "loginType=". Pair order follows the map's iteration
	 * order, and postMap must be non-null.
	 */
	public final String buildFormBody(Map<String, String> postMap)
			throws UnsupportedEncodingException {
		StringBuilder formBuilder = new StringBuilder();
		for(String key : postMap.keySet()){
			String value = null;
			try {
				// For example "a b&c" is encoded as "a+b%26c".
				value = (postMap.get(key) != null && !postMap.get(key).equals("")) ? URLEncoder.encode(postMap.get(key), "UTF-8") : "";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The separator is written only after something is already in the builder, so the body
			// never starts with '&'.
			if(formBuilder.length()>0)    {
				formBuilder.append("&");
			}
			formBuilder.append(key+"="+value);
		}
		return formBuilder.toString();
	}

	/**
	 * Webservice method to get user details.
	 * 
	 */
	public LoginDTO login(LoginDTO uDTO2, Context context) throws Exception {

		// The device identifier is computed before the token request and sent as the "imei" field.
		final String insDeviceId = getDeviceImei(context);
		LoginDTO dto2 = null;
		
		// A HashMap is used, so the order of fields in the posted body is not fixed.
		Map<String, String> postMap = new HashMap<String, String>();
		postMap.put("username",uDTO2.getUserName());
		postMap.put("password", uDTO2.getPassWord());
		postMap.put("service", "melimutab");
		postMap.put("uid","0");
		postMap.put("imei",insDeviceId);
		postMap.put("appname", ApplicationConstant.APP_NAME);
		// An empty string is sent as "loginType=" because buildFormBody writes empty values as
		// empty fields.
		postMap.put("loginType","");

		String url = ApplicationConstantBase.SERVICE_URL+"/login/token.php";

		// Null here means the token call failed outright; it is handled in the last else branch.
		LoginDTO dto = postLogin(url, postMap);
		if(dto != null)	{
			// This assumes parseLoginResponse always sets a status, since getStatus() is compared
			// directly.
			if(dto.getStatus().equals("success")){
				List<NameValuePair> params = new ArrayList<NameValuePair>();		
				params.add(new NameValuePair("wsfunction", "talbevel_webservice_get_siteinfo"));
				// Application key 3 asks the server for the "parent" site info; every other key
				// sends the configured APP_NAME.
				if(ApplicationUtil.checkApplicationDifferenceKey(context)==3)	{
					params.add(new NameValuePair("appName", "parent"));
				}
				else	{
					params.add(new NameValuePair("appName", ApplicationConstant.APP_NAME));
				}

				// The site-info call authenticates with the token just returned by the login
				// response, not with ApplicationUtil.accessToken.
				dto2 = requestSiteInfo(params,dto.getWebServiceToken());
				if(dto2 != null && dto2.getStatus().equals("success")){
					// The static ApplicationUtil user fields are updated first and then copied
					// into dto, so global state changes even though dto is the value returned.
					ApplicationUtil.userId = dto2.getUserId();
					ApplicationUtil.fname = dto2.getFirstName();
					ApplicationUtil.lname = dto2.getLastName();
					dto.setUserId(ApplicationUtil.userId);
					dto.setFirstName(ApplicationUtil.fname);
					dto.setLastName(ApplicationUtil.lname);
					dto.setUserName(dto2.getUserName());
					dto.setEmail(dto2.getEmail());
					dto.setPhoneNumber(dto2.getPhoneNumber());
					dto.setImeiStatus(dto2.getImeiStatus());
					dto.setCity(dto2.getCity());
					dto.setCountry(dto2.getCountry());
					dto.setProfileImageURL(dto2.getProfileImageURL());
					dto.setAnalyticsUserId(dto2.getAnalyticsUserId());
					dto.setLockStatus(dto2.getLockStatus());
					dto.setChangedpassword(dto2.getChangedpassword());
					dto.setRole(dto2.getRole());
					// ANALYTIC_DATA is static and stays set for the rest of the process.
					ApplicationUtil.ANALYTIC_DATA = dto2.getAnalyticsUserId();
					dto.setMeetingUserId(dto2.getMeetingUserId());
					dto.setMeetingToken(dto2.getMeetingToken());
					dto.setMeetingRoomId(dto2.getMeetingRoomId());
					System.out.println("device imei in login serivce-------> "+dto2.getServerIMEI());
					getDeviceImei(context);
					// The server IMEI and timestamp are copied only when this device yields a
					// non-empty identifier; otherwise dto keeps whatever postLogin parsed.
					if(!getDeviceImei(context).equals(""))	{
						dto.setServerIMEI(dto2.getServerIMEI());
						dto.setServerTimestamp(dto2.getServerTimestamp());
					}
					else	{
						logger.warn("IMEI is already set for this tablet"+dto.getServerIMEI());
					}

					dto.setUserInternalMooleCardIn(dto2.getUserInternalMooleCardIn());
					dto.setUserInternalMooleCardOut(dto2.getUserInternalMooleCardOut());
					
					dto.setDistribution(dto2.getDistribution());
					
					//set course splitting vs course creator
					dto.setCourseSplitting(dto2.getCourseSplitting());
					// Course creators are matched against the site-info course list only when
					// splitting data is present.
					if(dto.getCourseSplitting()!=null)	{
						ApplicationUtil.matchCourseCreator(dto.getCourseSplitting(),dto2.getCoursesList());	
					}
					
				}
				else{
					// A missing or failed site-info response marks dto "fail", but the
					// application-key check below still runs.
					logger.warn("site info web-service failed- -- ");
					dto.setStatus("fail");
				}
				// For key 2 the result becomes fetchUniversityDetails(dto), which returns dto only
				// when the details call succeeds and null otherwise, so a caller can receive null
				// even after a successful login.
				if(ApplicationUtil.checkApplicationDifferenceKey(context)== 2)	{
					return fetchUniversityDetails(dto);
				}
				else	{
					return dto;
				}
			} else{
				// The token call answered, but not with "success".
				logger.warn("site info web-service failed else- -- ");
				dto.setStatus("fail");
			}
		}
		else{
			logger.warn("site info web-service failed last else- -- ");
			// A null from postLogin is replaced by a fresh DTO marked "fail", so this path never
			// returns null.
			dto = new LoginDTO();
			dto.setStatus("fail");
		}
		return dto;

	}



	public LoginDTO loginMicrosoft(LoginDTO uDTO2, Context context) throws Exception {

		// Follows the same token, site-info, merge and university sequence as login, but with
		// different endpoints and form fields.
		final String insDeviceId = getDeviceImei(context);
		LoginDTO dto2 = null;


		URLEncoder.encode(uDTO2.getPassWord(),"utf-8");
		URLEncoder.encode(uDTO2.getUserName(),"utf-8");
		String url = null;
		Map<String, String> postMap = new HashMap<String, String>();

		// ALTERNATE_LOGIN selects the direct-login endpoint, which sends the typed user name and
		// student code; otherwise the other token endpoint is used with a user name held
		// statically in ApplicationUtil.
		if(ApplicationUtil.ALTERNATE_LOGIN)	{
			url = ApplicationConstantBase.SERVICE_URL + "/login/token_directlogin.php";
			// Appending "" turns a null value into the text "null" rather than an empty field.
			postMap.put("username", uDTO2.getUserName() + "");
			// The password field is derived by getActualString from a fixed string joined with the
			// current Unix time, and that time is also sent separately as "timestamp".
			postMap.put("password", ApplicationUtil.getActualString("SECURITY_CODE_PLACEHOLDER"+ApplicationUtil.getCurrentUnixTime()) + "");
			postMap.put("service", "melimutab");
			postMap.put("timestamp", "" + ApplicationUtil.getCurrentUnixTime());
			postMap.put("imei", insDeviceId);
			postMap.put("appname", ApplicationConstant.APP_NAME);
			postMap.put("securitycode", "SECURITY_CODE_PLACEHOLDER");
			postMap.put("studentcode", uDTO2.getStudentCode()+"");
		}
		else	{
			url = ApplicationConstantBase.SERVICE_URL + "/login/token_o365.php";
			postMap.put("username", ApplicationUtil.microsoftUserName + "");
			postMap.put("password", ApplicationUtil.getActualString("SECURITY_CODE_PLACEHOLDER"+ApplicationUtil.getCurrentUnixTime()) + "");
			postMap.put("service", "melimutab");
			postMap.put("timestamp", "" + ApplicationUtil.getCurrentUnixTime());
			postMap.put("imei", insDeviceId);
			postMap.put("appname", ApplicationConstant.APP_NAME);
			postMap.put("securitycode", "SECURITY_CODE_PLACEHOLDER");
			logger.warn("login token-------------- "+5);

		}

		// From here on the logic matches login: the token result is checked, site info is
		// requested with the returned token, and profile fields are merged into dto.
		LoginDTO dto = postLogin(url, postMap);
		if(dto != null)	{
			if(dto.getStatus().equals("success")){
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new NameValuePair("wsfunction", "talbevel_webservice_get_siteinfo"));
				// Application key 3 again selects the "parent" site info.
				if(ApplicationUtil.checkApplicationDifferenceKey(context)==3)	{
					params.add(new NameValuePair("appName", "parent"));
				}
				else	{
					params.add(new NameValuePair("appName", ApplicationConstant.APP_NAME));
				}

				dto2 = requestSiteInfo(params,dto.getWebServiceToken());
				// Same merge as in login, including the writes to the static ApplicationUtil user
				// and analytics fields.
				if(dto2 != null && dto2.getStatus().equals("success")){
					ApplicationUtil.userId = dto2.getUserId();
					ApplicationUtil.fname = dto2.getFirstName();
					ApplicationUtil.lname = dto2.getLastName();
					dto.setUserId(ApplicationUtil.userId);
					dto.setFirstName(ApplicationUtil.fname);
					dto.setLastName(ApplicationUtil.lname);
					dto.setUserName(dto2.getUserName());
					dto.setEmail(dto2.getEmail());
					dto.setPhoneNumber(dto2.getPhoneNumber());
					dto.setImeiStatus(dto2.getImeiStatus());
					dto.setCity(dto2.getCity());
					dto.setCountry(dto2.getCountry());
					dto.setProfileImageURL(dto2.getProfileImageURL());
					dto.setAnalyticsUserId(dto2.getAnalyticsUserId());
					dto.setLockStatus(dto2.getLockStatus());
					dto.setChangedpassword(dto2.getChangedpassword());
					dto.setRole(dto2.getRole());
					ApplicationUtil.ANALYTIC_DATA = dto2.getAnalyticsUserId();
					dto.setMeetingUserId(dto2.getMeetingUserId());
					dto.setMeetingToken(dto2.getMeetingToken());
					dto.setMeetingRoomId(dto2.getMeetingRoomId());
					System.out.println("device imei in login serivce-------> "+dto2.getServerIMEI());
					getDeviceImei(context);
					// Server IMEI and timestamp are copied only when the device identifier is
					// non-empty.
					if(!getDeviceImei(context).equals(""))	{
						dto.setServerIMEI(dto2.getServerIMEI());
						dto.setServerTimestamp(dto2.getServerTimestamp());
					}
					else	{
						logger.warn("IMEI is already set for this tablet"+dto.getServerIMEI());
					}

					dto.setUserInternalMooleCardIn(dto2.getUserInternalMooleCardIn());
					dto.setUserInternalMooleCardOut(dto2.getUserInternalMooleCardOut());

					dto.setDistribution(dto2.getDistribution());

					//set course splitting vs course creator
					dto.setCourseSplitting(dto2.getCourseSplitting());
					if(dto.getCourseSplitting()!=null)	{
						ApplicationUtil.matchCourseCreator(dto.getCourseSplitting(),dto2.getCoursesList());	
					}
					

				}
				else{
					logger.warn("site info web-service failed- -- ");
					dto.setStatus("fail");
				}
				// For key 2 the university details call decides between returning dto and
				// returning null.
				if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)	{
					return fetchUniversityDetails(dto);
				}
				else	{
					return dto;
				}
			} else{
				logger.warn("site info web-service failed else- -- ");
				dto.setStatus("fail");
			}
		}
		else{
			logger.warn("site info web-service failed last else- -- ");
			// A null from postLogin becomes a "fail" DTO here as well.
			dto = new LoginDTO();
			dto.setStatus("fail");
		}
		return dto;

	}

	/**
	 * Webservice call for save user data on server like basic data
	 * 
	 * @param dto will be user info.
	 * @param timestamp time when information changed on device
	 * 
	 */
	public LoginDTO saveUserData(LoginDTO dto, String timestamp, String webServiceToken)throws Exception{
		// This string is built only for lastRequestUrl and logging; the request itself sends the
		// params list below as a POST body.
		StringBuilder sbString = new StringBuilder();
		
		sbString.append("serivice URL for saveUserData is-->");
		sbString.append(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+"local_melimucourse_update_user"+"&wstoken=");
		sbString.append(ApplicationUtil.accessToken);
		// The logged URL uses ApplicationUtil.userId, while the posted parameter uses
		// dto.getUserId().
		sbString.append("&userID="+ApplicationUtil.userId);
		sbString.append("&firstName="+dto.getFirstName());
		sbString.append("&lastName="+dto.getLastName());
		sbString.append("&city="+dto.getCity());
		sbString.append("&phoneNumber="+dto.getPhoneNumber());
		sbString.append("&country="+dto.getCountry());
		sbString.append("&email="+dto.getEmail());
		sbString.append("&timemodified="+timestamp);
		
		sbString.append("&timestamp="+dto.getTimestamp());
		sbString.append("&localdevicetoken="+dto.getLocalDeviceToken());
		sbString.append("&moodlewsrestformat=json");
		// Error paths log this value through withoutQuery, so only the part before '?' is written.
		lastRequestUrl = sbString.toString();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new NameValuePair("wsfunction", "local_melimucourse_update_user"));
	    // Every value must be non-null, because buildQueryString encodes each value.
	    params.add(new NameValuePair("userID",dto.getUserId()));
	    params.add(new NameValuePair("firstName",dto.getFirstName()));
	    params.add(new NameValuePair("lastName", dto.getLastName()));
	    params.add(new NameValuePair("phoneNumber", dto.getPhoneNumber()));
	    params.add(new NameValuePair("city", dto.getCity()));
	    params.add(new NameValuePair("country", dto.getCountry()));
	    params.add(new NameValuePair("email", dto.getEmail()));
	    params.add(new NameValuePair("timemodified", timestamp));
		params.add(new NameValuePair("localdevicetoken",dto.getLocalDeviceToken()));
		params.add(new NameValuePair("timestamp",dto.getTimestamp() + ""));

		// The input values have already been copied into params; from here dto is an empty
		// LoginDTO, which is what gets returned on an empty response or a caught exception.
		dto = new LoginDTO();
		try { 
			String inputStream = callWebService(params, webServiceToken);
			System.out.println("inputStream.." + inputStream);
			if(!inputStream.equals("")){
				ServiceResponseParser parser = ServiceResponseParser.getInstance();
				// A non-empty response is parsed as the profile-edit result and returned directly.
				dto = parser.parseEditProfileResponse(inputStream);
				return dto;
			}
		}	catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			logger.error(withoutQuery(lastRequestUrl));
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			logger.error(withoutQuery(lastRequestUrl));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			logger.error(withoutQuery(lastRequestUrl));
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			logger.error(withoutQuery(lastRequestUrl));
		}
		return dto;
		
	}

	
	public String sendLockUnlockAcknowledge(String deivceStatus, String webServiceToken, LoginDTO loginDTO, Context ctx) throws Exception{
		// The IMEI comes from ApplicationUtil.fetchDeviceIMEI, not from getDeviceImei in this
		// class.
		String currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(ctx);
		System.out.println("theft send acknowledge send user current location detail on server for getLocalDeviceToken-- "+loginDTO.getLocalDeviceToken()+" serviceype-----."+deivceStatus+"--getTimeStamp--"+loginDTO.getTimestamp()+"currentdeviceimeinumber is-->"+currentdeviceimeinumber);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new NameValuePair("wsfunction", ApplicationConstantBase.SEND_LOCK_UNLOCK_ACKNOWLEDGE));
	    params.add(new NameValuePair("userid",loginDTO.getUserId()));
	    params.add(new NameValuePair("servicetype",deivceStatus));
	    params.add(new NameValuePair("imei",currentdeviceimeinumber));
	    params.add(new NameValuePair("localdevicetoken",loginDTO.getLocalDeviceToken()));
	    params.add(new NameValuePair("timestamp",loginDTO.getTimestamp() + ""));
		// The service version parameter is sent as the fixed value "v2".
		params.add(new NameValuePair("wsmelimuserviceversion", "v2"));

		// Stays "" when the response is empty or a caught exception occurs; other exceptions
		// propagate.
		String responseStatus = "";
		try { 
			String inputStream = callWebService(params, webServiceToken);
			if(!inputStream.equals("")){
				ServiceResponseParser parser = ServiceResponseParser.getInstance();
				responseStatus = parser.parseSendLocationResponse(inputStream);
				return responseStatus;
			}
		} catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return responseStatus;
	}
	
	public String getDeviceInfoOnServer(String userDeviceInfoData,LoginDTO loginDTO, String webServiceToken) throws Exception{
		System.out.println("android broadcast get device info detail on server for userId-- "+loginDTO.getUserId()+" userDeviceInfoData-----."+userDeviceInfoData+"timestamp is--->"+loginDTO.getTimestamp()+"local device token is--->"+loginDTO.getLocalDeviceToken());

		// The device info text is posted under the parameter name "string", authenticated with the
		// webServiceToken argument.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new NameValuePair("wsfunction", ApplicationConstantBase.SEND_DEVICE_INFO_SERVER));
	    params.add(new NameValuePair("string",userDeviceInfoData));//device info String
	    params.add(new NameValuePair("userid",loginDTO.getUserId()));
	    params.add(new NameValuePair("localdevicetoken",loginDTO.getLocalDeviceToken()));
	    params.add(new NameValuePair("timestamp",loginDTO.getTimestamp() + ""));

		// Returns the status parsed by parseDeviceInfoResponse, or "" on an empty response or a
		// caught exception.
		String responseStatus = "";
		try { 
			String inputStream = callWebService(params, webServiceToken);
			System.out.println("android broadcast  get device info inputStream.." + inputStream);
			if(!inputStream.equals("")){
				ServiceResponseParser parser = ServiceResponseParser.getInstance();
				responseStatus = parser.parseDeviceInfoResponse(inputStream);
				return responseStatus;
			}
		} catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return responseStatus;
	}



	public final LoginDTO fetchUniversityDetails(LoginDTO loginDTO)	{
		// Posts an empty body to SERVICE_URL + CONFERENCE_ALL_DETAIL with the shared client and
		// returns the given loginDTO unchanged when the parsed status is "success", or null
		// otherwise.
		final String url = ApplicationConstantBase.SERVICE_URL + ApplicationConstantBase.CONFERENCE_ALL_DETAIL;
		logger.warn("login URL-------->" + url);
		UniversityDetailMainDTO dto = new UniversityDetailMainDTO();
		try {
			OkHttpClient client = DBAdapter.getHttpClient();
			Request request = new Request.Builder()
					.url(url)
					.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildQueryString(null)))
					.build();

			Response response = client.newCall(request).execute();
			final InputStream in = response.body().byteStream();
			String text = "";
			if (in != null) {
				final BufferedReader reader = new BufferedReader
						(new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					text += line;
				}
			}
			response.header("checksum");
			in.close();

			ServiceResponseParser parser = ServiceResponseParser.getInstance();
			Object context = new Object();
			// Parsed with the application context obtained from ApplicationUtil.
			dto = parser.parseLabelMenuResponse(text, ApplicationUtil.getApplicatioContext());
			// A failure to save the details locally is only logged and does not change the
			// returned result.
			try	{
				UniversityEntity universityEntity = new UniversityEntity(null);
				universityEntity.saveUniDetails(dto.getUserDTO());
			}
			catch(Exception e)	{
				ApplicationUtil.loggerInfo(e);
			}

			logger.warn("site info before status response========"+text);

		} catch (final Exception e) {
			logger.error(url);
			System.out.println("Unknown host exception---> ");
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			// Null ensures that the check below returns null after any request or parse failure.
			dto = null;
		}
		// The status is trimmed first, so " success " also counts as success.
		if(dto!=null && dto.getStatus().trim().equals("success"))	{
			return loginDTO;
		}
		return null;
	}


	public String sendDevicePreparedStatus(LoginDTO loginDTO, String webServiceToken) throws Exception	{
		// The value passed as webServiceToken is sent as the "modifiedtime" parameter, while the
		// call itself authenticates with ApplicationUtil.accessToken.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("wsfunction", ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS));
		params.add(new NameValuePair("userid",loginDTO.getUserId()));
		params.add(new NameValuePair("modifiedtime",webServiceToken));
		params.add(new NameValuePair("device_prepared_final_status",loginDTO.getDevicePreparedStatus()));
		params.add(new NameValuePair("localdevicetoken",loginDTO.getLocalDeviceToken()));
		params.add(new NameValuePair("timestamp",loginDTO.getTimestamp() + ""));

		String responseStatus = "";
		try {
			String inputStream = callWebService(params, ApplicationUtil.accessToken);
			System.out.println("inputStream.." + inputStream);
			// Both the empty and the non-empty response paths return "", so callers learn of a
			// failure only through a propagated exception.
			if(!inputStream.equals("")){
				return responseStatus;
			}
		} catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return responseStatus;
	}

	/**
	 * Strips the query part, which may carry passwords or tokens, before a URL is logged.
	 */
	private static String withoutQuery(String url)	{
		if(url == null)	{
			return null;
		}
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}

}
