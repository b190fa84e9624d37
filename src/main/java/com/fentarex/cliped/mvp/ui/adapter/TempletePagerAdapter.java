package com.fentarex.cliped.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the template tab, one fragment per tag. Pages that leave are removed (not kept
 * detached), so a rebuilt tag list gets fresh fragments from createFragment.
 */
public abstract class TempletePagerAdapter extends FragmentStatePagerAdapter {

    public TempletePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
