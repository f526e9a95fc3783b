package com.settings.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's preferences file, the same one SPUtils.getInstance() reads and writes, for code that
 * needs the SharedPreferences object itself.
 */
public class AppPreferences {
    private static AppPreferences instance;

    public final SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(Utils.getApp());
        }
        return instance;
    }
}
