/*
 * An observer that unwraps an STS credential reply and passes its data to the presenter's view
 * through showStsCert. Failed requests are ignored.
 */
package app.chat.view;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseObserver;
import app.im.BaseView;

//获取STS凭证
public class StsCertCallback extends BaseObserver {

    public final LiveApplyChatPresenter presenter;

    public StsCertCallback(LiveApplyChatPresenter presenter, BaseView baseView) {
        super(baseView);
        this.presenter = presenter;

    }

    @Override
    public void onRequestSuccess(Object object) {
        STSCertBean bean = (STSCertBean) object;
        STSCertBean.DatasBean datas = bean.getDatas();
        // This uses the presenter's view field, not the view given to the super constructor.
        presenter.view.showStsCert(datas);
    }

    @Override
    public void onRequestFailed(int requestCode, String info) {

    }

}
