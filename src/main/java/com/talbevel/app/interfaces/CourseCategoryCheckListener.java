package com.talbevel.app.interfaces;

import com.talbevel.app.bean.CategoryListProCourseDto;

// Told when a professional-course category is ticked or unticked in the category filter.
public interface CourseCategoryCheckListener {

    /**
     * Called both when a category is ticked and when it is unticked. isChecked tells which.
     */
    void onCategoryCheckChanged(CategoryListProCourseDto category, boolean isChecked);
}
