package com.ralvevex.app468.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over fragments added one by one with their tab titles. getItem returns the very instance
 * that was added, so the host can call into a page it created.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The two lists stay index-aligned: entry i of each is one page and its title, which is why
     * addFragment always adds to both.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Pages are shown in the order they are added; add them all before setting the adapter.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount bounds the positions the pager asks for; any other index throws
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title at the page's own index, for the tab strip.
        return mTitles.get(position);
    }
}
