// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup, not served): a popup whose layout sits
// just below PopupInfo.atView (above it when there is no room below), centred on it and kept
// inside the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    FrameLayout.LayoutParams contentBoxParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    void placeContent() {
        View atView = popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] at = new int[2];
        int[] me = new int[2];
        atView.getLocationInWindow(at);
        getLocationInWindow(me);
        int boxWidth = contentBox.getWidth();
        int boxHeight = contentBox.getHeight();
        int x = at[0] - me[0] + (atView.getWidth() - boxWidth) / 2;
        x = Math.max(0, Math.min(x, getWidth() - boxWidth));
        int y = at[1] - me[1] + atView.getHeight();
        if (y + boxHeight > getHeight()) {
            y = Math.max(0, at[1] - me[1] - boxHeight);
        }
        contentBox.setTranslationX(x);
        contentBox.setTranslationY(y);
    }
}
