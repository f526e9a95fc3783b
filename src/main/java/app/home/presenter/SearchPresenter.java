package app.home.presenter;

import app.home.PlaceholderView;
import app.im.BasePresenter;

/**
 * Presenter of the search screen, which sends no requests yet.
 */
public class SearchPresenter extends BasePresenter<PlaceholderView> {

    public SearchPresenter(PlaceholderView view) {
        super(view);
    }
}
