package app.chat.view;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * 获取标签列表的View
 */
public interface LabelView extends BaseView {

    /**
     * Receives the fetched labels. Block and follow state come through the other callbacks.
     */
    void showLabels(List<? extends LabelBean.DatasBean> datas);

    void showBlocked();

    void showLoading();

    void hideLoading();

    void setFollowed(boolean followed);

    void onRefresh();

    void onLoadMore();

    void setBlocked(boolean blocked);

    void showUnblocked();

    void toggleFollowed();
    default void hideLoading4() { hideLoading(); }
}
