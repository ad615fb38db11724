package com.talbevel.app.bean;

// One entity id to fetch (a topic's image or lock item); detailResponseReceived marks the one whose answer came back.
public class EntityIdArrDTOTopic {

    /**
     * Gson matches entityid to the JSON key by name. detailResponseReceived is a string flag, not
     * a boolean.
     */
    public String entityid;
    public String detailResponseReceived;

    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getDetailResponseReceived() {
        return detailResponseReceived;
    }

    public void setDetailResponseReceived(String detailResponseReceived) {
        this.detailResponseReceived = detailResponseReceived;
    }
}
