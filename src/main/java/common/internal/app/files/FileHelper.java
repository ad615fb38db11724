package common.internal.app.files;

import java.io.File;

// Deletes a file, or a folder with everything in it.
public class FileHelper {

    /** Deletes the file, or the folder and its content; true when nothing of it is left. */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return true;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        return fileOrDirectory.delete();
    }
}
