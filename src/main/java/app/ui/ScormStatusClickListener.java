/*
 * Reacts to a tap on a SCORM row's status, keyed by column 16 of the row. The values "0" and "2"
 * each show a short toast. Any other value starts a LoadManifestTask on a new thread with the
 * row's column 15, and an adapter dialog that is still showing is dismissed before that task
 * starts.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.talbevel.app.uilib.R;

public class ScormStatusClickListener implements View.OnClickListener {
    public final ScormAdapter adapter;
    public final int position;

    public ScormStatusClickListener(ScormAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.rows.get(position).get(16).equals("0")) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.scorm_dowload_msg), Toast.LENGTH_SHORT).show();
        } else if (adapter.rows.get(position).get(16).equals("2")) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.file_download_inprogress),
                    Toast.LENGTH_SHORT).show();

        } else if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();

            new Thread(new LoadManifestTask(adapter, adapter.rows.get(position).get(15))).start();
        } else {
            new Thread(new LoadManifestTask(adapter, adapter.rows.get(position).get(15))).start();
        }
    }
}
