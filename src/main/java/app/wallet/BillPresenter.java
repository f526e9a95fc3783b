/*
 * Fetches one page of bills by page index and passes its entries to BillView.showBills; a failed
 * request reaches no view method.
 */
package app.wallet;

import com.spring.sunflower.bean.BillBean;

import java.util.Objects;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public final class BillPresenter extends BasePresenter<BillView> {
  public BillPresenter(BillView baseView) {
    super(baseView);
  }

  public final void loadBills(String pageIndex) {
    Observable<BillBean> observable = ApiClient.getInstance().getApiService().getBill(pageIndex);

    subscribeRequest(observable, new BaseObserver<BillBean>(view) {
      @Override
      public void onRequestSuccess(BillBean bean) {
        // requireNonNull throws if the response has no datas, so showBills never receives null.
        BillPresenter.this.view.showBills(Objects.requireNonNull(bean.getDatas()));
      }

      @Override
      public void onRequestFailed(int code, String msg) {
      }
    });
  }
}
