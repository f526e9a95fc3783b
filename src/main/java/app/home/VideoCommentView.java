package app.home;

import com.spring.sunflower.bean.VideoCommentBean;
import com.spring.sunflower.bean.VideoCommentReleaseBean;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.bean.VideoSubCommentReleaseBean;

import java.util.List;

import app.im.BaseView;

/**
 * Comment sheet and video feed callbacks: loading, empty and error states, posted comments and
 * replies, like state, play list and end of play.
 */
public interface VideoCommentView extends BaseView {

    void showComments(List<VideoCommentBean.DatasBean> comments);

    void showCommentLoading();

    void hideCommentLoading();

    void showCommentEmpty();

    void showCommentError();

    void showCommentPosted(VideoCommentReleaseBean.DatasBean comment);

    void showSubCommentPosted(VideoSubCommentReleaseBean.DatasBean subComment);

    void showLiked(boolean isLike);

    void showVideoPlay(List<VideoPlayBean.DatasBean> datas);

    void showPlayEnd();
}
