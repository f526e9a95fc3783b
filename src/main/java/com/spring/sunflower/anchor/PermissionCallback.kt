package com.spring.sunflower.anchor

import app.anchor.profile.MediaProfilePresenter
import app.helper.common.PermissionListener
import pg.meicao.yd.R

/**
 * Handles the system permission result started from the video-call button. The granted path stores
 * the same three fields and calls applyChat, like the already-granted path in onClick.
 */
class PermissionCallback(private val activity: PersonalDetailActivity) : PermissionListener {

    override fun onGranted(permission: List<String>, isGranted: Boolean) {
        if (isGranted) {
            activity.setField("USERID_OTHER", activity.targetId)
            activity.setField("AVATAR_OTHER", activity.anchorPhotoUrl)
            activity.setField("NICKNAME_OTHER", activity.anchorNickname)
            (activity.mPresenter as MediaProfilePresenter).applyChat(
                activity.selfUserId, activity.targetId)
            activity.cameraGranted = true
        } else {
            // A partial grant shows the same tip dialog as a denial.
            activity.showTipDialog(activity.getString(R.string.permission_denied_title),
                "无法正常进行视频通话", null)
        }
    }

    override fun onDenied(permission: List<String>, neverAsk: Boolean) {
        activity.showTipDialog(activity.getString(R.string.permission_denied_title),
            "无法正常进行视频通话", null)
    }
}
