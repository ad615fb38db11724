/*
 * loadList reads every sponsor row, ordered by name, into sponsors and builds one display row per
 * sponsor in the same order. Because of that, the position a click reports indexes sponsors
 * directly in onRowClicked. The continue button is shown only inside the login flow and moves on
 * to the sessions screen.
 */
package com.talbevel.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelRowListAdapter;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Sponsors of the conference (drawer "Sponsors"; after the welcome screen in the first-login flow, then
 * "continue" goes on to the sessions): name, description and website, a sponsor opens its website.
 */
public class TalbevelConferenceSponsorList extends TalbevelSocialListScreen implements TalbevelRowListAdapter.RowClickListener {

    /** Rows: 0 id, 1 name, 2 description, 3 website, 4 logo, 5 groups. */
    public ArrayList<ArrayList<String>> sponsors = new ArrayList<>();

    public TalbevelConferenceSponsorList() {
    }

    public static TalbevelConferenceSponsorList newInstance(String fragmentName, Bundle parameters) {
        TalbevelConferenceSponsorList fragment = new TalbevelConferenceSponsorList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("confsponsors", getString(R.string.social_sponsors));
    }

    /** Opened from the first-login flow (the welcome screen, the social screen): "continue" leads on to the sessions. */
    public boolean inLoginFlow() {
        // FROM_WELCOME is matched without regard to case, while the FromSocial name must match
        // exactly.
        return "YES".equalsIgnoreCase(arg("FROM_WELCOME")) || "FromSocial".equals(fragmnetName);
    }

    @Override
    public void loadList() {
        sponsors = rows("select server_id, name, description, website, logo, groups from sponsor order by name");
        ArrayList<String[]> shown = new ArrayList<>();
        for (ArrayList<String> sponsor : sponsors) {
            // The description's HTML is reduced to plain text, with a null description shown as
            // empty. The third cell shows the visit-website label only when a website is stored.
            shown.add(new String[]{sponsor.get(1), sponsor.get(2) != null ? Html.fromHtml(sponsor.get(2)).toString().trim() : "",
                    TextUtils.isEmpty(sponsor.get(3)) ? "" : getString(R.string.social_visit_website)});
        }
        showList(new TalbevelRowListAdapter(shown, this), R.string.no_data);
        // The listener is set on every load, but the button is visible only in the login flow.
        addButton.setVisibility(inLoginFlow() ? View.VISIBLE : View.GONE);
        addButton.setText(R.string.social_continue);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openTeacherStudentNavigationFragmentFinish(getActivity(), "SessionFormatCourse", null);
            }
        });
    }

    @Override
    public void onRowClicked(int position) {
        String website = sponsors.get(position).get(3);
        if (!TextUtils.isEmpty(website)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website.startsWith("http") ? website : "http://" + website)));
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
}
