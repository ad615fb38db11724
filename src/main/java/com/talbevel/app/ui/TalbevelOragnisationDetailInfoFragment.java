/*
 * Shows the organisation held in the screen's bundle as rows of label and value, adding a row only
 * for fields with real text. loadScreen builds the rows and passes them to showList with the text
 * for an empty list. The e-mail row carries the "mailto" tag, which onRowClicked checks before
 * opening the mail app.
 */
package com.talbevel.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.uilib.TalbevelAccountRowAdapter;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Organisation detail, info tab: the organisation's contact, e-mail, short code and language; the e-mail row writes to it.
public class TalbevelOragnisationDetailInfoFragment extends TalbevelAccountScreen implements TalbevelAccountRowAdapter.RowListener {

    public TalbevelOragnisationDetailInfoFragment() {
    }

    public static TalbevelOragnisationDetailInfoFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelOragnisationDetailInfoFragment fragment = new TalbevelOragnisationDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /** A tab keeps the detail screen's header. */
    @Override
    public String getHeaderText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateListScreen(inflater, container);
    }

    @Override
    public void loadScreen() {
        // loadScreen can run before the list view exists; rows are built only once recyclerView is
        // set.
        if (recyclerView == null) {
            return;
        }
        OrganisationListBean organisation = TalbevelOrganisationDetailTabFragment.organisation(bundle);
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        if (organisation != null) {
            add(shown, R.string.acct_org_name, organisation.organizationName, null);
            add(shown, R.string.acct_org_shortcode, organisation.organizationShortcode, null);
            add(shown, R.string.acct_org_contact, organisation.organizationContact, null);
            add(shown, R.string.acct_org_email, organisation.organizationEmail, "mailto");
            add(shown, R.string.acct_org_language, organisation.organizationLanguage, null);
            // The creation date is shown only when created is non-empty and not "0"; it goes
            // through number() with default 0 and is cast to long before formatting.
            if (!TextUtils.isEmpty(organisation.created) && !"0".equals(organisation.created)) {
                add(shown, R.string.acct_org_since, ApplicationUtil.getDateFromTime((long) number(organisation.created, 0)), null);
            }
        }
        // The empty-list text is the loading text while no organisation is available, and the
        // no-info text when none of its fields had a value.
        showList(new TalbevelAccountRowAdapter(shown, this), getString(organisation == null ? R.string.acct_loading : R.string.acct_org_no_info));
    }

    private void add(ArrayList<TalbevelAccountRowAdapter.Row> shown, int title, String value, String kind) {
        // Skips null, empty and the literal text "null"; kind becomes the row's tag.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            shown.add(new TalbevelAccountRowAdapter.Row(getString(title), value, null).tag(kind));
        }
    }

    /** The e-mail row opens the mail app. */
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        // Only the row tagged "mailto" reacts to a tap; every other row does nothing.
        if ("mailto".equals(row.tag)) {
            try {
                // startActivity throws when no app handles SENDTO mailto links; the exception is
                // logged and the tap has no effect.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + row.subtitle)));
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
    }
}
