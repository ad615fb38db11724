package lib.core.app.model;

import java.util.ArrayList;

// One plugin of a submission group (type e.g. "assignsubmission") with its name/value settings.
public class SubmissionPlugin {

    public String type;
    /**
     * getConfigs returns this list itself, not a copy.
     */
    public ArrayList<PluginConfig> configs;

    public String getType() {
        return type;
    }

    public ArrayList<PluginConfig> getConfigs() {
        return configs;
    }
}
