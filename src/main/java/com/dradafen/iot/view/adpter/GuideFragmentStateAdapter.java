/*
 * Supplies a ViewPager2 with four guide pages, each a GuideFragment built from its own layout. The
 * pages are created once in init and kept in mFragmentList. createFragment hands back the stored
 * instance for a position rather than building a new one, and the page count equals the list size.
 */
package com.dradafen.iot.view.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dradafen.iot.R;
import com.dradafen.iot.view.home.guide.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideFragmentStateAdapter extends FragmentStateAdapter {


    private static final String TAG = "FragmentStatePagerAdapter";

    List<Fragment> mFragmentList = new ArrayList<>();

    public GuideFragmentStateAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        init();
    }

    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * Returns the same stored instance on every call. position must lie between 0 and size minus
     * 1.
     */
    @Override
    public Fragment createFragment(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Gives the same result as createFragment, for callers that use pager-style names.
     */
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    /**
     * Called from the constructor. Calling it again would append four more pages and raise the
     * count to eight.
     */
    public void init() {
        mFragmentList.add(GuideFragment.newInstance(R.layout.fragment_wisdom_guide1));
        mFragmentList.add(GuideFragment.newInstance(R.layout.fragment_wisdom_guide2));
        mFragmentList.add(GuideFragment.newInstance(R.layout.fragment_wisdom_guide3));
        mFragmentList.add(GuideFragment.newInstance(R.layout.fragment_wisdom_guide4));
    }

    /**
     * Gives the same result as getItemCount, for callers that use pager-style names.
     */
    public int getCount() {
        return mFragmentList.size();
    }


}
