// Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart, not served).
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    /**
     * The library's method also gets the entry, data set index and view port handler.
     */
    String getFormattedValue(float value);
}
