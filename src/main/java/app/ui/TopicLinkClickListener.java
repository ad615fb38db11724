/*
 * Handles a tap on a topic row, choosing behaviour from the adapter's title. For notesLink it
 * opens the notes discussion fragment. For blockLink it either shows a lock message in the row or
 * opens the topic content screen. For any other title it either asks the adapter's fragment to
 * list the topic's content or shows the lock message. The message is an HTML page loaded into the
 * row's WebView, and the row's view switcher slides to reveal it.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.helper.AppHelper;
import com.talbevel.app.ui.TalbevelNotesDiscussionFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class TopicLinkClickListener implements View.OnClickListener {
    public final TopicListAdapter adapter;
    public final TopicListAdapter.TopicViewHolder holder;
    public final int position;
    public final String lockFlag;
    public final String lockedTopicName;
    public final String topicName;
    public final String topicStart;
    public final String topicEnd;
    public final String topicType;

    public TopicLinkClickListener(TopicListAdapter adapter, TopicListAdapter.TopicViewHolder holder, int position, String lockFlag, String lockedTopicName, String topicName, String topicStart, String topicEnd, String topicType) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.lockFlag = lockFlag;
        this.lockedTopicName = lockedTopicName;
        this.topicName = topicName;
        this.topicStart = topicStart;
        this.topicEnd = topicEnd;
        this.topicType = topicType;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        String data = "";
        // Clearing the lock text first keeps an earlier lock message from lingering when this tap
        // leads elsewhere.
        holder.binding.locktext.loadDataWithBaseURL(null, data, "", "", null);
        // A topicLink title matches here, and nothing happens beyond the clearing above.
        if (adapter.title != null && adapter.title.equalsIgnoreCase("topicLink")) {
        } else if (adapter.title != null && adapter.title.equalsIgnoreCase("notesLink")) {
            // The adapter's status and category fields are passed as the course id and course
            // name.
            args.putString("courseIdString", adapter.status);
            args.putString("topicId", adapter.topics.get(position).topicId);
            args.putString("courseNameString", adapter.category);
            args.putString("screenUIFor", "notes");
            args.putString("refrenceScreen", "notes");
            args.putBoolean("notesRefrenceFlag", true);
            args.putString("fromLinkActivity", "notesLink");
            if (adapter.subtitle != null) {
                args.putString(adapter.context.getResources().getString(R.string.previous_fragment), adapter.subtitle);
            }
            ApplicationUtil.openClassForRefrence(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(), args), "TalbevelTopicListActivity", args);
        } else if (adapter.title != null && adapter.title.equalsIgnoreCase("blockLink")) {
            // A lock flag of "false", in any letter case, shows the lock message. Any other value,
            // including null, opens the content screen.
            if (lockFlag != null && lockFlag.equalsIgnoreCase("false")) {
                // The locked topic's name is prefixed with a space and becomes the only format
                // argument of lockmsg_Alertlist, so "Algebra" becomes " Algebra".
                String[] messageFormatValues = {AppHelper.newStringBuilderOf(" ").append(lockedTopicName).toString()};
                String message = ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, messageFormatValues);
                // The message is wrapped in a minimal HTML page that links the stylealert.css
                // asset, then loaded as UTF-8 HTML with a null base URL.
                String alertMessage = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", message, "</body></html>");
                holder.binding.locktext.loadDataWithBaseURL(null, alertMessage, "text/html", "utf-8", null);
                AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
                // With true the animation enters from the left, paired with showPrevious. The
                // final branch uses false and showNext, so the switcher moves the other way.
                Animation in = AnimationUtils.makeInAnimation(adapter.context, true);
                in.setDuration(700L);
                holder.binding.profileSwitcher.setAnimation(in);
                holder.binding.profileSwitcher.showPrevious();
                return;
            } else {
                args.putBoolean("fromTopicList", true);
                args.putString("topicIdString", adapter.topics.get(position).topicId);
                args.putString("brdStrTopicName", topicName);
                // topicCompletion carries the adapter's lastPosition as text, and isRecentActivity
                // carries its expanded flag.
                args.putString("topicCompletion", "" + adapter.lastPosition);
                args.putString("color", adapter.query);
                args.putString("currentTopicCompletion", adapter.topics.get(position).completion);
                args.putString("topicStartTime", topicStart);
                args.putString("topicEndTime", topicEnd);
                args.putBoolean("isRecentActivity", adapter.expanded);
                args.putString("brdStrCourseName", adapter.category);
                args.putString("courserIdString", adapter.status);
                args.putString("refrenceScreen", "BlockRefrerence");
                args.putString("fromLinkActivity", "blockLink");
                if (adapter.subtitle != null) {
                    args.putString(adapter.context.getResources().getString(R.string.previous_fragment), adapter.subtitle);
                }
                ApplicationUtil.openTeacherStudentNavigationFragmentFinish(adapter.context, "TalbevelTopicContentActivity", args);
            }
        } else if ((lockFlag == null || !lockFlag.equalsIgnoreCase("false")) || topicType == null || topicType.equals("") || !topicType.equalsIgnoreCase("topic")) {
            // adapter.checked stops repeat taps from opening the content list twice. It is set
            // here and never cleared by this listener.
            if (!adapter.checked) {
                adapter.checked = true;
                adapter.fragment.displayTopicContentList(position, topicName, topicStart, topicEnd);
            }

        } else {
            String[] messageFormatValues = {AppHelper.newStringBuilderOf(" ").append(lockedTopicName).toString()};
            String message = ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, messageFormatValues);
            String alertMessage = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", message, "</body></html>");
            holder.binding.locktext.loadDataWithBaseURL(null, alertMessage, "text/html", "utf-8", null);
            AppHelper.setWebViewScrollbarFading(holder.binding.locktext, true);
            Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
            in.setDuration(700L);
            holder.binding.profileSwitcher.setAnimation(in);
            holder.binding.profileSwitcher.showNext();
        }
    }
}
