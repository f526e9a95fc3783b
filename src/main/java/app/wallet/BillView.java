/*
 * Contract for a view that receives a list of bill entries through showBills.
 */
package app.wallet;

import com.spring.sunflower.bean.BillBean;

import java.util.List;

import app.im.BaseView;

public interface BillView extends BaseView {


    void showBills(List<BillBean.DatasBean> bills);

}
