// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a read receipt, the element type of
// V2TIMAdvancedMsgListener.onRecvC2CReadReceipt. Receipts go to the other side, which is not in
// this process, so none is handed out here.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
