/*
 * Handler callback for download status on a TopicResourceListAdapter. Codes 1 and 0 redraw the row
 * at the index stored under "position" in the adapter's arguments, and code 2 shows an error
 * toast. Other codes do nothing.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class DownloadStatusHandler implements Handler.Callback {

    public final TopicResourceListAdapter adapter;

    public DownloadStatusHandler(TopicResourceListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            // Redraws the row whose index is stored under "position": it shows its download running.
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
        } else if (message.what == 0) {
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
        } else if (message.what == 2)
            Toast.makeText(adapter.context, "Something went wrong", Toast.LENGTH_SHORT).show();
        // Returning false lets the Handler's own handleMessage still run.
        return false;
    }
}
