/*
 * Shows a course's sessions in a RecyclerView, binding each session's name, a start-to-end date
 * range and availability text, and wiring its enroll button. After each bind the row's measured
 * height is posted back to the SessionActionListener along with its position. A header row type
 * with its own holder exists, but the view type chosen here is always the session one.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ProCourseDetailDTO.ProCourseSession;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ProCourseSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives enroll clicks and the height of every bound row; it must be non-null because every
     * bind posts a height report to it.
     */
    public SessionActionListener sessionListener;
    public Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    public ArrayList<ProCourseSession> sessions;

    public interface SessionActionListener{
        void onEnrollClick(ProCourseSession session);
        void HeightChange(int position,int height);
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference to the enclosing adapter, reachable by code that holds only the holder.
         */
        public final ProCourseSessionAdapter adapter = ProCourseSessionAdapter.this;
        public CustomAnimatedTextView nameView,scheduleView,durationView;
        public CustomAlphaAnimatedButton enrollButton;
        public SessionViewHolder(View itemView) {
            super(itemView);
            nameView=(CustomAnimatedTextView)itemView.findViewById(R.id.pro_course_session_name);
            scheduleView=(CustomAnimatedTextView)itemView.findViewById(R.id.pro_course_session_scheduletime);
            durationView=(CustomAnimatedTextView)itemView.findViewById(R.id.session_recommended_duration_type);
            enrollButton=(CustomAlphaAnimatedButton)itemView.findViewById(R.id.session_enroll_button);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public CustomAlphaAnimatedTextView titleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView=(CustomAlphaAnimatedTextView) itemView.findViewById(R.id.headerTitle);
        }
    }
    public ProCourseSessionAdapter(Context context,ArrayList<ProCourseSession> sessions
                                   ,SessionActionListener sessionListener){

        this.context=context;
        this.sessions=sessions;
        this.sessionListener=sessionListener;
    }

    @Override
    public int getItemCount() {
       return sessions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The default implementation ignores payloads and calls the two-argument onBindViewHolder,
        // so partial updates rebind the whole row.
        super.onBindViewHolder(holder,position,payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         RecyclerView.ViewHolder holder = null;

                // Type 1 builds a session row and type 2 a header row; any other type leaves
                // holder null.
                switch (viewType) {
                    case 1:
                        View v = LayoutInflater.from(context).inflate(R.layout.pro_course_session_layout, parent, false);
                        holder = new SessionViewHolder(v);
                        break;
                    case 2:
                        v = LayoutInflater.from(context).inflate(R.layout.eventlist_header_row, parent, false);
                        holder = new HeaderViewHolder(v);
                        break;

                }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         if (holder instanceof SessionViewHolder) {
            SessionViewHolder viewHolder = (SessionViewHolder) holder;
            ProCourseSession session = sessions.get(position);

            // Name and duration text go through appendAndSetText from an empty builder; the
            // schedule joins the two dates from getDateFromTime with a hyphen.
            AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(""),session.fullName, viewHolder.nameView);
             String startdate = ApplicationUtil.getDateFromTime(session.startDate);
             String enddate = ApplicationUtil.getDateFromTime(session.endDate);

             viewHolder.scheduleView.setText(startdate +"-"+enddate);
            AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(""),session.availableDuring, viewHolder.durationView);
            viewHolder.enrollButton.setOnClickListener(new SessionEnrollClickListener(viewHolder, session));

        } else {
            HeaderViewHolder headerView = (HeaderViewHolder) holder;
             // Header rows show the raw startDate of the session at that position, not a formatted
             // date.
             String date = AppHelper.newStringBuilderOf("").append(sessions.get(position).startDate).toString();
             headerView.titleView.setText(date);
        }

         // Posting defers the measurement until after the row has been laid out, so getHeight
         // reflects the bound content.
         holder.itemView.post(new Runnable() {
             @Override
             public void run() {
                 int width = holder.itemView.getWidth();
                 int height = holder.itemView.getHeight();
                 // The position captured at bind time is reported, even if the list changes before
                 // the runnable runs.
                 sessionListener.HeightChange(position,height);

                 Log.d("SESSION_VIEW_HEIGHT", String.valueOf(height));


             }
         });

    }

    @Override
    public int getItemViewType(int position) {
        // isReminderRow is fixed false, so every position returns 1 and onCreateViewHolder only
        // builds SessionViewHolder here.
        boolean isReminderRow = false;
        if(isReminderRow) {
            return 2;
        }
        return 1;
    }


}
