/*
 * Shows the invitation screen for a course the user represents and hosts the registration pager
 * for signing a student up. On first load it asks the server once for the course's invitation
 * terms; the coupon button asks for a count and requests that many coupon codes; the web button
 * opens the external invitation page. Both network calls start through callService and come back
 * to onServiceResult, which tells them apart by comparing the service with the stored termsCall
 * and couponCall handles. Answers are read as JSON from the service's response and shown as text
 * or in a dialog.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GenerateCouponCodeSyncService;
import com.talbevel.app.sync.syncmanager.InviteStudentCommissionSyncService;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;

import app.dto.CouponDetail;
import app.ui.RegistrationPagerAdapter;

import base.app.core.model.InviteStudentCommissionDTO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

// A course representative's invitations (the invite button of a course the user represents): the course's invitation terms (talbevel_enrol_course_invite_detail), coupon codes to hand out (local_melimucourse_generate_coupon_code), the web service's invitation page, and the page that registers and enrols a student (RegistrationPagerAdapter).
public class TalbevelInviteStudentRepresentative extends TalbevelAccountScreen {

    /**
     * Holds one of four texts: loading, offline, the formatted terms, or the failure message.
     */
    public TextView termsView;
    public ProgressBar inviteProgress;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Handles kept only to match results by identity in onServiceResult; null when callService
     * started nothing.
     */
    public INetworkService termsCall;
    /**
     * Replaced by every coupon request, so a result from an earlier coupon call no longer equals
     * this handle and is not shown.
     */
    public INetworkService couponCall;
    /**
     * Set before the call is tried, so an offline or failed first attempt is not repeated by later
     * loadScreen calls on the same instance.
     */
    public boolean requested;

    public TalbevelInviteStudentRepresentative() {
    }

    public static TalbevelInviteStudentRepresentative newInstance(String fragmentName, Bundle parameters) {
        TalbevelInviteStudentRepresentative fragment = new TalbevelInviteStudentRepresentative();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Course server id from the "courseServerId" argument; the terms request, the coupon request
     * and the web page all use it.
     */
    public String courseId() {
        return arg("courseServerId");
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_invite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(getActivity());
        View view = inflater.inflate(R.layout.account_invite, container, false);
        ((TextView) view.findViewById(R.id.account_invite_course)).setText(arg("courseName"));
        termsView = view.findViewById(R.id.account_invite_terms);
        inviteProgress = view.findViewById(R.id.account_invite_progress);
        viewPager = view.findViewById(R.id.account_invite_pager);
        tabLayout = view.findViewById(R.id.account_invite_tabs);
        // An empty Bundle stands in when the screen has no bundle, so the adapter never receives
        // null.
        RegistrationPagerAdapter adapter = new RegistrationPagerAdapter(getChildFragmentManager(), getActivity(),
                bundle != null ? bundle : new Bundle());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs from the adapter, so titles and icons are applied
        // afterwards by index; titles and icons need at least getCount() entries.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(adapter.titles[i]).setIcon(adapter.icons[i]);
            }
        }
        view.findViewById(R.id.account_invite_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askCouponCount();
            }
        });
        view.findViewById(R.id.account_invite_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebInvitation();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Invite Student", "Course List", "", "", "view_screen");
    }

    /** The course's invitation terms, read online once per screen. */
    @Override
    public void loadScreen() {
        if (requested) {
            return;
        }
        // Marked before the request so a second loadScreen during the call returns at the check
        // above.
        requested = true;
        termsCall = callService(InviteStudentCommissionSyncService.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                InviteStudentCommissionDTO dto = new InviteStudentCommissionDTO();
                dto.courseId = courseId();
                dto.webAccess = "Y";
                service.setEntityDTO(dto);
            }
        });
        // The spinner shows only when a call actually started; otherwise the offline text replaces
        // the loading text.
        inviteProgress.setVisibility(termsCall != null ? View.VISIBLE : View.GONE);
        termsView.setText(termsCall != null ? getString(R.string.acct_loading) : getString(R.string.acct_invite_offline));
    }

    public void askCouponCount() {
        // Number-only input prefilled with "1"; the OK button passes its trimmed text to
        // generateCoupons.
        final EditText count = new EditText(getActivity());
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setText("1");
        new AlertDialog.Builder(getActivity()).setTitle(R.string.acct_invite_coupons).setMessage(R.string.acct_invite_coupon_count)
                .setView(count).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> generateCoupons(count.getText().toString().trim()))
                .show();
    }

    public void generateCoupons(final String count) {
        // The check is on text, so only an empty entry or the single character "0" stops here; any
        // other digits, such as "00", are sent as entered.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            return;
        }
        couponCall = callService(GenerateCouponCodeSyncService.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                CouponDetail coupons = new CouponDetail();
                coupons.courseId = courseId();
                coupons.count = count;
                service.setEntityDTO(coupons);
            }
        });
        // A null handle means no request was started, so a toast is shown and the spinner is left
        // as it was.
        if (couponCall != null) {
            inviteProgress.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), R.string.settings_dialog_msg, Toast.LENGTH_LONG).show();
        }
    }

    /** The web service's invitation page of the course (the external page's invite form). */
    public void openWebInvitation() {
        // The course id goes in under both "courseID" and "courseId", along with the screen names
        // the web page receives.
        Bundle invite = new Bundle();
        invite.putString("fromScreen", "isHome");
        invite.putBoolean("isInvite", true);
        invite.putString("courseID", courseId());
        invite.putString("fromScreenInvite", "TalbevelInviteStudentRepresentative");
        invite.putString("courseId", courseId());
        invite.putString("courseName", arg("courseName"));
        invite.putString("courseShortName", arg("courseShortName"));
        // Static header text for the external page, set before the page opens.
        com.talbevel.app.util.ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = arg("courseName");
        com.talbevel.app.util.ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(
                TalbevelExternalWebViewPage.class.getName(), invite), (AppCompatActivity) getActivity());
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // Runs for every result: the spinner hides only when runningServices is empty, so it stays
        // while the other call is still running.
        inviteProgress.setVisibility(runningServices.isEmpty() ? View.GONE : View.VISIBLE);
        // The cast requires every service delivered here to be a SyncNetworkBaseActivity; answer
        // is null when the response yields no JSON object.
        JSONObject answer = TalbevelSignUpFragment.answer(((com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity) service).serviceResponse);
        if (service == termsCall) {
            termsView.setText(ok && answer != null ? terms(answer) : getString(R.string.acct_invite_terms_failed));
        } else if (service == couponCall) {
            // Joins the "coupons" array one code per line, for example ["A1","B2"] becomes
            // "A1\nB2".
            JSONArray codes = answer != null ? answer.optJSONArray("coupons") : null;
            StringBuilder text = new StringBuilder();
            for (int i = 0; codes != null && i < codes.length(); i++) {
                text.append(text.length() > 0 ? "\n" : "").append(codes.optString(i));
            }
            String message = answer != null ? answer.optString("message", "") : "";
            // Success with at least one code shows the codes; otherwise the server's "message" if
            // it is non-empty, else the generic failure text.
            new AlertDialog.Builder(getActivity()).setTitle(R.string.acct_invite_coupons)
                    .setMessage(ok && text.length() > 0 ? getString(R.string.acct_invite_coupons_made, text) : !message.isEmpty()
                            ? message : getString(R.string.acct_invite_coupons_failed))
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** The terms as "name: value" lines (every field but the status). */
    public static String terms(JSONObject answer) {
        StringBuilder text = new StringBuilder();
        Iterator<String> keys = answer.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Skips "status" and any value that is a JSON array or object, so only plain values
            // are listed.
            if ("status".equals(key) || answer.optJSONArray(key) != null || answer.optJSONObject(key) != null) {
                continue;
            }
            // The first letter is upper-cased and underscores become spaces; for example
            // "commission_rate": 10 becomes "Commission rate: 10". Line order follows the order of
            // answer.keys().
            text.append(text.length() > 0 ? "\n" : "").append(key.substring(0, 1).toUpperCase())
                    .append(key.substring(1).replace('_', ' ')).append(": ").append(answer.optString(key));
        }
        return text.toString();
    }
}
