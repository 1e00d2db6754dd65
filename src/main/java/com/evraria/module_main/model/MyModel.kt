/*
 * Fetches three result sets from a remote HTTP API and publishes each one through its own
 * LiveData. Each get method subscribes a DefaultObserver to one service call. A reply with code
 * 200 posts its result field. Any other code, or an error, shows a short toast and leaves that
 * LiveData unchanged.
 */
package com.evraria.module_main.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_network.discory.DefaultObserver
import com.evraria.lib_network.discory.RetrofitUtils
import com.evraria.module_main.entity.DzEntity
import com.evraria.module_main.entity.DzResult
import com.evraria.module_main.entity.KidEntity
import com.evraria.module_main.entity.KidList
import com.evraria.module_main.entity.MrmyEntity
import com.evraria.module_main.entity.MrmyList
import com.evraria.module_main.net.Service

class MyModel : BaseViewModel() {
    val dzResult: MutableLiveData<DzResult> = MutableLiveData()
    val kidList: MutableLiveData<KidList> = MutableLiveData()
    val mrmyList: MutableLiveData<MrmyList> = MutableLiveData()
    /**
     * This is a getter, so each request builds a fresh Retrofit client; the base URL comes from
     * the system property tianapi.url and falls back to a built-in default when that property is
     * unset.
     */
    private val service: Service
        get() = RetrofitUtils.getRetrofitBuilder(System.getProperty("tianapi.url", "https://apis.tianapi.com"))
            .build().create(Service::class.java)

    fun getDz(owner: LifecycleOwner) {
        service.getDz()
            .with(owner)
            .subscribe(object : DefaultObserver<DzEntity>() {
                public override fun onError(message: String) {
                    toastShort(message)
                }

                public override fun onSuccess(response: DzEntity) {
                    // A reply that reaches onSuccess but carries any code other than 200 counts as
                    // a failure, so the API's msg is shown and dzResult keeps its previous value.
                    if (response.code != 200) {
                        toastShort(response.msg)
                        return
                    }
                    // postValue rather than setValue, so observers get the update on the main
                    // thread whatever thread this callback runs on.
                    dzResult.postValue(response.result)
                }
            })
    }

    fun getKid(owner: LifecycleOwner) {
        service.getKid()
            .with(owner)
            .subscribe(object : DefaultObserver<KidEntity>() {
                public override fun onError(message: String?) {
                    toastShort(message)
                }

                public override fun onSuccess(response: KidEntity) {
                    if (response.code != 200) {
                        toastShort(response.msg)
                        return
                    }
                    kidList.postValue(response.result)
                }
            })
    }

    fun getMrmy(owner: LifecycleOwner) {
        service.getMrmy()
            .with(owner)
            .subscribe(object : DefaultObserver<MrmyEntity>() {
                public override fun onError(message: String?) {
                    toastShort(message)
                }

                public override fun onSuccess(response: MrmyEntity) {
                    if (response.code != 200) {
                        toastShort(response.msg)
                        return
                    }
                    mrmyList.postValue(response.result)
                }
            })
    }
}
