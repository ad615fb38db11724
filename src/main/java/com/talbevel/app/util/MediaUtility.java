/*
 * Resolves a picked Uri to a readable local path in up to three steps. A file Uri gives its own
 * path. A content Uri first tries the provider's media DATA column. If that column is missing, or
 * names a file that does not exist, the content is streamed into a file in the cache directory.
 * The result is null only for a null Uri or a failed copy.
 */
package com.talbevel.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// The file path of a file the user picked (file or content URI), for the web page's upload.
public class MediaUtility {

    /**
     * The path of the picked file: a file URI's path, a content URI's media path when the provider
     * gives one, else a copy of the content in the app's cache directory.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The path is returned without checking that the file exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryData(context, uri);
        // The existence check makes a stale or unreachable DATA path fall through to the copy
        // rather than be returned.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Any exception from the provider, such as an unknown column or a refused permission,
            // makes the query step return null, so getPath falls back to the copy.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider leaves the column out.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The name used when the provider offers no display name or offers an unusable one.
        String name = "upload";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path segment. For example, "a/b.png" becomes
                // "b.png", and rejecting "." and ".." keeps the target a plain file directly
                // inside the cache directory.
                String display = new File(cursor.getString(0)).getName();
                if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                    name = display;
                }
            }
        } catch (Exception e) {
            // keep the default name
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A later pick with the same display name reuses this file, and FileOutputStream truncates
        // it first.
        File target = new File(context.getCacheDir(), name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, which ends the loop.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
            // The caller gets the copy's absolute path, not the content Uri's.
            return target.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or copying is logged and yields null.
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }
}
