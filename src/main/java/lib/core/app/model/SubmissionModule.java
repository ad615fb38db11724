package lib.core.app.model;

import java.util.ArrayList;

// One submission plugin group of an assignment (type "onlinetext" or "file") with its plugins.
public class SubmissionModule {

    public String type;
    /**
     * getPlugins returns this list itself, not a copy.
     */
    public ArrayList<SubmissionPlugin> plugins;

    public String getType() {
        return type;
    }

    public ArrayList<SubmissionPlugin> getPlugins() {
        return plugins;
    }
}
