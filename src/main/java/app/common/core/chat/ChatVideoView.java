/*
 * The callbacks the presenter uses to hand results back to the video-call screen: STS certificate
 * data, balance, the gift list, a gift send outcome with the new balance and gift index, and
 * changes in call state.
 */
package app.common.core.chat;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.ChatGiftBean;
import com.spring.sunflower.bean.STSCertBean;

import java.util.List;

import app.im.BaseView;

/**
 * The video-call screen as its presenter sees it.
 */
public interface ChatVideoView extends BaseView {

    void onStsCertLoaded(STSCertBean.DatasBean data);

    void onMoneyLoaded(AnchorDetailBean.DatasBean data);

    void onGiftListLoaded(List<ChatGiftBean.Data> list);

    void onGiftSendSuccess(String money, int giftPosition);

    void onGiftSendFailed(String message);

    void onCallFinished();

    void onCallReceived(String roomId);

    void onCallEnded();

    void onCallRejected();
}
