/*
 * Feeds a RecyclerView of courses. getItemViewType classifies each course by build configuration,
 * main type and enrollment type, and as a side effect rewrites the adapter-wide professional, free
 * and type-zero flags. onCreateViewHolder then inflates one of two row layouts, and the
 * CourseViewHolder constructor copies those flags to fix which detail sections stay visible.
 * onBindViewHolder fills text, dates, live-class timers, event strips and description toggles, and
 * wires click listeners that open recording, live-class, payment, topic and invite screens. The
 * first bind also sends one local broadcast to the course screen, and the context field must be
 * assigned before binding because formatting and every navigating listener read it.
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
import androidx.core.text.HtmlCompat;
import androidx.databinding.ObservableArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.model.ClassItem;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.TalbevelInviteStudentRepresentative;
import com.talbevel.app.ui.TalbevelLiveClassesFragment;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.TalbevelThankyouCourseSearchPayment;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds course rows in two layouts: view type 1 uses main_course_list_row and any other type uses
 * talbevel_free_course_list_row_layout. The professional, free and type-zero flags below are
 * adapter-wide and are rewritten by getItemViewType for each position it is asked about.
 */
public class MergedCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used for resource strings and dialogs, and cast to AppCompatActivity when a screen is
     * opened; the constructor does not set it, so it has to be assigned before rows are bound or
     * tapped.
     */
    public Context context;
    /**
     * Holds the constructor's list by reference, so every lookup by position sees the list's
     * current contents, including lookups made later inside click listeners.
     */
    public List<CourseListDTO> courses;
    /**
     * Shared by all rows: each bind that has a closest class overwrites it with that class's start
     * text, and the finished-class alert on the live button reads whatever value the latest such
     * bind left.
     */
    public String accessAgoTime;
    /**
     * These three flags are written only by getItemViewType and read only by the CourseViewHolder
     * constructor, which copies them at creation time; they describe the last position classified,
     * not any particular row.
     */
    public boolean professionalCourse;
    public boolean courseTypeZero;
    public boolean freeCourse;
    public float progressMax;
    /**
     * Replaced with a new handler on every bind, so a message sent to it updates the course-type
     * label of the holder bound most recently.
     */
    public Handler handler;
    /**
     * Read by the topic button at tap time: courseLink makes the tap do nothing, topicLink,
     * notesLink and blockLink go through the navigation helper, and any other value, including
     * null, opens the topic screen as a fragment.
     */
    public String referenceLink;
    public int  lastPosition=-1;
    public int countCalls=0;
    /**
     * Set by the first bind so the showcase broadcast goes out once per adapter instance.
     */
    public boolean introShown = false;
    /**
     * One pool handed to every row's horizontal event list, so event item views can be reused
     * across rows instead of each nested list keeping its own.
     */
    public RecyclerView.RecycledViewPool sharedViewPool;

    /**
     * Stores the list by reference and starts all three classification flags as false; with
     * BUILD_CONFIG 0 those false values are what every holder sees, because getItemViewType then
     * returns before touching the flags.
     */
    public MergedCourseListAdapter(RecyclerView recyclerView, ObservableArrayList<CourseListDTO> courseList)
    {
        this.courses = courseList;
        lastPosition=-1;
        professionalCourse=false;
        courseTypeZero=false;
        freeCourse=false;
        progressMax=100;
        sharedViewPool = new RecyclerView.RecycledViewPool();

    }

    @Override
    public int getItemCount() {
        // Logs a running count of calls at error level; the count only grows and is not otherwise
        // read.
        Log.e("count",String.valueOf(++countCalls));
        return courses.size();
    }
    @Override
    public int getItemViewType(int position) {

        // With BUILD_CONFIG 0 every course gets view type 1 and the flags keep their previous
        // values.
        if(ApplicationConstantBase.BUILD_CONFIG==0)
        {
            return 1;
        }
        else
        {
            // The main type must be non-null, since equalsIgnoreCase is called on it. A
            // professional course, matched case-insensitively so Professional also counts, always
            // gets view type 1 whatever its enrollment type.
            if(courses.get(position).getCourseMainType().equalsIgnoreCase("professional"))
            {
                professionalCourse=true;
                freeCourse = false;
                // A null course type counts as not type zero; only the string 0 sets the flag, for
                // example main type professional with course type 0 leaves professionalCourse and
                // courseTypeZero true and returns 1.
                if(courses.get(position).getCourseType()!=null) {
                    if (courses.get(position).getCourseType().equalsIgnoreCase("0")) {
                        courseTypeZero=true;
                        return 1;
                    }
                    else
                    {
                        courseTypeZero = false;
                        return 1;
                    }
                }
                else
                {
                    courseTypeZero=false;
                    return 1;
                }
            }
            else {
                // Every non-professional main type is treated as free.
                courseTypeZero=false;
                freeCourse = true;
                professionalCourse=false;
            }
            // A non-free layout is chosen only when the enrollment type is exactly paid, compared
            // case-sensitively: paid gives 1, while Paid, free, an empty string or null all give
            // 2.
            if(courses.get(position).getEnrollmentType()!=null) {
                if (courses.get(position).getEnrollmentType().isEmpty())
                    return 2;
                else {
                    return courses.get(position).getEnrollmentType().equals("paid") ? 1 : 2;
                }
            }
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holdera, int position)
    {
        // The cast holds because onCreateViewHolder only returns CourseViewHolder instances.
        final CourseViewHolder holder = (CourseViewHolder) holdera;
        // A non-recyclable holder is dropped instead of pooled when it scrolls away, so a row
        // coming into view gets a freshly created holder whose constructor reads the flags left by
        // the latest getItemViewType call.
        holder.setIsRecyclable(false);

        // Tell the course screen once that the list is shown, so it can start its showcase
        if(!introShown)
        {
            introShown =true;
            Intent mServiceIntent = AppHelper.createIntentWithAction("com.course.screen", "com.course.screen");
            Bundle bundle = AppHelper.createBooleanBundle("showcase",true);
            // Always sends the first course's format type, whichever row happens to be bound
            // first, together with the view type of the holder being bound.
            bundle.putString("course_formate_type", courses.get(0).getCourseFormatType());
            bundle.putInt("viewtype",holder.viewType);
            mServiceIntent.putExtras(bundle);
            LocalBroadcastManager
                    .getInstance(holder.itemView.getContext())
                    .sendBroadcast(mServiceIntent);
        }

        // The callback captures this bind's holder, and because the field is replaced on each bind
        // only the last-bound row's label can be changed through it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                String data = msg.getData().getString("courseType");
                holder.courseTypeName.setText(data);
               // Returning false lets the Handler's own handleMessage run after this callback as
               // well.
               return false;
            }
        });


        // Build 1 shows the fee and, for non-professional holders, the enrolment dates.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {

            // The fee line joins currency and fee with a space after the builder's seed, so
            // currency USD and fee 50 read as USD 50 after that seed.
            holder.courseFeeText.setText(AppHelper
                    .newStringBuilderOf(" ")
                    .append(courses.get(position).getCourseCurrency())
                    .append(" ")
                    .append(courses.get(position).getCourseFee()).toString());

            // isProfessional was fixed when the holder was created, so it reflects the flags at
            // that moment rather than being recomputed from this position.
            if (holder.isProfessional) {

            // The certificate icon is only ever made visible here and never hidden by this
            // adapter, so courses without a certificate rely on the layout's default visibility.
            if (courses.get(position).getCertificate_provided() == 1)
            {
                holder.certificateIconLayout.setVisibility(View.VISIBLE);
            }
                // The pay button shows only when isPaid is exactly no; null, No or any other value
                // hides it, and the constant-first equals call cannot throw on null.
                if ("no".equals(courses.get(position).getIsPaid())) {
                    holder.coursePayNowButton.setVisibility(View.VISIBLE);
                } else {
                    holder.coursePayNowButton.setVisibility(View.GONE);
                }

            } else {

                // Non-professional rows hide the fee. Each date is shown with date and time only
                // when present, and a present value must be a numeric timestamp string, otherwise
                // Long.parseLong throws out of the bind.
                holder.courseFeeText.setVisibility(View.GONE);

                if (courses.get(position).getUserCourseEnrolStartDate() != null) {

                    AppHelper.appendAndSetText(
                            AppHelper.newStringBuilderOf(" "),
                            ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                    Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()),
                                    ApplicationConstant.CONVERT_TO_DATE_TIME, 3),
                            holder.startDateText);
                }

                if (courses.get(position).getUserCourseEnrolEndDate() != null) {

                    AppHelper.appendAndSetText(
                            AppHelper.newStringBuilderOf(" "),
                            ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                    Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()),
                                    ApplicationConstant.CONVERT_TO_DATE_TIME, 3),
                            holder.endDateText);
                }
            }
        }
            // Main-layout rows first hide the details text, the timer and the live button, then
            // the live-class state below may reveal the timer and button again.
            if (holder.viewType == 1) {

                    holder.descDetailsText.setVisibility(View.GONE);
                    holder.timeoutTimerText.setVisibility(View.GONE);
                    holder.liveClassButton.setVisibility(View.GONE);
                    // The tap decides by the timer's current text, and looks up the course by the
                    // position passed to this bind.
                    holder.liveClassButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Text equal to the view-recordings title opens this course's
                            // recording list with no topic id.
                            if (holder.timeoutTimerText.getText().equals(context.getResources().getString(R.string.viewRecordingTile))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                                bundle.putString("liveClassTopicServerId", null);
                                ApplicationUtil.openClass(TalbevelMyRecordingListFragment.newInstance("FROM_COURSE", bundle), (AppCompatActivity) context);
                            }

                            else if (!holder.timeoutTimerText.getText().equals(context.getResources().getString(R.string.live_class_expired))) {
                                // Any text other than the expired message opens the live class
                                // list for this course.
                                Bundle bundle = new Bundle();
                                bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                                bundle.putString("liveClassTopicServerId", null);
                                ApplicationUtil.openClass(TalbevelLiveClassesFragment.newInstance("FROM_COURSE", bundle), (AppCompatActivity) context);
                            }


                            else {
                                // With the expired text, a course with more than one live class
                                // still opens the list, and one with at most one shows the
                                // finished alert formatted with the shared accessAgoTime.
                                if (courses.get(position).getLiveClassesData().size() > 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                                    bundle.putString("liveClassTopicServerId", null);
                                    ApplicationUtil.openClass(TalbevelLiveClassesFragment.newInstance("FROM_COURSE", bundle), (AppCompatActivity) context);
                                } else {

                                    ApplicationUtil.showAlertDialog(context, String.format(context.getResources().getString(R.string.mLiveClassFinished), accessAgoTime));
                                }
                            }

                        }
                    });

                    // The live section runs only when the course has a closest class and live
                    // classes are enabled; the start time and duration must be numeric strings,
                    // and times are seconds compared against getCurrentUnixTime.
                    if (courses.get(position).getClosestBean() != null && ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                        long accessTimeDiff = 0;
                        long accessTimeDiffUpComingClass = 0;

                        ClassItem classDto = courses.get(position).getClosestBean();

                        // Positive before the class starts and negative once it has started.
                        accessTimeDiff = Long.parseLong(classDto.startTime) - ApplicationUtil.getCurrentUnixTime();
                        // With the next line, a start of 1000 and a duration of 45 give an end of
                        // 1000 + 45 * 60 = 3700.
                        long startTimeVal = Long.parseLong(classDto.startTime);
                        // the class duration is given in minutes
                        long endTimeVal = startTimeVal + Long.parseLong(classDto.durationMinutes) * 60;
                        final String starttimeStamp = classDto.startTime;
                        // Overwrites the adapter-wide field that the live button's alert reads.
                        accessAgoTime = ApplicationUtil.getAccessAgoTime(starttimeStamp, null);
                        final String endtimeStamp = String.valueOf(endTimeVal);
                        // How long ago the class ended, for the finished text.
                        final String accessAgoEndTime = ApplicationUtil.getAccessAgoTime(endtimeStamp, null);

                        // Four states follow: before the start, running, within 1800 seconds after
                        // the end, and everything later; a difference of exactly zero matches none
                        // of the first three and falls through to the last.
                        if (accessTimeDiff > 0) {

                            // Recomputed from the current time, so it can differ slightly from
                            // accessTimeDiff.
                            accessTimeDiffUpComingClass = Long.parseLong(classDto.startTime) - ApplicationUtil.getCurrentUnixTime();
                            // Integer division counts whole days: 93784 seconds / 86400 = 1, so
                            // one day is shown, and anything under a day uses the clock format
                            // instead.
                            if (accessTimeDiffUpComingClass / 86400 > 0) {
                                holder.timeoutTimerText.setVisibility(View.VISIBLE);
                                holder.liveClassButton.setVisibility(View.VISIBLE);
                                holder.timeoutTimerText.setText(String.format(context.getResources().getString(R.string.mliveStartInDays), String.valueOf(accessTimeDiffUpComingClass / 86400)));
                            } else {
                                holder.timeoutTimerText.setVisibility(View.VISIBLE);
                                holder.liveClassButton.setVisibility(View.VISIBLE);
                                // Hours, minutes and seconds come from the remaining seconds, for
                                // example 3725 gives 3725 / 3600 = 1, 125 / 60 = 2 and 3725 % 60 =
                                // 5, shown as 01:02:05.
                                holder.timeoutTimerText.setText(String.format(context.getResources().getString(R.string.mliveStartIn) + "%02d:%02d:%02d", accessTimeDiffUpComingClass / 3600, (accessTimeDiffUpComingClass % 3600) / 60, accessTimeDiffUpComingClass % 60));
                            }

                        } else if (accessTimeDiff < 0 && ApplicationUtil.getCurrentUnixTime() > Long.parseLong(classDto.startTime) && ApplicationUtil.getCurrentUnixTime() < endTimeVal) {

                            // Running means the current time lies strictly between start and end,
                            // and the text shows how long ago the class began.
                            holder.timeoutTimerText.setVisibility(View.VISIBLE);
                            holder.liveClassButton.setVisibility(View.VISIBLE);
                            holder.timeoutTimerText.setText(String.format(context.getResources().getString(R.string.mliveStarted), accessAgoTime));

                        } else if (accessTimeDiff < 0 && ApplicationUtil.getCurrentUnixTime() < endTimeVal + 1800) {

                            // Within 1800 seconds of the end the text shows how long ago it ended,
                            // for example an end of 3700 keeps this state until 5500.
                            holder.timeoutTimerText.setVisibility(View.VISIBLE);
                            holder.liveClassButton.setVisibility(View.VISIBLE);
                            holder.timeoutTimerText.setText(String.format(context.getResources().getString(R.string.mLivefinished), accessAgoEndTime));

                        } else {

                            // The remaining case, exact start time included, switches the button
                            // background and sets the recording title, which is the text the click
                            // listener above compares against.
                            holder.timeoutTimerText.setVisibility(View.VISIBLE);
                            holder.liveClassButton.setVisibility(View.VISIBLE);
                            holder.liveClassButton.setBackgroundResource(R.drawable.live_run);
                            holder.timeoutTimerText.setText(context.getResources().getString(R.string.viewRecordingTile));

                        }

                    }
                        if (courses.get(position).getEventList() != null && !courses.get(position).getEventList().isEmpty() && courses.get(position).getEventList().size() > 0) {

                            ArrayList<Object> eventItem = (ArrayList<Object>) courses.get(position).getEventList().get(0);
                            String eventName = (String) eventItem.get(2);
                        }
                        // A row with events gets its own CourseEventListAdapter, built on each
                        // bind with the row position, and shows both the event button and the
                        // strip; otherwise both are hidden.
                        if (courses.get(position).getEventList() != null && courses.get(position).getEventList().size() > 0)
                        {

                            CourseEventListAdapter courseEventListAdapter = new CourseEventListAdapter(holder.itemView.getContext(), courses.get(position).getEventList(),position);
                            holder.assignmentRecycler.setAdapter(courseEventListAdapter);
                            holder.eventButton.setVisibility(View.VISIBLE);
                            holder.assignmentRecycler.setVisibility(View.VISIBLE);

                        } else {

                            holder.assignmentRecycler.setVisibility(View.GONE);
                            holder.eventButton.setVisibility(View.GONE);
                        }

                        // The invite button shows only for a representative status above zero;
                        // INVISIBLE keeps its space in the layout.
                        if (courses.get(position).getRepresentativeStatus() > 0) {

                            holder.inviteStudentImageButton.setVisibility(View.VISIBLE);

                        } else {
                            holder.inviteStudentImageButton.setVisibility(View.INVISIBLE);
                        }


                        // A non-empty summary is rendered as HTML into both the title and the
                        // still-hidden details; a null or empty one hides the whole description
                        // block.
                        if (courses.get(position).getCourseSummary() != null && !courses.get(position).getCourseSummary().equals("")) {

                            holder.descDetailsText.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                            holder.descTitleText.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), HtmlCompat.FROM_HTML_MODE_LEGACY));

                        } else {

                            holder.courseDescLayout.setVisibility(View.GONE);
                        }


                        // topicCompletion is taken from the second entry of the course data only
                        // when the array has exactly two entries, for example a second entry of 40
                        // sets 40 and a null one sets 0; any other length leaves the holder's
                        // current value.
                        try {

                            String courseData[] = null;

                            courseData = courses.get(position).getCourseData();

                            if (courseData != null && courseData.length == 2) {
                                String startDate = courseData[0];
                                String enddate = courseData[1];

                                if (enddate != null) {
                                    holder.topicCompletion = Integer.parseInt(enddate);
                                } else {

                                    holder.topicCompletion = 0;

                                }
                            }

                        } catch (Exception e) {

                            throw null;
                        }

                        // Sets the course title shown in the main layout.
                        holder.freeCourseName.setText(courses.get(position).getCourseFullName());
                        // Runs after the build 1 branch above and replaces its date-time text with
                        // a date-only one; unlike that branch it has no null check, so a missing
                        // start date makes Long.parseLong throw NumberFormatException.
                        AppHelper.appendAndSetText(
                                AppHelper.newStringBuilderOf(" "),
                                ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()),
                                        ApplicationConstant.CONVERT_TO_ONLY_DATE, 3),
                                holder.startDateText);

                        // Build 1 shows the end date date-only; other builds hide both the end
                        // date label and its layout.
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            AppHelper.appendAndSetText(
                                    AppHelper.newStringBuilderOf(" "),
                                    ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()),
                                            ApplicationConstant.CONVERT_TO_ONLY_DATE, 3),
                                    holder.endDateText);
                        } else {

                            holder.endDateText.setVisibility(View.GONE);
                            holder.endDateLayout.setVisibility(View.GONE);
                        }

                        // The title holds the summary while collapsed and the word description
                        // while expanded; the summary is read from the list at tap time.
                        holder.descTitleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                TextView descDetails = holder.descDetailsText;
                                TextView descTitle = holder.descTitleText;
                                String courseSummary = courses.get(position).getCourseSummary();

                                // Collapse the description back to its title, or expand it
                                if (descDetails.isShown()) {
                                    // Slides the details up before hiding them, the reverse of the
                                    // expand branch, which makes them visible before sliding down.
                                    ApplicationUtil.slideUpDescription(null, descDetails);
                                    descTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                                    descTitle.setText(HtmlCompat.fromHtml(courseSummary, HtmlCompat.FROM_HTML_MODE_LEGACY));
                                    descDetails.setVisibility(View.GONE);
                                } else {
                                    descDetails.setVisibility(View.VISIBLE);
                                    ApplicationUtil.slideDownDescription(null, descDetails);
                                    descTitle.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
                                    descTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                                }
                            }

                        });
                        // Lets the details text scroll inside the list by controlling when the
                        // parent RecyclerView may intercept touches.
                        holder.descDetailsText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {

                                TextView tv = (TextView) view;

                                // Estimates content height as lines times line height: 6 lines of
                                // 40 px give 240, which exceeds a 200 px view, so the drag is kept
                                // for the text.
                                int lineNo = tv.getLineCount();
                                int height = tv.getLineHeight() * lineNo;

                                boolean scroll = height > view.getHeight();

                                // Keep the parent from stealing the drag while the text itself can scroll
                                if (event.getAction() == MotionEvent.ACTION_MOVE && scroll) {
                                    view.getParent().requestDisallowInterceptTouchEvent(true);

                                } else {

                                    view.getParent().requestDisallowInterceptTouchEvent(false);

                                }

                                // Returning false leaves the event to the TextView, so its
                                // scrolling movement method still moves the text.
                                return false;
                            }

                        });
                // Build 0 main rows hide fee, course type, program, institution and category, and
                // show the teacher heading.
                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    holder.courseFeeLayout.setVisibility(View.GONE);
                    holder.courseTypeImage.setVisibility(View.GONE);
                    holder.courseTypeName.setVisibility(View.GONE);
                    holder.programNameLayout.setVisibility(View.GONE);
                    holder.institutionLayout.setVisibility(View.GONE);
                    holder.teacherHeading.setVisibility(View.VISIBLE);
                    holder.categoryNameText.setVisibility(View.GONE);
                }
            } else {
                // Rows of the other view type use the free layout and fill teacher, program,
                // institution, dates and the pay button.
                holder.freeCourseName.setText(courses.get(position).getCourseFullName());

                // A null or empty teacher hides heading and name; otherwise the heading reads
                // Teacher and the name is formatted by getCourseTeacher.
                if (courses.get(position).getTeacher() == null || courses.get(position).getTeacher().equals("")) {

                    holder.teacherHeading.setVisibility(View.GONE);
                    holder.teacherName.setVisibility(View.GONE);
                } else {
                String teacherName = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());
                holder.teacherHeading.setVisibility(View.VISIBLE);
                holder.teacherHeading.setText("Teacher");
                holder.teacherName.setText(teacherName);
                }
                // Any exception in this block is logged and the remaining steps are skipped, so a
                // non-numeric start date leaves the end date and the pay listener unset.
                try {

                    // Program and institution each show only when their name is non-null and
                    // non-empty, prefixed with a space.
                    if (courses.get(position).getProgram_name() != null && !courses.get(position).getProgram_name().equalsIgnoreCase("")) {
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
                    // Both dates use date and time formatting and must be non-null numeric
                    // timestamp strings.
                    holder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                    holder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                    // Offline, the tap only shows the settings dialog; online it opens the payment
                    // screen with a source tag and this course's id and name.
                    holder.payNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ApplicationUtil.checkInternetConn(context)) {
                                ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();

                            } else {
                                String source = "COURSE_LIST_PAYMENT";
                                final Bundle bundle = AppHelper.createStringBundle("From_login", source);
                                bundle.putString("COURSE_ID", courses.get(position).getCourseId());
                                bundle.putString("COURSE_NAME", courses.get(position).getCourseFullName());
                                ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle), (AppCompatActivity) context);
                            }
                        }
                    });

                } catch (Exception e) {

                    // The exception is printed and also passed to the app logger, and binding ends
                    // without rethrowing.
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);

                }
            }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates the main layout and every other type the free layout; the same holder
        // class serves both.
        if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_course_list_row, parent, false);

            // The holder constructor copies the adapter-wide flags at this moment, so they must
            // have been set by a getItemViewType call for this row.
            return new CourseViewHolder(view,viewType);
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.talbevel_free_course_list_row_layout, parent, false);


            return new CourseViewHolder(view,viewType);
        }


    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever it moves in the list.
        return position;
    }
    /**
     * Holds views for both layouts; a field whose id is absent from the inflated layout stays
     * null, because findViewById returns null for a missing id.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Fixed at creation and used by onBindViewHolder to choose between main-layout and
         * free-layout binding.
         */
        public int viewType;
        /** This row's topic completion, set when it is bound; its topic button sends it. */
        public int topicCompletion = 0;
        /**
         * Snapshot of the adapter-wide flags taken in the constructor; they decide the detail
         * sections set up below, and isProfessional is read again during binding.
         */
        public boolean isFreeCourse = false,isProfessional = false,isCourseTypeZero = false;
        public RadioButton radioButton;
        public ImageView courseTypeImage;
        public TextView descDetailsText,descTitleText;
        public CustomAnimatedButton payNowButton,inviteStudentButton,coursePayNowButton;
        public CustomAnimatedTextView freeCourseName, teacherName, courseTypeName,teacherHeading, timeoutTimerText,
                courseFeeText,programNameText,institutionNameText,startDateText,endDateText,
                recommendedDurationText,courseAccessText,progressCountText,eventNameText,categoryNameText;
        public CustomAnimatedLinearLayout courseDescLayout, availableDuringLayout,sessionDateLayout,courseFeeLayout,sessionDurationLayout,programLayout,durationLayout,institutionLayout,programNameLayout,categoryLayout;
        public CustomAnimatedImageButton liveClassButton, inviteStudentImageButton,eventButton ,messageListButton,forumButton,topicButton;
        public LinearLayoutManager layoutManager;
        public CustomAnimatedImageButton  arrowNextButton,chatButton;
        public PieChart pieChart;
        public RecyclerView assignmentRecycler;
        public LinearLayout mainCourseList;
        public CustomAlphaAnimatedImageViewLayout certificateIconLayout;
        public LinearLayout startDateLayout ,endDateLayout;

        /**
         * Lets the listeners reach the enclosing adapter, so they read courses, referenceLink and
         * context as they are at tap time.
         */
        final MergedCourseListAdapter getOuterType() {
            return MergedCourseListAdapter.this;
        }

        public CourseViewHolder(View itemView, int viewType) {
            super(itemView);
            isFreeCourse = freeCourse;
            isProfessional = professionalCourse;
            isCourseTypeZero = courseTypeZero;
            this.viewType=viewType;
            // Several ids are looked up more than once; the last assignment to a field is the one
            // kept.
            teacherName = itemView.findViewById(R.id.courseteacher);
            CustomAnimatedImageViewLayout teacherImage = itemView.findViewById(R.id.courseteacher_image);
            teacherHeading = itemView.findViewById(R.id.courseteacher_hadding);
            courseTypeName = itemView.findViewById(R.id.courseTypeName);
            courseTypeImage = (ImageView) itemView.findViewById(R.id.coursetypeimage);
            courseFeeLayout = itemView.findViewById(R.id.course_fee_layout);
            courseFeeText = itemView.findViewById(R.id.courseFeeNameTxt);
            programNameLayout = itemView.findViewById(R.id.programeNameLayout);
            CustomAnimatedTextView programNameView = itemView.findViewById(R.id.programNameTxt);
            programNameText = itemView.findViewById(R.id.programNameTxt);
            institutionNameText = itemView.findViewById(R.id.institutionNameTxt);
            institutionLayout = itemView.findViewById(R.id.course_institution_name);
            durationLayout = itemView.findViewById(R.id.recomendedduration_lay);
            recommendedDurationText = itemView.findViewById(R.id.recomendedduration_txt);
            availableDuringLayout = itemView.findViewById(R.id.available_during_lay);
            CustomAnimatedTextView courseCategoryAvailable = itemView.findViewById(R.id.available_dur_txt);
            sessionDateLayout = itemView.findViewById(R.id.available_sessiondate_lay);
            CustomAnimatedTextView courseType = itemView.findViewById(R.id.available_sessiondate_txt);
            sessionDurationLayout = itemView.findViewById(R.id.available_sessionduration_lay);
            CustomAnimatedTextView courseRecommendedDuration = itemView.findViewById(R.id.available_sessionduration_txt);
            CustomAnimatedLinearLayout teachers_layout = itemView.findViewById(R.id.teachers);
            categoryLayout = itemView.findViewById(R.id.course_cat_layout);
            categoryNameText = itemView.findViewById(R.id.courseCategoryNameTxt);
            programLayout = itemView.findViewById(R.id.course_program_name);
            institutionLayout = itemView.findViewById(R.id.course_institution_name);
            courseTypeName = itemView.findViewById(R.id.courseTypeName);
            courseTypeImage = itemView.findViewById(R.id.coursetypeimage);
            courseFeeLayout = itemView.findViewById(R.id.course_fee_layout);
            courseFeeText = itemView.findViewById(R.id.courseFeeNameTxt);
            teachers_layout= itemView.findViewById(R.id.teachers);
            institutionLayout= itemView.findViewById(R.id.course_institution_name);


            // payNowButton and coursePayNowButton both refer to the same pay view.
            freeCourseName=(CustomAnimatedTextView)itemView.findViewById(R.id.free_course_name);
            startDateText=(CustomAnimatedTextView)itemView.findViewById(R.id.free_course_start_date);
            endDateText=(CustomAnimatedTextView)itemView.findViewById(R.id.free_course_end_date);
            payNowButton=(CustomAnimatedButton)itemView.findViewById(R.id.free_course_pay_now_btn);
            inviteStudentButton=(CustomAnimatedButton)itemView.findViewById(R.id.free_course_invite_student_btn);
            programNameText=(CustomAnimatedTextView)itemView.findViewById(R.id.programNameTxt);
            institutionNameText=(CustomAnimatedTextView)itemView.findViewById(R.id.institutionNameTxt);
            startDateLayout=(LinearLayout)itemView.findViewById(R.id.startdatelayout);
            coursePayNowButton=(CustomAnimatedButton)itemView.findViewById(R.id.free_course_pay_now_btn);
            timeoutTimerText=(CustomAnimatedTextView)itemView.findViewById(R.id.timeoutTimer);
            liveClassButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.btn_mlive);

            // The main layout replaces the title and date fields with its own ids, so the
            // free-layout lookups above are overwritten for type 1 rows.
            if(viewType==1)
            {
                freeCourseName=(CustomAnimatedTextView)itemView.findViewById(R.id.courseheading);
                courseAccessText=(CustomAnimatedTextView)itemView.findViewById(R.id.courseaccess);
                progressCountText=(CustomAnimatedTextView)itemView.findViewById(R.id.progressCount);
                mainCourseList=(LinearLayout)itemView.findViewById(R.id.maincourseList);
                messageListButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.btnmessagelist);
                eventButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.btnevent);
                forumButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.btnforum);
                topicButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.btntopic);
                chatButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.btnchat);
                arrowNextButton=(CustomAnimatedImageButton)itemView.findViewById(R.id.arrow_next);
                radioButton=(RadioButton)itemView.findViewById(R.id.radiobutton);
                pieChart = itemView.findViewById(R.id.Pie);
                pieChart.setClickable(false);
                CustomAnimatedRelativeLayout mainRelativeLayout= itemView.findViewById(R.id.mainrelativepager);
                eventNameText=(CustomAnimatedTextView)itemView.findViewById(R.id.eventNameValue);
                CustomAnimatedImageViewLayout eventIcon = itemView.findViewById(R.id.eventIcon);
                assignmentRecycler= (RecyclerView)itemView.findViewById(R.id.recycler_for_assignmentlist);
                startDateText=(CustomAnimatedTextView)itemView.findViewById(R.id.paid_course_start_date);
                endDateText=(CustomAnimatedTextView)itemView.findViewById(R.id.paid_course_end_date);
                endDateLayout=(LinearLayout)itemView.findViewById(R.id.enddatelayout);
                certificateIconLayout=(CustomAlphaAnimatedImageViewLayout)itemView.findViewById(R.id.proc_certIcon);
                CustomAnimatedLinearLayout eventslayout = itemView.findViewById(R.id.eventslayout);
                View viewline= itemView.findViewById(R.id.viewline);
                // The horizontal event list prefetches up to five items when scrolled inside the
                // outer list and draws its item views from the shared pool.
                assignmentRecycler.setHasFixedSize(true);
                layoutManager= new LinearLayoutManager(null);
                layoutManager.setInitialPrefetchItemCount(5);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                assignmentRecycler.setLayoutManager(layoutManager);
                assignmentRecycler.setRecycledViewPool(sharedViewPool);
                inviteStudentImageButton=(CustomAnimatedImageButton) itemView.findViewById(R.id.btnInvite_student);
                courseDescLayout = itemView.findViewById(R.id.courseDecLayout);
                descTitleText = (TextView) itemView.findViewById(R.id.descTitle);
                descDetailsText = (TextView) itemView.findViewById(R.id.descDetails);
                descDetailsText.setVerticalScrollBarEnabled(true);
                // ScrollingMovementMethod lets the details scroll in place; the touch listener set
                // during binding decides when the parent may take the drag.
                descDetailsText.setMovementMethod(new ScrollingMovementMethod());
                // Reads the course at the holder's current adapter position when tapped and opens
                // the invite screen with its id, full name and short name.
                inviteStudentImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Bundle bundle = new Bundle();
                        bundle.putString("courseServerId", getOuterType().courses.get(getAdapterPosition()).getCourseId());
                        bundle.putString("courseName", getOuterType().courses.get(getAdapterPosition()).getCourseFullName());
                        bundle.putString("courseShortName", getOuterType().courses.get(getAdapterPosition()).getCourseShortName());
                        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative.newInstance(TalbevelInviteStudentRepresentative.class.getName(), bundle));
                    }
                });

                    // The listener is attached only when the layout contains a topic button.
                    if(topicButton!=null) {
                        topicButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the position at tap time rather than the one from the last
                                // bind.
                                int position = getAdapterPosition();

                                // With referenceLink equal to courseLink, case-insensitively, the
                                // tap does nothing.
                                if (getOuterType().referenceLink == null || !getOuterType().referenceLink.equalsIgnoreCase("courseLink")) {

                                    Bundle bundle = AppHelper.createTwoStringBundle("courserIdString", getOuterType().courses.get(position).getCourseId(), "courseName", getOuterType().courses.get(position).getCourseFullName());
                                    // Sends the tapped row's own topicCompletion, set when it was bound.
                                    bundle.putString("topicCompletion", "" + topicCompletion);
                                    bundle.putString("startdate", getOuterType().courses.get(position).getUserCourseEnrolStartDate());
                                    bundle.putString("enddate", getOuterType().courses.get(position).getUserCourseEnrolEndDate());
                                    bundle.putString("fromActivty", "course");
                                    bundle.putString("refrenceLinkActivty", getOuterType().referenceLink);
                                    // An empty or null teacher is sent as an empty string so the
                                    // key is always present.
                                    if (getOuterType().courses.get(position).getTeacher() != null && !getOuterType().courses.get(position).getTeacher().equalsIgnoreCase("")) {
                                        bundle.putString("teacherName", getOuterType().courses.get(position).getTeacher());
                                    } else {
                                        bundle.putString("teacherName", "");
                                    }
                                    // accessDate is added only when the course data array exists.
                                    if (getOuterType().courses.get(position).getCourseData() != null) {
                                        bundle.putStringArray("accessDate", getOuterType().courses.get(position).getCourseData());
                                    }
                                    bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");

                                    // These three link types open the topic screen through the
                                    // navigation helper, which is also passed the activity
                                    // context. Every other value opens it as a fragment with
                                    // TalbevelCourseList recorded as the previous screen.
                                    if (getOuterType().referenceLink != null && (getOuterType().referenceLink.equalsIgnoreCase("topicLink") ||
                                            getOuterType().referenceLink.equalsIgnoreCase("notesLink") || getOuterType().referenceLink.equalsIgnoreCase("blockLink"))) {
                                        bundle.putString("fromLinkActivity", "topicLink");
                                        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(getOuterType().context, "TalbevelTopicListActivity", bundle);
                                    } else {
                                        ApplicationUtil.openClassNotAdded(TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), bundle), "TalbevelCourseList", bundle);
                                    }
                                }
                            }

                        });
                    }
                // Professional rows hide dates, institution and program and show the category;
                // type zero then shows only the duration section, and any other type shows the
                // three session sections instead.
                if (isProfessional) {
                    startDateLayout.setVisibility(View.GONE);
                    endDateLayout.setVisibility(View.GONE);
                    institutionLayout.setVisibility(View.GONE);
                    programLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    if(isCourseTypeZero)
                    {
                        durationLayout.setVisibility(View.VISIBLE);
                        startDateLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.GONE);
                        sessionDateLayout.setVisibility(View.GONE);
                        availableDuringLayout.setVisibility(View.GONE);
                        sessionDurationLayout.setVisibility(View.GONE);
                    }
                    else {
                        durationLayout.setVisibility(View.GONE);
                        sessionDateLayout.setVisibility(View.VISIBLE);
                        availableDuringLayout.setVisibility(View.VISIBLE);
                        sessionDurationLayout.setVisibility(View.VISIBLE);
                    }
                }
                else if (isFreeCourse) {
                    // Free rows show institution and program and hide category, session and
                    // duration sections, leaving the date layouts as inflated.
                    institutionLayout.setVisibility(View.VISIBLE);
                    programLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);
                    sessionDateLayout.setVisibility(View.GONE);
                    availableDuringLayout.setVisibility(View.GONE);
                    sessionDurationLayout.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.GONE);
                }
                else
                {
                    // Reached when neither flag is set, as with BUILD_CONFIG 0, where
                    // getItemViewType never changes the constructor's false values; both date
                    // layouts are shown explicitly.
                    startDateLayout.setVisibility(View.VISIBLE);
                    endDateLayout.setVisibility(View.VISIBLE);
                    institutionLayout.setVisibility(View.VISIBLE);
                    programLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);
                    sessionDateLayout.setVisibility(View.GONE);
                    availableDuringLayout.setVisibility(View.GONE);
                    sessionDurationLayout.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.GONE);
                }
            }
            else {
                // The free layout's invite button looks up the course at the current adapter
                // position when tapped and opens the same invite screen as the main layout.
                inviteStudentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseServerId", getOuterType().courses.get(getAdapterPosition()).getCourseId());
                        bundle.putString("courseName", getOuterType().courses.get(getAdapterPosition()).getCourseFullName());
                        bundle.putString("courseShortName", getOuterType().courses.get(getAdapterPosition()).getCourseShortName());
                        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative.newInstance(TalbevelInviteStudentRepresentative.class.getName(), bundle));
                    }
                });
            }
        }
    }
}
