/*
 * Binds fan or follow entries into rows. Each row shows a photo, nickname and city. It also has an
 * action button whose color and label depend on isFans and isFavorite.
 */
package app.wallet;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.spring.sunflower.bean.FansBean;

import java.util.List;

import pg.meicao.yd.R;

public class FansAdapter extends BaseQuickAdapter<FansBean.DatasBean, BaseViewHolder> {

  public FansAdapter(int layoutResId, List<FansBean.DatasBean> data) {
    super(layoutResId, data);
  }

  @Override
  public void convert(BaseViewHolder helper, FansBean.DatasBean item) {

    Glide.with(getContext()).load(item.getPhoto())
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .into((ImageView) helper.getView(R.id.ivCover));

    helper.setText(R.id.tvName, item.getNickname());
    helper.setText(R.id.tvMark, item.getCity());

    MaterialButton materialButton = helper.getView(R.id.btnAction);

    boolean fans = item.isFans();
    // equals is called on getIsFavorite, so a null value throws. Only "1" counts as mutual.
    boolean mutual = item.getIsFavorite().equals("1");
    // Mutual entries get the gray "互相关注" in both branches, so isFans matters only when the follow
    // is not mutual. A fan then gets primary "关注TA", and a non-fan gets primary "已关注".
    if (fans) {
      if (!mutual) {
        materialButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        materialButton.setText("关注TA");
      } else {
        materialButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_4));
        materialButton.setText("互相关注");
      }
    } else {
      if (!mutual) {
        materialButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        materialButton.setText("已关注");
      } else {
        materialButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_4));
        materialButton.setText("互相关注");
      }
    }
  }
}
