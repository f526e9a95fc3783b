/*
 * Requests one page of the charm ranking list and shows the result on the NearbyView. The loading
 * indicator is hidden whatever the outcome, and an empty page shows the empty state instead of a
 * list.
 */
package app.home.presenter;

import com.spring.sunflower.bean.NearbyBean;

import java.util.List;

import app.home.NearbyView;
import app.im.BaseObserver;
import app.im.BasePresenter;

/**
 * Loads the charm ranking / daily picks list page by page.
 */
public class CharmHotListPresenter extends BasePresenter<NearbyView> {

    public CharmHotListPresenter(NearbyView view) {
        super(view);
    }

    public void loadPage(int pageIndex) {
        // The page index is sent to the repository as a decimal string, for example 2 becomes "2".
        subscribeRequest(repository.getCharmHotList(String.valueOf(pageIndex)), new BaseObserver<NearbyBean>(view) {
            @Override
            public void onRequestSuccess(NearbyBean bean) {
                // The view may have been detached while the request was running; nothing is shown
                // then.
                if (CharmHotListPresenter.this.view == null) return;
                CharmHotListPresenter.this.view.hideNearbyLoading();
                List<NearbyBean.DatasBean> datas = bean.getDatas();
                // A missing list and an empty list both lead to the empty state.
                if (datas == null || datas.isEmpty()) {
                    CharmHotListPresenter.this.view.showEmptyNearby();
                } else {
                    CharmHotListPresenter.this.view.showNearby(datas);
                }
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // A failure only hides the loading indicator. No message is shown and the list
                // already on screen stays as it is.
                if (CharmHotListPresenter.this.view != null) CharmHotListPresenter.this.view.hideNearbyLoading();
            }
        });
    }
}
