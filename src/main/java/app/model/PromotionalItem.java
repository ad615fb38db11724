package app.model;

// One page of the promotional slides: image resource, title and description.
public class PromotionalItem {

    /**
     * A resource id, not a file path or URL.
     */
    public int imageResId;
    public String title;
    public String description;
}
