package app.wallet;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Result of marking the customer-service messages as read; neither outcome is shown.
 */
public class ImMessageReadCallback implements V2TIMCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String desc) {
    }
}
