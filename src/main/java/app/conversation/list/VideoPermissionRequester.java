/*
 * Dialog listener that, on confirm, requests microphone and camera for the owner's context and
 * passes the outcome to a PermissionResultHandler carrying the same call target; cancel does
 * nothing.
 */
package app.conversation.list;

import android.Manifest;

import app.dialog.DialogListener;

public final class VideoPermissionRequester implements DialogListener {
    public final VideoShowFragment owner;
    public final String selfUserId;
    public final String otherUserId;
    public final String otherAvatar;
    public final String otherNickname;

    /**
     * Fields are passed on unchanged to PermissionResultHandler, whose constructor takes the same
     * order with the own id last.
     */
    public VideoPermissionRequester(VideoShowFragment owner, String otherUserId, String avatar, String otherNickname, String selfId) {
        this.owner = owner;
        this.otherUserId = otherUserId;
        this.otherAvatar = avatar;
        this.otherNickname = otherNickname;
        this.selfUserId = selfId;
    }

    @Override
    public void onConfirm() {
        com.hjq.permissions.XXPermissions help = com.hjq.permissions.XXPermissions.with(owner.context);
        help.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        help.request(new PermissionResultHandler(owner, otherUserId, otherAvatar, otherNickname, selfUserId));
    }

    @Override
    public void onCancel() {

    }
}
