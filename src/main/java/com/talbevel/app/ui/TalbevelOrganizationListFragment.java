/*
 * Fetches the organisations from the web once per fragment instance and lists each one with its
 * name, its summary as plain text and its e-mail. Tapping a row opens
 * TalbevelOrganisationDetailTabFragment with the organisation's server id, name and the whole
 * bean. Until that screen's own category call answers, its tabs fall back on the passed bean.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.bean.OrganisationListDto;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.OrganisationListSyncService;
import com.talbevel.app.uilib.TalbevelAccountRowAdapter;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Organisations (drawer "Organizational Course List", the ESP start screen): the organisations of the web service; one opens its detail (categories, about, info).
public class TalbevelOrganizationListFragment extends TalbevelAccountScreen implements TalbevelAccountRowAdapter.RowListener {

    /**
     * Set on the first loadScreen so that repeated loadScreen calls do not send the request again.
     */
    public boolean requested;

    public TalbevelOrganizationListFragment() {
    }

    public static TalbevelOrganizationListFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelOrganizationListFragment fragment = new TalbevelOrganizationListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("organization", getString(R.string.acct_organisations));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateListScreen(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Organization List", "Home Screen", "", "", "view_screen");
    }

    /** The organisations are read online once per screen. */
    @Override
    public void loadScreen() {
        if (requested) {
            return;
        }
        requested = true;
        // A null call means the request was not sent, so the offline text is shown with no list.
        if (callService(OrganisationListSyncService.class, null) != null) {
            showProgress(true);
        } else {
            showList(null, getString(R.string.acct_organisations_offline));
        }
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        showProgress(false);
        // The answer is read from the service object and checked below before use, so a failed or
        // unexpected answer gives an empty list.
        Object answer = ((OrganisationListSyncService) service).serviceResponse;
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        if (ok && answer instanceof OrganisationListDto && ((OrganisationListDto) answer).organizations != null) {
            for (OrganisationListBean organisation : ((OrganisationListDto) answer).organizations) {
                // Summary HTML is flattened to trimmed plain text for the row's second line; an
                // empty summary leaves that line null.
                shown.add(new TalbevelAccountRowAdapter.Row(organisation.organizationName,
                        TextUtils.isEmpty(organisation.summary) ? null : Html.fromHtml(organisation.summary).toString().trim(),
                        organisation.organizationEmail).tag(organisation));
            }
        }
        // The empty text separates a successful call with no organisations from a failed one.
        showList(new TalbevelAccountRowAdapter(shown, this),
                getString(ok ? R.string.acct_no_organisations : R.string.acct_organisations_failed));
    }

    /** An organisation opens its detail. */
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        OrganisationListBean organisation = (OrganisationListBean) row.tag;
        Bundle bundle = new Bundle();
        // organisation_server_id and organisation_name feed the detail screen's category call and
        // its header; the serialized bean lets its tabs show the organisation before that call
        // answers.
        bundle.putString("organisation_server_id", organisation.organizationId);
        bundle.putString("organisation_name", organisation.organizationName);
        bundle.putSerializable("organisation", organisation);
        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelOrganizationListFragment");
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelOrganisationDetailTabFragment", bundle);
    }

    /**
     * Rows here are built without an action button, so there is nothing to do.
     */
    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
    }
}
