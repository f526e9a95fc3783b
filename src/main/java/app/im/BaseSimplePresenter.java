package app.im;

import androidx.annotation.NonNull;

import com.spring.sunflower.data.DataRepository;

/**
 * Like BasePresenter, but repository is never set here and stays null unless a subclass assigns
 * it.
 */
public class BaseSimplePresenter<V extends BaseView> {
   public DataRepository repository;

    public V view;
    public l.a.a.c.a disposables;

    public BaseSimplePresenter(V view) {
        this.view = view;
    }

    public void subscribeRequest(@NonNull l.a.a.b.o_2<?> observable, BaseObserver baseObserver) {


        // Created on the first request. The owners check for null before disposing.
        if (disposables == null) {
            disposables = new l.a.a.c.a();
        }

        disposables.b(observable.subscribeOn(l.a.a.i.a.b).subscribeOn(l.a.a.a.a.a.b()).observeOn(l.a.a.a.a.a.b()).subscribeWith(baseObserver));

    }


    public void putStringPreference(String key, String val) {
        k.f.a.c.j_2.a().a.edit().putString(key, val).apply();
    }


}
