/*
 * A value record pairing a body text with its title, with equality and copy from the data class.
 */
package com.evraria.module_main.data

data class LeiRenXiaoHua(
    val content: String,
    val title: String
)
