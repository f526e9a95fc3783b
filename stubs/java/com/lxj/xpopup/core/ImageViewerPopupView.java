// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup, not served). The app only tests
// popups against this type, so it adds nothing to BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
