/*
 * One item that carries content, its author and an integer typeid.
 */
package com.evraria.module_main.entity

data class MrmyResult(val content:String,val author :String,val typeid:Int)
