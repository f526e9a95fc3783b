/*
 * Runs the withdrawal screen. It loads the user's balance through the presenter, takes an amount,
 * an Alipay account, a real name and an SMS code, checks them, and submits a withdrawal request
 * after a confirmation dialog. initView reads the stored user id and mobile, uses a saved date
 * string to decide whether a request was already made today, asks the presenter for the balance
 * and wires the click handlers. If the mobile is missing or malformed, a code request opens a
 * phone-binding dialog instead, and onMobileBound later copies boundMobile into mobile.
 * onEmptyResponse stores today's date, so the screen blocks a second request that day.
 */
package com.spring.sunflower.common

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.im.BasePresenter
import app.im.PresenterActivity
import app.dialog.DialogListener
import app.net.ApiClient
import app.util.PhoneUtils
import app.wallet.AccountMoneyPresenter
import app.wallet.AccountMoneyView
import app.wallet.BindPhoneCallback
import app.wallet.WithdrawApplyCallback
import com.blankj.utilcode.util.ToastUtils
import com.spring.sunflower.bean.AccountMoneyBean
import com.spring.sunflower.dialog.BindPhoneDialog
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation
import pg.meicao.yd.R
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 提现
 */
class WithDrawActivity : PresenterActivity<AccountMoneyPresenter>() , AccountMoneyView, View.OnClickListener {
    var moneyText: TextView? = null
    var moneyRmbText: TextView? = null
    var withdrawInput: EditText? = null
    var withdrawAllText: TextView? = null
    var aliPayAccountInput: EditText? = null
    var realNameInput: EditText? = null
    var phoneCodeInput: EditText? = null
    var getCodeText: TextView? = null
    var doneText: TextView? = null
    var tipImage: ImageView? = null
    var ruleText: TextView? = null
    /**
     * Set only by showAccountMoney. It stays 0.0 until the balance arrives, so pressing "withdraw
     * all" before then is refused as below 50.
     */
    var balance = 0.0
    /**
     * Computed once in initView. tvDone checks it on every click, while the button background
     * reflects it only at start.
     */
    var appliedToday = false
    var userId = ""
    var mobile = ""
    /**
     * A plain public field with no accessors, so outside code can assign it. onMobileBound copies
     * it into mobile, so it must be filled before that call.
     */
    @JvmField var boundMobile = ""

    override fun createPresenter(): AccountMoneyPresenter {
        return AccountMoneyPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun onEmptyResponse() {
        // Uses the same pattern as initView. The two strings are compared for equality, so
        // changing one pattern without the other breaks the once-per-day check.
        val dateFormat = SimpleDateFormat("yyyy/MM/DD")
        val currentDate: String = TimeUtils.millis2String(System.currentTimeMillis(), dateFormat)
        // When initView next runs and formats the same date string, appliedToday becomes true and
        // tvDone refuses.
        putStringPreference("hasApplyWithdraw", currentDate)
        ToastUtils.showShort("申请成功，已为您提交审核")
        finish()
    }

    override fun initView() {
        userId = getPreference("USERID", "")
        mobile = getPreference("MOBILE", "")
        // Empty when no request was ever recorded, which leaves appliedToday false.
        val lastApplyDate = getPreference("hasApplyWithdraw", "")
        if (!TextUtils.isEmpty(lastApplyDate)) {
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/DD")
            val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), simpleDateFormat)
            appliedToday = lastApplyDate == currentDate
        } else {
            appliedToday = false
        }
        titleView!!.text = "提现"
        functionView!!.text = "提现记录"
        (presenter as AccountMoneyPresenter).getAccountMoney(userId)
        moneyText = findViewById<TextView>(R.id.tvMoney)
        moneyRmbText = findViewById<TextView>(R.id.tvMoneyRMB)
        withdrawInput = findViewById<EditText>(R.id.etWithdraw)
        withdrawAllText = findViewById<TextView>(R.id.tvWithdrawAll)
        aliPayAccountInput = findViewById<EditText>(R.id.etAliPayAccount)
        realNameInput = findViewById<EditText>(R.id.etRealName)
        phoneCodeInput = findViewById<EditText>(R.id.etPhoneCode)
        getCodeText = findViewById<TextView>(R.id.tvGetCode)
        doneText = findViewById<TextView>(R.id.tvDone)
        tipImage = findViewById<ImageView>(R.id.ivTip)
        ruleText = findViewById<TextView>(R.id.tvRule)
        if (appliedToday) {
            // Only the look changes. The click is still handled and rejected in onClick.
            doneText!!.setBackgroundResource(R.drawable.ic_btn_bg_click_disable)
        }
        withdrawAllText?.setOnClickListener(this)
        getCodeText?.setOnClickListener(this)
        doneText?.setOnClickListener(this)
        functionView?.setOnClickListener { view -> openWithdrawRecord(view) }
        tipImage?.setOnClickListener { view -> showHelpDialog(view) }
        ruleText?.setOnClickListener { view -> showRulesDialog(view) }
    }

    override fun onMobileBound() {
        mobile = boundMobile
        ToastUtils.showShort("绑定手机号成功")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvWithdrawAll -> {
                val text = moneyText!!.text.toString().trim()
                // Below 50 the rounding that follows would yield 0, so the fill is refused here
                // instead.
                if (balance < 50) {
                    ToastUtils.showShort("可提现金额低于50元，无法提现")
                    return
                }
                // Rounds down to a multiple of 50. For example, a balance of 137.5 gives 137.5 /
                // 50 = 2.75, toInt gives 2, so 100 is filled in.
                var withdrawMoney = (balance / 50).toInt() * 50
                val withdrawMoneyString = withdrawMoney.toString()
                withdrawInput!!.apply {
                    setText(withdrawMoneyString)
                    // Puts the cursor after the inserted amount.
                    setSelection(withdrawMoneyString.length)
                }
            }
            R.id.tvGetCode -> {
                val aliPayAccount = aliPayAccountInput!!.text.toString().trim()
                val withdrawMoney = withdrawInput!!.text.toString().trim()
                val realName = realNameInput!!.text.toString().trim()
                // Same checks as tvDone, except the SMS code, which is what this button requests.
                if (TextUtils.isEmpty(withdrawMoney)) {
                    ToastUtils.showShort("提现金额不能为空")
                    return
                }
                if (TextUtils.isEmpty(aliPayAccount)) {
                    ToastUtils.showShort("支付宝账号不能为空")
                    return
                }
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showShort("姓名不能为空")
                    return
                }
                // The code goes to the stored mobile. An empty number, one not 11 characters long,
                // or one rejected by PhoneUtils opens the bind dialog instead, and this press ends
                // without requesting a code.
                if (TextUtils.isEmpty(mobile) || mobile.length != 11 || !PhoneUtils.isPhoneNumber(mobile)) {
                    var bindPhoneDialog = BindPhoneDialog(this).apply {
                        setOnBindPhoneListener(BindPhoneCallback(this@WithDrawActivity))
                    }
                    val popupInfo = PopupInfo()
                    popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter
                    // Neither tapping outside nor pressing back closes the dialog, so it can be
                    // left only through its own controls.
                    popupInfo.isDismissOnTouchOutside = false
                    popupInfo.isDismissOnBackPressed = false
                    bindPhoneDialog.popupInfo = popupInfo
                    bindPhoneDialog.show()
                    return
                }
                (presenter as AccountMoneyPresenter).getAuthCode(mobile, "0")

            }
            R.id.tvDone -> {
                // Checked before any field, so a second request on the same day never reaches
                // validation.
                if (appliedToday) {
                    ToastUtils.showShort("今日提现次数已用完")
                    return;
                }
                val aliPayAccount = aliPayAccountInput!!.text.toString().trim()
                val withdrawMoney = withdrawInput!!.text.toString().trim()
                val phoneCode = phoneCodeInput!!.text.toString().trim()
                val realName = realNameInput!!.text.toString().trim()
                if (TextUtils.isEmpty(withdrawMoney)) {
                    ToastUtils.showShort("提现金额不能为空")
                    return
                }
                if (TextUtils.isEmpty(aliPayAccount)) {
                    ToastUtils.showShort("支付宝账号不能为空")
                    return
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.showShort("验证码不能为空")
                    return
                }
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showShort("姓名不能为空")
                    return
                }
                // The amount must be a whole multiple of 50. For example, 150 % 50 is 0 and
                // passes, while 120 % 50 is 20 and is rejected.
                if ((withdrawMoney.toDouble() % 50) != 0.0) {
                    ToastUtils.showShort("填写提现金额错误，请查看《提现规则》")
                    return;
                }
                // Matches an email-shaped account with optional surrounding whitespace. A phone
                // number is also accepted, and the account is rejected only when both tests fail.
                val stringMatcher = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*\$");
                val patternMatcher = stringMatcher.matcher(aliPayAccount);
                val pattern = patternMatcher.matches()
                    if (!pattern && !PhoneUtils.isPhoneNumber(aliPayAccount) ) {
                        ToastUtils.showShort("支付宝账号不是有效格式")
                        return;
                    }

                // Values are captured now, so edits made while the confirmation dialog is open are
                // not sent.
                val map = HashMap<String, String>();
                map.put("alipay", aliPayAccount);
                map.put("amount", withdrawMoney);
                map.put("code", phoneCode);
                map.put("memberId", userId);
                map.put("realName", realName);

                showConfirmDialog(
                        "提现确认提示",
                        "提现账户为：" + aliPayAccount,
                        "确定提现到该账户吗？确定前请仔细核验账户是否正确",
                        "确定",
                        object : DialogListener {
                            override fun onConfirm() {
                                val presenter = presenter as AccountMoneyPresenter
                                // The request is built directly from ApiClient and handed to the
                                // presenter's subscription. WithdrawApplyCallback receives both
                                // the presenter and its view.
                                val observable = ApiClient.getInstance().apiService.withdraw(map)
                                presenter.subscribeRequest(observable, WithdrawApplyCallback(presenter, presenter.view))
                            }

                            override fun onCancel() {
                            }
                        }
                )
            }
            else -> {
            }
        }
    }

    private fun openWithdrawRecord(view: View) {
        startTargetActivity(WithdrawRecordActivity::class.java)
    }

    private fun showHelpDialog(view: View) {
        showMessageDialog("帮助", getString(R.string.withdraw_help), null)
    }

    private fun showRulesDialog(view: View) {
        showMessageDialog("提现规则", getString(R.string.withdraw_rules), null)
    }

    override fun showAccountMoney(bean: AccountMoneyBean.DatasBean?) {

        // Both labels show the same amount. balance keeps it as a Double for the "withdraw all"
        // rounding.
        moneyText!!.text = bean!!.amount.toString()
        moneyRmbText!!.text = " (￥${bean.amount})"
        balance = bean.amount.toDouble()
        // The account and name are prefilled only when present. Otherwise the fields keep whatever
        // the user typed.
        bean.account?.let {
            aliPayAccountInput?.setText(it)
        }
        bean.realName?.let {
            realNameInput?.setText(it)
        }
    }
}
