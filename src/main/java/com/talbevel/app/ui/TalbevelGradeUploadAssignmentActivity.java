/*
 * The add button opens the system picker, and its result reaches addFile. addFile copies the
 * content into contentFolder under a unique name, checks the size, records the file in
 * uploadedFiles and in ApplicationUtil, and redraws the list with showFiles. Removing a row drops
 * it from the list and deletes its copy. The limits arrive as the string arguments maxFileSize and
 * maxFileSubmission; an empty, missing or unparsable value, or 0, means no limit.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.FileUploadFragmentCommunicator;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.ModuleActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// File-upload tab of an assignment submission: the student picks files, which are copied into the content folder (where AssignmentFileUploadSync sends them from); the assignment screen reads them on submit.
public class TalbevelGradeUploadAssignmentActivity extends TalbevelModuleSearchImplActivity implements FileUploadFragmentCommunicator {

    /**
     * Request code that ties the picker's result to this fragment in onActivityResult.
     */
    public static final int REQUEST_PICK_FILE = 20533;

    /** The attached files; filePath is the file's name in the content folder. */
    public ArrayList<FileChooseDto> uploadedFiles = new ArrayList<FileChooseDto>();
    /**
     * Size limit in bytes, as maxBytes parses it and compares it to the copied byte count.
     */
    public String maxFileSize;
    public String maxFileSubmission;
    public String serverId;
    public LinearLayout filesLayout;
    public TextView hintText;
    public Button addButton;

    public TalbevelGradeUploadAssignmentActivity() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the content resolver, the dialogs and the row inflation, which run outside
        // onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            maxFileSize = getArguments().getString("maxFileSize");
            maxFileSubmission = getArguments().getString("maxFileSubmission");
            serverId = getArguments().getString("serverId");
        }
    }

    // A tab of the assignment's submission form: the assignment screen holding the form stays the screen Home asks on Back.
    @Override
    public void onStart() {
        ModuleActivity shown = ((Home) getActivity()).selectedFragment;
        super.onStart();
        backHandlerInterface.setSelectedFragment(shown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_upload_files, container, false);
        filesLayout = view.findViewById(R.id.classUploadFiles);
        hintText = view.findViewById(R.id.classUploadHint);
        addButton = view.findViewById(R.id.classUploadAdd);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a limit of 3 and 3 files attached, a fourth pick is refused with a dialog;
                // a limit of 0 never refuses.
                if (maxFiles() > 0 && uploadedFiles.size() >= maxFiles()) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.class_upload_too_many, maxFiles()));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Asks for any type but only openable content, so every offered file can be read
                // as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                ApplicationConstant.THIRD_PART_INVOKE = true;
                startActivityForResult(Intent.createChooser(intent, getString(R.string.class_upload_add)), REQUEST_PICK_FILE);
            }
        });
        showFiles();
        return view;
    }

    private int maxFiles() {
        try {
            return maxFileSubmission == null || maxFileSubmission.isEmpty() ? 0 : Integer.parseInt(maxFileSubmission);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long maxBytes() {
        try {
            return maxFileSize == null || maxFileSize.isEmpty() ? 0 : Long.parseLong(maxFileSize);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a uri are ignored.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addFile(data.getData());
        }
    }

    /** The folder the assignment files are kept in and uploaded from. */
    public static File contentFolder() {
        String storage = DBAdapter.storagePath;
        // Falls back to internal storage when the database has no storage path.
        if (storage == null || storage.isEmpty()) {
            storage = ApplicationUtil.getInternalStoragePath();
        }
        File folder = new File(storage + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content");
        // Created on each call; a folder that already exists is left as it is.
        folder.mkdirs();
        return folder;
    }

    /** Copies a picked file into the content folder and attaches it; false when it cannot be read or is too large. */
    public boolean addFile(Uri uri) {
        String name = displayName(uri);
        File target = new File(contentFolder(), name);
        // Finds a free name: report.pdf becomes report_1.pdf, then report_2.pdf. A name with no
        // dot after its first character, such as .profile, gets the number at its end.
        for (int n = 1; target.exists(); n++) {
            int dot = name.lastIndexOf('.');
            String unique = dot > 0 ? name.substring(0, dot) + "_" + n + name.substring(dot) : name + "_" + n;
            target = new File(contentFolder(), unique);
        }
        long copied = 0;
        // A null stream from the resolver fails on read and is handled like any other copy error.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            // The partial copy is removed so no half-written file remains in the folder.
            target.delete();
            ApplicationUtil.showAlertDialog(context, getString(R.string.class_upload_unreadable));
            return false;
        }
        // The size is known only after copying, so a file over the limit is copied first and then
        // deleted.
        if (maxBytes() > 0 && copied > maxBytes()) {
            target.delete();
            ApplicationUtil.showAlertDialog(context, getString(R.string.class_upload_too_large,
                    android.text.format.Formatter.formatShortFileSize(context, maxBytes())));
            return false;
        }
        FileChooseDto file = new FileChooseDto();
        // Only the name is kept; the file is found again by joining it to contentFolder.
        file.filePath = target.getName();
        uploadedFiles.add(file);
        // These two hold only the last attached file; earlier files are kept in uploadedFiles.
        ApplicationUtil.TEMP_FILE_PATH_IN_ASSIGNMENT = target.getAbsolutePath();
        ApplicationUtil.getInstance().setFileUploadSelected(target.getName());
        showFiles();
        return true;
    }

    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Falls back to the uri's last path segment, then to file followed by the current unix
        // time.
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "file" + ApplicationUtil.getCurrentUnixTime();
        }
        // A slash would turn the name into a path, so it is replaced with an underscore, and so is
        // the pipe.
        return name.replace('/', '_').replace("|", "_");
    }

    /** Lists the attached files with their remove buttons. */
    public void showFiles() {
        // Before the view exists there is nothing to draw; onCreateView calls this again once it
        // does.
        if (filesLayout == null) {
            return;
        }
        filesLayout.removeAllViews();
        for (final FileChooseDto file : uploadedFiles) {
            View row = LayoutInflater.from(context).inflate(R.layout.class_upload_file_row, filesLayout, false);
            ((TextView) row.findViewById(R.id.classUploadFileName)).setText(file.filePath);
            row.findViewById(R.id.classUploadFileRemove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadedFiles.remove(file);
                    // Removing a row also deletes its copy from the content folder.
                    new File(contentFolder(), file.filePath).delete();
                    showFiles();
                }
            });
            filesLayout.addView(row);
        }
        // With a file limit, the hint shows the attached count against the allowed count; without
        // one, it shows the count alone. The size limit is appended when one is set.
        String hint = maxFiles() > 0 ? getString(R.string.class_upload_hint_count, uploadedFiles.size(), maxFiles())
                : getString(R.string.class_upload_hint, uploadedFiles.size());
        if (maxBytes() > 0) {
            hint = hint + " " + getString(R.string.class_upload_hint_size,
                    android.text.format.Formatter.formatShortFileSize(context, maxBytes()));
        }
        hintText.setText(hint);
    }

    @Override
    public ArrayList<FileChooseDto> getUploadedFiles() {
        // The live list is returned, so the caller sees later additions and removals.
        return uploadedFiles;
    }
}
