package app.ui;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

// Tap on a sent video message: the hosting screen opens it like any other row.
public class SenderTextClickListener implements View.OnClickListener {
    public final MessageModuleAdapter adapter;
    public final int position;

    public SenderTextClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is the one captured when the row was bound, not re-read at tap time.
        adapter.itemClickListener.onVideoItemClick(view, position);
    }
}
