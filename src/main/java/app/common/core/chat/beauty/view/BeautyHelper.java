package app.common.core.chat.beauty.view;

import android.app.Activity;

import app.sunflower.core.conversation.beauty.dialog.BeautyDialog;

/**
 * The beauty panel as the video call screen names it; setSelectedTab is its setTabIndex.
 */
public class BeautyHelper extends BeautyDialog {

    public BeautyHelper(Activity activity) {
        super(activity);
    }

    public void setSelectedTab(int tabIndex) {
        setTabIndex(tabIndex);
    }
}
