package app.wallet;

import com.spring.sunflower.bean.WithdrawRecordBean;

import java.util.List;

import app.im.BaseView;

/**
 * Filled by WithdrawPresenter with one page of withdrawal records.
 */
public interface WithdrawView extends BaseView {

  void showWithdrawRecords(List<WithdrawRecordBean.DatasBean> records);

  /** Told when a page fails to load. */
  void showWithdrawRecordsFailed();
}
