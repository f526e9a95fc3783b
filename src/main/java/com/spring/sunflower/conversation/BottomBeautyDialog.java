/*
 * Bottom popup that inflates layout_bottom_beauty_dialog and adds no behaviour in onCreate; only
 * its height limit is set here.
 */
package com.spring.sunflower.conversation;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.util.XPopupUtils;

import pg.meicao.yd.R;

public final class BottomBeautyDialog extends BottomPopupView {
    /**
     * The constructor is protected, so only code in this package or in subclasses can create the
     * popup.
     */
    protected BottomBeautyDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_bottom_beauty_dialog;
    }
	
	@Override
	public void onCreate() {
		
	}



    @Override
    public int getMaxHeight() {
        // Height is capped at 40% of the app height, truncated. For example, 2000 gives 800.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .4f);
    }

}
