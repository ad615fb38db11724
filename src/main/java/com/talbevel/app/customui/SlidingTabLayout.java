/*
 * Builds a row of text tabs from a ViewPager's adapter and keeps it in step with the pager.
 * setViewPager clears the old tabs, registers a page-change listener and fills the strip, one tab
 * per page. On each scroll or selection the listener passes the page and its fractional offset to
 * TabStrip, which stores them and redraws its indicator, and scrolls the row so the current tab
 * sits near the left edge. Tapping a tab sets the pager's current item, which then drives the same
 * listener path.
 */
package com.talbevel.app.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager, with a line under the selected tab and thin
 * dividers between tabs (colours from the TabColorizer); tapping a tab shows its page and the row
 * follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colours of the indicator line and the dividers, per tab. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * The scroll view's only child; its tabs are added in adapter order, so child index equals
     * page position.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private boolean distributeEvenly;
    /**
     * The gap in pixels kept between the left edge and a scrolled-to tab: 24 dp, for example 48 px
     * at density 2.
     */
    private final int titleOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so evenly weighted tabs share
        // the full width.
        setFillViewport(true);
        titleOffset = dp(24);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        // The colorizer is read on every draw, so a redraw is enough to apply it.
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only while tabs are built, so it must be set before setViewPager to have an effect.
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs go first; passing null leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabStrip.onPageScrolled(position, positionOffset);
                    View tab = tabStrip.getChildAt(position);
                    // Turns the fractional offset into pixels of the current tab, e.g. halfway
                    // past a 200 px tab gives 100, so the row scrolls along with the swipe.
                    scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
                }

                @Override
                public void onPageSelected(int position) {
                    // A settled selection has no offset, so the indicator snaps under the chosen
                    // tab.
                    tabStrip.onPageScrolled(position, 0f);
                    scrollToTab(position, 0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        tabStrip.getChildAt(i).setSelected(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the strip stays empty until setViewPager is called again.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setAllCaps(true);
            int padding = dp(16);
            tab.setPadding(padding, padding, padding, padding);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : "");
            // When even, width 0 with weight 1 gives every tab an equal share; otherwise each tab
            // is as wide as its text plus padding.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tab.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tab, params);
        }
        // Places the indicator under the current page before any scroll event arrives.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    /**
     * Target is the tab's left edge plus the offset, minus titleOffset except for the first tab at
     * rest; e.g. tab left 300, offset 0, titleOffset 48 scrolls to 252, while tab 0 at rest
     * scrolls to its own left edge.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        View selected = tabStrip.getChildAt(tabIndex);
        // Null when no tab has that index, e.g. before tabs exist; then nothing scrolls.
        if (selected != null) {
            int target = selected.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                target -= titleOffset;
            }
            scrollTo(target, 0);
        }
    }

    /**
     * Converts dp to pixels, truncating: 16 at density 1.5 gives 24.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The tabs, with the indicator and dividers drawn over them. */
    private static final class TabStrip extends LinearLayout {
        TabColorizer colorizer;
        private final Paint indicatorPaint = new Paint();
        private final Paint dividerPaint = new Paint();
        private final int indicatorHeight;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this the indicator and dividers
            // would never draw.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = (int) (3 * density);
            // The divider stroke is one density unit wide but never under 1 px.
            dividerPaint.setStrokeWidth(Math.max(1, (int) density));
        }

        /**
         * Stores the page and the fraction moved toward the next page, 0 when settled.
         */
        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            // Skips the indicator when there are no tabs or the stored position lies past the last
            // tab.
            if (count > 0 && selectedPosition < count) {
                View selected = getChildAt(selectedPosition);
                int left = selected.getLeft();
                int right = selected.getRight();
                int color = colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : 0xFF33B5E5;
                // Interpolates toward the next tab: with tab 0 at 0..200, tab 1 at 200..350 and
                // offset 0.25, left is 50 and right is 237. The last tab has no next one, so it is
                // not moved.
                if (selectionOffset > 0f && selectedPosition < count - 1) {
                    View next = getChildAt(selectedPosition + 1);
                    left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                    right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
                }
                indicatorPaint.setColor(color);
                canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
            }
            // Dividers cover the middle half of the height, e.g. 12 to 36 for a 48 px strip.
            int dividerTop = height / 4;
            // One divider fewer than tabs, each at the right edge of a tab other than the last.
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(colorizer != null ? colorizer.getDividerColor(i) : Color.argb(0x20, 0, 0, 0));
                canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, dividerPaint);
            }
        }
    }
}
