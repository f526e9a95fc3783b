package com.spring.sunflower.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * The signed-in account as the login stores it in the preferences. clear forgets it (logout,
 * account cancellation, login expiry).
 */
public class AccountHelper {
    /** The keys the login writes for the signed-in user. */
    public static final String[] ACCOUNT_KEYS = {"TOKEN", "GENDER", "SIGNATURE", "NICKNAME", "TYPE",
            "USERID", "PHOTO", "MOBILE", "WEALTH", "NEW_USER"};

    private static AccountHelper instance;

    public final Context context;

    private AccountHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountHelper(context);
        }
        return instance;
    }

    public void clear() {
        SPUtils preferences = SPUtils.getInstance();
        for (String key : ACCOUNT_KEYS) {
            preferences.remove(key);
        }
    }
}
