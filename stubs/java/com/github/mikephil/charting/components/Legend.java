// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served): only
// whether the chart draws its legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
