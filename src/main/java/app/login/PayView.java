/*
 * Callbacks for a pay screen: the payment result, the balance list, WeChat H5 pay parameters and a
 * pay error message.
 */
package app.login;

import com.spring.sunflower.bean.BalanceBean;
import com.spring.sunflower.bean.WeChatH5Bean;
import com.spring.sunflower.bean.WeChatH5PayResultBean;

import java.util.List;

import app.im.BaseView;

public interface PayView extends BaseView {

    void showPayResult(WeChatH5PayResultBean.DatasBean result);

    void showBalance(List<BalanceBean.Data> balances);

    void showWeChatH5Pay(WeChatH5Bean.DatasBean payParams);

    void showPayError(String message);
}
