/*
 * BaseQuickAdapter calls convert for each row. It loads the conversation's face URL through Glide
 * with a placeholder and sets the show name. It also sets a one-line summary that lastMessageText
 * builds from the last message's custom JSON through ConversationUtils.
 */
package app.chat.view;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import pg.meicao.yd.R;

/**
 * Conversation rows: the peer's avatar and name, and the text of the last chat message.
 */
public class ConversationAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {

    public ConversationAdapter(int layoutResId, List<V2TIMConversation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, V2TIMConversation item) {
        RoundedImageView avatar = holder.getView(R.id.rivAvatar);
        Glide.with(getContext()).load(item.getFaceUrl()).placeholder(R.drawable.ic_placeholder).into(avatar);
        holder.setText(R.id.tvName, item.getShowName());
        holder.setText(R.id.tvLastMessage, lastMessageText(item.getLastMessage()));
    }

    /** Chat text as sent; a gift shows its name; other messages show nothing. */
    private static String lastMessageText(V2TIMMessage message) {
        if (message == null) return "";
        // parseCustomMessage gives null for data that is not a chat message, and toMessageEntity
        // returns null for that. It also returns null for any msgType other than word, gift or
        // localTime.
        MessageCustomEntity entity = ConversationUtils.toMessageEntity(ConversationUtils.parseCustomMessage(message), message);
        if (entity == null) return "";
        // Item type 9 is the gift row set by toMessageEntity. For example, giftName "Rose" gives
        // "[礼物]Rose", and a missing name gives only the prefix.
        if (entity.getItemType() == 9) return "[礼物]" + (entity.giftName == null ? "" : entity.giftName);
        // A localTime row built by createCustomMessage carries empty content, so it shows an empty
        // summary.
        return entity.getContent() == null ? "" : entity.getContent();
    }
}
