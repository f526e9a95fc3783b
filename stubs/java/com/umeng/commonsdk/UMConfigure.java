// Stand-in for Umeng's UMConfigure (analytics service). The served common 9.8.9 can't start
// without its native asms part: its init then loops on a thread and toasts an error. Here init
// only records that analytics was configured; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static volatile boolean initialized;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }
}
