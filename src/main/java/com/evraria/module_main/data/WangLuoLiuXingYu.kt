package com.evraria.module_main.data

//网络流行语
data class WangLuoLiuXingYu(val content: String, val title: String)
