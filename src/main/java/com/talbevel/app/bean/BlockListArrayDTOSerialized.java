/*
 * A topic's block list as parsed: blocks, the record total and deleted block ids from the service,
 * plus status and checksum strings kept alongside. There are no annotations, so each field is
 * filled from the JSON key with its exact name. The class only stores and returns values.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

// The blocks of a topic (Gson): blocks, total, deleted block ids; status and checksums are set by the parser.
public class BlockListArrayDTOSerialized {

    public ArrayList<BlockListArrDTOSeriliazed> data;
    public String totalrecord;
    /**
     * The deleted ids arrive as one string; splitting it into separate ids is left to the caller.
     */
    public String deletedblockids;
    public String status;
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public ArrayList<BlockListArrDTOSeriliazed> getData() {
        return data;
    }

    public String getTotalrecord() {
        return totalrecord;
    }

    public void setTotalrecord(String totalrecord) {
        this.totalrecord = totalrecord;
    }

    public String getDeletedblockids() {
        return deletedblockids;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }
}
