// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served): a plain
// View that keeps its data and settings and draws a simple pie (slices, hole, centre text, values).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * Extends View, unlike MPAndroidChart's PieChart, which is a ViewGroup by way of Chart; it handles
 * no touches, so the rotation, tap-highlight and drag friction settings are only stored.
 */
public class PieChart extends View {
    private PieData mData;
    /**
     * The description and the legend are only kept here; onDraw paints neither, while the
     * library's chart draws both.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private boolean mUsePercentValues;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mCenterTextSizePx;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSizePx;
    /**
     * Stored but never read by onDraw, so a highlighted slice is not pulled out as the library
     * draws it.
     */
    private Highlight[] mIndicesToHighlight;
    /** The animated part of the values, 0 to 1. */
    private float mPhaseY = 1f;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCenterTextSizePx = dp(12f);
        mEntryLabelTextSizePx = dp(13f);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        if (newValue < 0f) {
            newValue = 0f;
        }
        if (newValue >= 1f) {
            newValue = 0.999f;
        }
        mDragDecelerationFrictionCoef = newValue;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Radius of the hole in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSizePx = dp(sizeDp);
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Entry label text size in dp. */
    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSizePx = dp(sizeDp);
    }

    /** Highlights the given entries; null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Grows the values in over the given time with the given easing. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, whereas the library's chart writes its no-data text
        // instead.
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        IPieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float sum = mData.getYValueSum();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - dp(mOffsetLeft) - dp(mOffsetRight);
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - dp(mOffsetTop) - dp(mOffsetBottom);
        float diameter = Math.min(width, height);
        if (diameter <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + dp(mOffsetLeft) + width / 2f;
        float cy = getPaddingTop() + dp(mOffsetTop) + height / 2f;
        float radius = diameter / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = Math.abs(entries.get(i).getValue());
            float sweep = sum <= 0f ? 0f : 360f * value / sum * mPhaseY;
            mPaint.setColor(set.getColor(i));
            // The set's slice space is taken off each sweep as degrees, while the library turns
            // its dp value into a pixel gap between slices.
            canvas.drawArc(mCircleBox, angle, Math.max(0f, sweep - set.getSliceSpace()), true, mPaint);
            angle += sweep;
        }

        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        // Values are drawn only when the hole is off, in the entry-label colour and size, and
        // entry labels are never drawn; the library draws values in the set's value text colour
        // whether or not there is a hole.
        if (mDrawEntryLabels && !mDrawHole) {
            IValueFormatter formatter = set.getValueFormatter();
            mPaint.setColor(mEntryLabelColor);
            mPaint.setTextSize(mEntryLabelTextSizePx);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float labelAngle = mRotationAngle;
            for (PieEntry entry : entries) {
                float value = Math.abs(entry.getValue());
                float sweep = sum <= 0f ? 0f : 360f * value / sum * mPhaseY;
                double middle = Math.toRadians(labelAngle + sweep / 2f);
                float shown = mUsePercentValues && sum > 0f ? value / sum * 100f : value;
                String text = formatter != null ? formatter.getFormattedValue(shown) : String.valueOf(shown);
                canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.6f,
                        cy + (float) Math.sin(middle) * radius * 0.6f, mPaint);
                labelAngle += sweep;
            }
        }

        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(mCenterTextSizePx);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float textY = cy - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mCenterText.toString(), cx, textY, mPaint);
        }
    }
}
