/*
 * View callbacks for a nickname screen: one for closing and one for a completed submit.
 */
package app.wallet;

import app.im.BaseView;

public interface NicknameView extends BaseView {
    void onClose();

    void onSubmit();
}
