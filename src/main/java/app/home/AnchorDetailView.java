/*
 * Callbacks for an anchor detail screen: the banner list and the anchor's detail data.
 */
package app.home;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.BannerBean;

import java.util.List;

import app.im.BaseView;

public interface AnchorDetailView extends BaseView {

    void showBanners(List<BannerBean.DatasBean> banners);

    void showAnchorDetail(AnchorDetailBean.DatasBean data);
}
