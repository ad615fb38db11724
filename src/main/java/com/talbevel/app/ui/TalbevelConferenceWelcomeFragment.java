/*
 * Builds a welcome page from the local conference table. One query fetches the earliest conference
 * with its location, and its name, dates, place, description and a downloaded banner fill a shared
 * detail layout. The only state is the inflated view, and nothing is cached between creations. The
 * continue button hands control to goOn, which reads the login-flow preferences to pick the next
 * screen. onResume sets the header and Home's Back mode each time the page comes back into view.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Welcome page of the conference (first-login flow after the social screen): the conference's banner, name, dates,
 * place and description; "continue" goes on to the sponsors (when that page is still to be shown) or the sessions,
 * as the login flow's preferences say.
 */
public class TalbevelConferenceWelcomeFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelConferenceWelcomeFragment() {
    }

    /**
     * The screen name and its parameters travel in the arguments bundle under "fragmentname" and
     * "parameters", so they survive the system recreating the fragment.
     */
    public static TalbevelConferenceWelcomeFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelConferenceWelcomeFragment fragment = new TalbevelConferenceWelcomeFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recorded before anything else so the base class knows which screen is showing.
        currentClassName = getClass().getName();
        // The social detail layout is reused; only its title, subtitle, body, image and action
        // button are filled here.
        View view = inflater.inflate(R.layout.social_detail_screen, container, false);
        // "order by start date limit 1" returns at most one row, the earliest-starting conference.
        // ifnull prefers the location table's address and falls back to the conference's own
        // location column when no location row matches. The indexes read below depend on this
        // column order: 0 name, 1 description, 2 start, 3 end, 4 place, 5 banner, 6 server id.
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(getActivity()).selectRows("select c.conference_name,"
                + " c.conference_description, c.conference_start_date, c.conference_end_date, ifnull(l.address, c.conference_location),"
                + " c.banner, c.server_id from conference c left join conference_location l on l.conference_server_id=c.server_id"
                + " order by c.conference_start_date limit 1");
        TextView title = view.findViewById(R.id.social_detail_title);
        // With no conference stored, only the default welcome title is set; subtitle, body and
        // image keep their layout defaults.
        if (rows.isEmpty()) {
            title.setText(R.string.social_welcome);
        } else {
            ArrayList<String> conference = rows.get(0);
            title.setText(conference.get(0));
            StringBuilder when = new StringBuilder();
            long start = TalbevelTimeTableEventDetailFragment.toLong(conference.get(2));
            long end = TalbevelTimeTableEventDetailFragment.toLong(conference.get(3));
            // A start not above zero drops the whole date range, even when an end exists; an end
            // is only appended after a start.
            if (start > 0) {
                when.append(ApplicationUtil.getDayDateTimeEvent(start));
                if (end > 0) {
                    when.append(" - ").append(ApplicationUtil.getDayDateTimeEvent(end));
                }
            }
            if (conference.get(4) != null && !conference.get(4).isEmpty()) {
                // The newline only separates place from dates: with both dates and the place "Hall
                // A" the subtitle has two lines, and with no dates it is just "Hall A".
                when.append(when.length() > 0 ? "\n" : "").append(conference.get(4));
            }
            ((TextView) view.findViewById(R.id.social_detail_subtitle)).setText(when);
            ((TextView) view.findViewById(R.id.social_detail_body)).setText(conference.get(1) != null ? Html.fromHtml(conference.get(1)) : "");
            // Banners are looked up by file name in the sponsor folder under the app's storage
            // path.
            File banner = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + "sponsor" + File.separator + ApplicationUtil.getFileNameWithExt(conference.get(5)));
            // The image view stays hidden unless the banner column is set and the file exists on
            // disk, so a banner not yet on the device shows no picture.
            if (conference.get(5) != null && banner.isFile()) {
                ImageView image = view.findViewById(R.id.social_detail_image);
                image.setImageBitmap(BitmapFactory.decodeFile(banner.getAbsolutePath()));
                image.setVisibility(View.VISIBLE);
            }
        }
        Button next = view.findViewById(R.id.social_detail_action);
        // The shared layout's action button is relabelled and made visible here.
        next.setText(R.string.social_continue);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        // The header text is set again on every resume.
        TalbevelSocialListScreen.showHeader(getString(R.string.social_welcome));
    }

    /** The sponsors while that page is still to be shown (preference value other than 2), else the sessions. */
    public void goOn() {
        // Preference value 2 under SPONSOR_PREF_VALUE routes to the sessions. A missing key reads
        // as 1, so a flow with no value stored goes to the sponsors first.
        SharedPreferences flow = getActivity().getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        if (flow.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1) != 2) {
            Bundle sponsorBundle = new Bundle();
            // These extras tell the sponsor list it was reached from the welcome page.
            sponsorBundle.putString("FROM_WELCOME", "YES");
            sponsorBundle.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelConferenceSponsorList", sponsorBundle);
        } else {
            // The sessions are opened with the "Finish" variant of the navigation call, while the
            // sponsors use the plain one.
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(getActivity(), "SessionFormatCourse", null);
        }
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
