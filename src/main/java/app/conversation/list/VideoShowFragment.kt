/*
 * Shows a vertically paged feed of short videos, one per screen, and a bottom comment sheet for
 * the video on screen. A single VideoView and controller are created once and moved into whichever
 * page holder is first in the RecyclerView each time startPlay runs, so only one page plays at a
 * time. Page changes from the layout manager, load-more from the scroll listener and
 * pull-to-refresh all go to the presenter, whose results come back through the view callbacks that
 * fill the list, start playback and update like, follow and comment state. currentPosition ties
 * these together: each action on the current video reads videoList at that index.
 */
package app.conversation.list

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.spring.sunflower.anchor.PersonalDetailActivity
import com.spring.sunflower.bean.VideoCommentBean
import com.spring.sunflower.bean.VideoCommentReleaseBean
import com.spring.sunflower.bean.VideoPlayBean
import com.spring.sunflower.bean.VideoSubCommentReleaseBean
import com.spring.sunflower.conversation.ChatVideoActivity
import com.spring.sunflower.dialog.BottomCommentDialog
import com.spring.sunflower.event.FollowEvent
import com.spring.sunflower.video.ViewPagerLayoutManager
import app.im.PresenterFragment
import app.home.VideoCommentView
import app.home.adapter.TikTokAdapter
import com.spring.sunflower.main.presenter.VideoCallPresenter
import com.spring.sunflower.listener.VideoPageListener
import com.spring.sunflower.widget.ScrollPageListener
import com.spring.sunflower.widget.VideoController
import com.spring.sunflower.util.proxy.ProxyUrlManager
import pg.meicao.yd.R
import xyz.doikki.videoplayer.exo.ExoMediaPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * Implements the presenter's view callbacks, both refresh listeners, the page listener and the
 * adapter's action listener, so feed, paging and comment events all end in this one class.
 */
class VideoShowFragment : PresenterFragment<VideoCallPresenter>(),
    VideoCommentView, com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, VideoPageListener, TikTokAdapter.OnVideoActionListener {
    var recyclerView: RecyclerView? = null
    var adapter: TikTokAdapter? = null
    var refreshLayout: SmartRefreshLayout? = null

    var videoView: VideoView? = null
    var videoController: VideoController? = null
    /**
     * Index in videoList of the page that startPlay last started. It starts at 0, is reset to 0
     * when page 1 loads, and is compared by onPageSelected and onPageRelease.
     */
    var currentPosition = 0

    var commentDialog: BottomCommentDialog? = null
    var commentState = 0
    /**
     * Comment page last requested; onShow sets it to 1 and each load-more from the dialog raises
     * it by one.
     */
    var commentPage = 1


    /**
     * Feed items in page order; handed to the adapter and indexed by page position throughout this
     * class.
     */
    var videoList = mutableListOf<VideoPlayBean.DatasBean>()
    /**
     * Feed page last requested: 1 at start and on refresh, then 2, 3 and so on as load-more fires.
     */
    var pageNum = 1
    var userId = ""


    override fun createPresenter(): VideoCallPresenter {
        return VideoCallPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_show
    }

    override fun initViews() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        recyclerView = rootView.findViewById(R.id.rvRecyclerView)
        // Own user id, later used for call requests and blacklist checks.
        userId = getPreference("USERID", "")

        adapter = TikTokAdapter(context, videoList)
        val layoutManager = ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        adapter?.listener = this
        // Page changes reported through pageListener are what drive startPlay while swiping.
        layoutManager.pageListener = this

        // Requests the next feed page when scrolling reaches the end, raising pageNum before the
        // request so onVideoListLoaded appends the result.
        val scrollListener = object : ScrollPageListener(layoutManager) {
            override fun onLoadMore(position: Int) {
                // User reached the end, load more
                pageNum++
                presenter!!.loadVideos(pageNum.toString())
            }
        }
        recyclerView!!.addOnScrollListener(scrollListener)

        // Load-more from the refresh layout is turned off, leaving pull-to-refresh to reload page
        // 1.
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setOnLoadMoreListener(this)
        refreshLayout!!.setOnRefreshListener(this)

        // First feed page; its result arrives in onVideoListLoaded, which schedules the first
        // playback.
        presenter!!.loadVideos(pageNum.toString())


        //视频
        videoView = VideoView(context!!)
        // One player and one controller are shared by every page. Looping and center-crop scaling
        // are set once here, and startPlay changes the URL without resetting them.
        videoController = VideoController(context!!)
        videoView?.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        videoView?.setLooping(true)
        videoView?.setVideoController(videoController!!)
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    // The first page is requested in initViews.
    override fun loadData() {
    }




    /**
     * Moves the shared player into the first visible page holder and plays videoList[position]
     * there. position only picks the URL, while the holder is whatever RecyclerView child sits at
     * index 0, so this must run once the page for position is the one laid out on screen.
     */
    fun startPlay(position: Int) {
        if (recyclerView == null) {
            return
        }
        // The visible page is the first child of the RecyclerView
        val firstChild = recyclerView!!.getChildAt(0) ?: return

        // The child's tag must be a VideoViewHolder; the cast throws otherwise.
        val holder = firstChild.tag as TikTokAdapter.VideoViewHolder
        // The previous video is released before the view is detached and reused.
        videoView?.release()
        
        if (videoView != null) {
             val parent = videoView!!.parent
             // A view can have only one parent, so it is removed from the previous page's
             // container before being added to the new one. On the first call it has no parent and
             // this is skipped.
             if (parent != null && parent is FrameLayout) {
                  parent.removeView(videoView)
             }
        }
        
        val videoData = videoList[position]
        // The stored video path is turned into the play URL through the proxy manager rather than
        // used directly.
        val playUrl = ProxyUrlManager.getInstance(context).getPlayUrl(videoData.videoPath)
        L.i("startPlay: position: " + position + "  url: " + playUrl)
        
        videoView?.setUrl(playUrl)
        videoController?.addControlComponent(holder.tikTokView, true)
        // Index 0 places the video beneath the holder's other children in that container.
        holder.containerLayout.addView(videoView, 0)
        holder.loadingView.visibility = View.INVISIBLE
        videoView?.start()
        // Recorded after start, so onPageSelected and onPageRelease compare against the page now
        // playing.
        currentPosition = position
    }

    /**
     * The player is released only when the released page is the one it is playing.
     */
    override fun onPageRelease(isNext: Boolean, position: Int) {
        if (currentPosition == position) {
            videoView!!.release()
        }
    }

    /**
     * A repeat selection of the playing page is skipped. Since currentPosition starts at 0,
     * selecting page 0 at first returns here, and the first video is started by the delayed call
     * in onVideoListLoaded.
     */
    override fun onPageSelected(position: Int, isBottom: Boolean) {
        if (currentPosition == position) return
        startPlay(position)
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Paging restarts at 1, so onVideoListLoaded replaces the list instead of appending.
        pageNum = 1
        presenter!!.loadVideos("1")
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Same page advance as the scroll listener, for load-more raised by the refresh layout.
        pageNum++
        presenter!!.loadVideos(pageNum.toString())
    }

    /**
     * Replace or append is chosen by pageNum, so pageNum must already match the request this
     * result answers. Page 1 replaces the list and resets currentPosition to 0; a later page adds
     * to the end, e.g. 10 items plus 10 more gives 20 with currentPosition unchanged.
     */
    override fun onVideoListLoaded(list: List<VideoPlayBean.DatasBean>) {
        // Append or set data
        if (pageNum == 1) {
            currentPosition = 0
            adapter!!.videos.clear()
            adapter!!.videos.addAll(list)
            adapter!!.notifyDataSetChanged()
            // The first video plays once the new list is laid out, when the feed is on screen.
            Handler().postDelayed(Runnable { if (userVisibleHint && isResumed) startPlay(currentPosition) }, 1000)
        } else {
            adapter!!.videos.addAll(list)
            adapter!!.notifyDataSetChanged()
        }
        if (refreshLayout != null) {
            if (refreshLayout!!.isLoading()) {
                refreshLayout!!.finishLoadMore()
                // Runs 1000 ms after the isLoading() branch, well after the layout requested by
                // notifyDataSetChanged. That way getChildAt(0) in startPlay reflects the reloaded
                // list.
                Handler().postDelayed(Runnable { startPlay(currentPosition) }, 1000)
            }
            // Closes the pull-to-refresh spinner started by onRefresh.
            if (refreshLayout!!.isRefreshing()) {
                refreshLayout!!.finishRefresh()
            }
        }
    }

    override fun onPageDetached() {
        
    }

    override fun onPageAttached() {
        
    }

    override fun onPageEmpty() {
        
    }

    override fun onPageIdle() {
        
    }

    override fun onVisibleAgain() {
        // Becoming visible again restarts the page on screen, currentPosition.
        if (isUIVisible) {
            startPlay(currentPosition)
        }
    }

    /**
     * Frees the shared player when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoView!!.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses without releasing; onResume then goes through startPlay again.
        videoView!!.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts only when the fragment is shown to the user. startPlay releases and reloads the
        // current video rather than resuming the paused one.
        if (isUIVisible) {
            startPlay(currentPosition)
        }
        log("isViewCreated=" + isViewCreated + ",isUIVisible=" + isUIVisible)
    }

    /**
     * Visible: unmute and play the current page. Hidden: a player still preparing is only muted,
     * and any other state is paused.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            videoView?.setMute(false)
            startPlay(currentPosition)
        } else if (videoView?.currentPlayState == VideoView.STATE_PREPARING) {
            videoView?.setMute(true)
        } else {
            videoView?.pause()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun subscribeFollow(event: FollowEvent) {
        // Only the video at currentPosition is checked, so a follow change for a user other than
        // its author leaves the list untouched.
        val currentVideo = videoList[currentPosition]
        val targetUid = currentVideo.memberId

        if (event.userID == targetUid) {
            // 关注成功
            if (event.isHasFollowed) {
                 currentVideo.isFavorite = "1"
                 videoList[currentPosition] = currentVideo
                 // The follow icon changed is the one in the first RecyclerView child, the page on
                 // screen.
                 val holder = recyclerView!!.getChildAt(0).tag as TikTokAdapter.VideoViewHolder
                 holder.followIcon.visibility = View.GONE
            } else {
                 // 取消关注
                 currentVideo.isFavorite = "0"
                 videoList[currentPosition] = currentVideo
                 val holder = recyclerView!!.getChildAt(0).tag as TikTokAdapter.VideoViewHolder
                 holder.followIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The author's memberId is sent as a string extra under TARGET_ID.
     */
    override fun onAvatarClick(position: Int) {
        val item = videoList[position]
        val intent = Intent(activity, PersonalDetailActivity::class.java)
        intent.putExtra("TARGET_ID", item.memberId.toString())
        startActivity(intent)
    }

    /**
     * Flips the current video's isLike between "1" and "0" and moves the shown count by one, e.g.
     * liked with "12" shown becomes unliked with "11". The count is read back from likeText, so
     * that text must hold a plain integer or toInt throws.
     */
    override fun onLikeToggled() {
         val holder = recyclerView!!.getChildAt(0).tag as TikTokAdapter.VideoViewHolder
         val currentVideo = videoList[currentPosition]
         if ("1" == currentVideo.isLike) {
             currentVideo.isLike = "0"
             videoList[currentPosition] = currentVideo
             val likeNum = holder.likeText.text.toString().toInt()
             holder.likeText.setText((likeNum - 1).toString())
             holder.starIcon.setImageResource(R.drawable.icon_video_unstar)
         } else {
             currentVideo.isLike = "1"
             videoList[currentPosition] = currentVideo
             val likeNum = holder.likeText.text.toString().toInt()
             holder.likeText.setText((likeNum + 1).toString())
             holder.starIcon.setImageResource(R.drawable.icon_video_star)
         }
    }

    /**
     * Opens the call screen as the caller, passing the current video's author id, photo and
     * nickname.
     */
    override fun onVideoCall() {
        val videoCallData = videoList[currentPosition]
        val intent = Intent(context, ChatVideoActivity::class.java)
        intent.putExtra("isSelfDial", true)
        intent.putExtra("videoCallOtherId", videoCallData.memberId)
        intent.putExtra("videoCallOtherFaceUrl", videoCallData.photo)
        intent.putExtra("videoCallOtherNickname", videoCallData.nickname)
        startActivity(intent)
    }

    /**
     * Sends the opposite of the stored like state: "1" becomes "0" and anything else becomes "1".
     * isLike itself is not changed here; onLikeToggled flips it.
     */
    override fun onLikeClick(position: Int) {
        // Toggle Like
        val videoData = videoList[position]
        val currentLike = videoData.isLike
        presenter!!.updateVideoLike(if ("1" == currentLike) "0" else "1", videoData.id)
    }

    /**
     * Marks the current video's author as followed and hides the follow icon on the page on
     * screen.
     */
    override fun onFavoriteSuccess() {
        val currentVideo = videoList[currentPosition]
        currentVideo.isFavorite = "1"
        videoList[currentPosition] = currentVideo
        val holder = recyclerView!!.getChildAt(0).tag as TikTokAdapter.VideoViewHolder
        holder.followIcon.visibility = View.GONE
    }

    override fun onAccostSuccess() {
        ToastUtils.showShort("\u642d\u8baa\u6210\u529f")
    }

    /**
     * An already followed author ("1") sends "0" to unfollow; any other value, null included,
     * sends "1".
     */
    override fun onFollowClick(position: Int) {
        val item = videoList[position]
        if ("1" == item.isFavorite) {
            presenter!!.followUser(item.memberId, "0")
        } else {
            presenter!!.followUser(item.memberId, "1")
        }
    }

    override fun onChatClick(position: Int) {
        val item = videoList[position]
        // Status "4" leads to a video call request; any other status goes to the blacklist check
        // instead.
        if ("4" == item.status) {
            val selfId = userId
            val memberId: String = item.memberId
            val photo: String = item.photo
            val nickname: String = item.nickname
            // Camera and microphone must both be granted before calling. Otherwise the permission
            // intro is shown, with a requester carrying the same member id, photo, nickname and
            // own id.
            if (com.hjq.permissions.XXPermissions.isGranted(context, "android.permission.CAMERA")
                && com.hjq.permissions.XXPermissions.isGranted(context, "android.permission.RECORD_AUDIO")) {
                // The other party's id, avatar and nickname are stored in preferences before the
                // call request is sent.
                putStringPreference("USERID_OTHER", memberId)
                putStringPreference("AVATAR_OTHER", photo)
                putStringPreference("NICKNAME_OTHER", nickname)
                presenter!!.requestVideoCall(selfId, memberId)
            } else {
                showPermissionIntroList(
                    arrayOf(getString(R.string.permission_audio_title), getString(R.string.permission_camera_title)),
                    arrayOf(getString(R.string.permission_audio_desc), getString(R.string.permission_camera_desc)),
                    VideoPermissionRequester(this, memberId, photo, nickname, selfId)
                )
            }
        } else {
            presenter!!.checkBlackList(item.memberId, userId)
        }
    }

    override fun onCommentReleased(data: VideoCommentReleaseBean.DatasBean?) {
        // Results that arrive while no dialog exists are dropped.
        val dialog = commentDialog ?: return
        // data must be non-null once a dialog exists; the !! throws otherwise.
        val comment = data!!
        val commentBean = VideoCommentBean.DatasBean()
        commentBean.videoId = comment.videoId
        commentBean.commentId = comment.commentId
        commentBean.rootCommentId = comment.rootCommentId
        commentBean.commentMemberId = comment.commentMemberId
        commentBean.commentMemberType = comment.commentMemberType
        commentBean.likeTotal = comment.likeTotal
        commentBean.isLike = comment.isLike
        commentBean.content = comment.content
        commentBean.createTime = comment.createTime
        commentBean.nickname = comment.nickname
        commentBean.photo = comment.photo
        commentBean.isVip = comment.isVip
        // An empty, non-null reply list lets onSubCommentReleased add replies to this comment
        // later.
        commentBean.subCommentList = ArrayList()
        // New top-level comments go to the end of the list.
        dialog.comments.add(commentBean)
        dialog.commentAdapter?.notifyDataSetChanged()
    }

    override fun onSubCommentReleased(data: VideoSubCommentReleaseBean.DatasBean?) {
        val dialog = commentDialog ?: return
        val subcomment = data!!
        // groupIndex is read from the dialog and must point at the comment being replied to. The
        // reply is appended to that comment's list, and a null list skips the add.
        val parentComment = dialog.comments[dialog.groupIndex]
        val subCommentBean = VideoCommentBean.DatasBean.SubCommentListBean()
        subCommentBean.videoId = subcomment.videoId
        subCommentBean.commentId = subcomment.commentId
        subCommentBean.parentCommentId = subcomment.parentCommentId
        subCommentBean.rootCommentId = subcomment.rootCommentId
        subCommentBean.commentMemberId = subcomment.commentMemberId
        subCommentBean.commentMemberType = subcomment.commentMemberType
        subCommentBean.likeTotal = subcomment.likeTotal
        subCommentBean.isLike = subcomment.isLike
        subCommentBean.content = subcomment.content
        subCommentBean.createTime = subcomment.createTime
        subCommentBean.nickname = subcomment.nickname
        subCommentBean.photo = subcomment.photo
        subCommentBean.parentCommentMemberId = subcomment.parentCommentMemberId
        subCommentBean.parentNickname = subcomment.parentNickname
        subCommentBean.isVip = subcomment.isVip
        parentComment.subCommentList?.add(subCommentBean)
        dialog.commentAdapter?.notifyDataSetChanged()
    }

    override fun onCommentsLoaded(list: List<VideoCommentBean.DatasBean>?) {
        val dialog = commentDialog ?: return
        // Each loaded page is appended. The first page is requested when the dialog's onShow callback
        // resets commentPage to 1.
        dialog.comments.addAll(list!!)
        dialog.commentAdapter?.notifyDataSetChanged()
        // groupCount is read after the notify, e.g. a first page of 10 plus a second of 10 gives
        // 20 and expands groups 0 to 19, earlier ones included.
        val size = dialog.commentAdapter?.groupCount ?: 0
        // Expand every comment group so its replies are visible
        for (i in 0 until size) {
            dialog.commentList?.expandGroup(i)
        }
        val layout = dialog.refreshLayout
        if (layout != null && layout.isRefreshing()) {
            layout.finishRefresh()
        }
    }

    /**
     * Only ever sets isLike to "1", matching the "1" the dialog listener always passes to
     * likeComment. The target comes from the dialog's groupIndex and, for replies, subIndex.
     */
    override fun onCommentLiked(isSubComment: Boolean) {
        val dialog = commentDialog ?: return
        if (isSubComment) {
            val subComment = dialog.comments[dialog.groupIndex].subCommentList[dialog.subIndex]
            subComment.isLike = "1"
            dialog.comments[dialog.groupIndex].subCommentList[dialog.subIndex] = subComment
        } else {
            val comment = dialog.comments[dialog.groupIndex]
            comment.isLike = "1"
            dialog.comments[dialog.groupIndex] = comment
        }
        dialog.commentAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds a new dialog on each call and replaces commentDialog, so result callbacks update only
     * the latest dialog. Each listener action reads the video id from videoList[currentPosition]
     * at the moment it fires.
     */
    override fun showCommentDialog(position: Int) {
        commentDialog = BottomCommentDialog(context)
        commentDialog!!.setOnReleaseCommentListener(object : BottomCommentDialog.OnCommentListener {
            override fun sendComment(comment: String) {
                presenter!!.releaseComment(comment, videoList[currentPosition].id)
            }

            // The next page is commentPage + 1, counting from the 1 set in onShow.
            override fun onLoadMore() {
                commentPage++
                presenter!!.loadComments(commentPage.toString(), videoList[currentPosition].id)
            }

            override fun onSubCommentClick(id: Int, position: Int, commentId: String) {
                presenter!!.likeComment("1", commentId, true)
            }

            override fun onCommentClick(id: Int, commentId: String) {
                presenter!!.likeComment("1", commentId, false)
            }

            override fun onCommentReply(comment: String, parentCommentId: String) {
                presenter!!.releaseSubComment(comment, parentCommentId)
            }
        })
        val popupInfo = PopupInfo()
        popupInfo.isMoveUpToKeyboard = false
        popupInfo.enableDrag = true
        popupInfo.hasShadowBg = false
        popupInfo.xPopupCallback = object : SimpleCallback() {
            override fun onShow(popupView: BasePopupView) {
                val videoData = videoList[currentPosition]
                // Comments load when the sheet is shown, not when it is built, and paging restarts
                // at 1 each time it opens.
                commentPage = 1
                presenter!!.loadComments("1", videoData.id)
            }

            override fun onDismiss(popupView: BasePopupView) {
                commentState = 1
            }
        }
        val popupView: BasePopupView = commentDialog!!
        // popupInfo is assigned before show() is called, so show() runs with this configuration.
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    /**
     * Opts into EventBus, which subscribeFollow relies on to receive FollowEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
