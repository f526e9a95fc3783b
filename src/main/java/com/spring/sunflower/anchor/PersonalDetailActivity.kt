/*
 * Shows a user's profile and lets the viewer follow, block, report, greet, message or video-call
 * them; when TARGET_ID equals the stored USERID it shows the owner's edit and photo-wall actions
 * instead. initView binds views and fires six presenter requests whose callbacks come back through
 * the MediaProfileView methods. Those methods fill the views and the shared fields targetId,
 * anchorPhotoUrl, anchorNickname, photoUrls, isFollowed and isBlocked. The click handlers then
 * read these fields: the bubble menu uses the follow and block flags, and the chat, call and photo
 * viewer intents use the stored nickname, avatar and URL list. A guide popup scheduled by
 * showAnchorDetail, and any voice playback, are torn down in onStop.
 */
package com.spring.sunflower.anchor

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.makeramen.roundedimageview.RoundedImageView
import com.spring.sunflower.bean.AnchorDetailBean
import com.spring.sunflower.bean.AnchorGiftReceivedBean
import com.spring.sunflower.bean.LabelBean
import com.spring.sunflower.bean.PhotoListBean
import com.spring.sunflower.bean.VideoListBean
import com.spring.sunflower.common.PhotoViewerActivity
import com.spring.sunflower.common.ReportActivity
import com.spring.sunflower.common.VideoPlayActivity
import com.spring.sunflower.conversation.ChatActivity
import com.spring.sunflower.conversation.ChatVideoActivity
import com.spring.sunflower.event.FollowEvent
import com.spring.sunflower.userinfo.PhotoWallActivity
import com.spring.sunflower.userinfo.UserInfoEditActivity
import com.spring.sunflower.widget.CustomBubbleAttachPopup
import com.spring.sunflower.widget.LineWaveVoiceView

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random

import app.anchor.profile.AnchorDetailCallback
import app.anchor.profile.AccostCallback
import app.anchor.profile.BlackStateCallback
import app.anchor.profile.BlockCallback
import app.anchor.profile.FollowCallback
import app.anchor.profile.FollowStateCallback
import app.anchor.profile.GiftListCallback
import app.anchor.profile.LabelCallback
import app.anchor.profile.MediaProfilePresenter
import app.anchor.profile.MediaProfileView
import app.anchor.profile.PhotoListCallback
import app.anchor.profile.UnblockCallback
import app.anchor.profile.VideoListCallback
import app.im.PresenterActivity
import app.dialog.DialogListener
import app.core.main.dialog.LuckyMatchHelper
import app.net.ApiClient
import app.main.common.media.AudioPlayer
import app.main.core.util.StatusBarUtils
import common.util.CommonUtils
import com.permissions.runtime.PermissionHelper

import kotlin.math.min

import pg.meicao.yd.R

/**
 * Registered as the click listener for the menu, accost, call, message, edit and photo-wall views;
 * targetId, selfUserId, anchorPhotoUrl and anchorNickname stay public because PermissionCallback
 * reads them.
 */
class PersonalDetailActivity : PresenterActivity<MediaProfilePresenter>(), MediaProfileView, View.OnClickListener {

    // ── Views ──
    private var toolbar: Toolbar? = null
    private var btnFollow: TextView? = null
    private var tvTitle: TextView? = null
    private var scrollView: NestedScrollView? = null
    /**
     * Scroll distance clamped to the 170dp fade range, written by the scroll listener and used to
     * compute the toolbar alpha.
     */
    private var scrollOffset = 0

    // Header user info
    private var civHeaderAvatar: RoundedImageView? = null
    private var actionBar: ActionBar? = null
    /**
     * Avatar of the viewed user, loaded in showAnchorDetail; civHeaderAvatar above shows the
     * viewer's own PHOTO preference instead.
     */
    private var mOtherCivHead: RoundedImageView? = null
    private var viewStatus: ImageView? = null
    private var tvStatus: TextView? = null
    private var llStatus: LinearLayout? = null

    // Voice sign
    private var rlVoiceSign: RelativeLayout? = null
    private var playView: LineWaveVoiceView? = null
    /**
     * Flips on every tap of the voice row; true while the voice signature is playing, and cleared
     * again by the player's completion callback.
     */
    private var isPlayStart = false
    /**
     * Stays empty until showAnchorDetail sees a non-empty voiceSignature; without one the voice
     * row is made INVISIBLE.
     */
    private var voiceUrl = ""
    private var mAudioPlayer: AudioPlayer? = null

    // Info
    private var tvAge: TextView? = null
    private var tvAddress: TextView? = null
    private var mTvID: TextView? = null
    private var tvVoiceTime: TextView? = null
    private var tvSign: TextView? = null
    private var tvEducation: TextView? = null
    private var mTvHeight: TextView? = null

    // Photo / Video
    private var flPhoto: FlexboxLayout? = null

    private var flVideoShow: FlexboxLayout? = null

    // Photo data
    private var photoUrls = ArrayList<String>()
    /**
     * Latest list from showPhotoList; showAnchorDetail checks it for emptiness to decide whether
     * to add the avatar tile.
     */
    private var photoList: MutableList<PhotoListBean.DatasBean> = ArrayList()

    // Bottom buttons & containers
    private var mTvAccost: TextView? = null
    private var llVideoCall: LinearLayout? = null
    private var llMessageChat: LinearLayout? = null

    /**
     * Shown on another user's profile and used as the anchor of the guide popup; llSelfContainer
     * is shown instead on the owner's own profile.
     */
    private var llOtherContainer: LinearLayout? = null
    private var llSelfContainer: LinearLayout? = null
    private var llEditPersonalInfo: LinearLayout? = null
    private var tvPicWall: TextView? = null

    private var likable_level_layout: RelativeLayout? = null



    // User state
    private var isFollowed = false
    /**
     * Chooses between unblock and block in the bubble menu; block and unblock results set it to
     * fixed values.
     */
    private var isBlocked = false
    /**
     * Read from the TARGET_ID extra; initView dereferences it with !!, so the extra must be
     * present.
     */
    var targetId: String? = null
    /**
     * Comes from the USERID preference and defaults to empty; when it equals targetId the screen
     * switches into own-profile mode.
     */
    var selfUserId = ""
    private var myPhotoUrl = ""
    var anchorPhotoUrl: String? = null
    var anchorNickname: String? = null
    /**
     * Latest popup from showUserGuide; dismissGuideRunnable closes it after five seconds, and
     * onStop also closes it.
     */
    private var guidePopup: PopupWindow? = null
    private var ivVideo: ImageView? = null
    /**
     * Set when the edit screen is opened, so that onResume reloads the profile once on return.
     */
    private var needRefreshOnResume = false

    /**
     * Posted by showAnchorDetail and removed in onStop, so a pending guide is dropped when the
     * screen stops.
     */
    private val showGuideRunnable = Runnable { showUserGuide() }
    private val dismissGuideRunnable = Runnable {
        dismissGuidePopup()
    }
    /**
     * Main-looper handler built on first use; both guide runnables go through getHandler, so they
     * are posted to and removed from the same instance.
     */
    private val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    override fun getLayoutId() = R.layout.activity_personal_detail

    override fun createPresenter() = MediaProfilePresenter(this)

    /**
     * Stops voice playback and resets the wave only when the player is playing. Also closes the
     * guide popup, stops the video icon shake and drops any pending guide show or dismiss.
     */
    override fun onStop() {
        super.onStop()
        mAudioPlayer?.let { player ->
            if (player.mediaPlayer != null && player.mediaPlayer!!.isPlaying) {
                // 重置语音波形
                playView?.reset()
                player.stop()
            }
        }

        guidePopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        ivVideo?.let { iv ->
            iv.animation?.cancel()
            iv.clearAnimation()
        }
        getHandler().removeCallbacks(showGuideRunnable)
        getHandler().removeCallbacks(dismissGuideRunnable)
    }
    /**
     * Shows a random tip in a full-width 60dp popup just above llOtherContainer, shakes ivVideo,
     * and schedules its own dismissal after five seconds. It needs llOtherContainer and
     * R.id.tvContent to exist, because both are read with !!.
     */
    private fun showUserGuide(){
        LuckyMatchHelper.getInstance()
        val anchor: View = this.llOtherContainer!!
        val tips = arrayOf<String?>(
            "喜欢TA，不如直接看看TA吧...",
            "想了解TA？直接视频聊聊天...",
            "心动不如行动，面对面跟TA交流..."
        )
        // The index is uniform over 0..2, so each of the three tips can be chosen.
        val message = tips[Random().nextInt(tips.size)]
        val locations = IntArray(2)
        // Only the screen y is used below; it is the container's top edge.
        anchor.getLocationOnScreen(locations)

        val xOff: Int = locations[0]
        val yOff: Int = locations[1]
        anchor.getTop()

        val leftOffset = 0
        val contentView = View.inflate(
            this, R.layout.dialog_user_guide_video,
            null
        )
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)!!
        tvContent.text = message
        val popupWindow = PopupWindow(contentView)
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = CommonUtils.dp2px(this, 60F)
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.popAnim
        val icVideo = this.ivVideo

        // Moves the icon from -10% to +10% of its own width with no vertical change. At 100ms per
        // pass, with REVERSE and 100 repeats, it runs 101 passes (about 10 seconds) unless
        // cancelled.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.1f,
            Animation.RELATIVE_TO_SELF, .0f, Animation.RELATIVE_TO_SELF, .0f
        )
        animation.duration = 100
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 100
        icVideo?.startAnimation(animation)


        // Gravity.TOP makes y count from the screen top, so subtracting the popup height puts the
        // popup's bottom on the container's top. For example, a container at 1800px with a 60dp
        // popup at density 3 (180px) shows the popup at y 1620.
        popupWindow.showAtLocation(
            anchor, Gravity.TOP, leftOffset, yOff
                    - popupWindow.height
        )

        guidePopup = popupWindow

        // Stops the shake however the popup closes: timeout, outside touch or onStop.
        guidePopup?.setOnDismissListener { clearGuideAnimation() }
        // 1000 * 5 = 5000ms before dismissGuideRunnable closes the popup.
        getHandler().postDelayed(dismissGuideRunnable, (1000 * 5).toLong())

    }

    private fun clearGuideAnimation() {
        ivVideo?.let { iv ->
            iv.animation?.cancel()
            iv.clearAnimation()
        }
    }

    private fun dismissGuidePopup() {
        guidePopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun getHandler(): Handler {
        return handler.value
    }

    /**
     * Reads the ids before binding views, because the self/other layout switch and every request
     * below depend on targetId and selfUserId.
     */
    override fun initView() {
        targetId = intent.getStringExtra("TARGET_ID")
        selfUserId = getPreference("USERID", "")
        myPhotoUrl = getPreference("PHOTO", "")
        mAudioPlayer = AudioPlayer.getInstance()
        toolbar = findViewById(R.id.toolBar)
        tvTitle = findViewById(R.id.tv_title)
        btnFollow = findViewById(R.id.tv_function)
        // The button text is drawn in the iconfont asset font; createVideoItemView does the same
        // for its play glyph.
        btnFollow!!.setTypeface(
            Typeface.createFromAsset(
                assets,
                "font/iconfont.ttf"
            )
        )
        tvStatus = findViewById(R.id.tvStatus)
        viewStatus = findViewById(R.id.vStatus)
        llStatus = findViewById(R.id.llStatus)
        likable_level_layout = findViewById(R.id.likable_level_layout)
        // Bind header views
        civHeaderAvatar = findViewById(R.id.ivAvatar)
        mOtherCivHead = findViewById(R.id.ivOtherAvatar)
        playView = findViewById(R.id.voiceWave)
        // Load self avatar in header
        val avatarRequest = Glide.with(this).load(myPhotoUrl)
            .placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
            .apply(
                RequestOptions.bitmapTransform(CropCircleWithBorderTransformation(1, Color.parseColor("#FADB4A")))
            )
        avatarRequest.into(civHeaderAvatar!!)

        tvAge = findViewById(R.id.tvAge)
        tvAddress = findViewById(R.id.tvAddress)
        mTvID = findViewById(R.id.tvID)
        tvVoiceTime = findViewById(R.id.tvTime)
        scrollView = findViewById(R.id.nestedScrollView)
        val llContainer = findViewById<LinearLayout>(R.id.ll_container)
        tvSign = findViewById(R.id.tvSign)
        val tvEmotionState = findViewById<TextView>(R.id.tvEmotionState)
        tvEducation = findViewById(R.id.tvEducation)
        mTvHeight = findViewById(R.id.tvHeight)
        flPhoto = findViewById(R.id.fblPhoto)
        flVideoShow = findViewById(R.id.fblVideoShow)
        rlVoiceSign = findViewById(R.id.rlVoiceSign)
        mTvAccost = findViewById(R.id.tvAccost)
        llVideoCall = findViewById(R.id.llVideoCall)
        llMessageChat = findViewById(R.id.llMesssageChat)
        ivVideo = findViewById(R.id.ivVideo)
        llOtherContainer = findViewById(R.id.llOtherContainer)
        llSelfContainer = findViewById(R.id.llSelfContainer)
        llEditPersonalInfo = findViewById(R.id.llEditPersonalInfo)
        tvPicWall = findViewById(R.id.tvPicWall)

        // Own profile: the other-user actions and the likable level are hidden, and the menu
        // button goes INVISIBLE, so it still keeps its space in the toolbar.
        if (targetId == selfUserId) {
            llOtherContainer!!.visibility = View.GONE
            llSelfContainer!!.visibility = View.VISIBLE
            likable_level_layout!!.visibility = View.GONE
            btnFollow!!.visibility = View.INVISIBLE
        } else {
            llOtherContainer!!.visibility = View.VISIBLE
            llSelfContainer!!.visibility = View.GONE
            likable_level_layout!!.visibility = View.VISIBLE
            btnFollow!!.visibility = View.VISIBLE
        }

        // The same map serves the photo and video list requests, both asking for page 1 of
        // memberId.
        val params: MutableMap<String, String> = HashMap()
        params["memberId"] = targetId!!
        params["pageIndex"] = "1"

        // Six independent requests; each callback reports back to the view methods below, so
        // showPhotoList and showAnchorDetail each handle the other not having arrived yet.
        presenter.let { p ->
            p.subscribeRequest(p.repository.getPhotoList(params), PhotoListCallback(p, p.view))
            // The video list goes straight to the API service rather than through the presenter's
            // repository.
            p.subscribeRequest(ApiClient.getInstance().getApiService().getVideoList(params), VideoListCallback(p, p.view))
            p.subscribeRequest(p.repository.getAnchorDetail(targetId), AnchorDetailCallback(p, p.view))
            p.subscribeRequest(p.repository.getGiftReceived(targetId, "1"), GiftListCallback(p, p.view))
            p.subscribeRequest(p.repository.getBlackState(targetId, selfUserId), BlackStateCallback(p, p.view))
            p.subscribeRequest(p.repository.getFollowState(targetId), FollowStateCallback(p, p.view))
        }


        // NestedScrollView scroll → toolbar alpha
        scrollView?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            private var lastScrollY = 0
            private val maxOffset = (CommonUtils.dp2px(
                this@PersonalDetailActivity,
                170F
            ))
            // The alpha bits are masked off so the computed alpha can be ORed into the top byte.
            private val startColor = ContextCompat.getColor(
                applicationContext, R.color.colorPrimary
            ) and 0x00FFFFFF
            private val endColor = ContextCompat.getColor(
                applicationContext, R.color.white
            )

            override fun onScrollChange(
                v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int,
                oldScrollY: Int
            ) {
                var scrollY = scrollY
                if (lastScrollY < maxOffset) {
                    scrollY = min(maxOffset, scrollY)
                    scrollOffset =
                        if (scrollY <= maxOffset) scrollY else maxOffset
                    // With maxOffset 510px (170dp at density 3) and scrollY 255, alpha is 255 *
                    // 255 / 510 = 127, so the color has 0x7F in its alpha byte over colorPrimary's
                    // RGB.
                    val alpha: Int = 255 * scrollOffset / maxOffset
                    val color = alpha shl 24 or startColor
                    toolbar?.setBackgroundColor(color)
                }
                lastScrollY = scrollY
            }
        })

        // Starts fully transparent to match scroll position 0.
        toolbar?.setBackgroundColor(0)
        actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.setHomeButtonEnabled(true)
        }
        // Makes the status bar transparent and pads the toolbar so its content does not sit under
        // the status bar.
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setToolbarPadding(this, toolbar)

        btnFollow!!.setOnClickListener(this)
        mTvAccost!!.setOnClickListener(this)
        llVideoCall!!.setOnClickListener(this)
        llMessageChat!!.setOnClickListener(this)
        llEditPersonalInfo?.setOnClickListener(this)
        tvPicWall?.setOnClickListener(this)

        rlVoiceSign!!.setOnClickListener { view -> onVoiceWaveClick(view) }
    }

    /**
     * Dispatches on the view id; ids with no branch do nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.ivGiftArrow -> {
                val intent = Intent(this, GiftReceivedActivity::class.java)
                intent.putExtra("anchor_id", targetId)
                startActivity(intent)
            }
            // A successful accost shows a toast through onAccostSucceeded.
            R.id.tvAccost -> presenter.subscribeRequest(
                presenter.repository.accost(
                    targetId,
                    selfUserId
                ), AccostCallback(presenter, presenter.view)
            )
            // With both microphone and camera granted, stores the other user's id, avatar and
            // nickname and calls applyChat; onChatApplied then opens the call screen. Otherwise an
            // intro dialog explains both permissions and, on confirm, requests them with
            // PermissionCallback, which repeats the same steps on grant.
            R.id.llVideoCall -> {
                val audioGranted = PermissionHelper.hasPermission(
                    this, Manifest.permission.RECORD_AUDIO
                )
                val cameraGranted = PermissionHelper.hasPermission(
                    this, Manifest.permission.CAMERA
                )
                if (audioGranted && cameraGranted) {
                    putStringPreference("USERID_OTHER", targetId)
                    putStringPreference("AVATAR_OTHER", this.anchorPhotoUrl)
                    putStringPreference("NICKNAME_OTHER", this.anchorNickname)
                    presenter.applyChat(selfUserId, targetId)
                } else {
                    // Titles and descriptions pair up by index: audio first, camera second.
                    val titles = arrayOf(
                        getString(R.string.permission_audio_title),
                        getString(R.string.permission_camera_title)
                    )
                    val descriptions = arrayOf(
                        getString(R.string.permission_audio_desc),
                        getString(R.string.permission_camera_desc)
                    )
                    this.showPermissionIntroList(titles, descriptions, object : DialogListener {
                        override fun onConfirm() {
                            // 申请权限
                            val permissionHelper = PermissionHelper(this@PersonalDetailActivity)
                            permissionHelper.permission(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                            )
                            permissionHelper.request(PermissionCallback(this@PersonalDetailActivity))
                        }

                        // Cancelling requests nothing and leaves the call unstarted.
                        override fun onCancel() {}
                    })
                }
            }
            // The conversation id and draft are passed empty; the display name is the toolbar
            // title, which showAnchorDetail sets to the nickname.
            R.id.llMesssageChat -> {
                val intent = Intent(this, ChatActivity::class.java)
                intent.putExtra("conversationID", "")
                intent.putExtra("c2c_user_id", targetId)
                intent.putExtra("c2c_show_name", tvTitle!!.text.toString())
                intent.putExtra("c2c_face_url", anchorPhotoUrl)
                intent.putExtra("c2c_draft_text", "")
                this.startActivity(intent)
            }
            // Bubble menu anchored on the menu button and built from the current block and follow
            // flags; a pick goes to onBubbleItemSelected.
            R.id.tv_function -> {
                val popupInfo = PopupInfo()
                popupInfo.atView = btnFollow
                popupInfo.hasShadowBg = false
                val view: BasePopupView = CustomBubbleAttachPopup(
                    this@PersonalDetailActivity,
                    isBlocked,
                    isFollowed
                ) { position, text -> onBubbleItemSelected(position, text) }
                view.popupInfo = popupInfo
                view.show()
            }
            R.id.tvPicWall -> {
                startTargetActivity(PhotoWallActivity::class.java)
            }
            // The flag makes onResume reload the profile once the edit screen closes.
            R.id.llEditPersonalInfo -> {
                needRefreshOnResume = true
                startTargetActivity(UserInfoEditActivity::class.java)
            }
        }
    }

    /**
     * Runs only on the own profile after editing: reloads the detail, gifts, block state and
     * follow state, but not the photo or video lists. It then clears the flag so later resumes
     * skip the reload.
     */
    override fun onResume() {
        super.onResume()
        if (targetId == selfUserId && needRefreshOnResume) {
            presenter.let { p ->
                p.subscribeRequest(p.repository.getAnchorDetail(targetId), AnchorDetailCallback(p, p.view))
                p.subscribeRequest(p.repository.getGiftReceived(targetId, "1"), GiftListCallback(p, p.view))
                p.subscribeRequest(p.repository.getBlackState(targetId, selfUserId), BlackStateCallback(p, p.view))
                p.subscribeRequest(p.repository.getFollowState(targetId), FollowStateCallback(p, p.view))
            }
            needRefreshOnResume = false
        }
    }

    // ══════════════════════════════════════════
    // MediaProfileView callbacks
    // ══════════════════════════════════════════

    override fun showVideoList(data: VideoListBean) {
        val videoList = data.datas
        // An empty list adds no tiles.
        if (videoList.size > 0) {
            // Reversed in place, so the first tile shows the last video the server sent.
            Collections.reverse(videoList)
            val videoCount = videoList.size
            // With more than four videos, four tiles are built with multiVideos set, and
            // createVideoItemView turns position 3 into the "查看更多" tile. With four or fewer, every
            // video gets a plain tile.
            if (videoCount > 4) {
                for (x in 0..3) {
                    val videoPath = videoList[x].videoPath
                    val urls = videoList[x].videoFirstPhotoUrl
                    val layout = this.createVideoItemView(urls, videoPath, x, true)
                    this.flVideoShow!!.addView(layout)
                }
            } else {
                for (x in 0 until videoCount) {
                    val videoPath = videoList[x].videoPath
                    val firstPhotoUrl = videoList[x].videoFirstPhotoUrl
                    val layout = this.createVideoItemView(firstPhotoUrl, videoPath, x, false)
                    this.flVideoShow!!.addView(layout)
                }
            }
        }
    }

    /**
     * Clears old tiles and URLs first, so a repeat call rebuilds rather than appends. More than
     * five photos give five tiles, with the fifth turned into a more tile. One to five photos give
     * one tile each. With none, only the avatar is shown if its URL is known. For example, with
     * eight photos, tiles 0 to 4 are built and photoUrls holds five URLs.
     */
    override fun showPhotoList(data: PhotoListBean) {
        photoList = data.datas
        photoUrls.clear()
        flPhoto?.removeAllViews()
        val photoCount = photoList.size
        if (photoCount > 5) {
            for (x in 0..4) {
                photoUrls.add(photoList[x].photoPath)
                val photoPath = photoList[x].photoPath
                val layout = this.createPhotoItemView(photoPath, x, true)
                flPhoto?.addView(layout)
            }
        } else if (photoList.size > 0) {
            val count = photoList.size
            for (x in 0 until count) {
                photoUrls.add(photoList[x].photoPath)
                val photoPath = photoList[x].photoPath
                val layout = this.createPhotoItemView(photoPath, x, false)
                flPhoto?.addView(layout)
            }
        } else {
            // Before the detail arrives the avatar URL is null and the area stays empty;
            // showAnchorDetail fills it later.
            val avatarUrl = this.anchorPhotoUrl ?: return
            photoUrls.add(avatarUrl)
            val view = this.createPhotoItemView(this.anchorPhotoUrl, 0, false)
            flPhoto?.addView(view)
        }
    }

    /**
     * Requires a non-null detail. Status "4" shows the first mood entry and, for other users,
     * schedules the guide; "0" shows the last-online text; any other status leaves the status row
     * untouched. It then fills the profile texts, avatar and voice row, and stores the nickname
     * and photo for later intents.
     */
    override fun showAnchorDetail(anchorDetail: AnchorDetailBean.DatasBean?) {
        val datas = anchorDetail!!.onlineMoodV
        when (anchorDetail.status) {
            "4" -> {
                if (targetId != selfUserId) {
                    // 12 * 250 = 3000ms after the detail arrives.
                    getHandler().postDelayed(showGuideRunnable, (12 * 250).toLong())
                }
                if (datas != null && datas.size > 0) {
                    this.llStatus?.visibility = View.VISIBLE
                    this.viewStatus?.visibility = View.VISIBLE
                    val moodName = datas[0].name
                    val moodId = datas[0].id
                    tvStatus!!.text = moodName
                    if (moodId != null) {
                        // The listed mood ids pick a green or red background for the dot; any
                        // other id keeps the existing background.
                        when (moodId) {
                            "2846" -> {
                                val viewStatus = findViewById<ImageView?>(com.spring.sunflower.R.id.vStatus)
                                viewStatus?.setBackgroundResource(R.drawable.bg_status_green)
                            }
                            "2847" -> {
                                val viewStatus = findViewById<ImageView?>(com.spring.sunflower.R.id.vStatus)
                                viewStatus?.setBackgroundResource(R.drawable.bg_status_green)
                            }
                            "2848" -> {
                                val viewStatus = findViewById<ImageView?>(com.spring.sunflower.R.id.vStatus)
                                viewStatus?.setBackgroundResource(R.drawable.bg_status_red)
                            }
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's space.
                    this.llStatus?.visibility = View.INVISIBLE
                }
            }
            "0" -> {
                this.llStatus?.visibility = View.VISIBLE
                this.viewStatus?.visibility = View.GONE
                val lastSeenDesc = anchorDetail.lastOnLineTimeDesc
                tvStatus!!.text = lastSeenDesc
            }
        }
        val age = anchorDetail.age
        // "0" is shown as undisclosed. Height below follows the same rule, and education falls
        // back to undisclosed when its list is empty.
        tvAge!!.text = if (age == "0") "年龄：保密" else "年龄：${anchorDetail.age}岁"
        tvTitle!!.text = anchorDetail.nickname
        // The nickname and photo are kept for the chat and call intents, for PermissionCallback
        // and for the fallback photo tile.
        this.anchorNickname = anchorDetail.nickname
        anchorPhotoUrl = anchorDetail.photo
        mTvID!!.text = "ID：" + anchorDetail.id
        tvAddress!!.text = anchorDetail.city
        val height = anchorDetail.height
        mTvHeight!!.text =
            if (height == "0") "身高：保密" else "身高：${anchorDetail.height}cm"
        val educationList = anchorDetail.educationV
        tvEducation!!.text = if (educationList.size > 0) "学历：" + educationList[0].name else "学历：保密"
        tvSign!!.text = anchorDetail.signature
        val avatarRequest = Glide.with(this).load(anchorDetail.photo)
            .placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
            .apply(
                RequestOptions.bitmapTransform(CropCircleWithBorderTransformation(1, Color.parseColor("#FADB4A")))
            )
        avatarRequest.into(mOtherCivHead!!)
        // The duration is shown followed by two apostrophes, e.g. 15''.
        if (!TextUtils.isEmpty(anchorDetail.voiceSignature)) {
            val voiceSignature = anchorDetail.voiceSignature
            voiceUrl = voiceSignature
            this.rlVoiceSign!!.visibility = View.VISIBLE
            tvVoiceTime?.text =
                StringBuilder().append(anchorDetail.voiceSignatureDuration)
                    .append("''")
        } else {
            this.rlVoiceSign!!.visibility = View.INVISIBLE
        }
        // With no photos yet, the avatar becomes the only tile and the only viewer URL;
        // anchorPhotoUrl must be non-null here because of !!. A later showPhotoList with photos
        // replaces it.
        if (photoList == null || photoList.size == 0) {
            photoUrls.clear()
            flPhoto?.removeAllViews()
            photoUrls.add(anchorPhotoUrl!!)
            val view = createPhotoItemView(this.anchorPhotoUrl!!, 0, false)
            flPhoto?.addView(view)
        }
    }

    override fun showGiftReceived(giftList: List<AnchorGiftReceivedBean.DatasBean>) {}

    /**
     * Rebuilds labelNames from scratch each time and shows them as a bottom list with no row
     * checked. A pick is passed back together with the same labels list, so one position indexes
     * both lists.
     */
    override fun showLabels(labels: List<LabelBean.DatasBean>) {
        labels.reversed()
        labelNames.clear()
        for (item in labels) {
            labelNames.add(item.name)
        }
        val report_list_values = labelNames.toTypedArray<String>()
        val popupInfo = PopupInfo()
        popupInfo.hasShadowBg = true
        val view = BottomListPopupView(this, 0, 0)
        view.setStringData(null, report_list_values, null)
        view.setCheckedPosition(-1)
        view.setOnSelectListener { position, name ->
            onReportClick(
                labels, position, name
            )
        }
        view.popupInfo = popupInfo
        view.show()
    }

    /**
     * Set from the follow-state request; read only when the menu is built or a follow is sent.
     */
    override fun setFollowState(isFollowed: Boolean) {
        this.isFollowed = isFollowed
    }

    override fun setBlackState(isBlocked: Boolean) {
        this.isBlocked = isBlocked
    }

    /**
     * Block and unblock outcomes set the flag to a fixed value instead of flipping it, so a
     * failure leaves it at what it was before the request.
     */
    override fun onBlockSucceeded() {
        isBlocked = true
        ToastUtils.showShort("已拉黑")
    }

    override fun onBlockFailed() {
        isBlocked = false
        ToastUtils.showShort("拉黑失败")
    }

    override fun onUnblockSucceeded() {
        isBlocked = false
        ToastUtils.showShort("已解除")
    }

    override fun onUnblockFailed() {
        isBlocked = true
        ToastUtils.showShort("解除失败")
    }

    /**
     * Flips because the request asked for the opposite of the current state; the FollowEvent
     * carries the new state and the target id to EventBus subscribers.
     */
    override fun onFollowSucceeded() {
        isFollowed = !isFollowed
        ToastUtils.showShort(if (isFollowed) "已关注" else "已取消")
        val followEvent = FollowEvent()
        followEvent.setHasFollowed(isFollowed)
        followEvent.setUserID(targetId)
        EventBus.getDefault().post(followEvent)
    }

    /**
     * A failed follow leaves isFollowed unchanged.
     */
    override fun onFollowFailed() {}

    override fun onAccostSucceeded() {
        ToastUtils.showShort("搭讪成功")
    }

    /**
     * Opens the call screen as the dialing side, passing the other user's id, avatar and nickname.
     */
    override fun onChatApplied() {
        val intent = Intent(this, ChatVideoActivity::class.java)
        intent.putExtra("isSelfDial", true)
        intent.putExtra("videoCallOtherId", targetId)
        intent.putExtra("videoCallOtherFaceUrl", anchorPhotoUrl)
        intent.putExtra("videoCallOtherNickname", anchorNickname)
        startActivity(intent)
    }

    // ══════════════════════════════════════════
    // Helpers
    // ══════════════════════════════════════════

    private fun onVoiceWaveClick(view: View) {
        isPlayStart = !this.isPlayStart
        if (this.isPlayStart) {
            val waveView = playView!!
            synchronized(waveView) {
                waveView.running = true
                waveView.executor.execute(waveView.waveTask)
            }
            mAudioPlayer!!.play(voiceUrl, object : AudioPlayer.PlayListener {
                override fun onCompletion(mediaPlayer: MediaPlayer?) {
                    isPlayStart = false
                    playView!!.reset()
                }

                override fun onPrepared(mediaPlayer: MediaPlayer?) {}
            })
        } else {
            playView!!.reset()
            mAudioPlayer!!.stop()
        }
    }

    /**
     * Menu positions: 0 follow or unfollow, 1 block or unblock, 2 report, 3 a not-yet-open notice.
     * The first three refuse with a toast when the target is the viewer.
     */
    private fun onBubbleItemSelected(position: Int, text: String) {
        val isTargetSelf = targetId == selfUserId
        when (position) {
            0 -> if (!isTargetSelf) {
                presenter.let { p ->
                    val action = if (isFollowed) "0" else "1"
                    p.subscribeRequest(
                        p.repository.follow(targetId, action),
                        FollowCallback(p, p.view)
                    )
                }
            } else {
                ToastUtils.showShort("不能关注自己")
            }
            1 -> if (!isTargetSelf) {
                presenter.let { p ->
                    if (isBlocked) p.subscribeRequest(
                        p.repository.removeBlack(targetId),
                        UnblockCallback(p, p.view)
                    )
                    else p.subscribeRequest(
                        p.repository.addBlack(targetId),
                        BlockCallback(p, p.view)
                    )
                }
            } else {
                ToastUtils.showShort("不能拉黑自己")
            }
            // Reporting first fetches the accusationType labels; showLabels then shows them for
            // picking.
            2 -> if (!isTargetSelf) {
                presenter.subscribeRequest(
                    presenter.repository.getLabels("accusationType"),
                    LabelCallback(presenter, presenter.view)
                )
            } else {
                ToastUtils.showShort("不能举报自己")
            }
            3 -> ToastUtils.showShort("该功能待开放...")
        }
    }

    /**
     * Sends the chosen label's id and text, with the target id, to the report screen; labels must
     * be non-null and position must fall within it.
     */
    private fun onReportClick(
        labels: List<LabelBean.DatasBean>?, position: Int, text: String
    ) {
        val intent = Intent(this, ReportActivity::class.java)
        intent.putExtra("report_type", labels!![position].id)
        intent.putExtra("reportName", text)
        intent.putExtra("otherID", targetId)
        startActivity(intent)
    }

    /**
     * Opens the viewer at the tapped index over photoUrls, whose order matches the tile order.
     */
    private fun openPhotoViewer(currentIndex: Int, view: View) {
        val intent = Intent(this, PhotoViewerActivity::class.java)
        intent.putStringArrayListExtra("photoListViewer", photoUrls)
        intent.putExtra("photoCurrentPosition", currentIndex)
        startActivity(intent)
    }

    /**
     * The more tile opens the target's full photo list.
     */
    private fun openPhotoList(view: View) {
        val intent = Intent(this, PhotoListActivity::class.java)
        intent.putExtra("otherId", targetId)
        startActivity(intent)
    }

    /**
     * Builds the same intent as openPhotoViewer; used by the tiles after the first.
     */
    private fun openPhotoViewerFromWall(currentIndex: Int, view: View) {
        val intent = Intent(this, PhotoViewerActivity::class.java)
        intent.putStringArrayListExtra("photoListViewer", photoUrls)
        intent.putExtra("photoCurrentPosition", currentIndex)
        startActivity(intent)
    }

    /**
     * The more video tile opens the target's full video list.
     */
    private fun openVideoShow(view: View) {
        val intent = Intent(this, VideoShowActivity::class.java)
        intent.putExtra("otherId", targetId)
        startActivity(intent)
    }

    /**
     * Plays one video by URL, passing its tile index and the target id.
     */
    private fun openVideoPlay(videoPath: String, currentIndex: Int, view: View) {
        val intent = Intent(this, VideoPlayActivity::class.java)
        intent.putExtra("video_url", videoPath)
        intent.putExtra("currentIndex", currentIndex)
        intent.putExtra("otherId", targetId)
        startActivity(intent)
    }

    /**
     * Builds a square tile of (screen width - 60dp) / 4, with a 10dp left margin on every tile
     * after the first. On a 1080px screen at density 3 that is (1080 - 180) / 4 = 225px. With
     * multiVideos, position 3 becomes the more tile that opens the full list; any other tile plays
     * its own video.
     */
    private fun createVideoItemView(
        firstPhotoUrl: String?,
        videoPath: String,
        position: Int,
        multiVideos: Boolean
    ): View {
        val layout = LayoutInflater.from(this).inflate(R.layout.layout_video_show, null)
        val tvVideoPlay = layout.findViewById<TextView>(R.id.tvVideoPlay)!!
        tvVideoPlay.setTypeface(
            Typeface.createFromAsset(
                assets,
                "font/iconfont.ttf"
            )
        )
        val ivVideoCover = layout.findViewById<RoundedImageView>(R.id.ivVideoCover)!!
        val tvDismiss = layout.findViewById<TextView>(R.id.tvTip)!!
        val containerParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val itemSize =
            (CommonUtils.getScreenWidth(
                this
            ) - CommonUtils.dp2px(this, 60F)) / 4.toInt()
        containerParams.width = itemSize
        containerParams.height = itemSize
        if (position > 0) {
            containerParams.leftMargin = CommonUtils.dp2px(this, 10F)
        }
        layout.layoutParams = containerParams
        val coverParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        coverParams.width = itemSize
        coverParams.height = itemSize
        ivVideoCover.layoutParams = coverParams
        // An empty first-frame URL makes the cover load from the video path instead.
        Glide.with(this).load(if (TextUtils.isEmpty(firstPhotoUrl)) videoPath else firstPhotoUrl)
            .placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
            .into(ivVideoCover)
        val videoContainer = layout.findViewById<RelativeLayout>(R.id.rl_container)!!
        if (multiVideos && position == 3) {
            tvVideoPlay.visibility = View.GONE
            tvDismiss.visibility = View.VISIBLE
            tvDismiss.layoutParams = coverParams
            tvDismiss.setBackgroundResource(R.drawable.bg_black_alpha_corner_5)
            tvDismiss.text = "查看更多"
            videoContainer.setOnClickListener { v -> openVideoShow(v) }
        } else {
            tvVideoPlay.visibility = View.VISIBLE
            tvDismiss.visibility = View.GONE
            videoContainer.setOnClickListener { v -> openVideoPlay(videoPath, position, v) }
        }
        return layout
    }

    /**
     * The first tile is 100dp wide with a cover 6dp smaller; the others share (screen - 100dp -
     * 30dp) / 4. At 1080px and density 3, tile 0 is 300px with a 282px cover, and the others are
     * (1080 - 300 - 90) / 4 = 172px with 154px covers. With morePhotos, position 4 gets an overlay
     * and opens the full list; other tiles open the viewer at their index.
     */
    private fun createPhotoItemView(photoPath: String?, position: Int, morePhotos: Boolean): View {
        val layout =
            LayoutInflater.from(this).inflate(R.layout.layout_personal_photo, null) as RelativeLayout
        val ivCover = layout.findViewById<RoundedImageView>(R.id.ivCover)!!
        val tvTipMore = layout.findViewById<TextView>(R.id.tvTip)!!
        val containerParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val screenWidth = CommonUtils.getScreenWidth(this)
        val containerWidth = CommonUtils.dp2px(this, 30F)
        val marginWidth = CommonUtils.dp2px(this, 100F)
        val container = layout.findViewById<RelativeLayout>(R.id.rl_container)!!
        if (position == 0) {
            containerParams.width = marginWidth
            layout.layoutParams = containerParams
            layout.gravity = Gravity.CENTER
            val coverParams = ivCover.layoutParams
            coverParams.width = marginWidth - CommonUtils.dp2px(this, 6f)
            coverParams.height = marginWidth - CommonUtils.dp2px(this, 6f)
            ivCover.layoutParams = coverParams
            container.setOnClickListener { v -> openPhotoViewer(position, v) }
        } else {
            val itemWidth = (screenWidth - marginWidth - containerWidth) / 4
            containerParams.width = itemWidth
            layout.layoutParams = containerParams
            layout.gravity = Gravity.CENTER
            val coverParams = ivCover.layoutParams
            coverParams.width = itemWidth - CommonUtils.dp2px(this, 6f)
            coverParams.height = itemWidth - CommonUtils.dp2px(this, 6f)
            ivCover.layoutParams = coverParams
            if (morePhotos && position == 4) {
                tvTipMore.visibility = View.VISIBLE
                // The overlay takes the cover's params so it lies exactly over the cover.
                tvTipMore.layoutParams = coverParams
                tvTipMore.setBackgroundResource(R.drawable.bg_black_alpha_corner_5)
                tvTipMore.text = "查看更多"
                container.setOnClickListener { v -> openPhotoList(v) }
            } else {
                tvTipMore.visibility = View.GONE
                container.setOnClickListener { v -> openPhotoViewerFromWall(position, v) }
            }
        }
        Glide.with(this).load(photoPath).placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder).into(ivCover)
        return layout
    }

    /**
     * Label names shown in the report list, in the same order as the labels they came from.
     */
    private val labelNames = ArrayList<String>()

}
