/*
 * Binds search results into rows whose icon, labels and visible sections depend on each result's
 * type string. onBindViewHolder chooses between two parallel paths by the value of
 * ApplicationUtil.checkApplicationDifferenceKey. The paths differ mainly in the icon drawables and
 * in the row's click listener. Both set a next or lock arrow, then fill the row by type. Both
 * store the type as the row's tag and the position as its id, clear home.dateStr and attach a
 * ShowPreviousClickListener to the lock layout. SearchViewHolder looks up each row view once, when
 * the row is inflated.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.shared.core.model.SearchResult;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter {

	/**
	 * Must be non-null: getItemCount and onBindViewHolder use it without a check, reading entries
	 * by position.
	 */
	public List<SearchResult> items; // data source
	/**
	 * Used to inflate rows, load drawables and call the ApplicationUtil checks.
	 */
	public Context context;
	/**
	 * Its dateStr is reset to an empty string on every bind.
	 */
	public Home home;

	/**
	 * Constructor of the class
	 * 
	 * @param context
	 * @param home
	 * @param items
	 *            items in the searchlist
	 */
	public SearchListAdapter(Context context, Home home, List<SearchResult> items) {
		this.context = context;
		this.home = home;
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the adapter's context rather than the parent's; attachToRoot is false
		// because RecyclerView adds the row itself.
		View v = LayoutInflater.from(context).inflate(R.layout.talbevel_searchlist_row, parent, false);
		SearchViewHolder vh = new SearchViewHolder(v);
		return vh;
	}

	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// - get data from your items at this position
		// - replace the contents of the view with that items
		final SearchViewHolder vh = (SearchViewHolder) holder;
		// Checked on every bind, so rows bound after the key changes follow the new path.
		int applicationKey = ApplicationUtil.checkApplicationDifferenceKey(context);

		// A key of 4 takes this first path; any other value takes the else path.
		if (applicationKey == 4) {
			// The lock icon needs every test to fail: the package check false, available non-null
			// and equal to "false" ignoring case, and lockModuleType exactly one of quiz,
			// assignment, questionnaire, forum or topic. For example, available "FALSE" with
			// lockModuleType "quiz" gives lock_btn. Available "true", lockModuleType "resource",
			// or lockModuleType "Quiz" with its capital gives next_arrow. lockModuleType is read
			// only once available is "false", and it must then be non-null.
			if (ApplicationUtil.checkApplicationPackage(context) || items.get(position).available == null
					|| !items.get(position).available.equalsIgnoreCase("false")
					|| !(items.get(position).lockModuleType.equals("quiz") || items.get(position).lockModuleType.equals("assignment")
							|| items.get(position).lockModuleType.equals("questionnaire") || items.get(position).lockModuleType.equals("forum")
							|| items.get(position).lockModuleType.equals("topic"))) {
				vh.arrow.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
			} else {
				vh.arrow.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
			}

			// The type tests are separate ifs using case-sensitive equals, and the known types are
			// distinct, so a type like "Course" matches once. "course" matches nothing, and such a
			// row keeps whatever icon and text its recycled views last held. The type must be
			// non-null.
			if (items.get(position).type.equals("Course")) {
				vh.moduleIcon.setImageResource(R.drawable.course_notification_kid);
				vh.topicLayout.setVisibility(View.GONE);
				// Course rows hide the topic section; the course section and GONE are passed to
				// AppHelper, whose returned builder receives the name.
				SpannableStringBuilder sb = AppHelper.setVisibilityAndCreateSpannable(vh.courseNameLayout, View.GONE);
				sb.append(items.get(position).name);
				vh.searchItemName.setText(sb);
			}
			if (items.get(position).type.equals("Topic")) {
				vh.topicLayout.setVisibility(View.GONE);
				vh.moduleIcon.setImageResource(R.drawable.topic_kid);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				// Topic rows hide the topic section and fill the course name field with
				// courseName.
				vh.courseName.setText(items.get(position).courseName);
			}
			if (items.get(position).type.equals("Quiz")) {
				vh.moduleIcon.setImageResource(R.drawable.quiz_kid);
				// Quiz and Assignment rows set both sections VISIBLE, which undoes a GONE left by
				// a recycled row of another type, then fill the course and topic names.
				vh.topicLayout.setVisibility(View.VISIBLE);
				vh.courseNameLayout.setVisibility(View.VISIBLE);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).courseName);
				vh.topicName.setText(items.get(position).topicName);
			}
			if (items.get(position).type.equals("Assignment")) {
				vh.moduleIcon.setImageResource(R.drawable.assignment_kid);
				vh.topicLayout.setVisibility(View.VISIBLE);
				vh.courseNameLayout.setVisibility(View.VISIBLE);
				vh.courseName.setText(items.get(position).courseName);
				vh.topicName.setText(items.get(position).topicName);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
			}
			if (items.get(position).type.equals("Forum")) {
				vh.moduleIcon.setImageResource(R.drawable.forum_notification_kid);
				// Forum rows pass the topic section to the helper and show forumCourseName, not
				// courseName, in the course field.
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.topicLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).forumCourseName);
			}
			if (items.get(position).type.equals("ForumDiscussion")) {
				vh.moduleIcon.setImageResource(R.drawable.forum_discussion_grey);
				// Discussion rows hide the course label and relabel the topic line with
				// R.string.courselable. The line then shows the discussion's forum name, under
				// forumCourseName.
				vh.courseNameText.setVisibility(View.GONE);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).forumCourseName);
				vh.topicNameText.setText(R.string.courselable);
				vh.topicName.setText(items.get(position).discussionForumName);
			}
			if (items.get(position).type.equals("ForumPost")) {
				vh.courseNameText.setVisibility(View.GONE);
				vh.moduleIcon.setImageResource(R.drawable.forum_post_grey);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).forumCourseName);
				vh.topicNameText.setText(R.string.courselable);
				// Post rows match the discussion layout but put postDiscussionName on the
				// relabelled line.
				vh.topicName.setText(items.get(position).postDiscussionName);
			}
			if (items.get(position).type.equals("Message")) {
				vh.moduleIcon.setImageResource(R.drawable.nav_icon_message_kid);
				vh.topicLayout.setVisibility(View.GONE);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.courseNameLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				// Message rows let the name take two lines, with both detail sections hidden.
				vh.searchItemName.setMaxLines(2);
			}
			if (items.get(position).type.equals("Admin Message")) {
				vh.moduleIcon.setImageResource(R.drawable.admin_online);
				vh.topicLayout.setVisibility(View.GONE);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.courseNameLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.searchItemName.setMaxLines(2);
			}
			if (items.get(position).type.equals("Survey")) {
				vh.moduleIcon.setImageResource(R.drawable.site_survey_kid);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.topicLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				// courseName must be non-null for survey rows, or this comparison throws.
				if (items.get(position).courseName.equals("Site Survey"))
					vh.courseNameText.setVisibility(View.GONE);
				// For a course named "Site Survey", only the label is hidden; the course name
				// itself is still set.
				vh.courseName.setText(items.get(position).courseName);
			}
			if (items.get(position).type.equals("Participant Name")) {

				// userRole must be non-null; an unknown role falls back to the student icon.
				if (items.get(position).userRole.equalsIgnoreCase("Student")) {
					// Roles compare ignoring case, so "EditingTeacher" gets the teacher icon.
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_online_kid));
				} else if (items.get(position).userRole.equalsIgnoreCase("student_teacher")) {
					vh.moduleIcon
							.setImageDrawable(context.getResources().getDrawable(R.drawable.student_teacher_online_kid));
				} else if (items.get(position).userRole.equalsIgnoreCase("teacher")
						|| items.get(position).userRole.equalsIgnoreCase("editingteacher")) {
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.teacher_online_kid));
				} else {
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_online_kid));
				}

				vh.topicLayout.setVisibility(View.GONE);
				vh.courseNameLayout.setVisibility(View.GONE);
				vh.searchItemName.setText(items.get(position).name);
				vh.searchItemName.setMaxLines(2);
			}
			// The only type tested ignoring case, so "admin participant name" also matches.
			if (items.get(position).type.equalsIgnoreCase("Admin Participant Name")) {
				vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.admin_offline_kid));
				vh.topicLayout.setVisibility(View.GONE);
				vh.courseNameLayout.setVisibility(View.GONE);
				vh.searchItemName.setText(items.get(position).name);
				vh.searchItemName.setMaxLines(2);
			}

			// The tag carries the type, and the id is the bind position, for the click listeners to read
			// back; the id goes stale if items shift without a rebind.
			vh.mainRow.setTag(items.get(position).type);
			// Cleared on every bind, whatever the row's type.
			home.dateStr = "";
			items.get(position);
			vh.mainRow.setId(position);

			// New listeners are created on each bind, replacing those from the row's previous
			// item.
			vh.mainRow.setOnClickListener(new SearchItemClickListener(this, vh));
			// The lock layout's listener is the same class on both paths; only the row listener
			// differs.
			vh.lockLayout.setOnClickListener(new ShowPreviousClickListener(this, vh));
		} else {
			// The same arrow rule as the first path, with the same non-null need for
			// lockModuleType.
			if (ApplicationUtil.checkApplicationPackage(context) || items.get(position).available == null
					|| !items.get(position).available.equalsIgnoreCase("false")
					|| !(items.get(position).lockModuleType.equals("quiz") || items.get(position).lockModuleType.equals("assignment")
							|| items.get(position).lockModuleType.equals("questionnaire") || items.get(position).lockModuleType.equals("forum")
							|| items.get(position).lockModuleType.equals("topic"))) {
				vh.arrow.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
			} else {
				vh.arrow.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
			}

			if (items.get(position).type.equals("Course")) {
				// This path uses courses and topic_grey for Course and Topic; ForumDiscussion and
				// ForumPost use the same grey icons on both paths.
				vh.moduleIcon.setImageResource(R.drawable.courses);
				vh.topicLayout.setVisibility(View.GONE);
				SpannableStringBuilder sb = AppHelper.setVisibilityAndCreateSpannable(vh.courseNameLayout, View.GONE);
				sb.append(items.get(position).name);
				vh.searchItemName.setText(sb);
			}
			if (items.get(position).type.equals("Topic")) {
				vh.topicLayout.setVisibility(View.GONE);
				vh.moduleIcon.setImageResource(R.drawable.topic_grey);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).courseName);
			}
			if (items.get(position).type.equals("Quiz")) {
				vh.moduleIcon.setImageResource(R.drawable.quiz_course_event);
				vh.topicLayout.setVisibility(View.VISIBLE);
				vh.courseNameLayout.setVisibility(View.VISIBLE);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).courseName);
				vh.topicName.setText(items.get(position).topicName);
			}
			if (items.get(position).type.equals("Assignment")) {
				vh.moduleIcon.setImageResource(R.drawable.assignment_grey);
				vh.topicLayout.setVisibility(View.VISIBLE);
				vh.courseNameLayout.setVisibility(View.VISIBLE);
				vh.courseName.setText(items.get(position).courseName);
				vh.topicName.setText(items.get(position).topicName);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
			}
			if (items.get(position).type.equals("Forum")) {
				vh.moduleIcon.setImageResource(R.drawable.forum_grey);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.topicLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).forumCourseName);
			}
			if (items.get(position).type.equals("ForumDiscussion")) {
				vh.moduleIcon.setImageResource(R.drawable.forum_discussion_grey);
				vh.courseNameText.setVisibility(View.GONE);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).forumCourseName);
				vh.topicNameText.setText(R.string.courselable);
				vh.topicName.setText(items.get(position).discussionForumName);
			}
			if (items.get(position).type.equals("ForumPost")) {
				vh.courseNameText.setVisibility(View.GONE);
				vh.moduleIcon.setImageResource(R.drawable.forum_post_grey);
				SpannableStringBuilder sb1 = new SpannableStringBuilder();
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.courseName.setText(items.get(position).forumCourseName);
				vh.topicNameText.setText(R.string.courselable);
				vh.topicName.setText(items.get(position).postDiscussionName);
			}
			if (items.get(position).type.equals("Message")) {
				vh.moduleIcon.setImageResource(R.drawable.message_grey);
				vh.topicLayout.setVisibility(View.GONE);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.courseNameLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.searchItemName.setMaxLines(2);
			}
			if (items.get(position).type.equals("Admin Message")) {
				vh.moduleIcon.setImageResource(R.drawable.admin_messages);
				vh.topicLayout.setVisibility(View.GONE);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.courseNameLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				vh.searchItemName.setMaxLines(2);
			}
			if (items.get(position).type.equals("Survey")) {
				vh.moduleIcon.setImageResource(R.drawable.survey);
				SpannableStringBuilder sb1 = AppHelper.setVisibilityAndCreateSpannable(vh.topicLayout, View.GONE);
				sb1.append(items.get(position).name);
				vh.searchItemName.setText(sb1);
				// As in the first path, courseName must be non-null for survey rows.
				if (items.get(position).courseName.equals("Site Survey"))
					vh.courseNameText.setVisibility(View.GONE);
				vh.courseName.setText(items.get(position).courseName);
			}
			if (items.get(position).type.equals("Participant Name")) {
				// userRole must be non-null here too. The icons are student_icon, student_teacher
				// and teacher_icon, and other roles get student_icon.
				if (items.get(position).userRole.equalsIgnoreCase("Student")) {
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_icon));
				} else if (items.get(position).userRole.equalsIgnoreCase("student_teacher")) {
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_teacher));
				} else if (items.get(position).userRole.equalsIgnoreCase("teacher")
						|| items.get(position).userRole.equalsIgnoreCase("editingteacher")) {
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.teacher_icon));
				} else {
					vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_icon));
				}

				vh.topicLayout.setVisibility(View.GONE);
				vh.courseNameLayout.setVisibility(View.GONE);
				vh.searchItemName.setText(items.get(position).name);
				vh.searchItemName.setMaxLines(2);

			}
			if (items.get(position).type.equalsIgnoreCase("Admin Participant Name")) {
				vh.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.admin_offline));
				vh.topicLayout.setVisibility(View.GONE);
				vh.courseNameLayout.setVisibility(View.GONE);
				vh.searchItemName.setText(items.get(position).name);
				vh.searchItemName.setMaxLines(2);
			}

			vh.mainRow.setTag(items.get(position).type);
			home.dateStr = "";
			items.get(position);
			vh.mainRow.setId(position);

			// This path uses SearchClickListener for the row instead of SearchItemClickListener.
			vh.mainRow.setOnClickListener(new SearchClickListener(this, vh));

			vh.lockLayout.setOnClickListener(new ShowPreviousClickListener(this, vh));
		}

	}

	/**
	 * Returns the number of search results
	 * 
	 * @return items size
	 */
	@Override
	public int getItemCount() {
		// A null list throws here; an empty list gives zero rows.
		return items.size();
	}

	/**
	 * Holds the views of a search result row
	 *
	 */
	public class SearchViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Its background switches between next_arrow and lock_btn on each bind.
		 */
		public CustomAnimatedImageViewLayout arrow;
		public LinearLayout mainRow;
		public LinearLayout courseNameLayout;
		public LinearLayout topicLayout;
		/**
		 * Holds the result name; message and participant types limit it to two lines.
		 */
		public CustomAnimatedTextView searchItemName;
		public CustomAnimatedTextView courseName;
		public CustomAnimatedTextView topicName;
		/**
		 * The label beside topicName; discussion and post rows replace its text with
		 * R.string.courselable.
		 */
		public CustomAnimatedTextView topicNameText;
		public CustomAnimatedTextView courseNameText;

		public ViewSwitcher profileSwitcher;
		/**
		 * Gets a new ShowPreviousClickListener on every bind.
		 */
		public CustomAnimatedRelativeLayout lockLayout;
		public CommonWebView lockText;
		public ImageView moduleIcon;

		public SearchViewHolder(View itemView) {
			super(itemView);

			// Each cast assumes the view type in talbevel_searchlist_row. A different type there
			// throws ClassCastException when the row is created, and a missing id leaves the field
			// null.
			arrow = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.activtynxtarrow);
			mainRow = (LinearLayout) itemView.findViewById(R.id.mainListRow);
			courseNameLayout = (LinearLayout) itemView.findViewById(R.id.coursenamelayout);
			topicLayout = (LinearLayout) itemView.findViewById(R.id.topiclayout);
			searchItemName = (CustomAnimatedTextView) itemView.findViewById(R.id.searchItemName);
			courseName = (CustomAnimatedTextView) itemView.findViewById(R.id.coursename);
			topicName = (CustomAnimatedTextView) itemView.findViewById(R.id.topicname);
			topicNameText = (CustomAnimatedTextView) itemView.findViewById(R.id.topicnameText);
			courseNameText = (CustomAnimatedTextView) itemView.findViewById(R.id.coursenameText);

			profileSwitcher = (ViewSwitcher) itemView.findViewById(R.id.profileSwitcher);

			CustomAlphaAnimatedImageViewLayout btnLock = (CustomAlphaAnimatedImageViewLayout) itemView
					.findViewById(R.id.lockbtn);
			lockLayout = (CustomAnimatedRelativeLayout) itemView.findViewById(R.id.locklayout);
			lockText = (CommonWebView) itemView.findViewById(R.id.locktext);
			moduleIcon = (ImageView) itemView.findViewById(R.id.moduleicon);

		}

	}

}
