package com.evraria.module_main.data

import java.io.Serializable

/**
 * Serializable so it can travel in an Intent extra; imageList must also serialize.
 */
data class LiaoTianAnLi(
    val title: String,
    val unscramble: String,
    val peroration: String,
    val imageList: List<String>
):Serializable
