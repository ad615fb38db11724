// Stand-in for com.github.mikephil.charting.interfaces.datasets.IPieDataSet (MPAndroidChart, not
// served): the members the app calls on a pie data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IPieDataSet {
    List<PieEntry> getEntries();

    int getColor(int index);

    String getLabel();

    void setValueFormatter(IValueFormatter formatter);

    IValueFormatter getValueFormatter();

    void setSliceSpace(float spaceDp);

    float getSliceSpace();

    void setValueTextColor(int color);

    int getValueTextColor();
}
