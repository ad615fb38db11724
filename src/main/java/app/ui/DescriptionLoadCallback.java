/*
 * Handler callback that fills the web view in the dialog binding for one note: if that note has a
 * description, it loads the adapter's description URL, otherwise it shows an empty HTML page.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;

public class DescriptionLoadCallback implements Handler.Callback {

    public final NotesAdapter                   detail;
    public final int                            position;
    public final StickyNotesDialogBinding binding;

    public DescriptionLoadCallback(NotesAdapter detail, int position,
            StickyNotesDialogBinding binding) {
        this.detail = detail;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (detail.notes.get(position).getDescription() != null)
        {
            binding.desciptionWeb.loadUrl(detail.descriptionUrl);
        } else
        {
            binding.desciptionWeb.loadData("", "text/html", "UTF-8");
        }
        // Returning false marks the message as not handled here, so the Handler's own
        // handleMessage still runs afterwards.
        return false;
    }
}
