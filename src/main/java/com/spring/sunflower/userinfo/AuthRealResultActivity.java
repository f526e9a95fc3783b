/*
 * Shows the outcome of a real-person avatar check that the caller passes in. The current and
 * checked avatars load through Glide, and the result text, its color and the buttons follow the
 * boolean authResult extra. The caller learns the outcome only through the activity result:
 * RESULT_OK comes back after a pass confirmed with the done button or after any tap on cancel. A
 * retry tap after a failure finishes with no result set.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import app.im.ToolbarActivity;

import pg.meicao.yd.R;

public final class AuthRealResultActivity extends ToolbarActivity {

    public ImageView currentAvatarView;

    public ImageView authAvatarView;

    public TextView resultText;

    public TextView doneButton;

    public TextView cancelButton;

    // <editor-fold defaultstate="collapsed" desc="配置">

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_real_result;
    }

    @Override
    public void initView() {

        titleView.setText("认证结果");
        Toolbar toolbar = findViewById(R.id.toolBar);
        // Replaces the navigation icon with a transparent shape drawable, so the toolbar's back
        // icon draws nothing visible.
        toolbar.setNavigationIcon(R.drawable.bg_shape_transparent);
        Intent intent = getIntent();
        String authAvatar = intent.getStringExtra("authAvatar");
        String currentAvatar = intent.getStringExtra("currentAvatar");
        // A missing extra reads as false, so the screen then shows the failed state.
        boolean authResult = intent.getBooleanExtra("authResult", false);
        currentAvatarView = findViewById(R.id.ivCurrentAvatar);
        authAvatarView = findViewById(R.id.ivAuthAvatar);
        ImageView resultView = findViewById(R.id.ivResult);
        resultText = findViewById(R.id.tvResult);
        doneButton = findViewById(R.id.tvDone);
        cancelButton = findViewById(R.id.tvCancel);

        Glide.with(this)
                .load(currentAvatar)
                .placeholder(R.drawable.ic_placeholder)
                .into(currentAvatarView);

        Glide.with(this)
                .load(authAvatar)
                .placeholder(R.drawable.ic_placeholder)
                .into(authAvatarView);

        resultText.setText(authResult ? "当前头像已通过真人认证" : "当前头像未通过真人认证");
        resultText.setTextColor(ContextCompat.getColor(this, authResult ? R.color.teal_200 : R.color.red_1));

        // After a pass, cancel is removed from the layout with GONE. After a failure both buttons
        // show: done is relabeled for retrying and cancel is made visible.
        if (authResult) {
            doneButton.setText("完成认证");
            cancelButton.setVisibility(View.GONE);
        } else {
            doneButton.setText("重新认证");
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText("取消认证");
        }

        doneButton.setOnClickListener(v -> {
            // Only a pass reports RESULT_OK here. After a failure the activity finishes without
            // setting a result, which the caller receives as RESULT_CANCELED.
            if (authResult) {
                setResult(RESULT_OK);
            }

            finish();
        });

        cancelButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

    }
    // </editor-fold>
}
