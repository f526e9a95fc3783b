/*
 * Sets up process-wide state at startup: default pull-to-refresh header and footer, an HTTP
 * response cache, an ExoPlayer-backed video player, activity lifecycle callbacks, and a Tencent IM
 * listener. The listener parses each incoming custom element as JSON, branches on its "type"
 * string, and either handles the message in place and returns, or posts the decoded body (or the
 * raw message when there is no body) to EventBus at the end. It relies on the static appContext
 * set in onCreate and on the currentActivity field that resumed activities assign, so its dialogs
 * open over whichever activity assigned it last. Resources are also held at font scale 1.0
 * whatever the system font size.
 */
package app.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.http.HttpResponseCache;
import android.view.Gravity;
import android.widget.Toast;

import com.spring.sunflower.config.AppConfig;
import com.app.core.dialog.GiftDialogHelper;
import app.core.main.dialog.LuckyMatchHelper;
import com.app.core.dialog.TaskAwardHelper;
import com.app.core.util.StrangeConversationChangedTypeToken;
import com.app.core.util.CallRequestCancelTypeToken;
import com.app.core.util.ChatMessageTypeToken;
import com.app.core.util.ChatNotifier;
import com.app.core.util.ChatSendGiftTypeToken;
import com.app.core.util.JoinRoomTypeToken;
import com.app.core.util.NeedChargeTypeToken;
import com.app.core.util.RoomClosedTypeToken;
import com.app.core.util.GiftSendTypeToken;
import com.app.core.util.ImMessageHandler;
import com.app.core.util.LiveApplyInviteTypeToken;
import com.app.core.util.LiveApplyTypeToken;
import com.app.core.util.LuckyMatchEventTypeToken;
import com.app.core.util.LuckyMatchTypeToken;
import app.util.PhoneUtils;
import com.app.core.util.TaskFinishTypeToken;
import com.app.core.util.VibrateHelper;
import com.permissions.runtime.PermissionHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.settings.prefs.store.AppPreferences;
import com.spring.sunflower.bean.IMBaseBean;
import com.spring.sunflower.bean.LiveApplyChatBean;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.event.ChatSendGiftEvent;
import com.spring.sunflower.event.GiftSendEvent;
import com.spring.sunflower.event.LuckyMatchEvent;
import com.spring.sunflower.event.TaskFinishEvent;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MainApplication extends Application {

    /**
     * Set once in onCreate; the message listener both reads it and casts it back to
     * MainApplication, which works because getApplicationContext returns this Application
     * instance.
     */
    public static Context appContext;
    public static int sessionCount;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs once when the class loads, before any layout exists, so every
            // SmartRefreshLayout that falls back on the global creators gets a ClassicsHeader and
            // a ClassicsFooter.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Assigned from outside this class by ToolbarActivity.onResume and read by the message types
     * that show dialogs; it stays null until such an activity has resumed.
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks(this));

        PermissionHelper.enabled = true;

        // The cache lives in an "https" subfolder of the app cache directory.
        File cacheDir = new File(getCacheDir(), "https");

        try {
            // 128 * 1024 * 1024 = 134,217,728 bytes, a 128 MiB limit; if install throws, the stack
            // trace is printed and the app runs on without a response cache.
            HttpResponseCache.install(cacheDir, 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //添加新消息监听器
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            // Runs for every new message; only messages that carry a custom element are acted on,
            // and any exception thrown while parsing or dispatching ends in the empty catch with
            // nothing posted.
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // Starts as the raw message so that, on the no-body path, the V2TIMMessage itself
                // is what gets posted at the end.
                Object event = msg;
                super.onRecvNewMessage(msg);

                // Creates the shared handler on first use; its gson instance and type tokens
                // decode every body below.
                if (ImMessageHandler.instance == null) {
                    ImMessageHandler.instance = new ImMessageHandler();
                }
                ImMessageHandler handler = ImMessageHandler.instance;
                Context context = MainApplication.appContext;
                // Defaults when unset: empty user id, ring on, vibrate off.
                String userId = AppPreferences.getInstance().sharedPreferences.getString("USERID", "");
                boolean ringEnabled = AppPreferences.getInstance().sharedPreferences.getBoolean("chat_ring", true);
                boolean vibrateEnabled = AppPreferences.getInstance().sharedPreferences.getBoolean("chat_vibrate", false);
                V2TIMCustomElem customElem = msg.getCustomElem();
                // Messages without a custom element get no handling here and nothing is posted for
                // them.
                if (customElem != null) {
                    // Decodes the payload bytes with the platform default charset.
                    String data = new String(customElem.getData());
                    try {
                        JSONObject json = new JSONObject(data);
                        // getString throws if "type" is missing, which sends the message to the
                        // catch with no handling.
                        String type = json.getString("type");
                        // For types 31, 32 and 33 the body string is shown as a centred long toast
                        // here, before the body check below.
                        if (type.equals("31") || type.equals("32") || type.equals("33")) {
                            Toast toast = Toast.makeText(context, json.getString("body"), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        if (json.has("body")) {
                            String bodyType = json.getString("type");
                            // Its result is unused; the call requires "body" to be a JSON object,
                            // otherwise it throws JSONException and the message leaves through the
                            // catch without being dispatched.
                            json.getJSONObject("body");
                            IMBaseBean bean;
                            // Cases that return handle the message fully themselves; cases that
                            // break (5, 6, 7, 8, 9 and 26) only decode into bean, and the body is
                            // posted after the switch.
                            switch (bodyType) {
                                case "1": {
                                    // Type 1 decodes through GiftSendTypeToken and posts the body
                                    // itself, then returns before the shared post.
                                    IMBaseBean giftBean = handler.gson.fromJson(data,
                                            new GiftSendTypeToken(handler).getType());
                                    EventBus.getDefault().post(giftBean.getBody());
                                    ((GiftSendEvent) giftBean.getBody()).getSender();
                                    return;
                                }
                                case "2":
                                case "3": {
                                    IMBaseBean chatBean = handler.gson.fromJson(data,
                                            new ChatMessageTypeToken(handler).getType());
                                    EventBus.getDefault().post(chatBean.getBody());
                                    // As without a body, only others' messages ring, with ringing
                                    // on and no chat open.
                                    if (AppConfig.inChat || msg.isSelf() || !ringEnabled) {
                                        return;
                                    }
                                    ChatNotifier.getInstance(context).playRing();
                                    return;
                                }
                                case "4":
                                    // Type 4 opens a video call with no further checks, unlike
                                    // type 28 below.
                                    ChatVideoActivity.startVideoCall(context,
                                            (LiveApplyChatBean.Datas) ((IMBaseBean) handler.gson.fromJson(data,
                                                    new LiveApplyTypeToken(handler).getType())).getBody());
                                    return;
                                case "5":
                                    // The same full JSON text is decoded again, this time with a
                                    // type token, so the body gets its concrete class.
                                    bean = handler.gson.fromJson(data, new JoinRoomTypeToken(handler).getType());
                                    break;
                                case "6":
                                case "7":
                                    bean = handler.gson.fromJson(data, new CallRequestCancelTypeToken(handler).getType());
                                    break;
                                case "8":
                                    bean = handler.gson.fromJson(data, new RoomClosedTypeToken(handler).getType());
                                    break;
                                case "9":
                                    bean = handler.gson.fromJson(data, new NeedChargeTypeToken(handler).getType());
                                    break;
                                case "24": {
                                    TaskFinishEvent taskFinish = (TaskFinishEvent) ((IMBaseBean) handler.gson.fromJson(data,
                                            new TaskFinishTypeToken(handler).getType())).getBody();
                                    // The cast holds because appContext is the Application
                                    // instance; activity is null if no activity has set
                                    // currentActivity yet.
                                    Activity activity = ((MainApplication) context).currentActivity;
                                    // Double-checked locking creates the award helper once even if
                                    // two threads arrive together.
                                    if (TaskAwardHelper.instance == null) {
                                        synchronized (TaskAwardHelper.class) {
                                            if (TaskAwardHelper.instance == null) {
                                                TaskAwardHelper.instance = new TaskAwardHelper();
                                            }
                                        }
                                    }
                                    TaskAwardHelper.instance.show(activity, taskFinish.getAward());
                                    return;
                                }
                                case "25":
                                    // Type 25 is shown only when lucky match is switched on; the
                                    // helper receives "25" to tell it apart from type 30.
                                    if (AppConfig.luckyMatchEnabled) {
                                        LuckyMatchEvent luckyMatch = (LuckyMatchEvent) ((IMBaseBean) handler.gson.fromJson(data,
                                                new LuckyMatchTypeToken(handler).getType())).getBody();
                                        Activity activity = ((MainApplication) context).currentActivity;
                                        LuckyMatchHelper.getInstance().show(activity, luckyMatch, "25");
                                    }
                                    return;
                                case "26":
                                    bean = handler.gson.fromJson(data, new StrangeConversationChangedTypeToken(handler).getType());
                                    break;
                                case "28":
                                    // Type 28 opens the show-mode call only when there is no phone
                                    // call, no chat open and invites are enabled; otherwise it is
                                    // dropped.
                                    if (!PhoneUtils.isInCall(MainApplication.appContext) && !AppConfig.inChat
                                            && AppConfig.inviteEnabled) {
                                        ChatVideoActivity.startVideoCallShowMode(context,
                                                (LiveApplyChatBean.Datas) ((IMBaseBean) handler.gson.fromJson(data,
                                                        new LiveApplyInviteTypeToken(handler).getType())).getBody());
                                    }
                                    return;
                                case "29":
                                    // Type 29 shows the gift dialog only outside phone calls and
                                    // open chats.
                                    if (!PhoneUtils.isInCall(MainApplication.appContext) && !AppConfig.inChat) {
                                        IMBaseBean giftBean = handler.gson.fromJson(data,
                                                new ChatSendGiftTypeToken(handler).getType());
                                        Activity activity = ((MainApplication) context).currentActivity;
                                        // Same lazy, locked creation as the task award helper
                                        // above.
                                        if (GiftDialogHelper.instance == null) {
                                            synchronized (GiftDialogHelper.class) {
                                                if (GiftDialogHelper.instance == null) {
                                                    GiftDialogHelper.instance = new GiftDialogHelper();
                                                }
                                            }
                                        }
                                        GiftDialogHelper.instance.show(activity, (ChatSendGiftEvent) giftBean.getBody());
                                    }
                                    return;
                                case "30":
                                    // Type 30 needs lucky match switched on and no phone call, and
                                    // passes "30" as its tag.
                                    if (AppConfig.luckyMatchEnabled && !PhoneUtils.isInCall(MainApplication.appContext)) {
                                        LuckyMatchEvent luckyMatch = (LuckyMatchEvent) ((IMBaseBean) handler.gson.fromJson(data,
                                                new LuckyMatchEventTypeToken(handler).getType())).getBody();
                                        Activity activity = ((MainApplication) context).currentActivity;
                                        LuckyMatchHelper.getInstance().show(activity, luckyMatch, "30");
                                    }
                                    return;
                                case "31":
                                case "32":
                                case "33": {
                                    Toast toast = Toast.makeText(context, json.getString("body"), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    return;
                                }
                                // Unlisted types are dropped without posting anything.
                                default:
                                    return;
                            }
                            // Example: a type "8" message decodes through RoomClosedTypeToken and
                            // its body, not the message, becomes the posted event.
                            event = bean.getBody();
                        } else {
                            // Without a body this is a plain chat notice: own messages and
                            // messages arriving while a chat is open stay silent.
                            if (!AppConfig.inChat && !msg.isSelf()) {
                                if (ringEnabled) {
                                    // the account 10001 gets a different ring
                                    if (userId.equals("10001")) {
                                        ChatNotifier.getInstance(context).playSpecialRing();
                                    } else {
                                        ChatNotifier.getInstance(context).playRing();
                                    }
                                }
                                if (vibrateEnabled) {
                                    // Called ahead of reading the static VibrateHelper.vibrator on
                                    // the next lines.
                                    VibrateHelper.getInstance(context);
                                    // Waits 50 ms, vibrates 200 ms, pauses 100 ms, vibrates 200
                                    // ms.
                                    long[] pattern = {50L, 200L, 100L, 200L};
                                    AudioAttributes attributes = new AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                            .setUsage(AudioAttributes.USAGE_ALARM)
                                            .build();
                                    // A repeat index of -1 plays the pattern once.
                                    VibrateHelper.vibrator.vibrate(pattern, -1, attributes);
                                }
                            }
                        }
                        // Reached only from the no-body path (posting the raw message) or a case
                        // that broke out of the switch (posting its decoded body).
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        // malformed custom messages are ignored
                    }
                }
            }

            // Read receipts and revocations are passed to the base listener with no handling of
            // their own.
            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {

                super.onRecvMessageRevoked(msgID);
            }
        });

        // Every video view takes its player from this factory, so playback decodes through
        // ExoPlayer.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //使用ExoPlayer解码
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());
    }

    /**
     * Returns the application resources with font scaling removed: with a system fontScale of 1.3,
     * for instance, the configuration is replaced by defaults, which put fontScale back at 1.0, so
     * sp sizes render unscaled.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Reapplies the reset before the base class handles the change, so the new configuration
        // does not bring the scaled font size back.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }
}
