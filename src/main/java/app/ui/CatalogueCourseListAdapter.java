/*
 * Rows are built in a fixed order. getItemViewType records the row's category in adapter fields,
 * and onCreateViewHolder inflates the layout for the returned type. The CourseViewHolder
 * constructor then copies those fields and sets category visibility once, and onBindViewHolder
 * fills text and wires click handlers for that position. Holders are made non-recyclable, so each
 * row keeps the category it was created with. Binding also drives the live-class timer text, the
 * progress pie chart, a one-time showcase broadcast, and a background course-type lookup that
 * reports back through a main-thread Handler. In course-link mode the radio buttons record the
 * chosen course in shared fields, and teacherButton turns it into a reference link before popping
 * the back stack.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.text.HtmlCompat;

import app.helper.AppHelper;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.TalbevelCourseListActivity;
import com.talbevel.app.ui.TalbevelInviteStudentRepresentative;
import com.talbevel.app.ui.TalbevelLiveClassesFragment;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.TalbevelThankyouCourseSearchPayment;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelNewEventCalendar;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ClassItem;

import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the course list. Rows use one of two layouts, chosen by getItemViewType, and both
 * are bound by onBindViewHolder. The adapter also keeps the single-choice selection used when a
 * course is picked as a reference link.
 */
public class CatalogueCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the constructor's Context argument. It inflates rows, reads resources, and is cast to
     * AppCompatActivity whenever a click opens a screen, so those clicks need an AppCompatActivity
     * here.
     */
    public Context context;
    /**
     * A button outside the list. Each bind of a main-layout row replaces its click listener with
     * one that turns the selected course into a reference link.
     */
    public CustomAnimatedButton teacherButton;
    /**
     * Indexed by adapter position in every bind and click. Listeners look the course up at click
     * time, so they see whatever DTO sits at that index then.
     */
    public List<CourseListDTO> courses;
    /**
     * Receives log lines and logged exceptions, including those from the background course-type
     * thread and from failed progress parsing.
     */
    public AppLogger callback;
    /**
     * Shared by all rows and overwritten by each bind that has course data. Listeners that need a
     * row's own value copy it when they are created, as the row click listener does with
     * topicCompletion.
     */
    public int progressPercent = 0;
    /**
     * These three flags are set as a side effect of getItemViewType and read by the
     * CourseViewHolder constructor. They only describe the position that was queried most
     * recently.
     */
    public boolean hasProfessionalCourse = false;
    public boolean isSelfPaced = false;
    public boolean hasFreeCourse = false;
    /**
     * The full scale of the pie chart. The unfilled slice is maxProgress - progressPercent, so 40
     * percent gives slices of 60 and 40.
     */
    public float maxProgress = 100;
    /**
     * Written by the radio click handler and read by teacherButton. A null or empty value makes
     * teacherButton show the blank-link alert instead of building a link.
     */
    public String selectedCourseId;
    public String selectedCourseName;
    /**
     * -1 means no course is selected. Any other value is used as an index into courses.
     */
    public int selectedPosition = -1;
    /**
     * Counts how many times getItemCount is called. It is used only for the log line there.
     */
    public int countCalls = 0;
    /**
     * Set on the first bind, so the showcase broadcast is sent once for the lifetime of this
     * adapter.
     */
    public boolean showcaseShown = false;

    /**
     * The last reference link built by teacherButton, in the form shown where it is assigned.
     */
    public String referenceLink;
    /**
     * Selects the list mode, compared ignoring case. "courseLink" turns rows into radio choices.
     * "topicLink", "notesLink" and "blockLink" route taps through the navigation-finish path. Null
     * or any other value opens screens normally.
     */
    public String referenceLinkType;
    public String closestStartText;
    /**
     * The course list screen. It is used only to show the blank reference link alert.
     */
    public TalbevelCourseListActivity activity;
    public Handler handler;
    /**
     * The arguments the list screen was opened with. Its previous-fragment entry is read in the
     * link modes, so it must be non-null there.
     */
    public Bundle savedBundle;
    /**
     * Static, so it is shared by every instance of this adapter. It holds the one radio button
     * that is currently checked, which keeps the selection single-choice.
     */
    public static RadioButton selectedRadio;
    /**
     * A single pool shared by the nested assignment lists of all rows, so their item views can be
     * reused from one row to another.
     */
    public RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    // class constructor
    public CatalogueCourseListAdapter(Context activity, List<CourseListDTO> courses, AppLogger appCallback, String referenceLinkType, TalbevelCourseListActivity context, CustomAnimatedButton teacherButton, RecyclerView enroledCoursesListView, Bundle savedBundle) throws Exception {

        // The Context argument is stored in context and the course list screen argument in
        // activity.
        this.context = activity;
        this.callback = appCallback;
        this.courses = courses;
        this.activity = context;
        this.referenceLinkType = referenceLinkType;
        this.teacherButton = teacherButton;
        this.savedBundle = savedBundle;

    }

    /**
     * Opens the topic list for the course whose index is stored as rowView's id. This only works
     * for views whose id was set to the adapter position, as courseListLayout's is in
     * onBindViewHolder.
     */
    public void openCourseTopics(int topicCompletion, View rowView) {

        // Any exception while building the bundle or opening the screen, such as an id that is not
        // a valid index into courses, is logged and the tap has no effect.
        try {
            // In course-link mode a tap on a row does nothing here. Selection goes through the
            // radio button and teacherButton instead.
            if (referenceLinkType != null && referenceLinkType.equalsIgnoreCase("courseLink")) {
            } else {
                int clickedCourseID = rowView.getId();
                String courserIdString = courses.get(clickedCourseID).getCourseId();
                String courseNameString = courses.get(clickedCourseID).getCourseFullName();
                Bundle topicidBundle = new Bundle();
                topicidBundle.putString("courserIdString", courserIdString);

                topicidBundle.putString("courseName", courseNameString);
                // The completion percentage travels as a string, for example "40".
                topicidBundle.putString("topicCompletion", topicCompletion + "");
                topicidBundle.putString("startdate", courses.get(clickedCourseID).getUserCourseEnrolStartDate());
                topicidBundle.putString("enddate", courses.get(clickedCourseID).getUserCourseEnrolEndDate());
                // Tags the bundle with the origin "course" and passes the current link mode along.
                topicidBundle.putString("fromActivty", "course");
                topicidBundle.putString("refrenceLinkActivty", referenceLinkType);
                // A null or empty teacher becomes "" so the receiving screen always finds the key.
                if (courses.get(clickedCourseID).getTeacher() != null && !courses.get(clickedCourseID).getTeacher().equalsIgnoreCase("")) {
                    topicidBundle.putString("teacherName", courses.get(clickedCourseID).getTeacher());
                } else {
                    topicidBundle.putString("teacherName", "");
                }

                // accessDate is added only when course data exists. Receivers must allow the key
                // to be missing.
                if (courses.get(clickedCourseID).getCourseData() != null) {
                    topicidBundle.putStringArray("accessDate", courses.get(clickedCourseID).getCourseData());
                }

                // When the list was opened from a topic, notes or block link, the screen is opened
                // through the navigation-finish path. The previous-fragment name is carried over
                // from savedBundle so the caller can return to it. savedBundle must not be null on
                // this path.
                if (referenceLinkType != null && (referenceLinkType.equalsIgnoreCase("topicLink") || referenceLinkType.equalsIgnoreCase("notesLink") || referenceLinkType.equalsIgnoreCase("blockLink"))) {
                    topicidBundle.putString("fromLinkActivity", "topicLink");
                    // The key is the previous_fragment string resource, so both sides of this copy
                    // resolve to the same resource text.
                    topicidBundle.putString(context.getResources().getString(R.string.previous_fragment), savedBundle.getString(context.getResources().getString(R.string.previous_fragment)));

                    ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                            "TalbevelTopicListActivity", topicidBundle);
                } else {
                    // Outside the link modes, the course list itself is recorded as the previous
                    // fragment under the same resource key.
                    topicidBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseList");
                    // Opened through openClassNotAdded with the course list tag and the same
                    // bundle the new fragment was created with.
                    ApplicationUtil.openClassNotAdded(TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), topicidBundle), "TalbevelCourseList", topicidBundle);

                }
            }
        } catch (Exception postError) {
            ApplicationUtil.loggerInfo(postError);
        }
    }

    @Override
    public int getItemCount() {
        // Called often by RecyclerView. The counter and the log line run on every call.
        ++countCalls; //increase before log or before returning size
        Log.e("count", String.valueOf(countCalls));
        // courses must not be null. An empty list yields no rows, so onBindViewHolder never runs.
        return courses.size();
    }

    /**
     * Returns 1 for the main layout or 2 for the free layout. As a side effect it sets the
     * category flags that the next CourseViewHolder constructor copies. For example, a
     * professional course with type "0" sets the professional and self-paced flags and returns 1.
     * A free-category course whose enrollment type is not "paid" returns 2.
     */
    @Override
    public int getItemViewType(int position) {

        // With BUILD_CONFIG 0 every row uses the main layout and the flags are left unchanged.
        if(ApplicationConstantBase.BUILD_CONFIG == 0){
            return 1;
        }

        // getCourseMainType must not be null here, or equalsIgnoreCase throws.
        if (courses.get(position).getCourseMainType().equalsIgnoreCase("professional")) {
            // Professional courses always get the main layout. Only the self-paced flag differs
            // between the two branches below.
            hasProfessionalCourse = true;
            hasFreeCourse = false;
            // A course type of "0" marks a self-paced professional course. Both branches still
            // return the main layout.
            if (courses.get(position).getCourseType() != null && courses.get(position).getCourseType().equalsIgnoreCase("0")) {
                isSelfPaced = true;
                return 1;
            } else {
                isSelfPaced = false;
                return 1;
            }
        } else {

            // Every non-professional course is treated as free-category here, even when it gets
            // the main layout.
            isSelfPaced = false;
            hasFreeCourse = true;
            hasProfessionalCourse = false;
            // Free-category courses marked "paid" use the main layout. All other free-category
            // courses use the free layout.
            if (courses.get(position).getEnrollmentType() != null && !courses.get(position).getEnrollmentType().isEmpty() && courses.get(position).getEnrollmentType().equals("paid")) {
                // The comparison is case-sensitive, so an enrollment type of "Paid" takes the free
                // layout.
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Fills one row. Adapter fields such as handler, progressPercent and closestStartText are
     * overwritten on each call. Anything a listener needs later is therefore read from courses at
     * click time or copied when the listener is made.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast always succeeds because onCreateViewHolder creates only CourseViewHolder
        // instances.
        final CourseViewHolder holder = (CourseViewHolder) viewHolder;

      // A holder that cannot be recycled is never rebound to another position. Each row therefore
      // keeps the category flags copied in its constructor, and listeners that capture position
      // stay tied to that row.
      holder.setIsRecyclable(false);

        // Sends the showcase broadcast only once per adapter instance, on the first bind. It reads
        // courses.get(0), which always exists once any row is being bound.
        if(!showcaseShown){
            // Set before the broadcast is built, so an exception below still prevents a second
            // attempt.
            showcaseShown = true;
            // Both arguments are the same action string. Receivers must register for it on the
            // local broadcast manager.
            Intent intent = AppHelper.createIntentWithAction("com.course.screen", "com.course.screen");
            Bundle logger = AppHelper.createBooleanBundle("showcase", true);
            logger.putString("course_formate_type", courses.get(0).getCourseFormatType());

            // Carries the view type of the holder being bound now, while the format type always
            // comes from the first course.
            logger.putInt("viewtype", holder.viewType);
            intent.putExtras(logger);
            // LocalBroadcastManager delivers the intent only to receivers registered in this app
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }


        // Replaced on every bind. When a message arrives, it writes the course type name into the
        // holder that was bound when this handler was made.
        handler = new Handler(new Handler.Callback() {

            // Built with the Handler(Callback) constructor on the binding thread, which is the
            // main thread, so this callback runs there.
            @Override
            public boolean handleMessage(Message message) {

                Bundle bundle = message.getData();
                String getCourseType = bundle.getString("courseType");
                // A missing key gives null, which clears the text.
                holder.courseTypeText.setText(getCourseType);
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        // Only BUILD_CONFIG 1 shows fees, paid status and course type. Other configurations skip
        // this whole block.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {

            // Shows the fee as " <currency> <fee>", with a leading space.
            holder.courseFeeText.setText("" + " " + courses.get(position).getCourseCurrency() + " " + courses.get(position).getCourseFee());

            // isProfessional was copied when the holder was created, so it reflects the category
            // of the position that created it.
            if (holder.isProfessional) {

                // Setting certicate icon visibility
                if(courses.get(position).getCertificate_provided() == 1){
                    // Only ever made visible here. With a certificate value other than 1, the icon
                    // keeps the visibility the layout gives it.
                    holder.certIcon.setVisibility(View.VISIBLE);
                }

                // The == test compares references, so the overlay shows only when getIsPaid
                // returns that same "no" instance.
                if(courses.get(position).getIsPaid()=="no") {
                    holder.payNowOverlayButton.setVisibility(View.VISIBLE);
                } else {
                    holder.payNowOverlayButton.setVisibility(View.GONE);
                }

                // Self-paced rows show their category name and recommended duration.
                // Instructor-led rows only change the icon and type text.
                if (holder.isSelfPaced) {
                    holder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selfpaced_small_icon));
                    holder.courseTypeText.setText("Self Paced");
                    if (courses.get(position).getCourseCategoryName() != null) {
                        // The category name is prefixed with ": ", so "Design" shows as ":
                        // Design". A null name hides the text view.
                        holder.courseCategoryText.setText(": " + courses.get(position).getCourseCategoryName());
                    } else {
                        holder.courseCategoryText.setVisibility(View.GONE);
                    }
                    // The duration is shown only when it is positive and has a unit, for example
                    // "6 weeks".
                    if (courses.get(position).getCourseDuration() > 0 && (courses.get(position).getCourseDurationType() != null && !courses.get(position).getCourseDurationType().isEmpty()))
                        holder.recommendedDurationText.setText(courses.get(position).getCourseDuration() + " " + courses.get(position).getCourseDurationType());
                } else {

                    holder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.instructor_led_small_icon));
                    //Setting course type text
                    holder.courseTypeText.setText("Instructor Led");
                }
                // The course id and name are read at click time, using the position captured in
                // this bind.
                holder.payNowOverlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With no connection the user gets a settings alert and payment is not
                        // started.
                        if (!ApplicationUtil.checkInternetConn(context)) {

                            ApplicationUtil.showAlertDialog(context,context.getString(R.string.settings_dialog_msg)).show();
                        } else {

                            // From_login marks the course list as the payment screen's origin. The
                            // course id and full name are read at click time.
                            Bundle bundle = AppHelper.createStringBundle("From_login", "COURSE_LIST_PAYMENT");
                            bundle.putString("COURSE_ID", courses.get(position).getCourseId());
                            bundle.putString("COURSE_NAME", courses.get(position).getCourseFullName());

                            // The cast throws ClassCastException if context is not an
                            // AppCompatActivity.
                            ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.
                                    newInstance("From_course", bundle), (AppCompatActivity) context);
                        }
                    }
                });
            } else {

                // Non-professional rows in BUILD_CONFIG 1 hide the fee and show full start and end
                // date-times instead.
                holder.courseFeeText.setVisibility(View.GONE);
                // The enrolment dates are Unix timestamps stored as strings. Long.parseLong throws
                // on text that is not a number, and only null is checked for here.
                if (courses.get(position).getUserCourseEnrolStartDate() != null) {
                    // Writes the formatted date-time after a leading space. For main-layout rows,
                    // the start date is written again further down in the date-only format, which
                    // replaces this text.
                    AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(" "), ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                            (Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3),holder.startDateText);
                }
                if (courses.get(position).getUserCourseEnrolEndDate() != null) {
                    // For main-layout rows the end date is also rewritten further down in the
                    // date-only format.
                    AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(" "), ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                            (Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3),holder.endDateText);

                }

                holder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.highlight_course_type ));
                // The course type name is looked up off the main thread. It comes back through the
                // handler because views may only be changed on the main thread.
                final Handler rowHandler = handler;
                // A new named thread is started for every bind of such a row. It is not tracked or
                // cancelled.
                Thread thread = new Thread("Thread2") {
                    @Override
                    public void run() {

                        try {

                            callback.log("Get course type" ,"course type");
                            // A CoursesEntity is created on the background thread for each lookup,
                            // keyed by the row's course type value.
                            CoursesEntity coursesEntity = new CoursesEntity(context);
                            // Failures in this lookup are only logged. The course type text then
                            // stays as the layout defines it.
                            String getCourseType = coursesEntity.getCourseType(courses.get(position).getCourseType());
                            Bundle bundle = new Bundle();
                            bundle.putString("courseType", getCourseType);
                            // The message carries only the data bundle. Its what field stays 0,
                            // and the handler does not check it.
                            Message mess = new Message();
                            mess.setData(bundle);
                            // rowHandler is the local copy taken before the thread starts. A later
                            // bind that replaces the handler field therefore cannot redirect this
                            // result to another row.
                            rowHandler.sendMessage(mess);

                        } catch (Exception e){

                            callback.logError(e);

                        }

                    }
                };
                thread.start();
            }
        }

        // Type 1 is the main layout. Everything below this line uses views that exist only in that
        // layout.
        if (holder.viewType == 1) {

            // With BUILD_CONFIG 0, the professional and free extras are hidden and the teacher
            // heading is forced on with the generic label.
            if(ApplicationConstantBase.BUILD_CONFIG == 0){
                holder.courseFeeLayout.setVisibility(View.GONE);
                holder.courseTypeImage.setVisibility(View.GONE);
                holder.courseTypeText.setVisibility(View.GONE);
                holder.programNameLayout.setVisibility(View.GONE);
                holder.institutionLayout.setVisibility(View.GONE);
                holder.teacherHeading.setVisibility(View.VISIBLE);
                holder.courseCategoryText.setVisibility(View.GONE);
                holder.teacherHeading.setText(context.getString(R.string.teacher_text));
            }

            //Reset desc details visibility
            holder.descDetailsText.setVisibility(View.GONE);

            // The live-class views start hidden. They are shown only when a closest live class
            // exists and live classes are enabled.
            holder.timeoutText.setVisibility(View.GONE);
            holder.liveClassButton.setVisibility(View.GONE);
            // Attached even while the button is hidden, so it works as soon as the live-class
            // block below shows it.
            holder.liveClassButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The action depends on the text the timer view shows at the moment of the
                    // click. The text acts as the row's live-class state, so changing those
                    // strings changes this routing.
                    if (holder.timeoutText.getText().equals(context.getResources().getString(R.string.viewRecordingTile))) {

                        // Every branch passes the course id and a null topic id under the same two
                        // keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                        bundle.putString("liveClassTopicServerId", null);
                        // Opens the recordings list for this course. The cast requires context to
                        // be an AppCompatActivity.
                        ApplicationUtil.openClass(TalbevelMyRecordingListFragment.
                                newInstance("FROM_COURSE", bundle), (AppCompatActivity) context);

                    } else {

                        // Any other text, such as the days left or the started text, opens the
                        // live classes list.
                        if (!holder.timeoutText.getText().equals(context.getResources().getString(R.string.live_class_expired))) {

                            Bundle bundle = new Bundle();
                            bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                            bundle.putString("liveClassTopicServerId", null);
                            ApplicationUtil.openClass(TalbevelLiveClassesFragment.
                                    newInstance("FROM_COURSE", bundle), (AppCompatActivity) context);
                        } else {

                            // After a class has expired, the live class list is opened only if the
                            // course has more than one live class. Otherwise an alert shows when
                            // the last one started.
                            if (courses.get(position).getLiveClassesData().size() > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                                bundle.putString("liveClassTopicServerId", null);
                                ApplicationUtil.openClass(TalbevelLiveClassesFragment.
                                        newInstance("FROM_COURSE", bundle), (AppCompatActivity) context);
                            } else {
                                // closestStartText is an adapter field, so the alert shows the
                                // value from the most recent bind that had a live class.
                                ApplicationUtil.showAlertDialog(context,String.format(context.getResources().getString(R.string.mLiveClassFinished),closestStartText));
                            }
                        }
                    }
                }
            });
            // item.startTime is a Unix time in seconds and item.durationMinutes is in minutes. Both are
            // strings, and parseLong throws if they are not numbers.
            if (courses.get(position).getClosestBean() != null &&ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                // Only the course's closest live class drives this row's timer text and button.
                ClassItem item = courses.get(position).getClosestBean();
                // Turned on only in the less-than-a-day branch, and read after the branches.
                boolean isCounterOn = false;
                // A positive value means the class has not started yet, for example 3600 when it
                // starts in one hour.
                long diffDateTime = Long.parseLong(item.startTime) - ApplicationUtil.getCurrentUnixTime();
                long findDaysLeft;

                long find_starttime = Long.parseLong(item.startTime);
                // The end is the start plus the duration in seconds. A start of 1000 with 45
                // minutes gives an end of 1000 + 2700 = 3700.
                long find_endtime = find_starttime + (Long.parseLong(item.durationMinutes) * 60);
                closestStartText = ApplicationUtil.getAccessAgoTime(item.startTime, context);
                // Relative text for the end time, used only by the finished branch.
                String closestEndText = ApplicationUtil.getAccessAgoTime(String.valueOf(find_endtime), context);

                // Future start. A whole number of days shows as a day count, and less than a day
                // starts a countdown.
                if (diffDateTime > 0) {

                    // Dividing by -86400 gives whole days until the start, rounded toward zero.
                    // 90000 seconds ahead gives 1, and 3600 seconds ahead gives 0.
                    findDaysLeft = (ApplicationUtil.getCurrentUnixTime() - Long.parseLong(item.startTime)) / (-86400);
                    // Less than one full day away, so the countdown runs instead of a day count.
                    if (findDaysLeft <= 0) {

                        // less than a day left: run the countdown instead of showing days
                        isCounterOn = true;
                        holder.timeoutText.setVisibility(View.VISIBLE);
                        holder.liveClassButton.setVisibility(View.VISIBLE);
                        holder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red));

                    } else {

                        holder.timeoutText.setVisibility(View.VISIBLE);
                        holder.liveClassButton.setVisibility(View.VISIBLE);
                        holder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red));
                        // findDaysLeft fills the day-count format. For example, a class 180000
                        // seconds away gives "2".
                        holder.timeoutText.setText(String.format(context.getResources().getString(R.string.mliveStartInDays), String.valueOf(findDaysLeft)));

                    }
                } else if (diffDateTime < 0 && ApplicationUtil.getCurrentUnixTime() > Long.parseLong(item.startTime) &&
                        ApplicationUtil.getCurrentUnixTime() < find_endtime) {

                    // Reached while the class is running, with now after the start and before the
                    // end. With a start of 1000 and 45 minutes, any now from 1001 to 3699 lands
                    // here.
                    holder.timeoutText.setVisibility(View.VISIBLE);
                    holder.liveClassButton.setVisibility(View.VISIBLE);
                    holder.timeoutText.setText(String.format(context.getResources().getString(R.string.mliveStarted), closestStartText));
                    holder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));

                } else if (diffDateTime < 0 && ApplicationUtil.getCurrentUnixTime() < find_endtime + 1800) {

                    // Reached from the end until 1800 seconds after it. With an end of 3700, that
                    // is any now from 3700 to 5499, and the text shows the relative end time.
                    holder.timeoutText.setVisibility(View.VISIBLE);
                    holder.liveClassButton.setVisibility(View.VISIBLE);
                    holder.timeoutText.setText(String.format(context.getResources().getString(R.string.mLivefinished), closestEndText));
                    holder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));

                } else {

                    // After the 30-minute window the row offers recordings. The live button click
                    // handler checks for this text.
                    holder.timeoutText.setVisibility(View.VISIBLE);
                    // Reached after that window. It is also reached when diffDateTime is exactly
                    // 0, since every other branch needs it to be non-zero.
                    holder.liveClassButton.setVisibility(View.VISIBLE);
                    // The live_run background is set only here, so rows in other states keep the
                    // layout's background.
                    holder.liveClassButton.setBackgroundResource(R.drawable.live_run);
                    holder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.timeoutText.setText(context.getResources().getString(R.string.viewRecordingTile));
                }

                // The countdown is given milliseconds, so 3600 seconds becomes 3600000 with a 1000
                // ms tick. The format appends hh:mm:ss after the localized prefix.
                if (isCounterOn) {
                    String file = context.getResources().getString(R.string.mliveStartIn);
                    final String finalstr = file + "%02d:%02d:%02d";
                    // Passes the remaining time in milliseconds and again in seconds, along with
                    // this adapter, the holder, the format and the class item.
                    LiveCountdownTimer countdowntimer = new LiveCountdownTimer(this, diffDateTime * 1000, 1000, holder, finalstr, diffDateTime, item);
                    // A new timer starts on each bind of a row whose class is less than a day
                    // away.
                    countdowntimer.start();
                }
            }

            // ****************Set the events visibility****************************
            if (courses.get(position).getEventList() != null && !courses.get(position).getEventList().isEmpty() &&
                    courses.get(position).getEventList().size() > 0) {
                // Reads the third field of the first event. The value is not used afterwards, but
                // the cast still throws if the event is not an ArrayList.
                String desc = (String) ((ArrayList) courses.get(position).getEventList().get(0)).get(2);
            }
            // The nested assignment list gets a new adapter on each bind. The event button is
            // shown only when there are events.
            if (courses.get(position).getEventList() != null &&
                    courses.get(position).getEventList().size() > 0) {
                // The nested adapter receives the row's event list and its position.
                CourseEventListAdapter adapter = new CourseEventListAdapter(context, courses.get(position).getEventList(), position);
                holder.assignmentRecycler.setAdapter(adapter);
                holder.eventButton.setVisibility(View.VISIBLE);
                holder.assignmentRecycler.setVisibility(View.VISIBLE);
            } else {

                holder.assignmentRecycler.setVisibility(View.GONE);
                holder.eventButton.setVisibility(View.GONE);
            }
            // A positive representative status shows the invite button. Using INVISIBLE keeps its
            // space in the row.
            if (courses.get(position).getRepresentativeStatus() > 0) {
                holder.inviteStudentButton.setVisibility(View.VISIBLE);
            } else {
                holder.inviteStudentButton.setVisibility(View.INVISIBLE);
            }
            // The summary is rendered as HTML in both the details view and the title. An empty
            // summary hides the whole description block.
            if (courses.get(position).getCourseSummary() != null && !courses.get(position).getCourseSummary().equals("")) {
                holder.descDetailsText.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                holder.descTitleText.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                // Only ever hidden here. Since each holder stays with one position, that
                // position's summary decides this once.
                holder.descLayout.setVisibility(View.GONE);
            }


            // ------------------Separate average and course last data-----------------------------

            String courseLast = "";
            // Reset first, so a row without valid course data shows 0 rather than the percent left
            // by the previous bind.
            progressPercent = 0;

            try {
                // Course data is expected as [last access, progress percent]. Arrays of any other
                // length leave courseLast empty and progressPercent at 0.
                String[] courseAverage = courses.get(position).getCourseData();

                if (courseAverage != null && courseAverage.length == 2) {
                    courseLast = courseAverage[0];

                    if (courseAverage[1] != null) {
                        // A percent that is not a number throws here. The error is logged and
                        // progressPercent stays 0.
                        progressPercent = Integer.parseInt(courseAverage[1]);
                    } else {
                        progressPercent = 0;
                    }
                }
            } catch (Exception e) {
                callback.logError(e);
            }

            // Stored on the holder for the topic button, which reads it at click time instead of
            // the shared field.
            holder.topicCompletion = progressPercent;
            // ------------------Separate average and course last data ends ------------------------
            holder.courseNameText.setText(courses.get(position).getCourseFullName());
            // The start date is parsed with no null check on this path, so the course must have a
            // numeric enrolment start date.
            AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(" "), ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                    (Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3),holder.startDateText);
            // The end date is shown only when BUILD_CONFIG is 1. Otherwise both the end date text
            // and its layout are hidden.
            if(ApplicationConstantBase.BUILD_CONFIG == 1){
                // Parsed without a null check. In BUILD_CONFIG 1, every main-layout row therefore
                // needs a numeric enrolment end date, or the bind throws.
                AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(" "), ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                        (Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3),holder.endDateText);
            } else {
                holder.endDateText.setVisibility(View.GONE);
                holder.endDateLayoutView.setVisibility(View.GONE);
            }

            // fill visible stuff here according to the xml

            String reference_link = referenceLinkType;
            // In course-link mode the next arrow is hidden and a radio button is shown for picking
            // the course. The tag stores the position the click handler reads.
            if (reference_link != null && reference_link.equalsIgnoreCase("courseLink")) {
                // INVISIBLE keeps the arrow's space, so the row layout does not shift in link
                // mode.
                holder.arrowNextButton.setVisibility(View.INVISIBLE);
                holder.selectRadio.setVisibility(View.VISIBLE);
                holder.selectRadio.setVisibility(View.VISIBLE);
                // The click handler reads the tag back as an Integer and unboxes it.
                holder.selectRadio.setTag(position);
                holder.selectRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        RadioButton rb = (RadioButton) view;
                        final int clickedPosition = (int) view.getTag();
                        // The tag position is stored first. It is cleared below if the click
                        // leaves the button unchecked.
                        selectedPosition = clickedPosition;

                        if (rb.isChecked()) {
                            // If already checked skip
                            if (CatalogueCourseListAdapter.selectedRadio != rb) {
                                // If some radio button checked, reset their state.
                                if (CatalogueCourseListAdapter.selectedRadio != null)
                                    CatalogueCourseListAdapter.selectedRadio.setChecked(false);

                                //Keep the clicked radio button selected
                                CatalogueCourseListAdapter.selectedRadio = rb;
                                // Because selectedRadio is static, checking the new radio after
                                // unchecking the old one leaves exactly one checked button across
                                // all rows and all adapters.
                                CatalogueCourseListAdapter.selectedRadio.setChecked(true);

                                // The position captured in this bind takes over from the tag
                                // value. The two are the same because the holder is never rebound.
                                selectedPosition = position;
                            }
                        } else {
                            if (CatalogueCourseListAdapter.selectedRadio != null && CatalogueCourseListAdapter.selectedRadio == rb) {
                                CatalogueCourseListAdapter.selectedRadio.setChecked(false);
                            }
                            // Unchecking clears both the position and the shared radio reference,
                            // so teacherButton relies on the last stored id.
                            selectedPosition = -1;
                            CatalogueCourseListAdapter.selectedRadio = null;
                        }
                        // The id and name are updated only while something is selected. After
                        // deselection they keep the previous course's values.
                        if (selectedPosition != -1) {
                            // isActivated reads the view's activated state, which Android keeps
                            // separate from the checked state, and stores it on the selected
                            // course.
                            courses.get(selectedPosition).setActive(rb.isActivated());
                            // These two fields are what teacherButton later turns into the link
                            // text.
                            selectedCourseId = courses.get(selectedPosition).getCourseId();
                            selectedCourseName = courses.get(selectedPosition).getCourseFullName();
                        }
                    }
                });
            }

            // setting the clickable listeners for listview objects ------------------------------------

            holder.descTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView details = holder.descDetailsText;
                    TextView title = holder.descTitleText;
                    // The summary is read at click time and is shown again in the title when the
                    // details collapse.
                    String courseDesc = courses.get(position).getCourseSummary();

                    showCourseDetails(details, title, courseDesc);

                }

                // Toggles the description. When it collapses, the title shows the summary again
                // and the arrow points down. When it expands, the title becomes the "description"
                // label and the arrow points up.
                private void showCourseDetails(TextView details, TextView title, String courseDesc) {
                    // isShown is true only when the view and all its ancestors are visible. A
                    // hidden ancestor therefore sends the click down the expand path.
                    if (details.isShown()) {
                        // The slide-up animation is started before the view is set to GONE.
                        ApplicationUtil.slideUpDescription(context, details);
                        title.setCompoundDrawablesWithIntrinsicBounds
                                (0, 0, R.drawable.arrow_down, 0);
                        title.setText(HtmlCompat.fromHtml(courseDesc, HtmlCompat.FROM_HTML_MODE_LEGACY));
                        details.setVisibility(View.GONE);
                    } else {
                        // The view is made visible before the slide-down starts, so the animation
                        // has a visible view to act on.
                        details.setVisibility(View.VISIBLE);
                        ApplicationUtil.slideDownDescription(context, details);
                        // The label comes from the application context's resources rather than
                        // from context.
                        title.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
                        title.setCompoundDrawablesWithIntrinsicBounds
                                (0, 0, R.drawable.arrow_up, 0);
                    }
                }
            });


            // Enable scroll functionality with textView with multiple lines
            holder.descDetailsText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    TextView tv = (TextView) v;
                    // The text counts as overflowing when its lines are taller than the view, for
                    // example 10 lines of 40 px against a height of 300 px.
                    boolean isMultiline = tv.getLineCount() * tv.getLineHeight() > v.getHeight();
                    // While dragging over text that overflows, the parent is stopped from taking
                    // the gesture so the text itself scrolls. Otherwise the parent may intercept
                    // as usual.
                    if (event.getAction() == MotionEvent.ACTION_MOVE && isMultiline)
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    else
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false lets the TextView and its ScrollingMovementMethod handle the
                    // event as well.
                    return false;
                }

            });

            // Pressing next refrence link point follow through the condition
            teacherButton.setOnClickListener(new View.OnClickListener() {

                // Each main-layout bind replaces this listener. It reads only adapter fields, so
                // whichever bind set it last behaves the same.
                @Override
                public void onClick(View v) {

                    // Without a selected course, an alert is shown and nothing is returned.
                    if (selectedCourseId == null || selectedCourseId.equals("")) {
                        // Shows the blank-link alert through the course list screen, using its
                        // activity's resources.
                        activity.displayBlankAlertMessage(
                                activity.getActivity().getResources().getString(R.string.blank_refrence_link_alert));
                    } else {
                        // The reference-link flag is cleared before the link is handed back.
                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;

                        // Builds the reference link, for example
                        // "[entity:Course##entityid:12##name:Maths##extraparams:]". The name is
                        // inserted as-is.
                        referenceLink = AppHelper.appendTwoAndString(AppHelper.newStringBuilderOf("[entity:Course##entityid:").append(selectedCourseId).append("##name:"),selectedCourseName,"##extraparams:]");
                        Bundle refrence_link_bundle = new Bundle();
                        refrence_link_bundle.putString("string_key", referenceLink);

                        // The bundle is stored through setBundleInfo. The back stack is then
                        // popped to the entry named in savedBundle, and POP_BACK_STACK_INCLUSIVE
                        // removes that named entry as well.
                        ApplicationUtil.getInstance().setBundleInfo(refrence_link_bundle);

                        // Returns to the fragment named in savedBundle, so savedBundle must be
                        // present in course-link mode.
                        ApplicationUtil.getFragmentManager().popBackStackImmediate(savedBundle.getString(context.getResources().getString(R.string.previous_fragment)), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                }
            });


            // The event name shown is always the first event's. A null or empty list shows the
            // no-data text in grey instead.
            if(courses.get(position).getEventList() != null && !courses.get(position).getEventList().isEmpty()) {

                holder.eventNameText.setClickable(false);
                // The first field of the first event is shown as the event name. The event must be
                // an ArrayList whose first element is a CharSequence.
                holder.eventNameText.setText((CharSequence) ((ArrayList) courses.get(position).getEventList().get(0)).get(0));
            } else{

                holder.eventNameText.setText(R.string.no_data);
                holder.eventNameText.setClickable(false);
                holder.eventNameText.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
            }

            // ******************** Show pie chart **********

            if (holder.pieChart != null) {

                // Slices are added on every bind of this holder. With progressPercent 75, the grey
                // background slice is 25 and the orange fill is 75.
                holder.pieChart.addItem("Background", maxProgress - progressPercent, ContextCompat.getColor(context, R.color.color_greybutton));
                holder.pieChart.addItem("fill", progressPercent, ContextCompat.getColor(context, R.color.color_orange));
            }

            // ----------------------setting last access text of course---------------
            ArrayList result = ApplicationUtil.getLastAccessTextForAgo(courseLast, context);
            // The helper's list must have at least two entries. Only the second is shown, wrapped
            // in parentheses.
            if (result != null) {
                // When either entry is null, the access text keeps whatever the layout holds.
                if (result.get(0) != null && result.get(1) != null) {
                    // This compares by reference. The grey colour is applied only when the helper
                    // returns that exact String instance.
                    if (result.get(1) == "Not read yet!") {
                        holder.accessText.setText(AppHelper.newStringBuilderOf("(").append((String) result.get(1)).append(")").toString());
                        holder.accessText.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
                    } else {
                        holder.accessText.setText(AppHelper.newStringBuilderOf("(").append((String) result.get(1)).append(")").toString());
                    }
                }
            }
            //------------------setting last access text of course end------------------------

            if(holder.isProfessional){
                // Professional rows label the teacher heading with the feature_teacher string,
                // while free rows use the generic teacher label.
                holder.teacherHeading.setVisibility(View.VISIBLE);
                holder.teacherHeading.setText(R.string.feature_teacher);
            }
            else if (holder.isFreeCourse){
                holder.teacherHeading.setVisibility(View.VISIBLE);
                holder.teacherHeading.setText(context.getString(R.string.teacher_text));
                // Hiding program and institution layout if the Program name & institution name is not there
                if (courses.get(position).getProgram_name() != null && !courses.get(position).getProgram_name().equalsIgnoreCase("")) {
                    // Program and institution names are shown after a leading space. A null or
                    // empty name hides its whole layout.
                    holder.programNameText.setText(" " + courses.get(position).getProgram_name());
                } else {
                    holder.programLayout.setVisibility(View.GONE);
                }
                if (courses.get(position).getCourse_institution() != null && !courses.get(position).getCourse_institution().equalsIgnoreCase("")) {
                    holder.institutionNameText.setText(" " + courses.get(position).getCourse_institution());
                } else {
                    holder.institutionLayout.setVisibility(View.GONE);
                }
                // The invite button is shown for a positive status and hidden for zero. Negative
                // values leave it as it was.
                if (holder.inviteButton != null) {
                    if (courses.get(position).getRepresentativeStatus() > 0) {
                        holder.inviteButton.setVisibility(View.VISIBLE);
                    } else if (courses.get(position).getRepresentativeStatus() == 0) {
                        if (holder.inviteButton != null)
                            holder.inviteButton.setVisibility(View.GONE);
                    }
                }
            }
            // get teachers list condition put
            if (courses.get(position).getTeacher() != null &&
                    !courses.get(position).getTeacher().equals("")) {
                // getCourseTeacher turns the raw teacher value into the shown text. The heading is
                // forced visible whenever a teacher exists.
                String teachersList = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());
                holder.teacherHeading.setVisibility(View.VISIBLE);
                holder.teacherText.setText(teachersList);
            } else {
                // Without a teacher, the heading keeps its earlier visibility and only the text
                // changes.
                holder.teacherText.setText(context.getString(R.string.no_teacher));
            }

            // The progress text and all row navigation are wired only when ANALYTIC_DATA is not
            // "0". Otherwise the row has no click handlers.
            if (!ApplicationUtil.ANALYTIC_DATA.equals("0")) {
                if (courses.get(position).getUserCourseEnrolEndDate() != null && !courses.get(position).getUserCourseEnrolEndDate().equals("")) {

                    // Parsed only as a check. A non-numeric date throws here and stops the bind.
                    Long endDateLong = Long.parseLong(courses.get(position).getUserCourseEnrolEndDate());
                }
                // Unlike the end date, the start date is trimmed before this check parse, so
                // surrounding spaces are allowed here.
                if (courses.get(position).getUserCourseEnrolStartDate() != null && !courses.get(position).getUserCourseEnrolStartDate().equals("")) {

                    Long startDateLong = Long.parseLong(courses.get(position).getUserCourseEnrolStartDate().trim());
                }
                // A progressPercent of 40 gives "40%", which is placed into the progressCountNo
                // format.
                String progresscount = progressPercent + "%";
                holder.progressText.setText(ApplicationUtil.getStringFormat(context, R.string.progressCountNo, new String[]{progresscount}));

                // course message list
                holder.messageListButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The course is marked as selected in ApplicationUtil before the
                        // participant list opens.
                        ApplicationUtil.getInstance().setCourseSelected(courses.get(position).getCourseId());
                         // set information to start new activity
                        Bundle messageListBundle = new Bundle();
                        // This screen gets the course short name, while most others get the full
                        // name.
                        messageListBundle.putString("courseName", courses.get(position).getCourseShortName());
                        messageListBundle.putString("courseID", courses.get(position).getCourseId());

                        ApplicationUtil.openClass(TalbevelParticipantListActivity.
                                newInstance(TalbevelParticipantListActivity.class.getName(), messageListBundle), (AppCompatActivity) context);

                    }
                });
                // The row and arrow ids are set to the position because openCourseTopics reads the
                // id back as the index into courses.
                holder.arrowNextButton.setId(position);
                holder.courseListLayout.setId(position);
                // Set after the ids above, so openCourseTopics can read the position back from the
                // tapped view.
                holder.courseListLayout.setOnClickListener(new View.OnClickListener() {
                    // Copies progressPercent at bind time. The shared field will have changed by
                    // the time a later row is tapped.
                    public final int topicCompletion = progressPercent;

                    @Override
                    public void onClick(View v) {

                        // Compares by reference, so only that exact String instance counts as
                        // unpaid. For such courses the tap is only logged.
                        if (courses.get(position).getIsPaid() == "no") {
                            callback.log("its free type course and containing pay or enroll button", "Procourselist");
                        } else {
                            // Collaborative courses open the forum list or, in link mode, the
                            // topic list. Every other format, including topicblocks and topics,
                            // opens the topic list.
                            if (courses.get(position).getCourseFormatType() != null && courses.get(position).getCourseFormatType().equalsIgnoreCase("topicblocks")) {
                                // openCourseTopics reads the position from v's id, which is this
                                // row layout set to the position above.
                                openCourseTopics(topicCompletion, v);
                            } else if (courses.get(position).getCourseFormatType() != null && courses.get(position).getCourseFormatType().equalsIgnoreCase("collaborative")) {

                                // Collaborative courses also carry their format type, and they use
                                // the ApplicationUtil.PREVIOUS_FRAGMENT key instead of the string
                                // resource key.
                                Bundle topicidBundle = AppHelper.createTwoStringBundle("courserIdString", courses.get(position).getCourseId() ,"courseName", courses.get(position).getCourseFullName());
                                topicidBundle.putString("courseformattype", courses.get(position).getCourseFormatType());
                                topicidBundle.putString("fromActivty", "course");
                                topicidBundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                                // In the topic, notes and block link modes, even collaborative
                                // courses open the topic list through the navigation-finish path.
                                // The previous fragment is not copied from savedBundle here.
                                if(referenceLinkType != null && (referenceLinkType.equalsIgnoreCase("topicLink") || referenceLinkType.equalsIgnoreCase("notesLink") || referenceLinkType.equalsIgnoreCase("blockLink"))) {
                                    topicidBundle.putString("refrenceLinkActivty", referenceLinkType);
                                    topicidBundle.putString("fromLinkActivity", "topicLink");

                                    ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicListActivity", topicidBundle);
                                }
                                else
                                    ApplicationUtil.openClassNotAdded(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), topicidBundle), "TalbevelCourseList",topicidBundle);
                            } else if (courses.get(position).getCourseFormatType() != null && courses.get(position).getCourseFormatType().equalsIgnoreCase("topics")) {

                                openCourseTopics(topicCompletion, v);

                            } else {
                                openCourseTopics(topicCompletion, v);
                            }
                        }
                    }
                });
                // getCourseFormatType must not be null here. The topic button is shown only for
                // collaborative courses, and the forum button for every other format.
                if (courses.get(position).getCourseFormatType().equalsIgnoreCase("topicblocks")) {
                    holder.forumButton.setVisibility(View.VISIBLE);
                    // topicButton may be missing from the layout, so it is checked for null each
                    // time. forumButton is assumed present.
                    if (holder.topicButton != null)
                        holder.topicButton.setVisibility(View.GONE);
                } else if (courses.get(position).getCourseFormatType().equalsIgnoreCase("collaborative")) {
                    holder.forumButton.setVisibility(View.GONE);
                    if (holder.topicButton != null)
                        holder.topicButton.setVisibility(View.VISIBLE);
                } else if (courses.get(position).getCourseFormatType().equalsIgnoreCase("topics")) {
                    holder.forumButton.setVisibility(View.VISIBLE);
                    if (holder.topicButton != null)
                        holder.topicButton.setVisibility(View.GONE);
                }
                else{
                    holder.forumButton.setVisibility(View.VISIBLE);
                    if (holder.topicButton != null)
                        holder.topicButton.setVisibility(View.GONE);
                }
                // The forum list gets only the course id and full name, and it is opened with
                // openClass rather than openClassNotAdded.
                holder.forumButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // get the caourse id to forumlist
                        Bundle topicidBundle = AppHelper.createTwoStringBundle("courserIdString", courses.get(position).getCourseId(), "courseName", courses.get(position).getCourseFullName());

                        ApplicationUtil.openClass(TalbevelForumListActivity.
                                newInstance(TalbevelForumListActivity.class.getName(), topicidBundle), (AppCompatActivity) context);
                    }
                });
                holder.chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Like the message list, the chat list marks the course as selected before
                        // opening.
                        ApplicationUtil.getInstance().setCourseSelected(courses.get(position).getCourseId());
                        Bundle topicidBundle = AppHelper.createTwoStringBundle("courserIdString", courses.get(position).getCourseId(),"courseName", courses.get(position).getCourseFullName());

                        ApplicationUtil.openClass(TalbevelChatRoomListActivity.
                                newInstance(TalbevelChatRoomListActivity.class.getName(), topicidBundle), (AppCompatActivity) context);

                    }
                });
                holder.eventButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ApplicationUtil.getInstance().setCourseSelected(courses.get(position).getCourseId());

                        String courserId = courses.get(position).getCourseId();
                        // The calendar bundle uses the key "calenderCourseName" for the course
                        // name, next to the usual course id key.
                        Bundle calendarBundle = AppHelper.createTwoStringBundle("calenderCourseName", courses.get(position).getCourseFullName(), "courserIdString", courserId);

                        ApplicationUtil.openClass(TalbevelNewEventCalendar.
                                newInstance(TalbevelNewEventCalendar.class.getName(), calendarBundle), (AppCompatActivity) context);
                    }
                });
            }
        } else {


            // fill visible stuff here according to the xml
            holder.courseNameText.setText(courses.get(position).getCourseFullName());
            // get teachers list condition put
            if (courses.get(position).getTeacher() != null &&
                    !courses.get(position).getTeacher().equals("")) {
                String teachersList = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());
                holder.teacherHeading.setVisibility(View.VISIBLE);
                // The free layout sets the heading to the fixed English text "Teacher" rather than
                // a string resource.
                holder.teacherHeading.setText("Teacher");
                holder.teacherText.setText(teachersList);
            } else {
                holder.teacherText.setText(context.getString(R.string.no_teacher));
                // Only this layout turns the no-teacher text grey.
                holder.teacherText.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
            }

            // Date parsing below throws on a null or non-numeric value. The exception is caught
            // and logged, and the pay button listener is then left unset for this row.
            try {
                // Hiding program and institution layout if the Program name & institution name is not there
                if (courses.get(position).getProgram_name() != null && !courses.get(position).getProgram_name().equalsIgnoreCase("")) {
                    // The free layout sets both visibilities explicitly in each direction.
                    holder.programLayout.setVisibility(View.VISIBLE);
                    holder.programNameText.setText(" " + courses.get(position).getProgram_name());
                } else {
                    holder.programLayout.setVisibility(View.GONE);
                }
                if (courses.get(position).getCourse_institution() != null && !courses.get(position).getCourse_institution().equalsIgnoreCase("")) {
                    holder.institutionLayout.setVisibility(View.VISIBLE);
                    holder.institutionNameText.setText(" " + courses.get(position).getCourse_institution());
                } else {
                    holder.institutionLayout.setVisibility(View.GONE);
                }

                // Setting start date and end date
                holder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                        (Long.parseLong(courses.get(position).getUserCourseEnrolStartDate())
                                , ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                // Both dates use the date-time format with a leading space, unlike the date-only
                // format of the main layout.
                holder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                        (Long.parseLong(courses.get(position).getUserCourseEnrolEndDate())
                                , ApplicationConstant.CONVERT_TO_DATE_TIME, 3));

                // Behaves like the overlay pay button: an alert when offline, otherwise the
                // payment screen with the course id and name.
                holder.payNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!ApplicationUtil.checkInternetConn(context)) {

                            ApplicationUtil.showAlertDialog(context,context.getString(R.string.settings_dialog_msg)).show();
                        } else {

                            Bundle bundle = AppHelper.createStringBundle("From_login", "COURSE_LIST_PAYMENT");
                            bundle.putString("COURSE_ID", courses.get(position).getCourseId());
                            bundle.putString("COURSE_NAME", courses.get(position).getCourseFullName());

                            ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.
                                    newInstance("From_course", bundle), (AppCompatActivity) context);
                        }
                    }
                });

            } catch (Exception e) {
                // The failure is both printed to standard error and passed to loggerInfo.
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }

    }

    /**
     * The id is the position itself, so ids change when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 inflates the main row layout. Every other type, in practice 2, inflates the
     * free-course layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder holder = null;

        // viewType is whatever getItemViewType returned for the position being created.
        switch (viewType) {
            case 1:
                // create a new view
                View rowView = LayoutInflater.from(context).inflate(R.layout.main_course_list_row, parent, false);
                holder = new CourseViewHolder(rowView,viewType);
                break;
            default:

                // Any type other than 1 gets the free-course layout.
                View rowViewFree = LayoutInflater.from(context).inflate(R.layout.talbevel_free_course_list_row_layout, parent, false);
                holder = new CourseViewHolder(rowViewFree,viewType);

                break;
        }
        return holder;

    }

    // stores and recycles views as they are scrolled off screen
    public class CourseViewHolder extends RecyclerView.ViewHolder {

        // each data item contains the views of the course list layout
        public CustomAnimatedTextView teacherText;
        public CustomAnimatedTextView teacherHeading;
        public CustomAnimatedTextView courseTypeText;
        public ImageView courseTypeImage;
        public CustomAnimatedLinearLayout courseFeeLayout;
        public CustomAnimatedTextView courseFeeText;
        public CustomAnimatedLinearLayout programNameLayout;
        public CustomAnimatedTextView programNameText;
        public CustomAnimatedTextView institutionNameText;
        public CustomAnimatedLinearLayout institutionLayout;
        public CustomAnimatedLinearLayout recommendedDurationLayout;
        public CustomAnimatedTextView recommendedDurationText;
        public CustomAnimatedLinearLayout availableDuringLayout;
        public CustomAnimatedLinearLayout availableSessionDateLayout;
        public CustomAnimatedLinearLayout availableSessionDurationLayout;
        public CustomAnimatedLinearLayout courseCategoryLayout;
        public CustomAnimatedTextView courseCategoryText;
        /**
         * Copies of the adapter flags taken in the constructor. Bind reads these rather than the
         * adapter fields, which may describe another position by then.
         */
        public boolean isProfessional = false;
        public boolean isSelfPaced = false;
        public boolean isFreeCourse = false;
        public CustomAnimatedLinearLayout programLayout;
        public CustomAnimatedTextView courseNameText;
        public CustomAnimatedTextView startDateText;
        public CustomAnimatedTextView endDateText;
        public CustomAnimatedButton payNowButton;
        public CustomAnimatedButton inviteButton;
        public LinearLayout startDateLayoutView;
        public CustomAnimatedButton payNowOverlayButton;
        public CustomAnimatedTextView timeoutText;
        public CustomAnimatedImageButton liveClassButton;
        public CustomAnimatedTextView accessText;
        public CustomAnimatedTextView progressText;
        public LinearLayout courseListLayout;
        public CustomAnimatedImageButton messageListButton;
        public CustomAnimatedImageButton eventButton;
        public CustomAnimatedImageButton forumButton;
        public CustomAnimatedImageButton topicButton;
        public CustomAnimatedImageButton chatButton;
        public CustomAnimatedImageButton arrowNextButton;
        public RadioButton selectRadio;
        public PieChart pieChart;
        public CustomAnimatedTextView eventNameText;
        public RecyclerView assignmentRecycler;
        public LinearLayout endDateLayoutView;
        public CustomAlphaAnimatedImageViewLayout certIcon;
        public LinearLayoutManager layoutManager;
        public CustomAnimatedImageButton inviteStudentButton;
        public CustomAnimatedLinearLayout descLayout;
        public TextView descTitleText;
        public TextView descDetailsText;
        /**
         * 1 for the main layout and anything else for the free layout. Bind branches on this
         * value.
         */
        public int viewType;
        public int topicCompletion = 0;

        /**
         * Looks up views shared by both layouts first. Ids that a layout lacks come back as null.
         * In type 1 the name and date fields are reassigned to that layout's own views.
         */
        public CourseViewHolder(View view, final int viewType) {
            super(view);
            // This relies on getItemViewType having last been called for this holder's position.
            // With BUILD_CONFIG 0 the adapter flags are never set, so all three copies stay false.
            this.isFreeCourse = hasFreeCourse;
            this.isProfessional = hasProfessionalCourse;
            this.isSelfPaced = CatalogueCourseListAdapter.this.isSelfPaced;
            this.viewType = viewType;

            teacherText = view.findViewById(R.id.courseteacher);
            CustomAnimatedImageViewLayout courseType = (CustomAnimatedImageViewLayout) view.findViewById(R.id.courseteacher_image);
            teacherHeading = view.findViewById(R.id.courseteacher_hadding);
            courseTypeText = view.findViewById(R.id.courseTypeName);
            courseTypeImage = view.findViewById(R.id.coursetypeimage);
            courseFeeLayout = view.findViewById(R.id.course_fee_layout);
            courseFeeText = view.findViewById(R.id.courseFeeNameTxt);
            programNameLayout = view.findViewById(R.id.programeNameLayout);
            CustomAnimatedTextView programNameTxt = view.findViewById(R.id.programNameTxt);
            programNameText = view.findViewById(R.id.programNameTxt);
            institutionNameText = view.findViewById(R.id.institutionNameTxt);
            institutionLayout = view.findViewById(R.id.course_institution_name);
            recommendedDurationLayout = view.findViewById(R.id.recomendedduration_lay);
            recommendedDurationText = view.findViewById(R.id.recomendedduration_txt);
            availableDuringLayout = view.findViewById(R.id.available_during_lay);
            CustomAnimatedTextView durationText = view.findViewById(R.id.available_dur_txt);

            availableSessionDateLayout = view.findViewById(R.id.available_sessiondate_lay);
            CustomAnimatedTextView availableSessionDate = view.findViewById(R.id.available_sessiondate_txt);
            availableSessionDurationLayout = view.findViewById(R.id.available_sessionduration_lay);
            CustomAnimatedTextView availableSessionDuration = view.findViewById(R.id.available_sessionduration_txt);
            CustomAnimatedLinearLayout teacherLayout = view.findViewById(R.id.teachers);

            courseCategoryLayout = view.findViewById(R.id.course_cat_layout);
            courseCategoryText = view.findViewById(R.id.courseCategoryNameTxt);
            programLayout = view.findViewById(R.id.course_program_name);
            institutionLayout = view.findViewById(R.id.course_institution_name);
            courseTypeText = view.findViewById(R.id.courseTypeName);
            courseTypeImage = view.findViewById(R.id.coursetypeimage);
            courseFeeLayout = view.findViewById(R.id.course_fee_layout);
            courseFeeText = view.findViewById(R.id.courseFeeNameTxt);
            CustomAnimatedLinearLayout teacherLayout2 = view.findViewById(R.id.teachers);
            institutionLayout = view.findViewById(R.id.course_institution_name);
            courseNameText = view.findViewById(R.id.free_course_name);
            startDateText = view.findViewById(R.id.free_course_start_date);
            endDateText = view.findViewById(R.id.free_course_end_date);
            payNowButton = view.findViewById(R.id.free_course_pay_now_btn);
            inviteButton = view.findViewById(R.id.free_course_invite_student_btn);

            programNameText = view.findViewById(R.id.programNameTxt);

            institutionNameText = view.findViewById(R.id.institutionNameTxt);


            startDateLayoutView = view.findViewById(R.id.startdatelayout);

            // Uses the same view id as payNowButton, so both fields point to the same button.
            payNowOverlayButton = view.findViewById(R.id.free_course_pay_now_btn);
            // The live-class timer text and button are used only by main-layout binds.
            timeoutText = view.findViewById(R.id.timeoutTimer);
            liveClassButton = view.findViewById(R.id.btn_mlive);

            // Main-layout only: the rest of the row's views, the nested event list and the
            // description block.
            if (viewType == 1) {
                courseNameText = view.findViewById(R.id.courseheading);
                accessText = view.findViewById(R.id.courseaccess);
                progressText = view.findViewById(R.id.progressCount);
                // courseListLayout is the tappable row. Bind sets its id to the position for
                // openCourseTopics.
                courseListLayout = view.findViewById(R.id.maincourseList);
                messageListButton = view.findViewById(R.id.btnmessagelist);
                eventButton = view.findViewById(R.id.btnevent);
                forumButton = view.findViewById(R.id.btnforum);
                topicButton = view.findViewById(R.id.btntopic);
                chatButton = view.findViewById(R.id.btnchat);
                arrowNextButton = view.findViewById(R.id.arrow_next);

                // The radio is shown only in course-link mode.
                selectRadio = view.findViewById(R.id.radiobutton);
                pieChart = view.findViewById(R.id.Pie);

                // Turned off so that taps on the chart fall through to the row.
                pieChart.setClickable(false);

                CustomAnimatedRelativeLayout mainList = view.findViewById(R.id.mainrelativepager);
                eventNameText = view.findViewById(R.id.eventNameValue);
                CustomAnimatedImageViewLayout eventIcon = (CustomAnimatedImageViewLayout) view.findViewById(R.id.eventIcon);
                assignmentRecycler = view.findViewById(R.id.recycler_for_assignmentlist);
                startDateText = view.findViewById(R.id.paid_course_start_date);
                endDateText = view.findViewById(R.id.paid_course_end_date);
                endDateLayoutView = view.findViewById(R.id.enddatelayout);
                certIcon = view.findViewById(R.id.proc_certIcon);
                CustomAnimatedLinearLayout eventLayout = view.findViewById(R.id.eventslayout);
                View viewLine = view.findViewById(R.id.viewline);

                // The nested list scrolls horizontally and shares the adapter-wide view pool. Five
                // items are prefetched when it first scrolls into view.
                assignmentRecycler.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setInitialPrefetchItemCount(5);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                assignmentRecycler.setLayoutManager(layoutManager);
                assignmentRecycler.setRecycledViewPool(recycledViewPool);

                inviteStudentButton = view.findViewById(R.id.btnInvite_student);
                descLayout = view.findViewById(R.id.courseDecLayout);
                descTitleText = view.findViewById(R.id.descTitle);
                descDetailsText = view.findViewById(R.id.descDetails);
                descDetailsText.setVerticalScrollBarEnabled(true);
                // Lets long descriptions scroll inside the view. The touch listener set in bind
                // stops the parent list from taking the drag.
                descDetailsText.setMovementMethod(new ScrollingMovementMethod());



                // Set once per holder. getAdapterPosition must not be -1 (NO_POSITION) when
                // tapped, because the value is used to index courses.
                inviteStudentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Uses the holder's current adapter position at click time, not the
                        // position it was bound with.
                        bundle.putString("courseServerId", courses.get(getAdapterPosition()).getCourseId());
                        bundle.putString("courseName", courses.get(getAdapterPosition()).getCourseFullName());
                        bundle.putString("courseShortName", courses.get(getAdapterPosition()).getCourseShortName());

                        // Opened with openClassReplace, which takes only the fragment, unlike the
                        // other open calls here.
                        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative
                                .newInstance(TalbevelInviteStudentRepresentative.class.getName(),bundle));
                    }
                });

                // The topic button exists only in some layouts, hence the null check.
                if(topicButton != null){
                    topicButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current adapter position is the index into courses. In
                            // course-link mode the tap does nothing.
                            int clickedCourseID = getAdapterPosition();
                            if (referenceLinkType != null && referenceLinkType.equalsIgnoreCase("courseLink")) {
                            } else {
                                // Builds the same keys as openCourseTopics, but with the holder's
                                // own topicCompletion and the ApplicationUtil.PREVIOUS_FRAGMENT
                                // key.
                                Bundle topicidBundle = AppHelper.createTwoStringBundle("courserIdString",courses.get(clickedCourseID).getCourseId(),"courseName", courses.get(clickedCourseID).getCourseFullName());

                                // Uses the completion stored on this holder when its row was bound.
                                topicidBundle.putString("topicCompletion", topicCompletion + "");
                                topicidBundle.putString("startdate", courses.get(clickedCourseID).getUserCourseEnrolStartDate());
                                topicidBundle.putString("enddate", courses.get(clickedCourseID).getUserCourseEnrolEndDate());
                                topicidBundle.putString("fromActivty", "course");
                                topicidBundle.putString("refrenceLinkActivty", referenceLinkType);
                                if (courses.get(clickedCourseID).getTeacher() != null && !courses.get(clickedCourseID).getTeacher().equalsIgnoreCase("")) {
                                    topicidBundle.putString("teacherName", courses.get(clickedCourseID).getTeacher());
                                } else {
                                    topicidBundle.putString("teacherName", "");
                                }
                                if (courses.get(clickedCourseID).getCourseData() != null) {
                                    topicidBundle.putStringArray("accessDate", courses.get(clickedCourseID).getCourseData());
                                }
                                topicidBundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                                // In the link modes the topic list opens through the
                                // navigation-finish path. Otherwise it opens normally with the
                                // course list as the tag.
                                if (referenceLinkType != null && (referenceLinkType.equalsIgnoreCase("topicLink") || referenceLinkType.equalsIgnoreCase("notesLink") || referenceLinkType.equalsIgnoreCase("blockLink"))) {
                                    topicidBundle.putString("fromLinkActivity", "topicLink");

                                    ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                                            "TalbevelTopicListActivity", topicidBundle);
                                }
                                else

                                    ApplicationUtil.openClassNotAdded(TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), topicidBundle), "TalbevelCourseList", topicidBundle);

                            }
                        }
                    });
                }

                // Visibility by category, decided once when the view is created. Professional rows
                // hide the dates, program and institution and show the category. Self-paced rows
                // show a recommended duration, while the others show the session fields.
                if (isProfessional) {
                    // The main layout must contain every view touched in these branches, or
                    // setVisibility throws on a null field.
                    startDateLayoutView.setVisibility(View.GONE);
                    endDateLayoutView.setVisibility(View.GONE);
                    institutionLayout.setVisibility(View.GONE);
                    programLayout.setVisibility(View.GONE);

                    courseCategoryLayout.setVisibility(View.VISIBLE);
                    // Self-paced rows hide both date rows and the session fields and show only the
                    // recommended duration.
                    if (isSelfPaced) {
                        recommendedDurationLayout.setVisibility(View.VISIBLE);
                        startDateLayoutView.setVisibility(View.GONE);
                        endDateLayoutView.setVisibility(View.GONE);
                        availableSessionDateLayout.setVisibility(View.GONE);
                        availableDuringLayout.setVisibility(View.GONE);
                        availableSessionDurationLayout.setVisibility(View.GONE);
                    } else {
                        recommendedDurationLayout.setVisibility(View.GONE);
                        availableSessionDateLayout.setVisibility(View.VISIBLE);
                        availableDuringLayout.setVisibility(View.VISIBLE);
                        availableSessionDurationLayout.setVisibility(View.VISIBLE);
                    }
                } else if (isFreeCourse) {
                    institutionLayout.setVisibility(View.VISIBLE);
                    programLayout.setVisibility(View.VISIBLE);
                    courseCategoryLayout.setVisibility(View.GONE);
                    availableSessionDateLayout.setVisibility(View.GONE);
                    availableDuringLayout.setVisibility(View.GONE);
                    availableSessionDurationLayout.setVisibility(View.GONE);
                    recommendedDurationLayout.setVisibility(View.GONE);
                } else {
                    startDateLayoutView.setVisibility(View.VISIBLE);
                    endDateLayoutView.setVisibility(View.VISIBLE);
                    institutionLayout.setVisibility(View.VISIBLE);
                    programLayout.setVisibility(View.VISIBLE);
                    courseCategoryLayout.setVisibility(View.GONE);
                    availableSessionDateLayout.setVisibility(View.GONE);
                    availableDuringLayout.setVisibility(View.GONE);
                    availableSessionDurationLayout.setVisibility(View.GONE);
                    recommendedDurationLayout.setVisibility(View.GONE);
                }
            } else {

                // Free-layout invite button. It opens the invite screen for the course at the
                // holder's current adapter position.
                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseServerId", courses.get(getAdapterPosition()).getCourseId());
                        bundle.putString("courseName", courses.get(getAdapterPosition()).getCourseFullName());
                        bundle.putString("courseShortName", courses.get(getAdapterPosition()).getCourseShortName());

                        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative
                                .newInstance(TalbevelInviteStudentRepresentative.class.getName(),bundle));

                    }
                });
            }
        }
    }


}
