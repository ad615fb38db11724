/*
 * Decrypts every stored image of one sticky note and then signals the adapter's handler. Image
 * paths come from NotesEntity for the note id, and for each non-empty path a source file and an
 * output path are derived. On API 27 (O_MR1) and later the file is decrypted with
 * CryptoUtil.processFile. On older versions a key is built by KeyDeriver and a directory is
 * created under the app's files dir first. Whatever happens, handler message 0 is sent once the
 * loop ends or fails.
 */
package app.ui;

import android.os.Build;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.CryptoUtil;
import app.crypto.KeyDeriver;
import java.io.File;
import java.util.ArrayList;
import javax.crypto.Cipher;

public class StickyNoteImageDecryptTask implements Runnable {
    public final NotesAdapter owner;
    public final String noteId;

    public StickyNoteImageDecryptTask(NotesAdapter owner, String noteId) {
        this.owner = owner;
        this.noteId = noteId;
    }

    @Override
    public void run() {
        try {
            NotesEntity notesEntity = new NotesEntity();

            ArrayList<String> imagePaths = notesEntity.getStickyNotesImagePath(noteId, owner.context);

            if (imagePaths != null && !imagePaths.isEmpty()) {
                for (int j = 0; j < imagePaths.size(); j++) {

                    if (imagePaths.get(j) != null && !imagePaths.get(j).equals("")) {

                        String imagePth = "";
                        String imageSdcardPath = "";
                        // Paths containing "sdcard" are already full source paths and lose their
                        // first 32 characters for the output path; other paths are resolved
                        // against DBAdapter.storagePath and lose 15 characters. A path shorter
                        // than the cut throws, and the outer catch logs it, skipping every
                        // remaining image.
                        if (imagePaths.get(j).indexOf("sdcard") != -1) {
                            imagePth = imagePaths.get(j).substring(32, imagePaths.get(j).length());
                            imageSdcardPath = imagePaths.get(j);
                            Log.v("image des", "e> " + imagePaths.get(j) + " topicImagePth is---> " + imagePth
                                    + "topicImageSdcardPath is---> " + imageSdcardPath);
                        } else {
                            imagePth = imagePaths.get(j).substring(15, imagePaths.get(j).length());
                            imageSdcardPath = DBAdapter.storagePath
                                    + imagePaths.get(j);
                            Log.v("image descryption not", "encryption topic image path is-----> " + imagePaths.get(j)
                                    + " topicImagePth is---> " + imagePth + "topicImageSdcardPath is---> "
                                    + imageSdcardPath);
                        }

                        Log.d("image descryption", "encryption topic image path is-----> " + imagePaths.get(j)
                                + " topicImagePth is---> " + imagePth + "topicImageSdcardPath is---> " + imageSdcardPath);
                        File PathTopicImageSdcard = new File(imageSdcardPath);

                        File outputfileforimage = new File(imagePth);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            try {
                                // A CryptoException is printed and only this image is skipped; the
                                // loop continues.
                                CryptoUtil.processFile(Cipher.DECRYPT_MODE, "<FILE_ENCRYPTION_PASSWORD>", PathTopicImageSdcard, outputfileforimage);
                            } catch (CryptoException ex) {
                                System.out.println(ex.getMessage());
                                ex.printStackTrace();
                            }
                        } else {
                            String randomString = "<AES_KEY>";
                            // getBytes with no charset uses the platform default encoding.
                            byte[] keyBytesForAES = randomString.getBytes();
                            byte[] keyForImageDecrpt = KeyDeriver.deriveKey(keyBytesForAES);
                            String DirPathIamge = outputfileforimage.getAbsolutePath();
                            String nameIamge = outputfileforimage.getName();
                            // Parent folder of the output file: for "/notes/img/a.png" the length
                            // is 16 and the name is 5, so substring(0, 10) gives "/notes/img".
                            String Path = DirPathIamge.substring(0,
                                    DirPathIamge.length() - nameIamge.length() - 1);
                            // The folder is recreated under the app's private files dir, for
                            // example filesDir plus "/notes/img", before decryption.
                            String DirPathimageSdcardPath = owner.context.getFilesDir().getAbsolutePath() + Path;
                            File sdCard = new File(DirPathimageSdcardPath);
                            if (!sdCard.exists()) {
                                sdCard.mkdirs();
                            }
                            // Only the source file, context, key and bare file name are passed,
                            // not the folder built above.
                            KeyDeriver.decryptFile(PathTopicImageSdcard, owner.context, keyForImageDecrpt, nameIamge);
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // Runs after the try, so the handler is signalled even when an exception ended the loop
        // early.
        owner.handler.sendEmptyMessage(0);
    }
}
