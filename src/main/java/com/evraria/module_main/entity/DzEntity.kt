/*
 * Pairs an integer code and a message with a single DzResult payload.
 */
package com.evraria.module_main.entity

data class DzEntity(val code:Int,val msg:String,val result: DzResult)
