/*
 * Variant of BasePresenter's request plumbing whose constructor stores only the view, leaving
 * repository null.
 */
package app.im;

import androidx.annotation.NonNull;

import com.spring.sunflower.data.DataRepository;

public class BaseSimplePresenter<V extends BaseView> {
   public DataRepository repository;

    public V view;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public BaseSimplePresenter(V view) {
        this.view = view;
    }

    public void subscribeRequest(@NonNull io.reactivex.rxjava3.core.Observable<?> observable, BaseObserver baseObserver) {


        // Created lazily on the first request; BaseSplashActivity.onDestroy disposes it,
        // cancelling every pending request.
        if (disposables == null) {
            disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(baseObserver));

    }


    /**
     * Writes into the default SPUtils store, the same one BasePresenter.getPreference reads.
     */
    public void putStringPreference(String key, String val) {
        com.blankj.utilcode.util.SPUtils.getInstance().put(key, val);
    }


}
