/*
 * Creates one shared helper lazily and fetches the system vibrator only on that first call. Later
 * calls ignore their context and return the same instance.
 */
package com.app.core.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Holds the device vibrator; getInstance looks it up once.
 */
public class VibrateHelper {
    private static VibrateHelper instance;

    /**
     * Stays null until getInstance has run once.
     */
    public static Vibrator vibrator;

    public static synchronized VibrateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VibrateHelper();
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return instance;
    }
}
