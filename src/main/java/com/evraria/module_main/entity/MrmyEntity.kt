/*
 * Pairs an integer code and a message with a MrmyList result.
 */
package com.evraria.module_main.entity

data class MrmyEntity(val code:Int,val msg:String,val result: MrmyList)
