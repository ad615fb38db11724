package app.model;

// One heading of a compliance graph's table: key and label.
public class GraphHeading {

    /**
     * headingValue holds the label text, not a table cell value.
     */
    public String headingKey;
    public String headingValue;
}
