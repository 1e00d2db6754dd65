/*
 * Turns RxJava's three callbacks into two and ignores completion. getMessage is null for
 * exceptions without a message, so onError(String) can receive null.
 */
package com.evraria.lib_network.discory;

import io.reactivex.observers.DisposableObserver;

/**
 * Hands a request's result to onSuccess, and its failure's message to onError.
 */
public abstract class DefaultObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T response);

    protected abstract void onError(String message);
}
