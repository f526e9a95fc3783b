package com.spring.sunflower.conversation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.CustomMessageBean;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.dialog.FollowedDialog;
import com.spring.sunflower.event.BaseChatEvent;
import com.spring.sunflower.event.GiftSendSuccessEvent;
import com.spring.sunflower.event.LastChatEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.chat.view.ChatCustomAdapter;
import app.chat.view.ChatPresenter;
import app.chat.view.ConversationUtils;
import app.chat.view.CustomerTipsCallback;
import app.chat.view.HistoryLoadCallback;
import app.chat.view.NewMessageCallback;
import app.emotion.ChatEmotionFragment;
import app.emotion.ChatHost;
import app.im.BaseObserver;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * 一对一聊天界面. History and new messages come from the IM SDK as custom messages and are shown
 * through ChatCustomAdapter; the input bar is ChatEmotionFragment. The other user is c2c_user_id;
 * "10001" is the customer service (isFromHelp).
 */
public class ChatActivity extends PresenterActivity<ChatPresenter> implements ChatHost, OnRefreshListener {

    /** The chat on screen; the customer-service tips dialog is built on it. */
    public static ChatActivity instance;
    public static ChatCustomAdapter adapter;
    /** The other user, whose messages are marked read. */
    public static String peerUserId;
    /** The other user; the follow prompt follows this id. */
    public static String chatUserId;
    public static RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;
    /** Oldest message shown; the next page of history is loaded before it. */
    public V2TIMMessage lastMessage;
    public V2TIMMessage latestMessage;
    public ChatEmotionFragment emotionFragment;
    public final List<MessageCustomEntity> messages = new ArrayList<>();
    public final int pageSize = 20;
    public boolean isFromHelp;
    public String conversationID;
    public String showName;
    public String faceUrl;
    public String draftText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView() {
        instance = this;
        Intent intent = getIntent();
        isFromHelp = intent.getBooleanExtra("isFromHelp", false);
        conversationID = intent.getStringExtra("conversationID");
        chatUserId = intent.getStringExtra("c2c_user_id");
        if (chatUserId == null) {
            chatUserId = "";
        }
        peerUserId = chatUserId;
        showName = intent.getStringExtra("c2c_show_name");
        faceUrl = intent.getStringExtra("c2c_face_url");
        draftText = intent.getStringExtra("c2c_draft_text");
        // The gift, call and settings screens read the other side from these keys.
        putStringPreference("USERID_OTHER", chatUserId);
        putStringPreference("AVATAR_OTHER", faceUrl);
        putStringPreference("NICKNAME_OTHER", showName);

        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(showName) ? chatUserId : showName);
        }
        // Chat settings (ChatCommentActivity); the customer-service chat has none.
        if (functionView != null) {
            if (isFromHelp) {
                functionView.setVisibility(View.GONE);
            } else {
                functionView.setText("设置");
                functionView.setVisibility(View.VISIBLE);
                functionView.setOnClickListener(v -> openChatSetting());
            }
        }

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCustomAdapter(messages);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // The input bar: emoji, phrases, gifts, video call and send.
        emotionFragment = new ChatEmotionFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromHelp", isFromHelp);
        emotionFragment.setArguments(args);
        emotionFragment.anchor = refreshLayout;
        emotionFragment.chatHost = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.flEmotion, emotionFragment).commitNow();

        loadHistory(null);
        if (isFromHelp) {
            // The customer-service tips come from the first label of this type.
            presenter.subscribeRequest(presenter.repository.getLabels("customerImTips"),
                    new CustomerTipsCallback(null, this));
        } else {
            checkFollowPrompt();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The input bar's view exists from here on; an unsent draft goes back into it.
        if (!TextUtils.isEmpty(draftText) && emotionFragment.getView() != null) {
            ChatEmotionFragment.inputField.setText(draftText);
            ChatEmotionFragment.inputField.setSelection(draftText.length());
        }
    }

    /**
     * Loads the page of history before msg (null: the newest page, which also scrolls down).
     */
    public void loadHistory(V2TIMMessage msg) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatUserId, pageSize, msg,
                new HistoryLoadCallback(this, msg));
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatUserId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadHistory(lastMessage);
        layout.finishRefresh(1000);
    }

    /**
     * Turns IM messages into list rows, oldest first. History pages arrive newest first, so they
     * are reversed (reverse = true).
     */
    public static List<MessageCustomEntity> convertMessages(ChatActivity activity, List<V2TIMMessage> v2TIMMessages, boolean reverse) {
        List<V2TIMMessage> list = new ArrayList<>(v2TIMMessages);
        if (reverse) {
            Collections.reverse(list);
        }
        List<MessageCustomEntity> entities = new ArrayList<>();
        for (V2TIMMessage message : list) {
            CustomMessageBean bean = ConversationUtils.parseCustomMessage(message);
            if (bean != null) {
                MessageCustomEntity entity = ConversationUtils.toMessageEntity(bean, message);
                if (entity != null) {
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    public static void scrollToBottom() {
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * A message of the other user (posted by the application's IM listener) joins the list.
     */
    @Subscribe
    public void onNewMessage(V2TIMMessage message) {
        CustomMessageBean bean = ConversationUtils.parseCustomMessage(message);
        if (bean == null || bean.data == null || bean.data.fromUser == null) {
            return;
        }
        if (Objects.equals(bean.data.fromUser.memberId, chatUserId)) {
            List<V2TIMMessage> list = new ArrayList<>();
            list.add(message);
            new NewMessageCallback(this, true).onSuccess(list);
        }
    }

    /**
     * Sends text ("word") or a gift notice ("gift") to the other user; the sent message joins the
     * list and the conversation list hears of it.
     */
    public void sendMessage(String text, String type, BaseChatEvent event) {
        ConversationUtils.sendCustomMessage(text, type, event, new V2TIMSendCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String desc) {
                log("code=" + code + ",desc=" + desc);
                ToastUtils.showShort("发送失败");
            }

            @Override
            public void onSuccess(Object o) {
                V2TIMMessage v2TIMMessage = (V2TIMMessage) o;
                latestMessage = v2TIMMessage;
                MessageCustomEntity entity = ConversationUtils.toMessageEntity(ConversationUtils.parseCustomMessage(v2TIMMessage), v2TIMMessage);
                if (entity != null && adapter != null) {
                    adapter.addData(entity);
                    scrollToBottom();
                }
                LastChatEvent lastChatEvent = new LastChatEvent();
                lastChatEvent.setUserID(chatUserId);
                EventBus.getDefault().post(lastChatEvent);
            }
        });
    }

    /**
     * A gift given from the gift panel is told to the other user as a gift message.
     */
    @Subscribe
    public void onGiftSent(GiftSendSuccessEvent giftEvent) {
        BaseChatEvent<GiftSendSuccessEvent> event = new BaseChatEvent<>();
        event.setEvent(giftEvent);
        sendMessage("【礼物】", "gift", event);
    }

    /**
     * Video call with the other user: audio and camera are needed, then the call is applied for
     * and the call screen opens as the caller.
     */
    public void startVideoCall() {
        if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
            applyVideoCall();
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            applyVideoCall();
                        } else {
                            ToastUtils.showShort("无法正常进行视频通话");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showShort("无法正常进行视频通话");
                    }
                });
    }

    public void applyVideoCall() {
        String userId = getPreference("USERID", "");
        putStringPreference("USERID_OTHER", chatUserId);
        putStringPreference("AVATAR_OTHER", faceUrl);
        putStringPreference("NICKNAME_OTHER", showName);
        presenter.subscribeRequest("1".equals(getPreference("GENDER", "1"))
                ? presenter.repository.applyChatAsUser(userId, chatUserId)
                : presenter.repository.applyChatAsAnchor(chatUserId), new BaseObserver(this) {
            @Override
            public void onRequestSuccess(Object data) {
                Intent intent = new Intent(ChatActivity.this, ChatVideoActivity.class);
                intent.putExtra("isSelfDial", true);
                intent.putExtra("videoCallOtherId", chatUserId);
                intent.putExtra("videoCallOtherFaceUrl", faceUrl);
                intent.putExtra("videoCallOtherNickname", showName);
                startActivity(intent);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /** The soft keyboard came up: keep the newest message in sight. */
    public void onKeyboardShown() {
        scrollToBottom();
    }

    /** Stores a "don't show again" choice of a chat prompt. */
    public void saveDontShowAgain(String key, boolean value) {
        putBooleanPreference(key, value);
    }

    /**
     * Unless the user chose "don't show again", a chat with someone not followed yet offers the
     * follow prompt.
     */
    public void checkFollowPrompt() {
        if (getBooleanPreference("showFollowedDialog", false) || TextUtils.isEmpty(chatUserId)) {
            return;
        }
        presenter.subscribeRequest(presenter.repository.checkFollow(chatUserId), new BaseObserver<CommonBean>(this) {
            @Override
            public void onRequestSuccess(CommonBean bean) {
                if (!"1".equals(bean.getDatas()) && !isFinishing()) {
                    FollowedDialog dialog = new FollowedDialog(ChatActivity.this);
                    dialog.setOnFollowedListener(new ChatFollowListener(ChatActivity.this));
                    PopupInfo popupInfo = new PopupInfo();
                    popupInfo.isRequestFocus = false;
                    popupInfo.hasShadowBg = Boolean.FALSE;
                    popupInfo.popupAnimation = PopupAnimation.TranslateAlphaFromTop;
                    dialog.popupInfo = popupInfo;
                    dialog.show();
                }
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    public void openChatSetting() {
        Intent intent = new Intent(this, ChatCommentActivity.class);
        intent.putExtra("otherAvatar", faceUrl);
        intent.putExtra("otherNickname", showName);
        intent.putExtra("userId", getPreference("USERID", ""));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.inChat = true;
        // A chat opened over this one took the shared fields; they are this chat's again.
        instance = this;
        chatUserId = peerUserId = Objects.toString(getIntent().getStringExtra("c2c_user_id"), "");
        recyclerView = findViewById(R.id.rvRecyclerView);
        adapter = (ChatCustomAdapter) recyclerView.getAdapter();
        ChatEmotionFragment.inputField = emotionFragment.keyboardHelper.inputField;
        // Other screens store their own other side under these keys; messages go to this chat's.
        putStringPreference("USERID_OTHER", chatUserId);
        putStringPreference("AVATAR_OTHER", faceUrl);
        putStringPreference("NICKNAME_OTHER", showName);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inChat = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            adapter = null;
            recyclerView = null;
        }
    }

    /**
     * Listener of the follow prompt (FollowedDialog): its buttons reach the chat through it.
     */
    public static class ChatFollowListener implements FollowedDialog.OnFollowedListener {
        public final ChatActivity activity;

        public ChatFollowListener(ChatActivity activity) {
            this.activity = activity;
        }
    }
}
