/*
 * One page of block activities as Gson builds it: the list, the total count as a string and a
 * status string, with accessors only.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

// One page of block activities (Gson); status is set by the parser.
public class BlockActivityArrayDtoSerialized {

    public ArrayList<BlockActivity> listDto;
    /**
     * A string, not a number; callers must convert it before any arithmetic.
     */
    public String totalcount;
    public String status;

    public ArrayList<BlockActivity> getListDto() {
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
