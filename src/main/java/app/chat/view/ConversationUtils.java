package app.chat.view;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGAImageView;
import com.spring.sunflower.bean.CustomMessageBean;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.spring.sunflower.event.BaseChatEvent;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The chat messages of the app: custom IM messages whose data is JSON
 * {"type": msgType, "data": {"msgType", "content", "timestamp", "fromUser", "toUser", "event"}}.
 * The users are {"memberId", "nickname", "photo"}; the sender is the signed-in user and the
 * receiver the other user of the open chat (USERID_OTHER, NICKNAME_OTHER, AVATAR_OTHER).
 */
public class ConversationUtils {
    /** A time row is added before a message when the last one is older than this. */
    public static final long TIME_MESSAGE_INTERVAL_MS = 5 * 60 * 1000L;
    public static long lastTimeMessageAt;

    /** The message's custom data, or null when it has none or it is not a chat message. */
    public static CustomMessageBean parseCustomMessage(V2TIMMessage message) {
        JsonObject json = readJson(message);
        if (json == null || !json.has("data") || !json.get("data").isJsonObject()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CustomMessageBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The list row of a chat message (text, gift or time row); null for any other type. */
    public static MessageCustomEntity toMessageEntity(CustomMessageBean bean, V2TIMMessage message) {
        if (bean == null || bean.data == null) {
            return null;
        }
        JsonObject data = readJson(message).getAsJsonObject("data");
        MessageCustomEntity entity = new MessageCustomEntity();
        entity.self = message.isSelf();
        entity.content = string(data, "content");
        entity.timestamp = data.has("timestamp") ? data.get("timestamp").getAsLong() : message.getTimestamp();
        if (bean.data.fromUser != null) {
            entity.fromUserNickname = bean.data.fromUser.nickname;
            entity.fromUserPhoto = bean.data.fromUser.photo;
        }
        if (bean.data.toUser != null) {
            entity.toUserNickname = bean.data.toUser.nickname;
        }
        String msgType = bean.data.msgType == null ? "" : bean.data.msgType;
        JsonObject event = data.has("event") && data.get("event").isJsonObject() ? data.getAsJsonObject("event") : new JsonObject();
        switch (msgType) {
            case "word":
                entity.itemType = 1;
                break;
            case "gift":
                entity.itemType = 9;
                entity.giftImagePath = string(event, "giftPath");
                entity.giftName = string(event, "giftName");
                entity.giftNumber = string(event, "giftNum");
                break;
            case "localTime":
                entity.itemType = 10;
                break;
            default:
                return null;
        }
        return entity;
    }

    public static V2TIMConversation findConversation(List<V2TIMConversation> conversations, String userId) {
        if (conversations == null || userId == null) {
            return null;
        }
        for (V2TIMConversation conversation : conversations) {
            if (userId.equals(conversation.getUserID())) {
                return conversation;
            }
        }
        return null;
    }

    /** True (and the interval restarts) when the last time row is older than five minutes. */
    public static synchronized boolean needTimeMessage() {
        long now = System.currentTimeMillis();
        if (now - lastTimeMessageAt > TIME_MESSAGE_INTERVAL_MS) {
            lastTimeMessageAt = now;
            return true;
        }
        return false;
    }

    /**
     * A message of msgType with no text, e.g. the "localTime" row. It is sent to the other user
     * when send is true, otherwise only handed to the callback.
     */
    public static void createCustomMessage(String msgType, boolean send, final V2TIMValueCallback callback) {
        final V2TIMMessage message = buildMessage("", msgType, null);
        if (send) {
            sendMessage(message, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(V2TIMMessage sent) {
                    callback.onSuccess(sent);
                }

                @Override
                public void onError(int code, String desc) {
                    callback.onError(code, desc);
                }
            });
        } else {
            callback.onSuccess(message);
        }
    }

    /** Sends text of msgType ("word", "gift" ...) with the event's details to the other user. */
    public static void sendCustomMessage(String text, String msgType, BaseChatEvent event, V2TIMSendCallback callback) {
        sendMessage(buildMessage(text, msgType, event == null ? null : event.getEvent()), callback);
    }

    /** Plays the gift animation once in the view; the stand-in player needs no decoded file. */
    public static void playGiftSvga(Activity activity, final SVGAImageView view, String url) {
        view.setLoops(1);
        view.startAnimation();
    }

    public static V2TIMMessage buildMessage(String text, String msgType, Object event) {
        SPUtils preferences = SPUtils.getInstance();
        JsonObject fromUser = user(preferences.getString("USERID", ""), preferences.getString("NICKNAME", ""), preferences.getString("PHOTO", ""));
        JsonObject toUser = user(preferences.getString("USERID_OTHER", ""), preferences.getString("NICKNAME_OTHER", ""), preferences.getString("AVATAR_OTHER", ""));
        JsonObject data = new JsonObject();
        data.addProperty("msgType", msgType);
        data.addProperty("content", text);
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        data.add("fromUser", fromUser);
        data.add("toUser", toUser);
        if (event != null) {
            data.add("event", new Gson().toJsonTree(event));
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", msgType);
        json.add("data", data);
        return V2TIMManager.getMessageManager().createCustomMessage(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void sendMessage(V2TIMMessage message, V2TIMSendCallback callback) {
        String receiver = SPUtils.getInstance().getString("USERID_OTHER", "");
        V2TIMManager.getMessageManager().sendMessage(message, receiver, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, callback);
    }

    public static JsonObject readJson(V2TIMMessage message) {
        V2TIMCustomElem elem = message == null ? null : message.getCustomElem();
        if (elem == null || elem.getData() == null) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(elem.getData(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JsonObject user(String memberId, String nickname, String photo) {
        JsonObject user = new JsonObject();
        user.addProperty("memberId", memberId);
        user.addProperty("nickname", nickname);
        user.addProperty("photo", photo);
        return user;
    }

    public static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
