/*
 * Shows the recharge packages in a three-column grid and keeps one of them checked. A bottom
 * dialog offers two ways to pay for the checked package: option 0 calls exchange, and any other
 * option starts a WeChat H5 order. A WeChat order opens a web pay page and sets awaitingPay. When
 * the fragment resumes, the result of that order is queried once. Every resume also re-fetches the
 * account, and showAccount stores the money, award and income figures as preferences that other
 * screens read.
 */
package app.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.bean.AccountBean;
import com.spring.sunflower.bean.BalanceBean;
import com.spring.sunflower.bean.WeChatH5Bean;
import com.spring.sunflower.bean.WeChatH5PayResultBean;
import com.spring.sunflower.common.BillDetailActivity;
import com.spring.sunflower.common.ChargeRecordActivity;
import com.spring.sunflower.common.WebViewH5PayActivity;
import com.spring.sunflower.widget.BottomPayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import app.util.DownloadRunnable;
import app.util.PayHelper;
import app.util.PhoneUtils;
import com.lxj.xpopup.core.PopupInfo;

import pg.meicao.yd.R;

/**
 * 充值
 */
public final class RechargeFragment extends PresenterFragment implements WalletView {
    /**
     * Handed to the adapter. The item click and the pay dialog both index into this list by
     * position.
     */
    public List<BalanceBean.Data> balanceList = new ArrayList<>();
    public BalanceAdapter adapter;
    public String userId = "";
    /**
     * Set by showWeChatPay and read in onResume to query the result of that order.
     */
    public String orderNo = "";
    public String environment = "";
    public boolean awaitingPay;
    /**
     * Starts at 0, which matches the item that showBalance marks as checked.
     */
    public int selectedIndex;

    public TextView tipView;

    public TextView coinView;

    public ImageView billImage;

    public RecyclerView recyclerView;

    public TextView doneView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    public void initViews() {
        // The environment chooses between the production and test WeChat order calls. Without a
        // stored value, production is used.
        environment = getPreference("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        userId = getPreference("USERID", "");
        tipView = rootView.findViewById(R.id.tvTip);
        coinView = rootView.findViewById(R.id.tvCoin);
        billImage = rootView.findViewById(R.id.ivBill);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        doneView = rootView.findViewById(R.id.tvDone);
        // The adapter is created before the balance list is requested, so showBalance has an
        // adapter to add into.
        adapter = new BalanceAdapter(R.layout.adapter_item_balance, balanceList);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        ((BalancePresenter) presenter).loadBalance("1");
        if (adapter != null) {
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Only the clicked item ends up checked. For example, with 3 items and a click on
                // position 1 the flags become false, true, false.
                selectedIndex = position;
                int size = balanceList.size() - 1;
                int index = 0;
                if (size >= 0) {
                    while (true) {
                        int i = index + 1;
                        balanceList.get(index).setChecked(index == position);
                        if (i > size) {
                            break;
                        }
                        index = i;
                    }
                }
                if (RechargeFragment.this.adapter != null) {
                    RechargeFragment.this.adapter.notifyDataSetChanged();
                }
            });
        }
        if (billImage != null) {
            billImage.setOnClickListener(view -> navigateToActivity(BillDetailActivity.class));
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (tipView != null) {
            tipView.setOnClickListener(view -> navigateToActivity(ChargeRecordActivity.class));
        }
        BottomPayDialog bottomPayDialog = new BottomPayDialog(context);
        bottomPayDialog.setOnPaySelectListener(new BottomPayDialog.PaySelectListener() {
            @Override
            public void onPaySelected(int position) {
                BalanceBean.Data data = balanceList.get(selectedIndex);
                // Position 0 exchanges the package by its id. Any other position takes the WeChat
                // path.
                if (position == 0) {
                    ((BalancePresenter) presenter).exchange(data.getId());
                } else {
                    //微信
                    if (PhoneUtils.isAppInstalled(context, "com.tencent.mm")) {
                        //如果微信APP已安装
                        HashMap<String, String> map = new HashMap<>();
                        // The WeChat order is sent only when the WeChat app is installed.
                        // Otherwise a toast is shown, and the dialog still closes.
                        map.put("exchangeId", data.getId());
                        //1微信
                        map.put("type", "1");
                        String token = getPreference("TOKEN", "");
                        map.put("token", token);
                        map.put("MID", userId);
                        map.put("userIdOrMobile", userId);
                        // Only the exact value "ENVIRONMENT_PRODUCT" selects the production order
                        // call. Any other stored value selects the test call.
                        if (Objects.equals(environment, "ENVIRONMENT_PRODUCT")) {
                            ((BalancePresenter) presenter).createWeChatH5Order(map);
                        } else {
                            ((BalancePresenter) presenter).createWeChatH5OrderTest(map);
                        }
                    } else {
                        ToastUtils.showShort("微信未安装");
                    }
                }
                // The dialog is dismissed after any choice, including when WeChat is missing.
                bottomPayDialog.dismiss();
            }
        });
        if (doneView != null) {
            //完成
            doneView.setOnClickListener(view -> {
                // Each tap gives the dialog a new PopupInfo with dragging turned off before
                // showing it.
                PopupInfo popupInfo = new PopupInfo();
                popupInfo.enableDrag = false;
                bottomPayDialog.popupInfo = popupInfo;
                bottomPayDialog.show();
            });
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void showBalance(List<BalanceBean.Data> data) {
        // Only index 0 is set to checked. The loop walks the whole list but leaves the other items
        // unchanged.
        int size = data.size() - 1;
        int index = 0;
        if (size >= 0) {
            while (true) {
                int i = index + 1;
                if (index == 0) {
                    data.get(index).setChecked(true);
                }
                if (i > size) {
                    break;
                }
                index = i;
            }
        }
        if (adapter != null) {
            // The items are appended to what the adapter already holds.
            adapter.addData(data);
        }
    }

    @Override
    public void showAccount(AccountBean.DatasBean data) {
        if (coinView != null) {
            coinView.setText(data.getMoney());
        }
        // Stored so that other screens can read the balance.
        putStringPreference("MY_MONEY", data.getMoney());
        // Each award field must be a plain integer string, or parseInt throws
        // NumberFormatException. For example, "5", "10" and "2" are summed to 17 and stored as
        // MY_AWARD.
        int i = Integer.parseInt(data.getTaskDailyAward());
        int j = Integer.parseInt(data.getTaskNewbieAward());
        int k = Integer.parseInt(data.getSignInAward());
        i = i + j + k;
        log("i=" + i);
        putStringPreference("MY_AWARD", String.valueOf(i));
        // IncomeFragment reads MY_INCOME for its coin label.
        putStringPreference("MY_INCOME", data.getIntegral());
    }

    @Override
    public void showWeChatPay(WeChatH5Bean.DatasBean data) {
        String mWebUrl = data.getMwebUrl();
        orderNo = data.getOrderNo();
        Intent intent = new Intent(context, WebViewH5PayActivity.class);
        intent.putExtra("mWebUrl", mWebUrl);
        //mWebUrl = h5支付的url
        startActivity(intent);
        // Set after the pay page starts, so the next onResume (normally on return from that page)
        // queries this order.
        awaitingPay = true;
    }

    @Override
    public void onResume() {
        // The account is fetched on every resume, so the balance and the stored figures are
        // refreshed.
        super.onResume();
        ((BalancePresenter) presenter).getAccount();
        if (awaitingPay) {
            // The result is queried only once an order number exists. The flag is cleared only
            // then, so a resume without an order number keeps waiting.
            if (!TextUtils.isEmpty(orderNo)) {
                ((BalancePresenter) presenter).queryPayResult(orderNo);
                awaitingPay = false;
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new BalancePresenter(this);
    }

    @Override
    public void showMessage(String url) {
        PayHelper payHelper = PayHelper.getInstance(context);
        // The download runs on a new thread with the payment helper and the given url.
        new Thread(new DownloadRunnable(payHelper, url)).start();
    }

    @Override
    public void showWeChatPayResult(WeChatH5PayResultBean.DatasBean data) {
        String status = data.getStatus();
        // A null status shows nothing. Codes outside 0–5 also show nothing.
        if (status == null) {
            return;
        }
        switch (status) {
            case "0":
                ToastUtils.showShort("未完成支付");
                break;
            case "1":
                ToastUtils.showShort("支付成功");
                break;
            case "2":
                ToastUtils.showShort("取消支付");
                break;
            case "3":
                ToastUtils.showShort("订单已验证");
                break;
            case "4":
                ToastUtils.showShort("订单号不存在");
                break;
            case "5":
                ToastUtils.showShort("人工确认-已充值");
                break;
            default:
                break;
        }
    }


}
