package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.ChatSendGiftEvent;

/**
 * Type of the IM custom message of type "29": a request to send a gift: an IMBaseBean whose body is a ChatSendGiftEvent.
 */
public class ChatSendGiftTypeToken extends TypeToken<IMBaseBean<ChatSendGiftEvent>> {
    public ChatSendGiftTypeToken(ImMessageHandler handler) {
    }
}
