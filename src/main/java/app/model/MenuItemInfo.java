package app.model;

// One menu entry or section header: id, name (label), icon, status, type, order, and the custom-action flag.
public class MenuItemInfo {

    public int id;
    public String menuId;
    public String name;
    public String icon;
    public String status;
    public String type;
    /**
     * The order is text, so as strings "10" sorts before "2".
     */
    public String sequence;
    public int flag;
    public String actionFlag;
}
