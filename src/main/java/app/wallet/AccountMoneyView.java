package app.wallet;

import com.spring.sunflower.bean.AccountMoneyBean;

import app.im.BaseView;

/**
 * Receives account money data and the onMobileBound signal (a phone number was bound).
 */
public interface AccountMoneyView extends BaseView {

   void showAccountMoney(AccountMoneyBean.DatasBean datasBean);

   void onMobileBound();

}
