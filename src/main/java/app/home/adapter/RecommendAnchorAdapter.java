package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.RecommendAnchorsBean;

import java.util.List;

import pg.meicao.yd.R;

public class RecommendAnchorAdapter extends BaseQuickAdapter<RecommendAnchorsBean.DatasBean, BaseViewHolder> {

    public RecommendAnchorAdapter(int layoutResId, List<RecommendAnchorsBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendAnchorsBean.DatasBean item) {
        // Loads the cover URL, falling back to the profile photo when the cover is null or empty.
        RoundedImageView cover = helper.getView(R.id.ivCover);
        String coverUrl = item.getCoverUrl();
        Glide.with(getContext())
                .load(TextUtils.isEmpty(coverUrl) ? item.getPhoto() : coverUrl)
                .into(cover);

        helper.setText(R.id.tvName, item.getNickname());
        helper.setText(R.id.tvAge, item.getAge() + "岁");
        helper.setText(R.id.tvCity, item.getCity());
        helper.setText(R.id.tvMark, item.getSignature());

        ImageView ivGender = helper.getView(R.id.ivGender);
        // Sex "1" gets the male icon and any other value gets the female one. getSex must not
        // return null.
        ivGender.setImageResource(item.getSex().equals("1") ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        LinearLayout llStatus = helper.getView(R.id.llStatus);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        ImageView vStatus = helper.getView(R.id.vStatus);
        ImageView ivHello = helper.getView(R.id.ivHello);


        List<RecommendAnchorsBean.DatasBean.OnlineMoodVBean> onlineMoodV = item.getOnlineMoodV();
        // Status "4" shows the video greeting and hides the status row when there is no mood list.
        // Otherwise the status dot is hidden and the last-online text is shown. getStatus must not
        // return null.
        // A recycled row shows again the status row that a previous item hid.
        llStatus.setVisibility(View.VISIBLE);
        if (item.getStatus().equals("4")) {
            Glide.with(getContext()).load(R.drawable.iv_hello_video).into(ivHello);
            // The same for its dot, without its last-online text.
            vStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("");
            if (onlineMoodV ==null || onlineMoodV.size()<= 0){
                llStatus.setVisibility(View.GONE);
            }
        } else {
            vStatus.setVisibility(View.GONE);
            tvStatus.setText(item.getLastOnLineTimeDesc());
            Glide.with(getContext()).load(R.drawable.iv_hello).into(ivHello);
        }



    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
