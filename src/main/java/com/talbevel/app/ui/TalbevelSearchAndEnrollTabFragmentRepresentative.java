package com.talbevel.app.ui;

import android.os.Bundle;

import com.talbevel.app.sync.syncmanager.SearchAndEnrollSyncService;

// Representative page "Search & Enroll Student" (RegistrationPagerAdapter, second page): a student who has an account is found by e-mail and enrolled in the representative's course (local_melimucourse_search_and_enroll).
public class TalbevelSearchAndEnrollTabFragmentRepresentative extends TalbevelRegisterEnrollStudentRepresentative {

    public TalbevelSearchAndEnrollTabFragmentRepresentative() {
    }

    public static TalbevelSearchAndEnrollTabFragmentRepresentative newInstance(String fragmentName, Bundle parameters) {
        TalbevelSearchAndEnrollTabFragmentRepresentative fragment = new TalbevelSearchAndEnrollTabFragmentRepresentative();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean emailOnly() {
        // On this page the student is found by e-mail alone.
        return true;
    }

    @Override
    public Class<?> serviceClass() {
        // The request goes to the search-and-enroll service.
        return SearchAndEnrollSyncService.class;
    }
}
