/*
 * Binds CourseListDTO items into a RecyclerView through data binding and styles each row by brand.
 * The order is a MAVERICKS service URL first, then application bundles 2 to 5, then a theme
 * colour, with FES overriding the theme. The row at ApplicationUtil.currentCourseUserPosition is
 * drawn as selected, and its views are stored in fields for later restyling. Context is captured
 * from the parent in onCreateViewHolder and read by both binding and applyColorTheme, so neither
 * may run before a holder exists. Every bind gives the header a new CourseSelectListener carrying
 * this adapter, the position and the holder.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.log.AppLogger;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.CourseListItemKidsBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.List;

/**
 * Adapter for the kids course list; it highlights the row at
 * ApplicationUtil.currentCourseUserPosition and keeps references to that row's views so other code
 * can restyle the current selection.
 */
public class KidsCourseListAdapter extends RecyclerView.Adapter {
    public Context context;
    public static LinearLayout selectedHeader;
    public LinearLayout selectedLayout;
    /**
     * selectedTitle and selectedNumberView point at the views from the last bind of the selected
     * position. They keep those views when that holder is later bound as an unselected row.
     */
    public CustomAnimatedTextView selectedTitle;
    public CustomAnimatedTextView selectedNumberView;
    public TextView fullNameText;
    /**
     * Held by reference and read directly by getItemCount and binding, so changes to it show only
     * after a notify call.
     */
    public List<CourseListDTO> courses;
    public TalbevelKidsCourseListFragment fragment;

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The generated binding gives typed access to courseHeader, numberTopic, courseFullName
         * and courseLayout.
         */
        public final CourseListItemKidsBinding binding;
        public CourseViewHolder(CourseListItemKidsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Only the course list and fragment are stored here; context stays null until
     * onCreateViewHolder runs, so nothing that uses it may be called before the first holder is
     * created.
     */
    public KidsCourseListAdapter(Context context, List<CourseListDTO> courses, AppLogger appLogger, TalbevelKidsCourseListFragment talbevelKidsCourseListFragment, CustomAnimatedButton animatedButton, RecyclerView courseListRecycler) throws Exception {
        this.courses = courses;
        this.fragment=talbevelKidsCourseListFragment;

    }

    /**
     * Recolours the shared course_selected_kids layer drawable: item1 gets a fill and item2 gets a
     * 3px stroke in the theme colour. A non-empty APPLICATION_COLOR_THEME is used first, otherwise
     * color_green, and an FES service URL overrides both with light_orange.
     */
    public final void applyColorTheme(){

            // Needs context to be set, which only happens once onCreateViewHolder has run; the
            // casts hold only while the drawable is a layer list whose item1 and item2 are
            // gradient shapes.
            LayerDrawable shape = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.course_selected_kids);
            // No mutate() is called, so these colours go into the drawable's shared constant
            // state. That is why a later getDrawable of course_selected_kids shows them.
            GradientDrawable circleShape = (GradientDrawable) (shape.findDrawableByLayerId(R.id.item1));
            GradientDrawable rectShape = (GradientDrawable) (shape.findDrawableByLayerId(R.id.item2));

            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                // Color.parseColor throws IllegalArgumentException if the theme string is not a
                // colour such as "#RRGGBB".
                circleShape.setColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                // A stroke width given as a plain int is in pixels, so it is not scaled for screen
                // density.
                rectShape.setStroke(3,Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }
            else{
                // The default colour is read through the application context, not the adapter's
                // context.
                circleShape.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                rectShape.setStroke(3,ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }

            // Checked after the theme branch on purpose, so for FES it always wins over both the
            // theme and the default colour.
            if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)){
                circleShape.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                rectShape.setStroke(3,ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            }
    }

    /**
     * Only ever incremented, and read only by the log line in getItemCount.
     */
    public int countCalls=0;

    @Override
    public int getItemCount() {

        // Logs and increments a counter on every call; RecyclerView calls this often, so the
        // number counts calls, not items.
        Log.e("count",String.valueOf(++countCalls));
        return courses.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered or items
        // are inserted.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The generic binding from AppHelper is cast to this layout's binding class, so the layout
        // id and the cast must match.
        CourseListItemKidsBinding binding = (CourseListItemKidsBinding) AppHelper.inflateBinding(parent, R.layout.course_list_item_kids, parent, false);
        // This is the only place context gets assigned; onBindViewHolder and applyColorTheme
        // depend on it.
        context = parent.getContext();
        // Runs for every new holder, so context is replaced each time with the context of the
        // latest parent.
        return new CourseViewHolder(binding);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        Log.d("Casey_position"," "+ApplicationUtil.currentCourseUserPosition);
        viewHolder.binding.setCourse(courses.get(position));
        // Flushing the pending bindings now puts this DTO's values on the views before the styling
        // below runs.
        viewHolder.binding.executePendingBindings();
        // The position is stored in the tag so click handling can read which row the header
        // belongs to.
        viewHolder.binding.courseHeader.setTag(position);
        // Precedence is MAVERICKS URL, then bundle types 2 to 5, then the themed kids drawable.
        // The same order is repeated in each styling block below.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
            // For MAVERICKS and bundles 2 to 5, the header background is set only here. The
            // selected and unselected branches below leave it as it is.
            viewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selection_mav));
        }
        else if(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle( context) == 2  || ApplicationUtil.checkApplicationBundle( context) == 4 || ApplicationUtil.checkApplicationBundle( context) == 5 ){
            // checkApplicationBundle is called for each compare. For example, a bundle value of 4
            // fails the == 3 and == 2 tests and matches the third. A value of 1 or 6 falls through
            // to the theme branch.
            viewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selection_edcoach));

        }
        else{
            // Only recolours the shared drawable; the header background for this style is set
            // further down, in the selected or unselected branch.
            applyColorTheme();
        }
        // Selection is by index, so after items are inserted or removed, the highlight follows the
        // stored index, not the course.
        if (position == ApplicationUtil.currentCourseUserPosition) {
            viewHolder.binding.courseHeader.setSelected(true);
            // MAVERICKS and bundle styles change only the number colour here, keeping the header
            // background chosen above.
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){

                viewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context,R.color.mav_color));

            }

            else if(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle( context) == 2  || ApplicationUtil.checkApplicationBundle( context) == 4 || ApplicationUtil.checkApplicationBundle( context) == 5 ){
                viewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context,R.color.edcoach_dark));
            }
            else{
                // For example, a theme of "#FF0000" with an FES URL ends as light_orange, because
                // the FES check runs last.
                if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                    viewHolder.binding.numberTopic.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                }
                else{
                    viewHolder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)){
                    viewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context,R.color.light_orange));
                }

                // Uses the drawable just recoloured by applyColorTheme.
                viewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selected_kids));
            }

            // The selected views are stored so a later selection change can restyle them.
            // selectedHeader is static, so it is shared by all instances.
            selectedHeader = viewHolder.binding.courseHeader;
            selectedNumberView = viewHolder.binding.numberTopic;
            selectedTitle = viewHolder.binding.courseFullName;
            // Sets the selected state on the title, on top of its colour.
            selectedTitle.setSelected(true);
            // The selected row's courseLayout gets a solid fill in the brand colour.
            selectedLayout = viewHolder.binding.courseLayout;

            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                selectedLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.mav_color));
            }
            else  if(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle( context) == 2  || ApplicationUtil.checkApplicationBundle( context) == 4 || ApplicationUtil.checkApplicationBundle( context) == 5 ){
                selectedLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.edcoach_dark));



            }
            else {

                // Same theme, then default, then FES override order as in applyColorTheme.
                if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                    selectedLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                }
                else{
                    selectedLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }

                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)){

                    selectedLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));

                }

            }
            // fullNameText ends up pointing at whichever row was bound most recently, not
            // necessarily the selected row.
            fullNameText = viewHolder.binding.courseFullName;
            // The title is white on the filled selected layout.
            fullNameText.setTextColor(ContextCompat.getColor(context,R.color.white));
        } else {
            // Clearing the selected state matters for a recycled holder that last showed the
            // selected row.
            viewHolder.binding.courseHeader.setSelected(false);
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {

                viewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context,R.color.mav_color));
            }
            else if(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle( context) == 2  || ApplicationUtil.checkApplicationBundle( context) == 4 || ApplicationUtil.checkApplicationBundle( context) == 5 ){

                viewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context,R.color.edcoach_dark));
            }
            else{

                if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                    viewHolder.binding.numberTopic.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                }
                else{
                    viewHolder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }

                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)){
                    viewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context,R.color.light_orange));
                }

                // Only the themed style swaps to the unselected header drawable; the other brands
                // keep the background set at the top of this method.
                viewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selected_kids_unselected));
            }
            // Unselected rows are always reset to white with black text, whichever brand applies,
            // so a recycled selected holder does not keep its highlight.
            viewHolder.binding.courseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            fullNameText = viewHolder.binding.courseFullName;
            fullNameText.setTextColor(ContextCompat.getColor(context,R.color.black));



        }


        // A new listener is attached on every bind, so it carries this bind's position and holder.
        viewHolder.binding.courseHeader.setOnClickListener(new CourseSelectListener(this, position, viewHolder));
    }

    /**
     * All rows return the same type, so they share one holder pool, and onCreateViewHolder does
     * not read viewType.
     */
    @Override
    public int getItemViewType(int position) {
        // Only one view type is used.
        return 1;
    }
}
