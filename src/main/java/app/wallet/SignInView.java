/*
 * Callbacks delivering task data, sign-in data, and a sign-in result signal.
 */
package app.wallet;

import com.spring.sunflower.bean.SignInBean;
import com.spring.sunflower.bean.TaskBean;

import app.im.BaseView;

public interface SignInView extends BaseView {

   void showTask(TaskBean.DatasBean datasBean);

   void showSignIn(SignInBean.DatasBean datasBean);

   void showSignInResult();

}
