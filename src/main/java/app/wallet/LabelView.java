package app.wallet;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * Hobby label contract: the labels, and whether saving the chosen ones worked.
 */
public interface LabelView extends BaseView {
    void showHobbyLabels(List<LabelBean.DatasBean> data);

    void onHobbiesSaved();

    void onHobbiesSaveFailed();
}
