package app.chat.view;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;

/**
 * Answer of the per-minute charge/settle request of a running call; a too-low balance reaches
 * the screen through showBalanceNotEnough.
 */
public class CallTickObserver extends BaseObserver<CommonBean> {
    public final ChatVideoPresenter presenter;

    public CallTickObserver(ChatVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (code == -2 && presenter.view != null) presenter.view.showBalanceNotEnough();
    }
}
