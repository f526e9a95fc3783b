/*
 * Bottom sheet with a single curved options wheel that shows the caller's list of strings.
 * onCreate styles the picker, loads the options, preselects index 20 in the first column and wires
 * the buttons. Confirm sends the selected position and text to the listener and then closes;
 * cancel only closes.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.List;

import app.sunflower.core.listener.OnDateSelectedListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import pg.meicao.yd.R;

public class UserInfoBottomDialog extends BottomPopupView {
    public TextView confirmButton, cancelButton;
    /**
     * Only read in onCreate, so it must be supplied through the constructor before the popup is
     * created.
     */
    public List<String> options ;
    public OptionsPickerView optionsPicker;
    public OnDateSelectedListener listener;

    public UserInfoBottomDialog(@NonNull Context context, List<String> options, OnDateSelectedListener listener) {
        super(context);
        this.listener = listener;
        this.options = options;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_bottom_dialog;
    }

    @Override
    public int getMaxHeight() {
        // Caps the sheet at half the app height.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }



    @Override
    public void onCreate() {
        confirmButton = findViewById(R.id.tvOK);
        cancelButton = findViewById(R.id.tvCancel);

        optionsPicker = findViewById(R.id.optionPicker);
        optionsPicker.setTextSize(24f, true);
        optionsPicker.setCurvedArcDirection(1);
        //设置弯曲弧度
        optionsPicker.setCurvedArcDirectionFactor(0.3f);

        optionsPicker.setData(options);

        optionsPicker.setVisibleItems(7);
        //设置第一列选中位置
        optionsPicker.setOpt1SelectedPosition(20);

        optionsPicker.setOnOptionsSelectedListener(new OnOptionsSelectedListener() {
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
                    // The first column is the only one loaded, so its data and position are the
                    // whole selection.
                    String data = (String) optionsPicker.getOpt1SelectedData();
                    int position = optionsPicker.getOpt1SelectedPosition();
                if (listener != null) {
                    // The position goes in the first argument as a decimal string, e.g. "20", and
                    // the option text goes in the second.
                    listener.onDateSelected(String.valueOf(position), data);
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
