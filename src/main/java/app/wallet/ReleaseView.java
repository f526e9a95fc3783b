/*
 * View callbacks for a release screen: the photo list or its absence, release details, the result
 * code of a release, an STS certificate bean, and showing or hiding a loading state.
 */
package app.wallet;

import com.spring.sunflower.bean.PhotoListBean;
import com.spring.sunflower.bean.PhotoListReleaseBean;
import com.spring.sunflower.bean.STSCertBean;

import java.util.List;

import app.im.BaseView;

public interface ReleaseView extends BaseView {
    void onPhotoEmpty();

    void showPhotos(List<PhotoListBean.DatasBean> photos);

    void showReleaseDetail(PhotoListReleaseBean.DatasBean bean);

    void onReleaseResult(int code);

    void showStsCert(STSCertBean.DatasBean stsBean);

    void showReleaseLoading();

    void hideReleaseLoading();
}
