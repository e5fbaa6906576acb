package ixtevik.hkaj.comg.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ixtevik.hkaj.comg.base.BaseFragment;

import java.util.ArrayList;

/**
 * Serves a fixed list of fragments to a ViewPager by index, with the count taken from the list
 * size.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> fragments;

    public SearchPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        // With this behaviour, only the page on screen reaches the resumed state; the others stop
        // at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
}
