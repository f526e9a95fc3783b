package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.NewMessageComeEvent;

/**
 * Type of the IM custom message of type "2"/"3": a new chat message arrived: an IMBaseBean whose body is a NewMessageComeEvent.
 */
public class ChatMessageTypeToken extends TypeToken<IMBaseBean<NewMessageComeEvent>> {
    public ChatMessageTypeToken(ImMessageHandler handler) {
    }
}
