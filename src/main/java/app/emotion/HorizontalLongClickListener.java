package app.emotion;

import android.view.View;

/**
 * Long clicks on the emotion panel's tabs have no action of their own; they are not consumed.
 */
public class HorizontalLongClickListener implements View.OnLongClickListener {
    public final HorizontalAdapter adapter;
    public final HorizontalAdapter.ItemHolder holder;

    public HorizontalLongClickListener(HorizontalAdapter adapter, HorizontalAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
