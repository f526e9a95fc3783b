/*
 * Serves a fixed list of fragments to a ViewPager, with one page per list entry and in the list's
 * order.
 */
package app.emotion;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the emotion panel, one fragment per tab.
 */
public class EmotionFragmentAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public EmotionFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept as given, so its size and order decide the page count and
        // order.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager within getCount, which keeps them inside the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
