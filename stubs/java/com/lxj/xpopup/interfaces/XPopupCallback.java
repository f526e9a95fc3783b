// Stand-in for XPopup (com.lxj.xpopup, not served): what a popup reports to PopupInfo.xPopupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);
}
