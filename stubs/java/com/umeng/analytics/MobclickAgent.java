// Stand-in for Umeng's MobclickAgent (analytics service, see UMConfigure): keeps the signed-in
// profile and the page mode; nothing is sent anywhere.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static volatile String profile;
    public static volatile PageMode pageMode;

    public static void onProfileSignIn(String id) {
        profile = id;
    }

    public static void onProfileSignOff() {
        profile = null;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
