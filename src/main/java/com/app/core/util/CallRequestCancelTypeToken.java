package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.CallRequestCancelEvent;

/**
 * Type of the IM custom message of type "6"/"7": the call request was refused or cancelled: an IMBaseBean whose body is a CallRequestCancelEvent.
 */
public class CallRequestCancelTypeToken extends TypeToken<IMBaseBean<CallRequestCancelEvent>> {
    public CallRequestCancelTypeToken(ImMessageHandler handler) {
    }
}
