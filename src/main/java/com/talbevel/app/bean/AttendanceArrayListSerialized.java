/*
 * The fields are public, so the accessors only add convenience. The count is kept as text, so
 * callers must parse it themselves. listDto has no setter and can only be filled through the
 * field.
 */
package com.talbevel.app.bean;

import app.model.StudentAttendanceRecord;
import java.util.ArrayList;

// One page of the student's attendance records (Gson); status is set by the parser.
public class AttendanceArrayListSerialized {

    public ArrayList<StudentAttendanceRecord> listDto;
    public String totalcount;
    public String status;

    public ArrayList<StudentAttendanceRecord> getListDto() {
        return listDto;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
