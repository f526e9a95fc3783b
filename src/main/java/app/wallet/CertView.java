package app.wallet;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseView;

/**
 * Fed by CertCallback with STS credentials and by ReportCallback on completion.
 */
public interface CertView extends BaseView {

    void showStsCert(STSCertBean.DatasBean datasBean);

   void onReportSent();

}
