package app.ui;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

/**
 * Background step of DownloadManager.startPreparation: makes sure the temp content folder exists and
 * marks the manager busy when it already holds tracks for this media, then hands over to the
 * manager's handler (FileDownloadHandler), which decrypts and opens the file.
 */
public class PrepareRunnable implements Runnable {

    public final DownloadManager manager;
    public final String mediaReference;

    public PrepareRunnable(DownloadManager manager, String mediaReference) {
        this.manager = manager;
        this.mediaReference = mediaReference;
    }

    @Override
    public void run() {
        try {
            File temp = new File(ApplicationUtil.getInternalStoragePath() + File.separator
                    + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
            if (!temp.exists()) {
                temp.mkdirs();
            }
            manager.isBusy = manager.trackList != null && !manager.trackList.isEmpty();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        manager.handler.sendEmptyMessage(0);
    }
}
