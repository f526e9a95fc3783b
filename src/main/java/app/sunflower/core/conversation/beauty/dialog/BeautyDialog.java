/*
 * Drives the camera beauty panel from one shared BeautyInfo model. setBeautyInfo must come before
 * setBeautyManager, which pushes every level of the type 0 tabs to the camera, and before the
 * dialog is shown, because onCreate draws the tabs from it. showTab rebuilds the tab labels and
 * picks the highlighted item, then showItems rebuilds the item labels and the level bar. A tap on
 * an item goes through selectItem, and a drag of the bar goes through onLevelChanged. Both change
 * the model in place and call save, which writes the whole model out.
 */
package app.sunflower.core.conversation.beauty.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.conversation.beauty.model.BeautyInfo;
import com.tencent.liteav.beauty.TXBeautyManager;

import pg.meicao.yd.R;

/**
 * Beauty panel of the camera screens: the tabs of the beauty data (beauty items with a level 0-9,
 * and filters), applied to the camera's beauty manager. Every change is kept as BEAUTY_CONFIG, in
 * the shape of assets/default_beauty_data.json, so the next camera screen starts from it.
 */
public class BeautyDialog extends Dialog {

    /**
     * Shared model; selectItem and onLevelChanged change its tabs and items in place, and save
     * serializes all of it. While null, no tabs or items are drawn.
     */
    public BeautyInfo beautyInfo;
    /**
     * Null until setBeautyManager; apply returns early while it is null, so levels changed before
     * then are only stored.
     */
    public TXBeautyManager beautyManager;
    /**
     * Position of the chosen item in the filter tab (tabType 1); showTab uses it as the
     * highlighted item whenever a filter tab opens.
     */
    public int filterIndex;
    /**
     * Index into beautyTabList; currentTab gives null when it is at or past the list size.
     */
    public int tabIndex;
    /**
     * Highlighted item of the current tab, and the item whose level the seek bar edits.
     */
    public int itemIndex;
    public LinearLayout tabLayout;
    public LinearLayout itemLayout;
    public SeekBar levelBar;
    public TextView levelView;

    public BeautyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_beauty);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, content height, docked at the bottom by the gravity above.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tabLayout = findViewById(R.id.llBeautyTabs);
        itemLayout = findViewById(R.id.llBeautyItems);
        levelBar = findViewById(R.id.sbBeautyLevel);
        levelView = findViewById(R.id.tvBeautyLevel);
        // Progress runs 0 to 9, the same range as itemLevel.
        levelBar.setMax(9);
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in showItems also fires this listener; without the fromUser check,
                // every redraw would re-apply and re-save the level.
                if (fromUser) {
                    onLevelChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Draws the tab last given to setTabIndex, or tab 0.
        showTab(tabIndex);
    }

    public void setBeautyInfo(BeautyInfo beautyInfo) {
        this.beautyInfo = beautyInfo;
    }

    /** Applies the current beauty levels to the camera at once. */
    public void setBeautyManager(TXBeautyManager beautyManager) {
        this.beautyManager = beautyManager;
        // With no model yet, the manager is only stored and nothing reaches the camera.
        if (beautyInfo == null || beautyInfo.beautyTabList == null) {
            return;
        }
        for (BeautyInfo.TabInfo tab : beautyInfo.beautyTabList) {
            // Only beauty tabs (type 0) carry levels to apply; filter tabs are skipped.
            if (tab.tabType == 0 && tab.tabItemList != null) {
                for (BeautyInfo.ItemInfo item : tab.tabItemList) {
                    apply(item);
                }
            }
        }
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        // Before onCreate the layouts are still null, so the index is only recorded and onCreate
        // draws it.
        if (tabLayout != null) {
            showTab(tabIndex);
        }
    }

    public BeautyInfo.TabInfo currentTab() {
        if (beautyInfo == null || beautyInfo.beautyTabList == null || tabIndex >= beautyInfo.beautyTabList.size()) {
            return null;
        }
        return beautyInfo.beautyTabList.get(tabIndex);
    }

    public void showTab(int index) {
        tabIndex = index;
        // All tab labels are rebuilt on each call, and only the label at index is drawn
        // highlighted.
        tabLayout.removeAllViews();
        if (beautyInfo != null && beautyInfo.beautyTabList != null) {
            for (int i = 0; i < beautyInfo.beautyTabList.size(); i++) {
                final int position = i;
                TextView tabView = newLabel(beautyInfo.beautyTabList.get(i).tabName, i == index);
                // position is a final copy of i for the lambda; a tap redraws the whole panel for
                // that tab.
                tabView.setOnClickListener(v -> showTab(position));
                tabLayout.addView(tabView);
            }
        }
        BeautyInfo.TabInfo tab = currentTab();
        // A filter tab reopens on its chosen filter, e.g. filterIndex 3 highlights item 3; any
        // other tab starts on item 0.
        if (tab != null && tab.tabType == 1) {
            itemIndex = filterIndex;
        } else {
            itemIndex = 0;
        }
        showItems();
    }

    public void showItems() {
        itemLayout.removeAllViews();
        BeautyInfo.TabInfo tab = currentTab();
        if (tab == null || tab.tabItemList == null) {
            return;
        }
        for (int i = 0; i < tab.tabItemList.size(); i++) {
            final int position = i;
            TextView itemView = newLabel(tab.tabItemList.get(i).itemName, i == itemIndex);
            itemView.setOnClickListener(v -> selectItem(position));
            itemLayout.addView(itemView);
        }
        boolean filter = tab.tabType == 1;
        // Filters have no level, so the bar and its number are hidden for a filter tab.
        levelBar.setVisibility(filter ? View.GONE : View.VISIBLE);
        levelView.setVisibility(filter ? View.GONE : View.VISIBLE);
        // An empty list or an itemIndex at or past its end leaves the bar at its previous value.
        if (!filter && itemIndex < tab.tabItemList.size()) {
            int level = tab.tabItemList.get(itemIndex).itemLevel;
            levelBar.setProgress(level);
            levelView.setText(String.valueOf(level));
        }
    }

    public void selectItem(int position) {
        itemIndex = position;
        BeautyInfo.TabInfo tab = currentTab();
        // On a beauty tab a tap only changes which item the bar edits; on a filter tab the choice
        // is also written into the model so the saved JSON carries it.
        if (tab != null && tab.tabType == 1) {
            filterIndex = position;
            tab.currentSelectFilterIndex = position;
            save();
        }
        showItems();
    }

    public void onLevelChanged(int level) {
        BeautyInfo.TabInfo tab = currentTab();
        // Nothing changes when there is no current tab or the highlighted item does not exist.
        if (tab == null || tab.tabItemList == null || itemIndex >= tab.tabItemList.size()) {
            return;
        }
        BeautyInfo.ItemInfo item = tab.tabItemList.get(itemIndex);
        item.itemLevel = level;
        levelView.setText(String.valueOf(level));
        apply(item);
        // Saved on every step of a drag, since each progress change from the user arrives here.
        save();
    }

    /** Hands one beauty item's level to the camera's beauty manager. */
    public void apply(BeautyInfo.ItemInfo item) {
        if (beautyManager == null || item.itemType == null) {
            return;
        }
        // The int level goes to the manager as a float, e.g. 5 becomes 5.0f.
        float level = item.itemLevel;
        switch (item.itemType) {
            case "smooth":
                // smooth and nature both set the beauty level and differ only in style 0 or 1, so
                // whichever is applied last sets the style; in setBeautyManager the item order of
                // the list decides it.
                beautyManager.setBeautyStyle(0);
                beautyManager.setBeautyLevel(level);
                break;
            case "nature":
                beautyManager.setBeautyStyle(1);
                beautyManager.setBeautyLevel(level);
                break;
            case "whiteness":
                beautyManager.setWhitenessLevel(level);
                break;
            case "ruddy":
                beautyManager.setRuddyLevel(level);
                break;
            case "eye_scale":
                beautyManager.setEyeScaleLevel(level);
                break;
            case "face_slim":
                beautyManager.setFaceSlimLevel(level);
                break;
            // Unknown or filter item types change nothing on the camera.
            default:
                break;
        }
    }

    public void save() {
        String json = new Gson().toJson(beautyInfo);
        // Kept both in AppConfig.beautyData for the running app and in SPUtils under
        // BEAUTY_CONFIG.
        AppConfig.beautyData = json;
        SPUtils.getInstance().put("BEAUTY_CONFIG", json);
    }

    public TextView newLabel(String text, boolean selected) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        // The selected label is drawn in colorPrimary and the others in white; the padding values
        // are pixels.
        view.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.white));
        return view;
    }
}
