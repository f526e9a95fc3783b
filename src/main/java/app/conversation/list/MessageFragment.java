/*
 * Keeps the conversation list in step with the IM SDK. loadConversations fetches the
 * conversations, drops the system-notice sender, puts pinned ones first, and updates the adapter
 * and the empty view. It runs on the first load, on every resume, and on each new-message,
 * last-chat or pin event, since useEventBus returns true. Tapping a row opens ChatActivity with
 * the conversation's IDs, name, draft and photo as extras, and marks that peer's messages as read.
 */
package app.conversation.list;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.spring.sunflower.conversation.CallRecordActivity;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.conversation.LatestVisitorActivity;
import com.spring.sunflower.conversation.StrangeActivity;
import com.spring.sunflower.conversation.SystemNoticeActivity;
import com.spring.sunflower.event.LastChatEvent;
import com.spring.sunflower.event.NewMessageComeEvent;
import com.spring.sunflower.event.PinnedConversationEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.chat.view.ConversationAdapter;
import app.im.PresenterFragment;
import app.im.BasePresenter;

import pg.meicao.yd.R;

/**
 * 消息列表: the IM conversations (pinned first, with their unread counts), each opening ChatActivity,
 * under the entries to the system notices, stranger messages, recent visitors and call records.
 */
public class MessageFragment extends PresenterFragment<BasePresenter> {

    /** The sender of the system notices; they have their own screen. */
    public static final String SYSTEM_NOTICE_ID = "10000";

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ConversationAdapter adapter;
    /**
     * The adapter is built on this list, and the click handler reads a row by its position in it,
     * so its order must match the shown rows.
     */
    public final List<V2TIMConversation> conversations = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        emptyView = rootView.findViewById(R.id.llEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Extends the base row binding only to add the unread count.
        adapter = new ConversationAdapter(R.layout.adapter_message_fragment, conversations) {
            @Override
            protected void convert(BaseViewHolder holder, V2TIMConversation item) {
                super.convert(holder, item);
                // Unread messages are counted after the name.
                int unread = item.getUnreadCount();
                if (unread > 0) {
                    // For example, 5 unread shows "Name  (5)" and 150 unread shows "Name  (99+)".
                    holder.setText(R.id.tvName, item.getShowName() + "  (" + (unread > 99 ? "99+" : String.valueOf(unread)) + ")");
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        rootView.findViewById(R.id.rlSystemNotice).setOnClickListener(v -> open(SystemNoticeActivity.class));
        rootView.findViewById(R.id.rlStrange).setOnClickListener(v -> open(StrangeActivity.class));
        rootView.findViewById(R.id.rlVisitor).setOnClickListener(v -> open(LatestVisitorActivity.class));
        rootView.findViewById(R.id.rlCallRecord).setOnClickListener(v -> open(CallRecordActivity.class));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The position indexes conversations, which is the list the adapter was built on.
                openChat(conversations.get(position));
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts and last messages change while a chat is open.
        if (adapter != null) {
            // The check skips the reload before initViews, while the list views do not exist yet.
            loadConversations();
        }
    }

    public void open(Class<?> target) {
        startActivity(new Intent(context, target));
    }

    public void openChat(V2TIMConversation conversation) {
        String userID = conversation.getUserID();
        Intent intent = new Intent(context, ChatActivity.class);
        // The flag is true only for that one user ID.
        intent.putExtra("isFromHelp", "10001".equals(userID));
        intent.putExtra("conversationID", conversation.getConversationID());
        intent.putExtra("c2c_user_id", userID);
        intent.putExtra("c2c_show_name", conversation.getShowName());
        intent.putExtra("c2c_draft_text", conversation.getDraftText());
        intent.putExtra("c2c_face_url", conversation.getFaceUrl());
        startActivity(intent);
        // The read mark is sent after the chat starts and its result is ignored; the updated
        // unread count shows on the next reload.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Reads the IM conversation list; pinned conversations come first, otherwise the SDK's order
     * (latest message first) is kept.
     */
    public void loadConversations() {
        // Starts from sequence 0 and asks for 100 conversations, so only the first page is read.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> pinned = new ArrayList<>();
                List<V2TIMConversation> others = new ArrayList<>();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    // The system-notice sender is skipped, so its messages appear only behind the
                    // system-notice entry.
                    if (SYSTEM_NOTICE_ID.equals(conversation.getUserID())) {
                        continue;
                    }
                    if (conversation.isPinned()) {
                        pinned.add(conversation);
                    } else {
                        others.add(conversation);
                    }
                }
                // The order stays stable within each part: SDK order [A, B pinned, C, D pinned]
                // becomes [B, D, A, C].
                pinned.addAll(others);
                conversationList.clear();
                conversationList.addAll(pinned);
                // A reply can arrive before initViews, for example when an event fires early; the
                // views are then not touched.
                if (adapter == null) {
                    return;
                }
                adapter.setList(pinned);
                boolean empty = pinned.isEmpty();
                // Exactly one of the two views is visible: the empty view when no conversations
                // remain, the list otherwise.
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the rows already shown stay as they are; the error is only logged.
                log("getConversationList code=" + code + ",desc=" + desc);
            }
        });
    }

    /**
     * Each of these four events triggers a full reload; the event objects themselves are not read.
     */
    @Subscribe
    public void onNewMessage(V2TIMMessage message) {
        loadConversations();
    }

    @Subscribe
    public void onNewMessageCome(NewMessageComeEvent event) {
        loadConversations();
    }

    @Subscribe
    public void onLastChat(LastChatEvent event) {
        loadConversations();
    }

    @Subscribe
    public void onPinnedChanged(PinnedConversationEvent event) {
        loadConversations();
    }
}
