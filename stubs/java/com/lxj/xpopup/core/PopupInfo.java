// Stand-in for XPopup (com.lxj.xpopup, not served): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Whether a list popup closes itself after a row is chosen. */
    public Boolean autoDismiss = true;
    /** Dims what is behind the popup. */
    public Boolean hasShadowBg = true;
    /** The view an attach popup is placed next to. */
    public View atView;
    public PopupAnimation popupAnimation;
    /** Caps in px; 0 leaves the popup's own default. */
    public int maxWidth;
    public int maxHeight;
    /** Focus the first EditText and open the soft keyboard on show. */
    public boolean autoOpenSoftInput = false;
    public XPopupCallback xPopupCallback;
    public Boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
    /** With autoFocusEditText or autoOpenSoftInput, the popup's first EditText takes the focus on show. */
    public boolean isRequestFocus = true;
    /** With isRequestFocus, the first EditText takes the focus. */
    public boolean autoFocusEditText = true;
}
