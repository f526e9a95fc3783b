/*
 * Loads one page of a member's videos by sending memberId and pageIndex in a map to the API and
 * passes the response's data list to the view's showVideos.
 */
package app.wallet;

import com.spring.sunflower.bean.VideoPlayBean;

import java.util.HashMap;

import app.net.ApiClient;
import app.im.BaseObserver;
import app.im.BasePresenter;

public final class VideoPlayPresenter extends BasePresenter<VideoPlayView> {
    public VideoPlayPresenter(VideoPlayView baseView) {
        super(baseView);
    }


    /**
     * Both values are sent as strings in an untyped map under the keys memberId and pageIndex.
     */
    public final void loadVideoPlay(String userId, String pageIndex) {
        HashMap map = new HashMap();
        map.put("memberId", userId);
        map.put("pageIndex", pageIndex);
        // This observer is built with no view argument, and its failure handler is empty, so only
        // a success reaches the view.
        subscribeRequest(ApiClient.getInstance().getApiService().getVideoPlayList(map), new BaseObserver() {
            @Override
            public void onRequestSuccess(Object bean) {
                VideoPlayBean videoPlayBean = (VideoPlayBean) bean;
                VideoPlayPresenter.this.view.showVideos(videoPlayBean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String message) {

            }
        });
    }
}
