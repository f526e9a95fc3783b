package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.NeedChargeEvent;

/**
 * Type of the IM custom message of type "9": the balance lasts less than a minute of call: an IMBaseBean whose body is a NeedChargeEvent.
 */
public class NeedChargeTypeToken extends TypeToken<IMBaseBean<NeedChargeEvent>> {
    public NeedChargeTypeToken(ImMessageHandler handler) {
    }
}
