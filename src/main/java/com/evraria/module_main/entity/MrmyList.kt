/*
 * Wraps the MrmyResult items that MrmyEntity carries as its result.
 */
package com.evraria.module_main.entity

data class MrmyList(val list:List<MrmyResult>)
