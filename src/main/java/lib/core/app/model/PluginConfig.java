package lib.core.app.model;

// One setting of an assignment submission plugin (e.g. name "wordlimit", value "500").
public class PluginConfig {

    public String name;
    /**
     * Always a string, even for numbers such as "500"; parse before use.
     */
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
