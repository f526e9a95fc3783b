// Stand-in for XPopup (com.lxj.xpopup, not served): the listener a list popup calls with the
// chosen row.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
