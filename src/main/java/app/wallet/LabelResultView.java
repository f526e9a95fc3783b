/*
 * View contract for label results: the label list, confirmation of submission, and an error code
 * with a message.
 */
package app.wallet;

import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

public interface LabelResultView extends BaseView {
    void onLabelsSubmitted();

    void showLabels(List<LabelBean.DatasBean> data);

    void showError(int code, String msg);
}
