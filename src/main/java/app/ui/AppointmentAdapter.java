/*
 * Binds a RecyclerView where each row is one group of appointments shown under its date. The
 * constructor takes two parallel lists indexed by the same position. appointmentGroups supplies
 * the appointments, which are wrapped in an EventList and handed to the row's data binding.
 * timestamps supplies a time in seconds, which is split into day, month and year text. Each bound
 * row also gets a divider decoration on its inner list and a reference back to this adapter
 * through its binding.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.AppointmentadapterBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.dashboard.EventList;
import app.helper.AppHelper;
import app.item.Appointment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class AppointmentAdapter extends RecyclerView.Adapter {
    /**
     * Times in seconds, one per group. Every group index must have an entry here, or
     * onBindViewHolder throws. The constructor overwrites this initial empty list.
     */
    public ObservableArrayList<Long> timestamps = new ObservableArrayList<>();
    public ObservableArrayList<ObservableArrayList<Appointment>> appointmentGroups;
    public Context context;

    public AppointmentAdapter(ObservableArrayList<ObservableArrayList<Appointment>> appointmentGroups,
                              ObservableArrayList<Long> timestamp) {
        this.appointmentGroups = appointmentGroups;
        this.timestamps = timestamp;
    }

    @Override
    public int getItemCount() {
        // A null group list gives zero rows. The timestamps list is not consulted for the count.
        return appointmentGroups == null ? 0 : appointmentGroups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppHelper.inflate(parent, R.layout.appointmentadapter, parent, false);
        // Captured here because onBindViewHolder loads the divider drawable with it. Binding can
        // only happen after at least one holder has been created.
        context = parent.getContext();

        return new AppointmentViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final AppointmentViewHolder appointmentViewHolder = (AppointmentViewHolder) holder;
        ObservableArrayList<Appointment> apps = appointmentGroups.get(position);
        EventList eventlist = new EventList();
        eventlist.events = apps;
        appointmentViewHolder.binding.setAppObj(eventlist);
        // Calendar takes milliseconds, so each use below multiplies by 1000. For example, 86400
        // becomes 86400000 ms, one day after the epoch in UTC.
        long timeStamp = timestamps.get(position);

        //Get the DATE of timestamp
        DateFormat datesdf = new SimpleDateFormat("dd");
        // Day, month and year are all read in the device's default time zone. The same timestamp
        // can therefore show a different day on devices set to different zones.
        datesdf.setTimeZone(TimeZone.getDefault());
        Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(timeStamp * 1000);

        // "dd" always gives two digits, for example 05 for the fifth.
        appointmentViewHolder.binding.appdatedisplay.setText(datesdf.format(calDate.getTime()));

        // Grab the MONTH of timestamp
        DateFormat monthdf = new SimpleDateFormat("MMM");
        monthdf.setTimeZone(TimeZone.getDefault());
        Calendar calMonth = Calendar.getInstance();
        calMonth.setTimeInMillis(timeStamp * 1000);

        // "MMM" gives the short month name in the default locale.
        appointmentViewHolder.binding.appmonth.setText(monthdf.format(calMonth.getTime()));

        // Grab the YEAR of timestamp
        DateFormat yeardf = new SimpleDateFormat("yyyy");
        yeardf.setTimeZone(TimeZone.getDefault());
        Calendar calyear = Calendar.getInstance();
        calyear.setTimeInMillis(timeStamp * 1000);

        appointmentViewHolder.binding.appyear.setText(yeardf.format(calyear.getTime()));

        // A non-empty theme string goes through Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse. An empty string falls back to the
        // green resource for all three labels.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            appointmentViewHolder.binding.appdatedisplay.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            appointmentViewHolder.binding.appmonth.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            appointmentViewHolder.binding.appyear.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            appointmentViewHolder.binding.appdatedisplay.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
            appointmentViewHolder.binding.appmonth.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
            appointmentViewHolder.binding.appyear.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
        }

        // Adds the divider decoration defined below to the inner list, using the context captured
        // at view holder creation.
        appointmentViewHolder.binding.recycleeappinner.
                addItemDecoration(new ItemDividerDecoration(ContextCompat.getDrawable(context
                        , R.drawable.divider)));
        appointmentViewHolder.binding.setAppListAdapter(AppointmentAdapter.this);
        // Applies the pending binding values now rather than on the next frame, so the row is
        // measured with this position's data.
        appointmentViewHolder.binding.executePendingBindings();
    }

    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        public AppointmentadapterBinding binding;

        public AppointmentViewHolder(View view) {
            super(view);

            // Binds the view already inflated from the appointmentadapter layout to its generated
            // binding class.
            binding = (AppointmentadapterBinding) DataBindingUtil.bind(view);
        }
    }

    // Draws the divider below every child except the last one
    public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * Drawn once per gap. Its intrinsic height sets the gap's thickness.
         */
        public Drawable divider;


        public ItemDividerDecoration(Drawable drawable) {
            divider = drawable;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int dividerLeft = parent.getPaddingLeft();
            // Dividers span the parent's width inside its left and right padding.
            int dividerRight = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            // Stops at childCount - 2. With 3 visible children, i runs 0 and 1. With 0 or 1 child,
            // nothing is drawn.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // For example, a child bottom of 200, a bottom margin of 8 and an intrinsic height
                // of 2 give a divider from 208 to 210.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + divider.getIntrinsicHeight();
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(canvas);
            }
        }

    }
}
