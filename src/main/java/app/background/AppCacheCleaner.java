package app.background;

import android.content.Context;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

// Empties the app's cache folder and the folder of decrypted temporary copies (content/.temp) after a sync.
public class AppCacheCleaner implements Runnable {

    public final Context context;

    public AppCacheCleaner(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (context != null) {
                deleteContents(context.getCacheDir());
            }
            File temp = new File(ApplicationUtil.getInternalStoragePath() + File.separator
                    + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
            deleteContents(temp);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Deletes everything below the folder, keeping the folder itself. */
    private static void deleteContents(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
