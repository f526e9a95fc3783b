// Stand-in for TRTC's entry point (com.tencent.trtc.TRTCCloud). The served TRTC SDK loads native
// libraries and needs Tencent's media servers; this one lets the call screens run: enterRoom and
// exitRoom reach the listener on the main thread (onEnterRoom with the time it took, onExitRoom),
// preview, audio and view calls are taken and kept, the device and beauty managers keep their
// settings, and a snapshot of the local preview is a small solid image. The other party joins
// only when remoteUserJoins reports it (the media server's part).
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    static final int ERR_ROOM_ID_INVALID = -3318;
    static final int ERR_USER_ID_INVALID = -3319;

    private static final int SNAPSHOT_WIDTH = 160;
    private static final int SNAPSHOT_HEIGHT = 120;

    private static TRTCCloud instance;
    private static boolean consoleEnabled;

    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    /** Raised by every enterRoom and exitRoom, so a pending room entry that was left is dropped. */
    private int session;
    private boolean inRoom;
    private boolean entering;
    private TRTCCloudDef.TRTCParams params;
    private TXCloudVideoView localView;
    private boolean localAudio;
    private int audioQuality;
    private int localFillMode;
    private boolean remoteAudioMuted;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Enters the room: the listener gets onEnterRoom with the milliseconds it took (at least 1), or,
     * for a missing user ID or a room ID that is not positive, onError and onEnterRoom with the
     * negative error code.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final int mySession = ++session;
        final int error;
        if (param == null || TextUtils.isEmpty(param.userId)) {
            error = ERR_USER_ID_INVALID;
        } else if (param.roomId <= 0) {
            error = ERR_ROOM_ID_INVALID;
        } else {
            error = 0;
        }
        params = param;
        entering = error == 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mySession != session) {
                    return;
                }
                entering = false;
                if (error != 0) {
                    if (listener != null) {
                        listener.onError(error, error == ERR_USER_ID_INVALID ? "userId is empty" : "roomId is invalid", null);
                        listener.onEnterRoom(error);
                    }
                    return;
                }
                inRoom = true;
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    /** Leaves the room (or a pending entry); the listener gets onExitRoom(0). */
    public void exitRoom() {
        session++;
        boolean wasIn = inRoom || entering;
        inRoom = false;
        entering = false;
        remoteViews.clear();
        if (wasIn) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onExitRoom(0);
                    }
                }
            });
        }
    }

    /** Not an SDK member: whether a room entry succeeded and was not left since. */
    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * Not an SDK member: the media server's side of the other party joining the room with camera
     * and microphone on; the listener hears of it on the main thread. Nothing happens outside a room.
     */
    public void remoteUserJoins(final String userId) {
        if (!inRoom) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!inRoom || listener == null) {
                    return;
                }
                listener.onRemoteUserEnterRoom(userId);
                listener.onUserVideoAvailable(userId, true);
                listener.onUserAudioAvailable(userId, true);
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void setLocalViewFillMode(int mode) {
        localFillMode = mode;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void setAudioRoute(int route) {
        deviceManager.setAudioRoute(route == TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
                ? TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece
                : TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /**
     * A snapshot of the local preview (userId null or empty) is a small solid image; there is none
     * when the preview is off, nor of a remote user, since none joins here.
     */
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        Bitmap image = null;
        if (TextUtils.isEmpty(userId) && localView != null) {
            image = Bitmap.createBitmap(SNAPSHOT_WIDTH, SNAPSHOT_HEIGHT, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.DKGRAY);
        }
        final Bitmap result = image;
        if (snapshotListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    snapshotListener.onSnapshotComplete(result);
                }
            });
        }
    }
}
