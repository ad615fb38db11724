/*
 * Feeds a RecyclerView with live classes grouped under collapsible date headers. The constructor
 * splits the incoming list into header entries (non-empty dateHeader) and class entries, and picks
 * one header to start expanded. getItemCount then rebuilds rows, the map from adapter position to
 * list index and row kind, which getItemViewType, onBindViewHolder and isExpanded all read, so it
 * must run after any change to expandedStates. Class rows show a live marker and a button whose
 * text, color and enabled state follow the current time against the class's pre-join, start and
 * end times.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.TalbevelLiveClassesFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ClassItem;

import java.util.ArrayList;

public class LiveClassesAdapter extends RecyclerView.Adapter {
    public Context                     context;
    /**
     * Full list in display order, with headers and classes interleaved; countRowsBetween scans it
     * to size each group, and the constructor replaces this initial empty list with the caller's.
     */
    public ArrayList<ClassItem>        classes          = new ArrayList<>();
    public ArrayList<ClassItem>        upcomingClasses;
    public ArrayList<ClassItem>        otherClasses;
    /**
     * Maps adapter position to an IntPair: second is 1 for a header row, with first indexing
     * upcomingClasses, or 0 for a class row, with first indexing otherClasses.
     */
    public SparseArray<IntPair> rows;
    /**
     * Keyed by header index in upcomingClasses; 1 means that header's classes are shown, and an
     * absent key reads as 0, meaning collapsed.
     */
    public SparseIntArray              expandedStates;
    public TalbevelLiveClassesFragment   fragment;
    public OnMakeAttendeeClickListener attendeeListener;

    public interface OnMakeAttendeeClickListener {

        void onMakeAttendeeClick(ClassItem classItem);
    }

    /**
     * Holds the views of one class row; the same lookups also run for header rows because
     * SeparatorViewHolder extends this class.
     */
    public class LiveClassViewHolder extends RecyclerView.ViewHolder {

        public final LiveClassesAdapter adapter = LiveClassesAdapter.this;
        public final CustomAnimatedTextView nameText;
        public final CustomAnimatedTextView organizerText;
        public final CustomAnimatedTextView startDateText;
        public final CustomAnimatedTextView liveDurationText;
        public final Button                 makeAttendeeButton;
        public final CustomAnimatedTextView durationText;

        public LiveClassViewHolder(final View itemView) {
            super(itemView);
            this.nameText = (CustomAnimatedTextView) itemView.findViewById(R.id.live_class_name);
            this.organizerText = (CustomAnimatedTextView) itemView.findViewById(R.id.live_class_organizer_name);
            this.startDateText = (CustomAnimatedTextView) itemView.findViewById(R.id.live_class_start_date_time);
            this.liveDurationText = (CustomAnimatedTextView) itemView.findViewById(R.id.live_class_duration);
            this.makeAttendeeButton = (Button) itemView.findViewById(R.id.makeAttendee);
            this.durationText = (CustomAnimatedTextView) itemView.findViewById(R.id.duration);
            // The click listener is attached only when the inflated layout contains the button, so
            // a layout without it passes through this constructor without failing.
            if (makeAttendeeButton != null) {
                makeAttendeeButton.setOnClickListener(new LiveClassClickListener(this, LiveClassesAdapter.this));
            }
        }
    }

    /**
     * Header row holder; taps on its text go to an ExpandToggleListener given this holder and the
     * adapter.
     */
    public class SeparatorViewHolder extends LiveClassViewHolder {

        public final TextView separatorText;

        public SeparatorViewHolder(final View itemView) {
            super(itemView);
            this.separatorText = (TextView) itemView.findViewById(R.id.live_class_list_seprator_text_view);
            separatorText.setOnClickListener(new ExpandToggleListener(this, LiveClassesAdapter.this));
        }
    }

    /**
     * Counts the class entries that follow a header in classes, up to the next header or the end
     * of the list; headers match by dateHeader ignoring case. Example: for [H0, a, b, H1, c], H0
     * gives headerPosition 0 and nextHeader 3, so 3 - 0 - 1 = 2; H1 finds no later header, so
     * nextHeader stays 0 and the result is 5 - 3 - 1 = 1.
     */
    public final int countRowsBetween(ClassItem header) {
        int c = 0;
        boolean inside = false;
        int headerPosition = 0;
        int nextHeader = 0;
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).dateHeader != null
                    && classes.get(i).dateHeader.equalsIgnoreCase(header.dateHeader)) {
                headerPosition = i;
                inside = true;
            } else {
                if (inside && classes.get(i).dateHeader != null && !classes.get(i).dateHeader.isEmpty()) {
                    nextHeader = i;
                    break;
                }
            }
        }
        // Zero can mark "no next header" because a next header is recorded only after a match, so
        // it can never be at index 0.
        if (nextHeader == 0) {
            c = classes.size() - headerPosition - 1;
        } else {
            c = nextHeader - headerPosition - 1;
        }
        return c;
    }

    public LiveClassesAdapter(Context context, ArrayList<ClassItem> classes,
                              TalbevelLiveClassesFragment liveClassesFragment) {
        super();
        this.context = context;
        this.classes = classes;
        fragment = liveClassesFragment;
        upcomingClasses = new ArrayList<ClassItem>();
        otherClasses = new ArrayList<ClassItem>();
        // Both sublists keep the order of classes, which the index arithmetic in getItemCount
        // relies on to map visible rows back to otherClasses.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).dateHeader != null && !classes.get(i).dateHeader.isEmpty()) {
                upcomingClasses.add(classes.get(i));
            } else {
                otherClasses.add(classes.get(i));
            }
        }
        rows = new SparseArray<IntPair>(otherClasses.size() + upcomingClasses.size());
        expandedStates = new SparseIntArray(upcomingClasses.size());
        // expand the header of today's classes
        int index=0;
        // Picks the header whose start time gives bounds, from getMidMoringTimeStamp and
        // getMidNightTimeStamp, that bracket the current time. When several match, the last one
        // wins; when none match, index stays 0 and the first header is expanded.
        for(int i=0;i<upcomingClasses.size();i++) {
            if (upcomingClasses.get(i).dateHeader != null && !upcomingClasses.get(i).dateHeader.isEmpty()) {
                // startTime is a numeric string of Unix seconds; a non-numeric value throws
                // NumberFormatException out of the constructor, since nothing here catches it.
                if(Long.parseLong(ApplicationUtil.getMidMoringTimeStamp(Long.parseLong(upcomingClasses.get(i).startTime))) < ApplicationUtil.getCurrentUnixTime() &&
                        Long.parseLong(ApplicationUtil.getMidNightTimeStamp(Long.parseLong(upcomingClasses.get(i).startTime))) > ApplicationUtil.getCurrentUnixTime()){
                    index = i;
                }
            }
        }
        // Exactly one key starts expanded; with no headers at all, key 0 is set but has nothing to
        // expand.
        expandedStates.put(index, 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (upcomingClasses != null && otherClasses != null) {
            // rows is rebuilt on every call, so a change to expandedStates shows up once
            // RecyclerView asks for the count again.
            rows.clear();
            int currentHeaderCountDown = 0;

            for (int i = 0; i < upcomingClasses.size(); i++) {
                rows.put(count, new IntPair(i, 1));
                count++;
                int eventCount = countRowsBetween(upcomingClasses.get(i));

                // A collapsed header adds no class rows, but its classes are added to
                // currentHeaderCountDown so later indexes still line up with otherClasses.
                if (expandedStates.get(i) != 0) {
                    for (int j = 0; j < eventCount; j++) {
                        // count minus the i + 1 headers already emitted gives the class rows shown
                        // so far, and adding the hidden ones gives the otherClasses index.
                        // Example: for [H0, a, b, H1, c] with H0 collapsed and H1 expanded, c
                        // lands at row 2 with index 2 - 2 + 2 = 2, which is c in otherClasses.
                        rows.put(count, new IntPair(count - (1 + i) + currentHeaderCountDown, 0));
                        count++;
                    }

                } else {
                    currentHeaderCountDown += eventCount;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads rows as built by the latest getItemCount; 1 selects the separator layout in
        // onCreateViewHolder.
        if (rows.get(position).second == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveClassViewHolder vh = (LiveClassViewHolder) holder;

        int itemViewType = getItemViewType(position);
        IntPair rowPair = rows.get(position);
        if (itemViewType == 0) {
            try {
                int listPosition = rowPair.first;
                ((LiveClassViewHolder) holder).nameText.setText(otherClasses.get(listPosition).name);
                ((LiveClassViewHolder) holder).organizerText.setText(otherClasses.get(listPosition).organizer);
                // durationMinutes times 60 gives the end in Unix seconds. While the class runs,
                // the date text becomes a red relative time with the live icon; otherwise it shows
                // displayDate with no icon.
                long time = Long.parseLong(otherClasses.get(listPosition).startTime);
                long expiredTime = time + (Long.parseLong(otherClasses.get(listPosition).durationMinutes) * 60);
                if (Long.parseLong(otherClasses.get(listPosition).startTime) < ApplicationUtil.getCurrentUnixTime() &&
                        ApplicationUtil.getCurrentUnixTime() < expiredTime) {
                    String s = ApplicationUtil.getAccessAgo(otherClasses.get(listPosition).startTime, context);
                    ((LiveClassViewHolder) holder).startDateText.setText(s);
                    ((LiveClassViewHolder) holder).startDateText.setTextColor(
                            ContextCompat.getColor(context, R.color.red));
                    ((LiveClassViewHolder) holder).startDateText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.mlive, 0, 0, 0);
                } else {
                    ((LiveClassViewHolder) holder).startDateText.setText(otherClasses.get(listPosition).displayDate);
                    ((LiveClassViewHolder) holder).startDateText.setTextColor(ContextCompat.getColor(context, R.color.secondary_textcolor));
                    ((LiveClassViewHolder) holder).startDateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                ((LiveClassViewHolder) holder).durationText.setText(
                        ApplicationUtil.getInstance().convertMinuteToHour(
                                otherClasses.get(listPosition).durationMinutes));
                if (otherClasses.get(listPosition).liveDuration.isEmpty()) {
                    ((LiveClassViewHolder) holder).liveDurationText.setVisibility(View.GONE);
                } else {
                    ((LiveClassViewHolder) holder).liveDurationText.setVisibility(View.VISIBLE);
                    ((LiveClassViewHolder) holder).liveDurationText.setText(
                            otherClasses.get(listPosition).liveDuration);
                }
                // A non-empty APPLICATION_COLOR_THEME is parsed as the button color, with the
                // green resource as the fallback; the state checks below may then override it with
                // grey.
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                            Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.color_green));
                }
                // This window opens preJoinMinutes before the start and closes at the end.
                // Example: start 10000, durationMinutes 60 and preJoinMinutes 15 give a window
                // from 9100 to 13600.
                if (ApplicationUtil.getCurrentUnixTime() >
                        (Long.parseLong(otherClasses.get(listPosition).startTime) -
                                (otherClasses.get(listPosition).preJoinMinutes * 60))
                        && ApplicationUtil.getCurrentUnixTime() <
                            (Long.parseLong(otherClasses.get(listPosition).startTime) +
                                    (Long.parseLong(otherClasses.get(listPosition).durationMinutes) * 60))) {
                    // Inside the window, a missing or empty joinUrl shows the expired text in
                    // grey.
                    if (otherClasses.get(listPosition).joinUrl != null &&
                            !otherClasses.get(listPosition).joinUrl.isEmpty()) {
                        // attendeeStatus 1 shows the join text; any other value shows the
                        // make-attendee text with the button enabled.
                        if (otherClasses.get(listPosition).attendeeStatus == 1) {
                            ((LiveClassViewHolder) holder).makeAttendeeButton.setText(
                                    context.getString(R.string.join_live_class));
                            // Join is enabled only once the start is less than 1800 seconds away.
                            // With start 10000 and now 9500, 9500 + 1800 exceeds 10000, so the
                            // button is enabled in the theme color; with now 7000 it stays
                            // disabled and grey.
                            if ((ApplicationUtil.getCurrentUnixTime() + (long)1800) > Long.parseLong(
                                    otherClasses.get(listPosition).startTime)) {
                                ((LiveClassViewHolder) holder).makeAttendeeButton.setEnabled(true);
                                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                                    ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                            Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                                } else {
                                    ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                            ContextCompat.getColor(context, R.color.color_green));
                                }
                            } else {
                                ((LiveClassViewHolder) holder).makeAttendeeButton.setEnabled(false);
                                ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                        ContextCompat.getColor(context, R.color.greyColor));
                            }
                        } else {
                            ((LiveClassViewHolder) holder).makeAttendeeButton.setText(
                                    context.getString(R.string.make_attendee));
                            ((LiveClassViewHolder) holder).makeAttendeeButton.setEnabled(true);
                        }
                    } else {
                        ((LiveClassViewHolder) holder).makeAttendeeButton.setText(
                                context.getString(R.string.live_class_expired));
                        ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.greyColor));
                    }
                } else if (ApplicationUtil.getCurrentUnixTime() >
                        (Long.parseLong(otherClasses.get(listPosition).startTime) +
                                (Long.parseLong(otherClasses.get(listPosition).durationMinutes) * 60))) {
                    ((LiveClassViewHolder) holder).makeAttendeeButton.setText(
                            context.getString(R.string.live_class_expired));
                    ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.greyColor));
                } else {
                    // Before the pre-join window opens, the same attendee logic applies without
                    // the joinUrl check.
                    if (otherClasses.get(listPosition).attendeeStatus == 1) {
                        ((LiveClassViewHolder) holder).makeAttendeeButton.setText(
                                context.getString(R.string.join_live_class));
                        if ((ApplicationUtil.getCurrentUnixTime() + (long)1800) > Long.parseLong(
                                otherClasses.get(listPosition).startTime)) {
                            ((LiveClassViewHolder) holder).makeAttendeeButton.setEnabled(true);
                            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                                ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                            } else {
                                ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                        ContextCompat.getColor(context, R.color.color_green));
                            }
                        } else {
                            ((LiveClassViewHolder) holder).makeAttendeeButton.setBackgroundColor(
                                    ContextCompat.getColor(context, R.color.greyColor));
                            ((LiveClassViewHolder) holder).makeAttendeeButton.setEnabled(false);
                        }
                    } else {
                        ((LiveClassViewHolder) holder).makeAttendeeButton.setText(
                                context.getString(R.string.make_attendee));
                        ((LiveClassViewHolder) holder).makeAttendeeButton.setEnabled(true);
                    }
                }
            } catch (Exception e) {
                // A failure while binding, such as a number parse error or an unparseable theme
                // color, is logged, and the row stays partly bound instead of the exception
                // propagating.
                ApplicationUtil.loggerInfo(e);
            }
        } else {
            try {
                int listPosition = rowPair.first;
                // Minus icon for an expanded header, plus icon for a collapsed one.
                if (isExpanded(position)) {
                    ((SeparatorViewHolder) holder).separatorText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                                                                         R.drawable.live_minus,
                                                                                                         0);
                } else {
                    ((SeparatorViewHolder) holder).separatorText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                                                                         R.drawable.live_plus,
                                                                                                         0);

                }
                ((SeparatorViewHolder) holder).separatorText.setText(upcomingClasses.get(listPosition).dateHeader);
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    ((SeparatorViewHolder) holder).separatorText.setTextColor(
                            Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    ((SeparatorViewHolder) holder).separatorText.setTextColor(
                            ContextCompat.getColor(context, R.color.color_green));
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int i) {
        RecyclerView.ViewHolder holder = null;

        if (i == 0) {
            // viewType 0 builds a class row and any other value builds a separator. Inflating with
            // a null parent means the root's layout params from the XML are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.live_classes_recycler_item, null);
            holder = new LiveClassViewHolder(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.live_classes_event_seprator_item, null);
            holder = new SeparatorViewHolder(view);
        }

        return holder;
    }

    /**
     * Returns true if the Element at <code>position</code> is expanded currently
     *
     * @param position the index of the item in the list to inspect
     *
     * @return true, if expanded
     */
    public boolean isExpanded(int position) {

        // For a header row, first is the header's index in upcomingClasses, which is the key used
        // in expandedStates.
        int headerPosition = rows.get(position).first;
        return expandedStates.get(headerPosition) == 1;
    }
}
