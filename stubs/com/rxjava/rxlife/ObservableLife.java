// Stand-in for RxLife's ObservableLife (the library is not served here): the called members only.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ObservableLife<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** The observer must be a Disposable (e.g. DisposableObserver) to be disposed with the owner. */
    public void subscribe(Observer<? super T> observer) {
        // Only observers that are themselves Disposable get disposed here; RxLife disposes the
        // subscription at ON_DESTROY for any observer.
        if (observer instanceof Disposable) {
            Disposable disposable = (Disposable) observer;
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                }
            });
        }
        upstream.observeOn(Schedulers.from(MAIN::post)).subscribe(observer);
    }
}
