/*
 * Feeds a ViewPager from a fixed list of tab fragments, using each fragment's getTitle() as its
 * tab text. The list is held by reference and not copied.
 */
package com.dalmeren.func.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmeren.func.BaseFragment;

import java.util.List;

/** Pages of tab fragments, titled by their getTitle(). */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager manager, List<BaseFragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other pages are held at
        // STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
        return fragments.get(position).getTitle();
    }
}
