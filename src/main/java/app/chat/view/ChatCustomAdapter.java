/*
 * Renders chat messages in a list with several row types and picks a layout by message type: text,
 * image, gift, audio and time separator. Each row layout has both a left and a right variant.
 * bindUserInfo shows one side, depending on whether the message is the user's own, and convert
 * then fills that side's views. For image bubbles, adjustImageSize scales the view from the
 * picture's stored size before Glide loads the image.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.MessageCustomEntity;

import java.util.Date;
import java.util.List;

import app.im.MainApplication;
import common.util.CommonUtils;
import lib.logging.AppLog;

import pg.meicao.yd.R;

public class ChatCustomAdapter extends BaseMultiItemQuickAdapter<MessageCustomEntity, BaseViewHolder> {
    static {
        CommonUtils.dp2px(MainApplication.appContext, 60.0F);
        CommonUtils.dp2px(MainApplication.appContext, 250.0F);
    }

    public ChatCustomAdapter(List<MessageCustomEntity> mDatas) {
        super(mDatas);
        // These type numbers must match the cases in convert. Types 3 and 9 share the image
        // layout, and types 5 and 2 share the video layout.
        addItemType(1, R.layout.adapter_conversation_message_text);
        addItemType(3, R.layout.adapter_conversation_message_image);
        addItemType(9, R.layout.adapter_conversation_message_image);
        addItemType(4, R.layout.adapter_conversation_message_audio);
        addItemType(5, R.layout.adapter_conversation_message_video);
        addItemType(2, R.layout.adapter_conversation_message_video);
        addItemType(10, R.layout.adapter_conversation_message_time);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageCustomEntity item) {
        // Types 2 and 5 have no case of their own, so they fall to default, which marks the row as
        // unsupported.
        switch (helper.getItemViewType()) {
            case 1:
                bindUserInfo(helper, item);
                // The user's own messages go to the right text view and other messages to the
                // left. The text passes through CommonUtils.buildText before it is shown.
                helper.setText(item.isSelf() ? R.id.tv_text_right : R.id.tv_text_left, CommonUtils.buildText(1, getContext(), item.getContent()));
                break;

            case 3:
                bindUserInfo(helper, item);
                TextView tvGiftTipRight = helper.getView(R.id.tvGiftTipRight);
                helper.getView(R.id.tvGiftTipRight).setVisibility(View.GONE);
                tvGiftTipRight.setVisibility(View.GONE);
                RoundedImageView imageView = item.isSelf() ? helper.getView(R.id.imageRight) : helper.getView(R.id.imageLeft);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // adjustImageSize changes the params object it is given, so its return value is
                // not needed here. setLayoutParams then applies the new size.
                adjustImageSize(layoutParams, item);
                imageView.setLayoutParams(layoutParams); //适配图片大小
                Glide.with(getContext()).load(item.getPicUrl()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_icon_placeholder).into(imageView);
                break;

            case 9:
                bindUserInfo(helper, item);
                //显示送出多少个什么礼物
                RoundedImageView ivGet;
                // Gift rows reuse the image layout. The tip is built from the names, the gift name
                // and the count, so a fromUserNickname of A with gift rose and number 3 gives
                // "A送给你rose3个".
                if (item.isSelf()) {
                    ivGet = helper.getView(R.id.imageRight);
                    Glide.with(getContext()).load(item.getGiftImagePath()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_icon_placeholder).into(ivGet);
                    helper.setText(R.id.tvGiftTipRight, "你送给" +
                            item.toUserNickname + item.giftName + item.giftNumber + "个");
                } else {
                    ivGet = helper.getView(R.id.imageLeft);
                    Glide.with(getContext()).load(item.getGiftImagePath()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_icon_placeholder).into(ivGet);
                    helper.setText(R.id.tvGiftTipLeft, item.fromUserNickname + "送给你" +
                            item.giftName + item.giftNumber + "个");
                }

                break;
            case 4:
                // Audio rows show only the duration followed by two apostrophes, as in 12''.
                bindUserInfo(helper, item);
                if (item.isSelf()) {
                    helper.setText(R.id.tv_audio_time_right, item.audioDuration + "''");
                } else {
                    helper.setText(R.id.tv_audio_time_left, item.audioDuration + "''");
                }
                break;
            // Time separators skip bindUserInfo. The timestamp is taken as seconds, so 1700000000
            // becomes 1700000000000 ms before it is formatted.
            case 10:
                long timestamp = item.getTimestamp();
                Date date = new Date(timestamp * 1000);
                String s = CommonUtils.formatDate(date);
                helper.setText(R.id.tv_chat_time, s);
                break;
            default:
                bindUserInfo(helper, item);
                helper.setText(R.id.tv_text, "[不支持的消息]");
                break;
        }

    }


    /**
     * Shows one side of a row and hides the other. Own messages show the sender's photo on the
     * right. Other messages show the fixed system-notice icon on the left, not a sender photo. The
     * unused avatar is set INVISIBLE, so it keeps its space, while the unused content block is set
     * GONE.
     */
    public final void bindUserInfo(BaseViewHolder helper, MessageCustomEntity message) {
        boolean isSelf = message.isSelf();

        ImageView userLefIc = helper.getView(R.id.user_icon_left);
        LinearLayout llLeft = helper.getView(R.id.llLeftContent);
        LinearLayout llRight = helper.getView(R.id.llRightContent);
        ImageView userRightIc = helper.getView(R.id.user_icon_right);

        if (isSelf) {
            userLefIc.setVisibility(View.INVISIBLE);
            userRightIc.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(message.getFromUserPhoto())
                    .placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(userRightIc);
            llLeft.setVisibility(View.GONE);
            llRight.setVisibility(View.VISIBLE);
        } else {
            userLefIc.setVisibility(View.VISIBLE);
            userRightIc.setVisibility(View.INVISIBLE);
            Glide.with(getContext()).load(R.drawable.ic_system_notice)
                    .placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(userLefIc);
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调整图片大小
     */
    public final ViewGroup.LayoutParams adjustImageSize(ViewGroup.LayoutParams params, MessageCustomEntity item) {
        AppLog.log(3, "ChatCustomAdapter", "hyeight" + item.getPicHeight() + ",msg.getPicWidth()" + item.getPicWidth() + ",msgW" + item.picWidth + ",msgH=" + item.picHeight + "=");

        int transitionWidth = 400;
        int transitionheight = 600;

        // 按宽高比选择显示尺寸
        if ((item.getPicWidth() == 0) || item.getPicHeight() == 0) {
            return params;

        } else if ((float) item.getPicWidth() / item.getPicHeight() < 1.2F) {
            params.width = transitionWidth;
            params.height = item.getPicHeight() * transitionWidth / item.getPicWidth();
        } else if ((float) item.getPicWidth() / item.getPicHeight() >= 1.3F) {
            // Wide images are 600 wide, and the height keeps the ratio. For example, 1300x1000
            // gives 600x461, since integer division truncates.
            params.width = transitionheight;
            params.height = item.getPicHeight() * transitionheight / item.getPicWidth();
        } else {
            params.height = transitionheight;
            params.width = item.getPicWidth() * transitionheight / item.getPicHeight();
        }
        return params;
    }
}
