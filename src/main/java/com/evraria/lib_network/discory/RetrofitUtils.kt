/*
 * Configures Retrofit so that a service method may return either AndroidObservable<T> or a plain
 * RxJava Observable<T>, with Gson turning bodies into T. The custom factory is added before
 * RxJava's, so Retrofit asks it first. It claims only AndroidObservable return types and hands the
 * actual call to the RxJava adapter found through nextCallAdapter, which skips this factory.
 */
package com.evraria.lib_network.discory

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object RetrofitUtils {
    /**
     * A builder for baseUrl that reads JSON bodies and lets Service methods return AndroidObservable.
     */
    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(AndroidObservableAdapterFactory)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    /**
     * Adapts AndroidObservable<T> as RxJava's Observable<T>, wrapped.
     */
    private object AndroidObservableAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null tells Retrofit to try the next factory, which is how plain Observable
            // return types reach RxJava2CallAdapterFactory.
            if (getRawType(returnType) != AndroidObservable::class.java) return null
            // For AndroidObservable<User>, bodyType is User, and the delegate is asked for an
            // Observable<User>.
            val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            @Suppress("UNCHECKED_CAST")
            val rx = retrofit.nextCallAdapter(
                this, TypeToken.getParameterized(Observable::class.java, bodyType).type, annotations
            ) as CallAdapter<Any, Observable<Any>>
            return object : CallAdapter<Any, AndroidObservable<Any>> {
                override fun responseType() = rx.responseType()
                override fun adapt(call: retrofit2.Call<Any>) = AndroidObservable(rx.adapt(call))
            }
        }
    }
}
