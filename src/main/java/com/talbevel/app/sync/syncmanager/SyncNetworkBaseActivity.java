/*
 * Base class for sync service calls. Each instance holds the state for one call: URL, form
 * parameters, module type, entity data and Android context, all set through setters before a
 * request is made. setInput fills login auth data and then has the subclass build its parameters.
 * getResponseFromServer picks an endpoint from the module type and the global tokens, picks a
 * connect timeout from Wi-Fi state, and posts the form parameters through makeOkHttpCall, which
 * retries and wraps the body and checksum header in a ServerResponse. Other methods request a
 * login token, upload a multipart entity, download a stylesheet to internal storage, or run plain
 * GET requests, and a static list of service names is shared by every instance.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.KeyStoreSocketFactory;
import app.model.LoginDTO;
import app.model.ServerResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.log4j.Logger;

public abstract class SyncNetworkBaseActivity implements INetworkService {

    public static final String TAG = SyncNetworkBaseActivity.class
			.getSimpleName();
	/**
	 * Endpoint for the central module types and for file download and multipart upload; the other
	 * module types build their URL from ApplicationConstantBase.SERVICE_URL instead.
	 */
	public String serviceURL;
	public String serviceName;
	public Exception exceptionMessage;
	public boolean isUIThread;
	public Map<String, String> requestParameter;
	public MultipartEntity requestMultipartEntity;
	/**
	 * For the member_service module type this value is placed in the URL as the wstoken parameter,
	 * not used as an entity key.
	 */
	public String entityId;
	public String dataString;
	public String entityClassName;
	public String workerSuccessMessage;
	public String workerFailedMessage;
	public String networkSuccessMessage;
	public String networkFailedMessage;
	/**
	 * Must be set before any request method runs, since each one reads connectivity or package
	 * data through it.
	 */
	public Context context;
	public Object entityDTO;
	public String entityTime;
	/**
	 * Per-instance log4j logger; request timings and error-marker responses are written here at
	 * warn and error level.
	 */
	public Logger mLog = Logger.getLogger(SyncNetworkBaseActivity.class.getName());
	public Writer writer;
	public OutputStream outputStream = null;
	public String enteredDataString;
	public Object serviceResponse;
	public boolean isFromPush=false;
	/**
	 * Chooses which endpoint and token getResponseFromServer builds; it is compared with equals,
	 * so case matters except in the signup_imei_check timeout test.
	 */
	public String moduleType;
	public boolean isPrior;
	/**
	 * One list shared by all instances and threads; copy-on-write lets readers iterate a stable
	 * snapshot while other calls add names. It stays null until getTotalServiceNameList or
	 * setTotalServiceNameList creates it.
	 */
	public static CopyOnWriteArrayList<String> totalServiceNameList;
	public static final String LINE_FEED = "\r\n";
	public String boundary;
	public boolean isMultipart;
	public String pushDataString;
	public String courseId;
	/**
	 * Empties the shared list in place, so every holder of that reference sees it empty; does
	 * nothing if the list was never created.
	 */
	public static void clearService(){
		if(totalServiceNameList!=null)
		totalServiceNameList.clear();
	}
	public LoginDTO lgnDTO;
	/**
	 *  Each service calls & creates link as per service call.
	 */
	public abstract void createRequestParams();

	/**
	 * Builds an application/x-www-form-urlencoded body from the map in its key iteration order.
	 * Example: a=x y and b=null give "a=x+y&b=" (order depends on the map type). An empty map
	 * gives "", and params must not be null.
	 */
	private String getQuery(Map<String, String> params) throws UnsupportedEncodingException
	{
		StringBuilder result = new StringBuilder();
		boolean first = true;

		String value = null;
		String key=null;
		String encodedKey=null;
		Iterator<String>itr=params.keySet().iterator();
		while(itr.hasNext()){
			key=itr.next();

			// Keys are written as they stand, without encoding, so they must already be form-safe.
			encodedKey = (key);
			value = null;
			try {
				// A null or empty value still emits the pair as "key=", so the server sees the key
				// with an empty value rather than no key at all.
				value = (params.get(key) != null && !(params.get(key).equals("")) ? URLEncoder.encode(params.get(key),"UTF-8") : "");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			// The flag puts "&" only between pairs, never before the first or after the last.
			if (first)
				first = false;
			else
				result.append("&");

			result.append(encodedKey).append("=").append(value);
		}
		return result.toString();
	}
	public Map<String, String> getInputParameters()
	{
		return requestParameter;
	}
		
	public void setInputParameters(Map<String, String> requestParameter)
	{
		this.requestParameter = requestParameter;
	}
	public void setMultipartRequestParameter(MultipartEntity requestMultipartEntity)
	{
		this.requestMultipartEntity = requestMultipartEntity;
	}
	public MultipartEntity getMultipartRequestParameter()
	{
		return requestMultipartEntity;
	}
	public String getServiceName()
	{
		return serviceName;
	}

	public String getServiceURL()
	{
		return serviceURL;
	}
	public Exception getException()
	{
		return exceptionMessage;
	}
	public void setFromPush(boolean isfrompush){
		this.isFromPush= isfrompush;
	}
	public boolean isFromPush(){
		return isFromPush;
	}
	public boolean isUIThread()
	{
		return isUIThread;
	}
	@Override
	public boolean isPrior() {
		return isPrior;
	}
	
	@Override
	public String getEntityId() {
		return entityId;
	}
	/**
	 * Returns enteredDataString, which setDataString fills; the dataString field is not read here.
	 */
	public String getDataString() {
		return enteredDataString;
	}
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}

	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}

	public Object getEntityDTO() {
		return entityDTO;
	}
	public String getPushDataString() {
		return pushDataString;
	}

	public String getEntityTime() {
		return entityTime;
	}
	/**
	 * Posts the form-encoded parameters with the client shared through DBAdapter, so its
	 * connection settings apply. The body is read line by line and joined without line breaks, and
	 * the checksum header goes into the result. On any exception it calls itself with retrycount +
	 * 1 while that stays at most 3, then rethrows. Starting at 1 this gives three attempts in all:
	 * 1 fails, 2 fails, 3 fails, and 3 + 1 = 4 > 3 throws.
	 */
	private ServerResponse makeOkHttpCall(String url,String method,int retrycount,int timeout) throws Exception {
		ServerResponse sresponse=new ServerResponse();
		String responseString = "";
        Response response = null;
		StringBuilder result;
		String responseHeaderString=null;
		OkHttpClient client = DBAdapter.getHttpClient();
		try {
			// The request is always sent as a form-encoded POST, whatever the method argument says.
			MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
			RequestBody body = RequestBody.create(mediaType, getQuery(getInputParameters()));
			Request requestPost = new Request.Builder()
					.url(url)
					.method("POST", body)
					.build();
			response = client.newCall(requestPost).execute();
			InputStream isr = response.body().byteStream();
			if (isr != null) {
				result = new StringBuilder();
				String line;
				BufferedReader rd = new BufferedReader(new InputStreamReader(isr));
				while ((line = rd.readLine()) != null) {
					result.append(line);
				}
				rd.close();
				responseString = result.toString();
			}

			// Header value is null when the server sends no checksum header.
			responseHeaderString = response.header("checksum");
			isr.close();
			response.close();
			// Elapsed time comes from OkHttp's own sent and received timestamps, not from a local
			// clock.
			mLog.warn("Response Time in mili second of  "+getServiceName()+"--"+(response.receivedResponseAtMillis()-response.sentRequestAtMillis()));

			// A body that starts with the exception marker, or contains the invalid-parameter
			// marker anywhere, yields a null response with the checksum kept. Callers can then
			// tell a server-side error (null response) from a network failure (exception).
			if (responseString != null && (responseString.startsWith("{\"exception\":\"moodle_exception\"")||(responseString.contains("{\"exception\":\"invalid_parameter_exception")))){
				mLog.error("MOODLE_EXCEPTION for service  >>>>>>>"+serviceName);
        		mLog.error("MOODLE_EXCEPTION for serviceUrl >>>>>" + (serviceURL));
				sresponse.response=null;
				sresponse.checksum=responseHeaderString;
			}else{
				sresponse.response=responseString;
				sresponse.checksum=responseHeaderString;
			}
		} catch (Exception e)
		{
			mLog.warn(serviceName+"----------"+e);

			// Retries reuse the same URL and parameters; the exception is logged each time and
			// only the last one reaches the caller.
			if (retrycount + 1 <= 3)
			{
				retrycount = retrycount + 1;
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
				return makeOkHttpCall(url,method,retrycount,timeout);
			}
			else
			{
				throw e;
			}
		}
		return sresponse;
	}

	/**
	 * Runs the SSL path only when the global HTTPS flag or isUrlhttps is set and the URL contains
	 * "https". Any other path, and any failure, ends in the catch block, which hands the call to
	 * makeOkHttpCall.
	 */
	private ServerResponse makeHTTPConnection(String URL,int connectTimeout,int retrycount,boolean isUrlhttps,String type)throws Exception
	{
		
		String responseString="";
		StringBuilder builder=new StringBuilder();
		ServerResponse response=new ServerResponse();
		URL url = new URL(URL);
		HttpURLConnection conn = null;
		HttpsURLConnection connSSL=null;
		KeyStore trustStore;
		BufferedReader rd;
		String responseHeaderString=null, line;
		try
		{
			if(ApplicationConstantBase.SITE_URL_IS_HTTPS || isUrlhttps ) {

				if(URL.contains("https")) {

					trustStore = KeyStore.getInstance(KeyStore
							.getDefaultType());
					// load(null, null) initializes an empty key store, which is then handed to
					// KeyStoreSocketFactory; its sslContext supplies the socket factory for this
					// connection.
					trustStore.load(null, null);

					KeyStoreSocketFactory sf = new KeyStoreSocketFactory(
							trustStore);

					connSSL = (HttpsURLConnection) url.openConnection();

					connSSL.setSSLSocketFactory(sf.sslContext
							.getSocketFactory());

					connSSL.setRequestMethod(type);

					// Timeout is given in seconds and converted here to the milliseconds that
					// setConnectTimeout expects; 60 becomes 60000.
					connSSL.setConnectTimeout(connectTimeout * 1000);

					connSSL.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");

					connSSL.setUseCaches(false);
					connSSL.setDoInput(true);
					connSSL.setDoOutput(true);
					connSSL.setRequestProperty("Connection", "Close");

					OutputStream os = connSSL.getOutputStream();
					BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					// Same form body as the OkHttp path, written as UTF-8 before the response is
					// read.
					String queryString = getQuery(getInputParameters());

					bufferedWriter.write(queryString);
					bufferedWriter.flush();

					bufferedWriter.close();
					os.close();

					connSSL.connect();

					// Status 200 and 301, 302, 303 and 304 are all read as success; any other
					// code, or a null response message, returns null instead of throwing.
					int resp = connSSL.getResponseCode();
					if (connSSL.getResponseMessage() != null)
					{
						if (resp == HttpsURLConnection.HTTP_OK ||
								resp == HttpsURLConnection.HTTP_MOVED_PERM ||
								resp ==  HttpsURLConnection.HTTP_MOVED_TEMP ||
								resp == HttpsURLConnection.HTTP_SEE_OTHER ||
								resp == HttpsURLConnection.HTTP_NOT_MODIFIED)
						{

							builder = new StringBuilder();
							InputStream inputStream = connSSL.getInputStream();
							responseHeaderString=connSSL.getHeaderField("checksum");

							if (inputStream != null)
							{
								BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
								line = "";
								while ((line = reader.readLine()) != null)
								{
									builder.append(line);
								}
							}
							inputStream.close();

							responseString = builder.toString();
							// Only a body starting with the exception marker is treated as an
							// error here; the OkHttp path also checks for the invalid-parameter
							// marker.
							if (responseString != null && responseString.startsWith("{\"exception\":\"moodle_exception\"")) {
								mLog.error("MOODLE_EXCEPTION for service  >>>>>>>"+serviceName);
								mLog.error("MOODLE_EXCEPTION for serviceUrl >>>>>" + (serviceURL));
								response.response=null;
								response.checksum=responseHeaderString;
							} else {
								response=new ServerResponse();
								response.response=responseString;
								response.checksum=responseHeaderString;
							}


						}
						else
						{
							response = null;
						}
					}
					else
					{
						response = null;
					}
					return response;
				}
			}
		
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(connectTimeout*1000);
			throw null;
		} catch (Exception e)
		{
			// The plain-HTTP path reaches here as well. While retrycount + 1 is at most 3, the
			// request is passed to makeOkHttpCall starting at retry count 0, which allows up to
			// four OkHttp attempts; otherwise the exception is rethrown.
			if (retrycount + 1 <= 3)
			{
				retrycount = retrycount + 1;
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);

				return makeOkHttpCall(URL, type, 0, 0);
			}
			else
			{
				throw e;
			}
		} finally
		{
			// Disconnects whichever connection object was opened, chosen by the global flag and
			// the URL; the null checks cover failures before a connection was opened.
			if(ApplicationConstantBase.SITE_URL_IS_HTTPS) {

				if(URL.contains("https")) {
					if (connSSL != null) {
						connSSL.disconnect();
					}
				}else{
					if (conn != null) {
						conn.disconnect();
					}
				}
			}else{
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	/**
	 * Convenience overload; the "GET" it passes reaches makeOkHttpCall only as its method
	 * argument.
	 */
	public ServerResponse getResponseFromServer() throws Exception
	{
		return getResponseFromServer("GET");
	}
	/**
	 * Builds the URL from the module type. Central and centralusercheck use serviceURL plus "?",
	 * central_login uses serviceURL unchanged, and the signup types and faq use the REST endpoint
	 * with no token. member_service uses entityId as the token, parent uses the parent token when
	 * the difference key is 3, and every other type uses the global accessToken. Example:
	 * member_service with entityId "abc" gives SERVICE_URL +
	 * "/webservice/rest/server.php?wstoken=abc&moodlewsrestformat=json".
	 */
	public ServerResponse getResponseFromServer(String type) throws Exception
	{
		
		ServerResponse response = null;
		String url="";

		if (getModuleType()!=null && getModuleType().equals("central"))
		{
			url = getServiceURL()+"?";
			if (url != null) {
				url.contains("https");
			}
		}else if (getModuleType()!=null && getModuleType().equals("central_login"))
		{
			url = getServiceURL();
		}else if (getModuleType()!=null && getModuleType().equals("centralusercheck"))
		{
			url = getServiceURL()+"?";
		} else if((getModuleType()!=null && getModuleType().equals("signup")) || (getModuleType()!=null && getModuleType().equals("signUpVerifiy")) || (getModuleType()!=null && getModuleType().equals("signUpSetPassWord")) || (getModuleType()!=null && getModuleType().equals("faq")))
		{
			url = ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?moodlewsrestformat=json";
			
		}else if (getModuleType()!=null && getModuleType().equals("member_service"))
		{
			url = ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=" + getEntityId() + "&moodlewsrestformat=json";

		}else if (getModuleType()!=null && ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && getModuleType().equals("parent")){
			url = ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessTokenParent + "&moodlewsrestformat=json";
		}else{
			url = ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json";
		}
		try
		{

			ConnectivityManager connectivity = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			// 60 seconds when Wi-Fi is connected or connecting, otherwise 300. signup_imei_check
			// off Wi-Fi gets 30 instead, but keeps 60 on Wi-Fi.
			int connectTimeout=60;
			NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State networkstate = networkInfo.getState();
			if ( ! (networkstate == NetworkInfo.State.CONNECTED
					|| networkstate == NetworkInfo.State.CONNECTING) ) {
				connectTimeout=300;

				if(getModuleType()!=null && getModuleType().equalsIgnoreCase("signup_imei_check")){
					connectTimeout = 30;
				}
			}
			// The access token is masked before the URL is logged.
			mLog.warn("University details get 3"+String.valueOf(url).replaceAll("wstoken=[^&]*", "wstoken=***"));
			// Starting the retry count at 1 allows three attempts before the exception reaches the
			// caller.
			response =makeOkHttpCall(url, type, 1, connectTimeout);

		} catch (Exception e)
		{
			throw e;
		}

		return response;
	}
	
	/**
	 * Reads the whole stream and joins lines without separators, then closes the reader and with
	 * it the stream. An IOException is printed and the text read so far is returned; inputStream
	 * must not be null.
	 */
	public static String readStream(InputStream inputStream)
    {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
	
	/**
	 * Downloads serviceURL to content/style_block.css under the app's internal storage folder.
	 * This happens only when the server sends a Last-Modified header that converts to a non-zero
	 * time; otherwise the response is "fail" and nothing is written. On success the response
	 * carries "success" and the converted time, so the caller can record it.
	 */
	public ServerResponse downloadFileFromServer() throws Exception
	{
		ServerResponse response = new ServerResponse();
		try
		{
			int count;
			URL url = new URL(getServiceURL());
			URLConnection conenction = url.openConnection();
			// Starting value is replaced in both branches below before it is read.
			long lastModifiedDateLong = 1;

			ConnectivityManager networkInfo = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo[] = networkInfo.getAllNetworkInfo();
			int timeout = 0;

			// If getAllNetworkInfo returns null the timeout stays 0, which URLConnection treats as
			// no timeout.
			if (networkinfo != null)
			{
				// This value is in seconds and is multiplied by 1000 for setConnectTimeout,
				// which reads it as milliseconds.
				timeout = 300;
				NetworkInfo inf = networkInfo.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State netInf = inf.getState();
				if (netInf == NetworkInfo.State.CONNECTED || netInf == NetworkInfo.State.CONNECTING)
				{
					timeout = 60;
				}
			}				
			// Must be set before getHeaderField, because reading a header opens the connection.
			conenction.setConnectTimeout(timeout * 1000);

			// retrieving last modified date.
			String lastModified = conenction.getHeaderField("Last-Modified");
			if (lastModified == null)
			{
				lastModifiedDateLong = 0;
			} else
			{
				lastModifiedDateLong = ApplicationUtil.convertDateToMillisForCSS(lastModified);
			}

			// Both tests are needed: a missing header and a header that converts to 0 each count
			// as unchanged.
			if (lastModifiedDateLong == 0 || null == lastModified)
			{
				// No modification found: report failure.
				response.response = "fail";
				return response;
			} 
			// If Some css file modified, then will go to normal path.
			else
			{
				InputStream input = null;
				OutputStream output = null;
				// openStream makes a second request for the body; the first connection was used
				// only for headers.
				input = new BufferedInputStream(url.openStream(), 8192);

				String pathName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content";
	
				File pathFile = new File(pathName);
				if (!pathFile.exists())
				{
					// mkdirs also creates any missing parent folders.
					pathFile.mkdirs();
				}

				pathName = pathName + (File.separator + "style_block.css");
				
				// Opened without append, so an existing stylesheet is replaced, not extended.
				output = new FileOutputStream(pathName);
				byte data[] = new byte[1024];

				long total = 0;

				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1)
				{
					total = total + count;
					output.write(data, 0, count);
				}
				// Setting Response Success
				response.response = "success";
				response.lastModified = lastModifiedDateLong;
				
				output.flush();
				output.close();
				
				String path = ApplicationUtil.getInternalStoragePath() + File.separator+ApplicationConstant.FOLDER_NAME + File.separator + "content";
				context.getPackageName();
				File pathF = new File(path);
				if (!pathF.exists())
				{
					pathF.mkdirs();
				}
				path += (File.separator + "style_block.css");
				
				// The input stream was already read to its end by the loop above, so this loop
				// reads nothing more; the file is opened for appending so the download stays.
				output = new FileOutputStream(path, true);
				data = new byte[1024];
				total = 0;
				while ((count = input.read(data)) != -1)
				{
					total = total + count;
					output.write(data, 0, count);
				}
				output.flush();
				output.close();

				input.close();
				input.close();
				return response;
			}

		} catch (Exception e)
		{
			throw e;
		}

	}
	
	/**
	 * Auth data is filled first so that the subclass's createRequestParams can read it through
	 * getServiceAuthParams.
	 */
	public void setInput()
	{
		setServiceAuthParams();
		createRequestParams();				
	}
	
	/**
	 * Creates a new LoginDTO on each call. With difference key 3 and a non-empty member token, it
	 * switches the global session to the member: the parent fields are saved first when
	 * userIdParent is still "1", then the global accessToken and userId are overwritten. Example:
	 * userIdParent "1", userId "42" and memberUserId "77" give userIdParent "42", then userId "77"
	 * and lgnDTO.userId "77". These globals are the ones getResponseFromServer later puts in its
	 * URL.
	 */
	public void setServiceAuthParams() {
		lgnDTO = new LoginDTO();
		if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3) {
			if (!ApplicationUtil.accessTokenMember.isEmpty()) {
				if (ApplicationUtil.userIdParent.equals("1")) {
					ApplicationUtil.userIdParent = ApplicationUtil.userId;
					ApplicationUtil.userNameParent = ApplicationUtil.userName;
				}
				lgnDTO.userId = ApplicationUtil.memberUserId;
				ApplicationUtil.accessToken = ApplicationUtil.accessTokenMember;
				ApplicationUtil.userId = ApplicationUtil.memberUserId;

			} else {
				lgnDTO.userId = ApplicationUtil.userId;
			}
		} else{
			lgnDTO.userId = ApplicationUtil.userId;
		}
		// The device token is derived from this same timestamp, so both must be sent together.
		long timeStamp = ApplicationUtil.getCurrentUnixTime();
		lgnDTO.timestamp=timeStamp;

		String deviceToken = ApplicationUtil.getDeviceLocalToken(timeStamp,getContext());

		lgnDTO.localDeviceToken = deviceToken;
	}

	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	/**
	 * Picks the login token endpoint. Difference key 4 or 5 with bundle 2 to 5 uses token.php; key
	 * 4 or 5 with any other bundle uses the direct-login or the third token endpoint depending on
	 * ALTERNATE_LOGIN. Key 3 uses token.php, and all other keys use token.php or the third
	 * endpoint by ALTERNATE_LOGIN. Credentials come from getInputParameters and are posted by
	 * makeOkHttpCall.
	 */
	public ServerResponse getResponseFromURL() throws Exception
	{
		
		String moodleLoginUrl="";
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 || ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
			if(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2|| ApplicationUtil.checkApplicationBundle(context) == 4|| ApplicationUtil.checkApplicationBundle(context) == 5){
				moodleLoginUrl = ApplicationConstantBase.SERVICE_URL + "/login/token.php?";
			}else {
				if (ApplicationUtil.ALTERNATE_LOGIN) {
					moodleLoginUrl = ApplicationConstantBase.SERVICE_URL + "/login/token_directlogin.php?";
				} else {
					mLog.warn("login token-------------- 3");
					moodleLoginUrl = ApplicationConstantBase.SERVICE_URL + "/login/token_o365.php?";
				}
			}
		}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			moodleLoginUrl = ApplicationConstantBase.SERVICE_URL+"/login/token.php?";
		}else {
			if (ApplicationUtil.ALTERNATE_LOGIN) {
				moodleLoginUrl = ApplicationConstantBase.SERVICE_URL + "/login/token.php?";
			} else {
				mLog.warn("login token-------------- 4");
				moodleLoginUrl = ApplicationConstantBase.SERVICE_URL + "/login/token_o365.php?";
			}
		}
		ServerResponse response=null;
		try
		{
				ConnectivityManager connectivity = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				// Same Wi-Fi rule as getResponseFromServer: 60 seconds on Wi-Fi, otherwise 300,
				// with no shorter signup case.
				int connectTimeout=60;
				NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State networkstate = networkInfo.getState();
				if ( ! (networkstate == NetworkInfo.State.CONNECTED
						|| networkstate == NetworkInfo.State.CONNECTING) ) {
					connectTimeout=300;
				}
				response =makeOkHttpCall(moodleLoginUrl, "GET", 1, connectTimeout);


		} catch (Exception e)
		{
			throw e;
		}
		return response;
	}

	public void setMultipart(boolean isMultipart) {
		this.isMultipart = isMultipart;
	}
	public boolean isMulitipart() {
		return this.isMultipart;
	}
	
	/**
	 * Posts the multipart entity to serviceURL and returns the body as text;
	 * setMultipartRequestParameter must be called first. HTTPS is chosen by the global flag alone,
	 * not by the URL.
	 */
	public String getUploadONServer() throws Exception
	{
		
		HttpURLConnection conn = null;
		HttpsURLConnection connSSL = null;
		try
		{

			BufferedReader rd;
			String responseString;
			StringBuilder builder=new StringBuilder();
			URL urlreq = new URL(getServiceURL());
			int responseCode;
			String responseMessage;
			KeyStore trustStore;
			InputStream inputStream  = null;
			if (ApplicationConstantBase.SITE_URL_IS_HTTPS)
			{
				trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				KeyStoreSocketFactory sf = new KeyStoreSocketFactory(trustStore);
				connSSL = (HttpsURLConnection) urlreq.openConnection();
				connSSL.setSSLSocketFactory(sf.sslContext.getSocketFactory());
				conn = null;
			} else
			{
				conn = (HttpURLConnection) urlreq.openConnection();
				connSSL = null;
			}

			if (ApplicationConstantBase.SITE_URL_IS_HTTPS)
			{
				connSSL.setRequestMethod("POST");
				connSSL.setUseCaches(false);
				connSSL.setDoInput(true);
				connSSL.setDoOutput(true);

				connSSL.setRequestProperty("Connection", "Close");
				connSSL.setRequestProperty("Content-Type", "multipart/form-data");
	
				// This replaces the plain multipart/form-data value with the entity's own
				// Content-Type, which carries the boundary.
				connSSL.setRequestProperty(getMultipartRequestParameter().getContentType().getName(), getMultipartRequestParameter().getContentType().getValue());
	
				OutputStream os = connSSL.getOutputStream();
				// The entity writes its parts straight into the connection's request body.
				getMultipartRequestParameter().writeTo(connSSL.getOutputStream());
				os.close();
	
				connSSL.connect();
				// getResponseCode sends the request and waits for the status, so all headers and
				// the body must be in place before it.
				responseCode = connSSL.getResponseCode();
				responseMessage = connSSL.getResponseMessage();
				// Same success set as the form path: 200, 301, 302, 303 and 304; for any other
				// code inputStream stays null.
				if (responseMessage != null && (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_MOVED_PERM || responseCode == HttpsURLConnection.HTTP_MOVED_TEMP || responseCode == HttpsURLConnection.HTTP_SEE_OTHER || responseCode == HttpsURLConnection.HTTP_NOT_MODIFIED))
				{
		
					inputStream = connSSL.getInputStream();
				}
			}else 
			{
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setDoOutput(true);
				conn.setDoInput(true);

				conn.setRequestProperty("Connection", "Close");
				conn.setRequestProperty("Content-Type", "multipart/form-data");
	
				conn.setRequestProperty(getMultipartRequestParameter().getContentType().getName(), getMultipartRequestParameter().getContentType().getValue());
	
				OutputStream os = conn.getOutputStream();
				getMultipartRequestParameter().writeTo(conn.getOutputStream());
				os.close();
	
				conn.connect();
				responseCode = conn.getResponseCode();
				responseMessage = conn.getResponseMessage();
				if (responseMessage != null && (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED))
				{
		
					inputStream = conn.getInputStream();
				}
			}
	
			responseString = readStream(inputStream);
	
			inputStream.close();
			return responseString;
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			// Disconnects only the connection chosen by the same flag that opened it.
			if (ApplicationConstantBase.SITE_URL_IS_HTTPS)
			{
				if (connSSL != null)
				{
					connSSL.disconnect();
				}
			} else
			{
				if (conn != null)
				{
					conn.disconnect();
				}
			}
		}
		
	}
	/**
	 * Plain GET to the given URL with a 60-second connect timeout on Wi-Fi and 300 otherwise. The
	 * response is joined without line breaks and also printed to standard output. Exceptions are
	 * rethrown unchanged.
	 */
	public String hitGetWebServiceRequest(String webServiceURL) throws Exception {
	     
	        URL url = new URL(webServiceURL);
	        
	        HttpURLConnection con = (HttpURLConnection) url.openConnection();
	 
	        con.setRequestMethod("GET");
	 
	        try {
				ConnectivityManager connectivity = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				int connectTimeout=60;
				NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State networkstate = networkInfo.getState();
				if ( ! (networkstate == NetworkInfo.State.CONNECTED
					 	|| networkstate == NetworkInfo.State.CONNECTING) ) {
					connectTimeout=300;
				}

	        // Must come before getResponseCode, which opens the connection and sends the request.
	        con.setConnectTimeout(connectTimeout*1000);
			
	        int responseCode = con.getResponseCode();
	        System.out.println("\nSending 'GET' request to URL : " + webServiceURL);
	        System.out.println("Response Code : " + responseCode);
	 
	        BufferedReader in = new BufferedReader(
	                new InputStreamReader(con.getInputStream()));
	        String inputLine;
	        StringBuffer response = new StringBuffer();
	 
	        while ((inputLine = in.readLine()) != null) {
	            response.append(inputLine);
	        }
	        in.close();
	 
	        //print result
	        System.out.println(response.toString());
	        return response.toString();
			} catch (Exception e){
				throw e;
	        }
	}

	/**
	 * Builds its own client with 300-second connect, read and write timeouts instead of the shared
	 * one. It sends the app package name and signing certificate as headers; Request.Builder
	 * defaults to GET, so no body is sent. It returns null both on IOException and when there is
	 * no body.
	 */
	public String postRequest(String url) throws IOException {
		String packageName = context.getPackageName();
		String signature = ApplicationUtil.getSignature(context.getPackageManager(), packageName);
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(300L, TimeUnit.SECONDS)
				.readTimeout(300L, TimeUnit.SECONDS)
				.writeTimeout(300L, TimeUnit.SECONDS)
				.build();
		Request request = new Request.Builder()
				.url(url)
				.addHeader("X-Android-Package", packageName)
				.addHeader("X-Android-Cert", signature)
				.build();
		try {
			Response response = client.newCall(request).execute();
			if (response.body() != null) {
				// string() reads the whole body and closes it.
				return response.body().string();
			}
			return null;
		} catch (IOException e) {
			Log.e(TAG, "error when youtube get request okhttp");
			return null;
		}
	}

	public String getModuleType() {
		return moduleType;
	}

	@Override
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	/**
	 * Returns the given list unless it is null or empty, in which case it returns a new empty
	 * list. An empty list is therefore swapped for a fresh instance, not reused.
	 */
	public synchronized CopyOnWriteArrayList<String> getServiceTotalListInstance(CopyOnWriteArrayList<String> totalServiceNameList) {
		if(totalServiceNameList == null || totalServiceNameList.isEmpty())
			totalServiceNameList = new CopyOnWriteArrayList<String>();
		return totalServiceNameList;
	}
	@Override
	public CopyOnWriteArrayList<String> getTotalServiceNameList() {
		if (totalServiceNameList == null) {
			totalServiceNameList = new CopyOnWriteArrayList<String>();
		} 
		return totalServiceNameList;
	}

	/**
	 * Stores the given list in the shared static field, then passes it through
	 * getServiceTotalListInstance. A null or empty list leaves the field holding a new empty list,
	 * while a non-empty list is shared by reference.
	 */
	public void setTotalServiceNameList(CopyOnWriteArrayList<String> totalServiceNamesList)
	{
		totalServiceNameList = totalServiceNamesList;
		SyncNetworkBaseActivity.totalServiceNameList = getServiceTotalListInstance(SyncNetworkBaseActivity.totalServiceNameList);
	}
	
	public void setIsPrior(boolean isPrior)
	{
		this.isPrior =isPrior;
	}
	
	public void setPushDataString(String pushDataString)
	{
		this.pushDataString =pushDataString;
	}

	public void setDataString(String dataString)
	{
		this.enteredDataString = dataString;
	}
	
	public void setEntityDTO(Object entityDTO)
	{
		this.entityDTO = entityDTO;
	}
	
	public void setEntityTime(String entityTime)
	{
		this.entityTime = entityTime;
	}
	
	public void setEntityID(String entityID)
	{
		this.entityId = entityID;
	}
	public void setCourseID(String courseId)
	{
		this.courseId = courseId;
	}
	public String getCourseID(){
		return courseId;
	}
	
	public void setISUIThread(boolean isUIThread)
	{
		this.isUIThread = isUIThread;
	}
	
	public void setContext(Context context)
	{
		this.context = context;
	}
	
	public Context getContext()
	{
		return this.context;
	}
}
