package app.main.core.util;

import com.chuanglan.shanyan_sdk.listener.InitListener;

/**
 * Result of initialising the one-key login SDK; the login screen does not act on it.
 */
public class LoginInitListener implements InitListener {

    @Override
    public void getInitStatus(int code, String result) {
    }
}
