// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): which page of history to fetch.
package com.tencent.imsdk.v2;

public class V2TIMMessageListGetOption {
    private int count;
    private V2TIMMessage lastMsg;
    private String userID;

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
