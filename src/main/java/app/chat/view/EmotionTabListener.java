package app.chat.view;

import app.emotion.HorizontalAdapter;

/**
 * Tab strip listener of the emotion panel; a tab click turns the panel's pager to that tab.
 */
public class EmotionTabListener implements HorizontalAdapter.ItemListener {
    public final EmotionSubFragment fragment;

    public EmotionTabListener(EmotionSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onTabClick(int position) {
        if (fragment.viewPager != null) fragment.viewPager.setCurrentItem(position, false);
    }
}
