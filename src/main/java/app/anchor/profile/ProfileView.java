package app.anchor.profile;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.AnchorGiftReceivedBean;
import com.spring.sunflower.bean.LabelBean;

import java.util.List;

import app.im.BaseView;

/**
 * Screen callbacks called by the profile observers. Block, follow and unblock get paired success
 * and failure hooks. The state setters get false for anything but "1".
 */
public interface ProfileView extends BaseView {
    void onAccostSucceeded();

    void onBlockFailed();

    void onBlockSucceeded();

    void onChatApplied();

    void onFollowFailed();

    void onFollowSucceeded();

    void onUnblockFailed();

    void onUnblockSucceeded();

    void setBlackState(boolean blacked);

    void setFollowState(boolean followed);

    void showAnchorDetail(AnchorDetailBean.DatasBean datasBean);

    void showGiftReceived(List<AnchorGiftReceivedBean.DatasBean> list);

    void showLabels(List<LabelBean.DatasBean> list);
}
