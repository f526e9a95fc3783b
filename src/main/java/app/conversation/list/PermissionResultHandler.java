/*
 * Receives the result of the microphone and camera request that VideoPermissionRequester starts
 * for a VideoShowFragment. When every permission is granted, it stores the other party's id,
 * avatar and nickname as preferences, asks the owner's presenter for a video call, and sets two of
 * the owner's flags. Otherwise it shows the permission-denied intro.
 */
package app.conversation.list;

import java.util.List;

import pg.meicao.yd.R;

public final class PermissionResultHandler implements com.hjq.permissions.OnPermissionCallback {
    public final VideoShowFragment owner;
    public final String otherUserId;
    public final String otherAvatar;
    public final String otherNickname;
    public final String selfUserId;

    public PermissionResultHandler(VideoShowFragment owner, String otherUserId, String otherAvatar, String otherNickname, String selfUserId) {
        this.owner = owner;
        this.otherUserId = otherUserId;
        this.otherAvatar = otherAvatar;
        this.otherNickname = otherNickname;
        this.selfUserId = selfUserId;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        owner.showPermissionIntro(owner.getString(R.string.permission_denied_title),
                "无法正常进行视频通话", null);
    }

    @Override
    public void onGranted(List<String> permissions, boolean grantedAll) {
        // A partial grant takes the denial path, so the call is requested only when both
        // permissions are held.
        if (grantedAll) {
            owner.putStringPreference("USERID_OTHER", otherUserId);
            owner.putStringPreference("AVATAR_OTHER", otherAvatar);
            owner.putStringPreference("NICKNAME_OTHER", otherNickname);
            owner.presenter.requestVideoCall(selfUserId, otherUserId);
            owner.isSwipeEnabled = true;
            owner.isLazyLoaded = true;
        } else {
            owner.showPermissionIntro(owner.getString(R.string.permission_denied_title),
                    "无法正常进行视频通话", null);
        }
    }
}
