/*
 * RecyclerView adapter that shows each CategoryListProCourseDto as a checkbox, labelled with its
 * name and checked from its selected flag. Rows are inflated from procourse_menu_row_layout. Each
 * bind attaches a new CategoryCheckChangeListener that holds the holder, the row's dto and the
 * shared CourseCategoryCheckListener.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.interfaces.CourseCategoryCheckListener;
import com.talbevel.app.ui.R;

import java.util.ArrayList;

public class ProCourseCategoryAdapter extends RecyclerView.Adapter {

    public Context             context;
    public ArrayList<CategoryListProCourseDto>         categories;
    public CourseCategoryCheckListener listener;

    public ProCourseCategoryAdapter(Context context, ArrayList<CategoryListProCourseDto> categories,
            CourseCategoryCheckListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // categories must not be null, because its size is read on each layout pass.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.procourse_menu_row_layout, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryListProCourseDto dto = categories.get(position);
        CourseCategoryCheckListener listener1 = listener;

        viewHolder.checkBox.setText(dto.name);
        // detach the listener so that restoring the state does not report a change
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(dto.selected);
        // The new listener captures this dto, so it has to be replaced whenever a recycled holder
        // is bound to another position.
        viewHolder.checkBox.setOnCheckedChangeListener(new CategoryCheckChangeListener(viewHolder, dto, listener1));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public AppCompatCheckBox checkBox;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // menuSelectionCheck must be an AppCompatCheckBox in the row layout, or this cast
            // throws.
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.menuSelectionCheck);
        }
    }
}
