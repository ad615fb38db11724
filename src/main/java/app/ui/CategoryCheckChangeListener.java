/*
 * Bridges one category check box to its category and to the screen: every toggle first records the
 * new state on the category, then passes the category and that state to the listener when one is
 * set.
 */
package app.ui;

import android.widget.CompoundButton;

import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.interfaces.CourseCategoryCheckListener;

// Ticking a professional-course category: keeps the choice on the category and tells the screen's listener.
public class CategoryCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ProCourseCategoryAdapter.CategoryViewHolder holder;
    public final CategoryListProCourseDto category;
    public final CourseCategoryCheckListener listener;

    public CategoryCheckChangeListener(ProCourseCategoryAdapter.CategoryViewHolder holder, CategoryListProCourseDto category,
                                       CourseCategoryCheckListener listener) {
        this.holder = holder;
        this.category = category;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before the callback, so the listener also reads the new state from the category
        // itself.
        category.selected = isChecked;
        if (listener != null) {
            listener.onCategoryCheckChanged(category, isChecked);
        }
    }
}
