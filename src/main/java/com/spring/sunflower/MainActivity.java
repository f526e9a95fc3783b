/*
 * Main screen that hosts four tab pages in a view pager, styles the custom tab views on selection
 * and shows the unread message count on the third tab. On setup it signs the stored user into
 * analytics and the Tencent IM SDK, starts a ten-second keep-online timer for gender "2", and
 * builds the sign-in, greeting and new-gift popups. Popup buttons and back presses call into
 * MainPresenter, which reports back through the MainView methods here. The startup popups
 * therefore run as a chain: the new-gift check or the sign-in check, then greeting or the lucky
 * draw. Pressing back twice within two seconds exits.
 */
package com.spring.sunflower;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.spring.sunflower.bean.HelloBean;
import com.spring.sunflower.bean.NewGiftBagBean;
import com.spring.sunflower.bean.SignInBean;
import com.spring.sunflower.dialog.HelloDialog;
import com.spring.sunflower.dialog.NewGiftDialog;
import com.spring.sunflower.dialog.SignInDialog;
import com.spring.sunflower.event.NewMessageComeEvent;
import com.spring.sunflower.widget.NoSmoothViewPager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.MainPresenter;
import app.MainView;
import app.chat.view.ConversationUtils;
import app.chat.ImInitCallback;
import app.home.adapter.MainTabAdapter;
import app.conversation.list.HomeTabFragment;
import app.conversation.list.MeFragment;
import app.conversation.list.MessageFragment;
import app.conversation.list.VideoShowFragment;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import com.lxj.xpopup.enums.PopupAnimation;

import pg.meicao.yd.R;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends PresenterActivity implements MainView, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    public NoSmoothViewPager viewPager;
    public TabLayout tabLayout;
    public MainTabAdapter tabAdapter;

    public int grayTabColor;
    public int selectedTabColor;
    /**
     * Read from the NEWER_GIFT preference in initView; when true, closing the sign-in popup ends
     * the startup popup chain.
     */
    public boolean hasNewerGift;
    /**
     * Read once from the SAY_HELLO preference in initView; it decides whether closing the sign-in
     * popup asks for greeting users or the lucky draw, and whether requestStartupData asks for
     * greeting users.
     */
    public boolean sayHelloEnabled;

    /**
     * Created only for gender "2", then cancelled and cleared in onDestroy.
     */
    public Timer keepOnlineTimer;
    public SignInDialog signInDialog;
    public HelloDialog helloDialog;
    public NewGiftDialog newGiftDialog;
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Grey tab icons in the same order as titles and fragments, so index i belongs to tab i.
     */
    public int[] defaultTabIcons = new int[]{
        R.drawable.tab_nearby_default,
        R.drawable.tab_square_default,
        R.drawable.tab_message_default,
        R.drawable.tab_my_default};

    /**
     * Highlighted icons, matched by index with defaultTabIcons.
     */
    public int[] selectedTabIcons = new int[]{
        R.drawable.tab_nearby_select,
        R.drawable.tab_square_select,
        R.drawable.tab_message_select,
        R.drawable.tab_my_select
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Lets content draw behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getPreference("NEW_USER", "");
        // Gender decides below whether the keep-online timer runs; the empty default never equals
        // "2".
        String gender = getPreference("GENDER", "");

        viewPager = (NoSmoothViewPager) findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab_layout);

        // 两组icon，一组是默认的灰色，一组是点亮的我们需要的颜色
        titles.clear();
        titles.add(getString(R.string.title_home));
        titles.add(getString(R.string.title_video));
        titles.add(getString(R.string.title_message));
        titles.add(getString(R.string.title_me));

        fragments.clear();
        fragments.add(new HomeTabFragment());
        fragments.add(new VideoShowFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MeFragment());

        tabAdapter = new MainTabAdapter(
            getSupportFragmentManager(), this, fragments, titles, defaultTabIcons, selectedTabIcons);
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps all four pages alive, the current one plus three others, so switching
        // tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(3);

        // 绑定到ViewPager
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Each tab gets the adapter's custom view for its position. selectTabStyle,
        // unselectTabStyle and updateMessageBadge all read it back from getCustomView() and would fail on a
        // tab without it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = tabAdapter.getCustomTabView(i);
            tab.setCustomView(tabView);
        }

        // register this activity as a tab selection listener once
        tabLayout.addOnTabSelectedListener(this);
        grayTabColor = androidx.core.content.ContextCompat.getColor(this, R.color.gray_1);

        selectedTabColor = androidx.core.content.ContextCompat.getColor(this, R.color.purple_200);

        viewPager.addOnPageChangeListener(this);

        // The stored user id and signature feed both the analytics sign-in and the IM login; when
        // nothing is stored, both get empty strings.
        String identifier = getPreference("USERID", "");
        String sig = getPreference("SIGNATURE", "");
        /**
         * 记录用户登录信息
         */
        MobclickAgent.onProfileSignIn(identifier);

        initImSDK(identifier, sig);

        if (gender.equals("2")) {
            keepOnlineTimer = new Timer();
            // Runs on the Timer's own thread, first right away and then every 10 000 ms, until
            // onDestroy cancels it.
            keepOnlineTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((MainPresenter) presenter).keepOnline();
                }
            }, 0, 10 * 1000);
        }

        signInDialog = new SignInDialog(this, R.layout.dialog_sign_in);
        // Closing the sign-in popup moves the startup chain on. Nothing more happens if the
        // new-user gift was already had; otherwise the greeting request runs when sayHelloEnabled
        // is true, and the lucky draw runs when it is false.
        signInDialog.setOnSignInListener(new SignInHandler() {
            @Override
            public void onSignInBtnClick() {
                ((MainPresenter) presenter).signIn();
            }

            @Override
            public void onBackPressed() {
                ((MainPresenter) presenter).dismissSignInDialog();
                if (hasNewerGift) return;
                if (sayHelloEnabled) ((MainPresenter) presenter).sayHello();
                else ((MainPresenter) presenter).getNewGiftSoBagLuckDraw();
            }
        });
        helloDialog = new HelloDialog(this, R.layout.dialog_hello);
        // Closing the greeting popup goes on to the lucky draw, so a user who skips greeting still
        // reaches the gift step.
        helloDialog.setOnSayHelloListener(new MainSayHelloListener() {
            @Override
            public void sayHello() {
                ((MainPresenter) presenter).goToSayHello();
            }

            @Override
            public void onBackPressed() {
                ((MainPresenter) presenter).getNewGiftSoBagLuckDraw();
            }
        });
        newGiftDialog = new NewGiftDialog(this, R.layout.dialog_new_gift);
        newGiftDialog.setOnNewGiftListener(new NewGiftCallback() {
            @Override
            public void onInviteClick() {
                // 分享
                ((MainPresenter) presenter).shareApp();
            }

            @Override
            public void onSureClick() {
                // 关闭
                ((MainPresenter) presenter).dismissNewGiftDialog();
            }
        });

        // Both flags are read before the preference below is written, so on this launch
        // sayHelloEnabled keeps its stored value and the written true only takes effect on a later
        // launch.
        sayHelloEnabled = getBooleanPreference("SAY_HELLO", false);
        hasNewerGift = getBooleanPreference("NEWER_GIFT", false);
        // On the first-time path the new-user gift is checked; otherwise the flow goes straight to
        // the daily sign-in check.
        if (!hasNewerGift) {
            MainPresenter mainPresenter = (MainPresenter) presenter;
            mainPresenter.putBooleanPreference("SAY_HELLO", Boolean.TRUE);
            mainPresenter.checkNewGift();
        } else ((MainPresenter) presenter).checkSignIn();
    }

    /**
     * Sets up the IM SDK, then logs in with the given id and signature. A login failure is logged
     * and toasted with its code, and a success is only logged.
     */
    private void initImSDK(String identifier, String sig) {
        // Any value other than ENVIRONMENT_PRODUCT takes the development branch.
        final String environment = getPreference("KEY_ENVIRONMENT",
            "ENVIRONMENT_PRODUCT");
        V2TIMSDKConfig config = new V2TIMSDKConfig();

        int sdkAppId = 0;
        if (environment.equals("ENVIRONMENT_PRODUCT")) {
            sdkAppId = 0; // placeholder: SDKAppID of the production IM app
        } else {
            sdkAppId = 0; // placeholder: SDKAppID of the development IM app
        }

        config.setLogLevel(3);
        V2TIMManager.getInstance().initSDK(this,
            sdkAppId, config, new ImInitCallback());

        // Login starts right after initSDK and does not wait for ImInitCallback.
        V2TIMManager.getInstance().login(identifier, sig, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                log("IM登录失败=>" + s);
                ToastUtils.showShort("IM登录失败code=" + i + ",message=" + s);
            }

            @Override
            public void onSuccess() {
                log("IM登录成功");
            }
        });
    }

    @Override
    public void showSignInResult(SignInBean.DatasBean result) {
        // Marks the popup as signed before it shows the award; the gender falls back to "1" when
        // none is stored.
        signInDialog.setHasSigned(true);

        signInDialog.showSignResult(result.getAward(), getPreference(
            "GENDER", "1"));
    }

    @Override
    public void showNewGiftPopup() {
        // A fresh config object is built for each show and assigned to the popup before show() is
        // called. The same pattern repeats in the other popup methods.
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        popupInfo.isRequestFocus = false;
        popupInfo.autoDismiss = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        // This method shows signInDialog, with auto-dismiss and dismiss-on-outside-touch both off,
        // so touching outside does not close it.
        BasePopupView popupView = signInDialog;
        popupView.popupInfo = popupInfo;
        popupView.show();
    }

    @Override
    public void showSayHelloPopup(List<HelloBean.DatasBean> users) {
        // Each show replaces the list rather than adding to it.
        sayHelloUsers.clear();
        sayHelloUsers.addAll(users);

        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        popupInfo.isRequestFocus = false;
        popupInfo.autoDismiss = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        BasePopupView popupView = helloDialog;
        popupView.popupInfo = popupInfo;
        popupView.show();
    }

    @Override
    public void dismissHelloDialog() {
        helloDialog.dismiss();
    }

    public String emptyText = "";
    /**
     * Users for the greeting popup, refilled by showSayHelloPopup.
     */
    public List<HelloBean.DatasBean> sayHelloUsers = new ArrayList<>();
    /** Comma-joined ids of the users the greeting popup sends its greeting to. */
    public String anchorIds;

    /** The popups reach this screen and its presenter through their listener. */
    public class SignInHandler implements SignInDialog.OnSignInListener {
        public MainActivity getMainActivity() { return MainActivity.this; }
        public void onSignInBtnClick() {}
        public void onBackPressed() {}
    }

    /**
     * No-op base for the greeting popup listener; initView overrides both methods.
     */
    public class MainSayHelloListener implements HelloDialog.OnSayHelloListener {
        public final MainActivity activity = MainActivity.this;
        public void sayHello() {}
        public void onBackPressed() {}
    }

    /**
     * No-op base for the new-gift popup listener; initView overrides both methods.
     */
    public class NewGiftCallback implements NewGiftDialog.NewGiftListener {
        public final MainActivity activity = MainActivity.this;
        public void onInviteClick() {}
        public void onSureClick() {}
    }

    @Override
    public void onSayHelloSuccess() {
        helloDialog.dismiss();
        ToastUtils.showShort("打招呼成功");
    }

    @Override
    public void showNewGiftBagPopup(NewGiftBagBean.DatasBean result) {
        String coupon = result.getCoupon();
        String money = result.getGoldCoin();

        // Coupon and gold coin arrive as strings, and the popup shows only when either one parses
        // to more than zero. For example, coupon "0" with gold "5" shows it, while "0" with "0"
        // returns early. A null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        boolean hasReward = Integer.valueOf(coupon) > 0
            || Integer.valueOf(money) > 0;
        if (!hasReward) return;

        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        popupInfo.isRequestFocus = false;
        popupInfo.autoDismiss = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        BasePopupView popupView = newGiftDialog;
        popupView.popupInfo = popupInfo;
        popupView.show();
        // The gift contents are set only after show() has been called.
        newGiftDialog.setGift(result);
    }

    /**
     * Time of the last back press that showed the exit tip; 0 means there has been none yet.
     */
    public long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10 000 ms is more than 2000 after 0, so the tip shows and
            // 10 000 is stored. A press at 11 500 comes 1500 later and exits. A gap of exactly
            // 2000 also exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000){
                ToastUtils.showShort(getString(R.string.exit_app_tip));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Ends the analytics user session before the activity finishes.
                MobclickAgent.onProfileSignOff();
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs here.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 更新Tab自身状态UI
        selectTabStyle(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // 恢复到正常的样式
        unselectTabStyle(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the keep-online task; the null check covers users for whom it was never started.
        if (keepOnlineTimer != null) {
            keepOnlineTimer.cancel();
            keepOnlineTimer.purge();
            keepOnlineTimer = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // switch2Index picks the tab and defaults to 0. An index outside 0..3 unselects every tab
        // and leaves the page unchanged.
        int switchIndex = intent.getIntExtra("switch2Index", 0);
        for (int i =  0; i < tabLayout.getTabCount(); i++){
            if (switchIndex == i){
                selectTabStyle(tabLayout.getTabAt(switchIndex));
                viewPager.setCurrentItem(switchIndex);
            } else {
                unselectTabStyle(tabLayout.getTabAt(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge whenever the screen comes back to the front, as well as on
        // new-message events.
        updateMessageBadge();
    }

    /**
     * EventBus delivers NewMessageComeEvent here because usesEventBus returns true.
     */
    @Subscribe
    public void newMessage(NewMessageComeEvent event) {
        updateMessageBadge();
    }

    public final void updateMessageBadge() {
        // Index 2 is the message tab, matching the order of titles and fragments.
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        View tabView = tab.getCustomView();
        final TextView messageCount = (TextView) tabView.findViewById(R.id.tvMessageCount);

        // The count arrives in a callback. A positive total shows the number, zero hides the badge
        // while keeping its space, and an error leaves the badge as it was.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                log("aLong=" + aLong);
                if (aLong > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(String.valueOf(aLong));
                } else messageCount.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onPreCreate() {
        // Keeps the screen on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The selected look uses the primary text colour, a fully opaque filled icon and a hidden
     * outline icon; the picture switches through the two icon views' alpha, not by swapping
     * drawables.
     */
    public final void selectTabStyle(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();

        TextView tabText = (TextView) tabView.findViewById(R.id.tv_tab_text);
        ImageView icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        ImageView iconFill = (ImageView) tabView.findViewById(R.id.iv_tab_icon_fill);

        tabText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        iconFill.setAlpha(1f);
        icon.setAlpha(0f);
    }

    /**
     * Reverse of selectTabStyle: faded text, the outline icon shown and the filled icon hidden.
     */
    public final void unselectTabStyle(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();

        TextView tabText = (TextView) tabView.findViewById(R.id.tv_tab_text);
        ImageView icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        ImageView iconFill = (ImageView) tabView.findViewById(R.id.iv_tab_icon_fill);

        tabText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black_alpha_20));
        icon.setAlpha(1f);
        iconFill.setAlpha(0f);
    }

    @Override
    public void requestStartupData() {
        // Asks for greeting users only when sayHelloEnabled is false, then requests the distance
        // in every case.
        if (!sayHelloEnabled) ((MainPresenter) presenter).sayHello();
        ((MainPresenter) presenter).getDistance();
    }

    @Override
    public BasePresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Any presenter error also closes the sign-in popup, whichever request failed.
     */
    @Override
    public void showError(String message) {
        ToastUtils.showShort(message);
        signInDialog.dismiss();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onLoadComplete() {

    }
}
