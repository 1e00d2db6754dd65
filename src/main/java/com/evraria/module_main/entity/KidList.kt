package com.evraria.module_main.entity

/**
 * Holding a list means zero entries is a valid value, not an error.
 */
data class KidList(val list:List<KidResult>)
