/*
 * Loads pages of fans and follows a user, reporting to a FansView. loadFans sends auth as MID
 * along with pageIndex and type. It passes datas to showFans unchecked and drops failures.
 * followUser goes through the repository and reports showSuccess or showFailure.
 */
package app.wallet;

import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.FansBean;

import java.util.HashMap;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public class FansPresenter extends BasePresenter<FansView> {

  public FansPresenter(FansView baseView) {
    super(baseView);
  }

  public void loadFans(String auth, String pageIndex,String type) {
    HashMap<String, String> params = new HashMap<>();
    params.put("MID", auth);
    params.put("pageIndex", pageIndex);
    params.put("type",type);
    Observable<FansBean> observable =
        ApiClient.getInstance().getApiService().getFansList(params);

    subscribeRequest(observable, new BaseObserver<FansBean>(view) {
      @Override
      public void onRequestSuccess(FansBean bean) {
        FansPresenter.this.view.showFans(bean.getDatas());
      }

      @Override
      public void onRequestFailed(int code, String msg) {
      }
    });
  }
  /**
   * repository is inherited from BasePresenter. Only the outcome of the follow call is used, never
   * its response body.
   */
  public void followUser(String auth, String id) {
    Observable<CommonBean> observable =
        repository.follow(auth, id);

    subscribeRequest(observable, new BaseObserver<CommonBean>(view) {
      @Override
      public void onRequestSuccess(CommonBean bean) {
        FansPresenter.this.view.showSuccess();
      }
      @Override
      public void onRequestFailed(int code, String msg) {
        FansPresenter.this.view.showFailure();
      }
    });
  }
}
