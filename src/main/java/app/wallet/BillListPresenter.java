/*
 * Loads pages of bill list entries from the API and hands them to a BillListView: the data list on
 * success, showBillListFailed on failure.
 */
package app.wallet;

import com.spring.sunflower.bean.BillListBean;

import java.util.HashMap;
import java.util.Objects;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public final class BillListPresenter extends BasePresenter<BillListView> {
  public BillListPresenter(BillListView baseView) {
    super(baseView);
  }

  /**
   * userId goes as MID and descType is always "1"; null datas throws in requireNonNull, and
   * failures reach the view's showBillListFailed.
   */
  public final void loadBills(String userId,String pageIndex) {
    HashMap<String, String> params = new HashMap<>();
    params.put("MID", userId);
    params.put("pageIndex", pageIndex);

    params.put("descType", "1");

    Observable<BillListBean> observable =
        ApiClient.getInstance().getApiService().getBillList(params);

    // subscribeRequest is inherited from BasePresenter, and the observer is built on the same
    // view, so both callbacks report to that view.
    subscribeRequest(observable, new BaseObserver<BillListBean>(view) {
      @Override
      public void onRequestSuccess(BillListBean bean) {
        // An empty list passes requireNonNull; only a missing list throws.
        BillListPresenter.this.view.showBillList(Objects.requireNonNull(bean.getDatas()));
      }

      @Override
      public void onRequestFailed(int code, String msg) {
        BillListPresenter.this.view.showBillListFailed();
      }
    });
  }
}
