/*
 * Subclass of the IM SDK's V2TIMAdvancedMsgListener, covering read receipts, message edits,
 * revoked messages and new messages. Both login-expiry handlers in this package construct a fresh
 * instance and pass it to removeAdvancedMsgListener just before the IM logout.
 */
package app.im;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.List;

/**
 * Every override only calls super. Instances hold no
 * state and add no handling of their own.
 */
public class ImAdvancedMsgListener extends V2TIMAdvancedMsgListener {


    public ImAdvancedMsgListener() {

    }

    @Override
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
        super.onRecvC2CReadReceipt(receiptList);
    }

    @Override
    public void onRecvMessageModified(V2TIMMessage msg) {
        super.onRecvMessageModified(msg);
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        super.onRecvMessageRevoked(msgID);
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        super.onRecvNewMessage(msg);
    }
}
