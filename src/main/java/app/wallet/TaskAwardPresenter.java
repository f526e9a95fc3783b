/*
 * Fetches paged task-award lists and routes each result to one TaskAwardView callback. Daily and
 * newbie awards come from repository.getTaskAwards with the types "daily" and "newbie"; sign-in
 * awards come from ApiClient's service. Every request is passed to subscribeRequest with a
 * BaseObserver subclass whose callbacks reach the view through the presenter's view field. Every
 * request failure calls showAwardsFailed, so views that page their lists should handle rollback
 * there.
 */
package app.wallet;

import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;

import app.net.ApiClient;
import app.im.BaseObserver;
import app.im.BasePresenter;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class TaskAwardPresenter extends BasePresenter<TaskAwardView> {


    public TaskAwardPresenter(TaskAwardView baseView) {
        super(baseView);
        Intrinsics.checkNotNullParameter(baseView, "baseView");
    }

    public final void loadDailyAwards(String pageIndex) {
        Intrinsics.checkNotNullParameter(pageIndex, "pageIndex");
        // Type "daily" selects the daily task list; the page index is passed through as a string.
        Observable<TaskAwardDailyBean> taskAwards = repository.getTaskAwards("daily", pageIndex);
        TaskAwardView view = this.view;
        subscribeRequest(taskAwards, new BaseObserver<TaskAwardDailyBean>(view) {
            @Override
            public void onRequestSuccess(TaskAwardDailyBean bean) {
                Intrinsics.checkNotNullParameter(bean, "bean");
                TaskAwardView taskAwardView = TaskAwardPresenter.this.view;
                // A response without a data list counts as a failed load, whereas the newbie load
                // passes null on to the view.
                if (bean.getDatas() == null) {
                    taskAwardView.showAwardsFailed();
                    return;
                }
                // The list goes to showAwardList only when the response carries one.
                taskAwardView.showAwardList(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String message) {
                TaskAwardPresenter.this.view.showAwardsFailed();
            }
        });
    }

    public final void loadNewbieAwards(String pageIndex) {
        Intrinsics.checkNotNullParameter(pageIndex, "pageIndex");
        // Type "newbie". Results go to showNewbieAwards, which treats a null list as empty.
        Observable<TaskAwardDailyBean> taskAwards = repository.getTaskAwards("newbie", pageIndex);
        TaskAwardView view = this.view;
        // The view is passed to BaseObserver as well as used in the callbacks below.
        subscribeRequest(taskAwards, new BaseObserver<TaskAwardDailyBean>(view) {
            @Override
            public void onRequestSuccess(TaskAwardDailyBean bean) {
                Intrinsics.checkNotNullParameter(bean, "bean");
                TaskAwardPresenter.this.view.showNewbieAwards(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String message) {
                TaskAwardPresenter.this.view.showAwardsFailed();
            }
        });
    }

    public final void loadSignAwards(String pageIndex) {
        Intrinsics.checkNotNullParameter(pageIndex, "pageIndex");
        // Throws a NullPointerException when repository is null, before any request is made, even
        // though the request below goes through ApiClient.
        if (repository == null) {
            throw new NullPointerException();
        }
        Observable<TaskAwardSignBean> signAwards = ApiClient.getInstance().getApiService().getSignAwards(pageIndex);
        TaskAwardView view = this.view;
        subscribeRequest(signAwards, new BaseObserver<TaskAwardSignBean>(view) {
            @Override
            public void onRequestSuccess(TaskAwardSignBean bean) {
                Intrinsics.checkNotNullParameter(bean, "bean");
                // The data list is passed through unchecked, so the view may receive null.
                TaskAwardPresenter.this.view.showSignAwards(bean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String message) {
                TaskAwardPresenter.this.view.showAwardsFailed();
            }
        });
    }
}
