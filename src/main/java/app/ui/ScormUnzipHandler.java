/*
 * Turns worker-thread messages into UI changes on the ScormAdapter. Codes 0 to 2 refresh the row
 * whose position is stored in adapter.arguments, and code 2 also shows an error toast. Code 4
 * opens a progress dialog that cannot be cancelled, and codes 3 and 5 close it and report success
 * or failure. Code 6 shows the no-internet alert, and other codes are ignored. It returns false,
 * so the Handler's own handleMessage still runs.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

public class ScormUnzipHandler implements Handler.Callback {
    public final ScormAdapter adapter;

    public ScormUnzipHandler(final ScormAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1){
            // The sender must put "position" first. If it is missing, Bundle.getInt returns 0 and
            // the first row is refreshed.
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
        }else if (msg.what == 0){
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
        }else if (msg.what == 2){
            adapter.notifyItemChanged(adapter.arguments.getInt("position"));
            Toast.makeText(adapter.context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }else if (msg.what == 3){
            // unzip finished
            if(adapter.progressDialog != null &&
                    adapter.progressDialog.isShowing()){
                adapter.progressDialog.dismiss();
                // Cleared after dismissing, so a later 3 or 5 with no open dialog skips straight
                // to the toast.
                adapter.progressDialog = null;
            }
            Toast.makeText(adapter.context, "Unzip successfully.", Toast.LENGTH_SHORT).show();
        }else if (msg.what == 4){
            // unzip started
            adapter.progressDialog = new ProgressDialog(adapter.context);
            adapter.progressDialog.setMessage("Please wait while unzipping scorm package. ");
            adapter.progressDialog.setTitle("Scorm Unzipping");
            adapter.progressDialog.setCancelable(false);
            adapter.progressDialog.show();
        }else if (msg.what == 5){
            // unzip failed
            if(adapter.progressDialog != null &&
                    adapter.progressDialog.isShowing()){
                adapter.progressDialog.dismiss();
                adapter.progressDialog = null;
            }
            Toast.makeText(adapter.context, "Unzip unsuccessfull.", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 6){
            ApplicationUtil.showAlertInternet(adapter.context, adapter.context.getString(R.string.NO_INTERNET));
        }
        return false;
    }
}
