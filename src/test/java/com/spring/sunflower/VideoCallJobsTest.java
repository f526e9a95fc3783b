/*
 * Drives the app's video call screens end to end under Robolectric against the server object from
 * JobTestSupport. Each test logs one user into the app and opens screens through open, so that
 * destroyOpened tears them down afterwards. The other party is played by posting to the server
 * with that party's own token through as. Every read or change of server state here holds the lock
 * on server.state(). The helpers dialFromProfile, answeredByAnchor and answeredIncomingCall bring
 * a call to the connected state from either side. The tests then check the in-call controls,
 * gifts, per-minute charging, snapshots and hangups, and also beauty preview and lucky match.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.opensource.svgaplayer.SVGACallback;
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
import java.util.Arrays;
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

/** Video call jobs: the call screen, its gifts, charging and snapshots, beauty preview, lucky match. */
public class VideoCallJobsTest extends JobTestSupport {
    /**
     * The mobiles are what storeLogin and tokenFor take to log a user in; the ids are what the
     * server's records and the request forms use.
     */
    static final String ANCHOR = "100001", ANCHOR_MOBILE = "13800000001";
    static final String MAN = "100101", MAN_MOBILE = "13900000001";

    /**
     * Filled by open in opening order and walked by destroyOpened after each test.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void quietMedia() {
        // Robolectric plays the app's raw tones as two-minute clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        // Drops any shared TRTC instance left by an earlier test, so isInRoom checks see only this
        // test's room.
        TRTCCloud.destroySharedInstance();
        // The launch screen records the application for the IM popups (a test starts past it).
        BaseActivity.application = (MainApplication) app;
    }

    /** Closed screens are destroyed, so their call timers stop with the test. */
    @After
    public void destroyOpened() {
        // Each controller goes through the full teardown, and a test may already have finished or
        // destroyed some of them; a failure on one screen must not stop the rest from being torn
        // down.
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
        // Builds the screen from the intent nextStart yields for c and routes it through open, so
        // the screen is recorded and destroyed after the test.
        return open(c, nextStart(c));
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the screen through create, start and resume, so the returned activity is
        // already showing and its timers are running.
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Waits for a toast holding text (ToastUtils puts its text in its own view). */
    void waitForToast(String text) {
        waitUntil("toast " + text, () -> {
            Toast t = ShadowToast.getLatestToast();
            // Accepts either the plain toast text or a custom toast view whose tree holds the
            // text; String.valueOf turns a missing text into "null" instead of throwing.
            return t != null && (String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text)
                    || t.getView() != null && find(t.getView(), text, false) != null);
        });
    }

    /** What the other party's client sends to the server: a POST with its own login. */
    String as(String mobile, String path, String form) throws Exception {
        // Paths are relative with no leading slash, because baseUrl already ends in one.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token header carries the other party's login, so the server takes this request as
        // theirs and not as coming from the user logged into the app.
        c.setRequestProperty("token", server.tokenFor(mobile));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test here
        // rather than returning a body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    void setMoney(String id, long money) {
        // Money is written under the same lock as every other server state access in this class.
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
            // Keeps the last match in the map's iteration order, so when a pair has called twice
            // the later room is returned. With no match it returns null, which the first test uses
            // to prove that no room was made.
            for (State.Room r : server.state().rooms.values()) {
                if (r.caller.equals(caller) && r.callee.equals(callee)) last = r;
            }
            return last;
        }
    }

    String roomState(String caller, String callee) {
        synchronized (server.state()) {
            // room takes the same lock again; Java monitors are reentrant, so this does not block.
            State.Room r = room(caller, callee);
            return r == null ? null : r.state;
        }
    }

    void grantCallPermissions() {
        // Microphone and camera are granted to the whole app, and every dialling test does this
        // before the call screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Taps a control guarded against fast repeats (500 ms / 1 s of the wall clock). */
    static void tap(View v) throws InterruptedException {
        // A real wall-clock sleep, because the guard measures wall time and not the paused looper;
        // 1100 ms clears both the 500 ms and the 1 s window.
        Thread.sleep(1100);
        v.performClick();
        // Runs whatever the click posted to the main thread, so the test sees its effects at once.
        ShadowLooper.idleMainLooper();
    }

    /** The man, logged in with coins, dials the anchor with her profile's video button. */
    ChatVideoActivity dialFromProfile(long coins) {
        storeLogin(MAN_MOBILE);
        grantCallPermissions();
        // The balance is set before the profile opens, so the call request finds the coins.
        setMoney(MAN, coins);
        Intent i = new Intent(app, PersonalDetailActivity.class).putExtra("TARGET_ID", ANCHOR);
        PersonalDetailActivity profile = open(PersonalDetailActivity.class, i);
        waitUntil("profile loaded", () -> profile.getAnchorNickname() != null); // the call hands on the shown name
        profile.findViewById(R.id.llVideoCall).performClick();
        ChatVideoActivity call = waitForActivity(ChatVideoActivity.class);
        // Waits until the upload credentials and the balance have been stored, because the
        // snapshot and charging tests rely on both.
        waitUntil("upload certificate and balance", () -> !pref("STS_KEY_ID").isEmpty() && !pref("MY_MONEY").isEmpty());
        return call;
    }

    /** The anchor answers on her phone; her camera reaches this side through the media server. */
    void answeredByAnchor(ChatVideoActivity call) throws Exception {
        // Accepting is posted as the anchor, so the room changes state on the server, not inside
        // the app.
        as(ANCHOR_MOBILE, "api/call/accept", "userId=" + ANCHOR + "&otherUserId=" + MAN);
        waitUntil("room entered", () -> call.trtcCloud != null && call.trtcCloud.isInRoom());
        // Only after the room is entered can the remote stream arrive; this arrival is what sets
        // inCall.
        call.trtcCloud.remoteUserJoins(ANCHOR);
        waitUntil("connected", () -> call.inCall);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void placeACallFromTheProfileRingsAndCancelsBeforeAnswer() throws Exception {
        storeLogin(MAN_MOBILE);
        grantCallPermissions();
        Intent i = new Intent(app, PersonalDetailActivity.class).putExtra("TARGET_ID", ANCHOR);
        PersonalDetailActivity profile = open(PersonalDetailActivity.class, i);
        // No coins: the server refuses and the recharge prompt shows, no room is made.
        profile.findViewById(R.id.llVideoCall).performClick();
        waitUntil("recharge prompt", () -> shows(profile, "去充值"));
        // The refused call left no room between the pair.
        assertNull(room(MAN, ANCHOR));

        ChatVideoActivity call = dialFromProfile(600);
        assertTrue(shows(call, "等待接听中..."));
        assertTrue(shows(call, "小雨"));
        // Masks the window flags to check that the secure flag bit is set on the call screen.
        assertTrue((call.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(ANCHOR, pref("USERID_OTHER"));
        // The stored balance is the string form of the coins set by dialFromProfile.
        assertEquals("600", pref("MY_MONEY"));
        assertEquals("applied", roomState(MAN, ANCHOR));
        assertEquals(View.VISIBLE, call.hangupButton.getVisibility());

        // Hanging up before an answer leaves the room cancelled, whereas hanging up after
        // connecting leaves it ended, as a later test shows.
        tap(call.hangupButton);
        waitUntil("call screen closed", call::isFinishing);
        assertEquals("cancelled", roomState(MAN, ANCHOR));
    }

    @Test
    public void anIncomingCallIsRefusedThenAnotherAccepted() throws Exception {
        storeLogin(ANCHOR_MOBILE);
        grantCallPermissions();
        setMoney(MAN, 600);
        // The man applies through the server, and the app, logged in as the anchor, rings.
        as(MAN_MOBILE, "api/call/apply", "anchorId=" + ANCHOR);
        ChatVideoActivity ringing = waitForActivity(ChatVideoActivity.class);
        assertTrue(shows(ringing, "阿杰"));
        assertEquals(View.VISIBLE, ringing.acceptRefuseContainer.getVisibility());
        tap(ringing.refuseButton);
        waitUntil("refused screen closed", ringing::isFinishing);
        assertEquals("refused", roomState(MAN, ANCHOR));

        // A second apply makes a new room, and room() returns the newer one, so the refused room
        // no longer counts in the checks below.
        as(MAN_MOBILE, "api/call/apply", "anchorId=" + ANCHOR);
        ChatVideoActivity call = waitForActivity(ChatVideoActivity.class);
        tap(call.acceptButton);
        waitUntil("room entered", () -> call.trtcCloud.isInRoom());
        assertEquals("connected", roomState(MAN, ANCHOR));
        synchronized (server.state()) {
            // The server keeps the room id as a string and the screen keeps it as a number, so
            // they are compared as text.
            assertEquals(room(MAN, ANCHOR).roomId, String.valueOf(call.roomId));
        }
        assertEquals(View.VISIBLE, call.avatarContainerH.getVisibility());
    }

    @Test
    public void inCallControlsMicCameraBeautyAndWindowSwap() throws Exception {
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        // Each tap flips the microphone and shows a toast for the new state; two taps bring it
        // back on.
        call.microButton.performClick();
        waitForToast("麦克风已关");
        call.microButton.performClick();
        waitForToast("麦克风已开");

        assertTrue(call.trtcCloud.getDeviceManager().isFrontCamera());
        // The device manager reports which camera is in use, and one tap moves it off the front
        // camera.
        call.switchCameraButton.performClick();
        assertFalse(call.trtcCloud.getDeviceManager().isFrontCamera());

        tap(call.beautyButton);
        assertTrue(call.beautyDialog.isShowing());

        // The remote view starts as the small window; tapping it makes it the full one.
        call.remoteVideoView.performClick();
        // Tapping the view that is already full size leaves the layout as it was.
        assertFalse(call.videoSwapped);
        call.localVideoView.performClick();
        assertTrue(call.videoSwapped);
    }

    @Test
    public void theOtherSidesCameraComingAgainKeepsOneCallClock() throws Exception {
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        // Zero-padded mm:ss strings of equal width compare in time order, for example "00:09" <
        // "00:10", so a string comparison shows that at least two seconds have passed.
        waitUntil("clock running", () -> call.timeView.getText().toString().compareTo("00:02") >= 0);
        List<String> shown = new ArrayList<>();
        call.timeView.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(android.text.Editable s) {
                shown.add(s.toString());
            }
        });
        // Her connection drops and she is back: the media server tells of her camera once more.
        call.trtcCloud.remoteUserJoins(ANCHOR);
        waitUntil("three more seconds", () -> shown.size() >= 3);
        // Every shown time must be strictly above the one before it. A second or restarted clock
        // would break this, for example 00:05 followed by 00:00.
        for (int i = 1; i < shown.size(); i++) assertTrue(shown.toString(), shown.get(i).compareTo(shown.get(i - 1)) > 0);
    }

    @Test
    public void withNoGiftsOnOfferTheDonateTapIsIgnored() throws Exception {
        synchronized (server.state()) {
            // Gifts are removed before the call starts, so the gift panel opens with nothing to
            // offer.
            server.state().seed.gifts.clear();
        }
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        tap(call.giftButton);
        click(call, "打赏");
        assertTrue(shows(call, "打赏"));
        synchronized (server.state()) {
            // No gift record means the ignored tap never reached the server.
            assertTrue(server.state().giftRecords.isEmpty());
        }
    }

    @Test
    public void sendAGiftDuringTheCall() throws Exception {
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        // The first minute costs 60, so 600 drops to 540.
        waitUntil("first call minute paid", () -> money(MAN) == 540);
        assertEquals(View.VISIBLE, call.giftLayout.getVisibility());
        tap(call.giftButton);
        assertTrue(shows(call, "打赏"));
        click(call, "打赏");
        // A second tap at once is refused.
        click(call, "打赏");
        waitForToast("请不要频繁操作");
        // 10 coins paid; the day's gift task gives 10 back: the balance shown is the server's.
        waitUntil("balance shown", () -> "540".equals(pref("MY_MONEY")) && "540".equals(call.giftDialog.moneyView.getText().toString()));
        synchronized (server.state()) {
            assertEquals(540, server.user(MAN).money);
            // The newest record is the last one in the list, and the count check below proves
            // there is only one.
            State.GiftRecord g = server.state().giftRecords.get(server.state().giftRecords.size() - 1);
            assertEquals(ANCHOR, g.receiver);
            assertEquals(1, server.state().giftRecords.size());
        }
        // The gift is told to the anchor in the chat.
        List<V2TIMMessage> chat = new ArrayList<>();
        // Asks for up to 10 of the newest messages with the anchor; passing null as the last
        // message starts from the newest.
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
        // The gift notice is a custom message, whose data is decoded as UTF-8 before looking for
        // the gift marker.
        assertTrue(new String(chat.get(0).getCustomElem().getData(), StandardCharsets.UTF_8).contains("【礼物】"));
        // Not enough coins for the gift: the server refuses and the user is told.
        setMoney(MAN, 0);
        // Lets the repeat guard lapse, so this tap is judged on the balance and not refused as too
        // fast.
        Thread.sleep(1100);
        click(call, "打赏");
        waitUntil("recharge prompt", () -> shows(call, "当前余额不足，无法进行该操作"));
        click(call, "充值");
        // getNextStartedActivity takes the newest started intent, which must be the wallet.
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The anchor, logged in, answers the man's call; his camera reaches her through the media server. */
    ChatVideoActivity answeredIncomingCall() throws Exception {
        // Mirrors dialFromProfile and answeredByAnchor from the anchor's side: the man applies,
        // the app answers, and his stream is announced to her.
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
    public void giftsTheOtherSideSendsPlayTheirEffectsInTurn() throws Exception {
        ChatVideoActivity call = answeredIncomingCall();
        // Robolectric runs an animation to its end at once; each end is noted with the queue it leaves.
        List<Integer> queueAtEnd = new ArrayList<>();
        // Wraps the effect view's callback so that the queue length is noted each time an effect
        // ends.
        call.giftSvgaView.setCallback(new SVGACallback() {
            public void onPause() {
            }

            public void onFinished() {
                queueAtEnd.add(call.giftEffectQueue.size());
                // Passes the end on to the screen's own callback, so its handling of a finished
                // effect still runs after the size is noted.
                call.svgaCallback.onFinished();
            }

            public void onRepeat() {
            }

            public void onStep(int frame, double percentage) {
            }
        });
        as(MAN_MOBILE, "api/gift/send", "MID=" + MAN + "&anchorId=" + ANCHOR + "&giftId=2&number=1&roomId=0&type=1");
        as(MAN_MOBILE, "api/gift/send", "MID=" + MAN + "&anchorId=" + ANCHOR + "&giftId=1&number=1&roomId=0&type=1");
        // Both requests come from the man while the anchor's screen is open, so both effects
        // arrive at her side.
        waitUntil("both effects played", () -> queueAtEnd.size() == 2);
        // The first ends with the second waiting behind it; the second then plays alone.
        assertEquals(Arrays.asList(2, 1), queueAtEnd);
        assertTrue(call.giftEffectQueue.isEmpty());
    }

    @Test
    public void theCallerPaysEachMinuteAndIsPromptedWhenCoinsRunOut() throws Exception {
        ChatVideoActivity call = dialFromProfile(100);
        answeredByAnchor(call);
        // Entering the room pays the first minute (price 60); under a minute is left.
        waitUntil("first minute paid", () -> money(MAN) == 40);
        waitUntil("low balance warning", () -> shows(call, "当前余额不足1分钟"));
        // A minute passes on the server; the next 5 s tick cannot pay the second one.
        synchronized (server.state()) {
            // Moves the room's start back by 61 s, so the server sees more than a minute gone.
            // With 40 coins left against a price of 60, the second minute cannot be paid.
            room(MAN, ANCHOR).startTime -= 61_000;
        }
        waitUntil("recharge prompt", () -> shows(call, "当前余额不足，无法进行该操作"));
        synchronized (server.state()) {
            // Only the first minute was ever charged.
            assertEquals(1, room(MAN, ANCHOR).minutesPaid);
        }
        click(call, "去充值");
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void snapshotsOfTheOwnCameraGoToReview() throws Exception {
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        waitUntil("snapshot handed in", () -> {
            synchronized (server.state()) {
                return !room(MAN, ANCHOR).snapshots.isEmpty();
            }
        });
        synchronized (server.state()) {
            String url = room(MAN, ANCHOR).snapshots.get(0);
            // The snapshot URL is under an upload path that holds this call's room id.
            assertTrue(url, url.startsWith(server.baseUrl() + "media/upload/2/" + call.roomId + "/"));
            State.Blob shot = server.state().blobs.get("/" + url.substring(server.baseUrl().length()));
            // The stored image belongs to the caller, whose own camera is the one being captured.
            assertEquals(MAN, shot.owner);
        }
    }

    @Test
    public void aShowModeCallOffersOnlyTheRechargeAndEndsItself() throws Exception {
        storeLogin(MAN_MOBILE);
        setMoney(MAN, 600);
        // An invite from the anchor opens the man's screen in show mode, where no TRTC object is
        // made.
        as(ANCHOR_MOBILE, "api/call/invite", "memberId=" + MAN);
        ChatVideoActivity show = waitForActivity(ChatVideoActivity.class);
        assertTrue(show.showMode);
        assertNull(show.trtcCloud);
        assertTrue(shows(show, "小雨"));
        tap(show.acceptButton);
        assertTrue(shows(show, "当前余额不足1分钟"));
        click(show, "去充值");
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The man now follows the anchor.
        waitUntil("anchor followed", () -> {
            synchronized (server.state()) {
                return server.state().follows(MAN, ANCHOR);
            }
        });
        // Hanging up (its control stays hidden while a show call rings) ends the invite: the next one rings.
        tap(show.hangupButton);
        waitUntil("show call ended", show::isFinishing);
        // The new invite is not refused as busy, so the earlier show call has really ended on the
        // server.
        assertFalse(as(ANCHOR_MOBILE, "api/call/invite", "memberId=" + MAN).contains("正在通话中"));
        ChatVideoActivity again = waitForActivity(ChatVideoActivity.class);
        // Nobody answers: the screen hangs up after 59 s.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertFalse(again.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(again.isFinishing());
    }

    @Test
    public void hangingUpAConnectedCallEndsTheRoom() throws Exception {
        ChatVideoActivity call = dialFromProfile(600);
        answeredByAnchor(call);
        // Keeps the TRTC object in a local variable so its room state can still be checked after
        // the screen closes.
        TRTCCloud trtc = call.trtcCloud;
        tap(call.hangupButton);
        waitUntil("call screen closed", call::isFinishing);
        assertFalse(trtc.isInRoom());
        assertEquals("ended", roomState(MAN, ANCHOR));
    }

    @Test
    public void theOtherSideHangingUpClosesTheCall() throws Exception {
        ChatVideoActivity call = answeredIncomingCall();
        TRTCCloud trtc = call.trtcCloud;
        // The hangup is posted as the man, using the room id that the anchor's screen holds.
        as(MAN_MOBILE, "api/call/hangup", "roomId=" + call.roomId);
        waitUntil("call screen closed", call::isFinishing);
        assertFalse(trtc.isInRoom());
        assertEquals("ended", roomState(MAN, ANCHOR));
    }

    @Test
    public void beautyPreviewNeedsTheCameraAndKeepsTheChosenFilter() {
        storeLogin(MAN_MOBILE);
        // The camera has not been granted yet, and cancelling the prompt closes the preview with a
        // toast.
        BeautyPreviewActivity refused = open(BeautyPreviewActivity.class, new Intent(app, BeautyPreviewActivity.class));
        click(refused, "取消");
        waitForToast("已退出美颜预览");
        assertTrue(refused.isFinishing());

        // With the camera granted, a fresh preview opens its beauty panel at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BeautyPreviewActivity preview = open(BeautyPreviewActivity.class, new Intent(app, BeautyPreviewActivity.class));
        BeautyDialog panel = preview.beautyDialog;
        assertTrue(panel.isShowing());
        find(panel.getWindow().getDecorView(), "滤镜", true).performClick();
        find(panel.getWindow().getDecorView(), "清新", true).performClick();
        // The filter choice is written to preferences as JSON straight away, so it can be read
        // back without leaving the screen.
        BeautyConfigBean saved = new Gson().fromJson(pref("BEAUTY_CONFIG"), BeautyConfigBean.class);
        assertEquals(2, saved.getBeautyTabList().get(1).getCurrentSelectFilterIndex());
        // Away and back: the panel of before is closed, one new panel shows.
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        assertFalse(panel.isShowing());
        assertTrue(preview.beautyDialog.isShowing());
    }

    @Test
    public void luckyMatchShowsTheMatchAndCallsFromIt() {
        storeLogin(MAN_MOBILE);
        grantCallPermissions();
        setMoney(MAN, 600);
        // The wallet screen only hosts the popups that the IM messages raise.
        WalletActivity host = open(WalletActivity.class, new Intent(app, WalletActivity.class));
        imFrom("10000", "{\"type\":\"25\",\"body\":{\"anchorId\":100001,\"nickname\":\"小雨\",\"photo\":\"\",\"age\":\"23\",\"city\":\"\",\"matchDegree\":\"85\"}}");
        // The match card fills in from the message body.
        waitUntil("match shown", () -> shows(host, "匹配度85%"));
        assertTrue(shows(host, "火星") && shows(host, "23岁") && shows(host, "立即查看"));
        // After 10 s of looper time the match card is gone by itself.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(shows(host, "匹配度85%"));

        // A call offer without an anchor cannot be placed.
        imFrom("10000", "{\"type\":\"30\",\"body\":{\"nickname\":\"糖糖\",\"age\":\"22\",\"city\":\"上海\",\"matchDegree\":\"90\"}}");
        waitUntil("offer shown", () -> shows(host, "视频聊天"));
        // The offer's dialog is held by the helper's single instance, and its done layout is what
        // places the call.
        LuckyMatchHelper.getInstance().dialog.doneLayout.performClick();
        waitForToast("呼叫失败~");

        imFrom("10000", "{\"type\":\"30\",\"body\":{\"anchorId\":100001,\"nickname\":\"小雨\",\"age\":\"23\",\"city\":\"杭州\",\"matchDegree\":\"85\"}}");
        waitUntil("offer shown", () -> shows(host, "杭州") && shows(host, "视频聊天"));
        LuckyMatchHelper.getInstance().dialog.doneLayout.performClick();
        ChatVideoActivity call = waitForActivity(ChatVideoActivity.class);
        // The call targets the anchor named in the message.
        assertEquals(ANCHOR, call.otherUserId);
        assertTrue(shows(call, "等待接听中..."));
        assertEquals("applied", roomState(MAN, ANCHOR));
    }
}
