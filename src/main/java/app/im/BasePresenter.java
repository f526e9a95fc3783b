package app.im;

import com.spring.sunflower.data.DataRepository;

/**
 * Holds the screen as view. The owning screen nulls view and disposes disposables in its
 * onDestroy.
 */
public class BasePresenter<V extends BaseView> {
    public V view;
    public DataRepository repository;
    public l.a.a.c.a disposables;

    public BasePresenter(V view) {
        this.view = view;
        repository = DataRepository.getInstance();
    }


    /**
     * Every request is added to one container so the owning screen can cancel all of them at once
     * when it is destroyed.
     */
    public void subscribeRequest(l.a.a.b.o_2<?> observable, BaseObserver baseObserver) {
        if (disposables == null) {
            disposables = new l.a.a.c.a();
        }
        disposables.b(observable.subscribeOn(l.a.a.i.a.b).subscribeOn(l.a.a.a.a.a.b()).observeOn(l.a.a.a.a.a.b()).subscribeWith(baseObserver));
    }



    public String getPreference(String key, String val) {
        return k.f.a.c.j_2.a().a.getString(key, val);
    }
    public void putBooleanPreference(String key, Boolean val) {
        k.f.a.c.j_2.a().a.edit().putBoolean(key, val).apply();
    }
    public void putStringPreference(String key, String val) {
        k.f.a.c.j_2.a().a.edit().putString(key, val).apply();
    }

}
