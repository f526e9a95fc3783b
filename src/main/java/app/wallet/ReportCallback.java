package app.wallet;

import android.util.Log;

import com.spring.sunflower.bean.CommonBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class ReportCallback extends BaseObserver<CommonBean> {

    public final CertPresenter presenter;

    public ReportCallback(CertPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(CommonBean bean) {
        presenter.view.onReportSent();
    }

    /**
     * Failure is only logged as "code-msg"; the view hears nothing, so onReportSent never fires for
     * it.
     */
    @Override
    public void onRequestFailed(int code, String msg) {
        Log.e("msgmsgmsg",code+"-"+msg);
    }
}
