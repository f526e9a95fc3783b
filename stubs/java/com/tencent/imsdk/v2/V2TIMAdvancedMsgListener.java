// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): told of messages that reach the logged-in
// user. The served 5.1.62 lacks onRecvMessageModified; the app overrides it, so it is here.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }
}
