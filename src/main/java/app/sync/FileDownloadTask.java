/*
 * Downloads one URL into a participant folder under DBAdapter.storagePath as an AsyncTask and
 * reports the outcome to an OnTaskCompleted listener. doInBackground builds the folder and file
 * paths, opens either an HTTPS connection with a KeyStoreSocketFactory or a plain HTTP one
 * depending on ApplicationConstantBase.SITE_URL_IS_HTTPS, and streams the body to disk only when
 * the status is accepted. The downloaded, filePath and responseOk fields carry the result from the
 * background thread to onPostExecute on the UI thread.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class FileDownloadTask extends AsyncTask {
	public String url = null;
	public String filePath;
	public boolean downloaded=false;
	public String fileName, folderPath="";
	public OnTaskCompleted listener;
    /**
     * Kept apart from downloaded so the listener can tell a rejected status from an I/O failure;
     * it stays true when an exception is thrown before any response code is read.
     */
    public boolean responseOk=true;

	/**
	 * The Context argument is not stored; filePath starts as "" and is only filled in once
	 * doInBackground runs.
	 */
	public FileDownloadTask(Context ctx, String url, String mFileName,OnTaskCompleted listener) {
		this.url = url;
		this.listener = listener;
		this.filePath = "";
		this.fileName = mFileName;
	}

	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	public Object doInBackground(Object[] params) {
		try {
			this.folderPath = DBAdapter.storagePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ "participant";

			HttpURLConnection urlConnection = null;
			this.filePath = this.folderPath + File.separator + fileName;
			File dir = new File(this.folderPath);
			URL uRL = new URL(url);
			if (!dir.exists())
				dir.mkdirs();
			InputStream inputStream=null;

			HttpsURLConnection https=null;
			String contentType="";
			int responseCode=0;

			if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);

				KeyStoreSocketFactory socketFactory = new KeyStoreSocketFactory(trustStore);
				socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				https = (HttpsURLConnection) uRL.openConnection();
				https.setSSLSocketFactory(socketFactory.sslContext.getSocketFactory());
				https.setRequestProperty("Connection", "Close");
				https.setRequestMethod("GET");
				https.setDoInput(true);
				https.setDoOutput(false);
				https.connect();
				responseCode=https.getResponseCode();
				contentType=https.getContentType();
			}
			else{
				urlConnection = (HttpURLConnection) uRL.openConnection();
                urlConnection.setRequestProperty("Connection", "Close");
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                responseCode=urlConnection.getResponseCode();
                contentType=urlConnection.getContentType();
			}

            // A 200 is always accepted; a 206 is accepted only when its content type does not
            // mention application/json. For example, a 206 with "Application/JSON; charset=utf-8"
            // is lowercased, matches, and is treated as a bad status.
            if(responseCode==HttpURLConnection.HTTP_OK || (responseCode==HttpURLConnection.HTTP_PARTIAL && !contentType.toLowerCase().contains("application/json"))) {
                if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
                    inputStream = https.getInputStream();
                }
                else{
                    inputStream = urlConnection.getInputStream();
                }

            }
            else{
                // On a bad status the output file is not opened, so an existing file is kept;
                // downloaded stays false.
                responseOk=false;
            }

			FileOutputStream fileOutput = null;
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			if (inputStream != null) {
				// The target file is created or truncated only once an input stream is in hand; an
				// exception during the copy goes to the catch, which sets downloaded back to
				// false.
				fileOutput = new FileOutputStream(this.filePath);
				while ((bufferLength = inputStream.read(buffer)) != -1)
					fileOutput.write(buffer, 0, bufferLength);
				fileOutput.flush();
				fileOutput.close();
				inputStream.close();
				downloaded=true;
			}
			
		} catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
			this.downloaded = false;
		}
		return null;
	}
	
	@Override
	public void onPostExecute(Object result) {
		if (listener != null)
			listener.onTaskCompleted(this.downloaded, this.fileName, this.filePath,responseOk);
	}

}
