/*
 * Serves the main screen's fragments to a ViewPager and builds each bottom tab's view in code.
 * Each tab stacks an outline icon, a filled icon and an unread badge in one box, with the title
 * below it. Selection is shown by alpha rather than by swapping images. Code elsewhere can update
 * a tab through the ids given to its views.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import pg.meicao.yd.R;

/**
 * Pages of the main screen's bottom tabs, and each tab's own view: an outline icon and a filled
 * icon stacked (the selected tab shows the filled one), the title, and an unread badge.
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<Fragment> fragments;
    public final List<String> titles;
    public final int[] icons;
    public final int[] selectedIcons;

    public MainTabAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles,
                          int[] icons, int[] selectedIcons) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        this.icons = icons;
        this.selectedIcons = selectedIcons;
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
        return titles.get(position);
    }

    /** Tab 0 starts selected. */
    public View getCustomTabView(int position) {
        // Only tab 0 is drawn as selected at first; any later change of selection has to be made
        // by finding the views by id.
        boolean selected = position == 0;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        FrameLayout iconBox = new FrameLayout(context);
        int iconSize = dp(24);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.iv_tab_icon);
        icon.setImageResource(icons[position]);
        // Both icons always exist, and selection flips their alphas: a selected tab has the
        // outline at 0 and the fill at 1, and an unselected tab the reverse. icons and
        // selectedIcons need an entry for every position.
        icon.setAlpha(selected ? 0f : 1f);
        iconBox.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        ImageView iconFill = new ImageView(context);
        iconFill.setId(R.id.iv_tab_icon_fill);
        iconFill.setImageResource(selectedIcons[position]);
        iconFill.setAlpha(selected ? 1f : 0f);
        iconBox.addView(iconFill, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        // The badge starts INVISIBLE and gets its count from whichever code looks it up through
        // the tvMessageCount id.
        TextView badge = new TextView(context);
        badge.setId(R.id.tvMessageCount);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(14));
        badge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.RED);
        // Half the 14dp height as corner radius gives round ends. The 14dp minimum width makes a
        // one-digit count a circle, and longer counts stretch into a pill.
        badgeBg.setCornerRadius(dp(7));
        badge.setBackground(badgeBg);
        badge.setVisibility(View.INVISIBLE);
        // The badge sits in the top-end corner of the icon box, over the icon's corner.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(14), Gravity.TOP | Gravity.END);
        iconBox.addView(badge, badgeParams);
        // The 40x28dp box is larger than the 24dp icons and leaves the badge room around them.
        root.addView(iconBox, new LinearLayout.LayoutParams(dp(40), dp(28)));

        TextView text = new TextView(context);
        text.setId(R.id.tv_tab_text);
        text.setText(titles.get(position));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The selected tab's title takes colorPrimary; the others take black_alpha_20.
        text.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.black_alpha_20));
        root.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Converts dp to pixels with the screen density and rounds to the nearest pixel. At density
     * 1.5, dp(7) is 10.5 + 0.5 = 11 and dp(3) is 4.5 + 0.5 = 5.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
