/*
 * Pairs a title with its list of entries; the constructor's list replaces the empty default.
 */
package app.ui;

import java.util.ArrayList;

public class ItemGroup {
    public String title;
    public ArrayList<ListEntry> items = new ArrayList<>();

    public ItemGroup(String title, ArrayList<ListEntry> items) {
        this.title = title;
        this.items = items;
    }

}
