package app.home;

import com.spring.sunflower.bean.BannerBean;
import com.spring.sunflower.bean.RecommendAnchorsBean;

import java.util.List;

import app.im.BaseView;

/**
 * Home screen callbacks for banners, recommended anchors and toggling the empty view.
 */
public interface HomeView extends BaseView {

    void showBanners(List<BannerBean.DatasBean> banners);

    void showEmptyView();

    void hideEmptyView();

    void showRecommendAnchors(List<RecommendAnchorsBean.DatasBean> recommendList);
}
