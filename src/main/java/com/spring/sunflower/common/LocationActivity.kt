/*
 * Shows a locating screen with the user's avatar in a circle and three looping animations, then
 * opens MainActivity. All delayed work goes through one main-thread Handler. One second after
 * initView, checkPermission either shows a location permission intro dialog or schedules enterMain
 * about three seconds later, and postEnterMain lets other code schedule the same step. enterMain
 * cancels the animators before starting MainActivity and finishing. onDestroy cancels them again
 * and drops every pending Handler callback, so no delayed check or jump runs on a destroyed page.
 */
package com.spring.sunflower.common

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.spring.sunflower.MainActivity
import com.spring.sunflower.dialog.PermissionIntroDialog
import app.im.ToolbarActivity
import app.wallet.LocationPermissionHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import common.util.CommonUtils
import com.hjq.permissions.XXPermissions

import pg.meicao.yd.R

/**
 * 定位页，播放定位动画，获得定位权限后进入主页
 */
class LocationActivity : ToolbarActivity() {
    /**
     * These views are bound in initView before the animators start, because every animation frame
     * writes to them.
     */
    lateinit var headLayout: RelativeLayout
    lateinit var headImage: ImageView
    lateinit var locateAnimateImage: ImageView
    lateinit var dotText: TextView

    /**
     * They are nullable so stopAnimators can cancel each one once and then drop it.
     */
    var widthAnimator: ValueAnimator? = null
    var marginAnimator: ValueAnimator? = null
    var dotAnimator: ValueAnimator? = null
    /**
     * These are the frames for the waiting dots, picked by the dot animator's value modulo three.
     */
    val dotFrames = arrayOf(".", "..", "...")
    /**
     * Handler() with no argument binds to the Looper of the thread that creates the activity, the
     * main thread, so posted work can touch views.
     */
    val handler = Handler()

    private fun checkPermission() {
        // Only ACCESS_FINE_LOCATION is checked; when it is missing, the dialog and its
        // LocationPermissionHelper take over and no jump to the main page is scheduled here.
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION).not()) {
            val dlg = PermissionIntroDialog(this, R.layout.dialog_permission_intro_location, LocationPermissionHelper(this))
            showDialog(dlg)
        } else {
            // 已经授权，延时3秒跳转
            handler.postDelayed({ enterMain() }, 3010)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location
    }

    override fun onPreCreate() {
        // 全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Immersive mode with the navigation bar hidden is combined with the full-screen flag so
        // the animation fills the display.
        window.attributes = window.attributes.apply {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    override fun initView() {
        headLayout = findViewById(R.id.head_layout)!!
        headImage = findViewById(R.id.head_img)!!
        locateAnimateImage = findViewById(R.id.locate_animate_img)!!
        dotText = findViewById(R.id.dot_tv)!!

        // 加载头像
        val avatar = getPreference("PHOTO", "")
        // The avatar path comes from the PHOTO preference and is drawn cropped to a circle.
        val opts = Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.CropCircleTransformation()))
        opts.into(headImage)

        // 初始化定位动画参数
        widthAnimator = ValueAnimator.ofInt(0, CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 46f)).apply {
            // The scan image grows from 0 to the screen width minus 46dp in one second, shrinks
            // back, and repeats forever; on a 1080px screen at 3x density it sweeps from 0 to
            // 942px.
            duration = 1000
            addUpdateListener { animator ->
                updateImageWidth(animator)
            }
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        // The head block's top margin swings between 44dp and 64dp in half a second each way, so
        // it completes one full down-and-up cycle during each one-way sweep of the scan image.
        marginAnimator = ValueAnimator.ofInt(CommonUtils.dp2px(this, 44f), CommonUtils.dp2px(this, 64f)).apply {
            duration = 500
            addUpdateListener { animator ->
                updateHeadMargin(animator)
            }
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        // It counts from 0 to 3 every second and restarts, with no reversing, because repeatMode
        // stays at its default.
        dotAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { valueAnimator: ValueAnimator ->
                updateDotText(valueAnimator)
            }
            start()
        }

        // 延时检查权限
        handler.postDelayed({ checkPermission() }, 1000)
    }

    private fun enterMain() {
        stopAnimators()
        val i = Intent(this, MainActivity::class.java)
        startActivity(i)
        finish()
    }

    private fun updateImageWidth(animator: ValueAnimator) {
        // The value is cast to Int because the animator was built with ofInt; assigning
        // layoutParams back makes the view lay out again at the new width.
        val width = (animator.animatedValue as Int)
        (locateAnimateImage.layoutParams as RelativeLayout.LayoutParams).apply {
            this.width = width
            locateAnimateImage.layoutParams = this
        }
    }

    private fun updateHeadMargin(animator: ValueAnimator) {
        val height = animator.animatedValue as Int
        (headLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            // Only the top margin moves; left, right and bottom are forced to zero.
            setMargins(0, height, 0, 0)
            headLayout.layoutParams = this
        }
    }

    private fun updateDotText(valueAnimator: ValueAnimator) {
        val index = valueAnimator.animatedValue as Int

        // The animator can reach 3 at the end of a cycle; 3 % 3 gives 0, so it shows one dot
        // instead of indexing past the array.
        dotText.text = dotFrames[index % dotFrames.size]
    }

    /**
     * Each animator is cancelled and then nulled, so a second call, such as the one from onDestroy
     * after enterMain, does nothing.
     */
    fun stopAnimators() {
        if (widthAnimator != null) {
            widthAnimator!!.cancel()
            widthAnimator = null
        }
        if (marginAnimator != null) {
            marginAnimator!!.cancel()
            marginAnimator = null
        }
        if (dotAnimator != null) {
            dotAnimator!!.cancel()
            dotAnimator = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAnimators()
        // 页面销毁后不再执行延时的检查和跳转
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        // 延时进入主页
        @JvmStatic
        fun postEnterMain(activity: LocationActivity, delay: Long) {
            // It uses the activity's own handler, so onDestroy drops the pending jump if the page
            // goes away first.
            activity.handler.postDelayed({ activity.enterMain() }, delay)
        }
    }
}
