package app.ui;

import android.content.Context;

/**
 * Page count is fixed at construction; the context argument is unused.
 */
public class PagerFragmentAdapter extends b.n.d.s
{

	public int count;

	public PagerFragmentAdapter(Context context, b.n.d.o fm,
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
