/*
 * Passes the options of one profile field to the profile editor, tagging them with the field key
 * the request was made for.
 */
package app.main.common.userinfo;

import com.spring.sunflower.bean.LabelBean;

import app.im.BaseObserver;
import app.wallet.UserInfoView;

/**
 * Hands the options of one profile field (type) to the profile editor.
 */
public class LabelsCallback extends BaseObserver<LabelBean> {
    public final UserInfoPresenter presenter;
    /**
     * Field key such as "education", handed back with the options so the editor knows which picker
     * they fill.
     */
    public final String type;

    public LabelsCallback(UserInfoPresenter presenter, UserInfoView view, String type) {
        super(view);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onRequestSuccess(LabelBean bean) {
        if (presenter.view != null) presenter.view.showLabels(bean.getDatas(), type);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }
}
