/*
 * Observer for an STS certificate request that forwards the response's datas to showStsCert on the
 * CertPresenter's view; failures produce no call.
 */
package app.wallet;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class CertCallback extends BaseObserver<STSCertBean> {

    public final CertPresenter presenter;

    public CertCallback(CertPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(STSCertBean bean) {
        // datas is passed on without a null check.
        STSCertBean.DatasBean datasBean = bean.getDatas();
        presenter.view.showStsCert(datasBean);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
