package com.talbevel.app.bean;

import app.model.AttendanceEntity2;
import java.util.ArrayList;

// One page of the student's attendance records (Gson); status is set by the parser.
public class AttendanceArrayListSerialized {

    /**
     * Null, not empty, when the JSON has no listDto key.
     */
    public ArrayList<AttendanceEntity2> listDto;
    /**
     * A string here, unlike the int totals of the broadcast and discussion pages; parse before
     * counting.
     */
    public String totalcount;
    public String status;

    public ArrayList<AttendanceEntity2> getListDto() {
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
