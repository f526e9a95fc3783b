/*
 * Robolectric tests of the wallet (recharge, bills, income and awards), of withdrawals and of the
 * task center, run against the fake server reached through `server`. Most tests log in with
 * `storeLogin`, seed users, orders, bills or awards under a lock on `server.state()`, and open the
 * wallet with `openWallet()`. They then act through the text-based helpers (`click`, `shows`,
 * `clickTab`) and wait for screens, toasts or rows. Several tests use `c.pause().resume()` to make
 * screens reload on resume. The static builders stamp each seeded record with the current time.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.common.BillDetailActivity;
import com.spring.sunflower.common.ChargeRecordActivity;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.common.TaskActivity;
import com.spring.sunflower.common.WebViewH5PayActivity;
import com.spring.sunflower.common.WithDrawActivity;
import com.spring.sunflower.common.WithdrawRecordActivity;
import com.spring.sunflower.conversation.ChatActivity;
import com.blankj.utilcode.util.SPUtils;
import android.widget.TextView;
import pg.meicao.yd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.wallet.AwardFragment;
import app.wallet.IncomeFragment;
import app.wallet.IncomeListFragment;
import app.wallet.RechargeFragment;
import app.wallet.SubAwardFragment;
import app.wallet.NewbieAwardFragment;
import app.wallet.TaskAwardFragment;
import standin.server.State;

/** Wallet, recharge, withdraw and tasks. */
public class WalletJobsTest extends JobTestSupport {

    // ------------------------------------------------------------------ helpers

    /** The shown fragment of type c inside a (top level or nested one deep). */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        // Checks each top-level fragment, then that fragment's own children, and returns the first
        // one that is an instance of `c` (a subclass also matches). It looks one level deep only
        // and does not check whether the fragment is visible.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            for (Fragment g : f.getChildFragmentManager().getFragments()) if (c.isInstance(g)) return c.cast(g);
        }
        // A missing fragment fails the test, so a bare call to this method also works as an
        // assertion.
        throw new AssertionError("no " + c.getSimpleName());
    }

    static void tapRow(RecyclerView rv, int position) {
        // A measure spec of 0 is UNSPECIFIED. Laying the list out at 480×2000 then binds every row
        // that fits in that height, so the holder for `position` exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A row outside the laid-out height has no holder, and the test fails here with the
        // position named.
        assertNotNull("no row " + position, h);
        h.itemView.performClick();
    }

    List<State.Order> ordersOf(String memberId) {
        // Matching orders are copied into a new list under the lock, so callers can read it
        // without holding the lock. The result is empty when the member has no orders, and its
        // order follows the server map's iteration.
        List<State.Order> out = new ArrayList<>();
        synchronized (server.state()) {
            for (State.Order o : server.state().orders.values()) if (o.memberId.equals(memberId)) out.add(o);
        }
        return out;
    }

    /** Clicks the tab (MagicIndicator title: the TextView's parent) that shows text. */
    static void clickTab(android.app.Activity a, String text) {
        // The tab text is searched from the window's decor view; the click goes to the nearest
        // ancestor of the text that has a click listener.
        View v = find(a.getWindow().getDecorView(), text, true);
        assertNotNull("no tab " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Runs the main-looper tasks the click posted, so the pager has switched by the time this
        // returns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Waits for a toast showing text (ToastUtils puts its text in its own view). */
    void waitForToast(String text) {
        waitUntil("toast " + text, () -> {
            android.widget.Toast t = ShadowToast.getLatestToast();
            // Only the latest toast is checked. It matches either by its plain text or, when it
            // uses its own view, by a view inside that holds the text.
            return t != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || t.getView() != null && find(t.getView(), text, true) != null);
        });
    }

    ActivityController<WalletActivity> openWallet() {
        ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class).setup();
        RechargeFragment f = fragment(c.get(), RechargeFragment.class);
        // The recharge tab has loaded its six packages once `balanceList` holds six entries.
        waitUntil("packages", () -> f.balanceList.size() == 6);
        return c;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void walletShowsItsThreeTabsAndOpensTheBill() {
        storeLogin("13900000001");
        WalletActivity wallet = openWallet().get();
        assertTrue(shows(wallet, "我的钱包"));
        assertTrue(shows(wallet, "余额") && shows(wallet, "奖励") && shows(wallet, "收益"));
        // These two lookups only assert that the award and income fragments exist.
        fragment(wallet, AwardFragment.class);
        fragment(wallet, IncomeFragment.class);

        clickTab(wallet, "收益");
        // "收益" is the third tab, index 2.
        assertEquals(2, wallet.viewPager.getCurrentItem());
        click(wallet, "账单");
        waitForActivity(BillDetailActivity.class);
    }

    @Test
    public void rechargeByWeChatH5OpensThePayPageAndQueriesTheOrderOnReturn() {
        State.User me = storeLogin("13900000001");
        ActivityController<WalletActivity> c = openWallet();
        WalletActivity wallet = c.get();
        RechargeFragment f = fragment(wallet, RechargeFragment.class);
        assertTrue(shows(wallet, "￥30"));

        // WeChat is not installed yet: the order is refused on the phone.
        click(wallet, "立即充值");
        // WeChat pay is refused before any order reaches the server.
        click(wallet, "微信支付");
        waitForToast("微信未安装");
        assertTrue(ordersOf(me.id).isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the WeChat package with the shadow package manager, so the next attempt passes
        // the installed check.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Selects the second package. The exchange test shows that the default first row orders
        // package "11"; this row orders "12".
        tapRow(f.recyclerView, 1);
        click(wallet, "立即充值");
        click(wallet, "微信支付");
        WebViewH5PayActivity page = waitForActivity(WebViewH5PayActivity.class);
        State.Order order = ordersOf(me.id).get(0);
        assertEquals("12", order.packageId);
        // The pay page URL is the server base URL plus "pay/h5?orderNo=" and the new order number.
        assertEquals(server.baseUrl() + "pay/h5?orderNo=" + order.orderNo, page.getIntent().getStringExtra("mWebUrl"));

        // Back without paying: the order is still unpaid.
        c.pause().resume();
        waitForToast("未完成支付");
        assertEquals("0", order.status);

        // Paid elsewhere (the test's own call): the next resume shows the new coins.
        server.markOrderPaid(order.orderNo);
        c.pause().resume();
        waitUntil("coins", () -> "300".equals(f.coinView.getText().toString()));
        // On the next resume the wallet shows 300 coins and stores the balance in preferences
        // under "MY_MONEY".
        assertEquals("300", pref("MY_MONEY"));
    }

    @Test
    public void rechargeByExchangeMakesAnOrderForTheInAppPaymentThatStaysUnpaid() {
        State.User me = storeLogin("13900000001");
        WalletActivity wallet = openWallet().get();
        click(wallet, "立即充值");
        click(wallet, "兑换支付");
        waitUntil("exchange order", () -> !ordersOf(me.id).isEmpty());
        State.Order order = ordersOf(me.id).get(0);
        // With no row tapped, the first package ("11") is the one ordered.
        assertEquals("11", order.packageId);
        assertEquals("exchange", order.payType);
        assertEquals("0", order.status);
        synchronized (server.state()) {
            // An exchange order leaves the coin balance unchanged at 0.
            assertEquals(0, me.money);
        }
    }

    @Test
    public void accountShowsCoinsAndStoresAwardsAndIncome() {
        State.User me = storeLogin("13800000001");
        synchronized (server.state()) {
            me.money = 120;
            me.integral = 340;
            me.taskDailyAward = 5;
            me.taskNewbieAward = 10;
            me.signInAward = 2;
        }
        ActivityController<WalletActivity> c = openWallet();
        RechargeFragment f = fragment(c.get(), RechargeFragment.class);
        waitUntil("coins", () -> "120".equals(f.coinView.getText().toString()));
        // The stored award is the sum of the three award fields: 5 + 10 + 2 = 17. Income is stored
        // from `integral`, here 340.
        assertEquals("17", pref("MY_AWARD"));
        assertEquals("340", pref("MY_INCOME"));

        // The award and income tabs read what was stored on their next resume.
        c.pause().resume();
        assertEquals("17", fragment(c.get(), AwardFragment.class).coinView.getText().toString());
        assertEquals("340", fragment(c.get(), IncomeFragment.class).coinView.getText().toString());
    }

    @Test
    public void rechargeRecordsListThePaidOrders() {
        State.User me = storeLogin("13900000001");
        State.Order o = new State.Order();
        synchronized (server.state()) {
            o.orderNo = "SO-test-1";
            o.memberId = me.id;
            o.packageId = "13";
            // The order is created without being marked paid, so at first the record list shows
            // its empty view.
            o.createTime = System.currentTimeMillis();
            server.state().orders.put(o.orderNo, o);
        }
        WalletActivity wallet = openWallet().get();
        fragment(wallet, RechargeFragment.class).tipView.performClick();
        ChargeRecordActivity records = waitForActivity(ChargeRecordActivity.class);
        waitUntil("empty view", () -> records.emptyLayout.getVisibility() == View.VISIBLE);

        server.markOrderPaid(o.orderNo);
        // Calls the refresh handler directly instead of pulling the list down.
        records.onRefresh(records.refreshLayout);
        // Once paid, a package "13" order is listed as 680 coins, shown with a plus sign.
        waitUntil("record", () -> shows(records, "充值680金币"));
        assertTrue(shows(records, "+680"));
    }

    @Test
    public void billsShowCallsGiftsAndChatsSigned() {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            // Bill types "3", "2" and "5" are listed as a gift ("赠送…"), a video call ("与…视频通话…")
            // and a chat ("与…聊天"); the chat bill has no detail text.
            server.state().bills.add(bill(me.id, "3", "小雨", "玫瑰x1", -10));
            server.state().bills.add(bill(me.id, "2", "小雨", "视频通话1分钟", -60));
            server.state().bills.add(bill(me.id, "5", "小雨", "", -2));
        }
        WalletActivity wallet = openWallet().get();
        click(wallet, "账单");
        BillDetailActivity bills = waitForActivity(BillDetailActivity.class);
        waitUntil("bills", () -> shows(bills, "赠送小雨玫瑰x1"));
        assertTrue(shows(bills, "与小雨视频通话1分钟"));
        assertTrue(shows(bills, "与小雨聊天"));
        // Amounts spent are shown with their minus sign.
        assertTrue(shows(bills, "-60"));
    }

    @Test
    public void incomeListsShowGiftsChatsAndCalls() {
        State.User me = storeLogin("13800000001");
        long now = System.currentTimeMillis();
        synchronized (server.state()) {
            me.integral = 85;
            State.GiftRecord g = new State.GiftRecord();
            g.sender = "100101";
            g.receiver = me.id;
            g.giftId = 2;
            g.number = 2;
            g.amount = 40;
            g.createTime = now;
            server.state().giftRecords.add(g);
            State.Room r = new State.Room();
            r.roomId = "900";
            r.payer = "100102";
            r.anchor = me.id;
            r.state = "ended";
            // The call lasted 90,000 ms, so its income row reads "时长01:30" (1 minute 30 seconds).
            r.startTime = now - 90_000;
            r.endTime = now;
            r.minutesPaid = 2;
            server.state().rooms.put(r.roomId, r);
            server.state().awards.add(award(me.id, "chat", "小林", 3));
        }
        ActivityController<WalletActivity> c = openWallet();
        // The income tab reads "MY_INCOME" on resume, so the test waits until the wallet has
        // stored it before resuming.
        waitUntil("account stored", () -> "85".equals(pref("MY_INCOME")));
        c.pause().resume();
        WalletActivity wallet = c.get();
        clickTab(wallet, "收益");
        IncomeFragment income = fragment(wallet, IncomeFragment.class);
        assertEquals("85", income.coinView.getText().toString());
        waitUntil("gift income", () -> shows(wallet, "阿杰赠送玫瑰x2"));
        // The test expects the gift of amount 40 to show as an income of +20.
        assertTrue(shows(wallet, "+20"));

        // Switches to the income tab's list of calls, and then to its list of chats.
        click(wallet, "视频通话");
        waitUntil("call income", () -> shows(wallet, "与大伟视频 时长01:30"));
        click(wallet, "私信");
        waitUntil("chat income", () -> shows(wallet, "与小林聊天"));
        assertTrue(shows(wallet, "+3"));
    }

    @Test
    public void withdrawToAlipayWithTheSmsCode() {
        State.User me = storeLogin("13800000001");
        synchronized (server.state()) {
            me.integral = 1370;
        }
        WalletActivity wallet = openWallet().get();
        fragment(wallet, IncomeFragment.class).tipView.performClick();
        WithDrawActivity w = waitForActivity(WithDrawActivity.class);
        // An integral of 1370 is shown as an amount of 137.
        waitUntil("amount", () -> shows(w, "137"));
        click(w, "全部提现");
        // "全部提现" fills in 100, which is 137 rounded down to a multiple of 50.
        assertEquals("100", w.getWithdrawInput().getText().toString());
        w.getAliPayAccountInput().setText("xiaoyu@example.com");
        w.getRealNameInput().setText("王小雨");
        click(w, "获取验证码");
        // Waits until the server has recorded an SMS code for the phone, then types that code in.
        waitUntil("sms code", () -> server.lastSmsCode("13800000001") != null);
        w.getPhoneCodeInput().setText(server.lastSmsCode("13800000001"));

        // Not a multiple of 50: refused on the phone.
        w.getWithdrawInput().setText("120");
        w.getDoneText().performClick();
        waitForToast("填写提现金额错误，请查看《提现规则》");

        w.getWithdrawInput().setText("100");
        w.getDoneText().performClick();
        // Runs posted tasks so the confirmation dialog with the account is on screen before it is
        // checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shows(w, "提现账户为：xiaoyu@example.com"));
        click(w, "确定");
        waitForToast("申请成功，已为您提交审核");
        assertTrue(w.isFinishing());
        // A successful application stores a non-empty "hasApplyWithdraw" preference.
        assertFalse(pref("hasApplyWithdraw").isEmpty());
        synchronized (server.state()) {
            State.Withdraw rec = server.state().withdraws.get(0);
            assertEquals(100, rec.amount);
            assertEquals("xiaoyu@example.com", rec.alipay);
            assertEquals("王小雨", rec.realName);
            // Withdrawing 100 takes 1000 integral: 1370 − 100 × 10 = 370.
            assertEquals(370, me.integral);
        }

        // One application a day.
        WithDrawActivity again = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        again.getDoneText().performClick();
        waitForToast("今日提现次数已用完");
    }

    @Test
    public void withdrawRecordsShowTheirState() {
        State.User me = storeLogin("13800000001");
        synchronized (server.state()) {
            server.state().withdraws.add(withdraw(me.id));
        }
        WithDrawActivity w = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        click(w, "提现记录");
        WithdrawRecordActivity records = waitForActivity(WithdrawRecordActivity.class);
        waitUntil("record", () -> shows(records, "钻石提现(已通过)"));
        assertTrue(shows(records, "-50"));
    }

    /** An approved withdrawal of 50 by memberId, made now. */
    static State.Withdraw withdraw(String memberId) {
        State.Withdraw w = new State.Withdraw();
        w.memberId = memberId;
        // Status "1" is listed as approved ("已通过"), and the amount as "-50".
        w.status = "1";
        w.amount = 50;
        w.createTime = System.currentTimeMillis();
        return w;
    }

    @Test
    public void failedPullUpOnTheRecordListsAsksThatPageAgain() throws Exception {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            // Eleven records of each kind fill one page of ten, with one record left for the
            // second page.
            for (int i = 0; i < 11; i++) {
                server.state().withdraws.add(withdraw(me.id));
                State.Order o = new State.Order();
                o.orderNo = "SO-test-" + i;
                o.memberId = me.id;
                o.packageId = "13";
                o.createTime = System.currentTimeMillis();
                server.state().orders.put(o.orderNo, o);
                server.markOrderPaid(o.orderNo);
            }
        }
        WithdrawRecordActivity withdraws = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        waitUntil("withdraws page 1", () -> withdraws.adapter.getData().size() == 10);
        // `pullUpFailsThenLoads` checks the pull-up of the withdraw records, then of the recharge
        // records.
        pullUpFailsThenLoads(withdraws.refreshLayout, () -> withdraws.adapter.getData().size());
        ChargeRecordActivity charges = Robolectric.buildActivity(ChargeRecordActivity.class).setup().get();
        waitUntil("charges page 1", () -> charges.adapter.getData().size() == 10);
        pullUpFailsThenLoads(charges.refreshLayout, () -> charges.adapter.getData().size());
    }

    @Test
    public void payPageLoadsTheOrderWithRefererAndHandsWeChatToTheSystem() {
        storeLogin("13900000001");
        String url = server.baseUrl() + "pay/h5?orderNo=SO1";
        ActivityController<WebViewH5PayActivity> c = Robolectric.buildActivity(WebViewH5PayActivity.class,
                new Intent(app, WebViewH5PayActivity.class).putExtra("mWebUrl", url)).setup();
        WebViewH5PayActivity page = c.get();
        assertTrue(shows(page, "微信支付"));
        android.webkit.WebView inner = (android.webkit.WebView) page.webView.getView();
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());
        // The pay page loads the URL with a fixed Referer header.
        assertEquals("http://www.payhost-test.example", shadowOf(inner).getLastAdditionalHttpHeaders().get("Referer"));

        String pay = "weixin://wap/pay?prepayid=wx1";
        assertTrue(page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, pay));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(pay, open.getDataString());

        // Back from WeChat: the page closes.
        c.pause().resume();
        assertTrue(page.isFinishing());
    }

    @Test
    public void balanceTooLowOffersTheWallet() {
        State.User me = storeLogin("13900000001");
        // Set beforehand so the chat screen does not stop at that dialog before the gift panel.
        SPUtils.getInstance().put("showFollowedDialog", true, true);
        Intent i = new Intent(app, ChatActivity.class).putExtra("c2c_user_id", "100001").putExtra("c2c_show_name", "小雨");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        chat.findViewById(R.id.ivGift).performClick();
        waitUntil("gifts", () -> shows(chat, "棒棒糖"));
        click(chat, "赠送");
        waitUntil("prompt", () -> shows(chat, "当前余额不足，无法进行该操作"));
        assertTrue(shows(chat, "余额提醒"));
        synchronized (server.state()) {
            assertTrue(server.state().giftRecords.isEmpty());
            // The refused gift leaves no gift record and no change to the balance of 0.
            assertEquals(0, me.money);
        }
        click(chat, "去充值");
        waitForActivity(WalletActivity.class);
    }

    @Test
    public void taskCenterSignsInOncePerDay() {
        State.User me = storeLogin("13900000001");
        WalletActivity wallet = openWallet().get();
        fragment(wallet, AwardFragment.class).tipView.performClick();
        TaskActivity tasks = waitForActivity(TaskActivity.class);
        waitUntil("tasks", () -> shows(tasks, "上传头像") && shows(tasks, "送礼物"));
        // The voice-signature task is not listed in the task center.
        assertFalse(shows(tasks, "录制语音签名"));
        assertTrue(shows(tasks, "未签到,签到可以领取金币奖励哦~"));

        click(tasks, "签到");
        waitUntil("signed", () -> shows(tasks, "已签到"));
        assertTrue(shows(tasks, "金币"));
        // Signing in pays 10 coins, adds them to the balance, and records one sign-in day.
        assertEquals("10", ((TextView) tasks.findViewById(R.id.tvSignAward)).getText().toString());
        synchronized (server.state()) {
            assertEquals(10, me.money);
            assertEquals(1, me.signInDays.size());
        }

        // Opened again the same day: the sign-in stays done.
        TaskActivity again = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitUntil("signed again", () -> shows(again, "已签到"));
        assertFalse(shows(again, "未签到,签到可以领取金币奖励哦~"));
    }

    @Test
    public void awardHistoryTabsListDailyNewbieAndSignInAwards() {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            server.state().awards.add(award(me.id, "daily", "送礼物", 10));
            server.state().awards.add(award(me.id, "newbie", "上传头像", 20));
            server.state().awards.add(award(me.id, "sign", "连续签到第1天", 30));
            me.taskDailyAward = 10;
            me.taskNewbieAward = 20;
            me.signInAward = 30;
        }
        ActivityController<WalletActivity> c = openWallet();
        // The stored award is 10 + 20 + 30 = 60, and the award tab reads it after the resume.
        waitUntil("account stored", () -> "60".equals(pref("MY_AWARD")));
        c.pause().resume();
        WalletActivity wallet = c.get();
        clickTab(wallet, "奖励");
        assertEquals("60", fragment(wallet, AwardFragment.class).coinView.getText().toString());
        // Each award tab lists only its own kind: "daily", "newbie" and "sign".
        waitUntil("daily", () -> shows(wallet, "送礼物 奖励"));
        click(wallet, "新手任务");
        waitUntil("newbie", () -> shows(wallet, "上传头像 奖励"));
        click(wallet, "每日签到");
        waitUntil("sign-in", () -> shows(wallet, "连续签到第1天"));
        assertTrue(shows(wallet, "+30"));
    }

    @Test
    public void failedPullUpOnAnAwardTabAsksThatPageAgain() throws Exception {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            // Eleven awards of each kind give each tab a first page of ten plus one more.
            for (int i = 0; i < 11; i++) {
                server.state().awards.add(award(me.id, "daily", "送礼物", 10));
                server.state().awards.add(award(me.id, "newbie", "上传头像", 20));
                server.state().awards.add(award(me.id, "sign", "连续签到第1天", 30));
            }
        }
        WalletActivity wallet = openWallet().get();
        clickTab(wallet, "奖励");
        TaskAwardFragment daily = fragment(wallet, TaskAwardFragment.class);
        waitUntil("daily page 1", () -> daily.awardAdapter.getData().size() == 10);
        pullUpFailsThenLoads(daily.refreshLayout, () -> daily.awardAdapter.getData().size());
        click(wallet, "新手任务");
        NewbieAwardFragment newbie = fragment(wallet, NewbieAwardFragment.class);
        waitUntil("newbie page 1", () -> newbie.adapter.getData().size() == 10);
        // The newbie and sign-in tabs are first checked with a later page that has no data list,
        // then with a failed page.
        pullUpWithoutAList(newbie.refreshLayout, "api/task/awards", () -> newbie.adapter.getData().size());
        pullUpFailsThenLoads(newbie.refreshLayout, () -> newbie.adapter.getData().size());
        click(wallet, "每日签到");
        SubAwardFragment sign = fragment(wallet, SubAwardFragment.class);
        waitUntil("sign-in page 1", () -> sign.adapter.getData().size() == 10);
        pullUpWithoutAList(sign.refreshLayout, "api/task/signAwards", () -> sign.adapter.getData().size());
        pullUpFailsThenLoads(sign.refreshLayout, () -> sign.adapter.getData().size());
    }

    /** A later page answered without its data list ends the pull-up and leaves the rows. */
    private void pullUpWithoutAList(com.scwang.smart.refresh.layout.SmartRefreshLayout layout, String path,
            java.util.function.IntSupplier rows) {
        int before = rows.getAsInt();
        // Tells the server to leave the data list out of its next answer on this path, once.
        server.noDatasOnce.add(path);
        // `autoLoadMore` must return true, which shows the load really started.
        assertTrue(layout.autoLoadMore());
        // The layout returning to `RefreshState.None` shows the load-more has ended.
        waitUntil("pull-up without a list ended", () -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // A page without a list adds no rows and removes none.
        assertEquals(before, rows.getAsInt());
    }

    static State.Award award(String memberId, String kind, String name, long award) {
        State.Award a = new State.Award();
        a.memberId = memberId;
        a.kind = kind;
        a.name = name;
        a.award = award;
        a.time = System.currentTimeMillis();
        return a;
    }

    @Test
    public void taskFinishedMessageShowsTheAwardAndLeadsToTheTasks() {
        storeLogin("13900000001");
        BillDetailActivity screen = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        // An IM message from user "10000" of type "24", carrying an award of "20", opens the
        // task-finished popup on whichever screen is open.
        imFrom("10000", "{\"type\":\"24\",\"body\":{\"award\":\"20\"}}");
        waitUntil("popup", () -> shows(screen, "任务完成"));
        assertTrue(shows(screen, "20"));
        click(screen, "更多奖励");
        waitForActivity(TaskActivity.class);
        // Following "更多奖励" to the task center also closes the popup.
        waitUntil("popup closed", () -> !shows(screen, "任务完成"));
    }

    static State.Bill bill(String memberId, String type, String nickname, String detail, long coins) {
        State.Bill b = new State.Bill();
        b.memberId = memberId;
        b.type = type;
        b.nickname = nickname;
        b.detail = detail;
        b.goldCoin = coins;
        b.createTime = System.currentTimeMillis();
        return b;
    }
}
