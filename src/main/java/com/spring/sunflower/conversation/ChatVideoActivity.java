/*
 * Runs one-to-one video calls. It reads the peer from the launch intent and shows a ringing screen
 * with accept/refuse or hang-up controls. It joins a TRTC room once a room id arrives through
 * onCallReceived or a JoinRoomEvent. When the room is entered the heartbeat starts; when the
 * peer's video first appears the tone stops, the duration and snapshot timers start and the
 * connected controls show. Snapshots are saved as JPEG, uploaded through the client built in
 * onStsCertLoaded and passed to presenter.review, while gift effects are queued and played one at
 * a time. Show mode never creates TRTC and hangs up after 59 seconds; the end-of-call callbacks
 * and events here all route to hangUp, and onDestroy cancels the timers and releases the
 * notifier's player.
 */
package com.spring.sunflower.conversation;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.BeautyConfigBean;
import com.spring.sunflower.bean.ChatGiftBean;
import com.spring.sunflower.bean.LiveApplyChatBean;
import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.conversation.beauty.model.BeautyInfo;
import com.spring.sunflower.event.BaseChatEvent;
import com.spring.sunflower.event.CallRequestCancelEvent;
import com.spring.sunflower.event.GiftSendEvent;
import com.spring.sunflower.event.GiftSendSuccessEvent;
import com.spring.sunflower.event.JoinRoomEvent;
import com.spring.sunflower.event.NeedChargeEvent;
import com.spring.sunflower.event.RoomClosedEvent;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.chat.view.ChatVideoCallback;
import app.chat.view.ChatVideoPresenter;
import app.common.core.chat.ChatVideoView;
import app.chat.view.ConversationUtils;
import app.common.core.chat.DurationTask;
import app.chat.view.FullVideoDragListener;
import app.common.core.chat.LocalTouchListener;
import app.chat.view.MessageSendCallback;
import app.common.core.chat.RemoteTouchListener;
import app.chat.view.SmallVideoDragListener;
import app.chat.view.CallTickTask;
import app.common.core.chat.beauty.view.BeautyHelper;
import com.spring.sunflower.config.AppConfig;
import app.dialog.DialogListener;
import lib.app.core.view.UploadCallback;
import com.app.core.util.ChatNotifier;
import app.common.core.util.RoundOutlineProvider;
import lib.app.core.util.OssUploader;

import jp.wasabeef.glide.transformations.BlurTransformation;
import common.util.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import pg.meicao.yd.R;

/**
 * 视频通话界面
 */
public class ChatVideoActivity extends PresenterActivity<ChatVideoPresenter> implements View.OnClickListener, ChatVideoView {

    /**
     * Intent extra keys; both static start helpers fill all five, and initView reads them back,
     * falling back to stored preferences when the face URL or nickname is empty.
     */
    public static final String EXTRA_USER_ID = "videoCallOtherId";
    public static final String EXTRA_FACE_URL = "videoCallOtherFaceUrl";
    public static final String EXTRA_NICKNAME = "videoCallOtherNickname";
    private static final String EXTRA_IS_SELF_DIAL = "isSelfDial";
    private static final String EXTRA_IS_SHOW = "videoCallShow";
    /**
     * joinTrtcRoom picks the first id when the KEY_ENVIRONMENT preference is ENVIRONMENT_PRODUCT
     * or missing, and the test id for any other value.
     */
    private static final int TRTC_SDK_APP_ID = 0;
    private static final int TRTC_SDK_APP_ID_TEST = 0;


    public ImageView hangupButton;
    public ImageView acceptButton;
    public ImageView refuseButton;
    public ImageView microButton;
    public ImageView switchCameraButton;
    public ImageView giftButton;
    public ImageView beautyButton;
    public ConstraintLayout hangupContainer;
    public ConstraintLayout acceptRefuseContainer;
    public LinearLayout beautyLayout;

    public LinearLayout giftLayout, functionLayout, avatarContainerH, avatarContainerV;

    //svga
    public SVGAImageView giftSvgaView;

    /**
     * Replaced wholesale by onGiftListLoaded; onGiftSendSuccess indexes it with the position
     * reported back, so the gift panel built from this list and the list itself must keep the same
     * order.
     */
    public List<ChatGiftBean.Data> giftList = new ArrayList<>();
    /**
     * Balance string handed to the gift panel; onMoneyLoaded sets it, using "0" when the profile
     * data is null.
     */
    public String money;
    public BeautyHelper beautyDialog;
    public BottomGiftDialog giftDialog;
    public int dragStartX;
    public int dragStartY;

    /**
     * Stays null in show mode, because initView only obtains the shared instance on the normal
     * path.
     */
    public TRTCCloud trtcCloud;

    /**
     * Filled by onStsCertLoaded, which also builds stsClient from them; before that the snapshot
     * upload has no client.
     */
    public String stsAccessKeyId = "";
    public String stsAccessKeySecret = "";
    public String stsSecurityToken = "";
    public String otherUserId;
    public String otherFaceUrl;
    public String otherNickname;
    public String selfUserId;
    public String userSig;
    /**
     * Flipped by the microphone button; true means local audio is being captured.
     */
    public boolean micOn = true;
    /**
     * Set true when the peer's video first appears and false on onExitRoom; the hang-up button
     * uses it to choose between ending a connected call and cancelling an unanswered one.
     */
    public boolean inCall = false;

    /**
     * True when this side placed the call: only the hang-up controls show while ringing, and
     * onEnterRoom switches to the connected avatar layout. Both static start helpers pass false.
     */
    public boolean selfDial;
    /**
     * When true the screen never joins a room: beauty is hidden, accept opens a recharge prompt,
     * and a 59-second timeout hangs up.
     */
    public boolean showMode = false;

    /**
     * screenHeight is the display height without the navigation bar, minus one; with screenWidth
     * it sets the aspect ratio of the small video window.
     */
    public int screenWidth;
    public int screenHeight;

    public int marginLeft;
    public int marginTop;
    public int marginBottom;
    /** Gift picked last in the gift panel. */
    public int selectedGiftIndex;

    /** The gift panel reaches this screen through its listener. */
    public class GiftActionHandler implements BottomGiftDialog.OnGiftActionListener {
        /**
         * Outer-instance reference captured when the handler is built, so the panel's listener can
         * reach this activity's fields.
         */
        public final ChatVideoActivity host = ChatVideoActivity.this;
    }
    /**
     * Sizes of the floating small window, computed once in initView from dp values.
     */
    public int dp120;
    public int smallWidth;
    public int smallHeight;
    /**
     * Full display height including the navigation bar, minus one; toggleControlPanel uses it to
     * push the hang-up controls off screen.
     */
    public int realScreenHeight;

    /**
     * Starts true because initView makes the remote view small; onClick swaps only when the tapped
     * view is the current small one.
     */
    public boolean videoSwapped = true; // 本地画面是否为大窗口


    public RoundedImageView avatarView;
    public RoundedImageView avatarHView;
    public TextView nicknameView;
    public TextView nicknameHView;
    public TextView statusView;

    public RelativeLayout containerLayout;
    public TXCloudVideoView localVideoView;    // 本地预览的view
    public TXCloudVideoView remoteVideoView;   // 对方的画面
    public ImageView blurBackground;

    /**
     * Assigned from onCallReceived or a JoinRoomEvent just before joinTrtcRoom, then reused for
     * hanging up and for tagging snapshot uploads.
     */
    public int roomId;

    public OssUploader stsClient;
    public Timer snapshotTimer, durationTimer;

    /**
     * Period of the snapshot timer in seconds; initView sets 10, which becomes 10 * 1000 = 10000
     * ms.
     */
    public int snapshotIntervalSeconds;

    public TextView tipView, timeView;

    /**
     * Filter index handed to the beauty helper; stays 1 unless a saved beauty config supplies its
     * own value.
     */
    public int beautyFilterIndex = 1;

    /**
     * Head entry is the effect now playing; giftEffectShow appends and starts playback only when
     * the queue was empty, and svgaCallback.onFinished drops the head and plays the next.
     */
    public List<String> giftEffectQueue = new ArrayList<>();
    /**
     * The same two parameter objects move between the local and remote views each time
     * swapVideoViews runs.
     */
    public RelativeLayout.LayoutParams fullLayoutParams, smallLayoutParams;


    /**
     * Runs DurationTask at once and then every 1000 ms; onUserVideoAvailable calls this only while
     * durationTimer is null, so at most one duration timer exists per screen.
     */
    private void startDurationTimer() {
        durationTimer = new Timer();
        durationTimer.schedule(new DurationTask(ChatVideoActivity.this), 0, 1000);
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it only
     * carries the show-mode timeout.
     */
    public Handler handler = new Handler();
    public Runnable timeoutRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_video;
    }

    @Override
    public ChatVideoPresenter createPresenter() {
        return new ChatVideoPresenter(this);
    }

    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            // More than one entry means another effect is waiting, so the finished head is removed
            // and the new head plays; for example [a, b, c] becomes [b, c] and b starts.
            if (giftEffectQueue.size() > 1) {
                // 移除当前播放完毕的礼物
                giftEffectQueue.remove(0);
                // 播放下一个礼物
                String nextGift = giftEffectQueue.get(0);
                ConversationUtils.playGiftSvga(ChatVideoActivity.this, giftSvgaView, nextGift);
            } else if(giftEffectQueue.size() > 0){
                giftEffectQueue.remove(0);
            }
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    };

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void onPreCreate() {
        Window window = getWindow();
        // Fullscreen, keep the screen on for the whole call, and FLAG_SECURE so the window content
        // is excluded from screenshots and screen recording.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void initView() {
        snapshotIntervalSeconds = 10;

        // Global flags for the rest of the app; onDestroy resets inVideoCall but not idle.
        AppConfig.idle = false;
        AppConfig.inVideoCall = true;

        screenWidth = CommonUtils.getScreenWidth(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        screenHeight = height - 1;// 获取屏幕的真实高度 不包括底部虚拟导航高度

        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metricsReal = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metricsReal);
        realScreenHeight = metricsReal.heightPixels- 1;// 获取屏幕的真实高度 包括底部虚拟导航高度

        Intent intent = getIntent();
        selfDial = intent.getBooleanExtra(EXTRA_IS_SELF_DIAL, false);
        otherUserId = intent.getStringExtra(EXTRA_USER_ID);
        showMode = intent.getBooleanExtra(EXTRA_IS_SHOW, false);

        // Saves the peer id to preferences before it is checked for emptiness.
        putStringPreference("USERID_OTHER",otherUserId);

        // Without a peer id there is no one to call, so the screen hangs up at once.
        if (TextUtils.isEmpty(otherUserId)) {
            ToastUtils.showShort("无法获取有效信息，请重试");
            hangUp();
        }

        otherFaceUrl = intent.getStringExtra(EXTRA_FACE_URL);
        // Empty intent values fall back to what was last stored under AVATAR_OTHER and
        // NICKNAME_OTHER.
        if (TextUtils.isEmpty(otherFaceUrl)) otherFaceUrl = getPreference("AVATAR_OTHER", "");

        otherNickname = intent.getStringExtra(EXTRA_NICKNAME);
        if (TextUtils.isEmpty(otherNickname)) otherNickname = getPreference("NICKNAME_OTHER", "");
        selfUserId = getPreference("USERID", "");
        userSig = getPreference("SIGNATURE", "");
        // The certificate and own-profile results come back through onStsCertLoaded and
        // onMoneyLoaded, which store them.
        presenter.getStsCert();
        presenter.getProfile(selfUserId);

        avatarContainerH = findViewById(R.id.llAvatarContainerH);
        avatarContainerV = findViewById(R.id.llAvatarContainerV);
        avatarView = findViewById(R.id.rivAvatar);
        avatarHView = findViewById(R.id.rivAvatarH);
        nicknameView = findViewById(R.id.tvNickname);
        nicknameHView = findViewById(R.id.tvNicknameH);
        Glide.with(this).load(otherFaceUrl).into(avatarView);
        Glide.with(this).load(otherFaceUrl).into(avatarHView);

        nicknameView.setText(otherNickname);
        nicknameHView.setText(otherNickname);

        statusView = findViewById(R.id.tvStatus);
        statusView.setText("等待接听中...");

        // Ringing layout: the vertical avatar block shows, and showConnectedLayout later swaps in
        // the horizontal one.
        avatarContainerH.setVisibility(View.GONE);
        avatarContainerV.setVisibility(View.VISIBLE);

        // 视频相关
        containerLayout = findViewById(R.id.rlContainer);
        localVideoView = findViewById(R.id.txLocalVideoView);
        remoteVideoView = findViewById(R.id.txRemoteVideoView);
        blurBackground = findViewById(R.id.ivBlurBackground);
        acceptButton = findViewById(R.id.iv_accept);
        hangupButton = findViewById(R.id.iv_hangup);
        refuseButton = findViewById(R.id.iv_refuse);
        switchCameraButton = findViewById(R.id.iv_audio);
        microButton = findViewById(R.id.iv_micro);
        giftButton = findViewById(R.id.iv_gift);
        beautyButton = findViewById(R.id.iv_beauty);
        beautyLayout = findViewById(R.id.llBeauty);

        giftLayout = findViewById(R.id.llGift);
        giftLayout.setVisibility(View.INVISIBLE);
        functionLayout = findViewById(R.id.llFunction);

        hangupContainer = findViewById(R.id.clHangupContainer);
        acceptRefuseContainer = findViewById(R.id.clAcceptRefuse);
        tipView = findViewById(R.id.tvTip);
        timeView = findViewById(R.id.tvTime);

        giftSvgaView = findViewById(R.id.svgaPlayer);
        giftSvgaView.setCallback(svgaCallback);

        acceptButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        microButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        beautyLayout.setOnClickListener(this);

        // Taps on either video view drive the small/large swap in onClick.
        localVideoView.setOnClickListener(this);
        remoteVideoView.setOnClickListener(this);

        // Blurred copy of the peer's avatar fills the background while ringing; BlurTransformation
        // takes radius 25 and sampling 5.
        Glide.with(this).load(otherFaceUrl)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5)))
                .into(blurBackground);

        // The caller only needs hang-up; the callee gets accept and refuse.
        if (selfDial) {
            acceptRefuseContainer.setVisibility(View.GONE);
            hangupContainer.setVisibility(View.VISIBLE);
        } else {
            acceptRefuseContainer.setVisibility(View.VISIBLE);
            hangupContainer.setVisibility(View.GONE);
        }

        if (showMode) {
            beautyLayout.setVisibility(View.GONE);
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    hangUp();
                }
            };
            // Show mode ends itself after 59 * 1000 = 59000 ms by calling hangUp.
            handler.postDelayed(timeoutRunnable, 59 * 1000);
        } else {
            beautyLayout.setVisibility(View.VISIBLE);
            trtcCloud = TRTCCloud.sharedInstance(this);
            trtcCloud.setListener(trtcListener);
            TRTCCloud.setConsoleEnabled(false);

            marginLeft = SizeUtils.dp2px(15.0F);
            marginTop = SizeUtils.dp2px(50.0F);
            dp120 = SizeUtils.dp2px(120.0F);
            fullLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Small window keeps the screen's aspect ratio, multiplied before dividing; at 3x
            // density on 1080 x 2339 that is 300 * 2339 / 1080 = 649 px tall.
            smallWidth = SizeUtils.dp2px(100.0F); smallHeight = smallWidth * screenHeight / screenWidth;
            smallLayoutParams = new RelativeLayout.LayoutParams(smallWidth, smallHeight);
            // Places the small window at the top right with a 15 dp gap: at 3x density on a 1080
            // px wide screen the left margin is 1080 - 300 - 45 = 735 px, and the top margin is
            // 150 px.
            smallLayoutParams.setMargins(screenWidth - smallWidth - marginLeft, marginTop, 0, 0);
            remoteVideoView.setLayoutParams(smallLayoutParams);
            // Only the small window gets rounded corners.
            applyVideoOutline(remoteVideoView, localVideoView);

            // Each video view gets its own gesture handling: drag logic for the small window and a
            // separate listener for the full one.
            GestureDetector gestureDetector = new GestureDetector(this, new SmallVideoDragListener(this));
            localVideoView.setOnTouchListener(new LocalTouchListener(this,gestureDetector));
            GestureDetector gestureDetectorFull = new GestureDetector(this, new FullVideoDragListener(this));
            remoteVideoView.setOnTouchListener(new RemoteTouchListener(this,gestureDetectorFull));

            // An empty preference falls back to the bundled default JSON and keeps filter index 1;
            // a saved config supplies the index from its second tab, so it needs at least two
            // tabs.
            String beautyData = getPreference("BEAUTY_CONFIG", "");
            if (TextUtils.isEmpty(beautyData)) {
                beautyData = CommonUtils.readAsset("default_beauty_data.json");
            } else {
                Gson localGson = new Gson();
                BeautyConfigBean configBean = localGson.fromJson(beautyData, BeautyConfigBean.class);
                beautyFilterIndex = configBean.getBeautyTabList().get(1).getCurrentSelectFilterIndex();
            }

            // Writing the config back means the next call finds a saved value even on the first
            // run.
            AppConfig.beautyData = beautyData;
            putStringPreference("BEAUTY_CONFIG", beautyData);
            BeautyInfo beautyInfo = CommonUtils.parseBeautyInfo(beautyData);
            beautyDialog = new BeautyHelper(this);
            beautyDialog.setBeautyInfo(beautyInfo);
            // The helper drives TRTC's beauty manager directly, so it needs trtcCloud, which
            // exists only on this path.
            beautyDialog.setBeautyManager(trtcCloud.getBeautyManager());
            beautyDialog.setFilterIndex(beautyFilterIndex);
            beautyDialog.setSelectedTab(0);
        }
        ChatNotifier.getInstance(this).startCallTone();

        // Requests the gift list; onGiftListLoaded stores the result.
        presenter.getGiftList();

    }

    /**
     * A TimerTask can be scheduled only once; after the snapshot timer is cancelled in onDestroy
     * this field cannot be reused.
     */
    public TimerTask snapshotTask = new TimerTask() {
        @Override
        public void run() {
            // The task runs on the Timer's own thread, so the snapshot request is moved onto the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null user id asks TRTC for the local camera picture.
                    trtcCloud.snapshotVideo(null, 0, new TRTCCloudListener.TRTCSnapshotListener() {
                        @Override
                        public void onSnapshotComplete(Bitmap bmp) {
                            if (bmp != null) {
                                // 创建文件并指定文件名为当前时间戳
                                String fileName = System.currentTimeMillis() + ".jpeg";
                                String tempDirPath = getExternalCacheDir() + "/live/";
                                com.blankj.utilcode.util.FileUtils.createOrExistsDir(tempDirPath);
                                File tempFile = new File(tempDirPath);
                                // createOrExistsDir has normally made the folder already; this
                                // returns only if the folder is still missing and mkdirs fails
                                // too.
                                if (!tempFile.exists() && !tempFile.mkdirs()) {
                                    Log.d("Save Bitmap","TargetPath isn't exist");
                                    return;
                                } else {
                                    tempFile = new File(tempDirPath, fileName);
                                    try (FileOutputStream out = new FileOutputStream(tempFile)) {
                                        // Quality 80 JPEG; an IOException while writing ends this
                                        // snapshot without uploading.
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                        out.flush();
                                        Log.d("Save Bitmap", "The picture is save to your phone!");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                // Same path as tempFile, rebuilt from the folder and name for the
                                // uploader.
                                String filePath = tempDirPath + fileName;
                                // On success the object key from the upload goes to
                                // presenter.review with the current room id; success and failure
                                // both call hideLoading.
                                stsClient.upload(filePath, new UploadCallback() {

                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {


                                    }

                                    @Override
                                    public void onSuccess(Object result, String object) {
                                        hideLoading();
                                        presenter.review(roomId, object);
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        hideLoading();
                                    }
                                }, 2, roomId);
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Plays the hang-up tone, then stops remote views, local audio and preview, mutes remote
     * audio, leaves the room and destroys the shared TRTC instance before finishing. In show mode
     * trtcCloud is null and only the tone and finish happen.
     */
    public final void hangUp() {
        ChatNotifier notifier = ChatNotifier.getInstance(this);
        notifier.resetPlayer();
        notifier.player = MediaPlayer.create(ChatNotifier.appContext, R.raw.hangup);
        notifier.player.setLooping(false);
        notifier.player.start();
        // TRTC teardown order: stop rendering and capture first, then exitRoom, then destroy the
        // shared instance.
        if (trtcCloud != null) {
            trtcCloud.stopAllRemoteView();
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.muteAllRemoteAudio(true);
            trtcCloud.exitRoom();

            TRTCCloud.destroySharedInstance();
        }
        finish();
    }

    public TRTCCloudListener trtcListener = new TRTCCloudListener() {

        @Override
        public void onEnterRoom(long result) {
            // A negative result means entering failed and the call ends; otherwise the heartbeat
            // starts, and the caller switches to the connected avatar layout, since the callee
            // already did so on accept.
            if (result < 0) {
                hangUp();
            } else {
                ChatVideoActivity.this.startHeartbeat();
                if (selfDial) showConnectedLayout();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            // Clearing this makes a later hang-up tap take the cancelCall branch.
            inCall = false;
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // The peer's video appearing is treated as the call being answered: tone stopped,
            // timers started, connected controls shown.
            if (available) {
                ChatNotifier notifier = ChatNotifier.getInstance(ChatVideoActivity.this);
                if (notifier.player != null && notifier.player.isPlaying()) {
                    notifier.player.stop();
                }
                // The null checks keep a second availability event, for example after the peer
                // turns the camera off and on, from starting duplicate timers.
                if (durationTimer == null) ChatVideoActivity.this.startDurationTimer();
                // 同一个截图任务只能被调度一次
                if (snapshotTimer == null) {
                    snapshotTimer = new Timer();
                    // First snapshot runs immediately, then every snapshotIntervalSeconds * 1000
                    // ms, 10000 ms by default.
                    snapshotTimer.schedule(snapshotTask, 0, snapshotIntervalSeconds * 1000);
                }
                tipView.setVisibility(View.GONE);
                // Fill mode crops the remote picture to cover the view instead of letterboxing it.
                trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                trtcCloud.startRemoteView(userId, remoteVideoView);
                // From here the hang-up button ends the connected call rather than cancelling it.
                inCall = true;
                giftLayout.setVisibility(View.VISIBLE);
                acceptRefuseContainer.setVisibility(View.GONE);
                hangupContainer.setVisibility(View.VISIBLE);
            } else {
                // 关闭远端摄像头画面
                trtcCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        }
    };

    /**
     * CallTickTask runs immediately and then every 5000 ms until onDestroy cancels it.
     */
    private void startHeartbeat() {
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new CallTickTask(ChatVideoActivity.this), 0, 5000);
    }

    public Timer heartbeatTimer;

    public boolean panelShown = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_micro:
                String text;
                // Mute stops local capture and shows the transparent white icon; unmute restarts
                // capture and restores the white background with the highlight tint.
                if (micOn) {
                    micOn = false;
                    trtcCloud.stopLocalAudio();
                    microButton.setBackgroundResource(R.drawable.ic_bg_call_button_transparent);
                    microButton.setImageResource(R.drawable.ic_call_micro_mute);
                    microButton.setColorFilter(Color.WHITE);
                    text = "麦克风已关";
                } else {
                    micOn = true;
                    trtcCloud.startLocalAudio(2);
                    microButton.setBackgroundResource(R.drawable.ic_bg_call_button_white);
                    microButton.setImageResource(R.drawable.ic_call_micro_normal);
                    microButton.setColorFilter(0xFFFADB4A);
                    text = "麦克风已开";
                }
                ToastUtils.showShort(text);

                break;
            case R.id.iv_accept:
                // Accept, hang-up, refuse, gift and beauty all ignore rapid repeat taps through
                // CommonUtils.isFastClick.
                if (CommonUtils.isFastClick()) return;
                // In show mode accepting never joins a room; it opens a recharge prompt instead.
                if (showMode) {
                    showConfirmDialog("温馨提醒", "余额提醒", "当前余额不足1分钟", "去充值", new ChatVideoCallback(ChatVideoActivity.this, true));
                    return;
                }
                // Both microphone and camera are required; if either is missing an explanation
                // list is shown first and the system request only runs after the user confirms.
                if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO) || !XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
                    showPermissionIntroList(
                            new String[]{
                                    getString(R.string.permission_audio_title),
                                    getString(R.string.permission_camera_title)
                            },
                            new String[]{
                                    getString(R.string.permission_audio_desc),
                                    getString(R.string.permission_camera_desc)
                            }, new DialogListener(){

                                @Override
                                public void onConfirm() {

                                    XXPermissions permissions = XXPermissions.with(ChatVideoActivity.this);
                                    permissions.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                                    permissions.request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> allPermissions, boolean allPermissionsGranted) {
                                            // A partial grant is treated like a denial: the call
                                            // is not accepted and an explanation dialog appears.
                                            if (allPermissionsGranted) {

                                                presenter.acceptCall(selfUserId,otherUserId);
                                                showConnectedLayout();
                                            } else {
                                                showMessageDialog(getString(R.string.permission_denied_title),
                                                        "无法正常进行视频通话", null);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions, boolean never) {
                                            showMessageDialog(getString(R.string.permission_denied_title),
                                                    "无法正常进行视频通话", null);
                                        }
                                    });

                                }

                                @Override
                                public void onCancel() {

                                }
                            }
                    );
                    return;
                }
                // Permissions already held: accept straight away. joinTrtcRoom is reached only
                // from onCallReceived and thereAccept, so the room is entered once a room id
                // arrives there.
                presenter.acceptCall(selfUserId,otherUserId);
                showConnectedLayout();

                break;
            case R.id.iv_hangup:
                if (CommonUtils.isFastClick()) return;
                // Show mode has its own end request and skips the normal hang-up and cancel paths.
                if (showMode) {
                    presenter.endShowCall(otherUserId);
                    return;
                }
                // A connected call is ended by room id; an unanswered one is cancelled between the
                // two user ids.
                if (inCall) {
                    presenter.hangup(String.valueOf(roomId));
                } else {
                    presenter.cancelCall(selfUserId, otherUserId);
                }


                break;
            case R.id.iv_refuse:
                if (CommonUtils.isFastClick()) return;

                presenter.refuseCall(selfUserId, otherUserId);
                break;
            case R.id.iv_audio:
                // switchCamera(true) selects the front camera; the white background marks front,
                // the transparent one marks rear.
                TXDeviceManager deviceManager = trtcCloud.getDeviceManager();
                if (deviceManager.isFrontCamera()) {
                    deviceManager.switchCamera(false);
                    switchCameraButton.setBackgroundResource(R.drawable.ic_bg_call_button_transparent);
                    switchCameraButton.setColorFilter(Color.WHITE);
                } else {
                    deviceManager.switchCamera(true);
                    switchCameraButton.setBackgroundResource(R.drawable.ic_bg_call_button_white);
                    switchCameraButton.setColorFilter(0xFFFADB4A);
                }
                break;
            case R.id.iv_gift:
                if (CommonUtils.isFastClick()) return;

                // A new panel is built on each tap from the current gift list and balance, and
                // giftDialog always points at the newest one for onGiftSendSuccess.
                giftDialog = new BottomGiftDialog(giftList, money,this);
                giftDialog.setOnGiftActionListener(new GiftActionHandler());
                // With outside-touch and auto dismissal both off, the panel closes only when it
                // dismisses itself.
                new XPopup.Builder(ChatVideoActivity.this)
                        .dismissOnTouchOutside(false)
                        .autoDismiss(false)
                        .asCustom(giftDialog)
                        .show();

                break;
            case R.id.iv_beauty:
            case R.id.llBeauty:
                if (CommonUtils.isFastClick()) return;
                if(beautyDialog != null) beautyDialog.show();
                break;
            // Only a tap on the small window swaps; tapping the full-screen view does nothing.
            case R.id.txLocalVideoView:
                if (!videoSwapped) swapVideoViews();
                break;
            case R.id.txRemoteVideoView:
                if (videoSwapped) swapVideoViews();
                break;

            default:
                break;
        }
    }


    /**
     * First argument is the small window and gets 15 px rounded corners; the second, full-screen
     * view gets square corners.
     */
    public void applyVideoOutline(TXCloudVideoView videoView,TXCloudVideoView otherVideoView) {
        videoView.setOutlineProvider(new RoundOutlineProvider(15f));
        otherVideoView.setOutlineProvider(new RoundOutlineProvider(0f));
    }


    /**
     * Shows the horizontal avatar block used during a connected call and hides the vertical
     * ringing one.
     */
    public void showConnectedLayout() {
        avatarContainerH.setVisibility(View.VISIBLE);
        avatarContainerV.setVisibility(View.GONE);
    }

    /**
     * panelShown true means the panel is currently shown, and this call hides it. The flag flips
     * on every call.
     */
    public void toggleControlPanel() {
        // Distances come from current layout positions: for example realScreenHeight 2339 and a
        // hang-up container top of 2000 give 2339 - 2000 + 100 = 439 px, enough to slide it below
        // the screen, while the avatar block moves up by its own bottom edge.
        float viewTranslationY = hangupContainer.getTop() ;
        float viewTranslationY2 = avatarContainerH.getBottom();
        float translationY = realScreenHeight  - viewTranslationY + 100;
        AnimatorSet animatorSet;
        AccelerateDecelerateInterpolator interpolator;
        if (panelShown) {
            panelShown = false;
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(functionLayout, "alpha", 0),
                    ObjectAnimator.ofFloat(hangupContainer, "translationY", 0, translationY),
                    ObjectAnimator.ofFloat(avatarContainerH, "translationY", 0, -viewTranslationY2)
            );
            // Both directions use 300 ms with accelerate-decelerate easing; only alpha changes on
            // functionLayout, so its visibility is left untouched.
            animatorSet.setDuration(300);
            interpolator = new AccelerateDecelerateInterpolator();
        } else {
            panelShown = true;
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(functionLayout, "alpha", 1),
                    ObjectAnimator.ofFloat(hangupContainer, "translationY",  translationY, 0),
                    ObjectAnimator.ofFloat(avatarContainerH, "translationY", -viewTranslationY2, 0)
            );
            animatorSet.setDuration(300);
            interpolator = new AccelerateDecelerateInterpolator();
        }
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
    }


    /**
     * A room-closed event ends the call locally, whatever state the screen is in.
     */
    @Subscribe
    public void chatRoomClosed(RoomClosedEvent chatRoomClosedEvent) {
        log("chatRoomClosed::" + chatRoomClosedEvent.getMessage());
        hangUp();
    }

    /**
     * Exchanges the shared layout parameters between the two views and moves the rounded outline
     * to whichever view becomes small.
     */
    public void swapVideoViews() {
        if (videoSwapped) {
            videoSwapped = false;

            remoteVideoView.setLayoutParams(fullLayoutParams);
            localVideoView.setLayoutParams(smallLayoutParams);
            applyVideoOutline(localVideoView, remoteVideoView);
            // The small view is brought to the front so it draws above the full-screen one inside
            // the container.
            containerLayout.bringChildToFront(localVideoView);
        } else {
            videoSwapped = true;

            remoteVideoView.setLayoutParams(smallLayoutParams);
            localVideoView.setLayoutParams(fullLayoutParams);
            applyVideoOutline(remoteVideoView,localVideoView);
            containerLayout.bringChildToFront(remoteVideoView);
        }

    }
    /**
     * Both branches append; only an empty queue starts playback here, otherwise
     * svgaCallback.onFinished picks the effect up when earlier ones end.
     */
    @Subscribe
    public void giftEffectShow(GiftSendEvent event){
    // 将新的礼物添加到队列中
        if (giftEffectQueue.size() >= 1) {
            giftEffectQueue.add(event.getEffects());
        } else {
            // 将新的礼物添加到队列中
            giftEffectQueue.add(event.getEffects());
            // 如果队列只有一个礼物，直接播放
            ConversationUtils.playGiftSvga(ChatVideoActivity.this, giftSvgaView, event.getEffects());

        }
    }

    /**
     * Stores the three credential parts in fields and preferences, then builds the uploader used
     * by the snapshot task.
     */
    @Override
    public void onStsCertLoaded(STSCertBean.DatasBean data) {
        stsAccessKeyId = data.getAccessKeyId();
        stsAccessKeySecret = data.getAccessKeySecret();
        stsSecurityToken = data.getSecurityToken();
        putStringPreference("STS_KEY_ID", stsAccessKeyId);
        putStringPreference("STS_KEY_SECRET", stsAccessKeySecret);
        putStringPreference("STS_SECURITY_TOKEN", stsSecurityToken);
        stsClient = OssUploader.create(stsAccessKeyId, stsAccessKeySecret, stsSecurityToken);
    }



    @Override
    public void onMoneyLoaded(AnchorDetailBean.DatasBean data) {
        // A null profile is treated as zero balance; the value is also saved under MY_MONEY.
        money = (data == null) ? "0" : data.getMoney();
        putStringPreference("MY_MONEY", money);
    }

    @Override
    public void onGiftListLoaded(List<ChatGiftBean.Data> list) {
        // The first gift starts pre-selected; an empty or null list is stored as it is.
        if (list != null && !list.isEmpty()) list.get(0).setChecked(true);
        giftList = list;
    }

    /**
     * Updates the open panel's balance and both preference stores, then announces the gift to the
     * peer as a custom "gift" message carrying image, effect, name and a count of 1.
     */
    @Override
    public void onGiftSendSuccess(String money, int giftPosition) {
        giftDialog.setMoney(money);
        SPUtils.getInstance().put("MY_MONEY", money);
        putStringPreference("MY_MONEY",money);
        GiftSendSuccessEvent giftSendSuccessEvent = new GiftSendSuccessEvent();
        // giftPosition must be a valid index into the current giftList.
        ChatGiftBean.Data data = giftList.get(giftPosition);
        giftSendSuccessEvent.setGiftPath(data.getImagePath());
        giftSendSuccessEvent.setGiftEffect(data.getEffects());
        giftSendSuccessEvent.setGiftName(data.getName());
        giftSendSuccessEvent.setGiftNum("1");
        BaseChatEvent<GiftSendSuccessEvent> event = new BaseChatEvent();
        event.setEvent(giftSendSuccessEvent);
        ConversationUtils.sendCustomMessage("【礼物】","gift", event, new MessageSendCallback(ChatVideoActivity.this));
    }

    @Override
    public void onGiftSendFailed(String message) {
        ToastUtils.showShort("发送失败" + message);
    }

    @Override
    public void onCallFinished() {
        hangUp();
    }

    /**
     * Opens the screen as the callee; FLAG_ACTIVITY_NEW_TASK lets it be started from a
     * non-activity context.
     */
    public static void startVideoCall(Context context, LiveApplyChatBean.Datas data) {

        Intent intent = new Intent(context, ChatVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_SELF_DIAL, false);
        intent.putExtra(EXTRA_USER_ID, data.getSender());
        intent.putExtra(EXTRA_FACE_URL, data.getPhoto());
        intent.putExtra(EXTRA_NICKNAME, data.getNickname());
        intent.putExtra(EXTRA_IS_SHOW, false);
        context.startActivity(intent);
    }

    // 以展示模式启动视频通话
    public static void startVideoCallShowMode(Context context, LiveApplyChatBean.Datas data) {

        // Same extras as startVideoCall except EXTRA_IS_SHOW is true.
        Intent intent = new Intent(context, ChatVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_SELF_DIAL, false);
        intent.putExtra(EXTRA_USER_ID, data.getSender());
        intent.putExtra(EXTRA_FACE_URL, data.getPhoto());
        intent.putExtra(EXTRA_NICKNAME, data.getNickname());
        intent.putExtra(EXTRA_IS_SHOW, true);
        context.startActivity(intent);
    }

    @Subscribe
    public void thereAccept(JoinRoomEvent joinRoomEvent) {
        // Stores the room id in the field first so hang-up and snapshot uploads use it, then
        // joins.
        joinTrtcRoom(roomId = joinRoomEvent.getRoomId());
    }

    /**
     * Plays the one-shot receive tone in place of anything the notifier was playing, then joins
     * the room; roomIdStr must be a decimal integer or Integer.valueOf throws
     * NumberFormatException.
     */
    @Override
    public void onCallReceived(String roomIdStr) {
        ChatNotifier notifier = ChatNotifier.getInstance(this);
        notifier.resetPlayer();
        notifier.player = MediaPlayer.create(ChatNotifier.appContext, R.raw.receive);
        notifier.player.setLooping(false);
        notifier.player.start();
        joinTrtcRoom(roomId = Integer.valueOf(roomIdStr));
    }

    @Subscribe
    public void inviteCancel(CallRequestCancelEvent inviteCancelEvent) {
        hangUp();
    }


    /**
     * Needs trtcCloud, which exists only outside show mode. The enter result is reported to
     * onEnterRoom; local preview, audio and the speaker route are set up right after the enter
     * request.
     */
    public final void joinTrtcRoom(int roomId) {
        String environment = getPreference("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // Production and test environments use different app ids, chosen by the stored environment
        // preference.
        params.sdkAppId = environment.equals("ENVIRONMENT_PRODUCT") ? TRTC_SDK_APP_ID : TRTC_SDK_APP_ID_TEST;
        params.userId = selfUserId;
        params.roomId = roomId;
        params.userSig = userSig;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        trtcCloud.startLocalPreview(true, localVideoView);
        trtcCloud.startLocalAudio();
        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        trtcCloud.getBeautyManager();
    }

    @Override
    public void onCallEnded() {
        hangUp();
    }

    @Override
    public void onCallRejected() {
        hangUp();
    }

    /**
     * The recharge prompt only opens the wallet screen; the call itself keeps running.
     */
    @Subscribe
    public void needCharge(NeedChargeEvent chargeEvent) {
        showConfirmDialog("温馨提醒", "余额提醒", "当前余额不足1分钟", "去充值", new DialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(ChatVideoActivity.this, WalletActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed so the call can only be left through its buttons or the
        // end-of-call callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled and purged so no duration, heartbeat or snapshot task runs after
        // the screen is gone.
        super.onDestroy();
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer.purge();
            durationTimer = null;
        }
        if (snapshotTimer != null) {
            snapshotTimer.cancel();
            snapshotTimer.purge();
            snapshotTimer = null;
        }
        AppConfig.inVideoCall = false;
        ChatNotifier notifier = ChatNotifier.getInstance(this);
        // Stops the notifier's player if still playing, then releases it and clears the field so a
        // released player is not reused.
        if (notifier.player != null && notifier.player.isPlaying()) {
            notifier.player.stop();
        }
        if (notifier.player != null) {
            notifier.player.release();
            notifier.player = null;
        }
        // Clears the notifier's static application context.
        if (ChatNotifier.appContext != null) {
            ChatNotifier.appContext = null;
        }
    }
}
