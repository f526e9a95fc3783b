/*
 * List adapter for online-status choices; each row shows the status name and a tick visible only
 * when the item is checked.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.OnlineStatusBean;

import java.util.List;

import pg.meicao.yd.R;

public class OnlineStatusAdapter extends BaseQuickAdapter<OnlineStatusBean, BaseViewHolder> {
    public OnlineStatusAdapter(int layoutResId, List<OnlineStatusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineStatusBean item) {
        helper.setText(R.id.tvStatus, item.getName());

        ImageView imageView = helper.getView(R.id.ivTick);
        // INVISIBLE rather than GONE keeps the tick's space, so the row layout stays the same
        // whether or not the item is checked.
        imageView.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }
}
