package com.ralvevex.app468.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager whose pages come from an InfiniteViewFactory. The page position goes to the factory
 * unchanged, so page 0 is the factory's first page (for the calendar, the current month) and the
 * pager only runs forward from it.
 */
public class InfiniteHorizontalPagerAdapter extends PagerAdapter {

    private final InfiniteViewFactory mViewFactory;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @Override
    public int getCount() {
        // Effectively endless; no one pages that far.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewFactory.makeView(position);
        // The pager places pages by their position, not by child order, so inserting at index 0
        // does not affect which page shows where.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast always holds and the
        // same view is removed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }
}
