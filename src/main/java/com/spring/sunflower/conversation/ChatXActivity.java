/*
 * Activity that shows activity_chat_x with empty click, loading and StsCertView callbacks, so it
 * adds nothing beyond what PresenterActivity does.
 */
package com.spring.sunflower.conversation;

import android.view.View;

import com.spring.sunflower.bean.STSCertBean;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.chat.view.LiveApplyChatPresenter;
import app.chat.view.StsCertView;

import pg.meicao.yd.R;

public class ChatXActivity extends PresenterActivity
    implements StsCertView, View.OnClickListener {

	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	public void showLoading() {}

	@Override
	public void hideLoading() {}
	
	@Override
	public void setLoading(boolean loading) {}

	@Override
	public int getLayoutId() {
        return R.layout.activity_chat_x;
    }

	@Override
	public void showApplySuccess() {}
	
	@Override
	public void showStsCert(STSCertBean.DatasBean bean){
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public BasePresenter createPresenter() {
		// LiveApplyChatPresenter is built with this activity as its view; any callback it makes
		// lands in the empty methods above.
		return new LiveApplyChatPresenter(this);
	}
	
}
