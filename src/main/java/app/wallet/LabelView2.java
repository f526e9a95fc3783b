package app.wallet;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * showLabels receives a label list; onLabelsEmpty signals that there are none.
 */
public interface LabelView2 extends BaseView {
    void onLabelsEmpty();

    void showLabels(List<LabelBean.DatasBean> labels);
    default void onStatusUpdated() { onLabelsEmpty(); }
}
