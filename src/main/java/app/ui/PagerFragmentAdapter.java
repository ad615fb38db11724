/*
 * Base for pager adapters whose page count is fixed at construction and returned by getCount;
 * subclasses supply the pages.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

public abstract class PagerFragmentAdapter extends FragmentPagerAdapter
{

	public int count;

	public PagerFragmentAdapter(Context context, FragmentManager fm,
			int count)
	{
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount()
	{
		return count;
	}

}
