package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.LuckyMatchEvent;

/**
 * Type of the IM custom message of type "30": a lucky-match offer during no phone call: an IMBaseBean whose body is a LuckyMatchEvent.
 */
public class LuckyMatchEventTypeToken extends TypeToken<IMBaseBean<LuckyMatchEvent>> {
    public LuckyMatchEventTypeToken(ImMessageHandler handler) {
    }
}
