/*
 * Shows the settings menu and routes each row to its action. initView binds the rows to this
 * activity as their click listener, sets the gxh toggle from the chat_gxh preference, hides logout
 * when no one is logged in and shows the cache size. onClick either opens a screen through
 * openActivity or handles the row in place. In-place actions are a snackbar with the bound number,
 * clearing caches, killing the process, or logging out of the account and the Tencent IM SDK
 * before returning to phone login. onResume refreshes the account-type label each time the screen
 * comes back.
 */
package com.spring.sunflower.common;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.DialogListener;
import app.im.PresenterFragment;
import app.im.ToolbarActivity;
import app.net.ApiClient;
import com.spring.sunflower.utils.AccountHelper;
import app.util.PhoneUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.snackbar.Snackbar;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.spring.sunflower.login.LoginByPhoneFruitActivity;
import com.spring.sunflower.userinfo.UserInfoEditActivity;
import com.spring.sunflower.widget.ToggleView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.List;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public class SettingActivity extends ToolbarActivity implements View.OnClickListener {

    public RelativeLayout userInfoItem;
    public RelativeLayout onlineStatusItem;
    public RelativeLayout accountTypeItem;
    public RelativeLayout accountOffItem;
    public RelativeLayout blacklistItem;
    public RelativeLayout clearCacheItem;
    public RelativeLayout aboutItem;
    public RelativeLayout logoutItem;
    public RelativeLayout exitItem;
    public ToggleView gxhToggle;
    public TextView cacheSizeText;
    public TextView accountTypeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        titleView.setText("设置中心");

        // The chat_gxh setting defaults to on when it has never been saved; the toggle's listener
        // below writes the same key.
        boolean flagGxh = this.getBooleanPreference("chat_gxh", Boolean.TRUE);
        this.userInfoItem = this.findViewById(R.id.rlUserInfo);
        this.onlineStatusItem = this.findViewById(R.id.rlOnlineStatus);
        this.accountTypeItem = this.findViewById(R.id.rlAccountType);
        this.accountOffItem = this.findViewById(R.id.rlAccountOff);
        this.blacklistItem = this.findViewById(R.id.rlBlacklist);
        this.clearCacheItem = this.findViewById(R.id.rlClearCache);
        this.aboutItem = this.findViewById(R.id.rlAbout);
        this.gxhToggle = this.findViewById(R.id.toggle_gxh);
        this.logoutItem = this.findViewById(R.id.rlLogout);
        this.exitItem = this.findViewById(R.id.rlExit);
        this.gxhToggle.setChecked(flagGxh);
        // The logout row appears only when PhoneUtils reports a logged-in user; the exit row is
        // always shown.
        if (!PhoneUtils.isLoggedIn(this)) {
            this.logoutItem.setVisibility(View.GONE);
        } else {
            this.logoutItem.setVisibility(View.VISIBLE);
        }

        this.accountTypeText = this.findViewById(R.id.tvAccountType);

        // All nine rows share this activity as their listener, so onClick tells them apart by view
        // id.
        this.userInfoItem.setOnClickListener(this);
        this.onlineStatusItem.setOnClickListener(this);
        this.accountTypeItem.setOnClickListener(this);
        this.accountOffItem.setOnClickListener(this);
        this.blacklistItem.setOnClickListener(this);
        this.clearCacheItem.setOnClickListener(this);
        this.aboutItem.setOnClickListener(this);
        this.logoutItem.setOnClickListener(this);
        this.exitItem.setOnClickListener(this);
        // The cache size is measured here once, and again after clearing.
        String cacheSize = CommonUtils.getCacheSize(this);
        this.cacheSizeText = this.findViewById(R.id.tvCache);
        this.cacheSizeText.setText(cacheSize);
        this.gxhToggle.setOnToggleClickListener(new ToggleView.OnToggleClickListener() {
            @Override
            public void onToggleClick(boolean open) {
                // Like the chat toggles, the listener sets the checked state itself and saves it
                // under chat_gxh.
                gxhToggle.setChecked(open);
                putBooleanPreference("chat_gxh", open);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The label is read on every resume rather than only in initView. Coming back from
        // BindMobileActivity with a saved MOBILE value therefore switches it from the bind prompt
        // to the account type.
        String mobile = this.getPreference("MOBILE", "");
        if (TextUtils.isEmpty(mobile)) {
            this.accountTypeText.setText("绑定手机号");
        } else {
            this.accountTypeText.setText("账号类型");
        }
    }

    @Override
    public void onClick(View v) {
        // Rows that open a screen set targetClass and break to the single openActivity call at the
        // end; rows handled in place return early.
        Class targetClass;
        switch (v.getId()) {
            case R.id.rlAbout:
                // The about row opens its screen with a plain startActivity rather than
                // openActivity.
                startActivity(new Intent(this, AboutActivity.class));
                return;
            case R.id.rlAccountOff:
                targetClass = AccountOffActivity.class;
                break;
            case R.id.rlAccountType:

                String mobile = getPreference("MOBILE", "");

                // With no saved mobile, the row opens the bind screen. With one, it shows the
                // number in a snackbar that stays until its confirm action is tapped.
                if (TextUtils.isEmpty(mobile)) {
                    targetClass = BindMobileActivity.class;
                } else {
                    String textNum = "账号类型：" + mobile;
                    final Snackbar snackbar = Snackbar.make(accountTypeItem, textNum, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                        }
                    }).show();

                    return;
                }

                break;
            case R.id.rlBlacklist:
                targetClass = BlackListActivity.class;
                break;
            case R.id.rlClearCache:
                // The internal cache directory is always emptied. The external cache and the two
                // webview databases are cleared only when external storage is mounted.
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(this.getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    com.blankj.utilcode.util.FileUtils.deleteAllInDir(this.getExternalCacheDir());
                    this.deleteDatabase("webview.db");
                    this.deleteDatabase("webviewCache.db");
                }

                final PopupInfo popupInfo = new PopupInfo();
                final LoadingPopupView popup = new LoadingPopupView(this, 0);
                popup.setTitle("正在清除...");

                popup.popupInfo = popupInfo;
                popup.show();
                // The popup shows for a fixed 2000 ms; then the size is measured again, the label
                // is updated and the popup closes.
                popup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String newCacheSize = CommonUtils.getCacheSize(SettingActivity.this);
                        SettingActivity.this.cacheSizeText.setText(newCacheSize);
                        popup.setTitle("清除完成");

                        popup.dismiss();
                    }
                }, 2000L);
                return;
            case R.id.rlExit:
                this.showConfirmDialog("提示", "关闭应用提示", "确定要关闭当前应用吗？", "确定", new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming kills the app's own process outright instead of finishing
                        // activities.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return;
            case R.id.rlLogout:
                this.showConfirmDialog("提示", "退出登录提示", "确定要退出登录吗？", "确定", new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Local state is cleared first: the stored account, the API client and the
                        // shared conversation list. These stay cleared even if the IM logout below
                        // fails.
                        AccountHelper.getInstance(SettingActivity.this).clear();
                        ApiClient.reset();
                        PresenterFragment.conversationList.clear();
                        V2TIMManager.getMessageManager().removeAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
                                @Override
                                public void onRecvMessageRevoked(String msgID) {
                                    super.onRecvMessageRevoked(msgID);
                                }

                                @Override
                                public void onRecvMessageModified(V2TIMMessage msg) {
                                    super.onRecvMessageModified(msg);
                                }

                                @Override
                                public void onRecvNewMessage(V2TIMMessage msg) {
                                    super.onRecvNewMessage(msg);
                                }

                                @Override
                                public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                                    super.onRecvC2CReadReceipt(receiptList);
                                }
                            });
                        // The IM logout is asynchronous, so SDK teardown and navigation wait for
                        // its success callback.
                        V2TIMManager.getInstance().logout(new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    V2TIMManager.getInstance().unInitSDK();
                                    // The flag is stored before navigation, so it is already set
                                    // when the login screen starts.
                                    putBooleanPreference("hasClickLogout", Boolean.TRUE);
                                    Intent loginIntent = new Intent(SettingActivity.this, LoginByPhoneFruitActivity.class);
                                    // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                    // Back from the login screen cannot return to the settings of
                                    // the logged-out account.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(loginIntent);
                                }

                                @Override
                                public void onError(int errorCode, String descMsg) {
                                    // On failure the user stays here with only a toast; the SDK
                                    // stays initialised and no flag is written.
                                    log("ErrCode=" + errorCode + ",msg=" + descMsg);
                                    ToastUtils.showShort("退出失败，请稍后再试:(");
                                }
                            });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return;
            case R.id.rlOnlineStatus:
                targetClass = OnlineStatusActivity.class;
                break;
            case R.id.rlUserInfo:
                targetClass = UserInfoEditActivity.class;
                break;
            // Clicks from any other view are ignored.
            default:
                return;
        }

        this.openActivity(targetClass);

    }
}
