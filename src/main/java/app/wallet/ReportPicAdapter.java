/*
 * Lays out report pictures as square thumbnails sized from the screen width. The placeholder item
 * shows an add icon, and every other item loads its picture path. A delete badge appears only on
 * real pictures marked to show it.
 */
package app.wallet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.ReportPicBean;

import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public class ReportPicAdapter extends BaseQuickAdapter<ReportPicBean, BaseViewHolder> {

  public ReportPicAdapter(int layoutResId, List<ReportPicBean> data) {
    super(layoutResId, data);
  }

  @Override
  public void convert(BaseViewHolder helper, ReportPicBean item) {
    RoundedImageView rivImage = helper.getView(R.id.rivImage);

    TextView tvChecking = helper.getView(R.id.tvChecking);

    // New layout params are built on every bind and replace rivImage's params each time.
    ConstraintLayout.LayoutParams layoutParams =
        new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    // square cells, four per row
    int i = (CommonUtils.getScreenWidth(getContext()) - CommonUtils.dp2px(getContext(), 45.0F))
        / 4;

    // Width and height both take i. On a 1080 px screen where 45 dp is 135 px, (1080 - 135) / 4 =
    // 236 px, since integer division drops the remainder.
    layoutParams.width = i;
    layoutParams.height = i;

    rivImage.setLayoutParams(layoutParams);

    RequestBuilder<Drawable> builder;

    // The placeholder loads the local ic_add drawable, so its picPath is never read.
    if (item.isPlaceholder()) {
      builder = Glide.with(getContext()).load(R.drawable.ic_add);
    } else {
      builder = Glide.with(getContext()).load(item.getPicPath());
    }
    builder.into(rivImage);

    RoundedImageView rivDelete = helper.getView(R.id.rivDelete);
    // The placeholder never shows the delete badge, even when isShowDelete is true.
    if (item.isShowDelete() && !item.isPlaceholder()) {
      rivDelete.setVisibility(View.VISIBLE);
    } else {
      rivDelete.setVisibility(View.GONE);
    }

  }
}
