package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.OrganisationCategoryListSycServcie;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelAccountScreen;

import app.ui.OrganisationPagerAdapter;

import java.util.ArrayList;

// Detail of an organisation (the organisation list, the ESP start with a fixed organisation): tabs for its course categories, about and info (OrganisationPagerAdapter), filled from the organisation's category call, which the pager hears and hands to its tabs.
public class TalbevelOrganisationDetailTabFragment extends TalbevelAccountScreen {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressBar pagerProgress;
    public OrganisationPagerAdapter pagerAdapter;
    /** The parameters the tabs share (the pager writes the organisation and its categories into it). */
    public Bundle tabArguments;
    /**
     * Stops a second category call when loadScreen runs again for the same screen instance.
     */
    public boolean requested;

    public TalbevelOrganisationDetailTabFragment() {
    }

    public static TalbevelOrganisationDetailTabFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelOrganisationDetailTabFragment fragment = new TalbevelOrganisationDetailTabFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    public String organisationId() {
        return arg("organisation_server_id");
    }

    @Override
    public String getHeaderText() {
        return TextUtils.isEmpty(arg("organisation_name")) ? label("organization", getString(R.string.acct_organisation))
                : arg("organisation_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(getActivity());
        View view = inflater.inflate(R.layout.account_tab_pager, container, false);
        viewPager = view.findViewById(R.id.account_pager);
        tabLayout = view.findViewById(R.id.account_pager_tabs);
        pagerProgress = view.findViewById(R.id.account_pager_progress);
        // The tabs get a copy of this screen's parameters. The pager's writes (organisation,
        // categories) land in the copy and leave this screen's own arguments unchanged.
        tabArguments = bundle != null ? new Bundle(bundle) : new Bundle();
        CharSequence[] titles = {label("category", getString(R.string.acct_org_categories)),
                getString(R.string.acct_org_about), getString(R.string.acct_org_info)};
        pagerAdapter = new OrganisationPagerAdapter(getChildFragmentManager(), getActivity(), tabArguments, titles);
        // Registered here and unregistered in onDestroyView. Without the pairing, a pager whose
        // view is gone would keep receiving results.
        SyncEventManager.getInstance().registerSubscriber(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SyncEventManager.getInstance().unregisterSubscriber(pagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Organization Detail", "Organization List", "", "", "view_screen");
    }

    /** The organisation's categories and details are read online once per screen. */
    @Override
    public void loadScreen() {
        if (requested) {
            return;
        }
        requested = true;
        INetworkService call = callService(OrganisationCategoryListSycServcie.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                service.setEntityID(organisationId());
            }
        });
        // Without a call the progress stays hidden. The tabs show at once what the list passed in.
        pagerProgress.setVisibility(call != null ? View.VISIBLE : View.GONE);
        if (call == null) {
            refreshTabs();
        }
    }

    /** The pager has put the answer into the tabs' parameters (its handler runs before this post): the tabs show it. */
    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // The post runs after the pager's own handler has written the answer. The screen may have
        // been detached by then, hence the isAdded check.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                pagerProgress.setVisibility(View.GONE);
                refreshTabs();
                organisationLogo();
            }
        });
    }

    public void refreshTabs() {
        for (Fragment tab : getChildFragmentManager().getFragments()) {
            // Only tabs that are account screens and still added are reloaded. Tabs not created
            // yet read the parameters when they load.
            if (tab instanceof TalbevelAccountScreen && tab.isAdded()) {
                ((TalbevelAccountScreen) tab).loadScreen();
            }
        }
    }

    /** Home shows the organisation's logo and name while its detail shows. */
    @SuppressWarnings("unchecked")
    public void organisationLogo() {
        Object list = tabArguments.getSerializable("organisationList");
        // No logo is set without a home to show it or without an answer from the category call.
        if (getSelected != null && list instanceof ArrayList && !((ArrayList<?>) list).isEmpty()) {
            OrganisationListBean organisation = ((ArrayList<OrganisationListBean>) list).get(0);
            getSelected.refreshOrganisationLogo(organisation.imagePath, organisation.organizationName);
        }
    }

    /** The organisation the tabs show: the first of the category call's answer, else the one the list passed. */
    @SuppressWarnings("unchecked")
    public static OrganisationListBean organisation(Bundle arguments) {
        if (arguments == null) {
            return null;
        }
        Object list = arguments.getSerializable("organisationList");
        if (list instanceof ArrayList && !((ArrayList<?>) list).isEmpty()) {
            return ((ArrayList<OrganisationListBean>) list).get(0);
        }
        // The "organisation" key is the one the organisation list puts in when a row is tapped.
        Object passed = arguments.getSerializable("organisation");
        return passed instanceof OrganisationListBean ? (OrganisationListBean) passed : null;
    }
}
