/*
 * Callbacks through which an STS certificate request reports its data, success or failure.
 */
package app.wallet;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseView;

public interface StsCertView extends BaseView {

    void showCert(STSCertBean.DatasBean data);

    void onCertSuccess();

    void onCertFailed();

}
