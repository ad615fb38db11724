/*
 * Pager adapter for an organisation detail screen with three pages: category, about and info. Each
 * page is created through its fragment's newInstance, using the shared arguments bundle. The
 * adapter also listens for sync worker results. When the worker named for organisation categories
 * succeeds, its organisations and categories are packed into a Message and posted to a Handler,
 * which copies them into arguments. Only workerSucceed among the listener methods has a body.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.interfaces.NotifyOrganisationCategoryCourse;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.ui.TalbevelOragnisationDetailInfoFragment;
import com.talbevel.app.ui.TalbevelOrganisationDetailAboutFragment;
import com.talbevel.app.ui.TalbevelOrganisationDetailCategoryFragment;

public class OrganisationPagerAdapter extends FragmentPagerAdapter implements
        NotifyOrganisationCategoryCourse, ISyncNetworkSubscriber,
        ISyncSubscriber, ISyncWorkerSubscriber {

    /**
     * Sets both the page count and the tab titles.
     */
    public CharSequence titles[];
    /**
     * Built with the Handler(Callback) constructor, which binds to the constructing thread's
     * Looper. The adapter must therefore be created on a thread that has one.
     */
    public Handler handler;
    /**
     * Shared with every page fragment that getItem creates. Fragments created after the handler
     * has run are given the bundle with the worker data already in it.
     */
    public Bundle arguments;

    public OrganisationPagerAdapter(FragmentManager fm, Context context, Bundle args, CharSequence titles[]) {
        super(fm);
        this.arguments = args;
        this.titles = titles;
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {

                // Runs on the handler's thread once workerSucceed has posted. It copies both lists
                // out of the message into the shared bundle.
                arguments.putSerializable("organisationList",
                        message.getData().getSerializable("organisationList"));
                arguments.putSerializable(" organistaionCategoryList",
                        message.getData().getSerializable("organistaionCategoryList"));
                return false;
            }
        });
    }

    @Override
    public int getCount() {
        // With more than three titles, getItem returns null for each position from 3 on.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // This instance is only used to get the class name passed to newInstance.
                TalbevelOrganisationDetailCategoryFragment fragment = new TalbevelOrganisationDetailCategoryFragment();
                return TalbevelOrganisationDetailCategoryFragment.newInstance(
                        fragment.getClass().getName(), arguments);
            }
            case 1: {
                TalbevelOrganisationDetailAboutFragment fragment = new TalbevelOrganisationDetailAboutFragment();
                return TalbevelOrganisationDetailAboutFragment.newInstance(
                        fragment.getClass().getName(), arguments);
            }
            case 2: {
                TalbevelOragnisationDetailInfoFragment fragment = new TalbevelOragnisationDetailInfoFragment();
                return TalbevelOragnisationDetailInfoFragment.newInstance(
                        fragment.getClass().getName(), arguments);
            }

        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void networkFailed(INetworkService service) {

    }

    @Override
    public void startNetworkHit(INetworkService service) {

    }

    @Override
    public void networkSucceed(ISyncWorkerService service) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {

        // The worker name is compared case-insensitively. Results from any other worker are
        // ignored.
        if (service.getWorkerServiceName().equalsIgnoreCase(
                "talbevel_enrol_list_organization_category")) {
            // The response must be an OrganisationCategoryDTO or the cast throws. A null response
            // posts nothing.
            OrganisationCategoryDTO organisationCategoryDTO = (OrganisationCategoryDTO) service
                    .getWorkerReponse();
            if (organisationCategoryDTO != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("organisationList",
                        organisationCategoryDTO.organizations);
                bundle.putSerializable("organistaionCategoryList",
                        organisationCategoryDTO.categories);
                // Posting hands the bundle update to the handler's Looper thread, whichever thread
                // calls workerSucceed.
                Message message = new Message();
                message.setData(bundle);
                handler.sendMessage(message);
            }

        }

    }

    @Override
    public void workerFailed(ISyncWorkerService service) {

    }

    @Override
    public void syncStarted(boolean b, Context context) {

    }

    @Override
    public void syncSucceed(boolean b, Context context, String s) {

    }

    @Override
    public void syncInteruppted(boolean b, Context context, String s) {

    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isHeavy) {

    }

    @Override
    public void setSyncHighScheduleTime(Context ctx) {

    }

    @Override
    public void setSyncScheduleTime(long time) {

    }
}
