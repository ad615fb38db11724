/*
 * Builds the speaker dialog for the captured position: the title is the entry at index 2 of that
 * speaker's string list, and the icon copies the bitmap of the row's picture when there is one.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.ui.R;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

// Tap on a speaker row: shows the speaker's name and picture in a dialog.
public class SpeakerClickListener implements View.OnClickListener {

    public final SpeakerListAdapter adapter;
    public final int position;

    public SpeakerClickListener(SpeakerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so a list that has shrunk since then
        // makes this get throw IndexOutOfBoundsException.
        ArrayList<String> speaker = adapter.speakers.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(speaker.get(2));
        // The picture is looked up inside the tapped view, so there is an icon only when the
        // listener sits on a row that contains this view.
        CircleImageView picture = view.findViewById(R.id.sepaker_pic);
        if (picture != null) {
            Drawable drawable = picture.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                // A new drawable wraps the row's bitmap, so the dialog does not use the row's
                // drawable object; any non-bitmap drawable gives no icon.
                builder.setIcon(new BitmapDrawable(view.getResources(), ((BitmapDrawable) drawable).getBitmap()));
            }
        }
        builder.setPositiveButton(R.string.oktext, null);
        builder.show();
    }
}
