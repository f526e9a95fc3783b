/*
 * Shows the current state of real-person and beauty verification, and opens the matching apply
 * screen when a tap finds it still needed. Each onResume asks AuthPresenter for both statuses.
 * showFaceVerify and showFaceStatus set realAuthPending and beautyAuthPending and colour the
 * labels, and onClick reads those flags after the fast-click gate.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.spring.sunflower.bean.CheckApplyFaceVerifyBean;
import com.spring.sunflower.bean.FaceAuthStatusBean;

import app.auth.AuthPresenter;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.wallet.FaceAuthView;

import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class AuthCenterActivity extends PresenterActivity implements FaceAuthView, View.OnClickListener {


    public TextView authStatusView;
    public TextView authStatusBeautyView;
    public ConstraintLayout realAuthLayout;
    public ConstraintLayout beautyAuthLayout;

    /**
     * A true flag means that verification can be started from this screen. Both start false, so
     * taps made before the first replies open nothing.
     */
    public boolean realAuthPending;
    public boolean beautyAuthPending;

    @Override
    public void showFaceVerify(CheckApplyFaceVerifyBean.DatasBean datasBean) {
        // Null data or any value other than Boolean.TRUE counts as unverified and makes the row
        // tappable.
        Boolean authenticate = datasBean == null ? null : datasBean.getAuthenticate();
        if (Boolean.TRUE.equals(authenticate)) {
            realAuthPending = false;
            TextView statusView = this.authStatusView;
            if (statusView == null) {
                return;
            }
            statusView.setText("已认证");
            statusView.setTextColor(Color.parseColor("#54B83C"));
        } else {
            realAuthPending = true;
            TextView statusView2 = authStatusView;
            if (statusView2 == null) {
                return;
            }
            statusView2.setText("未认证");
            statusView2.setTextColor(ContextCompat.getColor(this, R.color.red_1));
        }
    }

    @Override
    public void showFaceStatus(FaceAuthStatusBean.DatasBean datasBean) {
        // datasBean must be non-null, because getStatus is called on it directly. A null status,
        // or any code other than "0" to "3", leaves both the flag and the label as they were.
        String status = datasBean.getStatus();
        if (status != null) {
            switch (status) {
                // Only "3" (未认证) makes the beauty row tappable. "0" (审核中), "1" (已认证) and "2" (已拒绝)
                // all clear the flag, so a tap opens AuthBeautyActivity only in the "3" case.
                case "0":
                    beautyAuthPending = false;
                    TextView beautyStatusView1 = authStatusBeautyView;
                    if (beautyStatusView1 == null) {
                        return;
                    }
                    beautyStatusView1.setText("审核中");
                    beautyStatusView1.setTextColor(Color.parseColor("#FBA501"));
                    return;
                case "1":
                    beautyAuthPending = false;
                    TextView beautyStatusView2 = authStatusBeautyView;
                    if (beautyStatusView2 == null) {
                        return;
                    }
                    beautyStatusView2.setText("已认证");
                    beautyStatusView2.setTextColor(Color.parseColor("#54B83C"));
                    return;
                case "2":
                    beautyAuthPending = false;
                    TextView beautyStatusView3 = authStatusBeautyView;
                    if (beautyStatusView3 == null) {
                        return;
                    }
                    beautyStatusView3.setText("已拒绝");
                    beautyStatusView3.setTextColor(Color.parseColor("#FF7373"));
                    return;
                case "3":
                    beautyAuthPending = true;
                    TextView beautyStatusView4 = authStatusBeautyView;
                    if (beautyStatusView4 == null) {
                        return;
                    }
                    beautyStatusView4.setText("未认证");
                    beautyStatusView4.setTextColor(ContextCompat.getColor(this, R.color.red_1));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onFaceAuthDone() {

    }

    @Override
    public void onClick(View view) {
        // Taps that CommonUtils.isFastClick reports as too fast are dropped before the id is read.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int view_id = view.getId();

        // Example: after status "3", a tap on clBeautyAuth opens AuthBeautyActivity; after status
        // "0", the same tap does nothing.
        if (view_id == R.id.clBeautyAuth) {

            if (beautyAuthPending) {
                startTargetActivity(AuthBeautyActivity.class);
            }

        } else if (view_id == R.id.clRealAuth) {

            if (realAuthPending) {
                startActivity(new Intent(this, AuthRealActivity.class));
            }
        }

    }

    @Override
    public BasePresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_center;
    }


    @Override
    public void initView() {
        titleView.setText("认证中心");
        authStatusView = (TextView) findViewById(R.id.tvAuthStatus);
        authStatusBeautyView = (TextView) findViewById(R.id.tvAuthStatusBeauty);
        this.realAuthLayout = (ConstraintLayout) findViewById(R.id.clRealAuth);
        this.beautyAuthLayout = findViewById(R.id.clBeautyAuth);
        // Both rows use this activity as their listener, and onClick tells them apart by id.
        beautyAuthLayout.setOnClickListener(this);
        realAuthLayout.setOnClickListener(this);
    }

    /**
     * Statuses are queried again on every resume, so coming back from AuthBeautyActivity or
     * AuthRealActivity updates the labels and flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AuthPresenter) this.presenter).queryAuthStatus();
        ((AuthPresenter) this.presenter).queryVerifyInfo();
    }

}
