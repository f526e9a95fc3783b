/*
 * Callbacks for releasing videos: an integer status, completion and release-success signals, a
 * retry signal, release details, a video list and STS credentials.
 */
package app.wallet;

import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.bean.VideoListBean;
import com.spring.sunflower.bean.VideoShowReleaseBean;

import java.util.List;

import app.im.BaseView;

public interface VideoReleaseView extends BaseView {

    void showStatus(int status);

    void onComplete();

    void showVideoRelease(VideoShowReleaseBean.DatasBean datasBean);

    void showVideoList(List<VideoListBean.DatasBean> videos);

    void showStsCert(STSCertBean.DatasBean datasBean);

    void onReleaseSuccess();

    void onRetry();
}
