// Stand-in for zyyoona7 WheelPicker 1.x (com.zyyoona7.picker.ex, not served): a wheel of the years
// mStartYear..mEndYear; selection stays within mMinYear..mMaxYear. The birthday dialog sets the range
// fields itself and then calls updateYear().
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearWheelView extends WheelView<Integer> {
    public int mStartYear = 1900;
    public int mEndYear = 2100;
    public int mMinYear = 1900;
    public int mMaxYear = 2100;

    public YearWheelView(Context context) {
        this(context, null);
    }

    public YearWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateYear();
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** Rebuilds the wheel's data from mStartYear..mEndYear, keeping the selected year where it can. */
    public void updateYear() {
        Integer selected = getSelectedItemData();
        List<Integer> years = new ArrayList<>();
        for (int year = mStartYear; year <= mEndYear; year++) {
            years.add(year);
        }
        setData(years);
        if (selected != null) {
            setSelectedYear(selected);
        }
    }

    public void setMaxYear(int maxYear) {
        mMaxYear = maxYear;
        Integer selected = getSelectedItemData();
        if (selected != null && selected > maxYear) {
            setSelectedYear(maxYear);
        }
    }

    private void setSelectedYear(int year) {
        setSelectedItemPosition(year - mStartYear);
    }

    @Override
    public void setSelectedItemPosition(int position) {
        int year = mStartYear + position;
        if (year > mMaxYear) {
            position = mMaxYear - mStartYear;
        }
        if (year < mMinYear) {
            position = mMinYear - mStartYear;
        }
        super.setSelectedItemPosition(position);
    }
}
