package app.chat.view;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Result of marking the open chat's messages as read; neither outcome is shown.
 */
public class MarkReadCallback implements V2TIMCallback {
    public final NewMessageCallback owner;

    public MarkReadCallback(NewMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String desc) {
    }
}
