/*
 * Binds blacklist entries to rows, loading the photo into ivCover with Glide and the nickname into
 * tvName.
 */
package app.wallet;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.BlackListBean;

import java.util.List;

import pg.meicao.yd.R;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean.DatasBean, BaseViewHolder> {
  public BlackListAdapter(int layoutResId, List<BlackListBean.DatasBean> data) {
    super(layoutResId, data);
  }

  @Override
  public void convert(BaseViewHolder helper, BlackListBean.DatasBean item) {
    // No placeholder or error drawable is given here, while FansAdapter sets both.
    Glide.with(getContext()).load(item.getPhoto())
        .into((ImageView) helper.getView(R.id.ivCover));
    helper.setText(R.id.tvName, item.getNickname());
  }
}
