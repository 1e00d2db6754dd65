/*
 * Lists an assets folder's entries as paths prefixed with the folder name, so img holding a.png
 * gives img/a.png; on an IOException it logs and returns whatever was collected.
 */
package com.evraria.module_main.utils

import android.content.Context

import com.blankj.utilcode.util.LogUtils

import java.io.IOException

fun getAssetsImg(context: Context, name: String): List<String> = context.assets.run {
    val list = arrayListOf<String>()
    try {
        list(name)?.forEach {
            list.add("${name}/$it")
        }
    } catch (e: IOException) {
        LogUtils.d(e)
    }
    list
}
