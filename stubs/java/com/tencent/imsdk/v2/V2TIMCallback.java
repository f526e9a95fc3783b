// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2; the served one loads native code and talks
// to Tencent's servers): the result of a call that returns nothing.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
