/*
 * Inflates a topic list layout and, by treating itself as a TalkRepositoryFragment, fills a
 * RecyclerView from the serialized "content" argument, routing item clicks back to that class. It
 * also implements the BaseView callbacks, most of them empty, with login expiry as the one that
 * acts. Two private flags, viewCreated and visibleToUser, are set from onViewCreated, onStart and
 * setUserVisibleHint. Each of these calls resetLazyLoad afterwards, which clears both flags once
 * both are true.
 */
package app.im

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.view.TalkRepositoryFragment
import app.chat.view.TopicContentAdapter
import app.net.ApiClient
import app.emotion.InputBinder
import com.spring.sunflower.utils.AccountHelper
import com.blankj.utilcode.util.ToastUtils
import com.spring.sunflower.bean.TalkRepositoryBean
import com.spring.sunflower.common.LogOutActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.analytics.MobclickAgent
import java.io.Serializable
import pg.meicao.yd.R

/**
 * Des 懒加载fragment
 */
abstract class BaseTopicFragment : BaseFragment() ,BaseView {
    override fun showErrorMessage(code: Int, msg: String?) {
    }

    override fun onEmptyResponse() {
    }

    override fun onTipShown(msg: String) {
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Tears down the session in this order: analytics sign-off, a toast, then clearing the
     * account, ApiClient, input bindings and user data, then detaching the IM listener and logging
     * out of IM, and finally opening LogOutActivity.
     */
    override fun onLoginExpired() {
        MobclickAgent.onProfileSignOff()
        showToast("登录已失效，请重新登录")
        AccountHelper.getInstance(context).clear()
        ApiClient.reset()
        InputBinder.bindings.clear()
        clearUserData()
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(
            ImAdvancedMsgListener()
        )
        V2TIMManager.getInstance().logout(ImLogoutCallback())
        val intent = Intent(context, LogOutActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they finish every activity
        // in the task, so Back cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Set in onViewCreated and cleared only by resetLazyLoad.
     */
    private var viewCreated = false
    /**
     * Mirrors the latest userVisibleHint, but resetLazyLoad also clears it after pairing with
     * viewCreated.
     */
    private var visibleToUser = false
    protected lateinit var rootView: View


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_topic_sub, container, false)
        // sets up the topic content list of the repository fragment
        val fragment = this as TalkRepositoryFragment
        val serializable: Serializable? = fragment.arguments?.getSerializable("content")
        // Requires "content" to hold a serializable list. If the argument is missing, the null
        // value makes this cast to a non-null type throw.
        val list = serializable as MutableList<TalkRepositoryBean.DatasBean.ContentArrayBean>
        // fragment is this same object, so fragment.rootView is the view inflated just above.
        fragment.recyclerView = fragment.rootView.findViewById<RecyclerView>(R.id.rvRecyclerView)
        val manager = LinearLayoutManager(fragment.context)
        fragment.recyclerView!!.layoutManager = manager
        fragment.phraseAdapter = TopicContentAdapter(R.layout.adapter_topic_content, list)
        fragment.recyclerView!!.adapter = fragment.phraseAdapter!!
        // The click handler receives the same list the adapter displays, so positions index into
        // it directly.
        fragment.phraseAdapter?.setOnItemClickListener { adapter, view, position ->
            TalkRepositoryFragment.setPhraseContent(list, adapter, view, position)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        resetLazyLoad()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Covers a fragment that starts already visible, when no later setUserVisibleHint(true)
        // would arrive.
        if (userVisibleHint) {
            visibleToUser = true
            resetLazyLoad()
        } else {
            visibleToUser = false
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before the view exists. In that case viewCreated is still false,
        // resetLazyLoad does nothing, and onViewCreated completes the pair later.
        if (isVisibleToUser) {
            visibleToUser = true
            resetLazyLoad()
        } else {
            visibleToUser = false
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy=======")
    }

    private fun resetLazyLoad() {
        // Both flags must be true. For example, hint true before the view exists leaves
        // visibleToUser true; onViewCreated then sets viewCreated and both are cleared. Either
        // order gives the same result.
        if (viewCreated && visibleToUser) {
            visibleToUser = false
            viewCreated = false
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showBalanceNotEnough() {
    }
}
