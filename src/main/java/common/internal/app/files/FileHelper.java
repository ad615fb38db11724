package common.internal.app.files;

import android.content.Context;

import java.io.File;

// Deletes a file, or a folder with everything in it; or a file the app wrote into its files directory.
public class FileHelper {

    /** Deletes the file, or the folder and its content; true when nothing of it is left. */
    public static boolean deleteRecursive(File fileOrDirectory) {
        // Null or already missing counts as deleted, so repeated calls return true.
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return true;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles returns null on an I/O error; the folder delete below then fails and
            // reports false.
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; a leftover child makes the folder delete return
                    // false.
                    deleteRecursive(child);
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /** Deletes the file of that name (or path) in the app's files directory; true when it is gone. */
    public static boolean deleteFile(Context context, String fileName) {
        if (fileName == null) {
            return false;
        }
        File file = new File(fileName);
        // Absolute paths are used as given; relative names resolve under getFilesDir.
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), fileName);
        }
        // A missing file counts as deleted.
        return !file.exists() || file.delete();
    }
}
