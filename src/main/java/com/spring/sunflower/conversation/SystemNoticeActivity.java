/*
 * Shows the C2C conversation with the fixed user otherUserId as a notice list. History loads from
 * the IM SDK 20 messages at a time, and new messages arrive through EventBus. initView saves the
 * peer's id, avatar and name to preferences, builds the adapter over messages and loads the newest
 * page. Each pull-down calls loadHistory with lastMessage, the anchor kept from the page before,
 * and puts the older batch above the rows already shown. refreshMsg appends incoming messages from
 * that user; when a time marker is due it goes through MessageFetchCallback instead, which also
 * uses scrollToBottom.
 */
package com.spring.sunflower.conversation;

import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.CustomMessageBean;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.im.ToolbarActivity;
import app.chat.view.ChatCustomAdapter;
import app.chat.view.ConversationUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pg.meicao.yd.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * 系统通知界面
 */
public final class SystemNoticeActivity extends ToolbarActivity implements OnRefreshListener {

    public ChatCustomAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public V2TIMMessage lastMessage;
    public String showName;
    public String faceUrl;
    public final int pageSize = 20;
    public final String otherUserId = "10000";
    /**
     * A reused scratch list: it is cleared at the start of each non-empty batch, filled with the
     * converted entities, then inserted at the top of the adapter.
     */
    public final List<MessageCustomEntity> cachedMessages = new ArrayList<>();
    /**
     * Backing list for ChatCustomAdapter in display order, with older messages above newer ones.
     */
    public final List<MessageCustomEntity> messages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    public void onPreCreate() {
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        titleView.setText("系统通知");
        Intent intent = getIntent();
        // The peer's id, avatar and name go into preferences before anything loads. Avatar and
        // name come from the c2c_face_url and c2c_show_name extras, so they are null when the
        // launching intent leaves them out.
        putStringPreference("USERID_OTHER", otherUserId);
        showName = intent.getStringExtra("c2c_show_name");
        faceUrl = intent.getStringExtra("c2c_face_url");
        putStringPreference("AVATAR_OTHER", faceUrl);
        putStringPreference("NICKNAME_OTHER", showName);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rvRecyclerView); // 获得聊天界面View

        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        adapter = new ChatCustomAdapter(messages);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }


        // A null anchor asks for the newest page, and only this first call scrolls to the last
        // row.
        loadHistory(null);


        // 下拉刷新
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Asks for up to pageSize C2C messages with otherUserId that come before msg, or the newest
     * ones when msg is null, and inserts them at the top of the adapter. The delayed runnable
     * closes the load-more indicator after 2500 ms if it is still running.
     */
    public final void loadHistory(final V2TIMMessage msg) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
            }

        }, 2500);

        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setCount(pageSize);
        option.setLastMsg(msg);
        option.setUserID(otherUserId);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(otherUserId, pageSize, msg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (v2TIMMessages.size() > 0) {
                    // The last element of the returned list becomes the anchor for the next pull,
                    // and it is taken before the list is reversed. Example: for a batch [a, b, c]
                    // the anchor is c, and after the reverse the adapter gets c, b, a at position
                    // 0.
                    lastMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);

                    cachedMessages.clear();
                    Collections.reverse(v2TIMMessages);
                    for (V2TIMMessage v2TIMMessage : v2TIMMessages) {
                        CustomMessageBean customMessageBean = ConversationUtils.parseCustomMessage(v2TIMMessage);
                        // Messages that do not parse as custom messages are skipped.
                        if (customMessageBean != null) {
                            MessageCustomEntity messageCustomEntity = ConversationUtils.toMessageEntity(customMessageBean, v2TIMMessage);
                            cachedMessages.add(messageCustomEntity);
                        }
                    }

                    log(adapter == null ? "mAdapter is null" : "mAdapter is not null");
                    if (adapter != null) {
                        adapter.addData(0, cachedMessages);
                    }
                    // Only the first load jumps to the end; later pages are inserted above the
                    // current rows without scrolling.
                    if (msg == null) {
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                    // An empty batch skips all of this and leaves lastMessage as it was, so the
                    // next pull asks for the same range again.
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                ToastUtils.showShort("获取失败" + "code:" + code + ",msg=" + desc);
            }
        });
    }

    /**
     * 下拉重新获取数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Loads the page before lastMessage. Until a load has succeeded, lastMessage is null and
        // this asks for the newest page again.
        loadHistory(lastMessage);
    }

    @Subscribe
    public final void refreshMsg(V2TIMMessage message) {
        log("msg=" + message);
        // When a time marker is due, a localTime custom message is created and the incoming
        // message is passed along with it. MessageFetchCallback then adds both together once the
        // SDK returns the marker.
        if (ConversationUtils.needTimeMessage()) {
            List<V2TIMMessage> list = new ArrayList<>();
            ConversationUtils.createCustomMessage("localTime", false, new MessageFetchCallback(list, message, this));
        } else {
            CustomMessageBean customMessageBean = ConversationUtils.parseCustomMessage(message);
            if (customMessageBean != null) {
                CustomMessageBean.DataBean data = customMessageBean.data;
                if (data != null) {
                    String userId = data.fromUser.memberId;
                    // Only messages sent by otherUserId are shown; all others are dropped here.
                    if (Objects.equals(userId, otherUserId)) {
                        MessageCustomEntity messageCustomEntity = ConversationUtils.toMessageEntity(customMessageBean, message);
                        if (messageCustomEntity == null) {
                            return;
                        }
                        adapter.addData(messageCustomEntity);
                        scrollToBottom();
                    }
                }
            }
        }
    }

    /**
     * Jumps to the last adapter row; MessageFetchCallback calls it after appending too.
     */
    public final void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }

    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
