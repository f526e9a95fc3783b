/*
 * Shows an entry screen whose payment flow leads to MainActivity. initView reads stored
 * preferences to choose between a remote button image and the join layout, and between a
 * text-file, image or video background. It also requests the balance list; the first entry
 * supplies the price and the id used for payment. Choosing a pay type in BottomPayDialog either
 * sends an exchange request or, for WeChat, fetches an H5 pay URL, opens it in
 * WebViewH5PayActivity and sets awaitingPayResult. onResume then queries that order once, and
 * status "1" opens MainActivity and finishes this screen; DoorPresenter subscribers report back
 * through the PayView methods here.
 */
package com.spring.sunflower.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.spring.sunflower.App
import com.spring.sunflower.MainActivity
import com.spring.sunflower.bean.BalanceBean
import com.spring.sunflower.bean.WeChatH5Bean
import com.spring.sunflower.bean.WeChatH5PayResultBean
import com.spring.sunflower.common.WebViewH5PayActivity
import com.spring.sunflower.widget.BottomPayDialog
import com.spring.sunflower.widget.VideoLoopPlayer
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.PopupInfo
import app.im.PresenterActivity
import app.net.ApiClient
import app.core.common.net.NetworkUtils
import app.util.DownloadRunnable
import app.util.PayHelper
import app.util.PhoneUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.login.BackgroundLoadCoroutine
import app.core.common.login.BalanceSubscriber
import app.login.DoorPresenter
import app.core.common.login.ExchangeSubscriber
import app.core.common.login.PayResultSubscriber
import app.login.PayView
import app.core.common.login.WeChatH5ProductSubscriber
import app.core.common.login.WeChatH5Subscriber
import java.util.HashMap
import java.util.regex.Pattern
import pg.meicao.yd.R

class DoorActivity : PresenterActivity<DoorPresenter>(), PayView {

    var priceView: TextView? = null
    /**
     * Stays null until showBalance receives a non-empty list, and the pay listener refuses to pay
     * while it is null.
     */
    var balanceData: BalanceBean.Data? = null
    var payHelper: PayHelper? = null
    /**
     * Set true once the H5 pay page is launched and cleared in onResume only after an order query
     * is sent, so each pay attempt is queried once.
     */
    var awaitingPayResult: Boolean = false
    var joinLayout: LinearLayout? = null
    var screenHeight: Int = 0
    var bgImage: ImageView? = null
    var bgTextImage: ImageView? = null
    var bgTextImageView: ImageView? = null
    var doorVideo: VideoLoopPlayer? = null
    var networkUtils: NetworkUtils? = null
    var userId: String = ""
    var bgUrl: String = ""
    /**
     * Filled from the H5 pay response; while it is empty, onResume sends no result query.
     */
    var orderNo: String = ""
    /**
     * Chooses between the two WeChat H5 endpoints; when nothing is stored it defaults to
     * "ENVIRONMENT_PRODUCT", the product endpoint.
     */
    var environment: String = ""
    var bgLoad: Job? = null

    override fun createPresenter() = DoorPresenter(this)

    override fun initView() {
        // 获取屏幕高度
        val displayMetrics = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels

        val doorActivity: DoorActivity = this
        bgImage = doorActivity.findViewById(R.id.iv_bg)
        bgTextImage = doorActivity.findViewById(R.id.iv_bg_text)
        bgTextImageView = doorActivity.findViewById(R.id.iv_bg_text_img)
        doorVideo = doorActivity.findViewById(R.id.vlp_door)

        this.joinLayout = doorActivity.findViewById(R.id.llJoin)
        // Asserted non-null, so the layout must contain these ids or initView throws.
        val btnClick = doorActivity.findViewById<ImageView>(R.id.btnClick)!!
        val ivBgDefault = doorActivity.findViewById<ImageView>(R.id.iv_bg_default)!!
        networkUtils = NetworkUtils(this)
        this.environment = doorActivity.getPreference("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT")
        this.userId = doorActivity.getPreference("USERID", "")
        this.bgUrl = doorActivity.getPreference("DOOR_BG_URL", "")
        doorActivity.getPreference("DOOR_BG_TEXT_URL", "")
        val buttonUrlStr: String? = doorActivity.getPreference("DOOR_BUTTON_URL", "")
        val doorButtonPosition = doorActivity.getPreference("DOOR_BUTTON_POSITION", "")

        // A stored button URL swaps the join layout for the remote image button; both open the
        // same pay dialog.
        if (!buttonUrlStr.isNullOrEmpty()) {
            this.joinLayout!!.visibility = View.GONE
            btnClick.visibility = View.VISIBLE
            Glide.with(this).load(buttonUrlStr).into(btnClick)
            // Non-numbers count as any other value. With 0 the button sits 280 px below...
            // rather its top margin is screenHeight-280 and its bottom margin 100. Any other value
            // uses screenHeight-480 and 300. On a 1920 px screen that gives top margins of 1640 or
            // 1440.
            val position = (doorButtonPosition.toDoubleOrNull() == 0.0)
            if (position) {
                setViewMargins(btnClick,10,screenHeight-280,10,100)
            } else {
                setViewMargins(btnClick,10,screenHeight-480,10,300)
            }
        } else {
            this.joinLayout!!.visibility = View.VISIBLE
            btnClick.visibility = View.GONE
        }

        // 判断背景地址是否为txt、txtv文件
        val matcher = Pattern.compile("(txt|txtv)").matcher(bgUrl)
        val isTextFile = matcher.find()
        // With an empty URL the background views keep the visibility set in the layout.
        if (bgUrl.isNotEmpty()) {
            // 背景图片 or 背景视频
            val url = bgUrl
            // Shows only bgImage first; the video branch below switches to doorVideo instead.
            ivBgDefault.visibility = View.GONE
            bgTextImage!!.visibility = View.GONE
            bgTextImageView!!.visibility = View.GONE
            bgImage!!.visibility = View.VISIBLE
            doorVideo!!.visibility = View.GONE
            if (isTextFile) {
                // Keeps the part after the last slash, so a URL ending in "/bg.txt" is cached as
                // "<cacheDir>/bg.txt".
                val fileName: String = url.substring(url.lastIndexOf("/") + 1)
                val cacheFileName = cacheDir.path + "/" + fileName
                val localPath = Ref.ObjectRef<String>().apply { this.element = cacheFileName }
                val ioScope = CoroutineScope(Dispatchers.IO)
                // Loads on Dispatchers.IO and shows the result on the main thread; cancelled when
                // the screen is destroyed. The local path is passed in a Ref holder.
                bgLoad = ioScope.launch(Dispatchers.Main) {
                    BackgroundLoadCoroutine(this@DoorActivity, localPath, url).load()
                }
            } else {
                // Also a substring match; any URL without one of these letter groups is treated as
                // an image.
                val mp4Matcher = Pattern.compile("(mp4|flv|avi|rm|rmvb|wmv)").matcher(bgUrl)
                if (!mp4Matcher.find()){
                    // Glide then loads the same URL into the view and shows bg_door if the load
                    // fails.
                    bgImage!!.setImageURI(Uri.parse(bgUrl))
                    Glide.with(this).asDrawable().load(bgUrl)
                        .error(R.drawable.bg_door)
                        .into(bgImage!!)
                }else{
                    bgImage!!.visibility = View.GONE
                    doorVideo!!.visibility = View.VISIBLE
                    doorVideo!!.setVideoPath(bgUrl)
                }
            }
        }

        priceView = findViewById(R.id.tvPrice)

        payHelper = PayHelper.getInstance(this)

        (presenter as DoorPresenter).apply {
            // The balance result reaches showBalance through BalanceSubscriber, which sets the
            // price and enables paying.
            subscribeRequest(
                ApiClient.getInstance().getApiService().balance("4"),
                BalanceSubscriber(this, view)
            )
        }

        (application as App).initThirdPartySdks()

        // One dialog instance is shared by both click listeners and dismissed by its own select
        // listener.
        val bottomPayDialog = BottomPayDialog(this)
        bottomPayDialog.setOnPaySelectListener(object : BottomPayDialog.PaySelectListener {
            override fun onPaySelected(payType: Int) {
                // Returning here skips dismiss(), so the dialog stays open behind the toast.
                if (balanceData == null) {
                    ToastUtils.showShort("当前无法支付，请退出重新进入")
                } else {
                    // Type 0 sends the exchange request; every other type takes the WeChat path.
                    when (payType) {
                        0 -> {
                            // 兑换支付
                            (presenter as DoorPresenter).apply {
                                subscribeRequest(
                                    repository.exchange(balanceData!!.id),
                                    ExchangeSubscriber(this, view)
                                )
                            }
                        }
                        else -> {
                            // 微信支付
                            if (PhoneUtils.isAppInstalled(this@DoorActivity, "com.tencent.mm")) {
                                // The same userId fills both "MID" and "userIdOrMobile"; the token
                                // is read fresh from preferences on each tap.
                                val payParams: HashMap<String, String> = HashMap()
                                payParams.put("exchangeId", balanceData!!.id)
                                payParams.put("type", "1")
                                payParams.put("token", getPreference("TOKEN", ""))
                                payParams.put("MID", userId)
                                payParams.put("userIdOrMobile", userId)
                                if (environment == "ENVIRONMENT_PRODUCT") {
                                    (presenter as DoorPresenter).apply {
                                        subscribeRequest(
                                            ApiClient.getInstance().getApiService().weChatH5ProductPay(payParams),
                                            WeChatH5ProductSubscriber(this, view)
                                        )
                                    }
                                } else {
                                    (presenter as DoorPresenter).apply {
                                        subscribeRequest(
                                            ApiClient.getInstance().getApiService().weChatH5Pay(payParams),
                                            WeChatH5Subscriber(this, view)
                                        )
                                    }
                                }
                            } else {
                                ToastUtils.showShort("微信未安装")
                            }
                        }
                    }
                    // Runs after either request is sent or after the not-installed toast, but not
                    // on the null-balance path.
                    bottomPayDialog.dismiss()
                }
            }
        })


        joinLayout?.setOnClickListener {
            // A new PopupInfo with dragging disabled is set before every show.
            val popupInfo = PopupInfo()
            popupInfo.enableDrag = false
            bottomPayDialog.popupInfo = popupInfo
            bottomPayDialog.show()
        }
        btnClick.setOnClickListener {
            val popupInfo = PopupInfo()
            popupInfo.enableDrag = false
            bottomPayDialog.popupInfo = popupInfo
            bottomPayDialog.show()
        }

        // A callback from PayHelper also leads to MainActivity, the same as a status "1" result.
        payHelper?.setCallback { goToMain() }
    }

    /**
     * Changes margins only when the view's layoutParams are MarginLayoutParams; any other type
     * leaves the view unchanged.
     */
    fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams =
                view.layoutParams as
                        ViewGroup.MarginLayoutParams
            layoutParams.setMargins(left, top, right, bottom)
            // Assigning the params back requests a new layout so the margins take effect.
            view.layoutParams = layoutParams
            view.invalidate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user returns from WebViewH5PayActivity, which is when the order result is
        // checked.
        if (awaitingPayResult) {
            if (!TextUtils.isEmpty(orderNo)) {
                (presenter as DoorPresenter).apply {
                    subscribeRequest(
                        ApiClient.getInstance().getApiService().payResult(orderNo),
                        PayResultSubscriber(this, view)
                    )
                }
                // Cleared only inside the orderNo check, so with an empty orderNo the flag stays
                // set for later resumes.
                awaitingPayResult = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a background load still running so it does not touch views of a destroyed screen.
        bgLoad?.cancel()
    }

    override fun getLayoutId() = R.layout.activity_door

    override fun showPayResult(bean: WeChatH5PayResultBean.DatasBean?) {
        // A null bean throws here; statuses outside "0" to "5" show nothing, and only "1" leaves
        // this screen.
        when (bean!!.status) {
            "0" -> { // 未完成支付
                ToastUtils.showShort("未完成支付")
            }
            "1" -> { // 支付成功
                ToastUtils.showShort("支付成功")
                // 收到支付成功后会跳转到首页
                goToMain()
            }
            "2" -> { // 取消支付
                ToastUtils.showShort("取消支付")
            }
            "3" -> { // 订单已验证
                ToastUtils.showShort("订单已验证")
            }
            "4" -> { // 订单号不存在
                ToastUtils.showShort("订单号不存在")
            }
            "5" -> { // 人工确认-已充值
                ToastUtils.showShort("人工确认-已充值")
            }
        }
    }

    override fun showBalance(data: List<BalanceBean.Data>?) {
        // A null list throws; an empty list leaves balanceData null and the price text unchanged.
        // Only the first entry is used.
        if (data!!.isNotEmpty()) {
            balanceData = data[0]
            priceView!!.text = "￥" + balanceData!!.money
        }
    }

    override fun showWeChatH5Pay(data: WeChatH5Bean.DatasBean?) {
        val mWebUrl = data!!.mwebUrl // H5支付的url
        // Saved before the pay page opens so onResume can query this order on return.
        orderNo = data!!.orderNo
        startActivity(
            Intent(this, WebViewH5PayActivity::class.java)
                .putExtra("mWebUrl", mWebUrl)
        )
        // Set after startActivity; this screen's onResume runs when the pay page closes and then
        // sends the query.
        awaitingPayResult = true
    }

    override fun showPayError(msg: String?) {
        // Passes the helper and the error message to DownloadRunnable on a new thread, so that
        // work runs off the main thread.
        payHelper?.let { Thread(DownloadRunnable(it, msg)).start() }
    }

    private fun goToMain() {
        startTargetActivity(MainActivity::class.java)
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
