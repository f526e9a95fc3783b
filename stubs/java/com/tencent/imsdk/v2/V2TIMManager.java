// Stand-in for the Tencent IM SDK's entry point (com.tencent.imsdk.v2.V2TIMManager). The served
// SDK (5.1.62) loads native code and needs Tencent's servers; this one keeps logins, conversations
// and messages in memory for the process (see MessageStore), and a message sent to the logged-in
// user reaches the listeners added through the message manager. Results come back on the main
// thread with the SDK's error codes.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private boolean initialized;
    private String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** The server is in the process, so there is nothing to connect to. */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config,
                                        V2TIMSDKListener listener) {
        if (context == null) {
            return false;
        }
        initialized = true;
        return true;
    }

    public synchronized void unInitSDK() {
        initialized = false;
        loginUser = null;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (!initialized) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not init";
            } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "userID or userSig is empty";
            } else {
                loginUser = userID;
            }
        }
        finish(callback, code, desc);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        finish(callback, 0, null);
    }

    /**
     * Not an SDK member: logs out and forgets every stored message and pin, and the listeners an
     * earlier Application added, as a new process would.
     */
    public static void reset() {
        getInstance().logout(null);
        MessageStore.clear();
        MESSAGE_MANAGER.dropReplacedListeners();
    }

    /** The user logged in now, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** Reports success (code 0) or the error to the callback on the main thread. */
    static void finish(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        MessageStore.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** Reports the value, or the error when code is not 0, to the callback on the main thread. */
    static <T> void finish(final V2TIMValueCallback<T> callback, final int code, final String desc,
                           final T value) {
        if (callback == null) {
            return;
        }
        MessageStore.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
