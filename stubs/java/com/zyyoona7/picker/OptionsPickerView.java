// Stand-in for zyyoona7 WheelPicker 1.x (com.zyyoona7.picker, not served): up to three wheels side by
// side. With setData only the first shows; in linkage mode (mIsLinkage, the data lists and the wheels
// set by the caller) the second column shows the list belonging to the first column's selection, and
// the third the list belonging to the first two.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zyyoona7.picker.listener.OnOptionsSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends LinearLayout {
    public WheelView<T> mOptionsWv1;
    public WheelView<T> mOptionsWv2;
    public WheelView<T> mOptionsWv3;
    public List<T> mOptionsData1;
    public List<List<T>> mOptionsData2;
    public List<List<List<T>>> mOptionsData3;
    public boolean mIsLinkage;
    private OnOptionsSelectedListener<T> mOnOptionsSelectedListener;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mOptionsWv1 = new WheelView<>(context);
        mOptionsWv2 = new WheelView<>(context);
        mOptionsWv3 = new WheelView<>(context);
        addView(mOptionsWv1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mOptionsWv2, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mOptionsWv3, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mOptionsWv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                if (mIsLinkage && mOptionsData2 != null && position < mOptionsData2.size()) {
                    mOptionsWv2.setData(mOptionsData2.get(position));
                }
                dispatchSelected();
            }
        });
        mOptionsWv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                if (mIsLinkage && mOptionsData3 != null) {
                    int opt1 = mOptionsWv1.getSelectedItemPosition();
                    if (opt1 < mOptionsData3.size() && position < mOptionsData3.get(opt1).size()) {
                        mOptionsWv3.setData(mOptionsData3.get(opt1).get(position));
                    }
                }
                dispatchSelected();
            }
        });
        mOptionsWv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                dispatchSelected();
            }
        });
    }

    /** One column of options; the other two wheels are hidden. */
    public void setData(List<T> data) {
        mIsLinkage = false;
        mOptionsData1 = data;
        mOptionsData2 = null;
        mOptionsData3 = null;
        mOptionsWv2.setVisibility(GONE);
        mOptionsWv3.setVisibility(GONE);
        mOptionsWv1.setData(data);
    }

    private void dispatchSelected() {
        if (mOnOptionsSelectedListener == null) {
            return;
        }
        boolean show2 = mOptionsWv2.getVisibility() == View.VISIBLE;
        boolean show3 = mOptionsWv3.getVisibility() == View.VISIBLE;
        mOnOptionsSelectedListener.onOptionsSelected(
                getOpt1SelectedPosition(), getOpt1SelectedData(),
                show2 ? mOptionsWv2.getSelectedItemPosition() : -1, getOpt2SelectedData(),
                show3 ? mOptionsWv3.getSelectedItemPosition() : -1, show3 ? mOptionsWv3.getSelectedItemData() : null);
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        mOnOptionsSelectedListener = listener;
    }

    public void setTextSize(float textSize, boolean isSp) {
        mOptionsWv1.setTextSize(textSize, isSp);
        mOptionsWv2.setTextSize(textSize, isSp);
        mOptionsWv3.setTextSize(textSize, isSp);
    }

    public void setVisibleItems(int visibleItems) {
        mOptionsWv1.setVisibleItems(visibleItems);
        mOptionsWv2.setVisibleItems(visibleItems);
        mOptionsWv3.setVisibleItems(visibleItems);
    }

    public void setCurvedArcDirection(int direction) {
        mOptionsWv1.setCurvedArcDirection(direction);
        mOptionsWv2.setCurvedArcDirection(direction);
        mOptionsWv3.setCurvedArcDirection(direction);
    }

    public void setCurvedArcDirectionFactor(float factor) {
        mOptionsWv1.setCurvedArcDirectionFactor(factor);
        mOptionsWv2.setCurvedArcDirectionFactor(factor);
        mOptionsWv3.setCurvedArcDirectionFactor(factor);
    }

    public void setOpt1SelectedPosition(int position) {
        mOptionsWv1.setSelectedItemPosition(position);
    }

    public int getOpt1SelectedPosition() {
        return mOptionsWv1.getSelectedItemPosition();
    }

    public T getOpt1SelectedData() {
        return mOptionsWv1.getSelectedItemData();
    }

    public T getOpt2SelectedData() {
        return mOptionsWv2.getVisibility() == View.VISIBLE ? mOptionsWv2.getSelectedItemData() : null;
    }
}
