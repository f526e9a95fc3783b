package app.im;

import com.spring.sunflower.dialog.HelpDialog;

/**
 * Fills the "login expired" notice with its title and text once its views exist.
 */
public class LoginExpiredViewListener implements HelpDialog.HelpCreateListener {
    public final PresenterFragment fragment;
    public final HelpDialog dialog;
    public final String title;
    public final String desc;

    public LoginExpiredViewListener(PresenterFragment fragment, HelpDialog dialog, String title, String desc) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onViewCreated() {
        dialog.setHeadTitle(title);
        dialog.setDescText(desc);
    }
}
