/*
 * Callbacks for the nearby list screen: show results, show the empty state, and hide loading.
 */
package app.home;

import com.spring.sunflower.bean.NearbyBean;

import java.util.List;

import app.im.BaseView;

public interface NearbyView extends BaseView {

    void showNearby(List<NearbyBean.DatasBean> datas);

    void showEmptyNearby();

    void hideNearbyLoading();
}
