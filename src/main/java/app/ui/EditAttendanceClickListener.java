/*
 * Handles a tap on a student's attendance row by deciding whether that attendance may still be
 * edited. If the stored attendance time is outside the allowed window, or the record's update
 * status is 1, an alert explains why. Otherwise a data-binding dialog is inflated and shown with
 * the row's security code, and its two buttons get listeners that receive the same adapter,
 * binding, position and dialog.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class EditAttendanceClickListener implements View.OnClickListener {

    public final StudentAttendanceAdapter adapter;
    public final int position;

    public EditAttendanceClickListener(StudentAttendanceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The stored attendanceTime string is parsed as a long, so a non-numeric value throws
        // here. The time-window check runs before the update-status check. The alert shows the
        // limit divided by 60, so a limit of 600 prints 10.
        if ((ApplicationUtil.getCurrentUnixTime() - Long.parseLong(adapter.students.get(position).attendanceTime)) > ApplicationConstantBase.commonAttendanceTime){
            ApplicationUtil.showAlertDialog(adapter.context, String.format(
                    adapter.context.getString(R.string.cannot_edit_attendance_code),
                    (ApplicationConstantBase.commonAttendanceTime/60)));
        }
        else if(adapter.students.get(position).updateStatus == 1){
            ApplicationUtil.showAlertDialog(adapter.context, adapter.context.getString(R.string.not_updated_string));
        }else
        {
            String code = adapter.students.get(position).securityCode;

            TalbevelCommonattendanceEditdialogBinding binding = (TalbevelCommonattendanceEditdialogBinding) DataBindingUtil.inflate(LayoutInflater.from(adapter.context),
                    R.layout.talbevel_commonattendance_editdialog, null, false);
            //Setting color theme for the buttons
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                // A non-empty theme string goes through Color.parseColor, so it must be a colour
                // string that method accepts. An empty one falls back to the dark blue colour
                // resource.
                binding.correctBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                binding.cancelBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                binding.correctBtn.setBackgroundColor(adapter.context.getResources().getColor(R.color.dark_blue));
                binding.cancelBtn.setBackgroundColor(adapter.context.getResources().getColor(R.color.dark_blue));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setView(binding.getRoot());
            AlertDialog dialog = builder.create();
            dialog.show();

            binding.securityCodeId.setText(code);

            binding.correctBtn.setOnClickListener(new SecurityCodeClickListener(adapter, binding, position, dialog));
            binding.cancelBtn.setOnClickListener(new CancelDialogClickListener(adapter, dialog));
        }
    }
}
