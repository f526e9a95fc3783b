package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.bean.LiveApplyChatBean;

/**
 * Type of the IM custom message of type "28": an invitation to a video call: an IMBaseBean whose body is a LiveApplyChatBean.Datas.
 */
public class LiveApplyInviteTypeToken extends TypeToken<IMBaseBean<LiveApplyChatBean.Datas>> {
    public LiveApplyInviteTypeToken(ImMessageHandler handler) {
    }
}
