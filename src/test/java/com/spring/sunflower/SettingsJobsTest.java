/*
 * Drives the settings area's screens under Robolectric against the server object held in server.
 * Each test stores a login, builds a screen and clicks views by id or by text. It then checks what
 * is shown, the next activity started, the stored preferences and the server's state. Server state
 * is read or seeded only while holding that state object's monitor. The helpers divide the work:
 * clickId drains the main looper after a click, toastText reads the latest toast however it was
 * built, and started pops the next started intent.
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
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.spring.sunflower.common.AboutActivity;
import com.spring.sunflower.common.AccountOffActivity;
import com.spring.sunflower.common.BindMobileActivity;
import com.spring.sunflower.common.BlackListActivity;
import com.spring.sunflower.common.FeedbackActivity;
import com.spring.sunflower.common.HelpCenterActivity;
import com.spring.sunflower.common.LogOutActivity;
import com.spring.sunflower.common.OnlineStatusActivity;
import com.spring.sunflower.common.PrivateChatSettingActivity;
import com.spring.sunflower.common.RelationActivity;
import com.spring.sunflower.common.ReportActivity;
import com.spring.sunflower.common.SettingActivity;
import com.spring.sunflower.common.WebViewActivity;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.login.LoginByPhoneFruitActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWebView;

import pg.meicao.yd.R;
import standin.server.State;

/** Settings, about, help, feedback, report, web pages and the relation lists. */
public class SettingsJobsTest extends JobTestSupport {

    /**
     * Draining the main looper after the click lets dialogs and handlers posted by the click run
     * before the caller asserts.
     */
    private static void clickId(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The view at id must be an EditText, or the cast throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast; ToastUtils shows it in a view of its own. */
    private static String toastText() {
        // Returns null when no toast was shown at all.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast without a custom view yields its plain text.
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        View v = t.getView().findViewById(android.R.id.message);
        // Null if the message child is missing or is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private void toastIs(String text) {
        // Polls instead of asserting once, because the toast may follow a later server answer.
        // Calling equals on the expected text means a null toast simply fails the check.
        waitUntil("toast " + text, () -> text.equals(toastText()));
    }

    private static String started(Activity a) {
        // getNextStartedActivity consumes the intent. Successive calls therefore see successive
        // starts, and null means nothing has been started since the last call.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void settingsHubOpensEachRowAndKeepsTheRecommendationSwitch() {
        storeLogin("13800000001");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(shows(s, "设置中心"));
        assertTrue(shows(s, "退出登录"));
        // Each row is checked right after its own click, which keeps the queue of started intents
        // in step with the rows.
        clickId(s, R.id.rlOnlineStatus);
        assertEquals(OnlineStatusActivity.class.getName(), started(s));
        clickId(s, R.id.rlAccountOff);
        assertEquals(AccountOffActivity.class.getName(), started(s));
        clickId(s, R.id.rlAbout);
        assertEquals(AboutActivity.class.getName(), started(s));
        clickId(s, R.id.toggle_gxh);
        // The preference is read with default true, so false proves the click wrote it rather than
        // leaving it unset.
        assertFalse(SPUtils.getInstance().getBoolean("chat_gxh", true));

        // Logged out, the log-out row is not offered.
        putPref("TOKEN", "");
        putPref("USERID", "");
        // A fresh screen reads the cleared token and user id when it is created.
        SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(shows(out, "退出登录"));
    }

    @Test
    public void bindPhoneWithSmsCodeThenShowsTheAccountPhone() {
        storeLogin("13800000001");
        // An empty stored mobile makes the screen offer the bind row instead of a number.
        putPref("MOBILE", "");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(shows(s, "绑定手机号"));
        clickId(s, R.id.rlAccountType);
        BindMobileActivity b = waitForActivity(BindMobileActivity.class);
        // Seven digits is too short, so the request is refused on the screen with a toast.
        type(b, R.id.etPhone, "1370000");
        click(b, "获取验证码");
        toastIs("请输入正确手机号");
        type(b, R.id.etPhone, "13700000009");
        click(b, "获取验证码");
        // The server records each issued code per number, so the test reads it back instead of
        // receiving an SMS.
        waitUntil("sms code", () -> server.lastSmsCode("13700000009") != null);
        String code = server.lastSmsCode("13700000009");
        // A wrong code is refused by the server and binds nothing.
        type(b, R.id.etPhoneCode, code.equals("1111") ? "2222" : "1111");
        clickId(b, R.id.tvDone);
        // Done only opens a confirmation; the bind request goes out on 确定.
        click(b, "确定");
        toastIs("验证码错误");
        // The stored mobile stays empty after the refusal.
        assertEquals("", pref("MOBILE"));
        type(b, R.id.etPhoneCode, code);
        clickId(b, R.id.tvDone);
        assertTrue(shows(b, "请检查你要绑定的手机号，并确认是否要绑定该手机号"));
        click(b, "确定");
        toastIs("绑定成功");
        assertTrue(b.isFinishing());
        assertEquals("13700000009", pref("MOBILE"));
        synchronized (server.state()) {
            // After a successful bind, the server marks the code as used.
            assertTrue(server.state().smsCodes.get("13700000009").used);
        }

        // A new settings screen reads the stored mobile afresh, so the account-type row shows the
        // number instead of the bind option.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickId(again, R.id.rlAccountType);
        assertTrue(shows(again, "账号类型：13700000009"));
    }

    @Test
    public void setOnlineStatus() {
        State.User me = storeLogin("13800000001");
        OnlineStatusActivity a = Robolectric.buildActivity(OnlineStatusActivity.class).setup().get();
        waitUntil("moods listed", () -> shows(a, "忙碌"));
        // Before any change, the first mood row is the checked one.
        assertTrue(a.statusList.get(0).isChecked());
        RecyclerView list = a.findViewById(R.id.rvRecyclerView);
        // Rows are laid out later, so the third row's holder must exist before clicks are sent to
        // it.
        waitUntil("rows laid out", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the already checked first row stores nothing, so the local status stays empty.
        assertEquals("", pref("onlineStatus"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        toastIs("修改成功");
        // The chosen mood's id is stored locally and also as the user's onlineMood label on the
        // server.
        assertEquals("2848", pref("onlineStatus"));
        assertTrue(a.statusList.get(2).isChecked());
        assertFalse(a.statusList.get(0).isChecked());
        synchronized (server.state()) {
            assertEquals("2848", server.user(me.id).labels.get("onlineMood"));
        }
    }

    @Test
    public void clearCache() throws Exception {
        storeLogin("13800000001");
        // 4096 zero bytes make the size deterministic: 4096 / 1024 = 4, which the screen shows as
        // 4.000KB.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.000KB", s.cacheSizeText.getText().toString());
        // The file is deleted at once on click, but the progress text stays up until the looper
        // advances.
        clickId(s, R.id.rlClearCache);
        assertFalse(junk.exists());
        assertTrue(shows(s, "正在清除..."));
        // Advances 2100 ms of fake looper time. After that the progress text is gone and the size
        // reads 0.000B.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertFalse(shows(s, "正在清除..."));
        assertEquals("0.000B", s.cacheSizeText.getText().toString());
    }

    @Test
    public void exitAskedThenEndsTheProcess() {
        storeLogin("13800000001");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickId(s, R.id.rlExit);
        assertTrue(shows(s, "确定要关闭当前应用吗？"));
        click(s, "取消");
        // Cancel leaves the process alive. Confirm kills it, which ShadowProcess records instead
        // of ending the test run.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        clickId(s, R.id.rlExit);
        click(s, "确定");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLogin() {
        storeLogin("13800000001");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickId(s, R.id.rlLogout);
        assertTrue(shows(s, "确定要退出登录吗？"));
        click(s, "确定");
        waitForActivity(LoginByPhoneFruitActivity.class);
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("USERID"));
        // The IM SDK no longer has a logged-in user after log-out.
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(SPUtils.getInstance().getBoolean("hasClickLogout", false));
    }

    @Test
    public void deleteAccountAfterTheCountdown() {
        State.User me = storeLogin("13800000001");
        AccountOffActivity a = Robolectric.buildActivity(AccountOffActivity.class).setup().get();
        assertTrue(shows(a, "13800000001"));
        // Before the minute is up the button does nothing.
        clickId(a, R.id.llOffAccount);
        assertFalse(shows(a, "账号注销提示"));
        // 61 seconds of fake looper time run the one-minute countdown out, so the same button now
        // opens the confirmation.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        clickId(a, R.id.llOffAccount);
        assertTrue(shows(a, "账号注销提示"));
        click(a, "确定");
        toastIs("注销成功");
        waitForActivity(LogOutActivity.class);
        assertEquals("", pref("TOKEN"));
        // After a confirmed deletion the server holds no user with that id.
        assertNull(server.user(me.id));
    }

    @Test
    public void privateChatAlertSwitches() {
        storeLogin("13800000001");
        PrivateChatSettingActivity a = Robolectric.buildActivity(PrivateChatSettingActivity.class).setup().get();
        // With nothing stored, the ring switch is on and the vibrate switch is off.
        assertTrue(a.ringToggle.isChecked());
        assertFalse(a.vibrateToggle.isChecked());
        clickId(a, R.id.toggle_ring);
        // Read with default true, so false proves the click wrote the value.
        assertFalse(SPUtils.getInstance().getBoolean("chat_ring", true));
        assertEquals(a.getString(R.string.title_chat_ring_close), a.ringDescText.getText().toString());
        clickId(a, R.id.toggle_vibrate);
        assertTrue(SPUtils.getInstance().getBoolean("chat_vibrate", false));
        assertEquals(a.getString(R.string.title_chat_vibrate_open), a.vibrateDescText.getText().toString());
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        // Turning vibration on triggers one 2 ms buzz, which the shadow vibrator reports.
        assertEquals(2L, vibrator.getMilliseconds());
    }

    @Test
    public void aboutOpensTheAgreementsAndFeedback() {
        storeLogin("13800000001");
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        clickId(a, R.id.rlAgreement);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("webView_title"));
        clickId(a, R.id.rlReport);
        assertEquals(FeedbackActivity.class.getName(), started(a));
        // Twenty logo taps unlock the environment switch. The toast is read once without waiting,
        // so it must already be shown when the loop ends.
        for (int i = 0; i < 20; i++) clickId(a, R.id.ivLogo);
        assertEquals("你已开启切换环境模式，下次登录可切换环境", toastText());
        assertTrue(SPUtils.getInstance().getBoolean("switchEnvironmentDialogShow", false));
        // Turning the switch off stores false and hides its row.
        clickId(a, R.id.toggle);
        assertFalse(SPUtils.getInstance().getBoolean("switchEnvironmentDialogShow", true));
        assertEquals(View.GONE, a.toggleLayout.getVisibility());
    }

    @Test
    public void feedbackNeedsContentAndContact() {
        State.User me = storeLogin("13800000001");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.etContent, "聊天页面偶尔卡顿");
        // The counter shows typed length over the limit: 聊天页面偶尔卡顿 is 8 characters, giving 8/72.
        assertEquals("8/72", a.tvContentNum.getText().toString());
        // Content alone is not enough; without a contact the submit is refused.
        click(a, "提交");
        toastIs("请输入您的联系方式");
        type(a, R.id.etContact, "13800000001");
        click(a, "提交");
        toastIs("提交成功");
        assertTrue(a.isFinishing());
        synchronized (server.state()) {
            // Index 0 is read as this test's feedback, and it carries the member id and both
            // fields as typed.
            State.Note n = server.state().feedbacks.get(0);
            assertEquals(me.id, n.memberId);
            assertEquals("聊天页面偶尔卡顿", n.fields.get("content"));
            assertEquals("13800000001", n.fields.get("contact"));
        }
    }

    @Test
    public void helpCenterOpensTheServiceChat() {
        storeLogin("13800000001");
        HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        clickId(a, R.id.rlHelp);
        ChatActivity chat = waitForActivity(ChatActivity.class);
        // The help row opens a chat whose c2c_user_id extra is 10001 and whose screen shows 在线客服.
        assertEquals("10001", chat.getIntent().getStringExtra("c2c_user_id"));
        assertTrue(shows(chat, "在线客服"));
    }

    @Test
    public void reportAUserWithAScreenshot() throws Exception {
        State.User me = storeLogin("13900000001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // reportName is shown on the screen and sent as type; otherID is sent as reportMemberId.
        Intent i = new Intent(app, ReportActivity.class).putExtra("reportName", "骚扰").putExtra("otherID", "100002");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
        assertTrue(shows(a, "骚扰"));
        // The uploader exists only after upload credentials arrive. The next test covers a pick
        // made before that.
        waitUntil("upload credentials", () -> a.uploader != null);

        File shot = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Only a small file at a real path is needed for the picker to return.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        LocalMedia media = new LocalMedia();
        media.setPath("file://" + shot.getAbsolutePath());
        pick(a, media);
        // A long press shows the delete marks; after a delete the add tile picks again.
        RecyclerView pics = a.findViewById(R.id.rvRecyclerView);
        // The long press rebinds the rows, so the holder is looked up again before its delete mark
        // is clicked.
        pics.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        waitUntil("delete marks", () -> pics.findViewHolderForAdapterPosition(0) != null);
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rivDelete).performClick();
        // Deleting the picture also drops its uploaded path.
        assertTrue(a.uploadedPaths.isEmpty());
        Thread.sleep(900); // the picker opens at most once in 800 ms of real time
        pick(a, media);

        type(a, R.id.etContent, "发广告");
        click(a, "提交");
        // 发广告 is three characters, under the minimum of ten. The next text has 13.
        toastIs("至少输入10个字");
        type(a, R.id.etContent, "对方一直发送广告信息骚扰我");
        click(a, "提交");
        waitUntil("tip shown", () -> shows(a, "提交成功，我们会尽快处理"));
        synchronized (server.state()) {
            State.Note n = server.state().reports.get(0);
            assertEquals(me.id, n.memberId);
            assertEquals("100002", n.fields.get("reportMemberId"));
            assertEquals("骚扰", n.fields.get("type"));
            // The screenshot's uploaded address is sent in the operatorMobile field.
            assertEquals(a.uploadedPaths.get(0), n.fields.get("operatorMobile"));
            // The blob key is the address with the server base stripped and a slash added: base +
            // media/x.png becomes /media/x.png.
            assertTrue(server.state().blobs.containsKey("/" + a.uploadedPaths.get(0).substring(server.baseUrl().length())));
        }
        click(a, "确定");
        assertTrue(a.isFinishing());
    }

    /** The add tile opens the picker; the picked screenshot comes back as its result and is uploaded. */
    private void pick(ReportActivity a, LocalMedia media) {
        pickOnly(a, media);
        // Waits until exactly one path is recorded, which holds both on the first pick and on the
        // pick after the delete.
        waitUntil("screenshot uploaded", () -> a.uploadedPaths.size() == 1);
    }

    private void pickOnly(ReportActivity a, LocalMedia media) {
        RecyclerView pics = a.findViewById(R.id.rvRecyclerView);
        // Position 0 is the add tile while no picture is shown.
        waitUntil("add tile", () -> pics.findViewHolderForAdapterPosition(0) != null);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The click must have started the picker for a result with request code 188. The chosen
        // media is fed back in the form PictureSelector packs it.
        assertEquals(188, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void pickWithoutUploadCredentialsFailsThatUpload() throws Exception {
        storeLogin("13900000001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After offline(true) the credential request fails and the screen shows a toast; the test
        // waits for any toast.
        offline(true);
        Intent i = new Intent(app, ReportActivity.class).putExtra("reportName", "骚扰").putExtra("otherID", "100002");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
        waitUntil("credentials failed", () -> toastText() != null);
        LocalMedia media = new LocalMedia();
        media.setPath("file://" + new File(app.getFilesDir(), "shot.png").getAbsolutePath());
        // pickOnly instead of pick, since no upload completes here.
        pickOnly(a, media);
        toastIs("上传失败");
        assertTrue(a.uploadedPaths.isEmpty());
        // The picture stays in the list even though no uploaded path was recorded for it.
        assertEquals(1, a.pics.size());
    }

    @Test
    public void webPageLoadsTheGivenAddress() {
        String url = "https://agreement.example/agreement?appId=pg.meicao.yd&type=register";
        Intent i = new Intent(app, WebViewActivity.class).putExtra("webView_title", "用户协议").putExtra("webView_url", url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        assertTrue(shows(a, "用户协议"));
        com.tencent.smtt.sdk.WebView web = a.findViewById(R.id.webView);
        // Not running on the X5 core, the Tencent view wraps a platform WebView, so its loads can
        // be read through ShadowWebView.
        assertFalse(web.getIsX5Core());
        ShadowWebView shadow = shadowOf((android.webkit.WebView) web.getView());
        assertEquals(url, shadow.getLastLoadedUrl());
        // JavaScript is enabled on the inner WebView.
        assertTrue(((android.webkit.WebView) web.getView()).getSettings().getJavaScriptEnabled());

        // A picture address is shown as a page holding that picture.
        String png = server.baseUrl() + "media/banner_1.png";
        WebViewActivity pic = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("webView_url", png)).setup().get();
        com.tencent.smtt.sdk.WebView picWeb = pic.findViewById(R.id.webView);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) picWeb.getView()).getLastLoadDataWithBaseURL();
        // The exact markup, including the double space after img, is what the screen passes as
        // data.
        assertEquals("<img  src=\"" + png + "\">", page.data);
    }

    @Test
    public void blackListFromSettingsRemovesAUser() {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            // Seeds the block list on the server before the screen opens.
            server.state().blacksOf(me.id).add("100002");
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickId(s, R.id.rlBlacklist);
        BlackListActivity a = waitForActivity(BlackListActivity.class);
        // User 100002 appears in the list by the nickname 糖糖.
        waitUntil("black list", () -> shows(a, "糖糖"));
        click(a, "移出黑名单");
        toastIs("解除成功");
        assertFalse(shows(a, "糖糖"));
        // Removing the last row shows the empty-list view.
        assertEquals(View.VISIBLE, a.tvEmpty.getVisibility());
        synchronized (server.state()) {
            assertFalse(server.state().blocked(me.id, "100002"));
        }
    }

    @Test
    public void peopleIFollowUnfollowRemovesTheRow() {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            server.state().followsOf(me.id).add("100002");
        }
        RelationActivity a = Robolectric.buildActivity(RelationActivity.class).setup().get();
        waitUntil("follows listed", () -> shows(a, "糖糖"));
        // The row's 已关注 button unfollows when clicked.
        click(a, "已关注");
        waitUntil("row removed", () -> !shows(a, "糖糖"));
        synchronized (server.state()) {
            assertFalse(server.state().follows(me.id, "100002"));
        }
    }

    @Test
    public void myFansFollowBack() {
        State.User me = storeLogin("13900000001");
        synchronized (server.state()) {
            server.state().followsOf("100003").add(me.id);
        }
        RelationActivity a = Robolectric.buildActivity(RelationActivity.class,
                new Intent(app, RelationActivity.class).putExtra("relationTabPos", 1)).setup().get();
        waitUntil("fans listed", () -> shows(a, "安然") && shows(a, "关注TA"));
        click(a, "关注TA");
        // After following back, the row's label changes to 互相关注.
        waitUntil("label updated", () -> shows(a, "互相关注"));
        synchronized (server.state()) {
            assertTrue(server.state().follows(me.id, "100003"));
        }
    }
}
