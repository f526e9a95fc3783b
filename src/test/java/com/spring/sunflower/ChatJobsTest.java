/*
 * Drives the chat screens under Robolectric against a test server whose state the tests seed and
 * inspect, and against the IM service through V2TIMManager. Each test logs in as ME and opens a
 * screen. It acts on the screen with tap, click or clickRow, then uses waitUntil to wait for what
 * the screen shows, what server.state() recorded, or what the IM service holds. Every read and
 * write of server.state() here holds its lock. pause keeps taps apart so the app's repeat-tap
 * guards do not drop them.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.spring.sunflower.common.HelpCenterActivity;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.common.ReportActivity;
import com.spring.sunflower.conversation.CallRecordActivity;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.conversation.ChatCommentActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.conversation.LatestVisitorActivity;
import com.spring.sunflower.conversation.StrangeActivity;
import com.spring.sunflower.conversation.SystemNoticeActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.im.PresenterFragment;
import pg.meicao.yd.R;
import standin.server.State;

/** Chat and IM jobs: the private chat, its input bar, the chat screens and the gift request. */
public class ChatJobsTest extends JobTestSupport {
    /**
     * ME is the mobile number every test logs in with; me is the server's user record for it.
     */
    static final String ME = "13900000001";
    State.User me;

    @Before
    public void login() {
        me = storeLogin(ME);
        // AppConfig.inChat is static and outlives a test, so it is cleared before each one.
        com.spring.sunflower.config.AppConfig.inChat = false;
    }

    /** A chat message ("word") that user from sends to the logged-in user, as ChatActivity sends them. */
    static String word(String from, String nickname, String text) {
        // text and nickname are pasted in unescaped, so they must not contain a quote or
        // backslash. The timestamp is in whole seconds.
        return "{\"type\":\"word\",\"data\":{\"msgType\":\"word\",\"content\":\"" + text + "\",\"timestamp\":"
                + System.currentTimeMillis() / 1000 + ",\"fromUser\":{\"memberId\":\"" + from + "\",\"nickname\":\""
                + nickname + "\",\"photo\":\"\"},\"toUser\":{\"memberId\":\"\"}}}";
    }

    ChatActivity openChat(String otherId, String name) {
        return chatScreen(otherId, name).get();
    }

    ActivityController<ChatActivity> chatScreen(String otherId, String name) {
        Intent i = new Intent(app, ChatActivity.class);
        // The conversation id is the peer id with "c2c_" in front.
        i.putExtra("conversationID", "c2c_" + otherId);
        i.putExtra("c2c_user_id", otherId);
        i.putExtra("c2c_show_name", name);
        // setup takes the screen through create, start and resume and makes it visible.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, i).setup();
        waitUntil("chat loaded", () -> true);
        return chat;
    }

    /** What the IM service holds of the logged-in user's chat with peer, oldest first. */
    List<String> imHistory(String peer) {
        List<String> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // Each message is put at the front, which reverses the order the callback
                // delivers. The payload is the custom element's bytes read as UTF-8.
                for (V2TIMMessage m : list) out.add(0, new String(m.getCustomElem().getData(), StandardCharsets.UTF_8));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil("history", () -> true);
        return out;
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing id fails here with a clear assertion instead of a NullPointerException on the
        // click.
        assertNotNull(v);
        v.performClick();
        // Idling the main looper runs what the click posted before the test goes on.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Clicks the list row (RecyclerView child) that shows text. */
    static void clickRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text, false);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Waits until the app starts an activity of type c and returns its intent (the screen is not built). */
    Intent started(Class<?> c) {
        Intent[] found = new Intent[1];
        waitUntil(c.getSimpleName() + " started", () -> {
            Intent i;
            // Drains every started intent on each poll and keeps the last one of type c. Intents
            // of other types are used up and are gone for later waits.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (c.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    State.GiftRecord giftGiven() {
        // Passes once the server has recorded any gift, then returns the first record.
        waitUntil("gift given", () -> {
            synchronized (server.state()) {
                return !server.state().giftRecords.isEmpty();
            }
        });
        synchronized (server.state()) {
            return server.state().giftRecords.get(0);
        }
    }

    static void pause() {
        // Taps at 0 ms and 1100 ms: 1100 is below neither 500 nor 1000, so neither guard drops the
        // second tap.
        try {
            Thread.sleep(1100); // the input bar drops taps within 500 ms, the gift panel within 1 s
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    String post(String mobile, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The server's token for mobile makes the request act as that user.
        c.setRequestProperty("token", server.tokenFor(mobile));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body, read as UTF-8.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    void setMoney(long money) {
        synchronized (server.state()) {
            // The balance lives on the server's record of the logged-in user.
            me.money = money;
        }
    }

    long money() {
        synchronized (server.state()) {
            return me.money;
        }
    }

    @Test
    public void privateChatShowsHistorySendsAndReceives() {
        // A message delivered before the chat opens must come up as history.
        imFrom("100001", word("100001", "小雨", "你好呀"));
        waitUntil("delivered", () -> true);
        // Set to true, showFollowedDialog keeps the follow prompt away;
        // followPromptFollowsOrStopsForGood shows that answering the prompt's notice sets this
        // same flag.
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        waitUntil("history shown", () -> shows(chat, "你好呀"));
        assertEquals("小雨", chat.titleView.getText().toString());

        pause();
        tap(chat, R.id.ivSend);
        // An empty input sends nothing and only shows "请输入聊天内容".
        assertEquals("请输入聊天内容", toast());

        pause();
        EditText input = chat.findViewById(R.id.etEditInput);
        // The spaces around the text test trimming: the held message's content must be the bare
        // text, and the input must end up empty.
        input.setText("  晚上好  ");
        tap(chat, R.id.ivSend);
        waitUntil("sent row", () -> shows(chat, "晚上好"));
        assertEquals("", input.getText().toString());
        List<String> held = imHistory("100001");
        // Two held messages, the received one and then the one just sent.
        assertEquals(2, held.size());
        assertTrue(held.get(1).contains("\"content\":\"晚上好\""));

        // A message arriving while the screen is open must show without reopening it.
        imFrom("100001", word("100001", "小雨", "在忙什么"));
        waitUntil("live message shown", () -> shows(chat, "在忙什么"));
    }

    @Test
    public void emojiPanelInsertsAndDeletes() {
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        tap(chat, R.id.ivEmoji);
        waitUntil("emoji panel", () -> chat.findViewById(R.id.ll_emotion_layout).isShown());
        RecyclerView grid = chat.findViewById(R.id.rvRecyclerViewEmotion);
        assertNotNull(grid);
        assertTrue(grid.getAdapter().getItemCount() > 7);
        // The grid is measured and laid out by hand at 480 by 800 px so it has child views to
        // click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        String key = chat.getResources().getStringArray(R.array.emoji_filter_key)[0];
        // The first cell must insert the first key of emoji_filter_key as text.
        grid.getChildAt(0).performClick();
        EditText input = chat.findViewById(R.id.etEditInput);
        assertEquals(key, input.getText().toString());

        chat.findViewById(R.id.llDelete).performClick();
        // Delete only has to shorten the text; whether it removes the whole key is not checked.
        assertTrue(input.getText().length() < key.length());
    }

    @Test
    public void phraseFillsTheInput() {
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        String phrase;
        synchronized (server.state()) {
            // The first entry of the server's talkRepository label list is the phrase expected in
            // the panel.
            phrase = server.state().labels.get("talkRepository").get(0).name;
        }
        click(chat, "话题");
        waitUntil("phrases", () -> shows(chat, phrase));
        clickRow(chat, phrase);
        EditText input = chat.findViewById(R.id.etEditInput);
        assertEquals(phrase, input.getText().toString());
        // The cursor must sit after the inserted phrase.
        assertEquals(phrase.length(), input.getSelectionStart());
    }

    @Test
    public void giftPanelGivesAGiftAndTellsTheChat() {
        setMoney(100);
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        tap(chat, R.id.ivGift);
        // The balance of 100 set above must show next to the gift list.
        waitUntil("gifts and balance", () -> shows(chat, "棒棒糖") && shows(chat, "100"));

        click(chat, "赠送");
        // The first gift goes to the peer: gift id 1 for 10.
        State.GiftRecord rec = giftGiven();
        assertEquals("100001", rec.receiver);
        assertEquals(1, rec.giftId);
        assertEquals(10, rec.amount);
        // The balance is whatever the server left after the gift. The MY_MONEY preference and the
        // screen must both show that same figure.
        String left = String.valueOf(money());
        waitUntil("balance shown", () -> left.equals(pref("MY_MONEY")) && shows(chat, left));
        waitUntil("gift row", () -> shows(chat, "你送给"));
        // The gift is also sent into the chat as a gift message.
        assertTrue(imHistory("100001").get(0).contains("\"msgType\":\"gift\""));

        click(chat, "赠送");
        // A second tap within 1 s meets the repeat guard and its toast.
        assertEquals("请不要频繁操作", toast());
    }

    @Test
    public void videoCallFromChatAfterTheRules() {
        setMoney(1000);
        // With both permissions granted, no permission request stands between the rules dialog and
        // the call.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        tap(chat, R.id.ivVideo);
        assertTrue(shows(chat, "禁止涉黄"));
        click(chat, "不再提示");
        click(chat, "我知道了");
        // Ticking "不再提示" stores showVideoRuleDialog as true.
        assertTrue(SPUtils.getInstance().getBoolean("showVideoRuleDialog", false));
        Intent call = started(ChatVideoActivity.class);
        assertEquals("100001", call.getStringExtra("videoCallOtherId"));
        assertTrue(call.getBooleanExtra("isSelfDial", false));
        synchronized (server.state()) {
            // The first room the map yields is taken as the call just placed; it must run from me
            // to the peer.
            State.Room room = server.state().rooms.values().iterator().next();
            assertEquals(me.id, room.caller);
            assertEquals("100001", room.callee);
        }
    }

    @Test
    public void customerServiceChat() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        tap(help, R.id.rlHelp);
        // rlHelp opens the chat with the service account.
        ChatActivity chat = waitForActivity(ChatActivity.class);
        String tip;
        synchronized (server.state()) {
            tip = server.state().labels.get("customerImTips").get(0).name;
        }
        waitUntil("tips", () -> shows(chat, tip));
        EditText input = chat.findViewById(R.id.etEditInput);
        // The service chat has its own hint and hides the action bar.
        assertEquals("请输入您的问题", input.getHint().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.llActionContainer).getVisibility());

        List<String> titles = new ArrayList<>();
        // The watcher records every title the screen sets after this point.
        chat.titleView.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence t, int a, int b, int c) {
                titles.add(t.toString());
            }

            public void afterTextChanged(android.text.Editable e) {
            }
        });
        input.setText("怎么充值");
        tap(chat, R.id.ivSend);
        // The first title change after the send is the typing text.
        assertEquals("对方正在输入...", titles.get(0));
        // The title returns to official_service once the typing text is over.
        waitUntil("typing ends", () -> chat.titleView.getText().toString().equals(chat.getString(R.string.official_service)));
        // 10001 is the service account's id in this chat.
        assertTrue(imHistory("10001").get(0).contains("怎么充值"));
    }

    @Test
    public void followPromptFollowsOrStopsForGood() {
        // The flag is not set here, so the prompt appears.
        ChatActivity chat = openChat("100002", "糖糖");
        waitUntil("prompt", () -> shows(chat, "关注TA"));
        // tvDone follows the peer; the server's follows set for me must gain 100002.
        tap(chat, R.id.tvDone);
        waitUntil("followed", () -> {
            synchronized (server.state()) {
                return server.state().follows.getOrDefault(me.id, java.util.Collections.emptySet()).contains("100002");
            }
        });

        ChatActivity other = openChat("100003", "安然");
        waitUntil("prompt", () -> shows(other, "关注TA"));
        // Closing the prompt asks whether to stop showing it; "是" stores showFollowedDialog as
        // true.
        tap(other, R.id.ivClose);
        waitUntil("notice", () -> shows(other, "以后不再提示"));
        click(other, "是");
        assertTrue(SPUtils.getInstance().getBoolean("showFollowedDialog", false));
    }

    @Test
    public void chatSettingsFollowBlockPin() {
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        click(chat, "设置");
        ChatCommentActivity settings = waitForActivity(ChatCommentActivity.class);
        waitUntil("loaded", () -> true);
        pause(); // the tap on 设置 just now counts for the screen's 500 ms repeat-tap guard
        // The follow is sent to the server, and the button then reads "取消关注".
        click(settings, "关注");
        waitUntil("followed", () -> shows(settings, "取消关注"));
        synchronized (server.state()) {
            assertTrue(server.state().follows.get(me.id).contains("100001"));
        }
        pause();
        tap(settings, R.id.toggle_black);
        waitUntil("blocked", () -> {
            synchronized (server.state()) {
                return server.state().blacks.getOrDefault(me.id, java.util.Collections.emptySet()).contains("100001");
            }
        });
        pause();
        tap(settings, R.id.toggle_top);
        // Pinning is kept in the c2c_pinned preference, not on the server.
        waitUntil("pinned", () -> pref("c2c_pinned").contains("100001"));
        pause();
        tap(settings, R.id.rlReport);
        waitUntil("report reasons", () -> shows(settings, "诈骗"));
        click(settings, "诈骗");
        ReportActivity report = waitForActivity(ReportActivity.class);
        // The report screen gets the peer id as otherID and shows the chosen reason.
        assertEquals("100001", report.getIntent().getStringExtra("otherID"));
        assertTrue(shows(report, "诈骗"));
    }

    @Test
    public void systemNoticesShowHistoryAndLiveNotices() {
        // 10000 is the account whose messages the system notice screen lists.
        imFrom("10000", word("10000", "系统通知", "欢迎来到这里"));
        waitUntil("delivered", () -> true);
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        waitUntil("history", () -> shows(notices, "欢迎来到这里"));
        // The screen records 10000 as the other user in the preferences.
        assertEquals("10000", pref("USERID_OTHER"));

        imFrom("10000", word("10000", "系统通知", "您的头像已通过审核"));
        waitUntil("live notice", () -> shows(notices, "您的头像已通过审核"));
    }

    @Test
    public void strangerMessagesOpenTheChat() {
        imFrom("100004", word("100004", "小鹿", "hi"));
        waitUntil("delivered", () -> true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The static conversation list must be filled from the IM service before the strangers row
        // means anything.
        waitUntil("conversations", () -> !PresenterFragment.conversationList.isEmpty());
        tap(main, R.id.rlStrange);
        StrangeActivity strange = waitForActivity(StrangeActivity.class);
        assertTrue(shows(strange, "100004"));
        clickRow(strange, "100004");
        // The started intent is read from the strangers screen, which opens the chat.
        Intent chat = shadowOf(strange).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100004", chat.getStringExtra("c2c_user_id"));
        waitUntil("read", () -> true);
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMConversationResult>() {
            @Override
            public void onSuccess(com.tencent.imsdk.v2.V2TIMConversationResult r) {
                // In this test the chat with 100004 is the only conversation, so index 0 is that
                // one.
                unread[0] = r.getConversationList().get(0).getUnreadCount();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // unread starts at -1, so the wait passes only after the callback has reported 0.
        waitUntil("unread counted", () -> unread[0] == 0);
    }

    /**
     * An array so the anonymous callback can write to it.
     */
    final int[] unread = {-1};

    @Test
    public void recentVisitorsCountAndList() throws Exception {
        // Another user opens my profile, so the server records one visit; the assertions below
        // show it as 100002.
        post("13800000002", "api/user/detail", "memberId=" + me.id);
        LatestVisitorActivity visitors = Robolectric.buildActivity(LatestVisitorActivity.class).setup().get();
        android.widget.TextView today = visitors.findViewById(R.id.tvTodayVisitor);
        // The counters and the list are two requests; either may answer first.
        waitUntil("visitor row and counters", () -> shows(visitors, "糖糖") && today.getText().length() > 0);
        // One visit both today and in total.
        assertEquals("1", today.getText().toString());
        assertEquals("1", ((android.widget.TextView) visitors.findViewById(R.id.tvVisitorTotal)).getText().toString());
        // Older intents are dropped so the next one is the profile opened from the row.
        shadowOf(app).clearNextStartedActivities();
        clickRow(visitors, "糖糖");
        Intent profile = shadowOf(visitors).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100002", profile.getStringExtra("TARGET_ID"));
    }

    @Test
    public void callHistoryListsTheCalls() throws Exception {
        setMoney(1000);
        // Another user calls me, which leaves one call record to list.
        post("13800000001", "api/call/invite", "memberId=" + me.id);
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        waitUntil("call row", () -> shows(records, "小雨"));
    }

    @Test
    public void failedPullUpOnTheCallHistoryAsksThatPageAgain() throws Exception {
        synchronized (server.state()) {
            // Eleven rooms fill the first page of 10 and leave exactly one row for page 2.
            for (int i = 0; i < 11; i++) {
                State.Room r = new State.Room();
                r.roomId = "90" + i;
                r.caller = me.id;
                r.callee = "100002";
                r.createTime = System.currentTimeMillis();
                server.state().rooms.put(r.roomId, r);
            }
        }
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        waitUntil("first page", () -> records.adapter.getData().size() == 10);
        // That last row can only come from page 2, so the adapter's row count shows whether the
        // page asked again after the failure arrived.
        pullUpFailsThenLoads(records.refreshLayout, () -> records.adapter.getData().size());
    }

    @Test
    public void giftRequestPopupSendsTheGift() {
        setMoney(100);
        CallRecordActivity screen = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        // A type 29 message from 10000 with three gifts opens the gift-request popup.
        imFrom("10000", "{\"type\":\"29\",\"body\":{\"anchorId\":100002,\"nickname\":\"糖糖\",\"giftList\":["
                + "{\"id\":1,\"name\":\"棒棒糖\",\"imagePath\":\"\",\"price\":10},"
                + "{\"id\":2,\"name\":\"玫瑰\",\"imagePath\":\"\",\"price\":20},"
                + "{\"id\":3,\"name\":\"爱心\",\"imagePath\":\"\",\"price\":52}]}}");
        waitUntil("popup", () -> shows(screen, "糖糖") && shows(screen, "52"));
        click(screen, "赠送");
        State.GiftRecord rec = giftGiven();
        assertEquals("100002", rec.receiver);
        // The popup sends the second gift of the list, 20, which the balance of 100 covers.
        assertEquals(2, rec.giftId);
        assertEquals(20, rec.amount);
        // After sending, the popup is closed and the name is gone.
        assertFalse(shows(screen, "糖糖"));
    }

    @Test
    public void giftPanelShowsLoadingWhileGiving() {
        setMoney(100);
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        tap(chat, R.id.ivGift);
        waitUntil("gifts, balance", () -> shows(chat, "棒棒糖") && shows(chat, "100") && !loading(chat));
        // Clicking without idling the looper lets the loading state be seen before the answer
        // comes back.
        find(chat.getWindow().getDecorView(), "赠送", true).performClick();
        assertTrue(loading(chat));
        giftGiven();
        waitUntil("loading gone", () -> !loading(chat));
    }

    @Test
    public void noGiftIsSentWhereNoneIsOffered() {
        synchronized (server.state()) {
            // With no gifts seeded and an empty gift list in the request, neither "赠送" has
            // anything to send.
            server.state().seed.gifts.clear();
        }
        setMoney(100);
        CallRecordActivity screen = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        imFrom("10000", "{\"type\":\"29\",\"body\":{\"anchorId\":100002,\"nickname\":\"糖糖\",\"giftList\":[]}}");
        waitUntil("popup", () -> shows(screen, "糖糖"));
        click(screen, "赠送");

        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        tap(chat, R.id.ivGift);
        waitUntil("balance", () -> shows(chat, "100"));
        click(chat, "赠送");
        waitUntil("answers", () -> true);
        synchronized (server.state()) {
            // Neither the popup nor the panel reached the server.
            assertTrue(server.state().giftRecords.isEmpty());
        }
    }

    @Test
    public void chatSettingsShowAnEarlierFollow() {
        synchronized (server.state()) {
            // The follow is seeded before the screen opens, so the settings screen must read it
            // from the server.
            server.state().follows.computeIfAbsent(me.id, k -> new java.util.HashSet<>()).add("100001");
        }
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ChatActivity chat = openChat("100001", "小雨");
        click(chat, "设置");
        ChatCommentActivity settings = waitForActivity(ChatCommentActivity.class);
        waitUntil("followed", () -> shows(settings, "取消关注"));
        pause();
        click(settings, "取消关注");
        // After unfollowing, the button reads "关注" again and the server's set no longer holds the
        // peer.
        waitUntil("unfollowed", () -> find(settings.getWindow().getDecorView(), "关注", true) != null);
        synchronized (server.state()) {
            assertFalse(server.state().follows.get(me.id).contains("100001"));
        }
    }

    @Test
    public void firstChatWorksOnAfterASecondChatClosed() {
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        imFrom("100002", word("100002", "糖糖", "早"));
        ActivityController<ChatActivity> first = chatScreen("100001", "小雨");
        // The first chat is backgrounded while a second chat opens and is destroyed. The first
        // must still send and receive afterwards.
        first.pause().stop();
        chatScreen("100002", "糖糖").pause().stop().destroy();
        ChatActivity chat = first.restart().resume().get();
        pause();
        ((EditText) chat.findViewById(R.id.etEditInput)).setText("还在吗");
        tap(chat, R.id.ivSend);
        waitUntil("sent row", () -> shows(chat, "还在吗"));
        assertTrue(imHistory("100001").get(0).contains("还在吗"));
        imFrom("100001", word("100001", "小雨", "在的"));
        waitUntil("live message", () -> shows(chat, "在的"));

        Intent i = new Intent(app, ChatActivity.class).putExtra("c2c_user_id", "100002");
        // A chat built with only c2c_user_id and destroyed straight after create.
        Robolectric.buildActivity(ChatActivity.class, i).create().destroy();
        waitUntil("page of the chat left", () -> true);
    }

    @Test
    public void emojiPanelAfterLeavingAndRecreating() {
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        ActivityController<ChatActivity> chat = chatScreen("100001", "小雨");
        tap(chat.get(), R.id.ivEmoji);
        waitUntil("emoji panel", () -> chat.get().findViewById(R.id.ll_emotion_layout).isShown());
        int emojis = ((RecyclerView) chat.get().findViewById(R.id.rvRecyclerViewEmotion)).getAdapter().getItemCount();
        // The emoji count must be the same after stop and restart, and the title must survive
        // recreate.
        chat.pause().stop().restart().resume();
        waitUntil("back", () -> true);
        assertEquals(emojis, ((RecyclerView) chat.get().findViewById(R.id.rvRecyclerViewEmotion)).getAdapter().getItemCount());
        chat.recreate();
        waitUntil("recreated", () -> true);
        assertEquals("小雨", chat.get().titleView.getText().toString());
    }

    @Test
    public void customerServiceChatWithoutTips() {
        synchronized (server.state()) {
            // Without customerImTips the screen must still ask for the label list and end its
            // loading.
            server.state().labels.remove("customerImTips");
        }
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        tap(help, R.id.rlHelp);
        ChatActivity chat = waitForActivity(ChatActivity.class);
        waitUntil("tips asked", () -> server.asked.containsKey("api/label/list"));
        waitUntil("answer taken", () -> !loading(chat));
    }
}
