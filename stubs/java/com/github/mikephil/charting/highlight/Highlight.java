// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served): a
// highlighted entry (the pie keeps the index of the slice).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
