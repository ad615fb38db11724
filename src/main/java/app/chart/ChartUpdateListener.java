package app.chart;

import android.animation.ValueAnimator;

import com.talbevel.app.animation.PieChart;

/**
 * Update listener that forwards every animation frame to the pie chart.
 */
public class ChartUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Each animation frame forwards this chart to PieChart.updateAnimation, whatever the
     * animator's current value.
     */
    public final PieChart chart;
    public ChartUpdateListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        PieChart.updateAnimation(chart);
    }
}
