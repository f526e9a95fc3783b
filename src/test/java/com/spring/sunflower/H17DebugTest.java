package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.common.BeautyPreviewActivity;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.google.gson.Gson;
import com.spring.sunflower.bean.BeautyConfigBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.trtc.TRTCCloud;

import app.core.main.dialog.LuckyMatchHelper;
import app.im.BaseActivity;
import app.im.MainApplication;
import app.sunflower.core.conversation.beauty.dialog.BeautyDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pg.meicao.yd.R;
import standin.server.State;

/** Video call jobs VC1–VC11: the call screen, its gifts, charging and snapshots, beauty preview, lucky match. */
public class H17DebugTest extends JobTestSupport {
    static final String ANCHOR = "100001", ANCHOR_MOBILE = "13800000001";
    static final String MAN = "100101", MAN_MOBILE = "13900000001";

    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void quietMedia() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Robolectric plays the app's raw tones as two-minute clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        TRTCCloud.destroySharedInstance();
        // The launch screen records the application for the IM popups (a test starts past it).
        BaseActivity.application = (MainApplication) app;
    }

    /** Closed screens are destroyed, so their call timers stop with the test. */
    @After
    public void destroyOpened() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    /** As JobTestSupport's, keeping the screen so that it is destroyed after the test. */
    @Override
    protected <T extends Activity> T waitForActivity(Class<T> c) {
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
        return open(c, started[0]);
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Waits for a toast holding text (ToastUtils puts its text in its own view). */
    void waitForToast(String text) {
        waitUntil("toast " + text, () -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && (String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text)
                    || t.getView() != null && find(t.getView(), text, false) != null);
        });
    }

    /** What the other party's client sends to the server: a POST with its own login. */
    String as(String mobile, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", server.tokenFor(mobile));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    void setMoney(String id, long money) {
        synchronized (server.state()) {
            server.user(id).money = money;
        }
    }

    long money(String id) {
        synchronized (server.state()) {
            return server.user(id).money;
        }
    }

    /** The newest call room between caller and callee on the server. */
    State.Room room(String caller, String callee) {
        synchronized (server.state()) {
            State.Room last = null;
            for (State.Room r : server.state().rooms.values()) {
                if (r.caller.equals(caller) && r.callee.equals(callee)) last = r;
            }
            return last;
        }
    }

    String roomState(String caller, String callee) {
        synchronized (server.state()) {
            State.Room r = room(caller, callee);
            return r == null ? null : r.state;
        }
    }

    void grantCallPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Taps a control guarded against fast repeats (500 ms / 1 s of the wall clock). */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(1100);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The man, logged in with coins, dials the anchor from her profile (P6's video button). */
    ChatVideoActivity dialFromProfile(long coins) {
        storeLogin(MAN_MOBILE);
        grantCallPermissions();
        setMoney(MAN, coins);
        Intent i = new Intent(app, PersonalDetailActivity.class).putExtra("TARGET_ID", ANCHOR);
        PersonalDetailActivity profile = open(PersonalDetailActivity.class, i);
        profile.findViewById(R.id.llVideoCall).performClick();
        ChatVideoActivity call = waitForActivity(ChatVideoActivity.class);
        waitUntil("upload certificate and balance", () -> !pref("STS_KEY_ID").isEmpty() && !pref("MY_MONEY").isEmpty());
        return call;
    }

    /** The anchor answers on her phone; her camera reaches this side through the media server. */
    void answeredByAnchor(ChatVideoActivity call) throws Exception {
        as(ANCHOR_MOBILE, "api/call/accept", "userId=" + ANCHOR + "&otherUserId=" + MAN);
        waitUntil("room entered", () -> call.trtcCloud != null && call.trtcCloud.isInRoom());
        call.trtcCloud.remoteUserJoins(ANCHOR);
        waitUntil("connected", () -> call.inCall);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void vc4SendAGiftDuringTheCall() throws Exception {
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        waitUntil("first call minute paid", () -> money(MAN) == 540);
        assertEquals(View.VISIBLE, call.giftLayout.getVisibility());
        tap(call.giftButton);
        assertTrue(shows(call, "打赏"));
        click(call, "打赏");
        // A second tap at once is refused.
        click(call, "打赏");
        waitForToast("请不要频繁操作");
        try {
            waitUntil("balance shown", () -> "530".equals(pref("MY_MONEY")) && shows(call, "530"));
        } catch (AssertionError e) {
            throw new AssertionError("DBG money=" + pref("MY_MONEY") + " toast=" + ShadowToast.getTextOfLatestToast()
                    + " tv=" + call.giftDialog.moneyView.getText() + " shown=" + call.giftDialog.isShow() + " list=" + call.giftList.size());
        }
        synchronized (server.state()) {
            assertEquals(530, server.user(MAN).money);
            State.GiftRecord g = server.state().giftRecords.get(server.state().giftRecords.size() - 1);
            assertEquals(ANCHOR, g.receiver);
            assertEquals(1, server.state().giftRecords.size());
        }
        // The gift is told to the anchor in the chat.
        List<V2TIMMessage> chat = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(ANCHOR, 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                chat.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil("gift told in the chat", () -> chat.size() == 1);
        assertTrue(new String(chat.get(0).getCustomElem().getData(), StandardCharsets.UTF_8).contains("【礼物】"));
        // Not enough coins for the gift: the server refuses and the user is told.
        setMoney(MAN, 0);
        Thread.sleep(1100);
        click(call, "打赏");
        waitForToast("发送失败");
        click(call, "充值");
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The anchor, logged in, answers the man's call; his camera reaches her through the media server. */
    ChatVideoActivity answeredIncomingCall() throws Exception {
        storeLogin(ANCHOR_MOBILE);
        grantCallPermissions();
        setMoney(MAN, 600);
        as(MAN_MOBILE, "api/call/apply", "anchorId=" + ANCHOR);
        ChatVideoActivity call = waitForActivity(ChatVideoActivity.class);
        tap(call.acceptButton);
        waitUntil("room entered", () -> call.trtcCloud.isInRoom());
        call.trtcCloud.remoteUserJoins(MAN);
        waitUntil("connected", () -> call.inCall);
        return call;
    }

    @Test
    public void vc5GiftsTheOtherSideSendsPlayTheirEffectsInTurn() throws Exception {
        ChatVideoActivity call = answeredIncomingCall();
        ValueAnimator.setDurationScale(1f);
        List<Object> seen = new ArrayList<>();
        Object probe = new Object() {
            @org.greenrobot.eventbus.Subscribe
            public void on(com.spring.sunflower.event.GiftSendEvent e) { seen.add(e); }
        };
        try { org.greenrobot.eventbus.EventBus.getDefault().register(probe); } catch (Throwable t) { System.out.println("DBGREG " + t); }
        imFrom(MAN, "{\"type\":\"1\",\"body\":{\"sender\":\"100101\",\"giftName\":\"x\",\"imagePath\":\"\",\"effects\":\"\"}}");
        ShadowLooper.idleMainLooper();
        System.out.println("DBG seen=" + seen.size() + " q=" + call.giftEffectQueue.size() + " reg=" + org.greenrobot.eventbus.EventBus.getDefault().isRegistered(call)
            + " login=" + V2TIMManager.getInstance().getLoginUser());
        as(MAN_MOBILE, "api/gift/send", "MID=" + MAN + "&anchorId=" + ANCHOR + "&giftId=2&number=1&roomId=0&type=1");
        as(MAN_MOBILE, "api/gift/send", "MID=" + MAN + "&anchorId=" + ANCHOR + "&giftId=1&number=1&roomId=0&type=1");
        List<Integer> sizes = new ArrayList<>();
        try {
            waitUntil("two effects queued", () -> sizes.add(call.giftEffectQueue.size()) && call.giftEffectQueue.size() == 2);
        } catch (AssertionError e) {
            throw new AssertionError("DBG sizes=" + sizes.subList(0, Math.min(30, sizes.size())) + " anim=" + call.giftSvgaView.isAnimating()
                    + " scale=" + ValueAnimator.getDurationScale() + " destroyed=" + call.isDestroyed() + " finishing=" + call.isFinishing());
        }
        assertTrue(call.giftSvgaView.isAnimating());
        // One effect plays at a time; the second follows the first, then the queue is empty.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(1, call.giftEffectQueue.size());
        assertTrue(call.giftSvgaView.isAnimating());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(0, call.giftEffectQueue.size());
        assertFalse(call.giftSvgaView.isAnimating());
    }

}
