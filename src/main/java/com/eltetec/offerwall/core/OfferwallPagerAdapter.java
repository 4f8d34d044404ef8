/*
 * ViewPager2 adapter over a fragment list that the caller builds: createFragment returns the
 * fragment stored at that position, and the page count is the list size.
 */
package com.eltetec.offerwall.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class OfferwallPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;

    public OfferwallPagerAdapter(FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
