package app.chat.view;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * 获取标签列表的View
 */
public interface LabelView extends BaseView {

    /**
     * Receives the fetched labels. Loading, refresh, paging and online state come through the
     * other callbacks.
     */
    void showLabels(List<? extends LabelBean.DatasBean> datas);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void setSwitchState(boolean onLine);

    void onRefresh();

    void onLoadMore();

    void setOnlineState(boolean onLine);

    void onComplete();
    default void showLoading4() { showLoading(); }
    default void hideLoading4() { hideLoading(); }
}
