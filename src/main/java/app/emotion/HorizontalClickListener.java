/*
 * Handles a click on a tab: marks that tab as the only selected item, redraws the strip and tells
 * the panel's listener which index was clicked.
 */
package app.emotion;

import android.view.View;

import app.chat.view.EmotionTabListener;

/**
 * A tab click in the emotion panel's tab strip: the clicked tab becomes the only selected one.
 */
public class HorizontalClickListener implements View.OnClickListener {
    public final HorizontalAdapter adapter;
    public final HorizontalAdapter.ItemHolder holder;

    public HorizontalClickListener(HorizontalAdapter adapter, HorizontalAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder may no longer be bound, for example while its row is being removed; its
        // position is then negative and the click is ignored.
        int position = holder.getAdapterPosition();
        if (position < 0) return;
        // Every item is rewritten, not just the old and new tab: clicking index 2 of 4 leaves only
        // item 2 selected.
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).selected = i == position;
        }
        // A full refresh, so each tab redraws its selected state.
        adapter.notifyDataSetChanged();
        // The click index is passed on only when the adapter's listener is an EmotionTabListener.
        if (adapter.itemListener instanceof EmotionTabListener) {
            ((EmotionTabListener) adapter.itemListener).onTabClick(position);
        }
    }
}
