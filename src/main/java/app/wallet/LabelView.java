package app.wallet;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * Label list contract with an empty state and a loading hook.
 */
public interface LabelView extends BaseView {
    void showLabels(List<LabelBean.DatasBean> data);

    void showEmpty();

    void showLoading6();
}
