package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.RoomClosedEvent;

/**
 * Type of the IM custom message of type "8": the call room was closed: an IMBaseBean whose body is a RoomClosedEvent.
 */
public class RoomClosedTypeToken extends TypeToken<IMBaseBean<RoomClosedEvent>> {
    public RoomClosedTypeToken(ImMessageHandler handler) {
    }
}
