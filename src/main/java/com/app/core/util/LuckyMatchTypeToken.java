package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.LuckyMatchEvent;

/**
 * Type of the IM custom message of type "25": a lucky-match offer: an IMBaseBean whose body is a LuckyMatchEvent.
 */
public class LuckyMatchTypeToken extends TypeToken<IMBaseBean<LuckyMatchEvent>> {
    public LuckyMatchTypeToken(ImMessageHandler handler) {
    }
}
