package com.spring.sunflower.presenter;

import app.im.BasePresenter;
import app.wallet.ActionView2;

/**
 * Presenter of the nickname editor; the screen sends its request through it.
 */
public class NicknamePresenter extends BasePresenter<ActionView2> {

    public NicknamePresenter(ActionView2 view) {
        super(view);
    }
}
