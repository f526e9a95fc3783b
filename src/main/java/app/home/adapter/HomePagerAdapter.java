/*
 * Serves the home tab's sub-page fragments to a ViewPager together with their titles. Fragments
 * and titles are matched by their index in the two lists.
 */
package app.home.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Sub-pages of the home tab with their titles; titles and fragments pair by index.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public final Activity activity;
    public final List<Fragment> fragments;
    public final List<String> titles;

    public HomePagerAdapter(FragmentManager fm, Activity activity, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws for the last
        // pages. With 3 fragments and 2 titles, position 2 fails.
        return titles.get(position);
    }
}
