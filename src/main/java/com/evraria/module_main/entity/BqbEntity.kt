/*
 * Wraps one image string; BqbData is a shared mutable list that starts empty.
 */
package com.evraria.module_main.entity

data class BqbEntity(val img:String)
val BqbData = mutableListOf<BqbEntity>()
