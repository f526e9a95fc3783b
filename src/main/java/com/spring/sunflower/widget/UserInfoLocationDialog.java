/*
 * Bottom sheet with a two-column linked picker: the first wheel lists provinces and the second
 * lists the cities of the chosen province. onCreate writes the picker's linkage fields directly,
 * hides the third wheel and wires the buttons. Confirm passes the selected province and city names
 * to the listener and closes; cancel only closes.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import app.sunflower.core.listener.OnDateSelectedListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import pg.meicao.yd.R;

public class UserInfoLocationDialog extends BottomPopupView {
    public TextView confirmButton, cancelButton;
    /**
     * provinces and cities are parallel lists: cities.get(i) holds the city names for
     * provinces.get(i).
     */
    public List<String> provinces = new ArrayList<>();
    public List<List<String>> cities = new ArrayList<>();
    public OptionsPickerView linkagePicker;
    public OnDateSelectedListener listener;

    public UserInfoLocationDialog(@NonNull Context context, List<String> provinces, List<List<String>> cities, OnDateSelectedListener listener) {
        super(context);
        this.listener = listener;
        this.provinces = provinces;
        this.cities = cities;
    }

    @Override
    public int getImplLayoutId() {
        // Uses the same layout as UserInfoBottomDialog, including the optionPicker id.
        return R.layout.custom_bottom_dialog;
    }

    @Override
    public int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }

    @Override
    public void onCreate() {
        confirmButton = findViewById(R.id.tvOK);
        cancelButton = findViewById(R.id.tvCancel);

        linkagePicker = findViewById(R.id.optionPicker);
        linkagePicker.setTextSize(20f, true);
        linkagePicker.setCurvedArcDirection(1);
        linkagePicker.setCurvedArcDirectionFactor(0f);


        //设置联动数据
        if (provinces != null && provinces.size() != 0 && cities != null && cities.size() != 0) {
            // A size mismatch throws IllegalArgumentException out of onCreate, e.g. 34 provinces
            // with 33 city lists.
            if (provinces.size() != cities.size()) {
                throw new IllegalArgumentException("linkageData1 and linkageData3 are not the same size.");
            }
            linkagePicker.mIsLinkage = true;
            linkagePicker.mOptionsData1 = provinces;
            linkagePicker.mOptionsData2 = cities;
            linkagePicker.mOptionsData3 = null;
            // The third column's data is nulled and its wheel hidden, leaving a two-column picker.
            linkagePicker.mOptionsWv3.setVisibility(View.GONE);
            linkagePicker.mOptionsWv1.setData(provinces);
            // The city wheel starts with the first province's cities, matching the first wheel's
            // initial entry.
            linkagePicker.mOptionsWv2.setData(cities.get(0));
        }

        linkagePicker.setVisibleItems(8);

        //设置第一列选中位置
        linkagePicker.setOpt1SelectedPosition(20);

        linkagePicker.setOnOptionsSelectedListener(new OnOptionsSelectedListener() {
            @Override
            public void onOptionsSelected(int opt1Position, Object opt1Data, int opt2Position, Object opt2Data, int opt3Position, Object opt3Data) {

                String opt1 = (String) opt1Data;
                String opt2 = (String) opt2Data;
                String opt3 = (String) opt3Data;
                if (listener != null) {

                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String provinceData = (String) linkagePicker.getOpt1SelectedData();
                int provincePosition = linkagePicker.getOpt1SelectedPosition();
                String cityData = (String) linkagePicker.getOpt2SelectedData();
                if (listener != null) {
                    // Reuses the date callback, with the province name first and the city name
                    // second.
                    listener.onDateSelected(provinceData, cityData);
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
