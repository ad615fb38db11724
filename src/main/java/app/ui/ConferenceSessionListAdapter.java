/*
 * Feeds a RecyclerView with conference rows built from a list of course objects, in two layouts:
 * filler calendar entries (view type 2) and regular session rows (type 1). getItemViewType picks
 * the type from each course's format string, onCreateViewHolder inflates the matching layout, and
 * the CourseViewHolder constructor looks up that layout's views so onBindViewHolder can fill them.
 * Session rows show speaker, date, time, duration, hall, category and either an enroll button or a
 * subscribed label, and a tap on the row opens one of two navigators with the course id and name
 * in a Bundle. Enroll taps go to enrollListener, which callers set on the public field. Binds and
 * taps read the shared courses list by index, so the list must still hold the bound course at that
 * index when a row is tapped.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppLogger;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.TalbevelSessionDetailNavigator;
import com.talbevel.app.ui.TalbevelSubscribedSessionNavigator;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.SessionFormatCourse;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.text.ParseException;
import java.util.List;

/**
 * @brief This class is used show the List of Courses  
 *
 */
public class ConferenceSessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Read only for its context, which resolves the grey colour of the no-speaker text in session
	 * rows.
	 */
	public SessionFormatCourse sessionFormat;
	/**
	 * Held as given, with no copy; every count, view type, bind and tap reads it by position.
	 */
	public List<CourseListDTO> courses;
	/**
	 * Supplies the LayoutInflater for both row layouts in onCreateViewHolder.
	 */
	public Context context;
	public Bundle args;

	/**
	 * Scratch values shared by all session-row binds; each bind writes them and then copies them
	 * into its own date and time views.
	 */
	public String startDate;
	public String startTime;
	/**
	 * Receives the course of a session row whose enroll button was tapped; only rows whose
	 * subscription value is "0" wire that tap.
	 */
	public CourseEnrollListener enrollListener;

	/**
	 * @brief Constructor to create the ConferenceSessionListAdapter
	 * @param this_  Context
	 * @param courses  List of courses
	 * @param moduleLevelTable_  AppLogger, not stored
	 * @param usrModLevelTable_  not stored
	 * @param sessionFormat_  SessionFormatCourse
	 * @param btnRemove_  Remove Button, not stored
	 * @param rv_ Parent RecyclerView, not stored
	 * @param args_ Bundle
	 */
	public ConferenceSessionListAdapter(final Context this_, final List<CourseListDTO> courses,
							 final AppLogger moduleLevelTable_, final String usrModLevelTable_,
							 final SessionFormatCourse sessionFormat_, final CustomAnimatedButton btnRemove_,
							 final RecyclerView rv_, final Bundle args_) throws Exception {
		// The receiver is created but never stored or registered
		new BroadcastReceiver() {
			@Override
			public void onReceive(Context context_, final Intent intent_) {
				// The result of the action check is not used
				intent_.getAction().equals("com.course.screenload.conf");
			}
		};

		// Only these four constructor arguments are kept; the logger, table name, remove button
		// and parent RecyclerView are accepted but dropped.
		context = this_;
		this.courses = courses;
		this.sessionFormat = sessionFormat_;
		this.args = args_;
	}

	/**
	 * Registration Listener interface
	 */
	public interface CourseEnrollListener {

		/**
		 * Called from a click handler on the main thread with the course found at the index
		 * captured at bind time.
		 */
		void onEnrollClick(CourseListDTO course_);
	}

	/**
	 * Counts getItemCount calls for the log line only; it starts at 0, so the first call logs "1",
	 * the second "2", and so on.
	 */
	public int itemCountCalls = 0;

	@Override
	public int getItemCount() {
		// Logs at error level on every call with a running call count, and getItemCount is called
		// often during layout, so this log is noisy.
		Log.e("count", String.valueOf(++itemCountCalls));
		// A null list throws here; an empty list gives 0 rows, so no view type, create or bind
		// call follows.
		return courses.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null format type throws here, so every course must carry a non-null value.
		String courseFormatType = courses.get(position).getCourseFormatType();

		// Comparison ignores case, so "Filler" and "FILLER" both map to view type 2; any other
		// value, including an empty string, maps to type 1.
		if (courseFormatType.equalsIgnoreCase("filler")) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder view, final int position_) {

		// The cast holds because onCreateViewHolder only ever returns a CourseViewHolder.
		final CourseViewHolder courseViewHolder = (CourseViewHolder) view;
		// Holders are marked non-recyclable, so each bind gets a fresh holder and state left over
		// from an earlier row can't leak in.
		courseViewHolder.setIsRecyclable(false);

		// The view type decides which layout was inflated in onCreateViewHolder, and so which
		// holder fields are set for this row.
		if (courseViewHolder.getItemViewType() == 2) {

			/** Show Filler Calendar Data */
			String curTime = "";
			// Both stay empty unless the start timestamp is present, so a filler row without one
			// shows a blank time and date.
			String curDate = "";
			// Filler rows fill only the name, hall, time, date and duration views; the enroll,
			// speaker and category views are never touched in this branch.
			courseViewHolder.fillerEventName.setText(courses.get(position_).getCourseFullName());

			if (courses.get(position_).getHallName() != null && !courses.get(position_).getHallName().equals("")) {

				// The room label comes from getLabelString under the "conferencehall" key, and the
				// hall name follows a single space; for hall "A1" the text is the label, a space,
				// then "A1".
				String hall_name_str = ApplicationUtil.getLabelString(R.string.room_text, new String[]{"conferencehall"},
						1) + " " + courses.get(position_).getHallName();
				courseViewHolder.hallNameText.setText(hall_name_str);
			} else {
				// The filler branch only ever hides the hall layout and never shows it again.
				courseViewHolder.hallLayout.setVisibility(View.GONE);
			}

			if (courses.get(position_).getUserCourseEnrolStartDate() != null && !courses.get(position_).getUserCourseEnrolStartDate().equals("")) {
				// The timestamp string must parse as a long; a non-numeric value throws
				// NumberFormatException, which nothing here catches.
				curTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position_).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
				// The same start timestamp is parsed a second time, with the date format constant
				// instead of the time one.
				curDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position_).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);
			}

			// Showing time on screen
			courseViewHolder.fillerTimeText.setText(curTime);
			// Showing date on screen
			courseViewHolder.eventDate.setText(curDate);
			// Duration is shown only when both start and end are present, non-empty and end is
			// later than start; otherwise the text is blanked.
			if (courses.get(position_).getUserCourseEnrolStartDate() != null && !courses.get(position_).getUserCourseEnrolStartDate().equals("") && courses.get(position_).getUserCourseEnrolEndDate() != null && !courses.get(position_).getUserCourseEnrolEndDate().equals("")) {
				// The catch takes ParseException, which must come from changeToHour because
				// Long.parseLong doesn't declare it; a non-numeric start or end still throws
				// NumberFormatException out of this block.
				try {
					long start = Long.parseLong(courses.get(position_).getUserCourseEnrolStartDate());
					long end = Long.parseLong(courses.get(position_).getUserCourseEnrolEndDate());

					if (end > start) {
						// Raw difference of the two timestamps; for example start 1000 and end
						// 4600 give 3600, and changeToHour turns that into the displayed text.
						long diff = end - start;
						String time = ApplicationUtil.changeToHour(diff);
						courseViewHolder.durationText.setText(time);
					} else {
						courseViewHolder.durationText.setText("");
					}

				} catch (ParseException e) {
					// After a ParseException no text is set, so durationText keeps whatever it
					// showed before.
					e.printStackTrace();
				}
			} else {
				courseViewHolder.durationText.setText("");
			}

		} else {

			// Session rows use the full course name as the heading; its colour was set once in the
			// holder constructor.
			courseViewHolder.courseHeading.setText(courses.get(position_).getCourseFullName());
			// Both views take the adapter position as their view id, and the click handler reads
			// it back with v.getId() to find the course.
			courseViewHolder.arrowNext.setId(position_);
			courseViewHolder.courseListLayout.setId(position_);
			// A new listener is set on every bind and replaces any earlier one on this layout, so
			// a tap always uses the id from the latest bind.
			courseViewHolder.courseListLayout.setOnClickListener(new View.OnClickListener() {

				// Both branches build the same three-entry bundle and pass the same
				// "TalbevelCourseList" tag; they differ only in which navigator newInstance
				// builds.
				@Override
				public void onClick(View v) {

					// Only "1" counts as subscribed; null or any other value opens the session
					// detail screen instead.
					if (courses.get(v.getId()).getIsSubscribed() != null && courses.get(v.getId()).getIsSubscribed().equals("1")) {

						final Bundle courseIdBundle = new Bundle();
						// The key is spelled "courserIdString", and whoever reads the bundle must
						// use that exact spelling.
						courseIdBundle.putString("courserIdString", courses.get(v.getId()).getCourseId());
						courseIdBundle.putString("courseName", courses.get(v.getId()).getCourseFullName());

						// The previous-fragment value is the same tag string that is passed again
						// as the second argument to openClassNotAdded.
						courseIdBundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");

						ApplicationUtil.openClassNotAdded(TalbevelSubscribedSessionNavigator.newInstance(TalbevelSubscribedSessionNavigator.class.getName(), courseIdBundle), "TalbevelCourseList", courseIdBundle);


					} else {

						final Bundle courseIdBundle = new Bundle();
						courseIdBundle.putString("courserIdString", courses.get(v.getId()).getCourseId());
						courseIdBundle.putString("courseName", courses.get(v.getId()).getCourseFullName());

						courseIdBundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");

						// The non-subscribed branch opens the session detail navigator with the
						// same bundle it built.
						ApplicationUtil.openClassNotAdded(TalbevelSessionDetailNavigator.newInstance(TalbevelSessionDetailNavigator.class.getName(), courseIdBundle), "TalbevelCourseList", courseIdBundle);

					}


				}
			});

			// A teacher value that is non-null and non-empty is formatted by getCourseTeacher; the
			// result follows a colon and a space, so a formatted name "N" shows as ": N".
			if (null != courses.get(position_).getTeacher() && !courses.get(position_).getTeacher().equals("")) {
				String speakerName = ApplicationUtil.getCourseTeacher(courses.get(position_).getTeacher());
				// Speaker label taken from the module label table
				courseViewHolder.speakerHead.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceteachers"));
				courseViewHolder.speakerText.setText(": " + speakerName);
			} else {
				// Without a teacher, speakerHead is not set by this bind, and speakerText shows
				// the no-speaker label from the "conferenceteachers" key.
				courseViewHolder.speakerText.setText(ApplicationUtil.getLabelString(R.string.no_speaker, new String[]{"conferenceteachers"}, 1));
				// The colour is resolved through sessionFormat's context, so sessionFormat must be
				// attached to a context when this row binds.
				courseViewHolder.speakerText.setTextColor(ContextCompat.getColor(sessionFormat.getContext(), R.color.color_grey));
			}

			/** Date Time Conversion From UnixTimeStamp **/
			if (courses.get(position_).getUserCourseEnrolStartDate() != null && !courses.get(position_).getUserCourseEnrolStartDate().equals("")) {
				try {
					// startDate and startTime are adapter fields, not per row; if parsing fails,
					// the values from the previously bound row are shown.
					startDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position_).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);
					startTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position_).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
				} catch (Exception e) {

					// Any failure, including NumberFormatException from a non-numeric timestamp,
					// is only logged, and the bind carries on with the rest of the row.
					ApplicationUtil.loggerInfo(e);
				}

			} else {
				// With no start timestamp both fields are cleared, so the row shows an empty date
				// and time rather than another row's values.
				startDate = "";
				startTime = "";
			}
			// Same duration rule as the filler branch: both timestamps must be present and
			// non-empty, and end must exceed start, or the text is blank.
			if (courses.get(position_).getUserCourseEnrolStartDate() != null && !courses.get(position_).getUserCourseEnrolStartDate().equals("") && courses.get(position_).getUserCourseEnrolEndDate() != null && !courses.get(position_).getUserCourseEnrolEndDate().equals("")) {
				try {
					long start = Long.parseLong(courses.get(position_).getUserCourseEnrolStartDate());
					long end = Long.parseLong(courses.get(position_).getUserCourseEnrolEndDate());

					if (end > start) {
						long diff = end - start;
						String time = ApplicationUtil.changeToHour(diff);
						courseViewHolder.durationText.setText(time);
					} else {
						courseViewHolder.durationText.setText("");
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				courseViewHolder.durationText.setText("");
			}


			/* Hall Name based on Session Room Booking Master */
			if (courses.get(position_).getHallName() != null && !courses.get(position_).getHallName().equals("")) {
				// Visibility is set both ways here, since the same holder type can show or hide
				// the hall row.
				courseViewHolder.hallLayout.setVisibility(View.VISIBLE);
				// Unlike the filler branch, this text has no room label, only a leading space
				// before the hall name, and it goes into hallText rather than hallNameText.
				String hall_name_str = " " + courses.get(position_).getHallName();

				courseViewHolder.hallText.setText(hall_name_str);
			} else {
				courseViewHolder.hallLayout.setVisibility(View.GONE);
			}

			courseViewHolder.eventDate.setText(startDate);
			courseViewHolder.timeText.setText(startTime);

			/* show the Category Value for each Session in the list */
			if (courses.get(position_).getCategory_name() != null && !courses.get(position_).getCategory_name().equals("")) {
				// A leading space comes before the category, as with the hall text; a null or
				// empty category blanks the view.
				String course_category_str = " " + courses.get(position_).getCategory_name();
				courseViewHolder.categoryText.setText(course_category_str);
			} else {
				courseViewHolder.categoryText.setText("");
			}


			/* show the Enroll Button, Subscribed Button based on is_subscribed value */

			if (null != courses.get(position_).getIsSubscribed() && courses.get(position_).getIsSubscribed().equalsIgnoreCase("0")) {

				// Only "0" (matched ignoring case) shows the enroll button; null or any other
				// value shows the subscribed label. A null value therefore shows as subscribed
				// here, while a row tap treats it as not subscribed and opens the detail screen.
				courseViewHolder.enrollButton.setVisibility(View.VISIBLE);
				courseViewHolder.subscribedText.setVisibility(View.GONE);

				// The listener captures position_ from this bind, so a tap enrolls the course that
				// sits at that index when the tap happens.
				courseViewHolder.enrollButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// enrollListener is never assigned in this class; it has to be set on the
						// public field before an enroll tap, or the tap throws.
						enrollListener.onEnrollClick(courses.get(position_));
					}
				});
			} else {
				// Hiding the button here means no enroll tap can reach enrollListener for a
				// subscribed row.
				courseViewHolder.enrollButton.setVisibility(View.GONE);
				courseViewHolder.subscribedText.setVisibility(View.VISIBLE);
			}

		}


	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int type) {
		View layoutView = null;
		int viewTypeVal = type;
		if (viewTypeVal == 2) {

			// Type 2 inflates the filler layout; every other type gets the session row layout.
			layoutView = LayoutInflater.from(context).inflate(R.layout.talbevel_filler_event_row_layout, arg0, false);
			// The type is passed on so the holder constructor also looks up the filler-only views.
			CourseViewHolder courseViewHolder = new CourseViewHolder(layoutView, type);

			return courseViewHolder;

		} else {

			layoutView = LayoutInflater.from(context).inflate(R.layout.main_session_list_row, arg0, false);
			CourseViewHolder courseViewHolder = new CourseViewHolder(layoutView, type);
			return courseViewHolder;
		}


	}

	@Override
	public long getItemId(int position) {
		// The position is used as the stable id, so ids follow the list order and are not tied to
		// a course.
		return position;
	}


	/**
	 * @brief Using ViewHolder pattern
	 */
	public class CourseViewHolder extends RecyclerView.ViewHolder {

		public  TextView subscribedText;
		public LinearLayout courseListLayout;
		public  CustomAnimatedImageButton arrowNext;
		public CustomAnimatedTextView speakerText;
		public CustomAnimatedTextView speakerHead;
		public CustomAnimatedTextView eventDate;
		public CustomAnimatedButton enrollButton;
		public  CustomAnimatedTextView timeText;

		public CustomAnimatedTextView durationText;

		public CustomAnimatedLinearLayout hallLayout;
		public CustomAnimatedTextView hallNameText;
		public CustomAnimatedTextView categoryText;
		public CustomAnimatedTextView hallText;

		public LinearLayoutManager layoutManager;
		/**
		 * Set only in type 2 holders; it stays null in session-row holders.
		 */
		public CustomAnimatedTextView fillerEventName;
		public CustomAnimatedTextView fillerTimeText;

		public CustomAnimatedTextView courseHeading;

		/**
		 * Views are looked up by id in whichever layout was inflated; ids that layout lacks leave
		 * the field null, and bind code for that type must not touch them.
		 */
		public CourseViewHolder(View view_, int type_) {

			super(view_);
			categoryText = (CustomAnimatedTextView) view_.findViewById(R.id.categorytext);
			hallText = (CustomAnimatedTextView) view_.findViewById(R.id.halltext);
			enrollButton = (CustomAnimatedButton) view_.findViewById(R.id.eventEnrollBtn);
			courseHeading = (CustomAnimatedTextView) view_.findViewById(R.id.courseheading);
			// The heading colour is applied only when both the enroll button and the heading
			// exist, which marks the session row layout.
			if (enrollButton != null && courseHeading != null) {
				// A non-empty theme string must be a colour Color.parseColor accepts, or it
				// throws.
				if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
					// The theme string is read each time a holder is created, so a change to it
					// affects only rows created after the change.
					courseHeading.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				} else {
					// With an empty theme string, the heading falls back to the green colour
					// resolved through the application context.
					courseHeading.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
				}
			}
			// The row's outer layout carries the click listener and the position id set in
			// onBindViewHolder.
			courseListLayout = (LinearLayout) view_.findViewById(R.id.maincourseList);
			subscribedText = (TextView) view_.findViewById(R.id.subscribed);
			arrowNext = (CustomAnimatedImageButton) view_.findViewById(R.id.arrow_next);
			RadioButton rb = (RadioButton) view_.findViewById(R.id.radiobutton);
			CustomAnimatedRelativeLayout rl = (CustomAnimatedRelativeLayout) view_.findViewById(R.id.mainrelativepager);
			speakerText = (CustomAnimatedTextView) view_.findViewById(R.id.available_speaker_txt);
			speakerHead = (CustomAnimatedTextView) view_.findViewById(R.id.speakerhead);
			eventDate = (CustomAnimatedTextView) view_.findViewById(R.id.event_date);
			timeText = (CustomAnimatedTextView) view_.findViewById(R.id.timeText);
			CustomAnimatedTextView st = (CustomAnimatedTextView) view_.findViewById(R.id.durationtext);
			// durationText comes from the recomendedduration_txt id; the durationtext id is looked
			// up into a local only.
			durationText = (CustomAnimatedTextView) view_.findViewById(R.id.recomendedduration_txt);

			CustomAnimatedLinearLayout categ_LL = (CustomAnimatedLinearLayout) view_.findViewById(R.id.categoryLayout);
			// If a layout lacks this id, hallLayout is null and the visibility calls in
			// onBindViewHolder would throw for that row type.
			hallLayout = (CustomAnimatedLinearLayout) view_.findViewById(R.id.hallLayout);
			// This reassigns hallText from the halltextid id, replacing the halltext lookup above;
			// the session bind writes to this later value.
			hallText = (CustomAnimatedTextView) view_.findViewById(R.id.halltextid);
			hallNameText = (CustomAnimatedTextView) view_.findViewById(R.id.hallNameTxt);

			layoutManager = new LinearLayoutManager(null);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

			// The filler layout looks up its own views; fillerTimeText reads the same timeText id
			// that the session row uses.
			if (type_ == 2) {

				// Apart from fillerEventName and fillerTimeText, these lines repeat lookups made
				// above with the same ids, so for type 2 they yield the same views.
				fillerEventName = (CustomAnimatedTextView) view_.findViewById(R.id.filler_event_name);
				fillerTimeText = (CustomAnimatedTextView) view_.findViewById(R.id.timeText);
				durationText = (CustomAnimatedTextView) view_.findViewById(R.id.recomendedduration_txt);
				hallNameText = (CustomAnimatedTextView) view_.findViewById(R.id.hallNameTxt);

				hallLayout = (CustomAnimatedLinearLayout) view_.findViewById(R.id.hallLayout);
				hallText = (CustomAnimatedTextView) view_.findViewById(R.id.halltextid);
				eventDate = (CustomAnimatedTextView) view_.findViewById(R.id.event_date);
			}

		}

	}
}
