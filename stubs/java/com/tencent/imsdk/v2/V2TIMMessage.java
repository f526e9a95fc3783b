// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one C2C message, as created by the
// message manager and kept by the stand-in's in-memory store. Sender, receiver and the read mark are
// set when it is sent; "self" and the other party are seen from the user logged in now.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    String msgID;
    long timestamp;
    /** Order of sending within the process; timestamps are whole seconds and may tie. */
    long seq;
    String sender;
    String receiver;
    /** Whether the receiver has read it. */
    boolean read;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;

    V2TIMMessage() {
        timestamp = System.currentTimeMillis() / 1000;
    }

    /** Seconds since the epoch: when it was sent, or created if not sent yet. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The other party of the C2C conversation, as seen by the user logged in now. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
