/*
 * Saves a student's security code and secondary code to the database on a worker thread, then
 * reports the outcome to the adapter's handler. A status of -1 sends 0. A status of 0 or more also
 * updates the in-memory student and sends 1. Any other negative status, or an exception, sends 2.
 */
package app.ui;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.util.ApplicationUtil;

public class AttendanceSecurityCodeTask implements Runnable {

    public final StudentAttendanceAdapter holder;
    public final int position;
    public final String securityCode;
    public final String secondaryCode;

    public AttendanceSecurityCodeTask(StudentAttendanceAdapter owner, int position, String securityCode, String secondaryCode){
        this.holder = owner;
        this.position = position;
        this.securityCode = securityCode;
        this.secondaryCode = secondaryCode;
    }

    public void run() {
        try{
            CommonAttendanceEntity attendanceEntity = new CommonAttendanceEntity(holder.context);
            int status = attendanceEntity.updateSecurityCodeInDB(holder.students.get(position), securityCode, secondaryCode);
            // -1: database failure, 0 or more: updated, any other negative: error
            if(status == -1){
                holder.handler.sendEmptyMessage(0);
            }else if(status >= 0) {
                // The list is changed only after the database update has succeeded, so the shown
                // data matches what is stored.
                holder.students.get(position).securityCode = securityCode;
                holder.students.get(position).secondaryCode = secondaryCode;
                // Stored before the message is sent, so the handler reads the position of the row
                // that changed.
                holder.bundle.putInt("position", position);
                holder.handler.sendEmptyMessage(1);
            }else{
                holder.handler.sendEmptyMessage(2);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
            holder.handler.sendEmptyMessage(2);
        }
    }
}
