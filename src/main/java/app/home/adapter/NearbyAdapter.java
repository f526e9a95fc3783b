/*
 * Binds each nearby user entry to a list row. Glide loads the photo into the cover, and the name,
 * age with a suffix, city and signature are set as text. Both authentication marks are then set
 * from the entry's live type.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.NearbyBean;

import java.util.List;

import pg.meicao.yd.R;

public class NearbyAdapter extends BaseQuickAdapter<NearbyBean.DatasBean, BaseViewHolder> {

    public NearbyAdapter(int layoutResId, List<NearbyBean.DatasBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, so every view set here overwrites what a
     * recycled row showed before.
     */
    @Override
    public void convert(BaseViewHolder helper, NearbyBean.DatasBean item) {
        ImageView cover = helper.getView(R.id.ivCover);
        Glide.with(getContext())
                .load(item.getPhoto())
                .into(cover);

        helper.setText(R.id.tvName, item.getNickname());
        helper.setText(R.id.tvAge, item.getAge() + "岁");
        helper.setText(R.id.tvHouse, item.getCity());
        helper.setText(R.id.tvMark, item.getSignature());

        ImageView ivAuth = helper.getView(R.id.ivBeautyAuthMark);
        TextView tvAuth = helper.getView(R.id.tvRealAuthMark);
        // Rows are recycled, so every live type sets both marks. "-1" and any other value hide
        // both marks, "0" shows only the text mark, and "1" shows both.
        String liveType = item.getLiveType();
        // A null live type also takes this branch, because "0".equals(null) and "1".equals(null)
        // are both false.
        if (!"0".equals(liveType) && !"1".equals(liveType)) {
            ivAuth.setVisibility(View.GONE);
            tvAuth.setVisibility(View.GONE);
        } else if ("0".equals(liveType)) {
            ivAuth.setVisibility(View.GONE);
            tvAuth.setVisibility(View.VISIBLE);
        } else if ("1".equals(liveType)) {
            ivAuth.setVisibility(View.VISIBLE);
            tvAuth.setVisibility(View.VISIBLE);
        }
    }
}
