package app.shared.core.model;

import java.util.ArrayList;

// The results of one global search.
public class LiveClassViewHolder {

    /**
     * Null unless filled, so check it before iterating.
     */
    public ArrayList<SearchResult> searchResults;
}
