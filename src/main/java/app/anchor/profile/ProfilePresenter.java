/*
 * Presenter that only binds a ProfileView, which the Profile-prefixed observers reach through its
 * view.
 */
package app.anchor.profile;

import app.im.BasePresenter;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    public ProfilePresenter(ProfileView profileView) {
        super(profileView);
    }
}
