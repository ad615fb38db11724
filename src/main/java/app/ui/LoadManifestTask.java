/*
 * Works in three stages on a background thread: pick the package folder, extract the zip when that
 * folder has no manifest yet, then post the manifest load to the adapter's handler. The adapter is
 * reached only through its handler, and an empty path or any thrown exception ends with message 5.
 */
package app.ui;

import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Opens a downloaded SCORM package: unzips it next to the zip (once), then reads its manifest and
 * launches the player on the UI thread. Unzip progress goes to the adapter's handler: 4 started,
 * 3 finished, 5 failed.
 */
public class LoadManifestTask implements Runnable {

    public final ScormAdapter adapter;
    public final String packagePath;

    public LoadManifestTask(ScormAdapter adapter, String packagePath) {
        this.adapter = adapter;
        this.packagePath = packagePath;
    }

    @Override
    public void run() {
        try {
            // No path means nothing to open, so failure is reported before touching the file
            // system.
            if (packagePath == null || packagePath.isEmpty()) {
                adapter.handler.sendEmptyMessage(5);
                return;
            }
            File source = new File(packagePath);
            final String folder;
            // A path that is already a folder is used as it is, with no extraction.
            if (source.isDirectory()) {
                folder = source.getAbsolutePath();
            } else {
                String name = source.getName();
                int dot = name.lastIndexOf('.');
                // The folder is named after the zip without its extension, so course.zip gives
                // course; a name with no dot, or only a leading one such as .zip, gets _files
                // appended instead (package becomes package_files).
                File target = new File(source.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_files");
                // The manifest marks a finished extraction, so a package opened before skips
                // messages 4 and 3 and goes straight to loading.
                if (!new File(target, "imsmanifest.xml").exists()) {
                    adapter.handler.sendEmptyMessage(4);
                    if (!unzip(source, target)) {
                        adapter.handler.sendEmptyMessage(5);
                        return;
                    }
                    adapter.handler.sendEmptyMessage(3);
                }
                folder = target.getAbsolutePath();
            }
            // folder is final so the posted Runnable can capture it; posting runs loadManifest on
            // the handler's looper.
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    ScormAdapter.loadManifest(adapter, folder);
                }
            });
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            adapter.handler.sendEmptyMessage(5);
        }
    }

    /** Extracts every entry of the zip below the target folder; entries leaving the folder are refused. */
    public static boolean unzip(File zip, File target) {
        try {
            if (!target.exists() && !target.mkdirs()) {
                return false;
            }
            // The trailing separator stops a sibling such as /data/course2 from passing the prefix
            // test for /data/course.
            String root = target.getCanonicalPath() + File.separator;
            InputStream fileIn = new FileInputStream(zip);
            ZipInputStream in = new ZipInputStream(fileIn);
            try {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(target, entry.getName());
                    // Canonical paths resolve .. and links, so an entry like ../x lands outside
                    // root and stops the whole extraction.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                    try {
                        int count;
                        // read returns -1 at the end of the current entry, not of the whole zip,
                        // so each file gets exactly its own bytes.
                        while ((count = in.read(buffer)) != -1) {
                            os.write(buffer, 0, count);
                        }
                    } finally {
                        os.close();
                    }
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }
}
