package app.wallet;

import app.im.BasePresenter;

/**
 * Presenter of the task screen (sign-in and task list); the screen sends its requests through it.
 */
public class TaskPresenter extends BasePresenter<SignInView> {

    public TaskPresenter(SignInView view) {
        super(view);
    }
}
