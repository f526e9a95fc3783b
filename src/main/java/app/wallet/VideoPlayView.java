/*
 * Callback receiving a list of videos to play.
 */
package app.wallet;

import com.spring.sunflower.bean.VideoPlayBean;

import java.util.List;

import app.im.BaseView;

public interface VideoPlayView extends BaseView {

    void showVideos(List<VideoPlayBean.DatasBean> videos);
}
