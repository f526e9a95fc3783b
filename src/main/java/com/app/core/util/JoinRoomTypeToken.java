package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.JoinRoomEvent;

/**
 * Type of the IM custom message of type "5": the other side accepted the call and names the room to join: an IMBaseBean whose body is a JoinRoomEvent.
 */
public class JoinRoomTypeToken extends TypeToken<IMBaseBean<JoinRoomEvent>> {
    public JoinRoomTypeToken(ImMessageHandler handler) {
    }
}
