// Stand-in for XPopup (com.lxj.xpopup, not served): the animation names a PopupInfo can carry.
// The stand-in shows and hides popups at once; the value is kept for the callers that set it.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromTop
}
