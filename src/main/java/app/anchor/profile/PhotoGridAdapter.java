package app.anchor.profile;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.PhotoListBean;

import java.util.List;

import k.h.a.c.a.b;
import k.m.a.f;

import pg.meicao.yd.R;

public final class PhotoGridAdapter extends b {
    public PhotoGridAdapter(int i, List list) {
        super(i, list);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, Object item) {
        PhotoListBean.DatasBean datasBean = (PhotoListBean.DatasBean) item;
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.rivCover);
        // A new params object replaces the one from the item layout. Its -2 (WRAP_CONTENT) values
        // are overwritten below.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
        // Square cells, three per row
        int size = (f.P(j()) - f.w(j(), (float) 60)) / 3;
        // Integer division drops the remainder. For example, 1080 and 181 give 899 / 3 = 299.
        params.width = size;
        params.height = size;
        roundedImageView.setLayoutParams(params);
        k.g.a.b.e(j()).n(datasBean.getPhotoPath()).i(R.drawable.ic_placeholder).e(R.drawable.ic_placeholder).B(roundedImageView);
    }
}
