/*
 * Robolectric tests cover the main screen once a seeded man is logged in: its tabs and unread
 * badge, the gift bag, sign-in and greeting popups, the discover list with its top three,
 * greetings and calls, profiles, the charm and daily lists, the nearby conversation tab and the
 * search screen. Each test calls loginMan, then starts MainActivity through startMain. The
 * NEWER_GIFT flag passed to startMain decides whether the gift bag is offered. The tests wait with
 * waitUntil for server answers and check server state under its lock. The row helper forces the
 * discover list to lay out every row so rows can be reached by list index, and pressBack waits out
 * loading popups first.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.main.CharmHotListActivity;
import com.spring.sunflower.main.SearchActivity;
import com.tencent.imsdk.v2.V2TIMManager;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.conversation.list.HomeTabFragment;
import app.conversation.list.MessageFragment;
import app.conversation.list.RecommendFragment;
import pg.meicao.yd.R;
import standin.server.State;

/** Main screen and home tabs. */
public class MainJobsTest extends JobTestSupport {

    /** A man (offered the six women of the seed) logged in, with his IM signature. */
    private State.User loginMan() {
        State.User me = storeLogin("13900000001");
        // The signature stored as "sig-" plus the user id is what the main screen's IM login uses.
        // The tab test checks that the IM login user equals this id.
        putPref("SIGNATURE", "sig-" + me.id);
        return me;
    }

    private MainActivity startMain(boolean giftTaken) {
        // true records the gift bag as already claimed, so no gift popup shows. false leads to the
        // gift popup.
        SPUtils.getInstance().put("NEWER_GIFT", giftTaken, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecommendFragment discover(MainActivity main) {
        RecommendFragment f = (RecommendFragment) ((HomeTabFragment) main.fragments.get(0)).fragments.get(0);
        // Callers read rows by index, so the wait lasts until exactly three list entries have
        // loaded.
        waitUntil("recommended anchors", () -> f.recommendAnchors.size() == 3);
        return f;
    }

    /** The list row (below the header) at index i of recommendAnchors. */
    private View row(RecommendFragment f, int i) {
        RecyclerView rv = f.recyclerView;
        // Measuring at an exact 720 by 20000 px and laying out binds every row.
        // findViewHolderForAdapterPosition then finds a holder for any list entry. The header
        // count is added because headers take the first adapter positions, so list index 0 is
        // adapter position 1 with one header.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return rv.findViewHolderForAdapterPosition(i + f.adapter.getHeaderLayoutCount()).itemView;
    }

    /** Clicks the row (the parent) holding the text, as the popups listen on their rows. */
    private static void clickRow(android.app.Activity a, String text) {
        ((View) find(a.getWindow().getDecorView(), text, true).getParent()).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** A back key press as the activity's window delivers it. */
    private void pressBack(android.app.Activity a) {
        // A request's loading popup would take the press first, as on a device.
        waitUntil("requests answered", () -> !loading(a));
        // Down and then up form a full press as the window delivers it, and the looper then runs
        // whatever the press posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private String nextStarted(Class<?> c) {
        // Screens opened for a user carry that user's id in the TARGET_ID extra.
        return nextStart(c).getStringExtra("TARGET_ID");
    }

    @Test
    public void mainScreenShowsFourTabsAndTheUnreadBadge() {
        State.User me = loginMan();
        // One IM message of type 999 from user 100001 makes a single unread conversation. The
        // message tab, index 2, shows the badge "1".
        imFrom("100001", "{\"type\":\"999\"}");
        MainActivity main = startMain(true);
        assertEquals(4, main.tabLayout.getTabCount());
        assertTrue(shows(main, "首页") && shows(main, "视频") && shows(main, "消息") && shows(main, "我的"));
        assertEquals(me.id, V2TIMManager.getInstance().getLoginUser());
        TextView badge = main.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tvMessageCount);
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        main.tabLayout.getTabAt(3).select();
        assertEquals(3, main.viewPager.getCurrentItem());
        // The fourth tab shows the logged-in user's id.
        assertTrue(shows(main, "ID: " + me.id));
        // Back once only warns; a second back within 2 s leaves.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newUserClaimsTheGiftBag() {
        State.User me = loginMan();
        MainActivity main = startMain(false);
        waitUntil("gift popup", () -> shows(main, "「视频畅聊」，金币x50"));
        clickRow(main, "领取");
        waitUntil("gift claimed", () -> SPUtils.getInstance().getBoolean("NEWER_GIFT", false));
        synchronized (server.state()) {
            assertTrue(me.newGiftBagTaken);
            // Claiming the bag gives 50 coins and one coupon on the server record.
            assertEquals(50, me.money);
            assertEquals(1, me.coupons);
        }
        // The next start offers no gift bag but the daily sign-in.
        MainActivity again = startMain(true);
        waitUntil("sign-in popup", () -> shows(again, "每日签到"));
        assertFalse(shows(again, "领取"));
    }

    @Test
    public void dailySignIn() {
        State.User me = loginMan();
        MainActivity first = startMain(true);
        waitUntil("sign-in popup", () -> shows(first, "每日签到"));
        // Back closes the popup (the gift bag is claimed: nothing follows); the next back is the screen's.
        pressBack(first);
        assertFalse(shows(first, "每日签到"));
        assertFalse(first.isFinishing());
        assertFalse("再按一次退出应用".equals(toast()));
        pressBack(first);
        // The second back reaches the screen, which warns but does not finish.
        assertEquals("再按一次退出应用", toast());
        assertFalse(first.isFinishing());

        MainActivity main = startMain(true);
        waitUntil("sign-in popup", () -> shows(main, "每日签到"));
        clickRow(main, "签到");
        // Signing in adds one sign-in day and 10 coins, and the popup shows 10 as the amount
        // given.
        waitUntil("signed", () -> main.signInDialog.hasSigned);
        assertEquals("10", main.signInDialog.donateText.getText().toString());
        synchronized (server.state()) {
            assertEquals(1, me.signInDays.size());
            assertEquals(10, me.money);
        }
        clickRow(main, "已签到");
        assertFalse(shows(main, "每日签到"));
        // Signed today: the next start shows no sign-in popup.
        MainActivity again = startMain(true);
        waitUntil("start requests", () -> true);
        for (int i = 0; i < 20; i++) waitUntil("idle", () -> true);
        assertFalse(shows(again, "每日签到"));
    }

    @Test
    public void greetTheOfferedUsers() throws Exception {
        State.User me = loginMan();
        MainActivity main = startMain(false);
        waitUntil("gift popup", () -> shows(main, "领取"));
        clickRow(main, "领取");
        waitUntil("greeting popup", () -> shows(main, "一键打招呼") && shows(main, "晚晚"));
        assertTrue(shows(main, "小雨") && !shows(main, "安然")); // offline users are not offered
        // Back closes the greeting and asks for the gift bag again (claimed: nothing shows); the app stays.
        int bagAsked = server.asked.getOrDefault("api/gift/newGiftBag", 0);
        pressBack(main);
        assertFalse(shows(main, "一键打招呼"));
        // The bag is already claimed, so this request shows nothing and the screen stays open.
        waitUntil("gift bag asked", () -> server.asked.getOrDefault("api/gift/newGiftBag", 0) == bagAsked + 1);
        assertFalse(main.isFinishing());
        assertFalse("再按一次退出应用".equals(toast()));

        // Without the stored claim, back on the sign-in popup leads on to the greeting.
        MainActivity again = startMain(false);
        // NEWER_GIFT is false again, so after the sign-in popup is closed with back, the greeting
        // popup follows.
        waitUntil("sign-in popup", () -> shows(again, "每日签到"));
        pressBack(again);
        waitUntil("greeting popup again", () -> shows(again, "一键打招呼") && shows(again, "晚晚"));
        Thread.sleep(1100); // the popup ignores a tap within 1 s of the last one
        click(again, "打招呼");
        waitUntil("greeted", () -> "打招呼成功".equals(toast()));
        assertFalse(shows(again, "一键打招呼"));
        synchronized (server.state()) {
            // Only online users are greeted. Offline 100003 and 100005 are missing from the list
            // the server recorded for this user.
            assertEquals("[100001, 100002, 100004, 100006]", server.state().greetings.get(me.id).toString());
        }
    }

    @Test
    public void discoverShowsTopThreeAndRowsAndRefreshes() {
        loginMan();
        MainActivity main = startMain(true);
        RecommendFragment f = discover(main);
        assertEquals("小雨", f.no1Name.getText().toString());
        assertEquals("糖糖", f.no2Name.getText().toString());
        assertEquals("小鹿", f.no3Name.getText().toString());
        assertEquals("晚晚", f.recommendAnchors.get(0).getNickname());
        assertEquals("七七", ((TextView) row(f, 2).findViewById(R.id.tvName)).getText().toString());
        // A new user online moves up on the refresh.
        synchronized (server.state()) {
            // Setting lastActive to now makes user 100005 online, so the refresh puts that user
            // first in the list.
            server.user("100005").lastActive = System.currentTimeMillis();
        }
        f.refreshLayout.autoRefresh();
        waitUntil("refreshed", () -> f.recommendAnchors.size() == 3 && f.recommendAnchors.get(0).getNickname().equals("七七"));
        waitUntil("refresh finished", () -> !f.refreshLayout.isRefreshing());
        // The rows that showed offline users show the online ones with their status dot.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, row(f, i).findViewById(R.id.vStatus).getVisibility());
            assertEquals("", ((TextView) row(f, i).findViewById(R.id.tvStatus)).getText().toString());
        }
    }

    @Test
    public void aFirstPageWithNoAnchorsEndsTheRefresh() {
        State.User me = loginMan();
        RecommendFragment f = discover(startMain(true));
        synchronized (server.state()) { // he blocked all six women meanwhile
            // With every seeded woman blocked, the first page comes back empty. The refresh must
            // still end, with an empty list.
            server.state().blacks.put(me.id, new java.util.HashSet<>(java.util.Arrays.asList("100001", "100002", "100003", "100004", "100005", "100006")));
        }
        f.refreshLayout.autoRefresh();
        waitUntil("empty list shown", () -> f.recommendAnchors.isEmpty() && !f.refreshLayout.isRefreshing());
    }

    @Test
    public void greetAnOfflineAnchorAndCallAnOnlineOne() throws Exception {
        State.User me = loginMan();
        MainActivity main = startMain(true);
        RecommendFragment f = discover(main);
        row(f, 1).findViewById(R.id.ivHello).performClick(); // 安然, offline: a greeting
        waitUntil("greeted", () -> "打招呼成功".equals(toast()));
        synchronized (server.state()) {
            assertTrue(server.state().greetings.get(me.id).contains("100003"));
        }
        // 晚晚 is online: a call, paid from the coins of the gift bag and today's sign-in.
        post("api/gift/newGiftBag/receive");
        post("api/task/signIn");
        // Granting the audio and camera permissions lets the call skip the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        row(f, 0).findViewById(R.id.ivHello).performClick();
        nextStarted(ChatVideoActivity.class);
        // The callee's id is stored as USERID_OTHER, and the server records a room from this
        // caller to 100006.
        assertEquals("100006", pref("USERID_OTHER"));
        synchronized (server.state()) {
            assertTrue(server.state().rooms.values().stream().anyMatch(r -> r.caller.equals(me.id) && r.callee.equals("100006")));
        }
    }

    @Test
    public void callWithoutCoinsMeetsTheLowBalanceCheck() {
        State.User me = loginMan();
        MainActivity main = startMain(true);
        RecommendFragment f = discover(main);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // With no coins the call stops at the balance check. No call screen starts and the server
        // records no room.
        row(f, 0).findViewById(R.id.ivHello).performClick();
        for (int i = 0; i < 20; i++) waitUntil("answer", () -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
        synchronized (server.state()) {
            assertTrue(server.state().rooms.isEmpty());
        }
    }

    @Test
    public void openAProfileFromRowAndHeader() {
        loginMan();
        MainActivity main = startMain(true);
        RecommendFragment f = discover(main);
        // Row index 2 opens user 100005's profile, and the first-place cover opens user 100001's.
        row(f, 2).performClick();
        assertEquals("100005", nextStarted(PersonalDetailActivity.class));
        f.no1Cover.performClick();
        assertEquals("100001", nextStarted(PersonalDetailActivity.class));
    }

    @Test
    public void charmRankingAndDailyPicks() {
        loginMan();
        MainActivity main = startMain(true);
        RecommendFragment f = discover(main);
        // A gift makes 七七 the most charming.
        synchronized (server.state()) {
            // A 100-coin gift received by 100005 puts that user first in the charm ranking of all
            // six users. The ranking still has six entries after a refresh.
            State.GiftRecord g = new State.GiftRecord();
            g.receiver = "100005";
            g.amount = 100;
            server.state().giftRecords.add(g);
        }
        f.charmLayout.performClick();
        CharmHotListActivity charm = waitForActivity(CharmHotListActivity.class);
        assertTrue(shows(charm, "魅力榜"));
        waitUntil("ranking", () -> charm.dataList.size() == 6);
        assertEquals("七七", charm.dataList.get(0).getNickname());
        assertTrue(shows(charm, "七七"));
        charm.refreshLayout.autoRefresh();
        waitUntil("refreshed", () -> !charm.refreshLayout.isRefreshing());
        assertEquals(6, charm.dataList.size());
        // The first ranking row opens the top user's profile.
        charm.recyclerView.getChildAt(0).performClick();
        assertEquals("100005", nextStarted(PersonalDetailActivity.class));

        f.hotLayout.performClick();
        CharmHotListActivity hot = waitForActivity(CharmHotListActivity.class);
        assertTrue(shows(hot, "每日推荐"));
    }

    @Test
    public void nearbyTabListsTheConversations() {
        loginMan();
        imFrom("100002", "{\"type\":\"999\"}");
        MainActivity main = startMain(true);
        HomeTabFragment home = (HomeTabFragment) main.fragments.get(0);
        // Tapping the nearby tab moves the home pager to item 1. That page's fragment lists the
        // one conversation created by the IM message.
        click(main, "附近");
        assertEquals(1, home.viewPager.getCurrentItem());
        MessageFragment nearby = (MessageFragment) home.fragments.get(1);
        waitUntil("conversations", () -> nearby.conversations.size() == 1);
        assertEquals("100002", nearby.conversations.get(0).getUserID());
    }

    @Test
    public void searchScreenOpensAndCloses() {
        loginMan();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        assertTrue(c.get().findViewById(R.id.toolBar).getVisibility() == View.VISIBLE);
        // The toolbar's home item finishes the search screen.
        shadowOf(c.get()).clickMenuItem(android.R.id.home);
        assertTrue(c.get().isFinishing());
    }
}
