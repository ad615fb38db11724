package com.talbevel.app.entities;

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
	 * Deletes the user's note with this server id (a note not yet uploaded: this local id).
	 * Returns the number of rows deleted.
	 */
	public int deleteNote(String noteId) {
		return DBAdapter.getInstance2(context).deleteRows("notes",
				"(server_id=? or (server_id is null and id=?)) and user_id=?",
				String.valueOf(noteId), String.valueOf(noteId), String.valueOf(ApplicationUtil.userId));
	}
}
