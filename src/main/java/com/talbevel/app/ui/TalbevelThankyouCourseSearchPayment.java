package com.talbevel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

// Course payment and enrolment request (a paid course of the catalogue or of the course list, the course tapped before the login, the ESP drawer's "Request Enrollment"): the web service's own pages, opened signed in through the external page; the payment is made and recorded by the web service, nothing here marks a course paid.
public class TalbevelThankyouCourseSearchPayment extends TalbevelExternalWebViewPage {

    public TalbevelThankyouCourseSearchPayment() {
    }

    public static TalbevelThankyouCourseSearchPayment newInstance(String fragmentName, Bundle parameters) {
        TalbevelThankyouCourseSearchPayment fragment = new TalbevelThankyouCourseSearchPayment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, an empty bundle lets onCreateView and isFreeCourse read keys without
        // null checks. Every read then returns null and the enrolment request page is shown.
        if (bundle == null) {
            bundle = new Bundle();
        }
    }

    /**
     * The page: a course's payment page (From_login COURSE_LIST_PAYMENT with COURSE_ID; a free course gets its
     * enrolment page), else the web service's enrolment request page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String courseId = bundle.getString("COURSE_ID");
        // The payment page needs both the "COURSE_LIST_PAYMENT" origin and a course id. Missing
        // either one falls through to the enrolment request page.
        if ("COURSE_LIST_PAYMENT".equals(bundle.getString("From_login")) && courseId != null) {
            String courseName = bundle.getString("COURSE_NAME");
            // Header and URL are static fields read by the external page inside
            // super.onCreateView, so they must be set before the call at the end of this method.
            ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = courseName != null ? courseName : getString(R.string.acct_payment);
            if (isFreeCourse()) {
                ApplicationConstant.EXTERNAL_PAGE_URL = String.format(ApplicationConstantBase.coursePaymentFreeRedirect, courseId);
            } else {
                // the payment token ties the page to this user and course, as the device token does (MD5 with the app's salt)
                String paymentToken = ApplicationUtil.getActualString(ApplicationUtil.userId + courseId
                        + ApplicationConstantBase.PAYMENT_TOKEN_CONSTANT_STRING);
                ApplicationConstant.EXTERNAL_PAGE_URL = String.format(ApplicationConstantBase.coursePaymentRedirect, courseId, paymentToken);
            }
        } else {
            ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.str_esp_menu_request_enrollment);
            ApplicationConstant.EXTERNAL_PAGE_URL = ApplicationConstantBase.courseEnrollRedirect;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The course tapped is free (its catalogue entry says so). */
    public boolean isFreeCourse() {
        // A missing value or any other type counts as a paid course and gets the tokenised payment
        // page.
        Object course = bundle.getSerializable("enrollclikedpref");
        if (course instanceof com.talbevel.app.bean.ProfessionalCourseDTO) {
            com.talbevel.app.bean.ProfessionalCourseDTO dto = (com.talbevel.app.bean.ProfessionalCourseDTO) course;
            // Free means not marked paid and a fee type of "free", both compared
            // case-insensitively.
            return !"yes".equalsIgnoreCase(dto.isPaid) && "free".equalsIgnoreCase(dto.feeType);
        }
        return false;
    }
}
