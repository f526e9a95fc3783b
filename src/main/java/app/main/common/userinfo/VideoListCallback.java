package app.main.common.userinfo;

import com.spring.sunflower.bean.VideoListBean;

import app.im.BaseObserver;
import app.wallet.UserInfoView;

/**
 * Answer of the user's own video list; the editor takes its videos from the profile, so the
 * answer is not shown.
 */
public class VideoListCallback extends BaseObserver<VideoListBean> {
    public final UserInfoPresenter presenter;

    public VideoListCallback(UserInfoPresenter presenter, UserInfoView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(VideoListBean bean) {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
