/*
 * Validates the security code typed into the attendance edit dialog and, if it passes, starts
 * AttendanceSecurityCodeTask on a new thread and closes the dialog. The code must be non-empty and
 * at most 10 characters after trimming, and the untrimmed text must match owner.hexPattern. Each
 * failed check sets an error on the field and leaves the dialog open. The task receives the
 * trimmed code plus a token assembled from the student's id, the code and a timestamp computed
 * from the current Unix time.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBinding;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

public class SecurityCodeClickListener implements View.OnClickListener {
    public final StudentAttendanceAdapter owner;
    public final TalbevelCommonattendanceEditdialogBinding binding;
    public final int position;
    public final AlertDialog dialog;

    public SecurityCodeClickListener(StudentAttendanceAdapter owner, TalbevelCommonattendanceEditdialogBinding binding, int position, AlertDialog dialog) {
        this.owner = owner;
        this.binding = binding;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (binding.securityCodeId.getText().toString().trim().length() == 0) {
            binding.securityCodeId.setError(owner.context.getString(R.string.enter_security_code));
        } else if (binding.securityCodeId.getText().toString().trim().length() > 10) {
            binding.securityCodeId.setError(owner.context.getString(R.string.please_enter_security_code_less_then_ten_char));
        } else if (!binding.securityCodeId.getText().toString().matches(owner.hexPattern)) {
            binding.securityCodeId.setError(owner.context.getString(R.string.please_enter_valid_security_code));
        } else {
            Long time = ApplicationUtil.getCurrentUnixTime();
            String scureityCode = binding.securityCodeId.getText().toString().trim();
            StringBuilder token = new StringBuilder();
            // The pieces go in the order passed: the student id at this position, "_", the code,
            // then "_".
            AppHelper.appendFour(token, owner.students.get(position).id, "_", scureityCode, "_");
            // The timestamp string derived from the current time is parsed as a long and appended
            // last; a non-numeric string would throw NumberFormatException out of onClick.
            Long dateat12am = Long.parseLong(ApplicationUtil.getMidMoringTimeStamp(time));
            token.append(dateat12am);
            String secCode = token.toString();
            Thread thread = new Thread(new AttendanceSecurityCodeTask(owner, position, scureityCode, secCode));
            thread.start();

            // The dialog closes as soon as the thread starts, without waiting for the task.
            dialog.dismiss();
        }
    }
}
