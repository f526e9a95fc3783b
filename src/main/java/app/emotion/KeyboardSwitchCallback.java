package app.emotion;

/**
 * Told which icon the emoji button should show: "keyboard" or "emoji".
 */
public interface KeyboardSwitchCallback {
    void updateIcon(String type);
}
