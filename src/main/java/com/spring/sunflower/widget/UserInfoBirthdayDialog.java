/*
 * Bottom sheet with linked year, month and day wheels for picking a birth date, limited to the
 * years 1949 through 2003. onCreate looks up the views, clamps the year wheel's range, and uses
 * selection listeners to keep the day wheel's year and month in step with the other two wheels.
 * Confirm reads the date back from the day wheel, works out the star sign, hands both to the
 * listener and closes; cancel only closes.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;

import java.util.Calendar;

import app.sunflower.core.listener.OnDateSelectedListener;
import com.zyyoona7.wheel.WheelView;

import pg.meicao.yd.R;

public class UserInfoBirthdayDialog extends BottomPopupView {
    public TextView confirmButton, cancelButton;
    public OnDateSelectedListener listener;

    public UserInfoBirthdayDialog(@NonNull Context context, OnDateSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_bottom_dialog_birthday;
    }

    @Override
    public int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }

    public YearWheelView yearWheel;
    public MonthWheelView monthWheel;
    public DayWheelView dayWheel;

    @Override
    public void onCreate() {
        confirmButton = findViewById(R.id.tvOK);
        cancelButton = findViewById(R.id.tvCancel);

        yearWheel = findViewById(R.id.wv_year);
        monthWheel = findViewById(R.id.wv_month);
        dayWheel = findViewById(R.id.wv_day);

        TextView tvYear = findViewById(R.id.tv_year);
        TextView tvMonth = findViewById(R.id.tv_month);
        TextView tvDay = findViewById(R.id.tv_day);
        Calendar defaultCalendar = Calendar.getInstance();
        // Latest selectable year; it also sets the default calendar's year and the year wheel's
        // max.
        int birthdayYear = 2003;
        defaultCalendar.set(Calendar.YEAR, birthdayYear);

        yearWheel.setMaxYear(birthdayYear);

        //设置最大值和最小值
        yearWheel.mStartYear = 1949;
        yearWheel.mEndYear = birthdayYear;
        yearWheel.updateYear();
        // After updateYear, the selectable max and min are clamped into the range mStartYear to
        // mEndYear, and then max is raised if it is below min; for example, a min under 1949 is
        // raised to 1949.
        if (yearWheel.mMaxYear > yearWheel.mEndYear) {
            yearWheel.mMaxYear = yearWheel.mEndYear;
        }
        if (yearWheel.mMinYear < yearWheel.mStartYear) {
            yearWheel.mMinYear = yearWheel.mStartYear;
        }
        if (yearWheel.mMaxYear < yearWheel.mMinYear) {
            yearWheel.mMaxYear = yearWheel.mMinYear;
        }
        // The day wheel starts on the year and month the other two wheels start on.
        dayWheel.setYear(yearWheel.getSelectedItemData());
        dayWheel.setMonth(monthWheel.getSelectedItemData());


        yearWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView parent, Object data, int position) {
                int year = (int) data;
                // Keeps the day wheel's year in step, because the confirm handler reads the year
                // back from dayWheel.
                dayWheel.setYear(year);
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView parent, Object data, int position) {
                int month = (int) data;
                dayWheel.setMonth(month);
            }
        });


        dayWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView parent, Object data, int position) {
                Integer seletedItem = (Integer) data;
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values come from dayWheel, which depends on the two listeners above
                // having pushed the current year and month into it.
                int year = dayWheel.getYear();
                int month = dayWheel.getMonth();
                int day = dayWheel.getSelectedDay();
                if (listener != null) {
                    // Entry m-1 is the first day of the next sign in month m. An earlier day keeps
                    // index m-1, and any other day gives index m. The sign list has 13 entries so
                    // that December can reach index 12: month 12, day 25 gives index 12, the same
                    // sign as month 1, day 15 (15 < 20, so index 0).
                    int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
                    String[] constellationArr = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

                    String constellation = constellationArr[day < constellationEdgeDay[month - 1] ? month - 1 : month];

                    // The date is sent as year-month-day without zero padding, e.g. 2003-1-5.
                    listener.onDateSelected(year + "-" + month + "-" + day, constellation);
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
