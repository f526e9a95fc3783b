package app.wallet;

import com.spring.sunflower.bean.BillListBean;

import java.util.List;

import app.im.BaseView;

public interface BillListView extends BaseView {


  void showBillList(List<BillListBean.Data> billList);

  /** Told when a page fails to load. */
  void showBillListFailed();

}
