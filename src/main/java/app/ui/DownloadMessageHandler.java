/*
 * Handler callback that turns download status codes into UI updates on a DownloadListAdapter.
 * Codes 1 and 0 redraw the row whose index is stored under "position" in the adapter's arguments
 * bundle. Code 2 shows a short error toast, code 3 shows the no-internet alert, and any other code
 * is ignored.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class DownloadMessageHandler implements Handler.Callback {

    public final DownloadListAdapter adapter;

    public DownloadMessageHandler(DownloadListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            // Redraws the row whose index is stored under "position": it shows its download running.
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
        } else if (message.what == 0) {
            // Code 0 redraws the same row as code 1, so the row can show the download's new state.
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
        } else if (message.what == 2) {
            Toast.makeText(adapter.context, "Something went wrong", Toast.LENGTH_SHORT).show();
        } else if (message.what == 3) {
            ApplicationUtil.showAlertInternet(adapter.context, adapter.context.getString(R.string.NO_INTERNET));
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
