package app;

import com.spring.sunflower.bean.HelloBean;
import com.spring.sunflower.bean.NewGiftBagBean;
import com.spring.sunflower.bean.SignInBean;

import java.util.List;

import app.im.BaseView;

/**
 * The main screen as its presenter sees it: sign-in, greeting and new-user gift popups.
 */
public interface MainView extends BaseView {

    void showSignInResult(SignInBean.DatasBean result);

    void showNewGiftPopup();

    void showSayHelloPopup(List<HelloBean.DatasBean> users);

    void dismissHelloDialog();

    void onSayHelloSuccess();

    void showNewGiftBagPopup(NewGiftBagBean.DatasBean result);

    void requestStartupData();

    void showError(String message);

    void onNoData();

    void onLoadComplete();
}
