/*
 * Robolectric tests drive the app's launch routing, entry-ticket payment, login screens,
 * registration steps and expired-login handling against a local server whose state the tests both
 * seed and inspect. Each test either stores a login with storeLogin or opens a screen directly
 * with open. It then acts on views found by their text through click or tap, follows each launched
 * screen with nextStart, and checks toasts, stored preferences and the server's records. Reads and
 * writes of server.state() are made inside a lock on that object. The helpers at the end pump the
 * main looper (await), step past the screens' repeat-tap guard (tap) and drain started intents
 * (startedYet).
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.spring.sunflower.common.LocationActivity;
import com.spring.sunflower.common.LogOutActivity;
import com.spring.sunflower.common.TagSelectActivity;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.common.WebViewActivity;
import com.spring.sunflower.common.WebViewH5PayActivity;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.login.DoorActivity;
import com.spring.sunflower.login.LoginActivity;
import com.spring.sunflower.login.LoginByAuthCodeActivity;
import com.spring.sunflower.login.LoginByPhoneActivity;
import com.spring.sunflower.login.LoginByPhoneFruitActivity;
import com.spring.sunflower.userinfo.GenderSelectActivity;
import com.spring.sunflower.userinfo.HobbyActivity;
import com.spring.sunflower.widget.CodeEditText;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.conversation.list.HomeTabFragment;
import app.conversation.list.RecommendFragment;
import pg.meicao.yd.R;
import standin.server.State;

/** Launch routes, the entry ticket, login, registration and an expired login. */
public class LoginJobsTest extends JobTestSupport {

    // ---------------------------------------------------------------- launch routing

    @Test
    public void newUserFromTheLogoutScreenRegistersAndLogsInAgainAfterAnExpiry() {
        // On a fresh launch the splash shows its agreement prompt. With no stored login, accepting
        // the prompt leads to the logout screen and its expiry toast, which the next lines check.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, "同意");
        LogOutActivity out = open(LogOutActivity.class, nextStart(LogOutActivity.class)).get();
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(shows(out, "当前登录已失效，请重新登录"));
        String phone = "13900000061";
        LoginByPhoneActivity login = phoneLogin(out, phone);
        // Dropping the first character leaves the code one digit short. The screen must reject it
        // with the too-few-digits toast before any login request is made.
        login.authCodeEdit.setText(server.lastSmsCode(phone).substring(1));
        tap(login, "登录");
        assertEquals("验证码位数不够", toast());
        login.authCodeEdit.setText(server.lastSmsCode(phone));
        // The full code logs in a number the server has not seen before, so registration starts
        // with the gender screen.
        tap(login, "登录");

        GenderSelectActivity gender = open(GenderSelectActivity.class, nextStart(GenderSelectActivity.class)).get();
        click(gender, "男");
        click(gender, "下一步");
        TagSelectActivity tags = open(TagSelectActivity.class, nextStart(TagSelectActivity.class)).get();
        GridView grid = tags.findViewById(R.id.gvTag);
        // The tag grid fills from a server answer, so the test waits until all four seeded tags
        // are laid out.
        await("four tags", () -> grid.getChildCount() == 4);
        // No tag is tapped before next. The registration checked below must therefore carry this
        // first tag alone.
        String first = tagName(grid, 0);
        click(tags, "下一步");
        await("location intro", () -> shows(tags, "权限申请说明"));
        // Declining the location permission intro moves registration on to the locating screen.
        click(tags, "取消");
        LocationActivity locating = open(LocationActivity.class, nextStart(LocationActivity.class)).get();
        // One second of main-looper time lets the locating screen show its own intro, which the
        // next line declines.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(locating, "取消");
        nextStart(MainActivity.class);
        State.User me = server.userByMobile(phone);
        assertEquals(me.id, pref("USERID"));
        // Holding the state lock keeps the user, token map and labels consistent while they are
        // compared.
        synchronized (server.state()) {
            assertEquals(me.id, server.state().tokens.get(pref("TOKEN")));
            // "1" is the value the male choice made above is saved as, the same value the gender
            // test sees passed on as gender_type.
            assertEquals("1", me.sex);
            assertEquals(Arrays.asList(labelId(first)), me.visualizeLabel);
        }

        // The login expires (a login elsewhere); the same user logs in again and is home at once.
        server.tokenFor(phone);
        open(MainActivity.class, new Intent(app, MainActivity.class));
        out = open(LogOutActivity.class, nextStart(LogOutActivity.class)).get();
        login = phoneLogin(out, phone);
        login.authCodeEdit.setText(server.lastSmsCode(phone));
        tap(login, "登录");
        // The number is already registered, so this second login goes straight to the main screen
        // with no gender or tag steps.
        MainActivity main = open(MainActivity.class, nextStart(MainActivity.class)).get();
        // The home tab is the first fragment of the main screen, and its first child fragment is
        // the discover list.
        RecommendFragment discover = (RecommendFragment) ((HomeTabFragment) main.fragments.get(0)).fragments.get(0);
        await("recommended users", () -> !discover.recommendAnchors.isEmpty());
        // startedYet drains every pending start. None of them may be the logout screen once the
        // discover list has loaded with the fresh token.
        assertFalse(startedYet(LogOutActivity.class));
    }

    @Test
    public void launchWithAPaidTicketGoesHomeWithTheServersProfile() {
        // storeLogin saves a login for the number on the device and returns that user's server
        // record. That record is then edited under the lock before the launch.
        State.User me = storeLogin("13900000021");
        synchronized (server.state()) {
            // A ticket value of "1" marks the entry fee as paid, so the splash skips the ticket
            // screen. It also stores the profile the server returns, checked below.
            me.ticket = "1";
            me.nickname = "阿青";
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStart(MainActivity.class);
        assertEquals("阿青", pref("NICKNAME"));
        assertEquals(me.id, pref("USERID"));
    }

    // ---------------------------------------------------------------- hidden environment pick

    @Test
    public void hiddenEnvironmentPickRunsTheLaunchOnTheChosenServer() {
        storeLogin("13900000031");
        // This flag makes the splash offer its environment dialog before routing.
        SPUtils.getInstance().put("switchEnvironmentDialogShow", true, true);
        // Starting from the product environment with no stored local address means
        // AppConfig.baseUrl differs from the test server until the local choice is made.
        putPref("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        SPUtils.getInstance().remove("KEY_ENVIRONMENT_LOCAL", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await("environment dialog", () -> shows(splash, "选择环境"));
        assertNotEquals(server.baseUrl(), AppConfig.baseUrl);

        tap(splash, "本地");
        EditText local = splash.getWindow().getDecorView().findViewById(R.id.etLocal);
        // The address is padded with spaces, but the stored value must equal the bare address.
        // This checks that the dialog trims its input.
        local.setText("  " + server.baseUrl() + " ");
        tap(splash, "确定");
        // The logged-in user has no paid ticket, so the launch, now aimed at the test server,
        // routes to the entry ticket screen.
        nextStart(DoorActivity.class);
        assertEquals("ENVIRONMENT_LOCAL_TEST", pref("KEY_ENVIRONMENT"));
        assertEquals(server.baseUrl(), pref("KEY_ENVIRONMENT_LOCAL"));
    }

    // ---------------------------------------------------------------- entry ticket

    @Test
    public void entryTicketIsPaidThroughTheWeChatH5Page() {
        State.User me = storeLogin("13900000041");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<DoorActivity> door = open(DoorActivity.class, nextStart(DoorActivity.class));
        // The price comes from the server's ticket settings, so the test waits until it is shown.
        await("ticket price", () -> shows(door.get(), "￥99"));
        View join = door.get().findViewById(R.id.llJoin);

        join.performClick();
        // With no WeChat package installed, choosing WeChat pay stops at the not-installed toast.
        click(door.get(), "微信支付");
        assertEquals("微信未安装", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm in the shadow package manager lets the install
        // check pass on the next attempt.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        join.performClick();
        click(door.get(), "微信支付");
        Intent page = nextStart(WebViewH5PayActivity.class);
        // orderOf pulls the order number out of the pay page address. The server must have
        // recorded that order for this user.
        String first = orderOf(page);
        synchronized (server.state()) {
            assertEquals(me.id, server.state().orders.get(first).memberId);
        }
        ActivityController<WebViewH5PayActivity> pay = open(WebViewH5PayActivity.class, page);
        assertTrue(shows(pay.get(), "微信支付"));
        // Pausing and resuming the pay page stands for a return from the WeChat app, and the page
        // finishes on resume.
        pay.pause().resume();
        assertTrue(pay.get().isFinishing());
        // Back from the pay page: the stand-in left the order unpaid.
        door.pause().resume();
        // On resume the ticket screen asks about its order. While the order is still unpaid, it
        // answers with the not-completed toast.
        await("unpaid answer", () -> "未完成支付".equals(toast()));

        join.performClick();
        click(door.get(), "微信支付");
        String second = orderOf(nextStart(WebViewH5PayActivity.class));
        // Each pay attempt creates a new order, so the second number differs from the first.
        assertNotEquals(first, second);
        assertTrue(server.markOrderPaid(second));
        // After the second order is marked paid, the next resume finds it paid. The ticket screen
        // then goes home, toasts success, and the server sets the user's ticket to "1".
        door.pause().resume();
        nextStart(MainActivity.class);
        assertEquals("支付成功", toast());
        assertEquals("1", server.user(me.id).ticket);
    }

    @Test
    public void entryButtonImageWithoutAPositionOpensThePaySheet() {
        storeLogin("13900000042");
        synchronized (server.state()) {
            // A button image address with a null position hides the built-in join row. The image
            // button then opens the pay sheet itself.
            server.state().door.buttonUrl = server.baseUrl() + "media/door_text.png";
            server.state().door.buttonPosition = null;
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        DoorActivity door = open(DoorActivity.class, nextStart(DoorActivity.class)).get();
        assertEquals(View.GONE, door.findViewById(R.id.llJoin).getVisibility());
        door.findViewById(R.id.btnClick).performClick();
        // The sheet appears only after the main looper runs the click's posted work.
        ShadowLooper.idleMainLooper();
        assertTrue(shows(door, "微信支付"));
    }

    // ---------------------------------------------------------------- review-path login

    @Test
    public void reviewLaunchLogsInWithPhoneAndSmsCode() {
        storeLogin("13900000051");
        // This server version setting makes the launch open LoginByPhoneFruitActivity instead of
        // the ticket screen.
        server.setVersion(1, "1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginByPhoneFruitActivity login = open(LoginByPhoneFruitActivity.class, nextStart(LoginByPhoneFruitActivity.class)).get();
        String phone = "13900000052";

        // A ten-digit number fails the local phone check, and no code request is made.
        login.etPhoneNum.setText("1390000005");
        tap(login, "获取验证码");
        assertEquals("请输入正确手机号", toast());
        login.etPhoneNum.setText(phone);
        tap(login, "获取验证码");
        await("SMS code", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        // After one second the code button shows its countdown text. Tapping it during the
        // countdown must not send another code, so the stored code stays the same.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(login.tvGetCode.getText().toString().startsWith("倒计时"));
        tap(login, login.tvGetCode.getText().toString());
        assertEquals(code, server.lastSmsCode(phone));

        login.etPhoneCode.setText(code);
        tap(login, "登录");
        // A correct code is still refused while the agreement box is unchecked.
        assertEquals("请勾选同意协议", toast());
        login.checkBox.setChecked(true);
        tap(login, "登录");
        nextStart(MainActivity.class);
        assertEquals(phone, pref("MOBILE"));
        synchronized (server.state()) {
            // A successful login marks the server's SMS code for this phone as used.
            assertTrue(server.state().smsCodes.get(phone).used);
        }
    }

    @Test
    public void reviewLoginWithAStoredMobileStillChecksTheCode() {
        storeLogin("13900000053");
        // With isFirstLogin false and a mobile already stored, the screen must still check the
        // code with the server. A made-up code therefore gets the wrong-code answer and no main
        // screen.
        SPUtils.getInstance().put("isFirstLogin", false, true);
        LoginByPhoneFruitActivity login = open(LoginByPhoneFruitActivity.class,
                new Intent(app, LoginByPhoneFruitActivity.class)).get();
        String phone = "13900000054";
        login.etPhoneNum.setText(phone);
        login.etPhoneCode.setText("1234");
        login.checkBox.setChecked(true);
        tap(login, "登录");
        await("wrong code answer", () -> "验证码错误".equals(toast()));
        assertFalse(startedYet(MainActivity.class));

        tap(login, "获取验证码");
        await("SMS code", () -> server.lastSmsCode(phone) != null);
        login.etPhoneCode.setText(server.lastSmsCode(phone));
        tap(login, "登录");
        nextStart(MainActivity.class);
        assertEquals(phone, pref("MOBILE"));
    }

    // ---------------------------------------------------------------- phone login

    @Test
    public void phoneLoginSendsANewCodeAfterTheCountdown() {
        LoginByPhoneActivity login = open(LoginByPhoneActivity.class, new Intent(app, LoginByPhoneActivity.class)).get();
        login.phoneNumEdit.setText("13900000062");
        tap(login, "获取验证码");
        await("code sent", () -> "验证码已发送".equals(toast()));
        // The countdown lasts under 61 seconds of looper time. After it ends the button reads
        // resend, and a second send request reaches the server, counted in server.asked.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        tap(login, "重新获取");
        await("second code", () -> server.asked.get("api/sms/send") == 2);
    }

    // ---------------------------------------------------------------- code entry screen

    @Test
    public void codeScreenResendsAfterTheCountdownAndLogsInWithTheCode() {
        String phone = "13900000071";
        // The phone number arrives as the phoneNum extra. The screen's countdown starts at once,
        // so the first tap on next sends no code.
        LoginByAuthCodeActivity screen = open(LoginByAuthCodeActivity.class,
                new Intent(app, LoginByAuthCodeActivity.class).putExtra("phoneNum", phone)).get();
        View next = screen.findViewById(R.id.ll_next_step_container);
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(server.lastSmsCode(phone));

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        next.performClick();
        await("code sent", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        CodeEditText field = screen.findViewById(R.id.cet_authCode);
        // This picks a four-digit value that cannot equal the real code: it uses "1111" when the
        // code is "0000" and "0000" otherwise.
        field.setText(code.equals("0000") ? "1111" : "0000");
        await("wrong code answer", () -> "验证码错误".equals(toast()));
        // Filling the code field with the full code logs in without any button. A new number then
        // goes on to gender choice and stores the server's user id.
        field.setText(code);
        nextStart(GenderSelectActivity.class);
        assertEquals(server.userByMobile(phone).id, pref("USERID"));
    }

    // ---------------------------------------------------------------- one-key login screen

    @Test
    public void oneKeyLoginScreenChecksTheAgreementAndOpensItsLinks() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        tap(login, "本机号码一键登录");
        assertEquals("请勾选同意协议", toast());
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // With the agreement checked, one-key login starts no activity under Robolectric, so the
        // next started activity is null.
        tap(login, "本机号码一键登录");
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(login, "《隐私政策》");
        Intent web = nextStart(WebViewActivity.class);
        // The privacy link opens the web view with an address ending in type=privacy, carried in
        // the webView_url extra.
        assertTrue(web.getStringExtra("webView_url").endsWith("type=privacy"));
        // Five taps on the icon open the environment dialog, whose title and confirm button are
        // checked next.
        for (int i = 0; i < 5; i++) login.iconView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(login, "选择环境"));
        assertTrue(shows(login, "选择好了"));
    }

    // ---------------------------------------------------------------- gender

    @Test
    public void genderChoiceBySwipeAndRadioGoesToTags() {
        GenderSelectActivity screen = open(GenderSelectActivity.class, new Intent(app, GenderSelectActivity.class)).get();
        // Choosing female toasts a caution and shows the female caption.
        click(screen, "女");
        assertEquals("谨慎选择，拒绝虚假资料", toast());
        assertTrue(shows(screen, "你选择了女生"));

        // The move ends 10 px beyond swipeThreshold from its start, so the down, move, up sequence
        // counts as a swipe. That swipe switches the choice from female to male.
        float start = 100, end = start + screen.swipeThreshold + 10;
        long t = SystemClock.uptimeMillis();
        screen.onTouch(screen.containerLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, 300, 0));
        screen.onTouch(screen.containerLayout, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, 300, 0));
        screen.onTouch(screen.containerLayout, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, end, 300, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.maleRadio.isChecked());
        assertTrue(shows(screen, "你选择了男生"));
        // A tap on the container after that swipe is no swipe.
        click(screen, "女");
        // Down and up at the same x move 0 px. This stays below the threshold, so the female
        // choice just tapped is kept.
        screen.onTouch(screen.containerLayout, MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_DOWN, start, 300, 0));
        screen.onTouch(screen.containerLayout, MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, start, 300, 0));
        assertTrue(screen.femaleRadio.isChecked());
        click(screen, "男");

        click(screen, "下一步");
        // Male is passed to the tag screen as gender_type "1".
        assertEquals("1", nextStart(TagSelectActivity.class).getStringExtra("gender_type"));
    }

    // ---------------------------------------------------------------- appearance tags

    @Test
    public void tagsKeepTheLastTwoAndRegisterTheUser() {
        State.User me = storeLogin("13900000101");
        // The nickname stored under REGISTER_NICKNAME is sent with the registration and checked on
        // the server record.
        putPref("REGISTER_NICKNAME", "阿明");
        TagSelectActivity screen = open(TagSelectActivity.class,
                new Intent(app, TagSelectActivity.class).putExtra("gender_type", "1")).get();
        GridView grid = screen.findViewById(R.id.gvTag);
        await("four tags", () -> grid.getChildCount() == 4);
        String second = tagName(grid, 1), third = tagName(grid, 2);
        // Tapping the second and third tags leaves exactly those two selected. They are registered
        // in tap order.
        tagView(grid, 1).performClick();
        tagView(grid, 2).performClick();
        click(screen, "下一步");

        // Registration happens on next, before the location intro appears. That is why the server
        // record can be checked while the intro is showing.
        await("location intro", () -> shows(screen, "权限申请说明"));
        synchronized (server.state()) {
            assertEquals("1", me.sex);
            assertEquals("阿明", me.nickname);
            assertEquals(Arrays.asList(labelId(second), labelId(third)), me.visualizeLabel);
        }
        click(screen, "取消");
        nextStart(LocationActivity.class);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h310dp")
    public void tagsFlungIntoAShortWindowKeepTheirSide() {
        storeLogin("13900000102");
        TagSelectActivity screen = open(TagSelectActivity.class,
                new Intent(app, TagSelectActivity.class).putExtra("gender_type", "1")).get();
        GridView grid = screen.findViewById(R.id.gvTag);
        await("first row", () -> grid.getChildCount() == 3);
        grid.scrollListBy(200); // one fling step: the first row leaves and the last comes in
        // tagView indexes visible children, not adapter positions. Subtracting the first visible
        // position finds the fourth tag's child after the scroll, for example child 2 when
        // position 1 is now first.
        TextView last = tagView(grid, 3 - grid.getFirstVisiblePosition());
        // The fourth tag sits at the left of its cell, as the second does.
        assertEquals(((ViewGroup.MarginLayoutParams) last.getLayoutParams()).leftMargin, last.getLeft());
        assertEquals(last.getHeight(), last.getWidth());
    }

    // ---------------------------------------------------------------- locating screen

    @Test
    public void locatingScreenGoesHomeAfterTheLocationIntroIsDeclined() {
        storeLogin("13900000111");
        LocationActivity screen = open(LocationActivity.class, new Intent(app, LocationActivity.class)).get();
        // The intro appears after one second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(screen, "权限申请说明"));
        click(screen, "取消");
        // 1.4 s after the intro is declined the main screen has not started yet, and startedYet
        // consumes any other pending starts. The main screen comes only after that, and the
        // locating screen finishes.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertFalse(startedYet(MainActivity.class));
        nextStart(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    // ---------------------------------------------------------------- hobby labels

    @Test
    public void hobbyLabelsNeedOneAndRegisterTheUser() {
        State.User me = storeLogin("13900000121");
        putPref("REGISTER_NICKNAME_FEMALE", "小雨");
        HobbyActivity screen = open(HobbyActivity.class,
                new Intent(app, HobbyActivity.class).putExtra("gender_type", "2")).get();
        RecyclerView list = screen.findViewById(R.id.rvRecyclerView);
        await("labels", () -> list.getChildCount() > 2);
        // With no label selected, confirm starts nothing, even after a second of looper time.
        click(screen, "确定");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(startedYet(MainActivity.class));

        // Selecting the third label, index 2, and confirming registers it. The record also gets
        // sex "2" from gender_type and the nickname stored under REGISTER_NICKNAME_FEMALE.
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        click(screen, "确定");
        nextStart(MainActivity.class);
        synchronized (server.state()) {
            assertEquals("2", me.sex);
            assertEquals("小雨", me.nickname);
            assertEquals(Arrays.asList(screen.labels.get(2).getId()), me.visualizeLabel);
        }
    }

    // ---------------------------------------------------------------- expired login

    @Test
    public void expiredLoginOnAScreenClearsItAndShowsTheLogoutScreen() {
        State.User me = storeLogin("13900000131");
        server.tokenFor(me.mobile); // logged in elsewhere: the stored token is no longer valid
        // A request on the ticket screen finds the token rejected. The app starts the logout
        // screen with FLAG_ACTIVITY_CLEAR_TASK, empties TOKEN and USERID and logs out of IM.
        open(DoorActivity.class, new Intent(app, DoorActivity.class));
        Intent out = nextStart(LogOutActivity.class);
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("USERID"));
        await("IM logout", () -> V2TIMManager.getInstance().getLoginUser() == null);
    }

    @Test
    public void expiredLoginInAFragmentClearsItAndShowsTheNotice() {
        State.User me = storeLogin("13900000132");
        server.tokenFor(me.mobile);
        // On the wallet screen the same expiry shows a notice dialog in place of the logout
        // screen, and it still clears the token and the IM login.
        WalletActivity wallet = open(WalletActivity.class, new Intent(app, WalletActivity.class)).get();
        await("notice", () -> shows(wallet, "当前登录已失效，需要退出app重新进入才可以使用"));
        assertTrue(shows(wallet, "温馨提示"));
        assertEquals("", pref("TOKEN"));
        await("IM logout", () -> V2TIMManager.getInstance().getLoginUser() == null);
    }

    // ---------------------------------------------------------------- helpers

    /** waitUntil with room for a loaded machine: the main looper runs (+50 ms a round) until cond holds. */
    private static void await(String what, java.util.function.BooleanSupplier cond) {
        // The 30-second deadline is wall-clock time. Each round advances the main looper by 50 ms
        // and sleeps 20 ms of real time, so requests answered on other threads can post their
        // results.
        long end = System.currentTimeMillis() + 30_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** True when the app has started an activity of type c since the last look. */
    private boolean startedYet(Class<?> c) {
        boolean found = false;
        Intent i;
        // Every queued start is consumed here, matching or not, so a later nextStart or startedYet
        // sees only starts made after this call. Intents without a component never match.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(c.getName());
        }
        return found;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> c, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible, so its
        // views and first requests exist on return.
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** Clicks a view the way a user does, past the screens' 500 ms repeat-tap guard. */
    private static void tap(Activity a, String text) {
        try {
            // A real sleep is used because the guard measures elapsed time between taps. A tap at
            // least 520 ms after the previous one is never swallowed.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        click(a, text);
    }

    /** From the logout screen through the login hub to the phone login, with a code sent to phone. */
    private LoginByPhoneActivity phoneLogin(LogOutActivity out, String phone) {
        click(out, "重新登录");
        LoginActivity entry = open(LoginActivity.class, nextStart(LoginActivity.class)).get();
        // An expired screen's late answer may toast after the tap, so every toast since it counts.
        shadowOf(app).getShownToasts().clear();
        tap(entry, "手机号登录");
        // The toast list was cleared just before the tap, so any toast shown since then is
        // searched for the agreement prompt, read through allText of its view.
        toast();
        assertTrue(shadowOf(app).getShownToasts().stream()
                .anyMatch(t -> "请勾选同意协议".equals(allText(t.getView()))));
        ((CheckBox) entry.findViewById(R.id.checkBox)).setChecked(true);
        tap(entry, "手机号登录");
        LoginByPhoneActivity login = open(LoginByPhoneActivity.class, nextStart(LoginByPhoneActivity.class)).get();
        login.phoneNumEdit.setText(phone);
        tap(login, "获取验证码");
        // The send request is answered asynchronously, so the test waits for the code-sent toast
        // before the caller reads server.lastSmsCode.
        await("code sent", () -> "验证码已发送".equals(toast()));
        return login;
    }

    /** The order number in the pay page address the app opens (the stand-in's H5 page). */
    private String orderOf(Intent payPage) {
        String url = payPage.getStringExtra("mWebUrl");
        // The address must be the server's H5 pay page with orderNo as its query. The address
        // itself is the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "pay/h5?orderNo="));
        return android.net.Uri.parse(url).getQueryParameter("orderNo");
    }

    private static TextView tagView(GridView grid, int position) {
        // position is a child index among the laid-out cells, not an adapter position.
        return grid.getChildAt(position).findViewById(R.id.tag_tv);
    }

    private static String tagName(GridView grid, int position) {
        return tagView(grid, position).getText().toString();
    }

    private String labelId(String name) {
        synchronized (server.state()) {
            // The label name is searched linearly in the server's visualizeLabel list. An unknown
            // name returns null, which makes the list comparisons in the tests fail.
            for (State.Label l : server.state().labels.get("visualizeLabel")) if (l.name.equals(name)) return l.id;
        }
        return null;
    }
}
