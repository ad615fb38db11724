package data.json.api.model;

import shared.app.common.menu.MenuSection;

// The menu file of a university (Gson): its sections.
public class ParentMenuDTO {

    /**
     * An array, so its length is fixed once set.
     */
    public MenuSection[] sections;
}
