package com.talbevel.app.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.chart.ChartUpdateListener;

/**
 * Small pie of the course rows (course progress): each addItem adds a slice, and the slices grow
 * in from the top over a short animation driven by ChartUpdateListener.
 */
public class PieChart extends View {
    /**
     * Length of the grow-in in milliseconds, replayed from the start on every addItem.
     */
    public static final long ANIMATION_DURATION = 600L;

    /** One slice: its label, value and colour. */
    public static class Item {
        public final String label;
        public final float value;
        public final int color;

        public Item(String label, float value, int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }

    public final ArrayList<Item> items = new ArrayList<Item>();
    public float total;
    /** How much of the pie is drawn, 0 to 1. */
    public float progress = 1f;
    public ValueAnimator animator;
    public String helpDescription;
    public String shape;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    /**
     * This constructor reads no attributes, so helpDescription and shape stay null.
     */
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
    }

    /** Adds a slice and replays the grow-in animation. Negative values count as 0. */
    public void addItem(String label, float value, int color) {
        // Clamping keeps total from shrinking and every sweep non-negative.
        Item item = new Item(label, Math.max(0f, value), color);
        items.add(item);
        total += item.value;
        // Each call restarts from 0, so several quick adds end with one full grow-in.
        startAnimation();
    }

    /** Removes every slice. */
    public void clearItems() {
        // The animator keeps running, but with total at 0 onDraw draws nothing.
        items.clear();
        total = 0f;
        invalidate();
    }

    public void startAnimation() {
        if (animator != null) {
            // Cancelled first so that two animators never write progress at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ChartUpdateListener(this));
        animator.start();
    }

    /** One animation frame: takes the animator's current value as the drawn part and redraws. */
    public static void updateAnimation(PieChart chart) {
        if (chart.animator != null) {
            // The animator runs from 0f to 1f, so this value is a Float in that range.
            chart.progress = (Float) chart.animator.getAnimatedValue();
        }
        chart.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no slices or only zero values, which also keeps the divisions by
        // total below from dividing by 0.
        if (total <= 0f) {
            return;
        }
        // This is the largest square that fits inside the padding, centred. A 200 x 100 view
        // without padding gets a 100 square at left 50, top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        // -90 degrees is 12 o'clock, and the arcs go clockwise from there.
        float start = -90f;
        for (Item item : items) {
            // Values 30 and 10 (total 40) sweep 270 and 90 degrees at progress 1, and 135 and 45
            // at progress 0.5.
            float sweep = 360f * item.value / total * progress;
            paint.setColor(item.color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public String getShape() {
        return shape;
    }
}
