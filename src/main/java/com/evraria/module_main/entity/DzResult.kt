/*
 * Holds one piece of content text together with its author.
 */
package com.evraria.module_main.entity

data class DzResult(val content:String,val author :String)
