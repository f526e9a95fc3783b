/*
 * Shows a list of conversations that comes from the static PresenterFragment.conversationList,
 * switching between the list and an empty placeholder. A tap opens ChatActivity with that
 * conversation's id, user id, name, draft and face URL, then marks that user's C2C messages as
 * read. Two EventBus handlers find a user in the holder list and either remove the row at that
 * holder index or reload the whole holder list. This means adapter positions are assumed to line
 * up with the holder's order.
 */
package com.spring.sunflower.conversation;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.event.LastChatEvent;
import com.spring.sunflower.event.StrangeConversationChangedEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.ToolbarActivity;
import app.chat.view.ConversationAdapter;
import app.chat.view.ConversationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import pg.meicao.yd.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Stranger conversations taken from the shared PresenterFragment.conversationList; a tap opens
 * ChatActivity. The event handlers below keep the adapter in step with that holder.
 */
public class StrangeActivity extends ToolbarActivity {


    public RecyclerView recyclerView;
    public ConversationAdapter adapter;
    public int clickedPosition;               // 点击条目的位置
    public LinearLayoutManager layoutManager;       // 布局管理器
    public LinearLayout emptyView;

    public List<V2TIMConversation> conversations = new ArrayList<V2TIMConversation>(); // 陌生人会话列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_strange;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView() {
        titleView.setText("陌生人消息");
        recyclerView = findViewById(R.id.rvRecyclerView);
        emptyView = findViewById(R.id.llEmpty);

        // 初始化 RecyclerView 布局管理器
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 初始化 RecyclerView 的 adapter
        adapter = new ConversationAdapter(R.layout.adapter_message_fragment,conversations);
        recyclerView.setAdapter(adapter);
        adapter.setList(PresenterFragment.conversationList);
        // The empty-or-list choice is made only once, from the holder's size at this moment; later
        // changes do not rerun it.
        if (PresenterFragment.conversationList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter< ?, ?> adapter, View view, int position) {
                clickedPosition = position;
                // The tapped row is read from the conversations field by position.
                V2TIMConversation conversation = StrangeActivity.this.conversations.get(position);

                // 拿到客户的 UserId
                String conversationID = conversation.getConversationID();
                String userID = conversation.getUserID();
                String name = conversation.getShowName();
                String draft = conversation.getDraftText();
                String avatar = conversation.getFaceUrl();

                log("conversationID=" + conversationID);
                Intent intent = new Intent(StrangeActivity.this, ChatActivity.class);
                // The extras give ChatActivity the conversation id, the peer's user id, display
                // name, draft text and avatar URL, with isFromHelp set to false.
                intent.putExtra("isFromHelp", false);
                intent.putExtra("conversationID", conversationID);
                intent.putExtra("c2c_user_id", userID);
                intent.putExtra("c2c_show_name", name);
                intent.putExtra("c2c_draft_text", draft);
                intent.putExtra("c2c_face_url", avatar);
                startActivity(intent);
                // Marking as read is started after startActivity. Both callbacks are empty, so a
                // failure goes unreported.
                V2TIMManager.getMessageManager().markC2CMessageAsRead(userID, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        });
    }

    @Subscribe
    public void refreshConversationList(final LastChatEvent event) {
        final String userId = event.getUserID();
        // findConversation matches by user id. The index found in the holder list is then used as
        // the adapter position, so both lists must hold the same order.
        final V2TIMConversation conversation = ConversationUtils.findConversation(PresenterFragment.conversationList, userId);
        if (conversation != null) {
            final int position = PresenterFragment.conversationList.indexOf(conversation);
            adapter.removeAt(position);
        }
        // Once removals leave the adapter with no rows, the list is hidden and the placeholder is
        // shown.
        if (adapter.getItemCount() <= 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void replaceStrangeData(final StrangeConversationChangedEvent event) {
        final String userId = event.getUserID();
        final V2TIMConversation conversation = ConversationUtils.findConversation(PresenterFragment.conversationList, userId);
        // Events for users who are not in the holder list are ignored.
        if (conversation == null) {
            return;
        }
        final int position = PresenterFragment.conversationList.indexOf(conversation);
        // A pinned conversation goes to removeAt by position; any other change hands the whole holder
        // list to setList.
        if (conversation.isPinned()) {
            adapter.removeAt(position);
        } else {
            adapter.setList(PresenterFragment.conversationList);
        }
    }
}
