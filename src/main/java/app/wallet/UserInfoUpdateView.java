/*
 * Callbacks for editing a profile: the profile data to edit, a completion signal, STS credentials,
 * and a list of labels.
 */
package app.wallet;

import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.util.List;

import app.im.BaseView;

public interface UserInfoUpdateView extends BaseView {

    void showUserInfoUpdate(UserInfoUpdateBean.DatasBean datasBean);

    void onDone();

    void showStsCert(STSCertBean.DatasBean datasBean);

    void showLabels(List<LabelBean.DatasBean> labels);


}
