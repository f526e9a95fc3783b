/*
 * Plays one user's videos as a vertical feed, one video per page. initView wires up three parts: a
 * ViewPagerLayoutManager that reports page changes back through VideoPageListener, a
 * ScrollPageListener that asks the presenter for the next page, and a single VideoView with its
 * controller. The presenter answers through showVideos, which fills the adapter. Only that one
 * VideoView exists, so startPlay detaches it from wherever it sits and inserts it into the
 * selected item's container before starting. While the screen is open, the AppConfig lucky-match
 * and invite switches stay off, and onDestroy turns them back on.
 */
package com.spring.sunflower.common

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.spring.sunflower.bean.VideoPlayBean
import com.spring.sunflower.video.ViewPagerLayoutManager

import java.util.Collections

import com.spring.sunflower.listener.VideoPageListener
import com.spring.sunflower.widget.ScrollPageListener
import com.spring.sunflower.widget.VideoController
import com.spring.sunflower.config.AppConfig
import com.spring.sunflower.util.proxy.ProxyUrlManager

import app.im.BasePresenter
import app.im.PresenterActivity
import app.wallet.VideoPlayPresenter
import app.wallet.VideoPlayView
import app.home.adapter.VideoPlayAdapter

import pg.meicao.yd.R

import xyz.doikki.videoplayer.exo.ExoMediaPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

class VideoPlayActivity : PresenterActivity<VideoPlayPresenter>(), VideoPlayView, VideoPageListener {

    lateinit var mVideoView: VideoView
    lateinit var adapter: VideoPlayAdapter
    lateinit var mController: VideoController
    var rvRecyclerView: RecyclerView? = null
    lateinit var mRefreshLayout: SmartRefreshLayout
    /**
     * This is the index of the video currently in the player. It starts at initialIndex, so
     * onPageSelected ignores that page and playInitial has to start it.
     */
    var currentPosition = 0
    var initialIndex = 0
    val dataList = mutableListOf<VideoPlayBean.DatasBean>()
    /**
     * This is the number of the last page requested; 1 marks the first load, which replaces the
     * list instead of appending.
     */
    var page = 1

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPreCreate() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun createPresenter(): VideoPlayPresenter {
        return VideoPlayPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun initView() {
        // Both global switches stay off for the lifetime of this screen; onDestroy restores them.
        AppConfig.luckyMatchEnabled = false
        AppConfig.inviteEnabled = false
        initialIndex = intent.getIntExtra("currentIndex",0)
        currentPosition = initialIndex
        // otherId is force-unwrapped on both requests, so the activity needs this extra.
        val otherId = intent.getStringExtra("otherId")
        getPreference("USERID", "")
        rvRecyclerView = findViewById<RecyclerView>(R.id.rvRecyclerView)
        mRefreshLayout = findViewById(R.id.refreshLayout)!!
        adapter = VideoPlayAdapter(this, dataList)

        val mLayoutManager = ViewPagerLayoutManager(this, OrientationHelper.VERTICAL)
        rvRecyclerView!!.layoutManager = mLayoutManager
        mLayoutManager.pageListener = this
        rvRecyclerView!!.adapter = adapter
        val scrollListener =
            object : ScrollPageListener(mLayoutManager) {
                // page is incremented before the request, so the first load-more asks for page 2
                // and showVideos then appends the result.
                override fun onLoadMore(position: Int) {
                    (presenter as VideoPlayPresenter).loadVideoPlay(otherId!!, (++page).toString())
                }
            }
        rvRecyclerView!!.addOnScrollListener(scrollListener)

        mVideoView = VideoView(this)
        mController = VideoController(this)
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        mVideoView.setLooping(true)
        mVideoView.setVideoController(mController)

        // The refresh layout's pull-to-refresh and load-more gestures are off, so further pages
        // arrive only through the scroll listener.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        (presenter as VideoPlayPresenter).loadVideoPlay(otherId!!, page.toString() + "")
    }

    override fun showVideos(list: MutableList<VideoPlayBean.DatasBean>?) {
        // The delivered page is reversed in place, so [a, b, c] shows as c, b, a; the list must
        // not be null.
        Collections.reverse(list!!)
        if (page == 1) {
            adapter.videoList.clear()
            adapter.videoList.addAll(list)
            adapter.notifyDataSetChanged()
            // The feed opens at the index passed in the currentIndex extra.
            rvRecyclerView!!.scrollToPosition(initialIndex)
        } else {
            adapter.videoList.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    fun startPlay(position: Int) {
        if (rvRecyclerView == null) return
        // The holder comes from the tag of the RecyclerView's first attached child, while the URL
        // below comes from dataList at the given position.
        val viewHolder = rvRecyclerView?.getChildAt(0)?.tag as VideoPlayAdapter.ViewHolder
        mVideoView.release()
        // 将它从其父控件中移除
        val videoView: View? = mVideoView
        // The player is released and then removed from its old FrameLayout, because a view can
        // have only one parent and addView would otherwise fail.
        if (videoView!= null){
            videoView.parent?.let {
                if(it is FrameLayout) {
                    it.removeView(videoView)
                }
            }
        }
        val videoBean = dataList[position]
        val videoUrl = videoBean.videoPath
        // Playback uses the URL that ProxyUrlManager returns for the video path, not the raw path.
        val proxyUrl = ProxyUrlManager.getInstance(this).getPlayUrl(videoUrl)
        L.i("startPlay: position: $position  url: $proxyUrl")
        mVideoView.setUrl(proxyUrl)
        mController.addControlComponent(viewHolder.tikTokView,true)
        // Index 0 places the video beneath the item's other children, and the loading view is
        // hidden as playback starts.
        viewHolder.container.addView(mVideoView, 0)
        viewHolder.loadingView.visibility = View.GONE
        mVideoView.start()
        currentPosition = position
    }

    override fun onPageSelected(position: Int, fromUser: Boolean) {
        log("onPageSelected position=$position")
        // Selecting the page that is already playing does not restart it.
        if (currentPosition == position) return
        startPlay(position)
    }

    override fun playInitial() {
        log("play=$initialIndex")
        startPlay(initialIndex)
    }

    override fun onPageRelease(isNext: Boolean, position: Int) {
        log("onPageRelease position=$position")
        // Only leaving the page that is playing releases the player; leaving any other page leaves
        // playback alone.
        if (currentPosition == position) mVideoView.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView!!.release()
        // 离开页面后恢复全局开关
        AppConfig.luckyMatchEnabled = true
        AppConfig.inviteEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume and onDestroy, this ties the one shared player to the activity
        // lifecycle.
        mVideoView!!.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView!!.resume()
    }
}
