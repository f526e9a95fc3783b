package com.spring.sunflower.presenter;

import app.im.BasePresenter;
import app.wallet.LabelView;

/**
 * Presenter of the hobby editor; the screen sends its requests through it.
 */
public class HobbyLabelPresenter extends BasePresenter<LabelView> {

    public HobbyLabelPresenter(LabelView view) {
        super(view);
    }
}
