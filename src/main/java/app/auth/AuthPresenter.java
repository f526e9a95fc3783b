/*
 * Sends two independent requests through the shared repository and subscribeRequest, and passes
 * each reply's datas straight to the FaceAuthView. Nothing reaches the view when a request fails.
 */
package app.auth;

import com.spring.sunflower.bean.CheckApplyFaceVerifyBean;
import com.spring.sunflower.bean.FaceAuthStatusBean;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.wallet.FaceAuthView;

/**
 * Loads the real-person verification info and the face-auth status for the auth screens.
 */
public class AuthPresenter extends BasePresenter<FaceAuthView> {

    public AuthPresenter(FaceAuthView view) {
        super(view);
    }

    public void queryVerifyInfo() {
        subscribeRequest(repository.getFaceVerifyInfo(), new BaseObserver<CheckApplyFaceVerifyBean>(view) {
            @Override
            public void onRequestSuccess(CheckApplyFaceVerifyBean bean) {
                // The presenter's view field is read when the reply arrives and skipped if null.
                // The datas value goes to showFaceVerify unchecked, so a null datas reaches the
                // view as null.
                if (AuthPresenter.this.view != null) AuthPresenter.this.view.showFaceVerify(bean.getDatas());
            }

            // A failure is dropped, so the screen keeps what it showed before.
            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void queryAuthStatus() {
        subscribeRequest(repository.getFaceAuthStatus(), new BaseObserver<FaceAuthStatusBean>(view) {
            @Override
            public void onRequestSuccess(FaceAuthStatusBean bean) {
                if (AuthPresenter.this.view != null) AuthPresenter.this.view.showFaceStatus(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }
}
