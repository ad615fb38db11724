package com.talbevel.app.ui;

// Social-media follow screen as the conference build opens it (TalbevelSocialMediaFragment.newInstance builds this one).
public class ConfernceFollowSocialFragment extends TalbevelSocialMediaFragment {

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public ConfernceFollowSocialFragment() {
    }
}
