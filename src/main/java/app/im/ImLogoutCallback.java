/*
 * IM logout callback: a successful logout uninitializes the IM SDK, and a failed one is ignored.
 */
package app.im;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class ImLogoutCallback implements V2TIMCallback {

    public ImLogoutCallback() {

    }

    @Override
    public void onError(int code, String desc) {

    }

    @Override
    public void onSuccess() {
        //反初始化
        V2TIMManager.getInstance().unInitSDK();
    }
}
