package com.spring.sunflower.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Limits a nickname to max units, where a Chinese (non-ASCII) character counts two and any other
 * one. Input that would pass the limit is cut and a toast says so.
 */
public class NicknameLengthFilter implements InputFilter {
    public final int max;
    public final Context context;

    public NicknameLengthFilter(int max, Context context) {
        this.max = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int i = start;
        while (i < end) {
            int unit = source.charAt(i) < 128 ? 1 : 2;
            if (kept + unit > max) {
                break;
            }
            kept += unit;
            i++;
        }
        if (i == end) {
            return null;
        }
        Toast.makeText(context, "昵称最多" + max / 2 + "个汉字或" + max + "个字母", Toast.LENGTH_SHORT).show();
        return source.subSequence(start, i);
    }

    public static int length(CharSequence text, int from, int to) {
        int length = 0;
        for (int i = from; i < to; i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
