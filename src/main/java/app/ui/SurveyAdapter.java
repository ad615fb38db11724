/*
 * Shows the survey list, each row a list of strings read by fixed column: 0 the id, 2 the name
 * shown, 3 and 4 the start and end times as long values, 5 the type shown, 6 the attempt count, 9
 * the survey type, and 10 and 11 the lock flag and reason. Binding picks the arrow icon from the
 * package check, the lock flag and the attempts, and shows the view button only when a stored
 * response exists. It also formats the dates, shows the archive button for ids in
 * archiveDataParallelArray and wires click listeners that receive the adapter and the row's
 * values. The row layout and some icons depend on ApplicationUtil.checkApplicationDifferenceKey.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter {
    public ArrayList<ArrayList<String>> surveyRows;

    public int selectedPosition;
    public int viewMode;
    public Context context;
    public TalbevelSurveyActivity activity;
    public CustomAlphaAnimatedLinearLayout smoothProgressBar;
    public CustomAnimatedTextView startDateView, endDateView;
    /**
     * Ids of surveys whose rows show the archive button; it starts empty and is only read here, so
     * no row shows the button until ids are added.
     */
    public ArrayList<String> archiveDataParallelArray = new ArrayList<>();
    /**
     * surveyName and surveyStatus are overwritten on every bind, so they hold the values of the
     * row bound last. The field surveyName gets column 1, while the listeners get column 2 through
     * a local variable of the same name.
     */
    public String surveyTag, surveyName, surveyStatus;
    public SurveyAdapter(TalbevelSurveyActivity talbevelSurveyActivity, CustomAlphaAnimatedLinearLayout smoothProgressBar, ArrayList<ArrayList<String>> surveyRows, Context context, int viewMode) {
        this.activity = talbevelSurveyActivity;
        this.smoothProgressBar = smoothProgressBar;
        this.surveyRows = surveyRows;
        this.context = context;
        this.viewMode = viewMode;
    }


    @Override
    public int getItemCount() {
        if (surveyRows == null) {
            return 0;
        } else {
            return surveyRows.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        SurveyRowHolder holder = (SurveyRowHolder) holder1;
        holder.rowLayout.setTag(surveyRows.get(position).get(5));
        final String id = surveyRows.get(position).get(0);
        surveyName = surveyRows.get(position).get(1);
        surveyStatus = surveyRows.get(position).get(8);
        final String surveyType = surveyRows.get(position).get(9);
        final String lock_flag = surveyRows.get(position).get(10);
        final String lock_reason = surveyRows.get(position).get(11);

        // A SurveyEntity is built for the row's id on every bind to ask whether a response is
        // stored; if that check throws, the row is treated as having no response.
        SurveyEntity surveyEntityThrsResponceOrNotCheck = new SurveyEntity(id, context);
        Boolean isFilledThrsResponceOrNot = false;
        try {
            isFilledThrsResponceOrNot = surveyEntityThrsResponceOrNotCheck.isSurveyResponseAvailable();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The arrow is made visible first because holders are reused and an earlier row may have
        // hidden it. When the package check passes, the arrow is always the next arrow. Otherwise
        // a lock flag of "false" on a "questionnaire" survey type shows the lock icon. Column 5
        // equal to "once" with column 6 equal to "1" hides the arrow but keeps its space, while
        // "once" with "0" shows the next arrow.
        holder.nextArrowButton.setVisibility(View.VISIBLE);
        //LOGIC FOR LOCK BUTTON ON LISTING
        if (ApplicationUtil.checkApplicationPackage(context)) {
            holder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        } else if (lock_flag != null && lock_flag.equalsIgnoreCase("false") && surveyType != null && !surveyType.equals("") && surveyType.equalsIgnoreCase("questionnaire")) {
            holder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
        } else {
            if (surveyRows.get(position).get(5) != null && surveyRows.get(position).get(5).equalsIgnoreCase("once")) {
                if (surveyRows.get(position).get(6) != null && surveyRows.get(position).get(6).equalsIgnoreCase("1")) {
                    holder.nextArrowButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                }
            } else {
                holder.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
            }

        }

        // Whichever way the package check goes, the view button shows only when a response is
        // stored.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            if (isFilledThrsResponceOrNot == true) {
                holder.viewButton.setVisibility(View.VISIBLE);
            } else {
                holder.viewButton.setVisibility(View.GONE);
            }
        } else {
            if (isFilledThrsResponceOrNot == true) {
                holder.viewButton.setVisibility(View.VISIBLE);
            } else {
                holder.viewButton.setVisibility(View.GONE);
            }
        }
        // Column 3 must be a number or Long.parseLong throws, and that is not caught here. A
        // failing or empty conversion leaves the start text as an empty string.
        long d = Long.parseLong(surveyRows.get(position).get(3));
        String startDate_value = "";
        try {
            startDate_value = ApplicationUtil.selectedDeviceTimeZone(context, d);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        if (startDate_value == null || startDate_value.equals("")) {
            System.out.println("total event list function value is blank--->" + startDate_value);
            startDate_value = "";
        }
        // The end time in column 4 follows the same rules as the start time.
        long ed = Long.parseLong(surveyRows.get(position).get(4));
        String endDate_value = "";
        try {
            endDate_value = ApplicationUtil.selectedDeviceTimeZone(context, ed);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        if (endDate_value == null || endDate_value.equals("")) {
            System.out.println("total event list function value is blank--->" + endDate_value);
            endDate_value = "";
        }
        final String endDate2 = surveyRows.get(position).get(4);
        final String startDate = startDate_value;
        final String endDate = endDate_value;
        final String surveyName = surveyRows.get(position).get(2);
        final String attempCount = surveyRows.get(position).get(6);
        final int pos = position;
        holder.nameView.setText(surveyRows.get(position).get(2));
        holder.typeView.setText(surveyRows.get(position).get(5));
        holder.startDateView.setText(startDate);

        System.out.println("survey listing end date is here----->" + surveyRows.get(position).get(4));
        // An end value of "0", after trimming, shows the UNLIMITED string instead of the formatted
        // date.
        if (endDate2.trim().equals("0")) {
            holder.endDateView.setText(context.getResources().getString(R.string.UNLIMITED));
        } else {

            holder.endDateView.setText(endDate);
        }

        long lock_dated = ApplicationUtil.getCurrentUnixTime();

        // Rows whose id is listed get a delete listener for that id. Other rows hide the button,
        // which also clears a button left visible on a reused holder.
        if (archiveDataParallelArray != null) {
            if (archiveDataParallelArray.contains(id)) {
                holder.archiveButton.setVisibility(View.VISIBLE);
                System.out.println("survey archive image is  visible survey id--->" + id);
                holder.archiveButton.setOnClickListener(new SurveyDeleteClickListener(this, id));
            } else {
                holder.archiveButton.setVisibility(View.GONE);
            }
        }
        // The listeners get this row's values and position as they are now, so a later change to
        // the row list does not reach them until the row is bound again.
        holder.rowLayout.setOnClickListener(new SurveyClickListener(this, holder, id, endDate2, surveyName, startDate, endDate, attempCount, pos, lock_flag, surveyType, lock_reason));
        holder.lockLayout.setOnClickListener(new AnimationClickListener(this, holder));
        holder.viewButton.setOnClickListener(new CourseSurveyReviewClickListener(this, pos, id, surveyName, startDate, endDate));


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View card;
        // Key 3 picks the parent layout and any other value picks the standard one; the holder
        // looks up the same ids in either.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            card = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_survey_listrow_parent, parent, false);
        } else {
            card = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_survey_listrownew, parent, false);
        }
        SurveyRowHolder holder = new SurveyRowHolder(card);
        return holder;
    }


    public class SurveyRowHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedLinearLayout rowLayout;
        public CustomAnimatedImageButton archiveButton;
        public CustomAnimatedImageButton viewButton;
        public ViewSwitcher profileSwitcher;
        public CommonWebView lockText;
        public CustomAnimatedImageButton nextArrowButton;
        public CustomAnimatedTextView nameView;
        public CustomAnimatedTextView typeView;
        public CustomAnimatedTextView closeDateView, publishedDateView;
        public CustomAnimatedTextView startDateView, endDateView;
        public CustomAlphaAnimatedLinearLayout lockLayout;

        public SurveyRowHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.surveylistrowmainlinear);
            // the lock layout and the date views are kept on each row holder
            lockLayout = itemView.findViewById(R.id.locklayout);
            archiveButton = itemView.findViewById(R.id.archiveicon);
            viewButton = itemView.findViewById(R.id.greenbtnid);
            profileSwitcher = itemView.findViewById(R.id.profileSwitcher);
            CustomAnimatedImageButton lbl = itemView.findViewById(R.id.lockbtn);
            lockText = itemView.findViewById(R.id.locktext);
            nextArrowButton = itemView.findViewById(R.id.nextarrowbtn);
            nameView = itemView.findViewById(R.id.surveyname);
            typeView = itemView.findViewById(R.id.surveytype);
            startDateView = itemView.findViewById(R.id.surveystart);
            endDateView = itemView.findViewById(R.id.surveyend);
            CustomAnimatedTextView responsenameview = itemView.findViewById(R.id.responsetype);
            closeDateView = itemView.findViewById(R.id.closedateiconid);
            publishedDateView = itemView.findViewById(R.id.publishediconid);

            // With key 4, the view button gets the eye icon and both date labels get the
            // schedule_kids icon on their left. This needs the close and published date views to
            // exist in the inflated layout, or these calls throw NullPointerException.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                viewButton.setBackgroundResource(R.drawable.eye_icon);
                closeDateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
                publishedDateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
            }

        }
    }

}
