package app.ui;

// One option of the filter list (FilterExpandableListAdapter): its two keys and the text shown.
public class ListEntry {

    public String firstKey;
    public String secondKey;
    public String text;

    /**
     * All three values are stored as given; null is accepted and nothing is checked.
     */
    public ListEntry(String firstKey, String secondKey, String text) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.text = text;
    }
}
