/*
 * AsyncTask that decrypts the file at request.currentFile into request.outputFile while a
 * horizontal progress dialog is shown, then asks the DownloadManager to open the result.
 * onPreExecute builds the dialog and stores it on the request. doInBackground decrypts and
 * publishes percentages, onProgressUpdate passes them to the dialog, and onPostExecute dismisses
 * it and calls openFile. On API 27 (O_MR1) and above, decryption is handed to
 * CryptoUtil.decryptFile; below that, the file is streamed through an AES CipherOutputStream.
 * doInBackground returns null on every path.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.crypto.CryptoUtil;
import common.internal.app.files.FileHelper;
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

public class DownloadDecryptTask extends AsyncTask<String, String, String> {
    public final DownloadManager request;
    public final Context    context;
    public final String     sourcePath;
    public final String     fileName;

    public DownloadDecryptTask(DownloadManager request, Context context, String sourcePath, String fileName) {
        this.request = request;
        this.context = context;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
    }

    @Override
    protected String doInBackground(String... f_url) {
        int downloadBytes;
        System.out.println("Tomas : BEfore path = "+ request.downloadPath);
        // Spaces become underscores, so "my file.pdf" turns into "my_file.pdf"; the change is
        // written back to the shared request object.
        request.downloadPath = request.downloadPath.replace(" ","_");

        OutputStream fos;
        try {
            // FileOutputStream creates or truncates request.outputFile before either decryption
            // branch runs.
            fos = new FileOutputStream(request.outputFile);
            System.out.println("Tomas :Downloading file  =  " + request.downloadPath);
            // getting file length
            int lenghtOfFile = (int) request.byteOffset;
            FileInputStream input = new FileInputStream(request.currentFile);
            // On API 27 and above a CryptoException is only printed, so the task still goes on to
            // close the stream and open the output.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                try {
                    CryptoUtil.decryptFile(Cipher.DECRYPT_MODE, "<FILE_PASSWORD>", request.currentFile, request.outputFile);
                } catch (CryptoException e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // The AES key bytes come from KeyDeriver applied to the key string's
                // default-charset bytes.
                byte[] tempSeedKey = KeyDeriver.deriveKey("<ENCRYPTION_KEY>".getBytes());
                try {
                    // buffer for read and write data to file
                    byte data[] = new byte[1024];
                    long total = 0;
                    SecretKeySpec eksv = new SecretKeySpec(tempSeedKey, "AES");
                    // "AES" with no mode or padding takes the provider's default transformation,
                    // which must match how the file was encrypted.
                    final Cipher c = Cipher.getInstance("AES");
                    c.init(Cipher.DECRYPT_MODE, eksv);
                    // Wrapping fos sends every write through the cipher, so decrypted bytes are
                    // what reach the output file.
                    fos = new CipherOutputStream(fos, c);
                    // read returns -1 at end of file, which ends the loop.
                    while ((downloadBytes = input.read(data)) >= 0) {
                        total = total + downloadBytes;
                        // writing data to file
                        fos.write(data, 0, downloadBytes);
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress(String.valueOf((int) ((total * 100) / lenghtOfFile)));
                    }
                    // Closing the CipherOutputStream finishes the cipher, which writes out the
                    // last block it held back.
                    fos.flush();
                    fos.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // After an I/O failure the partial output named fileName is deleted through
                    // FileHelper.
                    FileHelper.deleteFile(context, fileName);
                } catch (Exception e) {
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
        // On API 27 and above, this is where the FileOutputStream opened above is closed.
        try {
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String file_url) {
        super.onPostExecute(file_url);
        // dismiss the dialog after the file was downloaded
        if (request.progressDialog != null) {
            request.progressDialog.dismiss();
        }
        try {
            // openFile is called whatever happened in doInBackground, and any exception it throws
            // is only printed.
            request.openFile(request.outputFile, context, sourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Create the Object of ProgressDialog
        TalbevelProgressDialog dialog = new TalbevelProgressDialog(context);
        // The dialog is kept on the request so onProgressUpdate and onPostExecute can reach it.
        request.progressDialog =
                dialog.show(context, "", context.getString(R.string.openfile));
        // Progress Dialog Max Value
        request.progressDialog.setMax(100);
        // Progress Dialog Style Horizontal
        request.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Image Drawaable to ProgressBar Foreground
        request.progressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbardraw));
        // Set ProgressDialog Cancelable true or false
        request.progressDialog.setCancelable(false);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // Set progress to progress dialog
        request.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }
}
