/*
 * Loads withdrawal records one page at a time and hands them to a WithdrawView, which gets either
 * the record list or a failure signal.
 */
package app.wallet;

import com.spring.sunflower.bean.WithdrawRecordBean;

import java.util.HashMap;
import java.util.Objects;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public final class WithdrawPresenter extends BasePresenter<WithdrawView> {
  public WithdrawPresenter(WithdrawView baseView) {
    super(baseView);
  }

  /**
   * Requests one page of withdrawal records with descType fixed at "1"; null datas throws in
   * requireNonNull, and failures reach the view's showWithdrawRecordsFailed.
   */
  public final void loadWithdraws(String pageIndex) {
    // No user id is sent here, unlike BillListPresenter's MID; the request carries only pageIndex
    // and descType.
    HashMap<String, String> params = new HashMap<>();
    params.put("pageIndex", pageIndex);
    params.put("descType", "1");

    Observable<WithdrawRecordBean> observable = ApiClient.getInstance().getApiService().getWithdrawRecords(params);

    subscribeRequest(observable, new BaseObserver<WithdrawRecordBean>(view) {
      @Override
      public void onRequestSuccess(WithdrawRecordBean bean) {
        WithdrawPresenter.this.view.showWithdrawRecords(Objects.requireNonNull(bean.getDatas()));
      }

      @Override
      public void onRequestFailed(int code, String msg) {
        WithdrawPresenter.this.view.showWithdrawRecordsFailed();
      }
    });
  }
}
