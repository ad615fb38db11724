package com.talbevel.app.uilib;

/**
 * The binding variable ids of the uilib module (its mapper's InnerBrLookup gives their names).
 */
public class BR {
    /**
     * _all (0) is the id meaning every variable; the named ids follow it.
     */
    public static final int _all = 0;
    public static final int dataModel = 1;
    public static final int sticky = 2;
    public static final int student = 3;
}
