package com.talbevel.app.bean;

// Wrapper of a topic file, shaped as {"data": {...}} (Gson).
public class TopicListDTODetail {

    /**
     * Null when the file has no "data" object, so check it before reading the topic.
     */
    public TopicListDTOSerialized data;

    public TopicListDTOSerialized getData() {
        return data;
    }
}
