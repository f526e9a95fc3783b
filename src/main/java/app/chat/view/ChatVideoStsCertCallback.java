/*
 * Handles the STS certificate request for the video chat: a success unwraps the STSCertBean
 * payload and hands its DatasBean to the presenter's view through onStsCertLoaded, and a failure
 * is ignored.
 */
package app.chat.view;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class ChatVideoStsCertCallback extends BaseObserver {
    public final ChatVideoPresenter presenter;

    public ChatVideoStsCertCallback(ChatVideoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        STSCertBean.DatasBean cert = ((STSCertBean) data).getDatas();
        presenter.view.onStsCertLoaded(cert);
    }

    @Override
    public void onRequestFailed(int requestCode, String resultMsg) {
    }
}
