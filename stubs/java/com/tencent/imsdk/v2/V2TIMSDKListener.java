// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the listener given to initSDK. The app's
// listener overrides none of its events, and the "server" here is in the process, so it has none.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
}
