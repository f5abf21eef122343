/*
 * Base RxJava observer that treats each emitted value as a list of item groups and passes it to
 * setupTabs on the owner of this observer, cast to TabListObserver. A failed cast or an exception
 * thrown from setupTabs is routed to onError, which calls loadTabData on the same owner and then
 * may show a toast.
 */
package app.net;

import android.widget.Toast;

import app.home3.TabListObserver;
import app.model.ItemGroup;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.application.MyApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onNext(T data) {
        try {
            List<ItemGroup> list = (List<ItemGroup>) data;
            int size = list.size();

            TabListObserver observer = (TabListObserver) this;
            observer.owner.setupTabs(list);

        } catch (Exception ex) {
            ex.getMessage();
            onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.getLocalizedMessage();
        e.getMessage();

        boolean isApiException = e instanceof ApiException;

        TabListObserver observer = (TabListObserver) this;
        observer.owner.loadTabData();

        // Only a non-empty IllegalStateException message is shown to the user; other errors only
        // trigger the reload above.
        if (e instanceof IllegalStateException) {
            String errorText = e.getMessage();
            if (false == AppUtils.isNullOrEmpty(errorText)) {
                Toast.makeText(MyApplication.instance, errorText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}
