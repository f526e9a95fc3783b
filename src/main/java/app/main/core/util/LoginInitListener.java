package app.main.core.util;

/**
 * Result of initialising the one-key login SDK; the login screen does not act on it.
 */
public class LoginInitListener {

    public void getInitStatus(int code, String result) {
    }
}
