/*
 * Saves an edited note with a reminder. It combines the owner's calendar date with the hour and
 * minute picked earlier into a timestamp, submits the note's subject through the owner, and closes
 * the dialog.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;
import com.talbevel.app.util.ApplicationUtil;

public class ScheduleSaveClickListener implements View.OnClickListener {

    public final NotesAdapter owner;
    public final int position;
    public final StickyNotesDialogBinding binding;
    public final AlertDialog dialog;

    public ScheduleSaveClickListener(NotesAdapter owner, int position, StickyNotesDialogBinding binding, AlertDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            String s = ApplicationUtil.anotherCovertDateFormats(owner.calendar);
            // Hour and minute are not zero-padded, so 9 and 5 give a string ending in " 9:5". If
            // the conversion throws, the dismiss is skipped and the dialog stays open.
            owner.reminderTime = ApplicationUtil.getTimestampFromDate(s + " " + owner.selectedHour + ":" + owner.selectedMinute);
            owner.submitEditMsg(String.valueOf(position), owner.notes.get(position).getNoteId(),
                    binding.Subject.getText().toString(), owner.reminderTime);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
