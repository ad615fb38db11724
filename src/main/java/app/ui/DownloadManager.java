/*
 * Opens downloaded content files and prepares media playback for a hosting screen. Files whose
 * extension isVideoFile accepts go to playMedia, which packs a serializable sample source and the
 * caller's info list into a Bundle for the registered GetMediaFilesReady listener. PDFs go to an
 * in-app viewer through its static fields, and other types launch an ACTION_VIEW intent with a
 * MIME type picked from the extension, falling back to an app-suggestion dialog when no activity
 * can be started. startPreparation stores the listener, notes and info list, then starts a
 * PrepareRunnable thread beside a FileDownloadHandler-backed Handler; downloadFile fills the temp
 * path, output file and byte offset fields before running ResourceDecryptTask. playMedia and
 * dispatchMediaSource read notesInfo and mediaListener, so those must be set first.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.google.android.exoplayer.framework.MelimuAudioWithSubtitle;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.ui.PdfViewerActivityClass;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

public class DownloadManager {
    public boolean isBusy;
    public AppCompatActivity activity;
    /**
     * Set by downloadFile to the source file it was given, before the decrypt task starts.
     */
    public File currentFile;
    public Handler handler;
    public NotesListDTO notesInfo;
    public GetMediaFilesReady mediaListener;
    /**
     * Absolute path of the output file under the temp folder; downloadFile sets it together with
     * outputFile, and both point at the same path.
     */
    public String downloadPath = null;
    public File outputFile = null;
    /**
     * Parsed from downloadFile's filePath argument; a null or empty argument keeps the previous
     * value, which starts at 0.
     */
    public long byteOffset = 0;
    public TalbevelProgressDialog progressDialog;
    /**
     * Static, so every instance shares it; both constructors overwrite it with the same relative
     * value, which downloadFile later joins to DBAdapter.storagePath.
     */
    public static String tempPath;
    public ArrayList<ArrayList<String>> trackList;
    public ArrayList<String> infoList;
    /**
     * Kept in a field so the close button's click listener can reach it; each
     * showDownloadAppDialog call replaces it.
     */
    public Dialog linkDialog;

    /**
     * Only the two-argument constructor sets this; openFile uses it for PDF and external-app
     * launches, so it stays null after the one-argument constructor.
     */
    public TalbevelModuleSearchImplActivity searchActivity;

    /**
     * The cast needs an AppCompatActivity; any other Context type throws ClassCastException here.
     */
    public DownloadManager(Context context) {
        this.activity = (AppCompatActivity) context;
        // The two steps build a relative path: with FOLDER_NAME "X" the result is
        // "X/content/.temp" on a system whose separator is "/".
        tempPath = ApplicationConstant.FOLDER_NAME + File.separator + "content";
        tempPath = (tempPath) + File.separator + ".temp";
    }

    public DownloadManager(Context context, TalbevelModuleSearchImplActivity searchActivity) {
        this.activity = (AppCompatActivity) context;
        this.searchActivity = searchActivity;
        tempPath = ApplicationConstant.FOLDER_NAME + File.separator + "content";
        tempPath = (tempPath) + File.separator + ".temp";
    }

    /**
     * The extension is the text after the last dot; with no dot, lastIndexOf gives -1, so the
     * whole name is compared. Comparison is case-sensitive, so "clip.mp4" returns true but
     * "clip.MP4" returns false. mp3 is accepted too, so audio also goes to the in-app player.
     */
    public final boolean isVideoFile(File file) {

        String filename = file.getName();
        String fileExtension = filename.substring(filename.lastIndexOf('.') + 1);

        if (fileExtension.trim().equals("flv")) {
            return true;
        } else if (fileExtension.trim().equals("mp3")) {
            return true;
        } else if (fileExtension.trim().equals("mp4")) {
            return true;
        } else if (fileExtension.trim().equals("3gp")) {
            return true;
        } else if (fileExtension.trim().equals("mkv")) {
            return true;
        } else if (fileExtension.trim().equals("avi")) {
            return true;
        } else if (fileExtension.trim().equals("divx")) {
            return true;
        } else if (fileExtension.trim().equals("mpeg")) {
            return true;
        }
        return false;
    }

    /**
     * Routes one file by extension: media to playMedia with filePath as the module reference, PDFs
     * to the in-app viewer with filePath as its attachment id, everything else to an external app.
     * The PDF and external branches use searchActivity, so this needs the two-argument
     * constructor.
     */
    public void openFile(File file, Context context, String filePath) throws Exception {

        Uri path = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // for Andriod Version 7 and above

            path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".com.talbevel.app.ui", file);

        } else {
            // Below Android 7 a plain file URI is used; from Android 7 on, passing file URIs to
            // other apps raises FileUriExposedException, hence the FileProvider branch above.
            path = Uri.fromFile(file);
        }
        String filename = file.getName();
        String fileExtension = filename.substring(filename.lastIndexOf('.') + 1);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Media files never reach the intent below; the listener receives the Bundle instead.
        if (isVideoFile(file)) {
            playMedia(path, filePath);
        } else {
            if (fileExtension.trim().equals("pdf")) {

                // actualPath points at the file of the same name directly under content, while the
                // viewer's SAMPLE_FILE points at the copy under content/.temp.
                String actualPath = (ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content") + File.separator + filename;
                String receivePDFIntentFileName = (ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                receivePDFIntentFileName = (receivePDFIntentFileName) + File.separator + filename;


                Intent intentNew = new Intent(searchActivity.getActivity(), PdfViewerActivityClass.class);
                // These statics are set before the activity starts; being static, each call
                // overwrites the values left by the previous one.
                PdfViewerActivityClass.SAMPLE_FILE = receivePDFIntentFileName;
                PdfViewerActivityClass.ATTACHMENTID=filePath;

                PdfViewerActivityClass.ACTUAL_FILE_PATH = actualPath;
                searchActivity.startActivity(intentNew);

            } else {
                // Picks a MIME type from the extension, e.g. "report.docx" gives the
                // wordprocessingml type and an unknown "abc" gives "application/abc". Image and
                // HTML extensions ignore case, the rest do not, so "REPORT.DOCX" falls through to
                // "application/DOCX".
                if (fileExtension.trim().equals("wmv")) {
                    intent.setDataAndType(path, "video/*");
                } else if (fileExtension.trim().equals("m4v")) {
                    intent.setDataAndType(path, "video/*");
                } else if (fileExtension.trim().equals("mpg")) {
                    intent.setDataAndType(path, "video/*");
                } else if (fileExtension.trim().equals("xls")) {
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                } else if (fileExtension.trim().equals("xlsx")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                } else if (fileExtension.trim().equals("zip")) {
                    intent.setDataAndType(path, "application/zip");
                } else if (fileExtension.trim().equals("rar")) {
                    intent.setDataAndType(path, "application/rar");
                } else if (fileExtension.trim().equals("tar")) {
                    intent.setDataAndType(path, "application/tar");
                } else if (fileExtension.trim().equals("tar")) {
                    intent.setDataAndType(path, "application/tar");
                } else if (fileExtension.trim().equals("txt")) {
                    intent.setDataAndType(path, "text/plain");
                } else if (fileExtension.trim().equals("ppt")) {
                    intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                } else if (fileExtension.trim().equals("pptx")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                } else if (fileExtension.trim().equals("pptm")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                } else if (fileExtension.trim().equals("doc")) {
                    intent.setDataAndType(path, "application/msword");
                } else if (fileExtension.trim().equals("docx")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                } else if (fileExtension.trim().equals("pdf")) {
                    System.out.println("pdf file");
                    intent.setDataAndType(path, "application/pdf");
                } else if (fileExtension.trim().equalsIgnoreCase("jpg")) {
                    System.out.println("jpg file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("JPG")) {
                    System.out.println("JPG file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("png")) {
                    System.out.println("png file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("PNG")) {
                    System.out.println("PNG file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("gif")) {
                    System.out.println("gif file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("jpeg")) {
                    System.out.println("jpeg file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("bmp")) {
                    System.out.println("bmp file");
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("htm")) {
                    System.out.println("htm file");
                    intent.setDataAndType(path, "text/html");
                } else if (fileExtension.trim().equalsIgnoreCase("html")) {
                    System.out.println("html file");
                    intent.setDataAndType(path, "text/html");
                } else if (fileExtension.trim().equalsIgnoreCase("php")) {
                    System.out.println("php file");
                    intent.setDataAndType(path, "text/html");
                } else if (fileExtension.trim().equals("epub")) {
                    intent.setDataAndType(path, "application/epub+zip");
                } else if (fileExtension.trim().equals("wav")) {
                    intent.setDataAndType(path, "audio/*");
                } else if (fileExtension.trim().equals("mp3")) {
                    intent.setDataAndType(path, "audio/*");
                } else if (fileExtension.trim().equals("mp4")) {
                    intent.setDataAndType(path, "video/*");
                } else {
                    intent.setDataAndType(path, "application/" + fileExtension.trim());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Set to true before launching and left true even when the launch fails below.
                    ApplicationConstant.THIRD_PART_INVOKE = true;
                    // Request code 1788 lets the hosting screen recognise this launch in its
                    // result callback.
                    searchActivity.startActivityForResult(intent, 1788);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    showDownloadAppDialog(fileExtension, context);
                }
            }

        }
    }

    /**
     * Variant of openFile for an already known local path. It always builds a FileProvider URI,
     * uses activity instead of searchActivity so it works with either constructor, and hands the
     * PDF viewer pathValue directly.
     */
    public void openLocalFile(Context context, String referenceId, String
            title, String pathValue) throws Exception {
        URLDecoder.decode(title, "UTF-8");
        File file = new File(pathValue);
        // FileProvider throws IllegalArgumentException when the file lies outside the roots
        // configured for that authority.
        Uri path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".com.talbevel.app.ui", file);
        String filename = file.getName();
        String fileExtension = filename.substring(filename.lastIndexOf('.') + 1);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (isVideoFile(file)) {
            // No module reference is passed, so the sample source gets a null moduleRef.
            playMedia(path, null);
        } else {
            if (fileExtension.trim().equals("pdf")) {
                Intent intentNew = new Intent(activity, PdfViewerActivityClass.class);
                // Only SAMPLE_FILE is set here; ATTACHMENTID and ACTUAL_FILE_PATH keep whatever an
                // earlier openFile call stored.
                PdfViewerActivityClass.SAMPLE_FILE = pathValue;
                activity.startActivity(intentNew);

            } else {
                // Same extension-to-MIME mapping and case rules as in openFile.
                if (fileExtension.trim().equals("wmv")) {
                    intent.setDataAndType(path, "video/*");
                } else if (fileExtension.trim().equals("m4v")) {
                    intent.setDataAndType(path, "video/*");
                } else if (fileExtension.trim().equals("mpg")) {
                    intent.setDataAndType(path, "video/*");
                } else if (fileExtension.trim().equals("xls")) {
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                } else if (fileExtension.trim().equals("xlsx")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                } else if (fileExtension.trim().equals("zip")) {
                    intent.setDataAndType(path, "application/zip");
                } else if (fileExtension.trim().equals("rar")) {
                    intent.setDataAndType(path, "application/rar");
                } else if (fileExtension.trim().equals("tar")) {
                    intent.setDataAndType(path, "application/tar");
                } else if (fileExtension.trim().equals("tar")) {
                    intent.setDataAndType(path, "application/tar");
                } else if (fileExtension.trim().equals("txt")) {
                    intent.setDataAndType(path, "text/plain");
                } else if (fileExtension.trim().equals("ppt")) {
                    intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                } else if (fileExtension.trim().equals("pptx")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                } else if (fileExtension.trim().equals("pptm")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                } else if (fileExtension.trim().equals("doc")) {
                    intent.setDataAndType(path, "application/msword");
                } else if (fileExtension.trim().equals("docx")) {
                    intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                } else if (fileExtension.trim().equals("pdf")) {
                    intent.setDataAndType(path, "application/pdf");
                } else if (fileExtension.trim().equalsIgnoreCase("jpg")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("JPG")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("png")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("PNG")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("gif")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("jpeg")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("bmp")) {
                    intent.setDataAndType(path, "image/*");
                } else if (fileExtension.trim().equalsIgnoreCase("htm")) {
                    intent.setDataAndType(path, "text/html");
                } else if (fileExtension.trim().equalsIgnoreCase("html")) {
                    intent.setDataAndType(path, "text/html");
                } else if (fileExtension.trim().equalsIgnoreCase("php")) {
                    intent.setDataAndType(path, "text/html");
                } else if (fileExtension.trim().equals("epub")) {
                    intent.setDataAndType(path, "application/epub+zip");
                } else if (fileExtension.trim().equals("wav")) {
                    intent.setDataAndType(path, "audio/*");
                } else if (fileExtension.trim().equals("mp3")) {
                    intent.setDataAndType(path, "audio/*");
                } else if (fileExtension.trim().equals("mp4")) {
                    intent.setDataAndType(path, "video/*");
                } else {
                    intent.setDataAndType(path, "application/" + fileExtension.trim());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    ApplicationConstant.THIRD_PART_INVOKE = true;
                    // Unlike openFile, the launch goes through activity, so the result returns to
                    // it.
                    activity.startActivityForResult(intent, 1788);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    showDownloadAppDialog(fileExtension, context);
                }
            }
        }
    }

    /**
     * Builds a multi-track source from rows of strings: column 1 gives the row kind, column 5 the
     * path, and every row needs at least six entries or get throws IndexOutOfBoundsException. When
     * several Video rows exist, the last one wins.
     */
    public void dispatchMediaSource(String mref, ArrayList<ArrayList<String>> tracks) {
        ArrayList<String> mAudioTracks = new ArrayList<>();
        ArrayList<String> mSubtitleTracks = new ArrayList<>();
        MelimuAudioVideoSampleSource sampleSource = new MelimuAudioVideoSampleSource();

        String basePath = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;

        for (int i = 0; i < tracks.size(); i++) {
            // "Video" and "language" are matched ignoring case, so "VIDEO" also counts.
            if (tracks.get(i).get(1).equalsIgnoreCase("Video")) {
                sampleSource.videoSource = tracks.get(i).get(5);
            }
            if (tracks.get(i).get(1).equalsIgnoreCase("language")) {
                MelimuAudioWithSubtitle talbevelAudioWithSubtitle = new MelimuAudioWithSubtitle();
                talbevelAudioWithSubtitle.audioPath = tracks.get(i).get(5);
                // For each language row, every row is scanned for a column 3 that starts with
                // "subtitle" and ends with the language row's column 0. Example: column 0 "en"
                // matches a column 3 of "subtitle_en". The last match wins, and an empty column 0
                // matches every subtitle row because endsWith("") is true.
                for (int j = 0; j < tracks.size(); j++) {
                    if (tracks.get(j).get(3).startsWith("subtitle") && tracks.get(j).get(3).endsWith(tracks.get(i).get(0))) {
                        talbevelAudioWithSubtitle.subtitlePath = tracks.get(j).get(5);
                        talbevelAudioWithSubtitle.subtitleLanguage = tracks.get(j).get(4);
                    }
                }
                // The list is created lazily. If no language row exists, audioTracks stays null when the
                // bundle is sent.
                if (sampleSource.audioTracks == null) {
                    sampleSource.audioTracks = new ArrayList<>();
                }
                sampleSource.audioTracks.add(talbevelAudioWithSubtitle);
            }
        }
        Log.d("Talbevel", sampleSource.toString() + "");
        // notesInfo must already be set by startPreparation, or this throws NullPointerException.
        sampleSource.language = notesInfo.language;
        sampleSource.noteState = notesInfo.state;
        sampleSource.moduleRef = mref;
        sampleSource.extraSource = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("SAMPLE_SOURCE", sampleSource);
        bundle.putStringArrayList("INFO_REGARDING_FILE", infoList);
        // The listener gets the same two keys playMedia uses, so one receiver handles both
        // single-file and multi-track sources.
        mediaListener.onMediaFilesReady(bundle);

    }

    /**
     * Call order matters: the listener, info list and notes are stored before the thread starts,
     * so later steps that reach playMedia or dispatchMediaSource find them set.
     */
    public void startPreparation(File path, Context context, String filePath, NotesListDTO notesInfo, String mref, GetMediaFilesReady mediaListener, ArrayList<String> infoList) throws Exception {
        this.mediaListener = mediaListener;
        this.infoList = infoList;
        String fullPath = path.getAbsolutePath();
        String fileName = path.getName();
        this.notesInfo = notesInfo;

        // Handler(Callback) binds to the calling thread's Looper and throws if that thread has
        // none, so this must run on a thread with a Looper such as the main thread.
        handler = new Handler(new FileDownloadHandler(this, fileName, filePath, context, mref, fullPath, path));


        // The handler is assigned before the thread starts, so it is already in place when the
        // runnable runs.
        Thread preparationThread = new Thread(new PrepareRunnable(this, mref));
        preparationThread.start();
    }

    /**
     * videoURI is treated as a local file path, not a network address. The decrypted copy is
     * written under the shared temp folder with the same file name, e.g. source "a/b/note.pdf"
     * gives "<storage>/<tempPath>/note.pdf".
     */
    public void downloadFile(String videoURI, Context context, String filePath) throws Exception {
        File encFile = new File(videoURI);
        String fullPath = encFile.getAbsolutePath();
        String fileName = encFile.getName();

        File tempPathPTR = new File(DBAdapter.storagePath + File.separator + tempPath);
        // mkdir creates only the last folder; it returns false, with no exception, if the folder
        // already exists or a parent is missing.
        tempPathPTR.mkdir();
        String generatedPath = tempPathPTR.getAbsolutePath() + "/" + fileName;
        File outFile = new File(generatedPath);
        try {
            // These fields are filled before the task starts, because the task receives this
            // instance.
            downloadPath = generatedPath;
            outputFile = outFile;
            currentFile = encFile;

            if (filePath != null && !filePath.isEmpty()) {
                // A numeric string such as "1024" becomes an offset of 1024; a non-numeric one
                // throws NumberFormatException, which the catch below logs, and the task is then
                // never started.
                byteOffset = Long.parseLong(filePath);
            }

            ResourceDecryptTask task2 = new ResourceDecryptTask(this, context, fileName, generatedPath);
            // The task is passed a single empty string; its inputs come from the constructor
            // arguments and the fields above.
            task2.execute(new String[]{""});

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Builds a single-source playback request: the URI's string form becomes the video source,
     * with no audio tracks and no extra source. Like dispatchMediaSource it needs notesInfo and
     * mediaListener set, or it throws NullPointerException.
     */
    public void playMedia(Uri path, String mref) {
        MelimuAudioVideoSampleSource audioVideoSampleSource = new MelimuAudioVideoSampleSource();
        // Concatenation gives the text "null" rather than throwing when path is null.
        audioVideoSampleSource.videoSource = "" + path;
        audioVideoSampleSource.language = notesInfo.language;
        audioVideoSampleSource.noteState = notesInfo.state;
        audioVideoSampleSource.extraSource = null;
        audioVideoSampleSource.moduleRef = mref;

        Bundle bundle = new Bundle();
        bundle.putSerializable("SAMPLE_SOURCE", audioVideoSampleSource);
        bundle.putStringArrayList("INFO_REGARDING_FILE", infoList);


        mediaListener.onMediaFilesReady(bundle);
    }

    /**
     * Shows a dialog naming a suggested app for the extension, taken from string resources, with a
     * fixed store text for PDFs and a general fallback string for unknown types. Image and HTML
     * checks ignore case, the others do not.
     */
    public void showDownloadAppDialog(String fileExtension, Context context) {

        String appname = null;
        if (fileExtension.trim().equals("wmv") || fileExtension.trim().equals("m4v") || fileExtension.trim().equals("mpg") || fileExtension.trim().equals("wav")) {
            appname = context.getString(R.string.linkMxPlayer);

        } else if (fileExtension.trim().equals("xls") || fileExtension.trim().equals("xlsx") || fileExtension.trim().equals("txt") || fileExtension.trim().equals("ppt") || fileExtension.trim().equals("pptx") || fileExtension.trim().equals("pptm") || fileExtension.trim().equals("doc") || fileExtension.trim().equals("docx")) {
            appname = context.getString(R.string.linkOfficeSuit);

        } else if (fileExtension.trim().equals("pdf")) {
            appname = "https://play.google.com/store/apps/details?id=com.adobe.reader";
        } else if (fileExtension.trim().equalsIgnoreCase("jpg") || fileExtension.trim().equalsIgnoreCase("JPG") || fileExtension.trim().equalsIgnoreCase("png")) {
            appname = context.getString(R.string.linkFastImageViewer);
        } else if (fileExtension.trim().equalsIgnoreCase("PNG") || fileExtension.trim().equalsIgnoreCase("gif") || fileExtension.trim().equalsIgnoreCase("jpeg") || fileExtension.trim().equalsIgnoreCase("bmp")) {
            appname = context.getString(R.string.linkFastImageViewer);
        } else if (fileExtension.trim().equalsIgnoreCase("htm") || fileExtension.trim().equalsIgnoreCase("html") || fileExtension.trim().equalsIgnoreCase("php")) {
            appname = context.getString(R.string.linkFireFox);
        } else if (fileExtension.trim().equals("epub")) {
            appname = context.getString(R.string.linkEpubReader);
        } else if (fileExtension.trim().equals("zip") || fileExtension.trim().equals("rar") || fileExtension.trim().equals("tar")) {
            appname = context.getString(R.string.linkZipFile);

        } else {
            appname = context.getString(R.string.linkGooglePlay);
        }

        // A new dialog is made on every call; the field then points at the latest one.
        linkDialog = new Dialog(context);
        linkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the popup layout draw its own shape without the
        // default dialog frame.
        linkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        linkDialog.setContentView(R.layout.application_popup);

        TextView textDialogLink = (TextView) linkDialog.findViewById(R.id.textDialogLink);
        // The suggestion is wrapped in u tags between two resource strings, and fromHtml renders
        // it underlined.
        String text = context.getString(R.string.downloadApplicationLinkBefore) + " <u>" + appname + "</u> " + context.getString(R.string.downloadApplicationLinkNext);

        textDialogLink.setText(HtmlCompat.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        linkDialog.show();

        // The close button is looked up after show, once the dialog's content view has been set.
        ImageButton btnClose = (ImageButton) linkDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });
    }

}
