package com.talbevel.app.uilib;

import android.os.Bundle;

// Profile editor of the kids / student family (difference key 4): the first login opens it; it is the general profile editor.
public class TalbevelKidsProfileEdit extends TalbevelProfileEdit {

    public TalbevelKidsProfileEdit() {
    }

    /**
     * Declared here so getScreen builds this class through it, not through the parent's factory.
     */
    public static TalbevelKidsProfileEdit newInstance(String fragmentName, Bundle parameters) {
        TalbevelKidsProfileEdit fragment = new TalbevelKidsProfileEdit();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }
}
