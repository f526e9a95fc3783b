/*
 * Application subclass that keeps the base startup and adds a separate step, called from the
 * splash screen, which turns on the Tencent X5 web engine's speedy class loader and dex loader
 * service, then starts Umeng analytics with the app's channel and automatic page collection.
 */
package com.spring.sunflower;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import app.im.MainApplication;
import common.util.CommonUtils;

public class App extends MainApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initThirdPartySdks() {
        String channel  = CommonUtils.getChannel(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", Boolean.TRUE);
        map.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings(map);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
