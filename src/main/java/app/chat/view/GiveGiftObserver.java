package app.chat.view;

import com.spring.sunflower.bean.GiveGiftBean;

import app.im.BaseObserver;

/**
 * Result of sending a gift: the reply's datas is the new balance, shown with the index of the
 * gift that was sent.
 */
public class GiveGiftObserver extends BaseObserver<GiveGiftBean> {
    public final GiftPresenter presenter;
    public final int selectedIndex;

    public GiveGiftObserver(GiftPresenter presenter, int selectedIndex, GiftView view) {
        super(view);
        this.presenter = presenter;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onRequestSuccess(GiveGiftBean bean) {
        if (presenter.view != null) presenter.view.showGiftSent(bean.getDatas(), selectedIndex);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (presenter.view != null) presenter.view.showMessage(msg);
    }
}
