/*
 * Handler callback that starts decryption work when a message arrives, ignoring the message's
 * contents. When the owning DownloadManager is busy and has a track list, the file is appended as
 * a track and a FileDecryptTask processes the whole list. Otherwise the owner's download state is
 * pointed at a file in a hidden temp folder under internal storage and a DownloadDecryptTask
 * handles that one file.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

public class FileDownloadHandler implements Handler.Callback {
    public final DownloadManager owner;
    public final String fileName;
    public final String sizeText;
    public final Context context;
    public final String folder;
    public final String tag;
    public final File sourceFile;

    public FileDownloadHandler(DownloadManager fileOpener, String fileName, String sizeText, Context context, String folder, String tag, File currentFile) {
        this.owner = fileOpener;
        this.fileName = fileName;
        this.sizeText = sizeText;
        this.context = context;
        this.folder = folder;
        this.tag = tag;
        this.sourceFile = currentFile;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (owner.isBusy && owner.trackList != null) {
            // queue the file as a video track and process the whole list
            ArrayList<String> track = new ArrayList<>();
            // Each track is a positional list of five strings: the file name, "video", the size
            // text, "video" again and "English".
            track.add(0, fileName);
            track.add(1, "video");
            track.add(2, sizeText);
            track.add(3, "video");
            track.add(4, "English");
            owner.trackList.add(track);
            new FileDecryptTask(owner, context, folder, owner.trackList).execute("");
        } else {
            String root = ApplicationUtil.getInternalStoragePath();
            String path = AppHelper.appendTwoAndString(new StringBuilder().append(root).append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator).append("content"), File.separator, ".temp");
            File folder = new File(path);
            if (!folder.exists()) folder.mkdirs();
            File f = new File(folder, fileName);
            PrintStream out = System.out;
            AppHelper.printAppended(AppHelper.builderOf("fileName"), fileName, out);
            try {
                // Owner fields are set before the task starts so the task can read them; if
                // sizeText is not a number, parseLong throws after these fields are already set
                // and no task is started.
                owner.downloadPath = tag;
                owner.outputFile = f;
                owner.currentFile = sourceFile;
                // A null or empty sizeText leaves byteOffset at its previous value.
                if (sizeText != null && !sizeText.isEmpty())
                    owner.byteOffset = Long.parseLong(sizeText);
                new DownloadDecryptTask(owner, context, this.folder, fileName).execute("");
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
