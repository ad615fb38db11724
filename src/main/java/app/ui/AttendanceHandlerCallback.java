package app.ui;

import android.os.Handler;
import android.os.Message;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Result of a security-code edit (AttendanceSecurityCodeTask): 1 redraws the edited row (its index
 * is under "position" in the adapter's bundle), 0 and 2 report that the code was not saved.
 */
public class AttendanceHandlerCallback implements Handler.Callback {

    public final StudentAttendanceAdapter adapter;

    public AttendanceHandlerCallback(StudentAttendanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what 1 means saved. Any other value, not just 0 and 2, shows the not-updated
        // message.
        if (message.what == 1) {
            adapter.notifyItemChanged(adapter.bundle.getInt("position"));
        } else {
            ApplicationUtil.showMessage(adapter.context.getString(R.string.not_updated_string), adapter.context);
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }
}
