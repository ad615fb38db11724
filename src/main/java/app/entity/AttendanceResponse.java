package app.entity;

import java.util.ArrayList;
import lib.core.app.entity.AttendanceDetail;

// One page of attendance details of the common attendance (Gson): the records, their total and the checksum.
public class AttendanceResponse {

    public ArrayList<AttendanceDetail> records;
    /**
     * This is a boxed Integer, so it stays null when the JSON lacks it, where an int would read 0.
     */
    public Integer totalRecords;
    public String checksum;

    public ArrayList<AttendanceDetail> getRecords() {
        return records;
    }
}
