/*
 * Shows two switches for private-chat alerts, ring and vibrate, and keeps each one in a boolean
 * preference. initView reads the stored values, with ring defaulting to on and vibrate to off, and
 * sets the toggles from them. Each toggle's click listener then sets that toggle, writes the
 * preference under the same key and swaps the description text below it.
 */
package com.spring.sunflower.common;

import android.widget.TextView;

import app.im.ToolbarActivity;
import com.app.core.util.VibrateHelper;

import com.spring.sunflower.widget.ToggleView;

import pg.meicao.yd.R;

public final class PrivateChatSettingActivity extends ToolbarActivity {

    public ToggleView ringToggle;
    public ToggleView vibrateToggle;
    public TextView ringDescText;
    public TextView vibrateDescText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_chat_setting;
    }

    @Override
    public void initView() {

        this.titleView.setText("私信设置");
        // The keys chat_vibrate and chat_ring must match the ones written in the listeners below,
        // or a change would not survive reopening the screen.
        boolean vibrateOpen = this.getBooleanPreference("chat_vibrate", Boolean.FALSE);
        boolean ringOpen = this.getBooleanPreference("chat_ring", Boolean.TRUE);
        this.ringToggle = this.findViewById(R.id.toggle_ring);
        this.vibrateToggle = this.findViewById(R.id.toggle_vibrate);
        this.ringDescText = this.findViewById(R.id.tv_ring_desc);
        this.vibrateDescText = this.findViewById(R.id.tv_vibrate_desc);
        this.ringToggle.setChecked(ringOpen);
        this.vibrateToggle.setChecked(vibrateOpen);

        this.ringToggle.setOnToggleClickListener(new ToggleView.OnToggleClickListener() {
            @Override
            public void onToggleClick(boolean open) {
                // The listener sets the toggle's checked state itself from the reported value
                // before saving it, so the view and the preference hold the same value.
                PrivateChatSettingActivity.this.ringToggle.setChecked(open);
                putBooleanPreference("chat_ring", open);
                TextView descText;
                int textRes;
                if (open) {
                    descText = PrivateChatSettingActivity.this.ringDescText;
                    textRes = R.string.title_chat_ring_open;
                } else {
                    descText = PrivateChatSettingActivity.this.ringDescText;
                    textRes = R.string.title_chat_ring_close;
                }

                // Only the string resource differs between the branches; both write into
                // ringDescText.
                String str = PrivateChatSettingActivity.this.getString(textRes);
                descText.setText(str);
            }
        });
        this.vibrateToggle.setOnToggleClickListener(new ToggleView.OnToggleClickListener() {
            @Override
            public void onToggleClick(boolean open) {
                PrivateChatSettingActivity.this.vibrateToggle.setChecked(open);
                putBooleanPreference("chat_vibrate", open);
                TextView descText;
                int textRes;
                if (open) {
                    // Obtaining the helper sets up the shared vibrator before use
                    VibrateHelper.getInstance(PrivateChatSettingActivity.this);
                    // Turning vibration on gives a 2 millisecond pulse as feedback; turning it off
                    // does not vibrate.
                    VibrateHelper.vibrator.vibrate(2);
                    descText = PrivateChatSettingActivity.this.vibrateDescText;
                    textRes = R.string.title_chat_vibrate_open;
                } else {
                    descText = PrivateChatSettingActivity.this.vibrateDescText;
                    textRes = R.string.title_chat_vibrate_close;
                }

                String str = PrivateChatSettingActivity.this.getString(textRes);
                descText.setText(str);
            }
        });

    }
}
