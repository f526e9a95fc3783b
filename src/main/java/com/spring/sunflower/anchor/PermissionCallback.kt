/*
 * Handles the answer to the microphone and camera request from the profile screen's video call: on
 * grant it stores the other user's details and applies for a chat, and otherwise it shows a denied
 * dialog.
 */
package com.spring.sunflower.anchor

import lib.support.helper.PermissionListener
import pg.meicao.yd.R

class PermissionCallback(private val activity: PersonalDetailActivity) : PermissionListener {

    override fun onGranted(permission: List<String>, isGranted: Boolean) {
        if (isGranted) {
            // Same three preference writes as the activity's already-granted path, made before
            // applyChat.
            activity.putStringPreference("USERID_OTHER", activity.targetId)
            activity.putStringPreference("AVATAR_OTHER", activity.anchorPhotoUrl)
            activity.putStringPreference("NICKNAME_OTHER", activity.anchorNickname)
            activity.presenter.applyChat(
                activity.selfUserId, activity.targetId)
            activity.cameraGranted = true
        } else {
            activity.showMessageDialog(activity.getString(R.string.permission_denied_title),
                "无法正常进行视频通话", null)
        }
    }

    override fun onDenied(permission: List<String>, neverAsk: Boolean) {
        activity.showMessageDialog(activity.getString(R.string.permission_denied_title),
            "无法正常进行视频通话", null)
    }
}
