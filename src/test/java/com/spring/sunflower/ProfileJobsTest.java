/*
 * Robolectric tests that drive the profile screens (the newer detail page and the older anchor
 * page) against the fake server inherited from JobTestSupport. Each test logs in with storeLogin,
 * opens a profile, taps its views, then checks started intents, toasts, popups or the server's
 * state. Server state is read and written only inside synchronized blocks on server.state().
 * Screen events finish asynchronously, so checks poll through waitUntil. The helpers chain into
 * one path: open waits for the page to load, menu drives the bubble popup, toast waits for
 * feedback, and next or waitForStart pick up the screen that was launched.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.spring.sunflower.anchor.AnchorInfoActivity;
import com.spring.sunflower.anchor.GiftReceivedActivity;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.anchor.PhotoListActivity;
import com.spring.sunflower.anchor.VideoShowActivity;
import com.spring.sunflower.common.PhotoViewerActivity;
import com.spring.sunflower.common.ReportActivity;
import com.spring.sunflower.common.VideoPlayActivity;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.photoview.PhotoView;
import com.spring.sunflower.userinfo.PhotoWallActivity;
import com.spring.sunflower.userinfo.UserInfoEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import app.main.common.media.AudioPlayer;
import pg.meicao.yd.R;
import standin.server.State;

/** Profiles: PersonalDetailActivity and the older AnchorInfoActivity. */
public class ProfileJobsTest extends JobTestSupport {
    /**
     * Several assertions depend on this fixture's counts: three viewer pages, and two video tiles
     * on both profile pages.
     */
    static final String TARGET = "100001"; // 小雨: online, 3 photos, 2 videos
    /**
     * The nudge picks one of these tips, and the test does not fix which one, so
     * onlineUserGetsTheVideoCallNudgeForFiveSeconds only checks that the shown text is in this
     * list.
     */
    static final List<String> TIPS = Arrays.asList("喜欢TA，不如直接看看TA吧...", "想了解TA？直接视频聊聊天...",
            "心动不如行动，面对面跟TA交流...");
    /**
     * Holds the controller of the page opened last by open, so tests can push that activity
     * through pause, stop and restart themselves.
     */
    ActivityController<PersonalDetailActivity> ctl;

    /** Opens the profile of id and waits until its details (and photo tiles) are shown. */
    PersonalDetailActivity open(String id) {
        // setup() runs the whole create/start/resume sequence before the activity is returned, so
        // its requests to the server are already under way.
        ctl = Robolectric.buildActivity(PersonalDetailActivity.class,
                new Intent(app, PersonalDetailActivity.class).putExtra("TARGET_ID", id)).setup();
        PersonalDetailActivity a = ctl.get();
        long photos, videos;
        // The expected tile counts are read under the state lock, so they match what the server
        // will hand out for this id.
        synchronized (server.state()) {
            photos = server.state().photos.stream().filter(p -> p.memberId.equals(id)).count();
            videos = server.state().videos.values().stream().filter(v -> v.memberId.equals(id)).count();
        }
        // The photo grid always has at least one tile and at most five. For example, 3 photos give
        // 3 tiles, 6 give 5, and 0 still give 1. The video grid must match the video count
        // exactly.
        waitUntil("profile of " + id, () -> shows(a, "ID：" + id) && group(a, R.id.fblPhoto).getChildCount() == Math.max(1, Math.min(5, photos))
                && group(a, R.id.fblVideoShow).getChildCount() == videos);
        return a;
    }

    /**
     * The generic findViewById is cast to ViewGroup on return, so an id naming a plain view throws
     * ClassCastException here.
     */
    static ViewGroup group(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent from the queue. Each call therefore returns the
     * following start, and the test fails when nothing was started.
     */
    Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", i);
        return i;
    }

    /** A menu entry of the bubble popup over the activity (0 follow, 1 black list, 2 report). */
    static void menu(android.app.Activity a, int itemId) {
        try {
            // blockThenUnblock once timed out on its second menu tap in a fast full run without this pause; the
            // cause was not found (the screen has no tap guard of its own).
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Wrapped as unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
        a.findViewById(R.id.tv_function).performClick();
        // Running the queued main-looper work lets the popup lay out its entries before the lookup
        // below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View item = a.getWindow().getDecorView().findViewById(itemId);
        assertNotNull("menu shows no item", item);
        item.performClick();
    }

    void toast(String text) {
        // Polls until the newest toast's text equals text. Older toasts with other text do not
        // satisfy the check.
        waitUntil("toast " + text, () -> text.equals(lastToast()));
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // No toast yet reads as an empty string, so callers can compare without a null check.
        if (t == null) return "";
        String s = ShadowToast.getTextOfLatestToast();
        // Toasts built with plain text report it here. Otherwise the text lives in the toast's own
        // view, and it is read from the text view that find locates there.
        if (s != null && !s.isEmpty()) return s;
        TextView v = t.getView() == null ? null : (TextView) find(t.getView(), "", false);
        return v == null ? "" : v.getText().toString();
    }

    @Test
    public void viewAProfile() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        assertTrue(shows(a, "小雨"));
        assertTrue(shows(a, "在线"));
        assertTrue(shows(a, "身高：165cm"));
        assertTrue(shows(a, "年龄："));
        assertTrue(shows(a, "杭州"));
        assertTrue(shows(a, "爱笑的女孩运气不会太差"));
        // The page shows the container for another user's profile and hides the one for its own.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llOtherContainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llSelfContainer).getVisibility());
        synchronized (server.state()) {
            // Opening the page must record a visit from the logged-in user 100101 to the target on
            // the server.
            assertTrue(server.state().visits.stream().anyMatch(v -> v.visitor.equals("100101") && v.visited.equals(TARGET)));
        }
    }

    @Test
    public void voiceSignaturePlaysStopsOnTapAndOnLeave() {
        storeLogin("13900000001");
        String voice = server.baseUrl() + "media/voice_100001.mp3";
        synchronized (server.state()) {
            server.user(TARGET).voiceSignature = voice;
            server.user(TARGET).voiceSignatureDuration = "8";
        }
        // Registers the URL with the shadow player as an 8000 ms source, so preparing and playing
        // it succeeds. The duration string "8" appears as 8'' on the page.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(8000, 0));
        PersonalDetailActivity a = open(TARGET);
        assertTrue(shows(a, "8''"));

        a.findViewById(R.id.rlVoiceSign).performClick();
        waitUntil("voice playing", () -> AudioPlayer.getInstance().mediaPlayer != null
                && AudioPlayer.getInstance().mediaPlayer.isPlaying());
        assertEquals(voice, AudioPlayer.getInstance().url);
        a.findViewById(R.id.rlVoiceSign).performClick();
        // A second tap stops playback and drops the player reference at once, with no wait needed.
        assertNull(AudioPlayer.getInstance().mediaPlayer);

        a.findViewById(R.id.rlVoiceSign).performClick();
        waitUntil("voice playing again", () -> AudioPlayer.getInstance().mediaPlayer != null
                && AudioPlayer.getInstance().mediaPlayer.isPlaying());
        // Leaving the page (pause then stop) must release the player too.
        ctl.pause().stop();
        assertNull(AudioPlayer.getInstance().mediaPlayer);
    }

    @Test
    public void photoTileOpensTheViewerAtItAndATapClosesIt() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        // Child 1 is the second tile. Its intent carries position 1 and a URL list whose entry 1
        // is photo _2.
        group(a, R.id.fblPhoto).getChildAt(1).findViewById(R.id.rl_container).performClick();
        Intent i = next();
        assertEquals(PhotoViewerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("photoCurrentPosition", -1));
        assertEquals(server.baseUrl() + "media/photo_100001_2.png", i.getStringArrayListExtra("photoListViewer").get(1));

        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, i).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The viewer is expected to close on a tap anywhere, so the coordinates do not matter.
        PhotoView photo = pager.getChildAt(0).findViewById(R.id.pv_photo_view);
        photo.onTap(-1, -1);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoTilePlaysThatVideo() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        group(a, R.id.fblVideoShow).getChildAt(0).findViewById(R.id.rl_container).performClick();
        Intent i = next();
        assertEquals(VideoPlayActivity.class.getName(), i.getComponent().getClassName());
        // Either of the two videos is accepted, because the test does not pin their order.
        assertTrue(i.getStringExtra("video_url").matches(".*media/video_100001_[12]\\.mp4"));
        assertEquals(TARGET, i.getStringExtra("otherId"));
        playsItsVideo(i);

        // "查看更多": all the videos, and a tap plays that one
        VideoShowActivity all = Robolectric.buildActivity(VideoShowActivity.class,
                new Intent(app, VideoShowActivity.class).putExtra("otherId", TARGET)).setup().get();
        // Waiting for the holder at position 1 ensures both items are bound before position 0 is
        // tapped.
        waitUntil("video grid", () -> all.recyclerView.findViewHolderForAdapterPosition(1) != null);
        all.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        playsItsVideo(next());
    }

    /** Opens the player as i asks and checks that it starts at the video that i names. */
    void playsItsVideo(Intent i) {
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, i).setup();
        waitUntil("videos", () -> !c.get().getDataList().isEmpty());
        // The list entry at currentIndex (0 when absent) must be the video named by video_url.
        // This proves the player starts at the tapped video, not just at some video.
        assertEquals(i.getStringExtra("video_url"), c.get().getDataList().get(i.getIntExtra("currentIndex", 0)).videoPath);
        // Destroying the player frees it before the next player is built in the same test.
        c.pause().stop().destroy();
    }

    @Test
    public void accostReachesTheServer() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        a.findViewById(R.id.tvAccost).performClick();
        toast("搭讪成功");
        synchronized (server.state()) {
            // Greetings are keyed by the sender's id, and the value holds the ids that sender
            // greeted.
            assertTrue(server.state().greetings.get("100101").contains(TARGET));
        }
    }

    @Test
    public void videoCallAsksForPermissionsThenApplies() {
        storeLogin("13900000001");
        // Gives the caller a paid balance before the call is tried.
        recharge("100101", "12");
        PersonalDetailActivity a = open(TARGET);
        // Refused permissions: the call is not applied for.
        a.findViewById(R.id.llVideoCall).performClick();
        // The first tap opens a prompt. Confirming it requests the permissions, which the test
        // then refuses, with one result per requested permission.
        click(a, "去开启");
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertNotNull(req);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitUntil("denial shown", () -> shows(a, "无法正常进行视频通话"));

        // Once both permissions are granted up front, the second tap skips the prompt and goes
        // straight to applying for the call.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        a.findViewById(R.id.llVideoCall).performClick();
        // waitForStart is used instead of next, because other starts may be queued ahead of the
        // call screen.
        Intent call = waitForStart(ChatVideoActivity.class);
        assertTrue(call.getBooleanExtra("isSelfDial", false));
        assertEquals(TARGET, call.getStringExtra("videoCallOtherId"));
        assertEquals("小雨", call.getStringExtra("videoCallOtherNickname"));
        assertEquals(TARGET, pref("USERID_OTHER"));
        synchronized (server.state()) {
            // The server must hold a room from the caller to the target in the applied state.
            assertTrue(server.state().rooms.values().stream().anyMatch(r -> "100101".equals(r.caller)
                    && TARGET.equals(r.callee) && "applied".equals(r.state)));
        }
    }

    @Test
    public void messageOpensTheChatWithThatUser() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        a.findViewById(R.id.llMesssageChat).performClick();
        Intent i = next();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TARGET, i.getStringExtra("c2c_user_id"));
        assertEquals("小雨", i.getStringExtra("c2c_show_name"));
    }

    @Test
    public void followThenUnfollow() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        menu(a, R.id.tvFollow);
        toast("已关注");
        synchronized (server.state()) {
            assertTrue(server.state().follows("100101", TARGET));
        }
        // The second round opens the popup directly, without menu's pause. The entry now reads
        // 取消关注, so the same tap unfollows.
        a.findViewById(R.id.tv_function).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shows(a, "取消关注"));
        a.getWindow().getDecorView().findViewById(R.id.tvFollow).performClick();
        toast("已取消");
        synchronized (server.state()) {
            assertFalse(server.state().follows("100101", TARGET));
        }
    }

    @Test
    public void blockThenUnblock() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        menu(a, R.id.tvBlack);
        toast("已拉黑");
        synchronized (server.state()) {
            assertTrue(server.state().blocked("100101", TARGET));
        }
        menu(a, R.id.tvBlack);
        toast("已解除");
        synchronized (server.state()) {
            assertFalse(server.state().blocked("100101", TARGET));
        }
        menu(a, R.id.tvBlack); // the menu knows of the unblock: it blocks again
        toast("已拉黑");
    }

    @Test
    public void reportPicksAReasonAndFilesIt() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        menu(a, R.id.tvReport);
        waitUntil("report reasons", () -> shows(a, "诈骗"));
        click(a, "诈骗");
        Intent i = next();
        assertEquals(ReportActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TARGET, i.getStringExtra("otherID"));
        assertEquals("诈骗", i.getStringExtra("reportName"));
        fileReport(i, "诈骗");
    }

    /** Fills in the report screen opened by i: a too-short reason first, then a real one. */
    void fileReport(Intent i, String type) {
        // The screen is built from the intent the reason tap produced, so it sees the same otherID
        // and reportName.
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
        TextView content = r.findViewById(R.id.etContent);
        content.setText("骗子");
        click(r, "提交");
        // The two-character text is under the ten-character minimum. The toast is checked at once,
        // without waiting, because the rejection needs no server round trip.
        assertEquals("至少输入10个字", lastToast());
        content.setText("对方一直要求我先转账给他，是诈骗");
        click(r, "提交");
        // A filed report counts only if it names the target, the chosen type and the logged-in
        // reporter.
        waitUntil("report filed", () -> {
            synchronized (server.state()) {
                return server.state().reports.stream().anyMatch(n -> TARGET.equals(n.fields.get("reportMemberId"))
                        && type.equals(n.fields.get("type")) && "100101".equals(n.memberId));
            }
        });
    }

    @Test
    public void ownProfileEditsAndReloadsOnReturn() {
        // This login belongs to the target itself, so the page shows its self view, and the
        // function button is hidden but still takes up space.
        storeLogin("13800000001");
        PersonalDetailActivity a = open(TARGET);
        assertEquals(View.GONE, a.findViewById(R.id.llOtherContainer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSelfContainer).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_function).getVisibility());

        a.findViewById(R.id.llEditPersonalInfo).performClick();
        assertEquals(UserInfoEditActivity.class.getName(), next().getComponent().getClassName());
        // Changing the signature on the server stands for what the editor saved.
        synchronized (server.state()) { // what the editor saved meanwhile
            server.user(TARGET).signature = "今天也要开心";
        }
        // Stopping and restarting the page is the return from the editor. The page must fetch its
        // details again, or the new signature never shows.
        ctl.pause().stop().restart().start().resume();
        waitUntil("reloaded details", () -> shows(a, "今天也要开心"));
        // No video-call nudge on the own profile, online as it is.
        idleFor(70); // 3.5 s of the main looper's clock
        assertNull(shadowOf(app).getLatestPopupWindow());

        a.findViewById(R.id.tvPicWall).performClick();
        assertEquals(PhotoWallActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void onlineUserGetsTheVideoCallNudgeForFiveSeconds() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open(TARGET);
        waitUntil("nudge", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow nudge = shadowOf(app).getLatestPopupWindow();
        assertTrue(nudge.isShowing());
        String tip = ((TextView) nudge.getContentView().findViewById(R.id.tvContent)).getText().toString();
        assertTrue(tip, TIPS.contains(tip));
        // The call icon started shaking (Robolectric runs view animations on its own).
        assertTrue(shadowOf((View) a.findViewById(R.id.ivVideo)).getAnimations().stream()
                .anyMatch(an -> an instanceof android.view.animation.TranslateAnimation && an.getRepeatCount() == 100));
        waitUntil("nudge closes", () -> !nudge.isShowing());
        // Once the nudge closes, the icon's animation is cleared as well.
        assertNull(a.findViewById(R.id.ivVideo).getAnimation());
    }

    @Test
    public void offlineUserShowsLastSeenAndGetsNoNudge() {
        storeLogin("13900000001");
        PersonalDetailActivity a = open("100003"); // 安然, last active 3 hours ago
        // An offline user shows the last-active time in place of the online label, and no nudge
        // appears.
        assertTrue(shows(a, "3小时前在线"));
        idleFor(70); // 3.5 s of the main looper's clock
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void morePhotosThanFiveEndInAMoreTile() {
        storeLogin("13900000001");
        synchronized (server.state()) {
            // Adds photos 4 to 6, so the target has six photos, one more than the grid shows.
            for (int n = 4; n <= 6; n++) {
                State.Photo p = new State.Photo();
                p.id = server.state().newId();
                p.memberId = TARGET;
                p.photoPath = server.baseUrl() + "media/photo_100001_" + n + ".png";
                server.state().photos.add(p);
            }
        }
        PersonalDetailActivity a = open(TARGET);
        // Five tiles are shown, and the fifth is the more tile. Tapping it opens the full photo
        // list instead of the viewer.
        assertEquals(5, group(a, R.id.fblPhoto).getChildCount());
        assertTrue(shows(a, "查看更多"));
        group(a, R.id.fblPhoto).getChildAt(4).findViewById(R.id.rl_container).performClick();
        Intent i = next();
        assertEquals(PhotoListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TARGET, i.getStringExtra("otherId"));
    }

    @Test
    public void aTextPhotoThatIsNotBase64StaysBlankInTheViewer() throws Exception {
        storeLogin("13900000001");
        State.Blob text = new State.Blob();
        // A text blob served as a photo, so the viewer must cope with data it cannot turn into a
        // picture.
        text.bytes = "no picture here!".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        text.contentType = "text/plain";
        synchronized (server.state()) {
            server.state().blobs.put("/media/photo_100001_4.txt", text);
        }
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler collects exceptions thrown on any thread, including image-loading
        // threads, which would otherwise escape the test. The previous handler is put back in
        // finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(PhotoViewerActivity.class, new Intent(app, PhotoViewerActivity.class)
                    .putStringArrayListExtra("photoListViewer", new java.util.ArrayList<>(Arrays.asList(server.baseUrl() + "media/photo_100001_4.txt")))
                    .putExtra("photoCurrentPosition", 0)).setup();
            // Done once the server was asked for the file exactly once and no thread is still
            // running PhotoPagerAdapter code, so any crash would already be collected.
            waitUntil("text fetched", () -> server.asked.getOrDefault("media/photo_100001_4.txt", 0) == 1
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("PhotoPagerAdapter")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void anchorPageShowsGiftsAndItsMenuActs() {
        storeLogin("13900000001");
        synchronized (server.state()) { // gifts 小雨 got earlier
            // One record of three units of gift 2 gives one gift tile labeled x 3.
            State.GiftRecord g = new State.GiftRecord();
            g.sender = "100102";
            g.receiver = TARGET;
            g.giftId = 2;
            g.number = 3;
            server.state().giftRecords.add(g);
        }
        AnchorInfoActivity a = Robolectric.buildActivity(AnchorInfoActivity.class,
                new Intent(app, AnchorInfoActivity.class).putExtra("TARGET_ID", TARGET)).setup().get();
        // The anchor page labels the id as ID号 and is ready once its single gift tile is shown.
        waitUntil("anchor page", () -> shows(a, "ID号：" + TARGET) && group(a, R.id.fblGift).getChildCount() == 1);
        assertTrue(shows(a, "x 3"));
        assertTrue(shows(a, "165cm"));
        assertEquals(2, group(a, R.id.fblVideoShow).getChildCount());

        menu(a, R.id.tvFollow);
        toast("已关注");
        menu(a, R.id.tvBlack);
        toast("已拉黑");
        synchronized (server.state()) {
            assertTrue(server.state().follows("100101", TARGET));
            assertTrue(server.state().blocked("100101", TARGET));
        }
        menu(a, R.id.tvReport);
        waitUntil("report reasons", () -> shows(a, "广告骚扰"));
        click(a, "广告骚扰");
        fileReport(next(), "广告骚扰");

        a.findViewById(R.id.ivGiftArrow).performClick();
        // The gift arrow opens the received-gifts screen, which must list the same record.
        GiftReceivedActivity gifts = waitForActivity(GiftReceivedActivity.class);
        waitUntil("received gifts", () -> shows(gifts, "x 3"));

        group(a, R.id.fblVideoShow).getChildAt(0).findViewById(R.id.rl_container).performClick();
        playsItsVideo(next());
    }

    /**
     * Finishes on the poll where the counter passes rounds, so the time covered is however long
     * waitUntil spends on rounds+1 polls. The one-slot array lets the lambda update the counter.
     */
    void idleFor(int rounds) {
        int[] n = {0};
        waitUntil(rounds + " rounds", () -> ++n[0] > rounds);
    }

    /** Books coins for userId as a paid order of package packageId would. */
    void recharge(String userId, String packageId) {
        String no;
        synchronized (server.state()) {
            State.Order o = new State.Order();
            // The nanoTime suffix keeps order numbers distinct across the calls in a run.
            o.orderNo = no = "T" + System.nanoTime();
            o.memberId = userId;
            o.packageId = packageId;
            server.state().orders.put(no, o);
        }
        // Marking the order paid is what books the coins. A false result fails the test at once.
        assertTrue(server.markOrderPaid(no));
    }

    Intent waitForStart(Class<?> c) {
        // The lambda cannot assign a local variable, so the found intent is passed out through a
        // one-slot array.
        Intent[] found = new Intent[1];
        waitUntil(c.getSimpleName() + " started", () -> {
            Intent i;
            // Each poll drains every queued start and keeps the last one for class c. Starts of
            // other classes are discarded, so a later next will not see them.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
