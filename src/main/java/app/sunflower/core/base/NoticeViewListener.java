/*
 * Dialog callback that, once the notice dialog reports its views created, puts the stored title
 * and description on them.
 */
package app.sunflower.core.base;

import com.spring.sunflower.common.AccountOffActivity;
import com.spring.sunflower.dialog.NoticeDialog;

/**
 * Fills the account-cancellation notice with its title and text once its views exist.
 */
public class NoticeViewListener implements NoticeDialog.NoticeCreateListener {
    public final AccountOffActivity activity;
    public final NoticeDialog dialog;
    public final String title;
    public final String desc;

    public NoticeViewListener(AccountOffActivity activity, NoticeDialog dialog, String title, String desc) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onViewCreated() {
        // The text is set in this callback, so it waits until the dialog's views exist.
        dialog.setTitleText(title);
        dialog.setDescText(desc);
    }
}
