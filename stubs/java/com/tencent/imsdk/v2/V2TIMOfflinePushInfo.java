// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the push notice that goes with a message
// (a parameter of sendMessage). There is no push service here, so it carries nothing.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
