/*
 * Static helpers for storage and files. Two checks read the external storage state, and three
 * methods measure free space on the app's internal storage path with StatFs. The rest delete file
 * trees recursively, format byte counts and decode an image file into a Bitmap. The methods share
 * no state.
 */
package com.talbevel.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * <p> Utility class for SD card operations. </p>
 * <p> Provide additional methods to check availability of <br>
 * SD card and its storage status.</p>
 */
public class StorageUtils {

    /**
     * 10 * 1024 * 1024 bytes; checkAvailableStorage passes at this amount or more.
     */
    public static final long LOW_STORAGE_THRESHOLD = 10485760;//10 MB

    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only mount gives false.
     */
    public static boolean isSDCardPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Same test as isSDCardPresent.
     */
    public static boolean isSdCardWrittenable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean checkAvailableStorage() {
        return StorageUtils.getAvailableStorage() >= LOW_STORAGE_THRESHOLD;
    }

    /**
     * Free bytes are available blocks times block size, computed in long. A runtime failure from
     * StatFs gives 0, so checkAvailableStorage then reports false.
     */
    public static long getAvailableStorage() {
        try {
            StatFs stat = new StatFs(ApplicationUtil.getInternalStoragePath());

            @SuppressWarnings("deprecation")
            long availableBlocks = stat.getAvailableBlocks();

            @SuppressWarnings("deprecation")
            int blockSize = stat.getBlockSize();

            return availableBlocks * blockSize;
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /**
     * True when free space is above 5 percent of the volume: 4 GB free of 64 GB is 6.25, so true,
     * and exactly 5 gives false. A runtime failure also returns true.
     */
    public static boolean getAvailableStorageApp() {
        try {
            StatFs stat = new StatFs(ApplicationUtil.getInternalStoragePath());

            @SuppressWarnings("deprecation")
            long availableTotalBlocks = stat.getBlockCount();

            @SuppressWarnings("deprecation")
            long totalStorage = availableTotalBlocks * stat.getBlockSize();

            @SuppressWarnings("deprecation")
            long availableBlocks = stat.getAvailableBlocks();

            @SuppressWarnings("deprecation")
            int blockSize = stat.getBlockSize();

            long availableSpace = availableBlocks * blockSize;

            // The cast makes the division use doubles, so the percentage keeps its fraction.
            double freeSpace = (double) availableSpace / totalStorage * 100;

            if (freeSpace > 5) {
                return true;
            }
        } catch (RuntimeException ex) {
            return true;
        }
        return false;
    }

    /**
     * Children are deleted before their directory, since a non-empty directory can't be deleted.
     * Results are ANDed, so one failure makes the call return false while the other entries are
     * still tried.
     */
    public static boolean delete(File element) {
        if (element.exists()) {
            boolean result = true;
            if (element.isDirectory()) {
                for (File sub : element.listFiles()) {
                    result &= delete(sub);
                }
                result &= element.delete(); // Delete the directory.
            }
            if (element.isFile()) {
                result &= element.delete();
            }
            if (!result) {
                Log.e(null, "Delete failed;");
            }
            return result;
        } else {
            Log.e(null, "File does not exist.");
            return false;
        }
    }

    /**
     * Integer division picks the unit. For example, 1572864 gives 1.5MB, 1536 gives 1KB because
     * the KB value is truncated, and 500 gives 500B.
     */
    public static String size(long bytes) {
        if (bytes / 1024 / 1024 > 0) {
            DecimalFormat df = new DecimalFormat("#.##");
            return "" + df.format(((float) bytes) / 1024 / 1024) + "MB";
        } else if (bytes / 1024 > 0) {
            bytes = bytes / 1024;
            return "" + bytes + "KB";
        } else {
            return "" + bytes + "B";
        }
    }

    /**
     * load local image
     *
     * @param url path of the local image file
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Stays null if the file can't be opened or decodeStream can't decode it.
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
