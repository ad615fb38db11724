package app.ui;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;
import com.talbevel.app.uilib.databinding.StickyNotesListItemBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The user's sticky notes: subject and reminder time per row. A tap opens the note in a dialog
 * (subject, reminder date and time, description with its images) whose save stores the change and
 * starts the upload; the delete icon marks the note for deletion and starts the upload.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {

    /** One sticky note (a row of the notes table). */
    public static class StickyNote {
        /** Local row id. */
        public String id;
        /** Server id of the note. */
        public String noteId;
        public String subject;
        public String description;
        /** Reminder time, unix seconds. */
        public long timestamp;
        /** Reminder time as shown. */
        public String timeStampCreatedDate;

        public String getNoteId() {
            return noteId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTimeStampCreatedDate() {
            return timeStampCreatedDate;
        }

        public void setTimeStampCreatedDate(String timeStampCreatedDate) {
            this.timeStampCreatedDate = timeStampCreatedDate;
        }
    }

    public Context context;
    public ArrayList<StickyNote> notes;
    /** Date and time the open dialog edits. */
    public Calendar calendar = Calendar.getInstance();
    public int selectedHour;
    public int selectedMinute;
    /** Reminder the last save stored, unix seconds. */
    public long reminderTime;
    /** The open note's description as a page the dialog's web view loads. */
    public String descriptionUrl;
    /** Told when the open note's images are decrypted (then the description is shown). */
    public Handler handler;
    /** Applies a saved edit to its row (EditMessageHandler). */
    public Handler editHandler;

    public NotesAdapter(Context context, ArrayList<StickyNote> notes) {
        this.context = context;
        this.notes = notes;
        this.editHandler = new Handler(new EditMessageHandler(this));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return notes == null ? 0 : notes.size();
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StickyNotesListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.sticky_notes_list_item, parent, false);
        return new NoteViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, int position) {
        StickyNote note = notes.get(position);
        holder.binding.stickySubject.setText(note.getSubject());
        holder.binding.stickyTime.setText(note.getTimeStampCreatedDate());
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows shifted by a removal still resolve.
                // It can be -1 (NO_POSITION), which showNote rejects.
                showNote(holder.getAdapterPosition());
            }
        });
        holder.binding.stickyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time for the same reason; confirmDelete rejects -1 and positions
                // past the end.
                confirmDelete(holder.getAdapterPosition());
            }
        });
    }

    /** Opens the note at this position in the edit dialog. */
    public void showNote(final int position) {
        // Rejects -1 (NO_POSITION) and positions left stale after a removal.
        if (position < 0 || position >= notes.size()) {
            return;
        }
        StickyNote note = notes.get(position);
        final StickyNotesDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.sticky_notes_dialog, null, false);
        binding.Subject.setText(note.getSubject());
        // A fresh calendar per dialog keeps a previous dialog's picks from carrying over.
        calendar = Calendar.getInstance();
        if (note.timestamp > 0) {
            // The reminder is stored in seconds and converted to milliseconds, so 1700000000
            // becomes 1700000000000. Zero or a negative value keeps the current time.
            calendar.setTimeInMillis(note.timestamp * 1000);
        }
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        binding.timeId.setText(note.getTimeStampCreatedDate());
        // A null description is treated as empty, so the encoding below always has bytes to work
        // on.
        String description = note.getDescription() != null ? note.getDescription() : "";
        // NO_WRAP keeps line breaks out of the data URI. For example, "Hi" encodes as "SGk=".
        descriptionUrl = "data:text/html;charset=utf-8;base64,"
                + Base64.encodeToString(description.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The description is shown once its images are decrypted.
        handler = new Handler(new DescriptionLoadCallback(this, position, binding));
        // The handler is created before the thread starts, so the decrypt result always has a
        // receiver.
        new Thread(new StickyNoteImageDecryptTask(this, note.getNoteId())).start();

        // Picking the reminder: the date first, then the time.
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Setting the date opens the time picker right away.
                new TimePickerClickListener(NotesAdapter.this, binding).onClick(binding.timeId);
            }
        };
        binding.timeId.setOnClickListener(new DatePickerClickListener(this, dateListener));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.adapters_save, null)
                .setNegativeButton(R.string.canceltext, null)
                .create();
        // AlertDialog.getButton returns null until the dialog is shown.
        dialog.show();
        // Set after show so that a failed save leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ScheduleSaveClickListener(this, position, binding, dialog));
        // Replacing the default listener means Cancel closes the dialog only through
        // DialogDismissClickListener.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogDismissClickListener(this, dialog));
    }

    /**
     * Stores an edited note (subject and reminder), starts the upload and applies it to its row.
     * position is the row index as text.
     */
    public void submitEditMsg(String position, String noteId, String subject, long reminderTime) {
        // Throws NumberFormatException on non-numeric text. The index must be inside the list.
        int index = Integer.parseInt(position);
        StickyNote note = notes.get(index);
        // The noteId argument is replaced by the row's current server id, so the value passed in
        // is not used.
        noteId = currentNoteId(note);
        ContentValues values = new ContentValues();
        values.put("subject", subject);
        values.put("timestamp", reminderTime);
        values.put("modified_time", ApplicationUtil.getCurrentUnixTime());
        // A note the server does not know yet keeps its "add" flag.
        if (noteId != null && !noteId.isEmpty() && !noteId.equals("0")) {
            values.put("flag", "update");
        }
        ApplicationUtil.getInstance().updateDataInDB("notes", values, context, "id=? and user_id=?",
                new String[]{String.valueOf(note.id), String.valueOf(ApplicationUtil.userId)});
        // Only the reminder is changed on the in-memory note here; the subject reaches the row
        // through editHandler.
        note.timestamp = reminderTime;
        // The upload starts after the row is written, so it sees the new values.
        SyncEventManager.getInstance().startHighFrequencySync(context);

        Bundle bundle = new Bundle();
        // Despite its key, this holds the list index, not a server id.
        bundle.putInt("local_server_id", index);
        bundle.putString("editedDescription", note.getDescription());
        bundle.putString("editedSubject", subject);
        // The shown reminder text is formatted in the device time zone the user selected.
        bundle.putString("editedTimeStampCreateddate", ApplicationUtil.selectedDeviceTimeZone(context, reminderTime));
        Message message = new Message();
        message.setData(bundle);
        editHandler.sendMessage(message);
    }

    /** The note's server id as its row holds it now (an upload may have set it since the list was read). */
    public String currentNoteId(StickyNote note) {
        // Null, empty or "0" mean the note has not been uploaded yet; both callers treat those as
        // unsent.
        return DBAdapter.getInstance2(context).selectString("select server_id from notes where id=? and user_id=?",
                String.valueOf(note.id), String.valueOf(ApplicationUtil.userId));
    }

    /** Asks, then marks the note for deletion, starts the upload and removes its row. */
    public void confirmDelete(final int position) {
        if (position < 0 || position >= notes.size()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.adapters_note_delete)
                .setNegativeButton(R.string.negativebtn_surveyActi, null)
                .setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position was captured when the dialog opened and is used unchanged
                        // when OK is tapped.
                        StickyNote note = notes.get(position);
                        String noteId = currentNoteId(note);
                        if (noteId == null || noteId.isEmpty() || noteId.equals("0")) {
                            // Never uploaded: nothing to delete on the server.
                            DBAdapter.getInstance2(context).deleteRows("notes", "id=? and user_id=?",
                                    String.valueOf(note.id), String.valueOf(ApplicationUtil.userId));
                        } else {
                            // An uploaded note is only flagged, so the upload can remove it on the
                            // server too.
                            ContentValues values = new ContentValues();
                            values.put("flag", "delete");
                            ApplicationUtil.getInstance().updateDataInDB("notes", values, context, "id=? and user_id=?",
                                    new String[]{String.valueOf(note.id), String.valueOf(ApplicationUtil.userId)});
                        }
                        SyncEventManager.getInstance().startHighFrequencySync(context);
                        // The row is removed from the list in both branches, before the adapter is
                        // notified.
                        notes.remove(position);
                        notifyItemRemoved(position);
                    }
                })
                .show();
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public final StickyNotesListItemBinding binding;

        public NoteViewHolder(StickyNotesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
