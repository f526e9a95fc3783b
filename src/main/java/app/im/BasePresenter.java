/*
 * Base presenter holding the view, the shared data repository and the live request subscriptions,
 * plus thin wrappers over the default SPUtils preference store.
 */
package app.im;

import com.spring.sunflower.data.DataRepository;

public class BasePresenter<V extends BaseView> {
    public V view;
    public DataRepository repository;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public BasePresenter(V view) {
        this.view = view;
        repository = DataRepository.getInstance();
    }


    public void subscribeRequest(io.reactivex.rxjava3.core.Observable<?> observable, BaseObserver baseObserver) {
        // Created on the first request; PresenterFragment.onDestroy disposes it, which cancels
        // every request started here.
        if (disposables == null) {
            disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        }
        // The subscribeOn nearest the source takes effect, so upstream work runs on the io
        // scheduler, while observeOn delivers all observer callbacks on the Android main thread.
        disposables.add(observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(baseObserver));
    }



    public String getPreference(String key, String val) {
        return com.blankj.utilcode.util.SPUtils.getInstance().getString(key, val);
    }
    public void putBooleanPreference(String key, Boolean val) {
        com.blankj.utilcode.util.SPUtils.getInstance().put(key, val);
    }
    public void putStringPreference(String key, String val) {
        com.blankj.utilcode.util.SPUtils.getInstance().put(key, val);
    }

}
