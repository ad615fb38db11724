/*
 * A screen fragment on the module-search base with no members of its own beyond its constructors.
 * Its newInstance stores the screen name and parameters under the "fragmentname" and "parameters"
 * arguments.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;

// Login screen of the ESP build (BUILD_CONFIG 1); content still to write.
public class TalbevelMainActivity extends TalbevelModuleSearchImplActivity {

    public TalbevelMainActivity() {
    }

    /**
     * getScreen calls this factory by reflection, because it is static, declared on this class and
     * returns a Fragment.
     */
    public static TalbevelMainActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelMainActivity fragment = new TalbevelMainActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }
}
