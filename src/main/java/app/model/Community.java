package app.model;

// One community (event course) of the community list (Gson); r is 1 once the user has subscribed to it.
public class Community {

    public String id;
    /**
     * Compare with 1; the class treats only 1 as subscribed.
     */
    public int r;
    /** Shown in the community row. */
    public String name;
    public String description;
}
