package app.dialog;

/**
 * The two buttons of the app's dialogs: confirm and cancel.
 */
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
