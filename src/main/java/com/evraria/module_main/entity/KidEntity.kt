/*
 * Pairs an integer code and a message with a KidList result.
 */
package com.evraria.module_main.entity

data class KidEntity(val code:Int,val msg:String,val result: KidList)
