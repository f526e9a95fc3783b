/*
 * Callbacks for face verification: completion, the current verification status, and the result of
 * a face-verify check.
 */
package app.wallet;

import com.spring.sunflower.bean.CheckApplyFaceVerifyBean;
import com.spring.sunflower.bean.FaceAuthStatusBean;

import app.im.BaseView;

public interface FaceAuthView extends BaseView {

   void onFaceAuthDone();

   void showFaceStatus(FaceAuthStatusBean.DatasBean datasBean);

   void showFaceVerify(CheckApplyFaceVerifyBean.DatasBean datasBean);

}
