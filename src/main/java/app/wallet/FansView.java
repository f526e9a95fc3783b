/*
 * Callbacks from FansPresenter: a page of fans, and whether a follow succeeded or failed.
 */
package app.wallet;

import com.spring.sunflower.bean.FansBean;

import java.util.List;

import app.im.BaseView;

public interface FansView extends BaseView {

    void showFans(List<FansBean.DatasBean> fans);

    void showSuccess();

    void showFailure();
}
