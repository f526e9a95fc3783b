/*
 * Search screen that only pairs the activity_search layout with a SearchPresenter. initView is
 * empty, so it wires no views or listeners.
 */
package com.spring.sunflower.main;

import app.home.PlaceholderView;
import app.home.presenter.SearchPresenter;
import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

public class SearchActivity extends PresenterActivity implements PlaceholderView {

    @Override
    public BasePresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {

    }
}
