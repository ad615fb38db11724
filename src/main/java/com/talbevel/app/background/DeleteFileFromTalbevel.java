package com.talbevel.app.background;

import android.app.IntentService;
import android.content.Intent;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

// Removes the files of a deleted note from the app folder (NoteDeleteTask starts it with the note's uploaded / downloaded files).
public class DeleteFileFromTalbevel extends IntentService {

    public DeleteFileFromTalbevel() {
        super("DeleteFileFromTalbevel");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String contentFolder = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "content";
        deleteFiles(intent.getSerializableExtra("UploadedFile"), contentFolder, true);
        deleteFiles(intent.getSerializableExtra("DownloadedFile"), contentFolder, false);
    }

    /** An uploaded file is named by the note's noteName, a downloaded one by its category. */
    private void deleteFiles(Serializable list, String folder, boolean uploaded) {
        // A missing extra, or one that isn't a list, is ignored.
        if (!(list instanceof ArrayList)) {
            return;
        }
        for (Object item : (ArrayList<?>) list) {
            if (!(item instanceof NotesListDTO)) {
                continue;
            }
            String name = uploaded ? ((NotesListDTO) item).noteName : ((NotesListDTO) item).category;
            // Notes without a name are skipped, and the loop goes on.
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            // Only the last path segment of the name is used, so any directory parts in it are
            // dropped.
            File file = new File(folder, new File(name).getName());
            // A missing file is not an error. A failed delete is logged, and the loop goes on.
            if (file.exists() && !file.delete()) {
                ApplicationUtil.loggerInfo(new Exception("could not delete " + file));
            }
        }
    }
}
