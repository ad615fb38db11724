/*
 * Decrypts a batch of downloaded files into a temporary folder on a background thread while a
 * progress dialog stored on the owning DownloadManager shows the share done, then hands the batch
 * back to the owner. onPreExecute creates the dialog, doInBackground decrypts each entry and
 * appends its output path to that entry, onProgressUpdate feeds the dialog, and onPostExecute
 * dismisses it and calls dispatchMediaSource. The owner's progressDialog field is the state these
 * steps share.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.crypto.CryptoUtil;
import app.crypto.KeyDeriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class FileDecryptTask extends AsyncTask<String, String, String> {

    public final DownloadManager owner;
    /**
     * Absolute paths of the decrypted temp files, in the order of files.
     */
    public ArrayList<String> savedPaths = new ArrayList<>();
    public final Context context;
    public final String path;
    /**
     * Raw list whose entries are themselves lists: index 0 holds the file name and index 2 the
     * size in bytes as a decimal string; this task appends the decrypted file's path to each
     * entry.
     */
    public final ArrayList files;

    public FileDecryptTask(DownloadManager owner, Context context, String path, ArrayList files) {
        this.owner = owner;
        this.context = context;
        this.path = path;
        this.files = files;
    }


    protected void onPreExecute() {
        super.onPreExecute();

        // The horizontal 0 to 100 scale matches the percentages sent by publishProgress; it is not
        // cancelable, so it stays until onPostExecute dismisses it.
        owner.progressDialog = new TalbevelProgressDialog(context).show(context, "",
                context.getString(R.string.openfile));
        owner.progressDialog.setMax(100);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        owner.progressDialog.setProgressDrawable(ContextCompat.getDrawable(context,
                R.drawable.seekbardraw));
        owner.progressDialog.setCancelable(false);
    }

    protected String doInBackground(String... params) {
        System.out.println("Alex : BEfore path = "+owner.downloadPath);

        for(int i=0;i<files.size();i++) {
            OutputStream fos = null;
            try
            {
                // Decrypted copies go under a hidden .temp folder in internal storage, while the
                // encrypted source is read from the matching content path under
                // DBAdapter.storagePath.
                String TEMP_FOLDER =ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                        + File.separator + "content" + File.separator+".temp";


                // Despite its name this is the encrypted input; intputfile below is where the
                // plain bytes are written.
                File outputFileLocation = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
                        + File.separator + "content" + File.separator + ((ArrayList) files.get(i)).get(0));

                final File intputfile = new File(TEMP_FOLDER+ File.separator+ ((ArrayList) files.get(i)).get(0));


                File directory = new File(TEMP_FOLDER);
                ((ArrayList) files.get(i)).add(intputfile.getAbsolutePath());
                savedPaths.add(intputfile.getAbsolutePath());
                // mkdirs creates the whole folder chain and must run before the FileOutputStream
                // below opens a file in it.
                if (!directory.exists()) {
                    directory.mkdirs();
                }


                fos = new FileOutputStream(intputfile);

                System.out.println("Alex :Downloading file  =  " +owner.downloadPath);

                // Parsed with Integer.parseInt, so a non-numeric size or one outside int range
                // throws and the outer catch skips this entry.
                long fileSize = Integer.parseInt((String) ((ArrayList) files.get(i)).get(2));
                FileInputStream inputStream = new FileInputStream(outputFileLocation);


                // On O_MR1 and later CryptoUtil.processFile handles the whole file and no progress
                // is published; older releases stream it here.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    try {
                        CryptoUtil.processFile(
                                Cipher.DECRYPT_MODE, "PASSWORD_PLACEHOLDER",
                                outputFileLocation, intputfile);

                    } catch(CryptoException ex) {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                }else{

                    byte[] bytes = "KEY_PLACEHOLDER".getBytes();

                    // The raw bytes are turned into the AES key by KeyDeriver before use.
                    bytes = KeyDeriver.deriveKey(bytes);

                    try {
                        byte[] buffer = new byte[1024];

                        SecretKeySpec secretKey = new SecretKeySpec(bytes, "AES");

                        Cipher cipher = Cipher.getInstance("AES");
                        cipher.init(Cipher.DECRYPT_MODE,secretKey);

                        // Wrapping fos means every write is decrypted on its way to the temp file.
                        fos = new CipherOutputStream(fos,cipher);

                        long total = 0;

                        int count = 0;

                        // read returns -1 at end of stream, which ends the loop.
                        while((count = inputStream.read(buffer)) >= 0) {

                            total += count;

                            fos.write(buffer,0, count);

                            // Multiplying before dividing keeps the percentage from truncating:
                            // with fileSize 2048, after the first 1024-byte chunk this posts
                            // 100*1024/2048 = 50.
                            publishProgress("" + (int) (100 * total / fileSize));

                        }
                        inputStream.close();
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

            }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            } catch (IOException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // Values arrive as strings and are parsed back to int for the dialog.
        owner.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(String file_url) {
        super.onPostExecute(file_url);
        // The owner then receives the same files list, now carrying the temp paths.
        if( owner.progressDialog!=null)
            owner.progressDialog.dismiss();

        try {
                owner.dispatchMediaSource(path, files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
