/*
 * Handles the door background response for SplashPresenter. On success it stores the background,
 * text-image and button URLs and the button position as string preferences, then tells the
 * presenter's view that the data is ready. On failure it forwards the error code and message to
 * that view.
 */
package app.login;

import com.spring.sunflower.bean.TicketBackgroundBean;

import app.im.BaseObserver;
import app.im.BaseView;

public class DoorBackgroundCallback extends BaseObserver {
    public final SplashPresenter presenter;

    public DoorBackgroundCallback(SplashPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // A response whose getDatas returns null throws a NullPointerException here, before any
        // preference is written.
        TicketBackgroundBean.DatasBean datasBean = ((TicketBackgroundBean) data).getDatas();
        presenter.putStringPreference("DOOR_BG_URL", datasBean.getBackgroundUrl());
        presenter.putStringPreference("DOOR_BG_TEXT_URL", datasBean.getBackgroundTextUrl());
        presenter.putStringPreference("DOOR_BUTTON_URL", datasBean.getButtonUrl());
        // Appending "" turns any value into text; a null object would be stored as the text
        // "null".
        presenter.putStringPreference("DOOR_BUTTON_POSITION", datasBean.getButtonPosition() + "");
        presenter.view.onDoorBackgroundReady();
    }

    @Override
    public void onRequestFailed(int errorCode, String msg) {
        presenter.view.showErrorMessage(errorCode, msg);
    }
}
