/*
 * Shows a centred popup that collects a phone number and a verification code, and passes them to a
 * BindPhoneListener. onCreate looks up the views, calls onInit, and then attaches a text watcher
 * and three click handlers. The counting flag and timer are shared state: the get-code handler
 * sets the flag and starts the timer, the timer's Runnable clears the flag, and both close and
 * submit cancel the timer before dismissing. The phone check (non-empty, 11 characters,
 * PhoneUtils.isPhoneNumber) is repeated in the get-code and submit handlers.
 */
package com.spring.sunflower.dialog

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import common.util.CommonUtils
import app.im.MainApplication
import app.wallet.CodeCountDownTimer
import app.util.PhoneUtils
import com.lxj.xpopup.core.CenterPopupView
import pg.meicao.yd.R

class BindPhoneDialog(
    context: Context
) : CenterPopupView(context) {

    /**
     * These view fields stay null until onCreate runs, and the handlers use !! on phoneInput and
     * codeInput, so the layout must contain those ids.
     */
    var phoneInput: EditText? = null
    var codeInput: EditText? = null
    var doneView: TextView? = null
    var getCodeView: TextView? = null
    var closeView: ImageView? = null
    /**
     * Stays true from a valid get-code tap until the timer's Runnable runs. While it is true,
     * repeat requests are blocked and the watcher leaves the button colour unchanged.
     */
    var counting: Boolean = false
    var timer: CountDownTimer? = null
    var listener: BindPhoneListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bind_phone
    }

    /**
     * Caps the popup at 80% of the screen width. For example, a 1080 px wide screen gives (1080 *
     * 0.8).toInt() = 864.
     */
    override fun getMaxWidth(): Int {
        return (CommonUtils.getScreenWidth(context) * 0.8).toInt()
    }

    override fun onCreate() {
        phoneInput = findViewById(R.id.etPhone)
        codeInput = findViewById(R.id.etPhoneCode)
        doneView = findViewById(R.id.tvDone)
        getCodeView = findViewById(R.id.tvGetCode)
        closeView = findViewById(R.id.ivClose)

        // onInit fires before any handler is attached, and only if setOnBindPhoneListener was
        // called before the popup is created.
        listener?.onInit()
        phoneInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Reads the field rather than s and trims it, so surrounding spaces do not count
                // toward the 11 characters.
                val phone = phoneInput!!.text.toString().trim()

                // Highlight the "get code" button once a full-length number is entered,
                // but leave it alone while the countdown is running.
                if (phone.length == 11 && !counting) {
                    getCodeView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                } else if (!counting) {
                    getCodeView?.setTextColor(ContextCompat.getColor(context, R.color.gray_4))
                }
            }
        })

        closeView?.setOnClickListener {
            // The countdown is cancelled before dismiss() so it does not keep running after a close tap.
            timer?.cancel()
            dismiss()
        }

        getCodeView?.setOnClickListener {
            if (counting) return@setOnClickListener
            val phone = phoneInput!!.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                val toast = Toast.makeText(MainApplication.appContext, "手机号不能为空", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                return@setOnClickListener
            } else if (phone.length != 11 || !PhoneUtils.isPhoneNumber(phone)) {
                val toast = Toast.makeText(MainApplication.appContext, "请输入正确手机号", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                return@setOnClickListener
            }

            // onGetCode returns nothing, so the countdown below starts whatever the listener does
            // with the number.
            listener?.onGetCode(phone)

            if (!counting) {
                counting = true
                // The timer is given the get-code label. counting is only set to true here.
                timer = CodeCountDownTimer(getCodeView, Runnable { counting = false }).also { it.start() }
            }
        }

        doneView?.setOnClickListener {
            if (CommonUtils.isFastClick()) return@setOnClickListener

            val code = codeInput!!.text.toString().trim()
            // Stays null only on the success path, which returns early. The checks run in order:
            // empty phone, invalid phone, empty code, code length. For example, phone "123" with
            // no code reports the phone error, not the code error.
            var toast: Toast? = null
            val phone = phoneInput!!.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                toast = Toast.makeText(MainApplication.appContext, "手机号不能为空", Toast.LENGTH_SHORT)
            } else if (phone.length != 11 || !PhoneUtils.isPhoneNumber(phone)) {
                toast = Toast.makeText(MainApplication.appContext, "请输入正确手机号", Toast.LENGTH_SHORT)
            } else {
                if (TextUtils.isEmpty(code)) {
                    toast = Toast.makeText(MainApplication.appContext, "验证码不能为空", Toast.LENGTH_SHORT)
                } else if (code.length != 4) {
                    toast = Toast.makeText(MainApplication.appContext, "验证码位数不够", Toast.LENGTH_SHORT)
                } else {
                    listener?.onSubmit(phone, code)
                    timer?.cancel()
                    dismiss()
                    return@setOnClickListener
                }
            }

            toast?.let {
                it.setGravity(Gravity.CENTER, 0, 0)
                it.show()
            }
        }
    }

    fun setOnBindPhoneListener(l: BindPhoneListener) {
        this.listener = l
    }

    /**
     * onInit runs during onCreate, onGetCode receives a number that has passed validation, and
     * onSubmit receives both the validated number and a 4-character code.
     */
    interface BindPhoneListener {
        fun onInit()

        fun onSubmit(phone: String, code: String)

        fun onGetCode(phone: String)
    }
}
