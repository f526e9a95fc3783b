package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.bean.LiveApplyChatBean;

/**
 * Type of the IM custom message of type "4": an incoming video call request: an IMBaseBean whose body is a LiveApplyChatBean.Datas.
 */
public class LiveApplyTypeToken extends TypeToken<IMBaseBean<LiveApplyChatBean.Datas>> {
    public LiveApplyTypeToken(ImMessageHandler handler) {
    }
}
