/*
 * Callbacks for the video chat request flow: STS credentials, loading state and a successful
 * request.
 */
package app.chat.view;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BaseView;

/**
 * 获取STS凭证
 */
public interface StsCertView extends BaseView {

    void showStsCert(STSCertBean.DatasBean bean);

    public void showLoading();

    public void hideLoading();

    void showApplySuccess();

    void setLoading(boolean loading);
}
