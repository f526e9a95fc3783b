/*
 * View callbacks for a blacklist screen: delivery of the list, and success or failure of an action
 * on it.
 */
package app.wallet;

import com.spring.sunflower.bean.BlackListBean;

import java.util.List;

import app.im.BaseView;

public interface BlackListView extends BaseView {

  void showBlackList(List<BlackListBean.DatasBean> blackList);

  void onActionFailed();

  void onActionSuccess();
}
