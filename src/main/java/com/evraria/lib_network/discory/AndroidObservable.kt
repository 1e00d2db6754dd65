/*
 * Sits between the Retrofit call adapter, which wraps each call's Observable in it, and a
 * DefaultObserver that takes the result. with must be called before subscribe for the destroy hook
 * to be added.
 */
package com.evraria.lib_network.discory

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A request that runs on the IO scheduler, delivers on the main thread and, once bound to an owner with
 * with(owner), is disposed when that owner is destroyed.
 */
class AndroidObservable<T>(private val observable: Observable<T>) {
    private var owner: LifecycleOwner? = null

    fun with(owner: LifecycleOwner) = apply { this.owner = owner }

    fun subscribe(observer: DefaultObserver<T>) {
        // Without a prior with(), no owner is set, so nothing disposes the observer early and the
        // request runs to its end.
        owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) observer.dispose()
        })
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }
}
