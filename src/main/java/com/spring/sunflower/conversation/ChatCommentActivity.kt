/*
 * A chat settings screen for one other user: it shows their avatar and nickname and lets the
 * viewer pin the conversation, block or unblock, follow or unfollow, report, or open the user's
 * profile. initView binds the views, restores the pinned state from a preference string, and fires
 * three presenter requests: block state, follow state and report labels. Their results come back
 * through the LabelView callbacks, which set the blacked and followed flags and the toggles. Click
 * handlers read those flags to choose which request to send. Until a callback arrives, each flag
 * is false, so an early click acts as if the user were not blocked or followed.
 */
package com.spring.sunflower.conversation

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.im.BasePresenter
import app.im.PresenterActivity
import app.im.core.chat.BlackStateCallback
import app.im.core.chat.BlockCallback
import app.im.core.chat.ChatCommentPresenter
import app.im.core.chat.FollowCallback
import app.im.core.chat.FollowStateCallback
import app.im.core.chat.LabelCallback
import app.chat.view.LabelView
import app.im.core.chat.UnblockCallback
import common.util.CommonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.core.PopupInfo
import com.makeramen.roundedimageview.RoundedImageView
import com.spring.sunflower.anchor.PersonalDetailActivity
import com.spring.sunflower.bean.LabelBean.DatasBean
import com.spring.sunflower.common.ReportActivity
import com.spring.sunflower.event.PinnedConversationEvent
import com.spring.sunflower.widget.ToggleView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import java.util.ArrayList
import java.util.LinkedList
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import pg.meicao.yd.R
import org.greenrobot.eventbus.EventBus

class ChatCommentActivity : PresenterActivity<ChatCommentPresenter>(), LabelView {

    private var avatarView: RoundedImageView? = null
    private var nicknameView: TextView? = null
    private var followView: TextView? = null
    private var topToggle: ToggleView? = null
    private var blackToggle: ToggleView? = null
    private var reportLayout: RelativeLayout? = null
    private var avatarLayout: RelativeLayout? = null

    /**
     * These three flags track remote state. Only the presenter callbacks change blacked and
     * followed, and only a successful pin call in onPinClick changes pinned.
     */
    private var blacked = false
    private var followed = false
    private var pinned = false

    private var labelList: List<DatasBean>? = null //举报类型
    /**
     * This list is persisted under "c2c_pinned" in its toString form, so ids a and b are stored as
     * "[a, b]" and parsed back in initView.
     */
    private var pinnedUserIds = LinkedList<String>()
    private val reportNames: MutableList<String> = ArrayList()

    /**
     * Set in initView from the "USERID_OTHER" preference, not from the intent. It stays empty
     * until then.
     */
    private var otherUserId = ""

    /**
     * Asks the IM SDK for the opposite of the current pinned state. Inside onSuccess, every
     * !pinned before the flip at the end still means the newly requested state. The event, the
     * toggle and the list update all depend on that order.
     */
    private fun onPinClick(activity: ChatCommentActivity, conversationID: String, view: View) {
        if (CommonUtils.isFastClick()) {
            ToastUtils.showShort("请勿频繁操作")
            return
        }
        //置顶状态切换成功后通知消息列表，并保存置顶列表
        V2TIMManager.getConversationManager().pinConversation(conversationID, !pinned, object : V2TIMCallback {
            override fun onSuccess() {
                topToggle?.setChecked(!pinned)
                val pinnedEvent = PinnedConversationEvent()
                pinnedEvent.setUserID(otherUserId)
                pinnedEvent.setPinned(!pinned)
                EventBus.getDefault().post(pinnedEvent)

                log("!top=" + (!pinned))
                // The old state decides the list edit: unpinning removes the id and pinning
                // appends it. Because pinned came from contains(), the append does not duplicate
                // an id.
                if (pinned) {
                    pinnedUserIds.remove(otherUserId)
                } else {
                    pinnedUserIds.add(otherUserId)
                }
                //更新状态
                pinned = !pinned
                log("mTopUserIDData" + pinnedUserIds)

                // Saves the whole list after every successful change, so the next screen opening
                // reads the new state.
                putStringPreference("c2c_pinned", pinnedUserIds.toString())
            }

            // On failure, neither pinned nor the list changes.
            override fun onError(code: Int, desc: String) { ToastUtils.showShort("操作失败") }
        })
    }

    private fun onBlackClick(activity: ChatCommentActivity, view: View) {
        if (CommonUtils.isFastClick()) {
            ToastUtils.showShort("请勿频繁操作")
            return
        }
        // blacked picks the request: true sends removeBlack with UnblockCallback, and false sends
        // addBlack with BlockCallback.
        if (blacked) {
            presenter.subscribeRequest(
                presenter.repository.removeBlack(otherUserId),
                UnblockCallback(presenter, presenter.view))
        } else {
            presenter.subscribeRequest(
                presenter.repository.addBlack(otherUserId),
                BlockCallback(presenter, presenter.view))
        }
    }

    private fun onReportClick(activity: ChatCommentActivity, view: View) {
        if (CommonUtils.isFastClick()) {
            return
        }

        // labelList is null until showLabels runs, so a report click before the label request
        // returns only shows a toast.
        val labels = labelList
        if (labels == null) {
            ToastUtils.showShort("暂无可举报类型，稍后重试")
        } else {
            // Names are added in label order, so the position the popup reports indexes the same
            // entry in labels inside openReportPage.
            reportNames.clear()
            for (bean in labels) {
                reportNames.add(bean.getName())
            }

            val names = reportNames.toTypedArray()
            val builder = PopupInfo()
            builder.hasShadowBg = true




            val popupView = BottomListPopupView(activity, 0, 0)
            popupView.setStringData(null, names, null)
            popupView.setCheckedPosition(-1)
            popupView.setOnSelectListener { position, text -> openReportPage(activity, labels, position, text) }
            popupView.popupInfo = builder
            popupView.show()
        }
    }

    private fun onFollowClick(activity: ChatCommentActivity, view: View) {
        if (CommonUtils.isFastClick()) {
            return
        }

        // Sends "0" to unfollow when followed is true and "1" to follow otherwise. The follow
        // state then changes through FollowCallback and the view.
        presenter.subscribeRequest(
            presenter.repository.setFollow(otherUserId,
                if (followed) "0" else "1"),
            FollowCallback(presenter, presenter.view))
    }

    override fun createPresenter(): ChatCommentPresenter {
        return ChatCommentPresenter(this)
    }

    override fun getLayoutId(): Int
        = R.layout.activity_chat_comment

    override fun initView() {

        val intent = intent
        val otherAvatar = intent.getStringExtra("otherAvatar")
        val otherNickname = intent.getStringExtra("otherNickname")
        // superId comes from the "userId" extra and is force-unwrapped when the block check is
        // sent, so starting this screen without that extra throws.
        otherUserId = getPreference("USERID_OTHER", "")
       val superId = intent.getStringExtra("userId")













        titleView!!.text = "聊天设置"

        avatarView = findViewById(R.id.ivAvatar)
        nicknameView = findViewById(R.id.tvNickname)
        followView = findViewById(R.id.tvFollow)
        topToggle = findViewById(R.id.toggle_top)
        blackToggle = findViewById(R.id.toggle_black)
        reportLayout = findViewById(R.id.rlReport)
        avatarLayout = findViewById(R.id.rlAvatar)

        //初始化图钉状态

        pinnedUserIds.clear()
        // With otherUserId "123", the conversation id becomes "c2c_123".
        val conversationID = "c2c_" + otherUserId
        //查询id列表
        val pinnedList = getPreference("c2c_pinned", "")
        // Reverses the toString format: "[a, b]" becomes "a, b", then "a,b", then ["a", "b"]. An
        // empty preference gives a single empty entry, which does not match a non-empty
        // otherUserId.
        val userIds =
            pinnedList.removeSurrounding("[", "]").replace(" ".toRegex(), "")
                .split(",").toTypedArray()
        for (userId in userIds) {
            pinnedUserIds.add(userId)
        }
        pinned = pinnedUserIds.contains(otherUserId)// 查看是否已置顶
        log("pinnedList=" + pinnedList + ",top=" + pinned + ",otherUserId=" + otherUserId)
        topToggle?.setChecked(pinned)// default:true is checked
        topToggle?.setDelayChecked(true)
        topToggle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 置顶功能
                onPinClick(this@ChatCommentActivity, conversationID, v)
            }
        })
        //初始化
        val options = Glide
            .with(this)
            .load(otherAvatar)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .apply(
                RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.CropCircleTransformation()))
        // The double bang throws if the layout has no ivAvatar view.
        options.into(avatarView!!)
        nicknameView?.text = otherNickname
        avatarLayout?.setOnClickListener { view -> onAvatarClick(this@ChatCommentActivity, view) }


        blackToggle?.setDelayChecked(true)
        blackToggle?.setOnClickListener { view -> onBlackClick(this@ChatCommentActivity, view) }

        reportLayout?.setOnClickListener { view -> onReportClick(this@ChatCommentActivity, view) }

        followView?.setOnClickListener { view -> onFollowClick(this@ChatCommentActivity, view) }



        // These three requests run independently, and their callbacks can arrive in any order.
        presenter.subscribeRequest(
            presenter.repository.checkBlack(otherUserId, superId!!),
            BlackStateCallback(presenter))
        //查看被观察者是否关注
        presenter.subscribeRequest(presenter.repository.checkFollow(otherUserId),
            FollowStateCallback(presenter))
        presenter.subscribeRequest(
            presenter.repository
                .getLabels("accusationType"), LabelCallback(presenter, presenter.view))
    }

    /**
     * Opens the profile page, passing otherUserId under "TARGET_ID".
     */
    private fun onAvatarClick(activity: ChatCommentActivity, view: View) {
        val personalIntent = Intent(activity, PersonalDetailActivity::class.java)
        personalIntent.putExtra("TARGET_ID", otherUserId)
        activity.startActivity(personalIntent)
    }

    private fun openReportPage(
        activity: ChatCommentActivity,
        labels: List<DatasBean>,
        position: Int,
        text: String,
    ) {

        val report = Intent(activity, ReportActivity::class.java)
        // Sends the label id at the chosen position together with the shown name and the reported
        // user's id.
        report.putExtra("report_type", labels[position].id)
        report.putExtra("reportName", text)
        report.putExtra("otherID", otherUserId)
        activity.startActivity(report)
    }

    override fun showLabels(labels: List<DatasBean>) {
        // Holding the list here enables the report popup from now on.
        labelList = labels
    }

    override fun showBlocked() {
        blacked = true
        blackToggle?.setChecked(true)
    }

    /**
     * Flips followed and restyles the button. When following, the button reads "取消关注" with the
     * disable background, and otherwise "关注" with the enable background.
     */
    override fun toggleFollowed() {
        followed = !followed
        if (followed) {
            followView?.text = "取消关注"
            followView?.setBackgroundResource(R.drawable.ic_btn_bg_click_disable)
        } else {
            followView?.text = "关注"
            followView?.setBackgroundResource(R.drawable.ic_btn_bg_click_enable)
        }
    }

    override fun hideLoading4() {

    }

    override fun setFollowed(followed: Boolean) {
        // toggleFollowed flips the flag back to followed and sets the button text and background.
        this.followed = !followed
        toggleFollowed()
    }

    override fun onRefresh() {
        // Same effect as showBlocked: marks the user as blocked and checks the toggle.
        blacked = true
        blackToggle?.setChecked(true)
    }

    override fun onLoadMore() {
        // Same effect as showUnblocked: clears the blocked flag and unchecks the toggle.
        blacked = false
        blackToggle?.setChecked(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDetroy")
    }

    override fun onPause() {
        super.onPause()
        log("onPause")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        log("onStop")
    }

    override fun setBlocked(blacked: Boolean) {
        // Takes the result of the initial block check, so later block clicks send the matching add
        // or remove request.
        this.blacked = blacked
        blackToggle?.setChecked(blacked)
    }

    override fun showUnblocked() {
        // Clears the flag so the next block click sends addBlack again.
        blacked = false
        blackToggle?.setChecked(false)
    }
}
