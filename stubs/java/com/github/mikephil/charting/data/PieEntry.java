// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not served): one slice value.
package com.github.mikephil.charting.data;

/**
 * Not a subclass of Entry, as the library's PieEntry is.
 */
public class PieEntry {
    private float value;
    private String label;

    public PieEntry(float value) {
        this.value = value;
    }

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public float getY() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
