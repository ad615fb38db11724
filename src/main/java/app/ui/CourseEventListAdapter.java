/*
 * Binds course event rows into a RecyclerView. Each holder gets an icon chosen from the row's type
 * string and the row's name text, and the name becomes a tap target handled by
 * CourseEventClickListener. The adapter's context is shared by icon loading, which reaches it
 * through each holder's getAdapter link to its outer adapter, and by the click listener. Rows are
 * read directly from the list handed to the constructor on every bind.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.helper.AppHelper;

import java.util.ArrayList;

/**
 * Each row is a list of strings: index 0 is the event name shown as text and index 2 is the event
 * type that picks the icon. The size, index, count, type and flag fields are never set by this
 * class.
 */
public class CourseEventListAdapter extends RecyclerView.Adapter{
    /**
     * Read by setEventIcon to load drawables and by CourseEventClickListener, which falls back to
     * the view's context when this is null.
     */
    public Context context;
    public ArrayList<ArrayList<String>> items;
    public int size, index, count;
    public String type, practiceType = "practice", liveType = "live";
    public boolean flag, enabled;
    /**
     * categorySize is accepted but not stored, and the list is held by reference, so later changes
     * to it show up only after a notify call.
     */
    public CourseEventListAdapter(Context context, ArrayList<ArrayList<String>> arrayListlisting, int categorySize) {
        this.context=context;
        this.items = arrayListlisting;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not read.
        View v = AppHelper.inflateView(parent, R.layout.course_list_assignment_in_course_adapter, parent, false);
        AssignmentViewHolder viewHolder = new AssignmentViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
         // The cast holds because onCreateViewHolder only ever returns an AssignmentViewHolder.
         final AssignmentViewHolder homeHolder = (AssignmentViewHolder)holder;
         // A row shorter than three entries throws IndexOutOfBoundsException here, and a null type
         // throws NullPointerException inside setEventIcon.
         AssignmentViewHolder.setEventIcon(homeHolder,items.get(position).get(2));
         // Column 0 is the shown name and column 2 the type; column 1 is not read by this adapter.
         homeHolder.nameView.setText(items.get(position).get(0));

        // The click listener captures the bind-time position, so it goes stale if rows are
        // inserted or removed without a rebind.
        homeHolder.nameView.setOnClickListener(new  CourseEventClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the held list, so the list must not be null.
        return items.size();
    }

    /**
     * A non-static inner class, so each holder can reach the context of the adapter that created
     * it.
     */
    public class AssignmentViewHolder extends RecyclerView.ViewHolder  {
        public CustomAnimatedTextView nameView;
        public CustomAnimatedImageViewLayout icon;
        public AssignmentViewHolder(View v) {
            super(v);
            // Both views are found once per holder and reused on every bind. The casts need these
            // layout ids to be the custom view types.
            icon = (CustomAnimatedImageViewLayout) v.findViewById(R.id.eventIcon_changes);
            nameView = (CustomAnimatedTextView) v.findViewById(R.id.eventNameValue_changes);


        }

        // Unknown and local event types clear the icon
        public static void setEventIcon(AssignmentViewHolder homeViewHolder, String type){
            // The drawable starts as null so any type not matched below clears the previous icon
            // on a recycled holder.
            Drawable drawable = null;
            // Matching is exact and case-sensitive. For example, "assignment" and "assign" share
            // one icon, while "Quiz" matches nothing and leaves the icon cleared.
            if (type.equals("assignment") || type.equals("assign")){
                drawable = ContextCompat.getDrawable(homeViewHolder.getAdapter().context, R.drawable.assignment_course_event);
            }else if (type.equals("quiz")){
                drawable = ContextCompat.getDrawable(homeViewHolder.getAdapter().context, R.drawable.quiz_course_event);
            }else if (type.equals("course")){
                drawable = ContextCompat.getDrawable(homeViewHolder.getAdapter().context, R.drawable.course_event_event);
            }else if (type.equals("user")){
                drawable = ContextCompat.getDrawable(homeViewHolder.getAdapter().context, R.drawable.user_event_event);
            }else if (!type.equals("local") && type.equals("timetable_event")){
                drawable = ContextCompat.getDrawable(homeViewHolder.getAdapter().context, R.drawable.timetable_grey);
            }
            homeViewHolder.icon.setImageDrawable(drawable);
        }

        private CourseEventListAdapter getAdapter() {
            // The qualified this is the enclosing adapter instance, so the context always comes
            // from the adapter that built this holder.
            return CourseEventListAdapter.this;
        }
    }

}
