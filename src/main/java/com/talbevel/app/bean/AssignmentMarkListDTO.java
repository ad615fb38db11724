/*
 * Holds the parsed list of assignment marks together with the status and checksum strings kept
 * beside it; it has plain fields and accessors and no logic.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

// The user's assignment marks list (Gson); status and the two checksums are set by the parser.
public class AssignmentMarkListDTO {

    /**
     * Binds the JSON key "data"; the other fields have no annotation and map by field name if the
     * JSON contains them.
     */
    @SerializedName("data")
    public List<AssignmentMarksDTO> data;
    public String status;
    /**
     * The checksum strings are stored as given; nothing here compares them.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public List<AssignmentMarksDTO> getData() {
        return data;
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
