package com.spring.sunflower.presenter;

import app.im.BasePresenter;
import app.wallet.NicknameView;

/**
 * Presenter of the nickname editor; the screen sends its request through it.
 */
public class NicknamePresenter extends BasePresenter<NicknameView> {

    public NicknamePresenter(NicknameView view) {
        super(view);
    }
}
