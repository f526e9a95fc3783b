/*
 * Tests how the IM listener routes each custom message type. Each test delivers a JSON custom
 * message from a sender through imFrom and runs the main looper once. It then checks the result:
 * events on the bus, a started activity, text on the current screen, a toast, or whether the
 * notifier's media player started. Shared state lives in the static AppConfig switches and in the
 * AppPreferences keys chat_ring and chat_vibrate. Setup resets these before registering the Posted
 * collector, and several tests flip them between deliveries, so the order of steps inside a test
 * matters.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.app.core.util.ChatNotifier;
import com.app.core.util.VibrateHelper;
import com.settings.prefs.store.AppPreferences;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.conversation.CallRecordActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.event.CallRequestCancelEvent;
import com.spring.sunflower.event.GiftSendEvent;
import com.spring.sunflower.event.JoinRoomEvent;
import com.spring.sunflower.event.NeedChargeEvent;
import com.spring.sunflower.event.NewMessageComeEvent;
import com.spring.sunflower.event.RoomClosedEvent;
import com.spring.sunflower.event.StrangeConversationChangedEvent;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The IM listener of the application (MainApplication): each custom message type another user or
 * the server sends to the logged-in user ends where the listener routes it.
 */
public class ImRoutingTest extends JobTestSupport {
    /** What the listener posts on the event bus. */
    public static class Posted {
        /**
         * Events are kept in arrival order since registration, until a test clears the list.
         */
        public final List<Object> events = new ArrayList<>();

        /**
         * Subscribing to Object receives every event posted on the default bus, including raw
         * V2TIMMessage objects.
         */
        @Subscribe
        public void on(Object event) {
            events.add(event);
        }

        /**
         * The cast cannot fail because isInstance has already checked the element.
         */
        @SuppressWarnings("unchecked")
        <T> T last(Class<T> c) {
            // Scans from the end so the newest match wins. It returns null when nothing matches,
            // so chaining a getter onto it then throws instead of failing an assertion.
            for (int i = events.size() - 1; i >= 0; i--) {
                if (c.isInstance(events.get(i))) return (T) events.get(i);
            }
            return null;
        }
    }

    private final Posted posted = new Posted();

    @Before
    public void listen() {
        // The listener acts on messages to the logged-in IM user, which storeLogin sets through
        // V2TIMManager.
        storeLogin("13900000001");
        AppConfig.inChat = false;
        AppConfig.luckyMatchEnabled = true;
        AppConfig.inviteEnabled = true;
        // Replaces the one-second media info that the base setup installs with a default MediaInfo
        // for these tests.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // Resets the notifier's player so that rang() reflects only this test's deliveries.
        ChatNotifier.getInstance(app).resetPlayer();
        // With both keys removed the listener uses its defaults; the first delivery in the type 2
        // and 3 test expects a ring with neither key set.
        AppPreferences.getInstance().sharedPreferences.edit().remove("chat_ring").remove("chat_vibrate").commit();
        // The default bus is process-wide, so the collector must be unregistered in teardown or it
        // would keep collecting in later tests.
        EventBus.getDefault().register(posted);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(posted);
        // Clears inChat for tests that set it to true, so the switch does not carry over.
        AppConfig.inChat = false;
    }

    private void deliver(String from, String json) {
        imFrom(from, json);
        // The condition is always true, so this runs exactly one 50 ms looper round, enough for
        // work the listener posts to the main thread.
        waitUntil("message handled", () -> true);
    }

    /**
     * A missing player counts as no ring; only a player whose shadow state is STARTED counts.
     */
    private boolean rang() {
        MediaPlayer player = ChatNotifier.getInstance(app).player;
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private CallRecordActivity openScreen() {
        // setup() creates, starts and resumes the activity, and shows() searches this activity's
        // window, so the popups checked later must attach to it.
        return Robolectric.buildActivity(CallRecordActivity.class).setup().get();
    }

    @Test
    public void type1PostsTheGiftForTheCallScreen() {
        deliver("100001", "{\"type\":\"1\",\"body\":{\"sender\":\"100001\",\"giftName\":\"玫瑰\",\"imagePath\":\"g.png\",\"effects\":\"\"}}");
        GiftSendEvent gift = posted.last(GiftSendEvent.class);
        assertNotNull(gift);
        assertEquals("100001", gift.getSender());
        assertEquals("玫瑰", gift.getGiftName());
    }

    @Test
    public void types2And3PostNewMessageAndRingWhenOnAndNoChatIsOpen() {
        // First case: inChat is false and no ring pref is set, so the event is posted and the
        // player starts.
        deliver("100001", "{\"type\":\"2\",\"body\":{}}");
        assertNotNull(posted.last(NewMessageComeEvent.class));
        assertTrue(rang());

        posted.events.clear();
        // The player is still STARTED from the first delivery, so it must be reset before checking
        // that no ring follows.
        ChatNotifier.getInstance(app).resetPlayer();
        AppConfig.inChat = true;
        // Second case: inChat is true, so the event is still posted but no ring follows.
        deliver("100001", "{\"type\":\"3\",\"body\":{}}");
        assertNotNull(posted.last(NewMessageComeEvent.class));
        assertFalse(rang());

        AppConfig.inChat = false;
        // Third case: inChat is false again but chat_ring is false, so again no ring.
        AppPreferences.getInstance().sharedPreferences.edit().putBoolean("chat_ring", false).commit();
        deliver("100001", "{\"type\":\"2\",\"body\":{}}");
        assertFalse(rang());
    }

    @Test
    public void type4OpensTheIncomingCallScreen() {
        // Empties the started-activity queue so the next read returns the call this delivery
        // opens.
        shadowOf(app).clearNextStartedActivities();
        deliver("100001", "{\"type\":\"4\",\"body\":{\"sender\":\"100001\",\"nickname\":\"小雨\",\"photo\":\"p.png\",\"roomId\":\"7\"}}");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(ChatVideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("100001", call.getStringExtra(ChatVideoActivity.EXTRA_USER_ID));
        assertEquals("小雨", call.getStringExtra(ChatVideoActivity.EXTRA_NICKNAME));
        // The default of true makes both checks fail unless the extras are present and false.
        assertFalse(call.getBooleanExtra("isSelfDial", true));
        assertFalse(call.getBooleanExtra("videoCallShow", true));
    }

    @Test
    public void types5To9PostTheCallSignals() {
        // roomId comes as a number here and is read back as an int; type 6 keeps it as the string
        // "12".
        deliver("10000", "{\"type\":\"5\",\"body\":{\"roomId\":12}}");
        assertEquals(12, posted.last(JoinRoomEvent.class).getRoomId());
        deliver("10000", "{\"type\":\"6\",\"body\":{\"roomId\":\"12\"}}");
        assertEquals("12", posted.last(CallRequestCancelEvent.class).getRoomId());
        deliver("10000", "{\"type\":\"8\",\"body\":{\"roomId\":\"12\",\"message\":\"对方已挂断\"}}");
        assertEquals("对方已挂断", posted.last(RoomClosedEvent.class).getMessage());
        deliver("10000", "{\"type\":\"9\",\"body\":{\"message\":\"余额不足\",\"minute\":\"1\"}}");
        assertEquals("1", posted.last(NeedChargeEvent.class).getMinute());
        // None of these signal types reaches the bus as a raw V2TIMMessage, unlike the bodiless
        // message in the last test.
        assertFalse(posted.events.stream().anyMatch(e -> e instanceof V2TIMMessage));
    }

    @Test
    public void type24ShowsTheTaskAwardOnTheCurrentScreen() {
        CallRecordActivity screen = openScreen();
        deliver("10000", "{\"type\":\"24\",\"body\":{\"award\":\"+30金币\"}}");
        assertTrue(shows(screen, "+30金币"));
    }

    @Test
    public void type25ShowsTheLuckyMatchOnlyWhenEnabled() {
        CallRecordActivity screen = openScreen();
        // The switch is read when each message arrives, so flipping it on the same open screen
        // changes the result.
        AppConfig.luckyMatchEnabled = false;
        deliver("10000", "{\"type\":\"25\",\"body\":{\"anchorId\":100002,\"nickname\":\"糖糖\",\"age\":\"22\",\"city\":\"上海\"}}");
        assertFalse(shows(screen, "糖糖"));

        AppConfig.luckyMatchEnabled = true;
        deliver("10000", "{\"type\":\"25\",\"body\":{\"anchorId\":100002,\"nickname\":\"糖糖\",\"age\":\"22\",\"city\":\"上海\"}}");
        assertTrue(shows(screen, "糖糖"));
        // The body's age "22" is shown with a suffix added.
        assertTrue(shows(screen, "22岁"));
    }

    @Test
    public void type26PostsTheStrangerConversationChange() {
        deliver("10000", "{\"type\":\"26\",\"body\":{\"userID\":\"100003\",\"conversationIsNull\":true}}");
        StrangeConversationChangedEvent changed = posted.last(StrangeConversationChangedEvent.class);
        assertEquals("100003", changed.getUserID());
        assertTrue(changed.isConversationIsNull());
    }

    @Test
    public void type28OpensTheInvitedCallUnlessInChat() {
        shadowOf(app).clearNextStartedActivities();
        String invite = "{\"type\":\"28\",\"body\":{\"sender\":\"100002\",\"nickname\":\"糖糖\",\"photo\":\"p.png\",\"roomId\":\"8\"}}";
        // While in chat no activity starts, so the queue stays empty.
        AppConfig.inChat = true;
        deliver("10000", invite);
        assertNull(shadowOf(app).getNextStartedActivity());

        AppConfig.inChat = false;
        deliver("10000", invite);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatVideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("100002", call.getStringExtra(ChatVideoActivity.EXTRA_USER_ID));
        // The default of false makes this pass only if the extra is present and true.
        assertTrue(call.getBooleanExtra("videoCallShow", false));
    }

    @Test
    public void type29ShowsTheGiftRequestUnlessInChat() {
        CallRecordActivity screen = openScreen();
        String ask = "{\"type\":\"29\",\"body\":{\"anchorId\":100002,\"nickname\":\"糖糖\",\"giftList\":"
                + "[{\"id\":1,\"name\":\"棒棒糖\",\"imagePath\":\"\",\"price\":10}]}}";
        AppConfig.inChat = true;
        deliver("10000", ask);
        assertFalse(shows(screen, "糖糖"));

        AppConfig.inChat = false;
        deliver("10000", ask);
        assertTrue(shows(screen, "糖糖"));
        // Besides the nickname, the popup shows this fixed label.
        assertTrue(shows(screen, "赠送"));
    }

    @Test
    public void type30ShowsTheLuckyMatch() {
        CallRecordActivity screen = openScreen();
        deliver("10000", "{\"type\":\"30\",\"body\":{\"anchorId\":100004,\"nickname\":\"小鹿\",\"age\":\"24\",\"city\":\"\"}}");
        assertTrue(shows(screen, "小鹿"));
        // The body's city is empty, and the screen shows this text in its place.
        assertTrue(shows(screen, "火星"));
    }

    @Test
    public void types31To33ToastTheirText() {
        // The body is a plain string, not an object; its text goes straight into a toast.
        deliver("10000", "{\"type\":\"32\",\"body\":\"您的账号存在违规行为\"}");
        assertEquals("您的账号存在违规行为", ShadowToast.getTextOfLatestToast());
        // A toast type posts nothing on the bus.
        assertTrue(posted.events.isEmpty());
    }

    @Test
    public void messageWithoutBodyRingsVibratesPerPrefsAndIsPosted() {
        // The listener reads the settings through AppPreferences (the same file SPUtils writes in the
        // app; across Robolectric tests the two may hold different instances).
        AppPreferences.getInstance().sharedPreferences.edit().putBoolean("chat_vibrate", true).commit();
        // A message with no body key but a data object is handled as an ordinary chat message: it
        // rings, vibrates per prefs, and the raw message is posted.
        deliver("100001", "{\"type\":\"word\",\"data\":{\"msgType\":\"word\",\"content\":\"你好\"}}");
        assertTrue(rang());
        // With chat_vibrate true, the vibrator receives this exact pattern.
        assertArrayEquals(new long[] {50, 200, 100, 200}, shadowOf(VibrateHelper.vibrator).getPattern());
        V2TIMMessage raw = posted.last(V2TIMMessage.class);
        assertEquals("100001", raw.getSender());

        ChatNotifier.getInstance(app).resetPlayer();
        // Ringing is switched off while the message is still posted as a new raw object.
        AppPreferences.getInstance().sharedPreferences.edit().putBoolean("chat_ring", false).commit();
        deliver("100001", "{\"type\":\"word\",\"data\":{\"msgType\":\"word\",\"content\":\"在吗\"}}");
        assertFalse(rang());
        assertTrue(posted.last(V2TIMMessage.class) != raw);
    }
}
