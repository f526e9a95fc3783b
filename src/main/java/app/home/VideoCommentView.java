package app.home;

import com.spring.sunflower.bean.VideoCommentBean;
import com.spring.sunflower.bean.VideoCommentReleaseBean;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.bean.VideoSubCommentReleaseBean;

import java.util.List;

import app.im.BaseView;

/**
 * Comment sheet and video feed callbacks: comments, follow, greeting, like state, placed call,
 * posted comments and replies, liked comment and the play list.
 */
public interface VideoCommentView extends BaseView {

    void onCommentsLoaded(List<VideoCommentBean.DatasBean> comments);

    void onFavoriteSuccess();

    void onAccostSuccess();

    void onLikeToggled();

    void onVideoCall();

    void onCommentReleased(VideoCommentReleaseBean.DatasBean comment);

    void onSubCommentReleased(VideoSubCommentReleaseBean.DatasBean subComment);

    void onCommentLiked(boolean isSubComment);

    void onVideoListLoaded(List<VideoPlayBean.DatasBean> datas);
}
