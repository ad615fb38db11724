// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart, not served): the data of
// a pie chart, one data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<IPieDataSet> dataSets = new ArrayList<>();

    public PieData() {
    }

    public PieData(IPieDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public void setDataSet(IPieDataSet dataSet) {
        dataSets.clear();
        dataSets.add(dataSet);
    }

    public IPieDataSet getDataSet() {
        return dataSets.isEmpty() ? null : dataSets.get(0);
    }

    public List<IPieDataSet> getDataSets() {
        return dataSets;
    }

    /** The sum of the values of the data set. */
    public float getYValueSum() {
        IPieDataSet set = getDataSet();
        float sum = 0f;
        if (set != null) {
            for (PieEntry entry : set.getEntries()) {
                sum += Math.abs(entry.getValue());
            }
        }
        return sum;
    }
}
