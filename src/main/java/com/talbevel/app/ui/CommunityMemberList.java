/*
 * Lists community members from the local participant table and adds a search box that filters
 * them. Each onResume shows the header and calls loadMembers. loadMembers queries the participants
 * of one course or of all enrolled courses, turns each row into a MemberItem, publishes a copy to
 * MemberStore and installs a new MemberListAdapter. The search listener filters through that
 * adapter, so loadMembers must run first.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.databinding.CommunityMemberlistBinding;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;

import app.dashboard.MemberStore;
import app.model.MemberItem;
import app.ui.MemberListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Members of the user's communities (drawer "Community members"), or of one community ("courserIdString"): the
 * participants of those courses, searchable by name or role (MemberListAdapter filters MemberStore.members).
 */
public class CommunityMemberList extends TalbevelModuleSearchImplActivity {

    public CommunityMemberlistBinding mBinding;
    public MemberListAdapter memberListAdapter;
    /**
     * Replaced rather than cleared by every loadMembers call; the adapter keeps the list it was
     * built with.
     */
    public ObservableArrayList<MemberItem> members = new ObservableArrayList<>();

    public CommunityMemberList() {
    }

    public static CommunityMemberList newInstance(String fragmentName, Bundle parameters) {
        CommunityMemberList fragment = new CommunityMemberList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.community_memberlist, container, false);
        mBinding.listmember.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.listmember.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mBinding.memberSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submitting and each keystroke filter, so the list narrows as the user
                // types. memberListAdapter is null until the first onResume.
                memberListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                memberListAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(TalbevelSocialListScreen.label("communitymembers", getString(R.string.social_members)));
        // The query runs again on every resume, so the list reflects the participant table each
        // time the screen returns.
        loadMembers();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
    }

    /** The participants of the communities (each once), the user excluded. */
    public void loadMembers() {
        // The key is read as spelled. A null or empty value falls through to every enrolled
        // course.
        String courseId = bundle != null ? bundle.getString("courserIdString") : null;
        String[] courses = !TextUtils.isEmpty(courseId) ? new String[]{courseId}
                : new com.talbevel.app.entities.CoursesEntity(getActivity()).getEnrolledCourseIds();
        // A null result becomes an empty array, so the placeholders and arguments below always get
        // an array.
        if (courses == null) {
            courses = new String[0];
        }
        // group by keeps one row per participant who shares several courses, and ifnull shows the
        // role when there is no designation. The arguments must follow the placeholder order,
        // course ids first and the user's id last: courses {"5","7"} with user 12 need
        // {"5","7","12"}.
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(getActivity()).selectRows("select participant_server_id,"
                + " first_name, last_name, photo_url, ifnull(designation, role), linkedin_url, facebook_url, twitter_url, country,"
                + " user_detatil, email from participant where course_server_id in (" + TalbevelSocialListScreen.placeholders(courses)
                + ") and participant_server_id!=? group by participant_server_id order by first_name",
                TalbevelSocialListScreen.concat(courses, String.valueOf(ApplicationUtil.userId)));
        members = new ObservableArrayList<>();
        for (ArrayList<String> row : rows) {
            // The photo is a local file under the participant folder, named from the participant
            // id followed by what getFileNameWithExt gives for photo_url.
            String image = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + "participant" + File.separator + row.get(0) + ApplicationUtil.getFileNameWithExt(row.get(3));
            // Indexes follow the select order 0 to 10, so any change to the column list must be
            // matched here. Every item gets the type "member".
            members.add(new MemberItem(row.get(0), row.get(1), row.get(2), image, row.get(4), "member", row.get(5), row.get(6),
                    row.get(7), row.get(8), row.get(9), row.get(10)));
        }
        MemberStore.members = new ArrayList<>(members);
        memberListAdapter = new MemberListAdapter(members);
        mBinding.listmember.setAdapter(memberListAdapter);
        // The status shows only when the load found nobody. A search that filters everyone out
        // leaves it hidden.
        mBinding.memberListStatus.setText(R.string.no_data);
        mBinding.memberListStatus.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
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
