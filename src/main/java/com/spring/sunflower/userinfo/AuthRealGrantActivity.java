/*
 * Shows the authorization statement. Tapping done stores AUTH_REAL_GRANT as true and returns
 * RESULT_OK, which AuthRealActivity reads so the statement is skipped on later attempts.
 */
package com.spring.sunflower.userinfo;

import android.widget.TextView;

import app.im.ToolbarActivity;

import pg.meicao.yd.R;

public final class AuthRealGrantActivity extends ToolbarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_real_grant;
    }

    @Override
    public void initView() {
        titleView.setText("授权声明");

        final TextView doneView = findViewById(R.id.tvDone);
        doneView.setOnClickListener(v -> {
            putBooleanPreference("AUTH_REAL_GRANT", true);
            setResult(RESULT_OK);
            finish();
        });
    }
}
