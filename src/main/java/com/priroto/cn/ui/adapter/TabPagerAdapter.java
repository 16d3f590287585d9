/*
 * Backs a ViewPager with a fixed list of fragments, one page per entry, and optional titles read
 * by the same position; both lists are kept as given, so a titles list needs an entry for every
 * fragment when present.
 */
package com.priroto.cn.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments with their tab titles. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /** Pages without titles. */
    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, (List<Fragment>) fragments, null);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the title-less constructor titles is null, so every page reports no title.
        return titles == null ? null : titles.get(position);
    }
}
