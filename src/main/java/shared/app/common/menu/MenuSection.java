package shared.app.common.menu;

import app.model.MenuItemInfo;
import java.util.ArrayList;

// One menu section: as the menu file gives it (section, children) and as built from the menus table for the drawer (header, items).
public class MenuSection {

    /**
     * Each source fills one pair: section and children from the file, header and items for the
     * drawer. The other pair stays null.
     */
    public MenuItemInfo section;
    public ArrayList<MenuItemInfo> children;
    public MenuItemInfo header;
    public ArrayList<MenuItemInfo> items;
}
