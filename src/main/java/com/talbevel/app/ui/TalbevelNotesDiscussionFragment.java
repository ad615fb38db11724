/*
 * Lists, adds and stores the user's sticky notes, limited to one topic when the arguments name
 * one. Notes live only in the local notes table: loadNotes reads them on every resume and after
 * each add, and addNote writes a row flagged "add" and starts a sync. The list adapter is rebuilt
 * from a fresh query each time rather than updated in place.
 */
package com.talbevel.app.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelDiscussionsWindowActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.uilib.databinding.TalbevelStickyNotesLayoutBinding;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;

import app.ui.NotesAdapter;

import java.util.ArrayList;

/**
 * The user's sticky notes of a topic ("topicId", "courseIdString"; opened from a notes link), or all of them: a note
 * opens in the edit dialog (subject and reminder, NotesAdapter), the bin deletes it, "+" adds one. Changes are kept in
 * the notes table (flag add / update / delete) and sent by the next upload (AddStickyNotesTask, UpdateNotesTask,
 * DeleteStickyNoteSync).
 */
public class TalbevelNotesDiscussionFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelStickyNotesLayoutBinding binding;
    public NotesAdapter notesAdapter;
    public ArrayList<NotesAdapter.StickyNote> notes = new ArrayList<>();

    public TalbevelNotesDiscussionFragment() {
    }

    public static TalbevelNotesDiscussionFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelNotesDiscussionFragment fragment = new TalbevelNotesDiscussionFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment has no parameter bundle, so every caller has to supply its
     * own default.
     */
    public String arg(String key) {
        return bundle != null ? bundle.getString(key) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // currentClassName records which screen the shared base class is showing.
        currentClassName = getClass().getName();
        binding = DataBindingUtil.inflate(inflater, R.layout.talbevel_sticky_notes_layout, container, false);
        binding.stickyNotesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.stickyNotesList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.stickyNotesAdd.setContentDescription(getString(R.string.social_add_note));
        binding.stickyNotesAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNote();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(getString(R.string.social_my_notes));
        // Notes are reloaded on every resume, so edits and deletes made elsewhere show when the
        // user comes back.
        loadNotes();
    }

    /** The user's own notes (of the topic when one is given), not those waiting to be deleted; newest first. */
    public void loadNotes() {
        String me = String.valueOf(ApplicationUtil.userId);
        String topic = arg("topicId");
        // ifnull is needed because a row whose flag is NULL would otherwise fail the != test in
        // SQL and be hidden. Rows created by someone else are excluded, but rows with no creator
        // are kept.
        ArrayList<ArrayList<String>> rows = TextUtils.isEmpty(topic)
                ? DBAdapter.getInstance2(getActivity()).selectRows("select id, server_id, subject, description, timestamp from notes"
                + " where user_id=? and (created_by_id is null or created_by_id=?) and ifnull(flag, '')!='delete'"
                + " order by modified_time desc", me, me)
                : DBAdapter.getInstance2(getActivity()).selectRows("select id, server_id, subject, description, timestamp from notes"
                + " where user_id=? and (created_by_id is null or created_by_id=?) and topic_id=? and ifnull(flag, '')!='delete'"
                + " order by modified_time desc", me, me, topic);
        notes = new ArrayList<>();
        for (ArrayList<String> row : rows) {
            NotesAdapter.StickyNote note = new NotesAdapter.StickyNote();
            note.id = row.get(0);
            note.noteId = row.get(1);
            // A note without a subject is titled by its description, so no row shows an empty
            // title.
            note.subject = !TextUtils.isEmpty(row.get(2)) ? row.get(2) : row.get(3);
            note.description = row.get(3);
            note.timestamp = TalbevelTimeTableEventDetailFragment.toLong(row.get(4));
            // A missing or zero timestamp gives an empty date instead of a date formatted from
            // zero.
            note.timeStampCreatedDate = note.timestamp > 0 ? ApplicationUtil.selectedDeviceTimeZone(getActivity(), note.timestamp) : "";
            notes.add(note);
        }
        // A new adapter is attached on each load instead of notifying the old one, so it always
        // holds this load's list.
        notesAdapter = new NotesAdapter(getActivity(), notes);
        binding.stickyNotesList.setAdapter(notesAdapter);
        binding.stickyNotesStatus.setText(R.string.social_no_notes);
        binding.stickyNotesStatus.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Asks for the subject and text of a new note. */
    public void showAddNote() {
        final View form = LayoutInflater.from(getActivity()).inflate(R.layout.social_note_form, null, false);
        new AlertDialog.Builder(getActivity()).setTitle(R.string.social_add_note).setView(form)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.social_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String subject = ((EditText) form.findViewById(R.id.social_note_subject)).getText().toString().trim();
                        String text = ((EditText) form.findViewById(R.id.social_note_description)).getText().toString().trim();
                        // An entry with both fields empty only shows a toast; nothing is stored.
                        if (subject.isEmpty() && text.isEmpty()) {
                            Toast.makeText(getActivity(), R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each empty field takes the other's value: subject "" with text "buy
                        // milk" stores "buy milk" as both.
                        addNote(subject.isEmpty() ? text : subject, text.isEmpty() ? subject : text);
                    }
                }).show();
    }

    /** Stores the note with flag 'add' (AddStickyNotesTask sends it with the next upload) and shows it. */
    public void addNote(String subject, String description) {
        long now = ApplicationUtil.getCurrentUnixTime();
        ContentValues values = new ContentValues();
        values.put("subject", subject);
        values.put("description", description);
        values.put("created_by_id", ApplicationUtil.userId);
        values.put("user_id", ApplicationUtil.userId);
        // Missing arguments are stored as "0", which is what a note from the general list gets for
        // course, topic and block.
        values.put("course_id", arg("courseIdString") != null ? arg("courseIdString") : "0");
        values.put("topic_id", arg("topicId") != null ? arg("topicId") : "0");
        values.put("block_unique_id", arg("blockUniqueId") != null ? arg("blockUniqueId") : "0");
        values.put("flag", "add");
        // modified_time set to now sorts the new note first in loadNotes, which orders by
        // modified_time descending.
        values.put("modified_time", now);
        values.put("timestamp", now);
        values.put("is_teacher", 0);
        values.put("fullname", TalbevelDiscussionsWindowActivity.myName());
        values.put("note_type", "topic");
        values.put("note_video_time", 0);
        values.put("vedio_id", "0");
        // A failed insert is only logged; the sync and the reload still run, and the list then
        // simply lacks the note.
        try {
            DBAdapter.getInstance2(getActivity()).insertRow("notes", null, values);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        SyncEventManager.getInstance().startHighFrequencySync(getActivity());
        loadNotes();
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
