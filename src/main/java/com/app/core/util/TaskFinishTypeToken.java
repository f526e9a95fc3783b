package com.app.core.util;

import com.google.gson.reflect.TypeToken;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.event.TaskFinishEvent;

/**
 * Type of the IM custom message of type "24": a task was finished: an IMBaseBean whose body is a TaskFinishEvent.
 */
public class TaskFinishTypeToken extends TypeToken<IMBaseBean<TaskFinishEvent>> {
    public TaskFinishTypeToken(ImMessageHandler handler) {
    }
}
