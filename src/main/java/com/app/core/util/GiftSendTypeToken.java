package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.GiftSendEvent;

/**
 * Type of the IM custom message of type "1": a gift was sent in the call room: an IMBaseBean whose body is a GiftSendEvent.
 */
public class GiftSendTypeToken extends TypeToken<IMBaseBean<GiftSendEvent>> {
    public GiftSendTypeToken(ImMessageHandler handler) {
    }
}
