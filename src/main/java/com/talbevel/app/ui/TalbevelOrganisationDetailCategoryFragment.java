/*
 * Lists an organisation's visible course categories from the shared tab parameters as rows, each
 * with an enrol-all action. Tapping a row opens the course catalogue limited to that category. The
 * action asks for confirmation, then starts the enrol-all web call for the category. It keeps the
 * category in enrolCategory so onServiceResult can name it in the success toast and start a sync.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.bean.OrganisationCategoryBean;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.OrganisationalCourseEnrollAll;
import com.talbevel.app.uilib.TalbevelAccountRowAdapter;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Organisation detail, categories tab: the organisation's course categories; one opens its courses in the catalogue, "Enrol in all" enrols the user in every free course of the category (talbevel_enrol_enrol_all).
public class TalbevelOrganisationDetailCategoryFragment extends TalbevelAccountScreen implements TalbevelAccountRowAdapter.RowListener {

    /**
     * The category of the latest enrol-all request, read back when its answer arrives; each new
     * request overwrites it.
     */
    public OrganisationCategoryBean enrolCategory;

    public TalbevelOrganisationDetailCategoryFragment() {
    }

    public static TalbevelOrganisationDetailCategoryFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelOrganisationDetailCategoryFragment fragment = new TalbevelOrganisationDetailCategoryFragment();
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

    /** The categories the pager put into the shared parameters (the key starts with a space, as the pager writes it). */
    @SuppressWarnings("unchecked")
    @Override
    public void loadScreen() {
        // Without the list view there is nothing to fill, so the call is skipped until the view
        // exists.
        if (recyclerView == null) {
            return;
        }
        Object list = bundle != null ? bundle.getSerializable(" organistaionCategoryList") : null;
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        // A missing value or one that is not a list leaves the row list empty.
        if (list instanceof ArrayList) {
            for (OrganisationCategoryBean category : (ArrayList<OrganisationCategoryBean>) list) {
                // Only a visible value of exactly "0" hides a category; null or any other value
                // keeps it.
                if (!"0".equals(category.visible)) {
                    shown.add(new TalbevelAccountRowAdapter.Row(category.name, null, null)
                            .action(getString(R.string.acct_enrol_all)).tag(category));
                }
            }
        }
        // The empty text separates a list not yet delivered (loading) from one delivered with no
        // visible categories.
        showList(new TalbevelAccountRowAdapter(shown, this), getString(list == null ? R.string.acct_loading : R.string.acct_no_categories));
    }

    /** A category opens its courses. */
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        OrganisationCategoryBean category = (OrganisationCategoryBean) row.tag;
        Bundle bundle = new Bundle();
        // The catalogue reads categoryId and categoryName: the id limits its course calls to this
        // one category, and the name becomes its header.
        bundle.putString("categoryId", category.id);
        bundle.putString("categoryName", category.name);
        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelOrganisationDetailTabFragment");
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelProCourseListFragment", bundle);
    }

    /** "Enrol in all": asks first, then enrols in the category's free courses. */
    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
        final OrganisationCategoryBean category = (OrganisationCategoryBean) row.tag;
        // Nothing is sent until the positive button is pressed; cancel only closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.acct_enrol_all_ask, category.name))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.acct_enrol_all, (dialog, which) -> enrolAll(category)).show();
    }

    public void enrolAll(final OrganisationCategoryBean category) {
        enrolCategory = category;
        INetworkService call = callService(OrganisationalCourseEnrollAll.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                // The enrol-all service takes a module type: here it is "category" with the
                // category id as entity, where the catalogue sends "course".
                service.setModuleType("category");
                service.setEntityID(category.id);
            }
        });
        // A null call means the service was not started, so the settings message is shown instead
        // of a spinner.
        if (call != null) {
            showProgress(true);
        } else {
            Toast.makeText(getActivity(), R.string.settings_dialog_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        showProgress(false);
        if (ok) {
            // Success names the category through enrolCategory and starts a sync so the new
            // enrolments can reach the device.
            Toast.makeText(getActivity(), getString(R.string.acct_enrolled_all, enrolCategory.name), Toast.LENGTH_LONG).show();
            startSync();
        } else {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.acct_enrol_all_failed)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
