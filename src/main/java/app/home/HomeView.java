package app.home;

import com.spring.sunflower.bean.BannerBean;
import com.spring.sunflower.bean.RecommendAnchorsBean;

import java.util.List;

import app.im.BaseView;

/**
 * Home screen callbacks for banners, recommended anchors, a sent greeting and a placed call.
 */
public interface HomeView extends BaseView {

    void showBanners(List<BannerBean.DatasBean> banners);

    void onSayHelloSuccess();

    void onVideoDialSuccess();

    void showRecommendAnchors(List<RecommendAnchorsBean.DatasBean> recommendList);
}
