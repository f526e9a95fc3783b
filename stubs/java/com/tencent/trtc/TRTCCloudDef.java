// Stand-in for TRTC's constants and parameter types (com.tencent.trtc.TRTCCloudDef), with the
// members the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /** Who enters which room. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    /** The volume of one user, as given to TRTCCloudListener.onUserVoiceVolume. */
    public static class TRTCVolumeInfo {
    }

    public static class TRTCRenderParams {
    }
}
