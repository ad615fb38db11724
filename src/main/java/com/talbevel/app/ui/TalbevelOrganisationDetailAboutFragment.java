/*
 * Shows the organisation's summary as rendered HTML in the list screen's empty-text view, with the
 * organisation's name as the title. The organisation is read from the shared tab parameters
 * through TalbevelOrganisationDetailTabFragment.organisation. Each later loadScreen call reads
 * those parameters again, so the text moves from loading to the summary once they hold an
 * organisation.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.uilib.TalbevelAccountScreen;

// Organisation detail, about tab: the organisation's summary.
public class TalbevelOrganisationDetailAboutFragment extends TalbevelAccountScreen {

    public TalbevelOrganisationDetailAboutFragment() {
    }

    public static TalbevelOrganisationDetailAboutFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelOrganisationDetailAboutFragment fragment = new TalbevelOrganisationDetailAboutFragment();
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
        // Before the view is inflated there is nothing to fill, so the call does nothing.
        if (titleView == null) {
            return;
        }
        OrganisationListBean organisation = TalbevelOrganisationDetailTabFragment.organisation(bundle);
        String summary = organisation != null ? organisation.summary : null;
        setTitle(organisation != null ? organisation.organizationName : null);
        // There are three cases: no organisation yet shows the loading text, an organisation with
        // an empty summary shows the no-about text, and otherwise the summary's HTML is rendered.
        emptyView.setText(TextUtils.isEmpty(summary) ? getString(organisation == null ? R.string.acct_loading : R.string.acct_org_no_about)
                : Html.fromHtml(summary));
        // Status messages are centred, while a real summary starts at the leading edge.
        emptyView.setGravity(TextUtils.isEmpty(summary) ? android.view.Gravity.CENTER : android.view.Gravity.START);
        emptyView.setVisibility(View.VISIBLE);
    }
}
