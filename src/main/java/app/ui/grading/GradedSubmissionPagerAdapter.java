/*
 * Supplies the pages of a tabbed pager for a graded submission. The constructor stores the tab
 * titles, tab count and submission settings. getItem builds a fresh fragment for each page and
 * packs those settings into its argument bundle. Page 0 shows either the online-text or the upload
 * fragment, depending on the two flags, and every later page shows the upload fragment.
 */
package app.ui.grading;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talbevel.app.ui.TalbevelGradeUploadAssignmentActivity;
import com.talbevel.app.ui.TalbevelGradedOnlineTextActivity;

public class GradedSubmissionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed by page position in getPageTitle, so it needs at least Numboftabs entries or that
     * call throws ArrayIndexOutOfBoundsException.
     */
    public CharSequence Titles[]; // This will Store the Titles
    /**
     * Returned as-is by getCount, so it alone decides how many pages the pager asks getItem for.
     */
    public int Numboftabs; // Store the number of tabs
    /**
     * Only read for page 0; when both are false, page 0 still falls back to the online-text
     * fragment.
     */
    public boolean isOnlineText = false, isUpload = false;
    public String wordLimit, maxFileSubmission, maxFileSize;
    public final String submitId, moduleType, serverId;
    /**
     * Overwritten by each getItem call that builds an online-text page, so it refers to the most
     * recently created instance.
     */
    public TalbevelGradedOnlineTextActivity onlineTextFragment; // fragment shown for online text submissions
    public TalbevelGradeUploadAssignmentActivity uploadFragment; // fragment shown for file uploads

    public GradedSubmissionPagerAdapter(FragmentManager fm, CharSequence mTitles[],
                                        int mNumboftabs, String wordLimit, String maxFileSubmission, String maxFileSize, Context context,
                                        boolean isOnline_text, boolean isUpload, String serverId,
                                        String moduleType, String submitId) {
        super(fm);

        this.Titles = mTitles;
        this.Numboftabs = mNumboftabs;
        this.wordLimit = wordLimit;
        this.maxFileSize = maxFileSize;
        this.maxFileSubmission = maxFileSubmission;
        this.isOnlineText = isOnline_text;
        this.isUpload = isUpload;
        this.moduleType = moduleType;
        this.submitId = submitId;
        this.serverId = serverId;
    }

    /**
     * Called by FragmentStatePagerAdapter when a page's fragment must be created, and each call
     * builds a new instance. Example: with isOnlineText false, isUpload true and two tabs,
     * position 0 gets an upload fragment and position 1 gets another.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment x = null;
        Bundle args;

        if (position == 0) {
            if (isOnlineText) {
                args = new Bundle();
                // Online-text pages get wordLimit plus the three identifiers; the file-size limits
                // are left out of this bundle.
                args.putString("wordLimit", wordLimit);
                args.putString("serverId", serverId);
                args.putString("moduleType", moduleType);
                args.putString("submitId", submitId);
                onlineTextFragment = new TalbevelGradedOnlineTextActivity();
                onlineTextFragment.setArguments(args);
                x = onlineTextFragment;
            } else if (isUpload) {
                args = new Bundle();
                args.putString("maxFileSize", maxFileSize);
                args.putString("maxFileSubmission", maxFileSubmission);
                args.putString("serverId", serverId);
                args.putString("moduleType", moduleType);
                args.putString("submitId", submitId);

                uploadFragment = new TalbevelGradeUploadAssignmentActivity();
                uploadFragment.setArguments(args);
                x = uploadFragment;
            } else {
                //default is online text
                args = new Bundle();
                args.putString("wordLimit", wordLimit);
                args.putString("serverId", serverId);
                args.putString("moduleType", moduleType);
                args.putString("submitId", submitId);
                onlineTextFragment = new TalbevelGradedOnlineTextActivity();
                onlineTextFragment.setArguments(args);
                x = onlineTextFragment;
            }
        } else {
            // Every position other than 0 gets the upload fragment, regardless of either flag.
            args = new Bundle();
            args.putString("maxFileSize", maxFileSize);
            args.putString("maxFileSubmission", maxFileSubmission);
            args.putString("serverId", serverId);
            args.putString("moduleType", moduleType);
            args.putString("submitId", submitId);
            uploadFragment = new TalbevelGradeUploadAssignmentActivity();
            uploadFragment.setArguments(args);
            x = uploadFragment;
        }

        return x;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return Numboftabs;
    }

}
