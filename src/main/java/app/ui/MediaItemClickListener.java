package app.ui;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

// Tap on a video message that is being uploaded or was received: the hosting screen plays it.
public class MediaItemClickListener implements View.OnClickListener {
    public final MessageModuleAdapter adapter;
    public final int position;

    public MediaItemClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, not read from the holder at click
        // time.
        adapter.itemClickListener.onVideoItemClick(view, position);
    }
}
