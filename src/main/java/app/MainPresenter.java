package app;

import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.HelloBean;
import com.spring.sunflower.bean.NewGiftBagBean;
import com.spring.sunflower.bean.SignInBean;

import java.util.List;

import app.base.core.SignInCallback;
import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Main screen: keeps an anchor online, signs in, loads the users to greet and the new-user gift
 * bag. Its popups send their own requests through it too.
 */
public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        super(view);
    }

    /** Runs on a timer thread; the answer is not shown. */
    public void keepOnline() {
        subscribeRequest(repository.keepOnline(), new BaseObserver<CommonBean>() {
            @Override
            public void onRequestSuccess(CommonBean bean) {
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void signIn() {
        subscribeRequest(repository.signIn(), new SignInCallback(this));
    }

    /** The users to greet; an empty list shows no popup. */
    public void sayHello() {
        subscribeRequest(repository.getHelloList(), new BaseObserver<HelloBean>(view) {
            @Override
            public void onRequestSuccess(HelloBean bean) {
                if (MainPresenter.this.view == null) return;
                List<HelloBean.DatasBean> users = bean.getDatas();
                if (users == null || users.isEmpty()) {
                    MainPresenter.this.view.onNoData();
                } else {
                    MainPresenter.this.view.showSayHelloPopup(users);
                }
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                if (MainPresenter.this.view != null) MainPresenter.this.view.showError(msg);
            }
        });
    }

    public void loadSayHello() {
        sayHello();
    }

    /**
     * The new-user gift bag, checked on a start before it was claimed: one holding coupons or
     * coins is offered, an empty one leads on to the daily sign-in.
     */
    public void checkNewGift() {
        subscribeRequest(repository.getNewGiftBag(), new BaseObserver<NewGiftBagBean>(view) {
            @Override
            public void onRequestSuccess(NewGiftBagBean bean) {
                if (MainPresenter.this.view == null) return;
                NewGiftBagBean.DatasBean bag = bean.getDatas();
                if (bag == null) {
                    MainPresenter.this.view.onNoData();
                } else if (hasReward(bag)) {
                    MainPresenter.this.view.showNewGiftBagPopup(bag);
                } else {
                    checkSignIn();
                }
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                if (MainPresenter.this.view != null) MainPresenter.this.view.showError(msg);
            }
        });
    }

    static boolean hasReward(NewGiftBagBean.DatasBean bag) {
        return Integer.parseInt(bag.getCoupon()) > 0 || Integer.parseInt(bag.getGoldCoin()) > 0;
    }

    /** The gift bag offered again after the other popups; the view ignores an empty one. */
    public void getNewGiftSoBagLuckDraw() {
        subscribeRequest(repository.getNewGiftBag(), new BaseObserver<NewGiftBagBean>(view) {
            @Override
            public void onRequestSuccess(NewGiftBagBean bean) {
                if (MainPresenter.this.view != null && bean.getDatas() != null) {
                    MainPresenter.this.view.showNewGiftBagPopup(bean.getDatas());
                }
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    /** The daily sign-in popup, shown while today's sign-in is not done (no award yet). */
    public void checkSignIn() {
        subscribeRequest(repository.getSignInInfo(), new BaseObserver<SignInBean>(view) {
            @Override
            public void onRequestSuccess(SignInBean bean) {
                if (MainPresenter.this.view != null && bean.getDatas() == null) {
                    MainPresenter.this.view.showNewGiftPopup();
                }
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    /** Claims the gift bag once; afterwards the main screen no longer checks for it. */
    public void receiveNewGiftBag() {
        subscribeRequest(repository.receiveNewGiftBag(), new BaseObserver<NewGiftBagBean>(view) {
            @Override
            public void onRequestSuccess(NewGiftBagBean bean) {
                putBooleanPreference("NEWER_GIFT", Boolean.TRUE);
                if (MainPresenter.this.view != null) MainPresenter.this.view.onLoadComplete();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                if (MainPresenter.this.view != null) MainPresenter.this.view.showError(msg);
            }
        });
    }

    public void goToSayHello() {
        if (view != null) view.dismissHelloDialog();
    }

    /** The popups close themselves; nothing is sent. */
    public void dismissSignInDialog() {
    }

    public void dismissNewGiftDialog() {
    }

    /** No share channel is configured in this build; nothing is sent. */
    public void shareApp() {
    }

    /** No distance endpoint exists in the service; nothing is sent. */
    public void getDistance() {
    }
}
