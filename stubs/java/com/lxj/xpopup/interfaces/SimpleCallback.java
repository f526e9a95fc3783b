// Stand-in for XPopup (com.lxj.xpopup, not served): an XPopupCallback whose methods do nothing
// until a caller overrides them.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onShow(BasePopupView popupView) {
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
    }
}
