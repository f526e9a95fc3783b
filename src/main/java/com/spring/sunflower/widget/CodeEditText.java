/*
 * Reads the maximum length from the LengthFilter that android:maxLength installs during inflation,
 * then watches the text and calls the listener each time an edit leaves exactly that many
 * characters.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a verification code. Once the text reaches the maximum length (android:maxLength, 4 by
 * default) the OnTextFinishListener is told.
 */
public class CodeEditText extends AppCompatEditText {

    public int maxLength = 4;
    public OnTextFinishListener textFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filters from the XML are in place after super, so the last LengthFilter found wins; with
        // none the default of 4 stays, and a filter set later through setFilters is not picked up.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxLength = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Equality rather than >=: with max 4, typing the fourth digit fires, and deleting
                // one and retyping fires again.
                if (s.length() == maxLength && textFinishListener != null) {
                    textFinishListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.textFinishListener = listener;
    }

    public interface OnTextFinishListener {
        /**
         * Has a default body, so the interface has no abstract method and is implemented with an
         * anonymous class, not a lambda.
         */
        default void onTextFinish(CharSequence text, int length) {
        }
    }
}
