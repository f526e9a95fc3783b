/*
 * Account deletion screen. initView fills the two tip texts with the phone number, gives the
 * button a disabled background and starts an AccountOffTimer of 60 seconds with 1-second ticks,
 * passing it this activity. A button click does nothing while countingDown is true. Otherwise it
 * opens a NoticeDialog whose confirm button makes the presenter subscribe to the cancelAccount
 * request, with an AccountOffCallback. onAccountOffDone then tears down local session state and
 * forces a logout. onDestroy cancels the timer.
 */
package com.spring.sunflower.common;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.dialog.NoticeDialog;
import com.umeng.analytics.MobclickAgent;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import app.sunflower.core.base.NoticeViewListener;
import app.im.PresenterActivity;
import app.dialog.DialogListener;
import app.wallet.AccountOffCallback;
import app.wallet.AccountOffPresenter;
import app.wallet.AccountOffTimer;
import app.wallet.AccountOffView;
import app.net.ApiClient;
import com.spring.sunflower.utils.AccountHelper;
import app.util.PhoneUtils;

import pg.meicao.yd.R;

/**
 * 账号注销
 **/
public class AccountOffActivity extends PresenterActivity implements AccountOffView {

    /**
     * Gates the button: it starts true and is set to true again just before the timer starts.
     */
    public boolean countingDown = true;
    public TextView secondsText;
    public LinearLayout offAccountLayout;
    public TextView tipOneText;
    public TextView tipTwoText;
    /**
     * Kept as a field so onDestroy can cancel the running timer.
     */
    public CountDownTimer countDownTimer;

    @Override
    public BasePresenter createPresenter() { return new AccountOffPresenter(this); }

    @Override
    public int getLayoutId() { return R.layout.activity_account_off; }

    @Override
    public void initView() {
        getPreference("USERID", "");
        getPreference("MOBILE", "");
        titleView.setText("账号注销");
        secondsText = findViewById(R.id.tvSeconds);
        offAccountLayout = findViewById(R.id.llOffAccount);
        tipOneText = findViewById(R.id.tvOne);
        tipTwoText = findViewById(R.id.tvTwo);
        // Each tip is a format string resource whose placeholder is filled with the phone number
        // from PhoneUtils.
        tipOneText.setText(String.format(getText(R.string.account_off_tip_2).toString(), PhoneUtils.getPhone(this)));
        tipTwoText.setText(String.format(getText(R.string.account_off_tip_4).toString(), PhoneUtils.getPhone(this)));
        // 默认使用不可点击的背景
        offAccountLayout.setBackground(getDrawable(R.drawable.ic_btn_bg_click_disable));
        offAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing while countingDown is true. The dialog and the cancel
                // request are reachable only once it is false.
                if (!countingDown) {
                    NoticeDialog noticeDialog = new NoticeDialog(AccountOffActivity.this,
                            new DialogListener() {
                                @Override
                                public void onCancel() {
                                }

                                // 点击确定按钮发起注销请求
                                @Override
                                public void onConfirm() {
                                    // The cast holds because createPresenter always returns an
                                    // AccountOffPresenter.
                                    AccountOffPresenter accountOffPresenter = (AccountOffPresenter) presenter;
                                    accountOffPresenter.subscribeRequest(
                                            ApiClient.getInstance().getApiService().cancelAccount(),
                                            new AccountOffCallback(accountOffPresenter, accountOffPresenter.view));
                                }
                            });
                    noticeDialog.setOnCreateViewListener(new NoticeViewListener(AccountOffActivity.this,
                            noticeDialog, "账号注销结果", "您的账号将不再会被任何人看到，并且所有信息将会被删除"));
                    PopupInfo popupInfo = new PopupInfo();
                    popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
                    popupInfo.isRequestFocus = false;
                    // With back-press and outside-touch dismissal both off, only the dialog's own
                    // buttons can close it.
                    popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
                    noticeDialog.popupInfo = popupInfo;
                    noticeDialog.show();
                    // The head title is set after show().
                    noticeDialog.setHeadTitle("账号注销提示");
                }
            }
        });
        countingDown = true;
        secondsText.setVisibility(View.VISIBLE);
        // 60000 ms total with 1000 ms ticks gives 60 ticks.
        countDownTimer = new AccountOffTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }

    /**
     * 注销成功回调
     */
    @Override
    public void onAccountOffDone() {
        // Runs in this order: toast, analytics sign-off, clearing the saved account, resetting the
        // API client, clearing user data and the static conversation list, and forceLogout last,
        // once local state is already gone.
        ToastUtils.showShort("注销成功");
        // 友盟统计用户登出
        MobclickAgent.onProfileSignOff();
        AccountHelper.getInstance(this).clear();
        ApiClient.reset();
        clearUserData();
        // 清除会话列表
        PresenterFragment.conversationList.clear();
        forceLogout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check plus reset lets this run safely even if the timer was never created or was
        // already cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
