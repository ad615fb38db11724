package app.model;

// One bookmark of the user: its key, what it points to (node type, entity, block) and the names shown.
public class BookmarkItem {

    /**
     * key names the bookmark itself, while entityId and blockId name its target.
     */
    public String key;
    public String nodeType;
    public String entityId;
    public String name;
    public String blockId;
    public String blockName;
}
