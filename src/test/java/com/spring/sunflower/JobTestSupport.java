package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.spring.sunflower.config.AppConfig;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.net.ApiClient;
import standin.server.StandInServer;
import standin.server.State;

/**
 * What every job test shares: the server stand-in on a free loopback port, the app's two
 * environment prefs pointing at it, a stored login where a job starts behind the paywall, and
 * waiting for the answers that arrive from the network threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    protected Application app;
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("java.awt.headless", "true");
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // A new process: the preference singletons bind to this test's application.
        clearStatic(SPUtils.class, "SP_UTILS_MAP");
        clearStatic(com.settings.prefs.store.AppPreferences.class, "instance");
        clearStatic(common.util.CommonUtils.class, "lastClickTime");
        clearStatic(common.util.CommonUtils.class, "lastDoubleClickTime");
        clearStatic(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime");
        SPUtils.getInstance().clear();
        V2TIMManager.reset();
        // The host's media player plays every sound the app opens, for a second.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        server = StandInServer.start(0);
        // What the real server pushes through IM reaches the logged-in user from the admin account.
        server.imSender = (to, json) -> {
            if (to.equals(V2TIMManager.getInstance().getLoginUser())) {
                imFrom("10000", json);
            }
        };
        putPref("KEY_ENVIRONMENT", "ENVIRONMENT_LOCAL_TEST");
        putPref("KEY_ENVIRONMENT_LOCAL", server.baseUrl());
        AppConfig.baseUrl = server.baseUrl();
        // A new process: no screen of an earlier test holds the call, chat or match switches.
        AppConfig.idle = true;
        AppConfig.inVideoCall = false;
        AppConfig.inChat = false;
        AppConfig.luckyMatchEnabled = true;
        AppConfig.inviteEnabled = true;
        ApiClient.reset();
    }

    private static void clearStatic(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        if (f.get(null) instanceof java.util.Map) {
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } else if (f.getType() == long.class) {
            f.setLong(null, 0);
        } else {
            f.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        ApiClient.reset();
    }

    /** A custom IM message with data json that user from sends to the logged-in user. */
    protected static void imFrom(String from, String json) {
        V2TIMManager.getMessageManager().deliver(from,
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    protected void putPref(String key, String value) {
        SPUtils.getInstance().put(key, value, true);
    }

    protected String pref(String key) {
        return SPUtils.getInstance().getString(key, "");
    }

    /** Stores the login of mobile as the app's login does (the server makes the user when new). */
    protected State.User storeLogin(String mobile) {
        String token = server.tokenFor(mobile);
        State.User user = server.userByMobile(mobile);
        SPUtils.getInstance().put("key_agreement", true, true);
        putPref("TOKEN", token);
        putPref("USERID", user.id);
        putPref("MOBILE", mobile);
        putPref("GENDER", user.sex);
        putPref("TYPE", user.type);
        putPref("NICKNAME", user.nickname);
        putPref("SIGNATURE", user.sig);
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login(user.id, "sig", null);
        return user;
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a round, until cond holds; answers come from
     * the network threads.
     */
    protected void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the app starts an activity of type c and returns its intent. */
    protected Intent nextStart(Class<?> c) {
        Intent[] started = new Intent[1];
        waitUntil(c.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Waits for the app to start an activity of type c, then creates and shows it. */
    protected <T extends Activity> T waitForActivity(Class<T> c) {
        return Robolectric.buildActivity(c, nextStart(c)).setup().get();
    }

    /** What the user does on the server directly: a form-less POST with the stored token. */
    protected void post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", pref("TOKEN"));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** No network (the app's server address is a closed loopback port), or back to the server. */
    protected void offline(boolean off) throws Exception {
        AppConfig.baseUrl = server.baseUrl();
        if (off) {
            try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                AppConfig.baseUrl = "http://127.0.0.1:" + s.getLocalPort() + "/";
            }
        }
        ApiClient.reset();
    }

    /** A pull-up with no network ends and shows what it showed; the next pull-up loads that page. */
    protected void pullUpFailsThenLoads(com.scwang.smart.refresh.layout.SmartRefreshLayout layout,
            java.util.function.IntSupplier rows) throws Exception {
        int before = rows.getAsInt();
        offline(true);
        assertTrue(layout.autoLoadMore());
        waitUntil("failed pull-up ended", () -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        assertEquals(before, rows.getAsInt());
        offline(false);
        assertTrue(layout.autoLoadMore());
        waitUntil("the failed page", () -> rows.getAsInt() > before);
    }

    /** True while a loading popup lies over the window of a. */
    protected static boolean loading(Activity a) {
        android.view.ViewGroup decor = (android.view.ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof com.lxj.xpopup.impl.LoadingPopupView) return true;
        }
        return false;
    }

    /** True when a shown view in the window of a holds text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, false) != null;
    }

    static View find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the shown view whose text is text. */
    protected static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text, true);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast, or null (ToastUtils puts its text in a view of its own). */
    protected static String toast() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        String s = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return s != null && !s.isEmpty() ? s : t.getView() == null ? null : allText(t.getView());
    }

    /** All the text a view shows, its children's in order. */
    protected static String allText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(allText(g.getChildAt(i)));
        }
        return sb.toString();
    }

    /** Draws the window of a into a PNG file. */
    public static void screenshot(Activity a, File out) throws Exception {
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
