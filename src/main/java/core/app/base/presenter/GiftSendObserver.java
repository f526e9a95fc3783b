package core.app.base.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.bean.GiveGiftBean;
import com.spring.sunflower.dialog.ChatSendGiftDialog;

import app.im.BaseObserver;

/**
 * Answer of a gift sent from the gift-request popup, which has already closed: only a failure is
 * shown.
 */
public class GiftSendObserver extends BaseObserver<GiveGiftBean> {
    public final ChatSendGiftDialog dialog;

    public GiftSendObserver(ChatSendGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRequestSuccess(GiveGiftBean bean) {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        ToastUtils.showShort(msg);
    }
}
