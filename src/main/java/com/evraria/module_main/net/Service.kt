/*
 * Declares three Retrofit GET endpoints, each returning an AndroidObservable of its entity type,
 * with relative paths resolved against the base URL given to the builder.
 */
package com.evraria.module_main.net

import com.evraria.lib_network.discory.AndroidObservable
import com.evraria.module_main.entity.DzEntity
import com.evraria.module_main.entity.KidEntity
import com.evraria.module_main.entity.MrmyEntity

import retrofit2.http.GET
import retrofit2.http.Query

interface Service {
    @GET("mnpara/index")
    fun getDz(@Query("key") key: String = "YOUR_API_KEY"): AndroidObservable<DzEntity>

    @GET("joke/index")
    fun getKid(
        @Query("key") key: String = "YOUR_API_KEY",
        @Query("num") num: Int = 5
    ): AndroidObservable<KidEntity>

    @GET("mingyan/index")
    fun getMrmy(@Query("key") key: String = "YOUR_API_KEY"): AndroidObservable<MrmyEntity>
}
