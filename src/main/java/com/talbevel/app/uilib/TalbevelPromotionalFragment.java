package com.talbevel.app.uilib;

import android.os.Bundle;

// Promotions shown from the drawer; content still to write.
public class TalbevelPromotionalFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelPromotionalFragment() {
    }

    /**
     * The arguments go through setArguments so the platform restores them when it recreates the
     * fragment.
     */
    public static TalbevelPromotionalFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelPromotionalFragment fragment = new TalbevelPromotionalFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }
}
