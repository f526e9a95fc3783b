package app.anchor.profile;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.VideoPlayBean;

import java.util.List;

import k.g.a.i_2;
import k.h.a.c.a.b;
import k.m.a.f;

import pg.meicao.yd.R;

public final class VideoGridAdapter extends b {
    public VideoGridAdapter(int i, List list) {
        super(i, list);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, Object item) {
        VideoPlayBean.DatasBean datasBean = (VideoPlayBean.DatasBean) item;
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.rivCover);
        ImageView imageView = baseViewHolder.getView(R.id.ivPlay);
        // Fresh params replace the layout's own. The -2 (WRAP_CONTENT) values are overwritten
        // below.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
        // Two cells per row with a 3:4 aspect ratio
        int size = (f.P(j()) - f.w(j(), (float) 45)) / 2;
        params.width = size;
        // Multiplying before dividing keeps the ratio close: size 480 gives 640, and 481 gives
        // 641.
        params.height = (size * 4) / 3;
        roundedImageView.setLayoutParams(params);
        i_2 request = k.g.a.b.e(j()).n(datasBean.getVideoFirstPhotoUrl()).i(R.drawable.ic_placeholder);
        String photo = datasBean.getPhoto();
        // photo feeds the cloned request only when non-null. The null branch never builds that
        // clone.
        if (photo == null) {
            request.x(null).B(roundedImageView);
        } else {
            request.x(request.clone().x(null).E(null).C(photo)).B(roundedImageView);
        }
    }
}
