package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Sticky notes of the local database (notes) and their downloaded images (sync_image rows of type "notes").
public class NotesEntity {

	public Context context;

	public NotesEntity() {
	}

	public NotesEntity(Context context) {
		this.context = context;
	}

	/**
	 * The local paths of a note's images, as DBAdapter.saveNotes registered them in sync_image
	 * (relative to DBAdapter.storagePath, or absolute); the note is given by its server id.
	 */
	public ArrayList<String> getStickyNotesImagePath(String noteId, Context context) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select local_url from sync_image where image_type='notes' and quiz_serverid=?", String.valueOf(noteId));
		ArrayList<String> paths = new ArrayList<String>();
		for (ArrayList<String> row : rows) {
			paths.add(row.get(0));
		}
		return paths;
	}

	/**
	 * Deletes the user's note with this server id: the row is marked flag 'delete', so SyncUploader
	 * sends the delete (DeleteStickyNoteSync, which removes the row once the server confirms). A note
	 * not yet uploaded (this local id, no server id) is removed at once. Returns the rows touched.
	 */
	public int deleteNote(String noteId) {
		ContentValues values = new ContentValues();
		values.put("flag", "delete");
		// A synced note keeps its row here and is only flagged. The row goes once the server
		// confirms the delete.
		int marked = DBAdapter.getInstance2(context).updateRows("notes", values, "server_id=? and user_id=?",
				new String[]{String.valueOf(noteId), String.valueOf(ApplicationUtil.userId)});
		// This step matches the local id only on rows without a server id, so it never removes a
		// synced note. The result is 0 when neither step matched.
		return marked + DBAdapter.getInstance2(context).deleteRows("notes",
				"server_id is null and id=? and user_id=?",
				String.valueOf(noteId), String.valueOf(ApplicationUtil.userId));
	}
}
