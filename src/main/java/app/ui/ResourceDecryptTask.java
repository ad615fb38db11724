/*
 * Decrypts the file at host.currentFile into host.outputFile on a background thread behind a
 * horizontal progress dialog, then opens the result through the host. onPreExecute builds the
 * dialog on the host before work starts. doInBackground picks a decryption route by SDK level; on
 * older devices it streams through an AES cipher and publishes percentages that onProgressUpdate
 * feeds to the dialog. onPostExecute dismisses the dialog and calls host.openLocalFile unless
 * decryptFailed was set. All shared state (paths, files, byte offset, dialog) lives on the host.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.crypto.CryptoUtil;
import app.crypto.KeyDeriver;

import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the current downloaded file into the output file behind a progress dialog, then opens
 * the result.
 */
public class ResourceDecryptTask extends AsyncTask<String, String, String> {

    public final DownloadManager host;
    public final Context context;
    public final String fileUrl;
    public final String fileName;
    /**
     * Set only by the inner decryption catch blocks on the background thread, and read in
     * onPostExecute to skip opening the file.
     */
    private boolean decryptFailed;

    /**
     * fileUrl and fileName are not used for decryption; they are only passed on to
     * host.openLocalFile after success.
     */
    public ResourceDecryptTask(DownloadManager host, Context context, String fileUrl, String fileName) {
        this.host = host;
        this.context = context;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
    }

    @Override
    public String doInBackground(String... f_url) {

        System.out.println("Alex : BEfore path = " + host.downloadPath);
        // Spaces in the download path are replaced with underscores before any file is opened.
        host.downloadPath = host.downloadPath.replace(" ", "_");

        int count;
        OutputStream output = null;
        try {

            // Opening this stream creates or truncates the output file before either decryption
            // route runs.
            output = new FileOutputStream(host.outputFile);

            System.out.println("Alex :Downloading file  =  " + host.downloadPath);
            // The byte offset is the expected length for progress; the cast to int limits it to
            // files under about 2 GB.
            int fileLength = (int) host.byteOffset;
            // A missing source file reaches the outer FileNotFoundException catch, which returns
            // null without setting decryptFailed.
            FileInputStream inputStream = new FileInputStream(host.currentFile);

            // From Android 8.1 CryptoUtil decrypts file to file in one call and no progress is
            // published.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

                try {
                    CryptoUtil.doCrypto(Cipher.DECRYPT_MODE, "FILE_PASSWORD_PLACEHOLDER", host.currentFile, host.outputFile);
                } catch (CryptoException ce) {
                    decryptFailed = true;
                    System.out.println(ce.getMessage());
                    ce.printStackTrace();
                }

            } else {

                byte[] keyBytes = KeyDeriver.deriveKey("AES_KEY_PLACEHOLDER".getBytes());

                try {

                    byte[] input = new byte[1024];
                    SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
                    // Plain "AES" takes the provider's default mode and padding, so it must match
                    // how the file was encrypted.
                    Cipher c = Cipher.getInstance("AES");
                    c.init(Cipher.DECRYPT_MODE, key);
                    // Wrapping the output stream decrypts every byte written through it.
                    output = new CipherOutputStream(output, c);

                    long total = 0;
                    // read returns -1 only at end of stream, so a zero-length read still loops.
                    // Example: total 512000 of fileLength 1024000 gives 51200000 / 1024000 = 50,
                    // published as "50"; total is a long, so total * 100 cannot overflow an int.
                    while ((count = inputStream.read(input)) >= 0) {

                        total += count;
                        output.write(input, 0, count);
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / fileLength));

                    }

                    inputStream.close();
                    output.flush();
                    // Closing the CipherOutputStream runs the cipher's final step, which emits the
                    // last block and strips padding; without it the tail of the file would be
                    // missing.
                    output.close();
                } catch (IOException e) {
                    decryptFailed = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    decryptFailed = true;
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Closing again here also covers the CryptoUtil path, which never wrote through this
        // stream.
        try {
            output.flush();
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    public void onProgressUpdate(String... progress) {
        // This runs on the UI thread, so the dialog can be touched here but not in doInBackground.
        super.onProgressUpdate(progress);
        // The dialog is created in onPreExecute with a maximum of 100, matching the percentages
        // published.
        host.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // onPreExecute runs on the UI thread before doInBackground starts, so the dialog exists
        // before any progress is published.
        host.progressDialog = new TalbevelProgressDialog(context)
                .show(context, "", context.getString(R.string.openfile));
        host.progressDialog.setMax(100);
        host.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        host.progressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbardraw));
        // Not cancelable, so the user cannot dismiss the dialog while decryption is still writing
        // the output file.
        host.progressDialog.setCancelable(false);
    }

    @Override
    public void onPostExecute(String file_url) {
        // dismiss the progress dialog after the file was downloaded
        super.onPostExecute(file_url);
        // The file is opened only when decryption did not fail; doInBackground always returns
        // null.
        if (null != host.progressDialog)
            host.progressDialog.dismiss();
        if (decryptFailed)
            return;
        try {
            // Any failure while opening is only printed; the dialog is already dismissed by this
            // point.
            host.openLocalFile(context, null, fileUrl, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
