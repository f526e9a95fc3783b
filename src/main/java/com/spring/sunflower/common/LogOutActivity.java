package com.spring.sunflower.common;

import android.content.Intent;
import android.widget.TextView;

import com.spring.sunflower.login.LoginActivity;

import app.im.ToolbarActivity;

import pg.meicao.yd.R;

/**
 * Shown alone (in a cleared task) after a logout or an expired login; its button leads to the
 * login screen.
 */
public class LogOutActivity extends ToolbarActivity {

    public TextView loginView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_out;
    }

    @Override
    public void initView() {
        if (titleView != null) {
            titleView.setText("退出登录");
        }
        loginView = findViewById(R.id.tvLogin);
        loginView.setOnClickListener(v -> openLogin());
    }

    public void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Nothing logged-in is left behind this screen; back leaves the app.
        finish();
    }
}
