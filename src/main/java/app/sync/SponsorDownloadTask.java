/*
 * Downloads one file from a URL into a sponsor folder under the app's storage path, on an
 * AsyncTask worker thread. On the main thread it then reports to an OnTaskCompleted listener with
 * the success flag, file name, target path and whether the HTTP status was accepted. The global
 * SITE_URL_IS_HTTPS flag chooses between HTTPS and plain HTTP. The response stream is copied to
 * the file in 1,024-byte chunks.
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SponsorDownloadTask extends AsyncTask {

    public String url = null;
    public OnTaskCompleted listener;

    public String fileName;
    public String filePath = "";
    public boolean succeeded = false;
    public String folderPath = "";

    /**
     * This flag starts true and becomes false only for a rejected status. A listener that receives
     * succeeded false with this flag still true can tell the failure came from an exception, not
     * from the status.
     */
    public boolean responseOk = true;


    /**
     * The listener is stored so onPostExecute can call back; the context is not stored.
     */
    public SponsorDownloadTask(Context context, String url, String fileName,OnTaskCompleted listener) {
        this.url = url;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The parameters are kept as passed to execute, whatever the array's runtime type.
        Object[] ps = params;

        try {
            // filePath is set before the connection opens, so the listener gets the intended path
            // even when the download fails.
            folderPath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor";
            filePath = folderPath + File.separator + fileName;

            File folder = new File(folderPath);

            URL urlObj = new URL(url);
            if (!folder.exists())
                folder.mkdirs();

            KeyStoreSocketFactory SFactory = null;
            HttpsURLConnection httpsURLConnection = null;
            int responseCode;
            InputStream input;
            HttpURLConnection conn = null;
            String contentType;

            if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {

                // Loading with a null stream and null password creates an empty keystore of the
                // default type. The factory built from it, with a browser-compatible hostname
                // verifier set on the factory, supplies the SSL socket factory for this one
                // connection.
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);

                SFactory = new KeyStoreSocketFactory(trustStore);
                SFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                httpsURLConnection = (HttpsURLConnection) urlObj.openConnection();
                httpsURLConnection.setSSLSocketFactory(SFactory.sslContext.getSocketFactory());

                httpsURLConnection.setRequestProperty("Connection", "Close");
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(false);

                httpsURLConnection.connect();
                responseCode = httpsURLConnection.getResponseCode();
                contentType = httpsURLConnection.getContentType();
            }
            else{

                conn = (HttpURLConnection) urlObj.openConnection();

                conn.setRequestProperty("Connection", "Close");
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);

                conn.connect();
                responseCode = conn.getResponseCode();
                contentType = conn.getContentType();
            }


            // Because && binds tighter than ||, HTTP 200 is accepted with any content type, while
            // 206 is accepted only when the type does not contain application/json. With 206 and
            // no content type, toLowerCase throws, and the catch reports failure with responseOk
            // still true.
            if ((responseCode == HttpURLConnection.HTTP_OK) || ((responseCode == HttpURLConnection.HTTP_PARTIAL))  &&  (!contentType.toLowerCase().contains("application/json"))) {

                if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                    input = httpsURLConnection.getInputStream();
                } else {
                    input = conn.getInputStream();
                }
            } else {
                // On a bad status the output file is not opened, so an existing file is kept;
                // succeeded stays false.
                responseOk = false;
                return null;
            }

            // Opening the stream truncates any existing file at filePath, so a failure from here
            // on leaves a partial or empty file.
            OutputStream output = new FileOutputStream(filePath);

            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            succeeded = true;
            return null;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

            succeeded = false;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // doInBackground returns null on every path, so result is always null here; the outcome is
        // carried in the fields instead.
        String s = (String) result;


        if ((this.listener) != null)
        {
            this.listener.onTaskCompleted(succeeded, fileName, filePath,responseOk);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }


}
