/*
 * Shows the About screen. Its rows open the user and privacy agreement pages in WebViewActivity,
 * and the report row opens FeedbackActivity. Two hidden tap counters sit on top of this: repeated
 * taps on the title toast the install channel, and 20 taps on the logo set the
 * switchEnvironmentDialogShow preference and reveal the environment toggle row. The logo listener,
 * the toggle listener and initView coordinate only through that preference and the in-memory
 * logoClickCount. Switching the toggle off clears the preference and starts the logo count again
 * from zero.
 */
package com.spring.sunflower.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.widget.ToggleView;

import common.util.CommonUtils;
import app.im.ToolbarActivity;

import pg.meicao.yd.R;

/**
 * 关于我们
 **/
public class AboutActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Title tap counter; it drops back to 10 after each toast, so toasts come at tap 16, then
     * every 6 taps.
     */
    public int versionClickCount = 0;
    /**
     * Kept in memory only, so each new instance of the screen starts at 0 even if the preference
     * is already set.
     */
    public int logoClickCount = 0;
    public RelativeLayout agreementLayout;
    public RelativeLayout privateAgreementLayout;
    public RelativeLayout reportLayout;
    public RelativeLayout toggleLayout;
    public String channel;
    public ImageView logoView;
    public ToggleView toggleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {

        titleView.setText("关于我们");

        agreementLayout = findViewById(R.id.rlAgreement);
        privateAgreementLayout = findViewById(R.id.rlPrivateAgreement);
        reportLayout = findViewById(R.id.rlReport);
        toggleLayout = findViewById(R.id.rlToggle);
        logoView = findViewById(R.id.ivLogo);
        toggleView = findViewById(R.id.toggle);

        // Read once here; the title toast shows this cached value.
        channel = CommonUtils.getChannel(this);

        agreementLayout.setOnClickListener(this);
        privateAgreementLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        toggleView.setDelayChecked(false);


        // 如果切换环境的开关是打开的,显示切换环境的按钮
        boolean showSwitchEnv = getBooleanPreference("switchEnvironmentDialogShow", false);
        // When the preference is false the row keeps its layout-defined visibility; nothing here
        // hides it.
        if (showSwitchEnv) {
            toggleLayout.setVisibility(View.VISIBLE);
            toggleView.setChecked(true);
        }

        // 连续点击标题显示当前渠道
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionClickCount += 1;
                // Example: tap 16 shows the toast and sets the count to 10, so taps 11 to 16 lead
                // to the next toast.
                if (versionClickCount >= 16) {
                    ToastUtils.showShort("your channel is " + channel);
                    versionClickCount = 10;
                }
            }
        });

        // 点击图标计数。
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先获取记录
                boolean showSwitchEnv = getBooleanPreference("switchEnvironmentDialogShow", false);

                logoClickCount += 1;
                // 点击 16 到 19 次时提示剩余次数
                if (logoClickCount >= 16 && logoClickCount < 20) {
                    if (showSwitchEnv) {
                        ToastUtils.showShort("你已开启切换环境模式");
                    } else {
                        ToastUtils.showShort("剩余" + (20 - logoClickCount) + "次即可开启切换环境模式");
                    }
                } else if (logoClickCount >= 20) {
                    if (showSwitchEnv) {
                        ToastUtils.showShort("你已开启切换环境模式");
                    } else {
                        ToastUtils.showShort("你已开启切换环境模式，下次登录可切换环境");
                        // Persisted before the row is shown, so initView reveals the row again the
                        // next time the screen opens.
                        putBooleanPreference("switchEnvironmentDialogShow", true);
                        toggleLayout.setVisibility(View.VISIBLE);
                        toggleView.setChecked(true);
                    }
                }
            }
        });

        toggleView.setOnToggleClickListener(new ToggleView.OnToggleClickListener() {
            @Override
            public void onToggleClick(boolean enable) {
                // Turning the toggle on only stores true. Turning it off also hides the row and
                // resets the logo counter, so another 20 logo taps are needed to bring the row
                // back.
                if (enable) {
                    putBooleanPreference("switchEnvironmentDialogShow", true);
                } else {
                    putBooleanPreference("switchEnvironmentDialogShow", false);
                    toggleLayout.setVisibility(View.GONE);
                    logoClickCount = 0;
                }
                // Mirrors the chosen state onto the toggle after the preference write.
                toggleView.setChecked(enable);
            }
        });

    }


    /**
     * 设置点击处理
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // 用户协议
            case R.id.rlAgreement:
                intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("webView_title", "用户协议");
                // The webView_title and webView_url extras carry the page title and address to
                // WebViewActivity; the register and privacy pages differ only in the type query
                // parameter.
                intent.putExtra("webView_url", "https://agreement.example/agreement?appId=pg.meicao.yd&type=register");
                startActivity(intent);
                break;
            // 隐私协议
            case R.id.rlPrivateAgreement:
                intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("webView_title", "隐私协议");
                intent.putExtra("webView_url", "https://agreement.example/agreement?appId=pg.meicao.yd&type=privacy");
                startActivity(intent);
                break;
            // 举报
            case R.id.rlReport:
                openActivity(FeedbackActivity.class);
                break;
            // Clicks from views without a matching id are ignored.
            default:
                break;
        }
    }

}
