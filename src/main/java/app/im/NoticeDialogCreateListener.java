/*
 * Keeps the five texts for a notice dialog and writes them into that dialog from its view-created
 * callback, so the setters run against views that already exist rather than in the constructor.
 */
package app.im;

import android.app.Activity;

import com.spring.sunflower.dialog.NoticeDialog;

/**
 * Fills a notice dialog with its texts once its views exist.
 */
public class NoticeDialogCreateListener implements NoticeDialog.NoticeCreateListener {
    public final Activity activity;
    public final NoticeDialog dialog;
    public final String title;
    public final String desc;
    public final String headTitle;
    public final String okText;
    public final String cancelText;

    public NoticeDialogCreateListener(Activity activity, NoticeDialog dialog, String title, String desc,
                                      String headTitle, String okText, String cancelText) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
        this.desc = desc;
        this.headTitle = headTitle;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * Register this on the dialog before it is shown, as PresenterFragment does with its own
     * notice listeners, so the texts are in place when the views appear.
     */
    @Override
    public void onViewCreated() {
        dialog.setTitleText(title);
        dialog.setDescText(desc);
        dialog.setHeadTitle(headTitle);
        dialog.setOKText(okText);
        dialog.setCancelText(cancelText);
    }
}
