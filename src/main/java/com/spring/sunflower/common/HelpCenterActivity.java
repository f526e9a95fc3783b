/*
 * Help screen with a single row. Tapping it opens the in-app chat as a one-to-one conversation
 * with a fixed customer-service account and marks that account's messages as read through the IM
 * SDK's message manager.
 */
package com.spring.sunflower.common;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.spring.sunflower.conversation.ChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import app.im.ToolbarActivity;
import app.wallet.ImMessageReadCallback;

import pg.meicao.yd.R;

/**
 * Desc: 帮助中心
 */
public final class HelpCenterActivity extends ToolbarActivity {

    public RelativeLayout rlHelp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void initView() {
        titleView.setText("帮助中心");

        rlHelp = findViewById(R.id.rlHelp);
        // Passes this activity and the tapped view; openCustomerService does not use the view.
        rlHelp.setOnClickListener(v -> openCustomerService(this, v));
    }


    //打开在线客服
    public static final void openCustomerService(HelpCenterActivity helpCenterActivity, View it) {
        Intent intent = new Intent(helpCenterActivity, ChatActivity.class);
        intent.putExtra("isFromHelp", true);
        // The conversation ID is the user ID with a "c2c_" prefix, so it must stay in step with
        // c2c_user_id and the ID passed to markC2CMessageAsRead.
        intent.putExtra("conversationID", "c2c_10001");

        intent.putExtra("c2c_user_id", "10001");
        intent.putExtra("c2c_show_name", "在线客服");
        intent.putExtra("c2c_draft_text", "");
        intent.putExtra("c2c_face_url", "https://assets.example/客服头像.png");
        helpCenterActivity.startActivity(intent);
        V2TIMMessageManager imManager = V2TIMManager.getMessageManager();
        // Marked read right after the chat is started, without waiting for the chat screen to
        // open.
        imManager.markC2CMessageAsRead("10001", new ImMessageReadCallback());
    }

}
