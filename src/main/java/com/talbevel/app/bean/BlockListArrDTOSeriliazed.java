/*
 * One topic block, with every field a raw String named exactly as in the JSON, because no
 * @SerializedName annotations are used; renaming a field changes which JSON key fills it. The
 * class has read-only accessors only.
 */
package com.talbevel.app.bean;

// One block of a topic as the block list service sends it (Gson).
public class BlockListArrDTOSeriliazed {

    public String blockid;
    public String blockserverid;
    /**
     * Underscore names such as block_name and section_name must stay as they are to match the JSON
     * keys.
     */
    public String block_name;
    public String section_name;
    public String content;
    public String keywords;
    public String weightagevalue;
    public String pause;
    public String idealtimespent;
    /**
     * Values that look numeric, such as sequence and weightagevalue, arrive as text and are not
     * parsed here.
     */
    public String sequence;
    public String timemodified;
    public String topicid;

    public String getBlockid() {
        return blockid;
    }

    public String getBlockserverid() {
        return blockserverid;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getContent() {
        return content;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getWeightagevalue() {
        return weightagevalue;
    }

    public String getPause() {
        return pause;
    }

    public String getIdealtimespent() {
        return idealtimespent;
    }

    public String getSequence() {
        return sequence;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public String getTopicid() {
        return topicid;
    }
}
