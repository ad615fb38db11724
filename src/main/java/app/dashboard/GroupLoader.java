/*
 * Loads the groups matching groupName into a CourseDetailModel off the main thread. It builds the
 * names shown for them, picks a default group id, then messages groupHandler.
 */
package app.dashboard;

import com.talbevel.app.entities.GroupEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class GroupLoader implements Runnable {
    public final CourseDetailModel viewModel;
    public final String groupName;

    public GroupLoader(CourseDetailModel viewModel, String groupName) {
        this.viewModel = viewModel;
        this.groupName = groupName;
    }

    @Override
    public void run() {

        try {
            GroupEntity entity = new GroupEntity(viewModel.context);
            if (viewModel.groups != null) {
                viewModel.groups.clear();
            }
            if (viewModel.groupNames != null) {
                viewModel.groupNames.clear();
                viewModel.groupNames = null;
            }
            viewModel.groups = new ArrayList<>();
            viewModel.groupNames = new ArrayList<>();
            viewModel.groups = entity.getGroupList(groupName);
            if (viewModel.groups != null && viewModel.groups.size() > 0) {
                for (int i = 0; i < viewModel.groups.size(); i++) {
                    // Names keep the group order and "No Group" is appended after them, so n
                    // groups give n+1 names with "No Group" at index n.
                    viewModel.groupNames.add(viewModel.groups.get(i).name);
                }
                viewModel.groupNames.add("No Group");
                // The first group becomes the default selection.
                viewModel.groupId = viewModel.groups.get(0).id;
            } else {
                // With no groups the list holds only the localized no-group text, and groupId
                // keeps its previous value.
                viewModel.groupNames.add(viewModel.context.getString(R.string.no_group_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // Sent even after an exception, so GroupLoadedHandler always runs.
        viewModel.groupHandler.sendEmptyMessage(0);
    }
}
