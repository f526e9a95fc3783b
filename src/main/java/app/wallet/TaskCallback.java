/*
 * BaseObserver for a TaskBean request: on success it hands the response's data list to showTask on
 * the presenter's view, and it ignores failures.
 */
package app.wallet;

import com.spring.sunflower.bean.TaskBean;

import app.im.BaseObserver;

public final class TaskCallback extends BaseObserver<TaskBean> {
    public final TaskPresenter presenter;

    public TaskCallback(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(TaskBean taskBean) {
        // presenter.view is read when the response arrives, not when the callback is built.
        presenter.view.showTask(taskBean.getDatas());
    }

    @Override
    public void onRequestFailed(int code, String message) {

    }
}
