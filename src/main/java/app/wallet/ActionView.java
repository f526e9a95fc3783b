/*
 * View contract with a single onAction notification, on top of what BaseView declares.
 */
package app.wallet;

import app.im.BaseView;

public interface ActionView extends BaseView {

    void onAction();

}
