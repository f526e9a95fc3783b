/*
 * Robolectric tests that drive the short-video feed on the video tab of `MainActivity` against the
 * fake server reached through `server`, checking both the screen and `server.state()`. Every test
 * except the last one starts from `feed()`, which logs in and opens the tab. Each test then gets a
 * laid-out page holder from `page()` and acts on its views. `settleOn()` tells the pager it has
 * come to rest, which is what leads it to ask for more. Each test reads or writes the server's
 * records only inside `synchronized (server.state())` blocks.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.common.VideoPlayActivity;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.event.FollowEvent;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.conversation.list.VideoShowFragment;
import app.home.adapter.TikTokAdapter;
import pg.meicao.yd.R;
import standin.server.State;

/** The short-video feed. */
public class VideoFeedJobsTest extends JobTestSupport {

    /**
     * Set by `feed()` and used later by `lastById()` to reach the window's popups, so it is only
     * valid in tests that called `feed()` first.
     */
    private MainActivity main;

    /** A man logged in, on the video tab with the first page of the feed loaded. */
    private VideoShowFragment feed() {
        storeLogin("13900000001");
        putPref("SIGNATURE", "sig");
        SPUtils.getInstance().put("NEWER_GIFT", true, true);
        synchronized (server.state()) { // the user is on the video tab before the first page arrives
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.tabLayout.getTabAt(1).select();
        }
        VideoShowFragment f = (VideoShowFragment) main.fragments.get(1);
        // The first page holds exactly ten entries; the later paging and refresh checks count from
        // this.
        waitUntil("first page", () -> f.getVideoList().size() == 10);
        return f;
    }

    /** The page at position, laid out on screen as the pager shows it. */
    private TikTokAdapter.VideoViewHolder page(VideoShowFragment f, int position) {
        RecyclerView rv = f.getRecyclerView();
        // Scrolling alone creates no view holders until a layout pass runs. The exact 720×1280
        // measure and layout give the list a real size, so the holder at this position is bound;
        // without it `findViewHolderForAdapterPosition` would return null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return (TikTokAdapter.VideoViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /** The pager comes to rest on position: its scroll listeners hear the scroll end. */
    private void settleOn(VideoShowFragment f, int position) throws Exception {
        page(f, position);
        // No real fling happens under Robolectric, so the private listener list is read by
        // reflection and each listener is told directly that scrolling went idle.
        java.lang.reflect.Field fl = RecyclerView.class.getDeclaredField("mScrollListeners");
        fl.setAccessible(true);
        // The listeners are copied into a new list first, so a listener that adds or removes
        // listeners while being called does not break the loop.
        for (Object l : new java.util.ArrayList<>((java.util.List<?>) fl.get(f.getRecyclerView()))) {
            ((RecyclerView.OnScrollListener) l).onScrollStateChanged(f.getRecyclerView(), RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Maps a feed entry to its server-side record by id. Callers read the result inside a lock on
     * `server.state()`.
     */
    private State.Video video(VideoShowFragment f, int position) {
        return server.state().videos.get(f.getVideoList().get(position).id);
    }

    private int firstWithStatus(VideoShowFragment f, String status) {
        // Returns the lowest index whose status equals the given string; tests use "0" for an
        // offline poster and "4" for an online one.
        for (int i = 0; i < f.getVideoList().size(); i++) if (status.equals(f.getVideoList().get(i).status)) return i;
        // Fails the test with a message instead of returning an index the caller would misuse.
        throw new AssertionError("no poster with status " + status);
    }

    @Test
    public void feedPagesAndRefreshes() throws Exception {
        VideoShowFragment f = feed();
        TikTokAdapter.VideoViewHolder first = page(f, 0);
        VideoPlayBean.DatasBean v0 = f.getVideoList().get(0);
        assertEquals(v0.nickname, first.nicknameText.getText().toString());
        // The first view of video 0 counts as one browse, both on screen and in the server's
        // `browseTotal`.
        assertEquals("1人预览", first.browseText.getText().toString());
        synchronized (server.state()) {
            assertEquals(1, video(f, 0).browseTotal);
        }
        // The first video plays without a swipe.
        waitUntil("first video plays", () -> f.getVideoView().getParent() == first.containerLayout);
        // Coming to rest on the last page asks for the next one.
        settleOn(f, 9);
        // Resting on index 9, the last entry of the ten, loads a second page of two more entries,
        // so the list becomes 12.
        waitUntil("second page", () -> f.getVideoList().size() == 12);
        // Position 11 is laid out first, so the refresh replaces the list while the pager sits
        // past the end of the shorter list that arrives.
        page(f, 11); // the refreshed list, shorter, arrives under its last page
        f.getRefreshLayout().autoRefresh();
        // The refresh brings the list back to ten entries and must also have stopped the refresh
        // animation.
        waitUntil("refreshed", () -> f.getVideoList().size() == 10 && !f.getRefreshLayout().isRefreshing());
        assertEquals(0, f.getCurrentPosition());
        // Video 0's browse count is now "2": the first browse from `feed()` plus one more that the
        // test expects from the refresh.
        assertEquals("2", f.getVideoList().get(0).browseTotal);
    }

    @Test
    public void likeAndUnlike() {
        VideoShowFragment f = feed();
        TikTokAdapter.VideoViewHolder h = page(f, 0);
        // The signed-in user's id, stored by `storeLogin`, is the key the server uses in a video's
        // `likes` set.
        String me = pref("USERID");
        h.starIcon.performClick();
        // The like counter starts at "0", so "1" means this single like was counted.
        waitUntil("liked", () -> "1".equals(h.likeText.getText().toString()));
        synchronized (server.state()) {
            assertTrue(video(f, 0).likes.contains(me));
        }
        h.starIcon.performClick();
        waitUntil("unliked", () -> "0".equals(h.likeText.getText().toString()));
        synchronized (server.state()) {
            assertFalse(video(f, 0).likes.contains(me));
        }
    }

    @Test
    public void followThePosterAndSeeAnUnfollowFromTheProfile() {
        VideoShowFragment f = feed();
        TikTokAdapter.VideoViewHolder h = page(f, 0);
        String poster = f.getVideoList().get(0).memberId;
        assertEquals(View.VISIBLE, h.followIcon.getVisibility());
        h.followIcon.performClick();
        waitUntil("followed", () -> h.followIcon.getVisibility() == View.GONE);
        synchronized (server.state()) {
            assertTrue(server.state().follows(pref("USERID"), poster));
        }
        // Posts the same event the profile screen would post after an unfollow, for the poster
        // just followed.
        FollowEvent unfollowed = new FollowEvent();
        unfollowed.setUserID(poster);
        unfollowed.setHasFollowed(false);
        EventBus.getDefault().post(unfollowed);
        // Checked right after `post` with no wait, so the feed's handling of the event is expected
        // to have finished by the time `post` returns.
        assertEquals(View.VISIBLE, h.followIcon.getVisibility());
        assertEquals("0", f.getVideoList().get(0).isFavorite);
    }

    @Test
    public void openThePostersProfile() {
        VideoShowFragment f = feed();
        // Page 3 is laid out first so that its nickname view exists to be tapped.
        page(f, 3).nicknameText.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(f.getVideoList().get(3).memberId, i.getStringExtra("TARGET_ID"));
    }

    @Test
    public void commentReplyAndLike() throws Exception {
        VideoShowFragment f = feed();
        State.Comment earlier = new State.Comment();
        synchronized (server.state()) {
            // The new id comes from the server state itself, so it cannot clash with the ids of
            // existing comments.
            earlier.commentId = server.state().newId();
            earlier.videoId = f.getVideoList().get(0).id;
            earlier.memberId = "100002";
            earlier.content = "真不错";
            // With its root id equal to its own id, this comment is seeded as a top-level comment;
            // the reply later points to it through `parentCommentId`.
            earlier.rootCommentId = earlier.commentId;
            server.state().comments.put(earlier.commentId, earlier);
        }
        page(f, 0).commentIcon.performClick();
        assertTrue(f.getCommentDialog().isShow());
        // The dialog loads the seeded comment from the server, so the test waits for it before
        // going on.
        waitUntil("comments", () -> f.getCommentDialog().comments.size() == 1);
        // A blank comment is refused.
        f.getCommentDialog().commentLayout.performClick();
        lastById(R.id.ivRelease).performClick();
        assertEquals("评论内容不能为空", toast());
        ((EditText) lastById(R.id.et_comment)).setText("好看");
        lastById(R.id.ivRelease).performClick();
        // The new comment follows the seeded one, so it sits at index 1.
        waitUntil("comment shown", () -> f.getCommentDialog().comments.size() == 2);
        String commentId = f.getCommentDialog().comments.get(1).commentId;
        synchronized (server.state()) {
            assertEquals("好看", server.state().comments.get(commentId).content);
        }
        // A tap on the comment replies to it.
        f.getCommentDialog().commentList.performItemClick(null, 0, 0);
        EditText reply = (EditText) lastById(R.id.et_comment);
        reply.setText("谢谢");
        lastById(R.id.ivRelease).performClick();
        waitUntil("reply shown", () -> f.getCommentDialog().comments.get(0).subCommentList.size() == 1);
        synchronized (server.state()) {
            assertTrue(server.state().comments.values().stream().anyMatch(c -> earlier.commentId.equals(c.parentCommentId) && c.content.equals("谢谢")));
        }
        // The heart likes the comment.
        Thread.sleep(1100);
        // Builds a fresh group row for comment 1 (expanded, with no view to reuse) straight from
        // the adapter, and then taps its heart.
        View group = f.getCommentDialog().commentAdapter.getGroupView(1, true, null, f.getCommentDialog().commentList);
        group.findViewById(R.id.ivCommentFav).performClick();
        waitUntil("liked", () -> "1".equals(f.getCommentDialog().comments.get(1).isLike));
        synchronized (server.state()) {
            assertTrue(server.state().comments.get(commentId).likes.contains(pref("USERID")));
        }
    }

    /** The last shown view with id in the window (the newest popup). */
    private View lastById(int id) {
        android.view.ViewGroup decor = (android.view.ViewGroup) main.getWindow().getDecorView();
        // Walks the decor view's children from last to first, so a view in the most recently added
        // popup wins over one with the same id further down.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View v = decor.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + id);
    }

    @Test
    public void greetAnOfflinePosterAndCallAnOnlineOne() throws Exception {
        VideoShowFragment f = feed();
        int offline = firstWithStatus(f, "0");
        String offlineId = f.getVideoList().get(offline).memberId;
        page(f, offline).doneIcon.performClick();
        waitUntil("greeted", () -> "搭讪成功".equals(toast()));
        synchronized (server.state()) {
            // The server keeps greetings per sender id; the offline poster's id must be in the
            // current user's set.
            assertTrue(server.state().greetings.get(pref("USERID")).contains(offlineId));
        }
        // A call is paid: with the coins of the gift bag and today's sign-in it goes through.
        post("api/gift/newGiftBag/receive");
        post("api/task/signIn");
        // Granted up front, so the call does not stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        int online = firstWithStatus(f, "4");
        String onlineId = f.getVideoList().get(online).memberId;
        page(f, online);
        // Makes the online poster's page the current page before its button is tapped.
        f.onPageSelected(online, false);
        page(f, online).doneIcon.performClick();
        // The lambda can only capture an effectively final variable, so a one-slot array holds the
        // intent each poll returns; the wait ends once an intent has been started.
        Intent[] i = new Intent[1];
        waitUntil("call screen", () -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatVideoActivity.class.getName(), i[0].getComponent().getClassName());
        assertEquals(onlineId, i[0].getStringExtra("videoCallOtherId"));
        // The callee's id is also stored in preferences under "USERID_OTHER".
        assertEquals(onlineId, pref("USERID_OTHER"));
        synchronized (server.state()) {
            assertTrue(server.state().rooms.values().stream().anyMatch(r -> r.callee.equals(onlineId)));
        }
    }

    @Test
    public void playAnAnchorsVideos() {
        storeLogin("13900000001");
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("video_url", "x")
                .putExtra("currentIndex", 0).putExtra("otherId", "100001");
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // Both flags are false while this player screen is open.
        assertFalse(AppConfig.luckyMatchEnabled || AppConfig.inviteEnabled);
        // The player loads the two videos of member 100001.
        waitUntil("videos", () -> c.get().getDataList().size() == 2);
        synchronized (server.state()) {
            assertEquals("小雨的日常 2", c.get().getDataList().get(0).describe);
            // Opening the player counted one browse on the first of that member's videos in the
            // server's map order.
            assertEquals(1, server.state().videos.values().stream().filter(v -> v.memberId.equals("100001")).findFirst().get().browseTotal);
        }
        c.pause().stop().destroy();
        // Tearing the activity down through pause, stop and destroy sets both flags back to true.
        assertTrue(AppConfig.luckyMatchEnabled && AppConfig.inviteEnabled);
    }
}
