package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;

// Request for enrolment (drawer "Request for Enrollment"): the web service's enrolment request page, opened signed in through the external page.
public class TalbevelRequestForEnrollment extends TalbevelExternalWebViewPage {

    public TalbevelRequestForEnrollment() {
    }

    public static TalbevelRequestForEnrollment newInstance(String fragmentName, Bundle parameters) {
        TalbevelRequestForEnrollment fragment = new TalbevelRequestForEnrollment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ensures later reads of bundle never meet null.
        if (bundle == null) {
            bundle = new Bundle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The external page takes its header and address from these shared constants when its view
        // is built, so they must be set before super.onCreateView.
        ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
        ApplicationConstant.EXTERNAL_PAGE_URL = ApplicationConstantBase.courseEnrollRedirect;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
