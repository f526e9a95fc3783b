/*
 * Lets a user apply for beauty verification once three prerequisites are met. On every resume,
 * AuthPresenter queries verification info and auth status. showFaceVerify turns the reply into
 * three flags and green or red labels for real-person verification, profile completeness and phone
 * binding. Tapping an unmet row opens the screen that handles it. The apply button checks the
 * flags in order, then the stored gender, before sending the beautyAuth request.
 */
package com.spring.sunflower.userinfo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.bean.BlackHasBean;
import com.spring.sunflower.bean.CheckApplyFaceVerifyBean;
import com.spring.sunflower.bean.FaceAuthStatusBean;

import app.auth.AuthPresenter;
import app.auth.BeautyAuthObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.net.ApiClient;
import app.wallet.FaceAuthView;

import io.reactivex.rxjava3.core.Observable;

import pg.meicao.yd.R;

public final class AuthBeautyActivity extends PresenterActivity implements FaceAuthView {

    public ConstraintLayout realAuthLayout;
    public ConstraintLayout userInfoLayout;
    public ConstraintLayout bindPhoneLayout;
    public TextView authStatusView;
    public TextView userInfoStatusView;
    public TextView bindPhoneStatusView;
    public LinearLayout applyButton;

    /**
     * Each flag is true when its requirement is unmet. All three start false and only
     * showFaceVerify sets them, so until its first reply the apply checks pass and the row taps do
     * nothing.
     */
    public boolean realAuthPending;
    public boolean infoIncomplete;
    public boolean phoneUnbound;

    /**
     * 提交申请
     */
    public static final void submitBeautyAuth(final AuthBeautyActivity authBeautyActivity, String str, View view) {
        // The checks run in a fixed order and stop at the first unmet one. A user missing both
        // real-person verification and phone binding is told only about the first.
        if (authBeautyActivity.realAuthPending) {
            ToastUtils.showShort("请先进行真人认证");
            return;
        }
        if (authBeautyActivity.infoIncomplete) {
            ToastUtils.showShort("请先完善用户资料");
            return;
        }
        if (authBeautyActivity.phoneUnbound) {
            ToastUtils.showShort("请先绑定手机号");
            return;
        }
        // str is the GENDER preference read in initView. "1", which is also its default when
        // unset, gets a toast and no request; any other value sends beautyAuth.
        if (str.equals("1")) {
            ToastUtils.showShort("男用户无需颜值认证");
        } else {
            AuthPresenter authPresenter = (AuthPresenter) authBeautyActivity.presenter;
            if (authPresenter.repository == null) {
                throw null;
            }
            Observable<BlackHasBean> observable = ApiClient.getInstance().getApiService().beautyAuth();
            // The request is run through the presenter's subscribeRequest, and the reply goes to a
            // BeautyAuthObserver built with the presenter and its view.
            authPresenter.subscribeRequest(observable, new BeautyAuthObserver(authPresenter, authPresenter.view));
        }
    }


    /**
     * 是否完成真人认证
     */
    @Override
    public void showFaceVerify(CheckApplyFaceVerifyBean.DatasBean datasBean) {
        // A null datasBean reads as null for all three fields. Anything other than Boolean.TRUE,
        // including null, counts as unmet, so a missing reply marks all three requirements unmet
        // with red labels.
        Boolean authenticate = datasBean == null ? null : datasBean.getAuthenticate();
        if (Boolean.TRUE.equals(authenticate)) {
            //已认证
            realAuthPending = false;
            TextView textView = authStatusView;
            // The flag is updated even when a status view is missing; only the label update is
            // skipped.
            if (textView != null) {
                textView.setText("已认证");
                textView.setTextColor(Color.parseColor("#54B83C"));
            }
        } else {
            //未认证
            realAuthPending = true;
            TextView textView1 = authStatusView;
            if (textView1 != null) {
                textView1.setText("未认证");
                textView1.setTextColor(ContextCompat.getColor(this, R.color.red_1));
            }
        }
        Boolean personalInfo = datasBean == null ? null : datasBean.getPersonalInfo();
        if (Boolean.TRUE.equals(personalInfo)) {
            //已完善
            infoIncomplete = false;
            TextView textView2 = userInfoStatusView;
            if (textView2 != null) {
                textView2.setText("已完善");
                textView2.setTextColor(Color.parseColor("#54B83C"));
            }
        } else {
            //未完善
            infoIncomplete = true;
            TextView textView3 = userInfoStatusView;
            if (textView3 != null) {
                textView3.setText("未完善");
                textView3.setTextColor(ContextCompat.getColor(this, R.color.red_1));
            }
        }
        Boolean mobile = datasBean == null ? null : datasBean.getMobile();

        if (Boolean.TRUE.equals(mobile)) {
            //已绑定
            phoneUnbound = false;
            TextView textView4 = bindPhoneStatusView;
            if (textView4 == null) {
                return;
            }
            textView4.setText("已绑定");
            textView4.setTextColor(Color.parseColor("#54B83C"));
            return;
        } else {
            //未绑定
            phoneUnbound = true;
            TextView textView5 = bindPhoneStatusView;
            if (textView5 == null) {
                return;
            }
            textView5.setText("未绑定");
            textView5.setTextColor(ContextCompat.getColor(this, R.color.red_1));
        }
    }

    @Override
    public void onFaceAuthDone() {
        ToastUtils.showShort("申请已提交，请耐心等待审核😊");
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_beauty;
    }

    @Override
    public void initView() {
        titleView.setText("颜值认证");
        // GENDER is read once here, with "1" as the default, and captured by the apply-button
        // listener. A change made while this screen is open is not seen at submit.
        final String gender = getPreference("GENDER", "1");
        this.realAuthLayout = (ConstraintLayout) findViewById(R.id.clRealAuth);
        this.userInfoLayout = (ConstraintLayout) findViewById(R.id.clUserInfo);
        this.bindPhoneLayout = (ConstraintLayout) findViewById(R.id.clBindPhoneNum);
        this.authStatusView = (TextView) findViewById(R.id.tvAuthStatus);
        this.userInfoStatusView = (TextView) findViewById(R.id.tvUserInfoStatus);
        this.bindPhoneStatusView = (TextView) findViewById(R.id.tvBindPhoneNumStatus);
        this.applyButton = (LinearLayout) findViewById(R.id.llApplyAuthBeauty);
        // Each view is null-checked before it is wired. A missing apply button ends initView
        // early, which skips nothing because wiring it is the last step.
        ViewGroup viewGroup = realAuthLayout;
        if (viewGroup != null) {
            viewGroup.setOnClickListener(view -> onRealAuthClick(AuthBeautyActivity.this, view));
        }
        ViewGroup viewGroup2 = userInfoLayout;
        if (viewGroup2 != null) {
            viewGroup2.setOnClickListener(view1 -> onUserInfoClick(AuthBeautyActivity.this, view1));
        }
        ViewGroup viewGroup3 = bindPhoneLayout;
        if (viewGroup3 != null) {
            viewGroup3.setOnClickListener(view2 -> onBindPhoneClick(view2));
        }
        LinearLayout linearLayout = applyButton;
        if (linearLayout == null) {
            return;
        }
        linearLayout.setOnClickListener(view3 -> submitBeautyAuth(AuthBeautyActivity.this, gender, view3));

    }

    /**
     * Both queries run on every resume, so returning from AuthRealActivity or UserInfoEditActivity
     * refreshes the flags and labels.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AuthPresenter) presenter).queryVerifyInfo();
        ((AuthPresenter) presenter).queryAuthStatus();
    }

    /**
     * Opens AuthRealActivity only while real-person verification is unmet; once it is verified,
     * the row ignores taps.
     */
    public static final void onRealAuthClick(AuthBeautyActivity authBeautyActivity, View view) {
        if (authBeautyActivity.realAuthPending) {
            authBeautyActivity.startTargetActivity(AuthRealActivity.class);
        }
    }

    /**
     * The profile row follows the same rule: UserInfoEditActivity opens only while infoIncomplete
     * is true.
     */
    public static final void onUserInfoClick(AuthBeautyActivity authBeautyActivity, View view) {
        if (authBeautyActivity.infoIncomplete) {
            authBeautyActivity.startTargetActivity(UserInfoEditActivity.class);
        }
    }

    /**
     * Taps on the phone row have no effect.
     */
    public static final void onBindPhoneClick(View view) {
    }

    /**
     * The auth-status reply requested in onResume is ignored on this screen.
     */
    @Override
    public void showFaceStatus(FaceAuthStatusBean.DatasBean datasBean) {

    }
}
