package app.wallet;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * showLabels receives the status labels; onStatusUpdated follows a saved status change.
 */
public interface OnlineStatusView extends BaseView {
    void onStatusUpdated();

    void showLabels(List<LabelBean.DatasBean> labels);
}
