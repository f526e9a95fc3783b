package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.StrangeConversationChangedEvent;

/**
 * Type of the IM custom message of type "26": a stranger conversation changed: an IMBaseBean whose body is a StrangeConversationChangedEvent.
 */
public class StrangeConversationChangedTypeToken extends TypeToken<IMBaseBean<StrangeConversationChangedEvent>> {
    public StrangeConversationChangedTypeToken(ImMessageHandler handler) {
    }
}
