package com.spring.sunflower.dialog

import android.app.Activity
import android.graphics.Rect
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import pg.meicao.yd.R

/**
 * Takes an Activity rather than a Context because the keyboard check reads its window's decor
 * view.
 */
class BottomCommentInputDialog(context: Activity) : BottomPopupView(context) {

    var listener: CommentReleaseListener? = null
    @JvmField var released: Boolean = false
    var context: Activity = context
    private var keyboardVisible: Boolean = false

    fun getComment(): String {
        return findViewById<EditText>(R.id.et_comment)!!.text.toString()
    }

    override fun onCreate() {
        findViewById<EditText>(R.id.et_comment)!!.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            val decorView = context.window.decorView
            decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = decorView.rootView.height
            // The keyboard counts as shown when it covers more than a third of the screen.
            val visible = screenHeight - r.bottom > screenHeight / 3
            // This only latches true. The drop back to false is handled below, so dismiss() runs once
            // per hide.
            if (visible) keyboardVisible = visible
            // Dismiss once the keyboard, having been shown, is hidden again.
            if (keyboardVisible && !visible) {
                keyboardVisible = false
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_comment_input
    }

    override fun onDismiss() {

    }

    override fun onShow() {
        findViewById<ImageView>(R.id.ivRelease)!!.setOnClickListener {
            val comment = findViewById<EditText>(R.id.et_comment)!!
                .text
                .toString()
                .trim()

            // Whitespace-only input is rejected because of the trim. getComment still returns the
            // untrimmed text.
            if (comment.isEmpty()) {
                ToastUtils.showLong("评论内容不能为空")
                return@setOnClickListener
            }

            released = true
            listener?.onRelease()

            dismiss()
        }
    }

    fun setOnReleaseClickListener(l: CommentReleaseListener) {
        this.listener = l
    }

    interface CommentReleaseListener {
        fun onRelease()
    }
}
