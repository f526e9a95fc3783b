/*
 * Binds each phrase to a row made from the given layout, writing its content into the tvTitle
 * view. Rows follow the order of the caller's list.
 */
package app.chat.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.bean.TalkRepositoryBean;

import java.util.List;

import pg.meicao.yd.R;

/**
 * Ready-made phrases of one topic, one row per phrase.
 */
public class TopicContentAdapter extends BaseQuickAdapter<TalkRepositoryBean.DatasBean.ContentArrayBean, BaseViewHolder> {

    public TopicContentAdapter(int layoutResId, List<TalkRepositoryBean.DatasBean.ContentArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TalkRepositoryBean.DatasBean.ContentArrayBean item) {
        holder.setText(R.id.tvTitle, item.getContent());
    }
}
