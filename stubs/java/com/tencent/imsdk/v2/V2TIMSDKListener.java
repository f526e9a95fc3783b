// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): told how the connection goes. Here the
// "server" is in the process, so initSDK connects at once.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
