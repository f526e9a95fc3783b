/*
 * Callbacks through which wallet requests deliver balance entries, account details, WeChat H5
 * payment data and its result, or a message string to the screen.
 */
package app.wallet;

import com.spring.sunflower.bean.AccountBean;
import com.spring.sunflower.bean.BalanceBean;
import com.spring.sunflower.bean.WeChatH5Bean;
import com.spring.sunflower.bean.WeChatH5PayResultBean;

import java.util.List;

import app.im.BaseView;

public interface WalletView extends BaseView {

    void showBalance(List<BalanceBean.Data> data);

    void showAccount(AccountBean.DatasBean data);

    void showWeChatPay(WeChatH5Bean.DatasBean data);

    void showWeChatPayResult(WeChatH5PayResultBean.DatasBean data);

    void showMessage(String message);
}
