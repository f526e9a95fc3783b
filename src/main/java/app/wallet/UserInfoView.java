/*
 * Callbacks for a user profile screen. They cover anchor details, a loading flag, profile data,
 * labels with a type string, a toggle state, completion and STS credentials.
 */
package app.wallet;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.util.List;

import app.im.BaseView;

public interface UserInfoView extends BaseView {
  void showAnchorDetail(AnchorDetailBean.DatasBean datasBean);

  void setLoading(boolean enable);

  void showUserInfo(UserInfoUpdateBean.DatasBean userInfoUpdateBean,
                    boolean required);

  void showLabels(List<LabelBean.DatasBean> labels, String type);

  /**
   * Unlike showUserInfo, this takes the profile data without the required flag.
   */
  void showUserInfoUpdate(UserInfoUpdateBean.DatasBean userInfoUpdateBean);

  void showToggle(boolean checked);

  void onDone();

  void showStsCert(STSCertBean.DatasBean datasBean);
}
