// Stand-in for zyyoona7 WheelPicker 1.x (com.zyyoona7.picker.listener, not served): told the position
// and item of each column of an OptionsPickerView when the selection changes (a hidden column gives
// -1 and null).
package com.zyyoona7.picker.listener;

public interface OnOptionsSelectedListener<T> {
    void onOptionsSelected(int opt1Pos, T opt1Data, int opt2Pos, T opt2Data, int opt3Pos, T opt3Data);
}
