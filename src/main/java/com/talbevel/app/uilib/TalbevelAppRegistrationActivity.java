/*
 * Creates the screen through newInstance, which stores the fragment name under "fragmentname" and
 * the caller's bundle under "parameters" as its arguments; every other behaviour comes from the
 * parent class.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;

// Device registration screen; content still to write.
public class TalbevelAppRegistrationActivity extends TalbevelModuleSearchImplActivity {

    public TalbevelAppRegistrationActivity() {
    }

    public static TalbevelAppRegistrationActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelAppRegistrationActivity fragment = new TalbevelAppRegistrationActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }
}
