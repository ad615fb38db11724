/*
 * Background job that deletes a stored note by its conversation id, starts a file-deletion service
 * when the note refers to a file, and then tells the holder's handler which position was deleted.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.talbevel.app.background.DeleteFileFromTalbevel;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class NoteDeleteTask implements Runnable {
    public final DescriptionHolder owner;
    public final int position;

    public NoteDeleteTask(DescriptionHolder descriptionHolder, int position) {
        this.owner = descriptionHolder;
        this.position = position;
    }

    @Override
    public void run() {
        // Both lists are replaced on each run, so only the current note's file is sent to the
        // service.
        owner.uploadedFiles = new ArrayList<>();
        owner.downloadedFiles = new ArrayList<>();
        try {
            String conversationID = owner.items.get(position).getConversationId();
            // A message type above zero marks a file note; it goes to uploadedFiles with its
            // status label as name when getCreatedTime matches the current user id, otherwise to
            // downloadedFiles with its message date as category.
            if (owner.items.get(position).getMessageType() > 0) {
                NotesListDTO files = new NotesListDTO();
                if (owner.items.get(position).getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId)) {
                    files.noteName = owner.items.get(position).getStatusLabel();
                    owner.uploadedFiles.add(files);
                } else {
                    files.category = owner.items.get(position).getMessageDate();
                    owner.downloadedFiles.add(files);
                }
            }
            NotesEntity entity = new NotesEntity(owner.context);
            entity.deleteNote(conversationID);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        if ((owner.uploadedFiles != null && owner.uploadedFiles.size() > 0) || (owner.downloadedFiles != null && owner.downloadedFiles.size() > 0)) {
            Intent deleteServiceIntent = new Intent(owner.context, DeleteFileFromTalbevel.class);
            deleteServiceIntent.putExtra("UploadedFile", owner.uploadedFiles);
            deleteServiceIntent.putExtra("DownloadedFile", owner.downloadedFiles);
            owner.context.startService(deleteServiceIntent);
        }

        Bundle bundle1 = new Bundle();
        bundle1.putInt("deleteSeletcedID", position);
        Message message = new Message();
        message.setData(bundle1);
        // The message carries the position under "deleteSeletcedID" and is sent from this worker
        // thread to the holder's handler.
        owner.handler.sendMessage(message);
    }
}
