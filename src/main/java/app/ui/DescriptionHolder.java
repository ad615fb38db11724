package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.StickyNotesListItemBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The notes of a topic as message rows (text and time); the user's own notes have a delete icon
 * (DeleteConfirmClickListener), which deletes the note and its file on a background thread
 * (NoteDeleteTask) and then removes the row.
 */
public class DescriptionHolder extends RecyclerView.Adapter<DescriptionHolder.NoteRowHolder> {

    public Context context;
    public ArrayList<MessagesAdapaterEntity> items;
    /** Runs the deletes one after the other. */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Files of the deleted note to remove from the server: sent by the user / received. */
    public ArrayList<NotesListDTO> uploadedFiles = new ArrayList<>();
    public ArrayList<NotesListDTO> downloadedFiles = new ArrayList<>();
    /** Removes the row under "deleteSeletcedID" once its note is deleted. */
    public Handler handler;

    public DescriptionHolder(Context context, ArrayList<MessagesAdapaterEntity> items) {
        this.context = context;
        this.items = items;
        // Handler(Callback) uses the looper of the thread that builds the adapter, so the adapter
        // must be built on the UI thread for the removal to run there.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A missing key reads as -1. A position past the end, e.g. after the list shrank,
                // removes nothing.
                int position = message.getData().getInt("deleteSeletcedID", -1);
                if (position >= 0 && position < DescriptionHolder.this.items.size()) {
                    DescriptionHolder.this.items.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows after the removed one, so their delete listeners get their
                    // new positions.
                    notifyItemRangeChanged(position, DescriptionHolder.this.items.size() - position);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public NoteRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StickyNotesListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.sticky_notes_list_item, parent, false);
        return new NoteRowHolder(binding);
    }

    @Override
    public void onBindViewHolder(NoteRowHolder holder, int position) {
        MessagesAdapaterEntity note = items.get(position);
        // The sender name is rendered as HTML; a null name shows as empty.
        holder.binding.stickySubject.setText(note.getSenderName() != null ? Html.fromHtml(note.getSenderName()) : "");
        holder.binding.stickyTime.setText(note.getRecipientRole());
        // A note counts as the user's own when getCreatedTime equals the user id, ignoring case.
        // Only then is the delete icon shown.
        boolean own = note.getCreatedTime() != null && note.getCreatedTime().equalsIgnoreCase(ApplicationUtil.userId);
        holder.binding.stickyDelete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener captures the position at bind time, which is why removals rebind the
        // following rows.
        holder.binding.stickyDelete.setOnClickListener(new DeleteConfirmClickListener(this, position));
    }

    public class NoteRowHolder extends RecyclerView.ViewHolder {
        public final StickyNotesListItemBinding binding;

        public NoteRowHolder(StickyNotesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
