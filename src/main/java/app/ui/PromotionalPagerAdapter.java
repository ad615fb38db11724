/*
 * Supplies ViewPager pages, one per promotional item, each inflated from a layout that shows the
 * item's image resource, title and description. instantiateItem returns the inflated view itself
 * as the page key. That is why isViewFromObject compares the view and key by equality, and why
 * destroyItem casts the key back to a View to remove it.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model.PromotionalItem;

import com.talbevel.app.uilib.R;

import java.util.List;

/**
 * Pager adapter for promotional items
 */

public class PromotionalPagerAdapter extends PagerAdapter {

    public Context context;
    public List<PromotionalItem> items;
    public LayoutInflater inflater;

    public PromotionalPagerAdapter(List<PromotionalItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        inflater = LayoutInflater.from(context);
        // Inflated without attaching, because the view is added to the container explicitly below,
        // at index 0.
        View view = inflater.inflate(R.layout.promotional_item, container, false);
        ImageView image = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);
        TextView summary = view.findViewById(R.id.desc);

        // imageResId is used as a drawable resource id, so it must name a valid resource.
        image.setImageResource(items.get(pos).imageResId);
        title.setText(items.get(pos).title);
        summary.setText(items.get(pos).description);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        container.removeView((View) object);
    }
}
