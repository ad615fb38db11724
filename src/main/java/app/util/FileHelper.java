package app.util;

import android.content.Context;

import java.io.File;

// Removes files the app wrote into its files directory.
public class FileHelper {

    /** Deletes the file of that name (or path) in the app's files directory; true when it is gone. */
    public static boolean deleteFile(Context context, String fileName) {
        if (fileName == null) {
            return false;
        }
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), fileName);
        }
        return !file.exists() || file.delete();
    }
}
