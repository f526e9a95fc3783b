package app.core.common.chat;

import com.spring.sunflower.bean.GiveGiftBean;

import app.chat.view.ChatVideoPresenter;
import app.im.BaseObserver;

/**
 * Result of a gift sent during a video call: the reply's datas is the new balance.
 */
public class SendGiftObserver extends BaseObserver<GiveGiftBean> {
    public final ChatVideoPresenter presenter;
    public final int index;

    public SendGiftObserver(ChatVideoPresenter presenter, int index) {
        super(presenter.view);
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public void onRequestSuccess(GiveGiftBean bean) {
        if (presenter.view != null) presenter.view.onGiftSendSuccess(bean.getDatas(), index);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.onGiftSendFailed(msg);
    }
}
