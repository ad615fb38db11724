/*
 * Feeds a ViewPager with one page per entry in imageIds, each showing the image, a body text and a
 * heading taken from the three arrays at the same position. Pages are inflated from the slider
 * layout, inserted at child index 0 of the container in instantiateItem and removed in
 * destroyItem. The inflated view itself serves as the key object the pager tracks. Because the
 * count comes only from imageIds, bodies and headings need at least as many entries, or
 * instantiateItem throws ArrayIndexOutOfBoundsException.
 */
package app.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.uilib.R;

public class ImageSliderAdapter extends PagerAdapter {

    public Context context;

    public int[] imageIds;

    public String[] bodies;
    public String[] headings;

    public ImageSliderAdapter(Context context, int[] imgId, String[] bodies, String[] headings) {

        this.context = context;

        imageIds = imgId;

        this.bodies = bodies;
        this.headings = headings;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without a parent; the page is attached to the pager further down instead.
        View itemView = LayoutInflater.from(context).inflate(R.layout.slider_pager_layout, null);

        CustomAnimatedImageViewLayout imageView = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.imgForSlider);

        CustomAlphaAnimatedTextView textview = (CustomAlphaAnimatedTextView) itemView
                .findViewById(R.id.txtForSlider);

        CustomAlphaAnimatedTextView headingTextView = (CustomAlphaAnimatedTextView) itemView
                .findViewById(R.id.txtHeadingForSlider);

        imageView.setImageResource(imageIds[position]);

        textview.setText((CharSequence) bodies[position]);

        // Pages 1 and 3 get left gravity for their body text; the others keep the layout's gravity.
        if (position == 1 || position == 3) {
            textview.setGravity(Gravity.LEFT);
        }

        // Long body text scrolls inside the text view, and the scrollbar is kept visible instead
        // of fading.
        textview.setMovementMethod(new ScrollingMovementMethod());

        textview.setScrollbarFadingEnabled(false);
        textview.getLayout();
        headingTextView.setText((CharSequence) headings[position]);
        ((ViewPager) container).addView(itemView, 0);

        // The returned view is the object later handed to isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
